/*
 * Checks the video module's account login, and how it ties in with the app's login, under
 * Robolectric. The login helper builds the login screen, types the account and password, and
 * advances the main looper. Each test then clicks, or calls CHLoginUtil, and checks what the test
 * expects to follow. That can be the started activity, a toast, the stored SharedPref values, or
 * the start and stop of ZookeeperService. Where the result arrives asynchronously, the test waits
 * for it with Waits.until.
 */
package com.elvenex.videoboxserver;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.elvenex.videoboxserver.ui.activity.ActivityMain;
import com.elvenex.videoboxserver.ui.activity.ActivityRegisterLogin;
import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.Waits;
import com.zalbevo.core.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video module's own login, against the stub video-box API. */
@RunWith(RobolectricTestRunner.class)
public class VideoLoginTest {

    private ActivityRegisterLogin login(String account, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        ActivityRegisterLogin a = Robolectric.buildActivity(ActivityRegisterLogin.class).setup().get();
        ((EditText) a.findViewById(R.id.user_account_et)).setText(account);
        ((EditText) a.findViewById(R.id.user_password_et)).setText(password);
        // a phone has been up longer than the screen's one-second double-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    @Test
    public void loginStoresTheVideoAddressesAndOpensTheMenu() {
        login("haiguan", "123456").findViewById(R.id.login_register_bt).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals; each getNextStartedActivity call also consumes the
        // intent it returns.
        Intent[] next = new Intent[1];
        assertTrue(Waits.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(ActivityMain.class.getName(), next[0].getComponent().getClassName());
        // Each value is read with an empty default, so a missing key fails the equality instead of
        // throwing.
        assertEquals("haiguan", SharedPref.get().getString("key_uid", ""));
        assertEquals("127.0.0.1", SharedPref.get().getString("key_zookeeper_ip", ""));
    }

    @Test
    public void theAppsLoginAlsoLogsIntoTheVideoBoxAndLogoutEndsIt() {
        CHLoginUtil.loginCH("qiye", "123456");
        // The login answers asynchronously, so the test waits for key_uid rather than reading it
        // at once.
        assertTrue(Waits.until(() -> "qiye".equals(SharedPref.get().getString("key_uid", ""))));
        String zookeeper = ZookeeperService.class.getName();
        // getNextStartedService gives the oldest started service not yet read, so ZookeeperService
        // must be the first one started here.
        assertEquals(zookeeper, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        CHLoginUtil.logout();
        // No wait here: key_uid is expected to be cleared by the time logout returns.
        assertEquals("", SharedPref.get().getString("key_uid", ""));
        assertEquals(zookeeper, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        ActivityRegisterLogin a = login("haiguan", "wrong");
        a.findViewById(R.id.login_register_bt).performClick();
        String error = a.getString(R.string.accoutn_psd_error);
        assertTrue(Waits.until(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        // Null means no activity was started, so the screen stayed on the login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theServerScreenShowsTheSettingsAddressNotTheStoredOne() {
        ActivityRegisterLogin a = login("", "");
        // commit() writes synchronously, so these stored values are in place before the click that
        // must ignore them.
        SharedPref.get().edit().putString("key_ip", "127.0.0.2").putString("key_port", "8082").commit();
        a.findViewById(R.id.set_server_ip_port).performClick();
        assertEquals("127.0.0.1", ((EditText) a.findViewById(R.id.user_account_et)).getText().toString());
        assertEquals("8081", ((EditText) a.findViewById(R.id.user_password_et)).getText().toString());
    }

    @Test
    public void emptyAccountKeepsTheButtonOff() {
        Button bt = login("", "123456").findViewById(R.id.login_register_bt);
        // Only the account is empty, so the disabled button shows that an empty account alone
        // keeps it off.
        assertFalse(bt.isEnabled());
    }
}
