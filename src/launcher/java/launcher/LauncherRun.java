package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        settle(3000);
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
            settle(3000);
        } else if (step.equals("back")) {
            top().onBackPressed();
            settle(1000);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)), 100);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            settle(200);
        } else if (step.startsWith("click:")) {
            find(step.substring(6)).performClick();
            settle(3000);
        } else if (step.startsWith("tap:")) {
            View v = findText(root(), step.substring(4));
            if (v == null) {
                throw new IllegalArgumentException("no visible view shows " + step.substring(4));
            }
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            settle(3000);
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
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                ((HostedApplication) app).service(service, true).withIntent(service).startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("could not start " + service + ": " + e);
            }
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ((HostedApplication) app).stopped(service);
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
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
            Object[] result = results.remove(c.get());
            if (result != null) {
                // like Android, the result reaches the asker when it comes back
                shadowOf(c.get()).internalCallDispatchActivityResult(null, (Integer) result[0], (Integer) result[1], (Intent) result[2]);
            }
            c.restart().resume();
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

    private View root() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && ownedByTop(p.getContentView().getContext())) {
            return p.getContentView();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && ownedByTop(d.getContext())) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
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

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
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
    }

    private static void texts(View v, String indent) {
        if (!v.isShown()) {
            return;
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
