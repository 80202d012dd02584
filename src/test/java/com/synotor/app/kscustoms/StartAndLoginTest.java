/*
 * Drives the app's start and login screens in Robolectric and checks which screen each path opens
 * by reading the next start intent that the application shadow records. Most tests log in through
 * the login screen's account and password fields. They then assert on the intent that follows, the
 * home screen's visible tiles, a toast, a popup or a dialog. Answers that arrive later are awaited
 * with Waits.until, which advances the main looper and real time together. Config.userBean holds
 * the logged-in user, which later steps in the same test read or change, as in the saved-account
 * and token cases.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.activity.login.SelectAccountLoginActivity;
import com.synotor.app.kscustoms.activity.my.AboutActivity;
import com.synotor.app.kscustoms.activity.start.AppStartActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.GetJson;
import com.synotor.app.kscustoms.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static com.synotor.app.kscustoms.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, login, role home screens, account switch and token expiry, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Each call takes one queued start intent through Screens.next, which fails the test if none
     * appears within the wait, so calls check the started screens strictly in order.
     */
    private static void assertOpens(Class<? extends Activity> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /**
     * Unlike Screens.login, this only taps the button and returns the login screen, with no wait
     * and no check on what opens, so refused logins can be tested too.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.account_et)).setText(account);
        ((EditText) a.findViewById(R.id.password_et)).setText(password);
        a.findViewById(R.id.login_button).performClick();
        return a;
    }

    @Test
    public void startWithoutSavedAccountOpensLogin() {
        // the first start since install clears what is saved
        SharedPreUtils.setSharedBoolean(RuntimeEnvironment.getApplication(), "isHasDb", false);
        // setup() runs the start screen through create, start and resume; the screen it opens is
        // read from the queued start intents, not from this controller.
        Robolectric.buildActivity(AppStartActivity.class).setup();
        assertOpens(LoginActivity.class);
    }

    @Test
    public void startWithSavedAccountLogsInByItself() {
        // not the first start since install, which clears what is saved
        SharedPreUtils.setSharedBoolean(RuntimeEnvironment.getApplication(), "isHasDb", true);
        SharedPreUtils.setSharedString(RuntimeEnvironment.getApplication(), "username", "qiye");
        SharedPreUtils.setSharedString(RuntimeEnvironment.getApplication(), "password", "123456");
        Robolectric.buildActivity(AppStartActivity.class).setup();
        assertOpens(HomeActivity.class);
        // The automatic login fills Config.userBean, so its login number shows which saved account
        // was used.
        assertEquals("qiye", Config.userBean.getUser().getLoginNo());
    }

    @Test
    public void eachRoleSeesItsOwnTilesAtHome() {
        // Each pair is an account and the resource id name of the home tile that only that account
        // should see; the id is looked up by name at run time with getIdentifier.
        String[][] roles = {{"haiguan", "ZHCY_HG"}, {"qiye", "ZHCY_QY"}, {"cangzhu", "ZHCY_CZ"},
                {"shitang", "ll_shfw_st"}, {"siji", "ZHCY_SJ"}};
        for (String[] role : roles) {
            login(role[0], "123456");
            Intent home = next();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            // Advancing the main looper by one simulated second lets work the home screen posted
            // run before any visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(h.findViewById(R.id.tab_rb_service).isShown());
            for (String[] other : roles) {
                int id = h.getResources().getIdentifier(other[1], "id", h.getPackageName());
                // other == role compares array identity, so for each account exactly one of the
                // five tiles must be shown; for qiye that is only ZHCY_QY.
                assertEquals(role[0] + " sees " + other[1], other == role, h.findViewById(id).isShown());
            }
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("haiguan", "wrong");
        // The toast text comes with the server's answer, so it is polled for rather than read at
        // once.
        assertTrue(Waits.until(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast())));
        // getNextStartedActivity returns null when nothing was started, which shows that the
        // refused login opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyAccountIsRefused() {
        login("", "123456");
        // The toast is read with no wait, so the test expects this check to finish during the
        // click itself.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountSwitchLogsAStoredAccountInAgain() {
        login("siji", "123456");
        // Taking the home intent here keeps it from being the one compared after the row tap
        // below.
        assertOpens(HomeActivity.class);
        SelectAccountLoginActivity s = Robolectric.buildActivity(SelectAccountLoginActivity.class).setup().get();
        // idle() runs pending main looper work so the account list is filled before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // findRowShowing matches the exact text and climbs to a clickable ancestor, so the click
        // reaches the view that handles it.
        View row = findRowShowing(s.getWindow().getDecorView(), "siji");
        assertNotNull("the account list shows siji", row);
        row.performClick();
        assertOpens(HomeActivity.class);
    }

    @Test
    public void oneTapOnEditPutsTheAccountListInDeleteMode() {
        login("siji", "123456");
        assertOpens(HomeActivity.class);
        SelectAccountLoginActivity s = Robolectric.buildActivity(SelectAccountLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView edit = s.findViewById(R.id.tv_bianji);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // The idle lets any work the click posted run before the label and visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定", edit.getText().toString());
        assertEquals(View.GONE, s.findViewById(R.id.rl_wei_login).getVisibility());
        // getChildAt returns a laid-out child view, so this reads the first row the list currently
        // shows.
        View row = ((ListView) s.findViewById(R.id.list_item)).getChildAt(0);
        assertTrue("the account row shows its delete mark", row.findViewById(R.id.im_delete).isShown());
    }

    @Test
    public void expiredTokenPopsTheReloginDialog() {
        login("haiguan", "123456");
        assertOpens(HomeActivity.class);
        // The request below carries this token, and the test expects its answer to raise the
        // relogin popup.
        Config.userBean.getUser().setToken("expired");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new GetJson(home, new HashMap<>(), "infoReleaseSearch").execute();
        // A one-element array lets the lambda keep the popup it found, since a lambda can only
        // capture effectively final locals.
        PopupWindow[] popup = new PopupWindow[1];
        assertTrue(Waits.until(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing()));
        // Screens.confirmPopup uses btn_qr as the confirm button; tapping it here is expected to
        // open the login screen.
        popup[0].getContentView().findViewById(R.id.btn_qr).performClick();
        assertOpens(LoginActivity.class);
    }

    /** The update dialog shown, once it is there. */
    private static Dialog offered() {
        Dialog[] d = new Dialog[1];
        // The wait accepts only a showing dialog whose view tree has that exact title text, so an
        // earlier unrelated dialog is not taken.
        assertTrue("更新提示 shows", Waits.until(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && Screens.find(d[0].getWindow().getDecorView(), "更新提示") != null));
        return d[0];
    }

    @Test
    public void aNewerReleasePublishedIsOfferedByTheCheckAndAtTheStartAndOkDownloadsIt() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_version).performClick();
        // This first check runs with the release property unset and must answer with the
        // up-to-date toast.
        assertTrue(Waits.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // The property is JVM-wide, so it is set only around the checks that expect an offer and
        // cleared in finally, even when an assertion fails.
        System.setProperty("stubserver.release", "APP_ID_ZS:2:2.0");
        try {
            about.findViewById(R.id.tv_version).performClick();
            Screens.tap(offered().getWindow().getDecorView(), "确定");
            // Tapping 确定 must start a VIEW intent whose data is the expected download address.
            Intent download = next();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1:8088/APP_ID_ZS", download.getDataString());
            // A fresh start must show the same update dialog by itself, without the about screen's
            // check.
            Robolectric.buildActivity(AppStartActivity.class).setup();
            offered();
        } finally {
            System.clearProperty("stubserver.release");
        }
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly, with no visibility check,
     * unlike Screens.showing. A match returns its nearest clickable ancestor, or the topmost view
     * when none is clickable, and null means nothing matched.
     */
    private static View findRowShowing(View v, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches by its
        // characters.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findRowShowing(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
