/*
 * Drives the call centre and remote dispatch screens as their users would: orders are created,
 * edited, submitted, closed and deleted through the add forms and the lists. Video calls are
 * checked against other phones modelled by launcher.Peer. The helpers wait through Waits.until:
 * row polls the list's laid-out rows for a text, gone waits for that text to leave, and tap climbs
 * to a clickable ancestor before clicking. submit and confirm tap btn_qr on the latest popup. The
 * call tests first go online through online, which waits for ZookeeperService to start, for the
 * list to bind it and for the peer to see the user. Every Peer is recorded in peers and taken
 * offline after each test.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvenex.videoboxserver.ui.activity.ActivityVideoMeeting;
import com.elvenex.videoboxserver.ui.activity.SingleCallActivity;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.AddCallCenterActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuHistoryActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuListActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuYuYueSLActivity;
import com.synotor.app.kscustoms.activity.yuanchen.AddYuChenPaiDanActivity1;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenPaiDanActivity;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenWoDePaiDanActivity;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;

import com.zalbevo.core.utils.SharedPref;

import launcher.Peer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static com.synotor.app.kscustoms.Screens.find;
import static com.synotor.app.kscustoms.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call centre (信息交互) and remote dispatch (远程执法) orders, from the lists as their users work them, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h2400dp")
public class CallCentreAndRemoteDispatchTest {

    /**
     * Peers made by peer() during one test, taken offline by appEnds; the tall screen qualifier on
     * the class makes the list lay out more rows, which rowNow can only search among its child
     * views.
     */
    private final List<Peer> peers = new ArrayList<>();

    /** The other phones go offline, and the app's ZookeeperService (which the lists bound) ends with the app. */
    @After
    public void appEnds() throws Exception {
        // @After runs after a failing test too, so peers left online by a failed call test are
        // still taken offline.
        for (Peer p : peers) {
            p.offline();
        }
        Application app = RuntimeEnvironment.getApplication();
        ((HostedApplication) app).stopped(new Intent(app, ZookeeperService.class));
    }

    @Test
    public void callOrderIsCreatedEditedClosedAndDeleted() {
        login("haiguan");
        // nanoTime makes the question unique, so row and gone match only this order.
        String question = "查验咨询" + System.nanoTime();
        AddCallCenterActivity add = open(AddCallCenterActivity.class, "XXJH-HJZYD");
        add.findViewById(R.id.app_btn_shenqin).performClick();
        // With nothing chosen, the form stops at the subject first.
        assertEquals("科目必选", ShadowToast.getTextOfLatestToast());
        // tap waits for the subject in the recycler, then taps its clickable row.
        tap(add.findViewById(R.id.recycle_kemu), "查验作业");
        tap(add.findViewById(R.id.recycle_persion), "王专家");
        submit(add, R.id.app_btn_shenqin, question);

        XinXiJiaoHuListActivity list = open(XinXiJiaoHuListActivity.class, "XXJH-HJZYD");
        // XXJH1001 is a seeded draft that is edited below.
        search(list, "XXJH1001");
        View draft = row(list, "XXJH1001");
        assertNotNull(find(draft, "暂存"));
        draft.findViewById(R.id.app_btn_xiugai).performClick();
        // Screens.next() gives the edit form's intent, and open(Intent) builds the class that the
        // intent names.
        AddCallCenterActivity edit = open(Screens.next());
        tap(edit.findViewById(R.id.recycle_persion), "李执法");
        // The edit writes question+改 into XXJH1001, so that row then shows both the order number
        // and the new expert.
        submit(edit, R.id.app_btn_shenqin, question + "改");

        // After searching the question, both the new order and the edited one are expected, the
        // edited question starting with it.
        search(list, question);
        View created = row(list, question);
        assertNotNull(find(created, "已提交"));
        assertFalse("a submitted order is not edited", created.findViewById(R.id.app_btn_xiugai).isEnabled());
        View edited = row(list, question + "改");
        assertNotNull(find(edited, "XXJH1001"));
        assertNotNull(find(edited, "李执法"));
        // app_btn_jiean closes the order; once confirmed, the order leaves the list.
        created.findViewById(R.id.app_btn_jiean).performClick();
        confirm();
        gone(list, question);
        // app_btn_shanchu deletes the edited order.
        row(list, question + "改").findViewById(R.id.app_btn_shanchu).performClick();
        confirm();
        gone(list, question + "改");
    }

    @Test
    public void appointmentIsBookedThenAcceptedOrReturnedByTheExpert() {
        login("haiguan");
        String question = "预约咨询" + System.nanoTime();
        AddCallCenterActivity add = open(AddCallCenterActivity.class, "XXJH-YYZYD");
        tap(add.findViewById(R.id.recycle_kemu), "税收征管");
        tap(add.findViewById(R.id.recycle_persion), "王专家");
        ((EditText) add.findViewById(R.id.app_tv_wenti_leixing)).setText(question);
        // Applying without a time: the confirm popup is accepted, and the toast then asks for the
        // time.
        add.findViewById(R.id.app_btn_shenqin).performClick();
        confirm();
        assertEquals("请先选择预约时间", ShadowToast.getTextOfLatestToast());
        // A popup is still showing, and its btn_tc is tapped before the time is chosen.
        popup().getContentView().findViewById(R.id.btn_tc).performClick();
        add.findViewById(R.id.ll_shenqing_shijian).performClick();
        // The time dialog is confirmed with what it shows by default.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        submit(add, R.id.app_btn_shenqin, question);

        XinXiJiaoHuListActivity list = open(XinXiJiaoHuListActivity.class, "XXJH-YYZYD");
        search(list, question);
        // On the list, app_btn_shenqin applies for the order, and its row then shows 已提交.
        row(list, question).findViewById(R.id.app_btn_shenqin).performClick();
        confirm();
        // The row is looked up again on each poll, since the list may redraw its rows.
        assertTrue(Waits.until(() -> find(row(list, question), "已提交") != null));

        // zhuanjia works the acceptance list XXJH-YYSL: app_btn_jiean accepts this order, and
        // app_btn_send returns the seeded XXJH1004 with an opinion.
        login("zhuanjia");
        XinXiJiaoHuYuYueSLActivity expert = open(XinXiJiaoHuYuYueSLActivity.class, "XXJH-YYSL");
        row(expert, question).findViewById(R.id.app_btn_jiean).performClick();
        confirm();
        gone(expert, question);
        row(expert, "XXJH1004").findViewById(R.id.app_btn_send).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_opinion)).setText("请补充材料");
        confirm();
        gone(expert, "XXJH1004");

        login("haiguan");
        // Back as haiguan, the accepted order and the returned one show their new states.
        XinXiJiaoHuListActivity mine = open(XinXiJiaoHuListActivity.class, "XXJH-YYZYD");
        assertNotNull(find(row(mine, question), "已受理"));
        View returned = row(mine, "XXJH1004");
        assertNotNull(find(returned, "已退回"));
        assertTrue("a returned order is applied for again", returned.findViewById(R.id.app_btn_shenqin).isShown());
    }

    @Test
    public void historiesListTheClosedOrders() {
        login("haiguan");
        XinXiJiaoHuHistoryActivity calls = open(XinXiJiaoHuHistoryActivity.class, "XXJH-HJZYD-LSJL");
        assertNotNull(find(row(calls, "XXJH1002"), "已结案"));
        XinXiJiaoHuHistoryActivity appointments = open(XinXiJiaoHuHistoryActivity.class, "XXJH-YYZYD-LSJL");
        assertNotNull(find(row(appointments, "XXJH1003"), "已结案"));
        assertEquals(null, find(appointments.getWindow().getDecorView(), "XXJH1005"));
    }

    @Test
    public void remoteDispatchIsCreatedEditedDispatchedAndClosedByItsOfficer() {
        login("haiguan");
        // The dispatch form is opened with an empty menuType.
        AddYuChenPaiDanActivity1 add = open(AddYuChenPaiDanActivity1.class, "");
        add.findViewById(R.id.bt_shenqin).performClick();
        assertEquals("必须选择核注清单号", ShadowToast.getTextOfLatestToast());
        // The list-number field opens a picker screen; its result is handed back by hand, as built
        // activities do not deliver it.
        add.findViewById(R.id.ll_hezhu_danhao).performClick();
        Intent pick = Screens.next();
        Activity lists = open(pick);
        tap(lists.getWindow().getDecorView(), "QD230524000103");
        assertTrue(lists.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
        // Picking a list fills in the goods name asynchronously, so the test waits for it.
        assertTrue(Waits.until(() -> "数控机床配件".contentEquals(((TextView) add.findViewById(R.id.app_tv_huowu_mingcheng)).getText())));
        // Main officer 李执法 and assistant 赵执法 differ here; the form refuses a match, as the next
        // test checks.
        tap(add.findViewById(R.id.recycle_zhu_persion), "李执法");
        tap(add.findViewById(R.id.recycle_xie_persion), "赵执法");
        add.findViewById(R.id.bt_shenqin).performClick();
        confirm();
        assertTrue(Waits.until(add::isFinishing));

        YuanChenPaiDanActivity list = open(YuanChenPaiDanActivity.class, "YCZF-PDZY");
        search(list, "QD230524000103");
        row(list, "QD230524000103").findViewById(R.id.bt_xiugai).performClick();
        Activity edit = open(Screens.next());
        // A unique declaration number: for example, a nanoTime ending in 67890123 gives
        // 230520241067890123.
        String declaration = "2305202410" + System.nanoTime() % 100000000;
        ((EditText) edit.findViewById(R.id.app_tv_baodan_danhao)).setText(declaration);
        submit(edit, R.id.bt_shenqin, null);
        // The edited row is now found by its declaration number and dispatched with bt_paidan.
        row(list, declaration).findViewById(R.id.bt_paidan).performClick();
        confirm();
        gone(list, declaration);
        // QD230524000101's row is found by its declaration number 2305240001 and deleted.
        search(list, "QD230524000101");
        row(list, "2305240001").findViewById(R.id.bt_shanchu).performClick();
        confirm();
        gone(list, "2305240001");

        // zhifa2 is expected to get the dispatch in YCZF-WDPD, close it, and then find it closed
        // in the YCZF-WDPD-LSJL history.
        login("zhifa2");
        YuanChenWoDePaiDanActivity mine = open(YuanChenWoDePaiDanActivity.class, "YCZF-WDPD");
        row(mine, declaration).findViewById(R.id.bt_jiean).performClick();
        confirm();
        gone(mine, declaration);
        assertNotNull(find(row(open(YuanChenWoDePaiDanActivity.class, "YCZF-WDPD-LSJL"), declaration), "已结案"));
    }

    @Test
    public void formsRefuseWhatTheirOrderTypeNeedsAndOfficersSeeOnlyTheirDispatches() {
        login("zhuanjia");
        AddCallCenterActivity appointment = open(AddCallCenterActivity.class, "XXJH-YYZYD");
        tap(appointment.findViewById(R.id.recycle_kemu), "查验作业");
        // With no expert picked, the appointment form refuses to submit.
        appointment.findViewById(R.id.app_btn_shenqin).performClick();
        assertEquals("专家必选", ShadowToast.getTextOfLatestToast());
        AddCallCenterActivity call = open(AddCallCenterActivity.class, "XXJH-HJZYD");
        tap(call.findViewById(R.id.recycle_kemu), "加工贸易监管");
        String question = "无专家呼叫" + System.nanoTime();
        submit(call, R.id.app_btn_shenqin, question);
        XinXiJiaoHuListActivity calls = open(XinXiJiaoHuListActivity.class, "XXJH-HJZYD");
        assertNotNull("a call order needs no expert", find(row(calls, question), "已提交"));

        AddYuChenPaiDanActivity1 dispatch = open(AddYuChenPaiDanActivity1.class, "");
        tap(dispatch.findViewById(R.id.recycle_zhu_persion), "赵执法");
        // Choosing the same officer for both roles is refused at once with a toast.
        tap(dispatch.findViewById(R.id.recycle_xie_persion), "赵执法");
        assertEquals("主办岗和协办岗不能为同一人", ShadowToast.getTextOfLatestToast());

        YuanChenWoDePaiDanActivity mine = open(YuanChenWoDePaiDanActivity.class, "YCZF-WDPD");
        TextView title = mine.findViewById(R.id.title);
        // The title carries the count, so 我的派单(0) means zhuanjia has no dispatches.
        assertTrue(Waits.until(() -> "我的派单(0)".contentEquals(title.getText())));
    }

    /** zhuanjia is listed first among 查验作业's experts; his tap on the expert after him picks that expert. */
    @Test
    public void theSignedInExpertCanPickAnotherExpertForAnAppointment() {
        login("zhuanjia");
        AddCallCenterActivity add = open(AddCallCenterActivity.class, "XXJH-YYZYD");
        tap(add.findViewById(R.id.recycle_kemu), "查验作业");
        tap(add.findViewById(R.id.recycle_persion), "李执法");
        assertEquals("李执法", ((TextView) add.findViewById(R.id.app_tv_zhuanjia)).getText().toString());
    }

    @Test
    public void aCallFromACallOrderOpensTheMeetingWhenTheExpertAnswersAndTheCallerLeavesTheRoomAfter() throws Exception {
        // The expert is online as a peer before haiguan creates the order naming him.
        Peer expert = peer("zhuanjia");
        String question = "视频咨询" + System.nanoTime();
        XinXiJiaoHuListActivity list = callOrder(question, "王专家", expert);
        // app_btn_send on the row starts the call once the popup is confirmed.
        row(list, question).findViewById(R.id.app_btn_send).performClick();
        confirm();
        // Any room is accepted here; the room id is then taken from the intent.
        Intent call = next(SingleCallActivity.class, null);
        assertEquals("zhuanjia", call.getStringExtra("uid"));
        String room = call.getStringExtra("roomId");
        // The expert is expected to be invited into the room only once the call screen has been
        // built.
        ActivityController<SingleCallActivity> ringing = Robolectric.buildActivity(SingleCallActivity.class, call).setup();
        assertTrue(Waits.until(() -> room.equals(expert.invitedRoom())));
        assertTrue(room.startsWith("XXJH"));
        // Once the expert answers, a meeting screen opens in the same room, with zhuanjia as its
        // only uid.
        expert.answer();
        assertEquals(Arrays.asList("zhuanjia"), next(ActivityVideoMeeting.class, room).getStringArrayListExtra("uid"));
        // back on the list once the meeting is over: the list leaves the room, the expert stays in it alone
        shadowOf(list).receiveResult(call, shadowOf(ringing.get()).getResultCode(), null);
        // members turns errors into an empty list, so the wait keeps polling until the room holds
        // only zhuanjia.
        assertTrue(Waits.until(() -> members(expert).equals(Arrays.asList("zhuanjia"))));
        ringing.pause().stop().destroy();
    }

    @Test
    public void aCallOrderWithoutExpertCallsTheFreeDispatcher() throws Exception {
        Peer dispatcher = peer("diaodu");
        String question = "调度呼叫" + System.nanoTime();
        // No expert is picked, so the call goes to the dispatcher peer, named 陈调度 on the call
        // screen.
        XinXiJiaoHuListActivity list = callOrder(question, null, dispatcher);
        row(list, question).findViewById(R.id.app_btn_send).performClick();
        confirm();
        Intent call = next(SingleCallActivity.class, null);
        assertEquals("陈调度", call.getStringExtra("name"));
        assertTrue(Waits.until(() -> call.getStringExtra("roomId").equals(dispatcher.invitedRoom())));
    }

    /** A refusal sends the caller nothing (the callee only leaves the room), so it ends the call as no answer does. */
    @Test
    public void aCallFromMyDispatchesToTheOtherOfficerRingsOffAfter15SecondsUnansweredAndLeavesTheRoom() throws Exception {
        Peer other = peer("zhifa2");
        login("zhifa1");
        // zhifa1's dispatch list must be bound to its video service, and zhifa1 seen online by
        // zhifa2, before calling.
        YuanChenWoDePaiDanActivity mine = online(YuanChenWoDePaiDanActivity.class, "YCZF-WDPD", "zhifa1", other, a -> a.mZookeeperService != null);
        // bt_hujiao on the seeded dispatch 2305240002 calls the other officer; the dispatch number
        // is also the room id.
        row(mine, "2305240002").findViewById(R.id.bt_hujiao).performClick();
        confirm();
        Intent call = next(SingleCallActivity.class, "2305240002");
        assertEquals("赵执法", call.getStringExtra("name"));
        ActivityController<SingleCallActivity> ringing = Robolectric.buildActivity(SingleCallActivity.class, call).setup();
        assertTrue(Waits.until(() -> "2305240002".equals(other.invitedRoom())));
        // A real-time deadline of 25 seconds, beyond the 15 the test's name gives the call; the
        // loop waits again while the call screen has not finished.
        long end = System.nanoTime() + 25_000_000_000L;
        while (!ringing.get().isFinishing() && System.nanoTime() < end) {
            Waits.until(ringing.get()::isFinishing);
        }
        // The ringing screen must finish with result code 10, which is then handed to the list as
        // its result.
        assertEquals(10, shadowOf(ringing.get()).getResultCode());
        shadowOf(mine).receiveResult(call, 10, null);
        ringing.pause().stop().destroy();
        // Answering only now, the other officer finds the room holding just zhifa2, so the caller
        // has left.
        other.answer();
        assertTrue("the caller has left", Waits.until(() -> members(other).equals(Arrays.asList("zhifa2"))));
    }

    // ---- as a user works the screens ----

    private Peer peer(String uid) throws Exception {
        // Peer.of may throw; each peer made is kept for appEnds.
        Peer p = Peer.of(uid);
        peers.add(p);
        return p;
    }

    private static List<String> members(Peer p) {
        // Any exception gives an empty list, so a Waits.until predicate keeps polling instead of
        // failing.
        try {
            return p.members();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** haiguan's new call order with the subject 查验作业 and the expert (or none), on his call list once he is online for calls. */
    private static XinXiJiaoHuListActivity callOrder(String question, String expert, Peer watcher) {
        login("haiguan");
        AddCallCenterActivity add = open(AddCallCenterActivity.class, "XXJH-HJZYD");
        tap(add.findViewById(R.id.recycle_kemu), "查验作业");
        // With a null expert, no expert is picked.
        if (expert != null) {
            tap(add.findViewById(R.id.recycle_persion), expert);
        }
        submit(add, R.id.app_btn_shenqin, question);
        // online waits for haiguan's video login, then for the watcher to see him.
        XinXiJiaoHuListActivity list = online(XinXiJiaoHuListActivity.class, "XXJH-HJZYD", "haiguan", watcher, a -> a.mZookeeperService != null);
        search(list, question);
        return list;
    }

    /** The list, opened once the user's video login is done, when it has bound its video service and the other phone sees the user online. */
    private static <T extends Activity> T online(Class<T> screen, String menuType, String account, Peer watcher, Predicate<T> bound) {
        // this login's video login is done when it starts ZookeeperService
        assertTrue("video login", Waits.until(() -> {
            // Each poll takes the next started service off the queue, so services started before
            // ZookeeperService are passed over.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started != null && ZookeeperService.class.getName().equals(started.getComponent().getClassName());
        }) && account.equals(SharedPref.get().getString("key_uid", "")));
        T list = open(screen, menuType);
        assertTrue("online for calls", Waits.until(() -> {
            try {
                // An exception from the checks counts as not yet online, and polling goes on.
                return bound.test(list) && watcher.sees(account);
            } catch (Exception e) {
                return false;
            }
        }));
        return list;
    }

    /** The next screen of that kind that opens (in that room, if given). */
    private static Intent next(Class<? extends Activity> screen, String room) {
        Intent[] next = new Intent[1];
        // Each poll consumes one started activity, so screens of other kinds, or in other rooms,
        // are dropped until a match comes.
        assertTrue("no " + screen.getSimpleName(), Waits.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()) && (room == null || room.equals(next[0].getStringExtra("roomId")))));
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen, String menuType) {
        // The component is set explicitly, and menuType is the only extra.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("menuType", menuType)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // The class is loaded from the intent's component name; an unknown name fails the test
            // as an AssertionError.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the question (if any), presses the form's button and confirms; the form closes once saved. */
    private static void submit(Activity form, int button, String question) {
        // A null question skips typing.
        if (question != null) {
            ((EditText) form.findViewById(R.id.app_tv_wenti_leixing)).setText(question);
        }
        form.findViewById(button).performClick();
        confirm();
        // The form finishing is taken as the sign that it was saved.
        assertTrue("the form is saved", Waits.until(form::isFinishing));
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Unlike a null result, a missing or closed popup fails the test at once.
        assertTrue("a dialog asks", p != null && p.isShowing());
        return p;
    }

    private static void confirm() {
        // Taps btn_qr without waiting; callers wait afterwards on the list or the form.
        popup().getContentView().findViewById(R.id.btn_qr).performClick();
    }

    private static void search(Activity list, String text) {
        EditText box = list.findViewById(R.id.mi_decl_search);
        box.setText(text);
        // No waiting here; the row or gone call that follows waits for the result.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list row that shows the text, once the list has loaded it. */
    private static View row(Activity list, String text) {
        View[] row = new View[1];
        // Polls until one of the laid-out rows contains the text.
        assertTrue("the list shows " + text, Waits.until(() -> (row[0] = rowNow(list, text)) != null));
        return row[0];
    }

    private static View rowNow(Activity list, String text) {
        // Only the rows the list view has laid out as children are searched; rows scrolled off
        // screen are not found.
        ViewGroup rows = ((PullToRefreshListView) list.findViewById(R.id.lv_goods)).getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static void gone(Activity list, String text) {
        assertTrue("the list no longer shows " + text, Waits.until(() -> rowNow(list, text) == null));
    }

    private static void tap(View root, String text) {
        View[] v = new View[1];
        assertTrue("shows " + text, Waits.until(() -> (v[0] = find(root, text)) != null));
        // Climbs from the view showing the text to its first clickable ancestor, such as a list
        // row; if none is clickable, the topmost View reached is clicked.
        while (!v[0].isClickable() && v[0].getParent() instanceof View) {
            v[0] = (View) v[0].getParent();
        }
        v[0].performClick();
    }
}
