package launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synotor.app.kscustoms.HostedApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: runs the launcher activity and the steps given to Launcher, printing each screen;
 * like Android, it runs the activities and services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** An activity started for a result: who asked and the request code; a result waiting for its asker. */
    private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();
    private final java.util.Map<Activity, Object[]> results = new java.util.HashMap<>();
    private PlatformConsole platform;
    private int shot;
    private Class<? extends Activity> launcher;
    private String lastToast;

    @Test
    public void run() throws Exception {
        String all = System.getProperty("launcher.args", "");
        List<String> steps = new ArrayList<>();
        for (String s : all.split("\n")) {
            if (!s.isEmpty()) {
                steps.add(s);
            }
        }
        boolean logo = !steps.isEmpty() && steps.get(0).equals("--logo");
        if (logo) {
            steps.remove(0);
        }
        platform = PlatformConsole.open();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // as on Android, leaving a screen unbinds its services without telling it they were disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the manifest's launcher entries: the app's own, or (--logo) the video module's
        String launch = null;
        for (android.content.pm.ResolveInfo entry : app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            if (entry.activityInfo.name.startsWith(app.getPackageName()) != logo) {
                launch = entry.activityInfo.name;
            }
        }
        launcher = Class.forName(launch).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(launcher).setup());
        settleStarted();
        print("start");
        for (String step : steps) {
            perform(step);
            print(step);
        }
    }

    private void perform(String step) throws Exception {
        if (step.equals("relaunch")) {
            // the user closes the app and opens it again from its icon; what the app saved stays
            for (int i = stack.size() - 1; i >= 0; i--) {
                stop(stack.get(i));
                stack.get(i).destroy();
            }
            stack.clear();
            stack.add(Robolectric.buildActivity(launcher).setup());
            settleStarted();
        } else if (step.equals("back")) {
            top().onBackPressed();
            settle(1000);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)), 100);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View box = find(kv[0]);
            box.requestFocus(); // the user taps into the box first (Robolectric keeps the activity's focus apart)
            shadowOf(top()).setCurrentFocus(box);
            ((EditText) box).setText(kv.length > 1 ? kv[1] : "");
            settle(200);
        } else if (step.startsWith("click:")) {
            find(step.substring(6)).performClick();
            settle(3000);
        } else if (step.startsWith("tap:") || step.startsWith("hold:")) {
            // a tap (or long press) on the visible view that shows TEXT, or the nearest one around it that takes it
            boolean hold = step.startsWith("hold:");
            String text = step.substring(step.indexOf(':') + 1);
            View v = findText(root(), text);
            if (v == null) {
                throw new IllegalArgumentException("no visible view shows " + text);
            }
            while (!(hold ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (hold) {
                v.performLongClick();
            } else {
                v.performClick();
            }
            settle(3000);
        } else if (step.startsWith("draw:")) {
            // a finger drawn across the view with id ID, from its upper left to its lower right (e.g. a signature)
            View v = find(step.substring(5));
            int[] at = new int[2];
            v.getLocationInWindow(at);
            long t = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP
                        : android.view.MotionEvent.ACTION_MOVE;
                android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, action,
                        at[0] + v.getWidth() * (0.1f + i * 0.08f), at[1] + v.getHeight() * (2 + (i % 3) * 3) / 10f, 0);
                v.getRootView().dispatchTouchEvent(e);
                e.recycle();
            }
            settle(1000);
        } else if (step.startsWith("row:")) {
            String[] p = step.substring(4).split(":");
            View list = find(p[0]);
            int n = Integer.parseInt(p[1]);
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
            } else {
                AdapterView<?> a = (AdapterView<?>) list;
                int i = n - a.getFirstVisiblePosition();
                a.performItemClick(a.getChildAt(i), n, a.getItemIdAtPosition(n));
            }
            settle(3000);
        } else if (step.startsWith("enter:")) {
            // the keyboard's action key (search, done, ...) in the text field
            TextView t = (TextView) find(step.substring(6));
            t.onEditorAction(t.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            settle(3000);
        } else if (step.startsWith("swipe:")) {
            // a finger drag over most of the view's height: up shows what is below (and loads more), down refreshes
            String[] p = step.substring(6).split(":");
            View v = find(p[0]);
            boolean up = p.length < 2 || p[1].equals("up");
            drag(v, v.getHeight() * (up ? 0.8f : 0.2f), v.getHeight() * (up ? 0.2f : 0.8f));
            settle(3000);
        } else if (step.startsWith("wheel:")) {
            // turns the N-th wheel (from 0, left to right) of the picker on screen until TEXT is in its middle
            String[] kv = step.substring(6).split("=", 2);
            List<ScrollView> wheels = new ArrayList<>();
            wheels(root(), wheels);
            ScrollView w = wheels.get(Integer.parseInt(kv[0]));
            // a drag loses the move that starts it (the wheel takes it from the row it began on), the more the longer
            // the turn: as a user does, the finger turns again until TEXT is in the middle
            for (int turn = 0; turn < 5; turn++) {
                View row = findText(w, kv[1], false);
                if (row == null) {
                    throw new IllegalArgumentException("no wheel row shows " + kv[1]);
                }
                int dy = row.getTop() + row.getHeight() / 2 - (w.getScrollY() + w.getHeight() / 2);
                if (Math.abs(dy) < row.getHeight() / 2) {
                    break;
                }
                // the drag only starts past the touch slop, which it doesn't move
                int slop = (int) Math.signum(dy) * android.view.ViewConfiguration.get(w.getContext()).getScaledTouchSlop();
                drag(w, w.getHeight() / 2f, w.getHeight() / 2f - dy - slop);
                settle(1000);
            }
        } else if (step.startsWith("seek:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((android.widget.SeekBar) find(kv[0])).setProgress(Integer.parseInt(kv[1]));
            settle(1000);
        } else if (step.startsWith("glasses:")) {
            // the user plugs the stand-in glasses in or out, or presses their touchpad (key=N)
            String what = step.substring(8);
            if (what.equals("attach")) {
                glassdevice.GlassDevice.attach(RuntimeEnvironment.getApplication());
            } else if (what.equals("detach")) {
                glassdevice.GlassDevice.detach(RuntimeEnvironment.getApplication());
            } else {
                glassdevice.GlassDevice.get().pressKey(Integer.parseInt(what.substring(4)));
            }
            settle(3000);
        } else if (step.startsWith("usb:")) {
            // the user answers the USB permission dialog: usb:allow or usb:deny
            HostUsbPermission.answer(RuntimeEnvironment.getApplication(), step.equals("usb:allow"));
            settle(3000);
        } else if (step.startsWith("gps:")) {
            // the phone's GPS gets a fix (latitude,longitude)
            String[] ll = step.substring(4).split(",");
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(ll[0]));
            fix.setLongitude(Double.parseDouble(ll[1]));
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
            settle(3000);
        } else if (step.startsWith("platform:")) {
            // the platform's operator sends the logged-in devices a command
            platform.command(step.substring(9));
            settle(3000);
        } else if (step.matches("(peer|answer|refuse|hangup|call):.+")) {
            // the other party, another device logged in to the video box (Peer)
            Peer peer = Peer.of(step.substring(step.indexOf(':') + 1));
            if (step.startsWith("answer:")) {
                peer.answer();
            } else if (step.startsWith("refuse:")) {
                peer.refuse();
            } else if (step.startsWith("hangup:")) {
                peer.hangUp();
            } else if (step.startsWith("call:")) {
                peer.call(com.zalbevo.core.utils.SharedPref.get().getString("key_uid", ""));
            }
            settle(3000);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Lets time pass on the main looper and in real time (for network threads), following the activities the app starts. */
    private void settle(long ms) {
        settle(ms, 20);
    }

    /**
     * As a phone's user waits for the splash to go, however busy the machine: after 3 s of the app's time, time passes
     * until the launcher screen has gone (or shows a dialog, e.g. an update), no AsyncTask of the app runs or waits,
     * and the top screen has stayed the same for a second of the app's time; a minute of real time at most.
     */
    private void settleStarted() {
        settle(3000);
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 60_000;
        Activity last = null;
        for (int still = 0; still < 10 && System.currentTimeMillis() < end; ) {
            Activity now = stack.isEmpty() ? null : top();
            boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || now != null && now.getClass() == launcher
                    && root() == now.getWindow().getDecorView();
            still = busy || now != last ? 0 : still + 1;
            last = now;
            settle(100);
        }
    }

    /** Each 100 ms of the app's clock takes realMs of real time, which answers from the hosts need. */
    private void settle(long ms, long realMs) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(realMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        }
    }

    private void follow() {
        ((HostedApplication) RuntimeEnvironment.getApplication()).runServiceCalls();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // another app's screen (e.g. a browser for a web address): this phone has none
                System.out.println("  opens " + next.getAction() + " " + next.getDataString() + " (no app here shows it)");
                continue;
            }
            try {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Object[] request = request(next);
                if (!stack.isEmpty()) {
                    stop(stack.get(stack.size() - 1));
                }
                stack.add(Robolectric.buildActivity(c, next).setup());
                if (request != null) {
                    requests.put(top(), request);
                }
            } catch (Exception e) {
                System.out.println("could not start " + next + ": " + e);
            }
        }
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                topGone |= i == stack.size() - 1;
                stop(c);
                c.destroy();
                stack.remove(i);
                Object[] request = requests.remove(c.get());
                if (request != null) {
                    results.put((Activity) request[0], new Object[]{request[1], shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent()});
                }
            }
        }
        if (topGone && !stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
            stopped.remove(c);
            c.restart();
            Object[] result = results.remove(c.get());
            if (result != null) {
                // like Android, the result reaches the asker when it comes back, before it resumes
                shadowOf(c.get()).internalCallDispatchActivityResult(null, (Integer) result[0], (Integer) result[1], (Intent) result[2]);
            }
            c.resume();
        }
        if (!stack.isEmpty()) {
            HostSurfaces.create(top().getWindow().getDecorView());
        }
    }

    /** The top activity with the request code when it started next for a result (it is on screen to ask); else null. */
    private Object[] request(Intent next) {
        Object[] found = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while (!stack.isEmpty() && (r = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            if (r.requestCode >= 0 && next.getComponent().equals(r.intent.getComponent())) {
                found = new Object[]{top(), r.requestCode};
            }
        }
        return found;
    }

    private void stop(ActivityController<? extends Activity> c) {
        if (stopped.add(c)) {
            c.pause().stop();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The topmost window the top screen shows: a dialog or popup over it (the last one opened), or its own. */
    private View root() {
        View decor = top().getWindow().getDecorView();
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                top().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0 && windows.get(i) != decor; i--) {
            if (windows.get(i).isShown() && ownedByTop(windows.get(i).getContext())) {
                return windows.get(i);
            }
        }
        return decor;
    }

    /** Whether a popup's context is the top screen's: one left by a screen below it is out of sight. */
    private boolean ownedByTop(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == top();
    }

    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && id != 0) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + name + " on " + top().getClass().getSimpleName());
        }
        return v;
    }

    /** A finger put down at fromY (in the view), moved to toY and, resting there, lifted: a drag that doesn't fling. */
    private void drag(View v, float fromY, float toY) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        long t0 = android.os.SystemClock.uptimeMillis();
        View window = v.getRootView();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = at[1] + fromY + (toY - fromY) * Math.min(i, 10) / 10f;
            MotionEvent e = MotionEvent.obtain(t0, t0 + i * 20 + (i == 11 ? 300 : 0), action, x, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void wheels(View v, List<ScrollView> out) {
        if (v instanceof ScrollView && v.isShown()) {
            out.add((ScrollView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View findText(View v, String text) {
        return findText(v, text, true);
    }

    private static View findText(View v, String text, boolean shown) {
        if (shown && !v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text, shown);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void print(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== after " + step + ": the app has closed");
            return;
        }
        Activity a = top();
        System.out.println("== after " + step + ": " + a.getClass().getName());
        View root = root();
        texts(root, "  ");
        for (String news : platform.news()) {
            System.out.println("  platform heard from device " + news);
        }
        for (Peer peer : Peer.all()) {
            for (String news : peer.news()) {
                System.out.println("  " + news);
            }
            if (!peer.members().isEmpty()) {
                System.out.println("  peer " + peer.uid + " is in a room with " + peer.members());
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast: " + toast);
            lastToast = toast;
        }
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(b));
            if (root != decor) {
                root.draw(new Canvas(b));
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + f.getPath());
        }
        glassdevice.GlassDevice glasses = glassdevice.GlassDevice.get();
        if (glasses != null && glasses.getFrameCount() > 0) {
            // what the glasses' screen shows: the last frame they took
            File f = new File("target/screens", String.format("%02d-glasses.jpg", shot));
            java.nio.file.Files.write(f.toPath(), glasses.getLastFrame());
            System.out.println("  the glasses show frame " + glasses.getFrameCount() + ": " + f.getPath());
        }
    }

    private static void texts(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadData() != null) {
            // what a WebView shows: the text of the page it was given
            String page = shadowOf((android.webkit.WebView) v).getLastLoadData().data;
            System.out.println(indent + name(v) + "(page) \"" + android.text.Html.fromHtml(page).toString().trim() + "\"");
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = v.getId() > 0 ? name(v) : "";
            if (t.getText().length() > 0) {
                System.out.println(indent + id + "\"" + t.getText() + "\"");
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                System.out.println(indent + id + "(hint: " + t.getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), indent);
            }
        }
    }

    private static String name(View v) {
        try {
            return "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
