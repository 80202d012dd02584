/*
 * Exercises the core service, location storage and the main screen's exit in Robolectric, with a
 * PlatformConsole that receives and sends platform messages. Each test first writes login values
 * into SharedPref and sets the device key through loggedInAs. Messages the console receives are
 * gathered into a list and matched by device-key prefix and a JSON fragment. Waits.until advances
 * the main looper and real time until each expected message, database row or screen start appears.
 */
package com.zalbevo.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.ui.activity.ActivityMain;
import com.elvenex.videoboxserver.ui.activity.ActivityRegisterLogin;
import com.elvenex.videoboxserver.ui.activity.LogoActivity;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.Waits;
import com.zalbevo.core.bean.GPSInfoItem;
import com.zalbevo.core.data.LocationDBManager;
import com.zalbevo.core.manager.BDLocationManager;
import com.zalbevo.core.utils.SharedPref;
import com.zalbevo.core.websocket.response.PlatformNotify;

import launcher.PlatformConsole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core's platform WebSocket (against its stand-in), location collection into SQLite, and the main screen's exit. */
@RunWith(RobolectricTestRunner.class)
public class CorePlatformTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the video login leaves for the core: the police number and the device key. */
    private static void loggedInAs(String account, String dkey) {
        // commit() writes synchronously, so the values are in place before the service or screen
        // below reads them.
        SharedPref.get().edit().putString(SharedPref.KEY_USER_ACCOUNT, account).putString("key_uid", account)
                .putString("key_zookeeper_ip", "127.0.0.1").putString("key_zookeeper_port", "2181").commit();
        CoreMain.setDKey(dkey);
    }

    /**
     * Each poll appends console.news() to all, so a message seen in an earlier poll still counts
     * later. A message matches only if it starts with the key and a space and contains part, as in
     * 7701 followed by a message with "Method":161.
     */
    private static boolean heard(PlatformConsole console, List<String> all, String dkey, String part) {
        all.addAll(console.news());
        for (String m : all) {
            if (m.startsWith(dkey + " ") && m.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void coreServiceLogsInKeepsAliveAndHandlesANotification() throws Exception {
        PlatformConsole console = PlatformConsole.open();
        loggedInAs("shitang", "7701");
        ServiceController<MXCoreService> core = Robolectric.buildService(MXCoreService.class,
                new Intent(MXCoreService.START_WEB_SOCKET)).create().startCommand(0, 1);
        List<String> heard = new ArrayList<>();
        // The two waits run one after the other, for Method 161 and then Method 162 from key 7701.
        assertTrue(Waits.until(() -> heard(console, heard, "7701", "\"Method\":161")));
        assertTrue(Waits.until(() -> heard(console, heard, "7701", "\"Method\":162")));

        console.command("{\"Method\":166,\"data\":{\"title\":\"查验通知\",\"uname\":\"指挥中心\"}}");
        // The trailing comma limits the match to 166 itself, not longer numbers starting with it,
        // and this wait comes before the broadcasts are read.
        assertTrue(Waits.until(() -> heard(console, heard, "7701", "\"Method\":166,")));
        Intent notify = null;
        // The loop keeps the last broadcast with the notify action; if none has it, notify stays
        // null and the next line throws.
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (PlatformNotify.ACTION_RECEIVED_PLATFORM_NOTIFY.equals(i.getAction())) {
                notify = i;
            }
        }
        assertEquals("查验通知", notify.getStringExtra(PlatformNotify.TITLE_KEY));
        core.withIntent(new Intent(MXCoreService.STOP_WEB_SOCKET)).startCommand(0, 2);
        console.close();
    }

    @Test
    public void aFixFromTheLocationServiceIsStoredAndReadBack() {
        loggedInAs("cangzhu", "7702");
        // The client is started before the fix is simulated, so it is running when the fix is
        // delivered.
        BDLocationManager.get(app()).startLocationClient();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3856);
        fix.setLongitude(120.9812);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        LocationDBManager db = LocationDBManager.getInstance(app());
        // Storing is awaited rather than assumed at once; the first stored item is then compared
        // with the fix within 1e-9.
        assertTrue(Waits.until(() -> db.getCount() > 0));
        GPSInfoItem stored = db.getLocationList()[0];
        assertEquals(31.3856, stored.getLa(), 1e-9);
        assertEquals(120.9812, stored.getLon(), 1e-9);
        BDLocationManager.get(app()).stopLocationClient();
    }

    @Test
    public void exitStopsTheServicesAndTheNextStartAsksForTheLogin() {
        loggedInAs("siji", "7703");
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        // Setting up the main screen must have started ZookeeperService, read from the queued
        // started services.
        assertEquals(ZookeeperService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        main.get().findViewById(R.id.team_action).performClick();
        // The screen is paused, stopped and destroyed after the exit tap so its lifecycle steps
        // run before the stopped service and saved values are checked.
        main.pause().stop().destroy();
        assertEquals(ZookeeperService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // key_uid, set to siji by loggedInAs, must be empty after the exit.
        assertEquals("", SharedPref.get().getString("key_uid", ""));

        Robolectric.buildActivity(LogoActivity.class).setup();
        Intent[] next = new Intent[1];
        // Each poll takes one queued start intent, so the wait skips other started screens until
        // the register-login screen appears.
        assertTrue(Waits.until(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ActivityRegisterLogin.class.getName())));
    }
}
