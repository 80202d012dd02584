/*
 * Robolectric tests of calls and meetings between the app and Peer objects, each a separate
 * ZooKeeper client acting as another device. A test signs in as one account and waits until a Peer
 * sees it online. It then drives the app's screens: Robolectric records activity starts without
 * running them, so next polls for the started Intent and open builds that activity. Peers call,
 * answer, refuse and hang up. The tests check both the app's screens and the room membership the
 * peers read. After each test every peer goes offline and the host is told that ZookeeperService
 * stopped.
 */
package com.elvenex.videoboxserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvenex.videoboxserver.ui.activity.ActivityMain;
import com.elvenex.videoboxserver.ui.activity.ActivitySearchMember;
import com.elvenex.videoboxserver.ui.activity.ActivityVideoMeeting;
import com.elvenex.videoboxserver.ui.activity.MeetingWarnActivity;
import com.elvenex.videoboxserver.ui.activity.SingleCallActivity;
import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.HostedApplication;
import com.synotor.app.kscustoms.Waits;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.zalbevo.core.utils.SharedPref;

import launcher.HostSurfaces;
import launcher.Peer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video calls over the real ZooKeeper: the other party is a Peer (another device, a plain ZooKeeper client). */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Every Peer a test creates, so offline can take each one offline afterwards.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void offline() throws Exception {
        // Peers go offline first; only then is the app's service stopped on the host.
        for (Peer p : peers) {
            p.offline();
        }
        ((HostedApplication) app()).stopped(new Intent(app(), ZookeeperService.class));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Peer peer(String uid) throws Exception {
        Peer p = Peer.of(uid);
        // Registering here is what lets offline reach this peer even when the test fails.
        peers.add(p);
        return p;
    }

    /** Logs in to the video box as the app does, runs the ZooKeeper service it starts, and waits until it is online. */
    private void signIn(String account, Peer watcher) throws Exception {
        // Every account signs in with the same password; on success the app saves key_uid and
        // starts ZookeeperService.
        CHLoginUtil.loginCH(account, "123456");
        Intent started = zookeeperStarted();
        // The started Intent is the failure message, so a uid mismatch shows what was started.
        assertEquals(started.toString(), account, SharedPref.get().getString("key_uid", ""));
        ((HostedApplication) app()).service(started, true);
        // The account counts as online only once the watcher peer sees it.
        assertTrue(Waits.until(() -> sees(watcher, account)));
    }

    /** Waits until the video login is done: it starts ZookeeperService. */
    private static Intent zookeeperStarted() {
        Intent[] started = new Intent[1];
        // Starts of other services are taken off the queue and skipped until one targets
        // ZookeeperService.
        assertTrue(Waits.until(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null
                && ZookeeperService.class.getName().equals(started[0].getComponent().getClassName())));
        return started[0];
    }

    private static boolean sees(Peer watcher, String uid) {
        try {
            // A ZooKeeper error while polling counts as not seen yet, so Waits.until keeps polling
            // instead of the test failing.
            return watcher.sees(uid);
        } catch (Exception e) {
            return false;
        }
    }

    private Intent next(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // Starts of other activities are consumed while polling; the message names the screen that
        // never started.
        assertTrue("no " + screen.getSimpleName(), Waits.until(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName())));
        return next[0];
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs the work that setup posted to the main looper, so the screen's views are
        // filled before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Picks the members shown with these names and taps 完成 on the member choice of checkType. */
    private void choose(int checkType, String... names) {
        // checkType is passed as given; the room test uses 0 and the single-call test uses 2.
        ActivitySearchMember a = open(ActivitySearchMember.class, new Intent(app(), ActivitySearchMember.class).putExtra("checkType", checkType));
        RecyclerView list = a.findViewById(R.id.rv_member);
        // The first row must be bound and the screen's ZooKeeper service connected before any
        // click can take effect.
        assertTrue(Waits.until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null
                && a.mZookeeperService != null));
        // Only rows with a bound ViewHolder are checked, and each matching row gets exactly one
        // click, however often its name is listed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && Arrays.asList(names).contains(((TextView) h.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                h.itemView.performClick();
            }
        }
        // team_action is the button that submits the choice.
        a.findViewById(R.id.team_action).performClick();
    }

    private static boolean has(Peer p, String... uids) {
        try {
            // True when the peer's list of room members holds every uid given; an error counts as
            // false.
            return p.members().containsAll(Arrays.asList(uids));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void aCallReachesTheUserRightAfterAMainAppLogin() throws Exception {
        Peer qiye = peer("qiye");
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account_et)).setText("haiguan");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // The main app's login must lead to HomeActivity.
        open(HomeActivity.class, next(HomeActivity.class));
        // the login stops the video service and, once the video box answers, starts it: the host does both in turn
        zookeeperStarted();
        ((HostedApplication) app()).runServiceCalls();
        // runServiceCalls runs the host's queued stop and start of the service; after that the
        // peer must see haiguan online.
        assertTrue(Waits.until(() -> sees(qiye, "haiguan")));
        qiye.call("haiguan");
        // The call must start MeetingWarnActivity.
        next(MeetingWarnActivity.class);
    }

    @Test
    public void aCallMissedWhileTheAppIsInTheBackgroundDoesNotBlockTheNextCall() throws Exception {
        Peer qiye = peer("qiye");
        signIn("haiguan", qiye);
        // no screen of the app is started: the call shows nothing
        qiye.call("haiguan");
        long end = System.nanoTime() + 3_000_000_000L;
        // The condition is false until the deadline, so this waits three seconds for any screen
        // the call might start.
        Waits.until(() -> System.nanoTime() > end);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // back in the app, the next call rings
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        // Once ActivityMain is set up, a second call from the same peer must start
        // MeetingWarnActivity.
        qiye.call("haiguan");
        next(MeetingWarnActivity.class);
        main.pause().stop().destroy();
    }

    @Test
    public void membersChosenForARoomAreInvitedAndTheOneWhoAnswersJoins() throws Exception {
        Peer cangzhu = peer("cangzhu"), shitang = peer("shitang");
        signIn("siji", cangzhu);
        choose(0, "仓储用户", "食堂管理员");
        // The room id of the chosen members comes from the Intent that opens ActivityVideoMeeting.
        String room = next(ActivityVideoMeeting.class).getStringExtra("roomId");
        assertTrue(Waits.until(() -> room.equals(cangzhu.invitedRoom()) && room.equals(shitang.invitedRoom())));
        cangzhu.answer();
        shitang.refuse();
        // Only the peer that answered joins: the room holds siji and cangzhu, and shitang, who
        // refused, is absent.
        assertTrue(Waits.until(() -> has(cangzhu, "siji", "cangzhu")));
        assertFalse(cangzhu.members().contains("shitang"));
    }

    @Test
    public void aSingleCallOpensTheMeetingWhenAnsweredAndRingsOffAfter15Seconds() throws Exception {
        Peer haiguan = peer("haiguan");
        signIn("qiye", haiguan);
        choose(2, "海关关员");
        SingleCallActivity ringing = open(SingleCallActivity.class, next(SingleCallActivity.class));
        // The ringing screen names the callee chosen by display name.
        assertEquals("等待海关关员接听", ((TextView) ringing.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(Waits.until(() -> haiguan.invitedRoom() != null));
        haiguan.answer();
        // The meeting Intent lists exactly the uid that answered.
        assertEquals(Arrays.asList("haiguan"), next(ActivityVideoMeeting.class).getStringArrayListExtra("uid"));

        // nobody answers the next one: after 15 s the ringback gives up with result 10
        choose(2, "仓储用户");
        SingleCallActivity unanswered = open(SingleCallActivity.class, next(SingleCallActivity.class));
        long end = System.nanoTime() + 25_000_000_000L;
        // Waits.until returns after its own timeout, so the loop polls again until the 25 s
        // deadline, which lies past the 15 s ring time.
        while (!unanswered.isFinishing() && System.nanoTime() < end) {
            Waits.until(unanswered::isFinishing);
        }
        assertTrue(unanswered.isFinishing());
        // The unanswered ringing screen must finish with result code 10.
        assertEquals(10, shadowOf(unanswered).getResultCode());
    }

    /** cangzhu calls haiguan, who answers from the ringing screen: the meeting screen, shown, with cangzhu's tile playing. */
    private ActivityController<ActivityVideoMeeting> answeredCallFrom(Peer cangzhu) throws Exception {
        // call returns the room id, which the meeting Intent must carry.
        String room = cangzhu.call("haiguan");
        MeetingWarnActivity warn = open(MeetingWarnActivity.class, next(MeetingWarnActivity.class));
        assertTrue(Waits.until(() -> "仓储用户邀请您进行通话".equals(((TextView) warn.findViewById(R.id.tv_name)).getText().toString())));
        // Answering needs the screen's ZooKeeper service to be connected first.
        assertTrue(Waits.until(() -> warn.mZookeeperService != null));
        warn.findViewById(R.id.ll_answer).performClick();
        Intent meetingIntent = next(ActivityVideoMeeting.class);
        assertEquals(room, meetingIntent.getStringExtra("roomId"));
        ActivityController<ActivityVideoMeeting> meetingScreen = Robolectric.buildActivity(ActivityVideoMeeting.class, meetingIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityVideoMeeting meeting = meetingScreen.get();
        ViewGroup tiles = meeting.findViewById(R.id.v_cl);
        // After the call is answered, v_cl must hold two tile groups.
        assertEquals(2, tiles.getChildCount());
        // HostSurfaces.create is run on the meeting's decor view before the remote tile's log is
        // polled.
        HostSurfaces.create(meeting.getWindow().getDecorView());
        // The remote tile's log sits in the first child of the second tile group; it must begin
        // with cangzhu's connected status.
        TextView remote = ((ViewGroup) tiles.getChildAt(1)).getChildAt(0).findViewById(R.id.tv_log);
        assertTrue(Waits.until(() -> remote.getText().toString().startsWith("cangzhu  状态:连接成功")));
        assertTrue(Waits.until(() -> has(cangzhu, "haiguan", "cangzhu")));
        return meetingScreen;
    }

    @Test
    public void theMeetingHasATilePerMemberPullingTheirVideoAndLeavingEndsItForTheOthers() throws Exception {
        Peer cangzhu = peer("cangzhu");
        signIn("haiguan", cangzhu);
        // ActivityZookeeperTest is set up before the call and torn down at the end.
        ActivityController<?> main = Robolectric.buildActivity(com.elvenex.videoboxserver.ui.activity.ActivityZookeeperTest.class).setup();
        ActivityController<ActivityVideoMeeting> meetingScreen = answeredCallFrom(cangzhu);
        ActivityVideoMeeting meeting = meetingScreen.get();
        // Leaving finishes the meeting screen, and haiguan must then drop out of the members the
        // peer sees.
        meeting.findViewById(R.id.iv_finish_huiyi).performClick();
        assertTrue(meeting.isFinishing());
        assertTrue(Waits.until(() -> !has(cangzhu, "haiguan")));
        // its players stop with the screen
        meetingScreen.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void aMemberWhoHangsUpTakesTheirTileAndPlayerWithThem() throws Exception {
        Peer cangzhu = peer("cangzhu");
        signIn("haiguan", cangzhu);
        ActivityController<?> main = Robolectric.buildActivity(com.elvenex.videoboxserver.ui.activity.ActivityZookeeperTest.class).setup();
        ActivityController<ActivityVideoMeeting> meetingScreen = answeredCallFrom(cangzhu);
        ActivityVideoMeeting meeting = meetingScreen.get();
        // After the peer hangs up, one tile group must remain and no PlayVideoFragment may be left
        // in the meeting.
        cangzhu.hangUp();
        ViewGroup tiles = meeting.findViewById(R.id.v_cl);
        assertTrue(Waits.until(() -> tiles.getChildCount() == 1));
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : meeting.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof com.elvenex.videoboxserver.ui.fragment.PlayVideoFragment);
        }
        meeting.findViewById(R.id.iv_finish_huiyi).performClick();
        meetingScreen.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
