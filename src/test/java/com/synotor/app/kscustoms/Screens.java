package com.synotor.app.kscustoms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the area tests do as a user: log in, follow the screens the app opens, find, tap and confirm what they show. */
final class Screens {
    private Screens() {
    }

    static Intent next() {
        Intent[] next = new Intent[1];
        assertTrue("no screen opened", Waits.until(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    static Intent login(String account) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.account_et)).setText(account);
        ((EditText) a.findViewById(R.id.password_et)).setText("123456");
        a.findViewById(R.id.login_button).performClick();
        Intent home = next();
        assertEquals(com.synotor.app.kscustoms.activity.home.HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The visible text views (not input boxes) under root that show text, or (contains) whose text contains it. */
    static List<TextView> showing(View root, String text, boolean contains) {
        List<TextView> out = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && !(root instanceof EditText)) {
            String t = ((TextView) root).getText().toString();
            if (contains ? t.contains(text) : t.equals(text)) {
                out.add((TextView) root);
            }
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(showing(((ViewGroup) root).getChildAt(i), text, contains));
            }
        }
        return out;
    }

    /** A list screen opened and searched as its user does, by typing into its search box. */
    static <T extends Activity> T searched(Class<T> screen, String text) {
        return searched(screen, null, text);
    }

    static <T extends Activity> T searched(Class<T> screen, Intent intent, String text) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        EditText box = a.findViewById(R.id.mi_decl_search);
        box.setText(text);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(a, text);
        return a;
    }

    static boolean shows(Activity a, String text) {
        return !showing(a.getWindow().getDecorView(), text, true).isEmpty();
    }

    static void waitFor(Activity a, String text) {
        assertTrue(a.getClass().getSimpleName() + " shows " + text, Waits.until(() -> shows(a, text)));
    }

    /** The first visible text view under root that shows text, or null. */
    static View find(View root, String text) {
        List<TextView> found = showing(root, text, false);
        return found.isEmpty() ? null : found.get(0);
    }

    /** v, or the view around it that takes a tap. */
    static View clickable(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the first visible view showing text, or the view around it that takes the tap. */
    static void tap(View root, String text) {
        clickable(showing(root, text, false).get(0)).performClick();
    }

    static String day(int fromToday) {
        return java.time.LocalDate.now().plusDays(fromToday).toString();
    }

    /** Taps what the screen shows as text and answers the screen that opens. */
    static Intent tapped(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
        return next();
    }

    /** The row (list item) under root that shows text. */
    static View row(View root, String text) {
        View v = showing(root, text, false).get(0);
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Confirms the popup the screen shows, with an opinion when given. */
    static void confirmPopup(String opinion) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a popup shows", p != null && p.isShowing());
        if (opinion != null) {
            ((TextView) p.getContentView().findViewById(R.id.et_opinion)).setText(opinion);
        }
        p.getContentView().findViewById(R.id.btn_qr).performClick();
    }

    /** The page of tab n of a screen with tabs. */
    static View page(android.support.v4.app.FragmentActivity a, int n) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + n);
        return f == null ? null : f.getView();
    }
}
