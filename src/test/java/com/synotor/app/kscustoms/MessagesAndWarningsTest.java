/*
 * Exercises messages, directional push, reading feedback, vehicles and account-book warnings under
 * Robolectric, logging in through Screens.login and opening screens directly. The helpers read
 * list screens through their PullToRefreshListView's adapter rather than the views on screen.
 * settled awaits the app's background requests, and the title's bracketed total is read as the
 * server's count. Some tests depend on one another's effects on shared seeded data, such as read
 * marks and deleted rows, and handle that explicitly.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.car.CarInfoActivity;
import com.synotor.app.kscustoms.activity.dingcan.DingCanQueRenDetailActivity;
import com.synotor.app.kscustoms.activity.dingcan.HistoryRecordActivity;
import com.synotor.app.kscustoms.activity.dingcan.OrderApplyActivity;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.activity.message.DirectionalPushActivity;
import com.synotor.app.kscustoms.activity.message.MessageActivity;
import com.synotor.app.kscustoms.activity.message.MessageReadDetailActivity;
import com.synotor.app.kscustoms.activity.message.ReadingFeedbackActivity;
import com.synotor.app.kscustoms.activity.message.StatisticalDetailActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQDetailActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeDetailActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeYJActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYDetailActivity;
import com.synotor.app.kscustoms.adapter.car.CarAdapter;
import com.synotor.app.kscustoms.domain.CarBean;
import com.synotor.app.kscustoms.domain.CountMsgBean;
import com.synotor.app.kscustoms.domain.MessagePush;
import com.synotor.app.kscustoms.domain.ZcbhHead;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.synotor.app.kscustoms.Screens.login;
import static com.synotor.app.kscustoms.Screens.next;
import static com.synotor.app.kscustoms.Screens.shows;
import static com.synotor.app.kscustoms.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, directional push, reading feedback, vehicles and account-book warnings, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndWarningsTest {

    /** Opens a list screen and waits for its first page (its title then shows the total). */
    private static <T extends Activity> T list(Class<T> screen, Intent intent) {
        // The title gains a bracketed total only once the first page has been answered, so its "("
        // marks the end of loading.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(Waits.until(() -> title(a).contains("(")));
        return a;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private static ListView listView(Activity a) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter these helpers read.
        return ((PullToRefreshListView) a.findViewById(R.id.lv_goods)).getRefreshableView();
    }

    private static BaseAdapter rows(Activity a) {
        ListAdapter ad = listView(a).getAdapter();
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it makes counts and positions refer to data rows only.
        return (BaseAdapter) (ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad);
    }

    private static View row(Activity a, int position) {
        // Asks the adapter for a new view of the position instead of taking the one on screen, so
        // any position can be reached whether or not it is laid out.
        return rows(a).getView(position, null, listView(a));
    }

    private static void search(Activity a, String text, String expectedTitle) {
        EditText box = a.findViewById(R.id.mi_decl_search);
        // The box gets focus both on the view and in the shadow activity before the search action.
        box.requestFocus();
        shadowOf(a).setCurrentFocus(box);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settled();
        // The search succeeds when the title's total equals the expected text, for example 我的消息(1)
        // for a single match.
        assertEquals(expectedTitle, title(a));
    }

    /** Waits for the requests asked for so far: the app's requests run one after another (AsyncTask). */
    private static void settled() {
        // The 600 ms covers the 500 ms delay before a list refresh starts, so the refresh's
        // request is queued before the marker below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // a list refresh starts 500 ms after it is asked for
        AtomicBoolean done = new AtomicBoolean();
        // AsyncTask.execute(Runnable) uses the serial executor, so this marker runs only after
        // every task queued before it has finished.
        AsyncTask.execute(() -> done.set(true));
        Waits.until(done::get);
        // Runs the results those tasks posted back to the main thread, such as adapter updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDelete() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog 确定 is the negative button; checking its text makes sure the delete, not
        // the cancel, is tapped.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Messages page in tens, filter by search, are marked read on opening, and deleted ones stay
     * gone after a new search.
     */
    @Test
    public void messagesSearchPageOpenMarkReadAndDelete() {
        login("qiye");
        MessageActivity m = list(MessageActivity.class, new Intent());
        // The total is the title's digits: a title of 我的消息(12) gives 12.
        int total = Integer.parseInt(title(m).replaceAll("\\D", ""));
        assertEquals(10, rows(m).getCount());
        // Flinging far down reaches the list's end, which loads the next page until every message
        // is listed.
        listView(m).fling(100000);
        assertTrue("the next page is loaded", Waits.until(() -> rows(m).getCount() == total));

        search(m, "培训", "我的消息(1)");
        MessagePush training = (MessagePush) rows(m).getItem(0);
        assertEquals("N", training.getIS_READ());
        ((SwipeLayout) row(m, 0)).getFrontView().performClick();
        Intent open = next();
        assertEquals(MessageReadDetailActivity.class.getName(), open.getComponent().getClassName());
        // The list's own item is updated in place once the read mark is answered.
        assertTrue("marked read", Waits.until(() -> "Y".equals(training.getIS_READ())));
        ShadowToast.reset();
        MessageReadDetailActivity detail = Robolectric.buildActivity(MessageReadDetailActivity.class, open).setup().get();
        settled();
        // No toast after the detail settles means its own read request found the message.
        assertNull("the detail's own read mark finds its message", ShadowToast.getTextOfLatestToast());
        assertEquals(training.getPUSH_TITLE(), ((TextView) detail.findViewById(R.id.tv_push_title)).getText().toString());

        search(m, "查验结果", "我的消息(1)");
        row(m, 0).findViewById(R.id.bt_delete_msg).performClick();
        confirmDelete();
        // Both the title total and the adapter must drop to zero.
        assertTrue(Waits.until(() -> title(m).equals("我的消息(0)") && rows(m).getCount() == 0));
        search(m, "培训", "我的消息(1)");
        // A new search after the delete shows it reached the server: the other message is still
        // found, the deleted one is not.
        search(m, "查验结果", "我的消息(0)");
    }

    /**
     * Two deletes sent before either is answered must each remove their own row.
     */
    @Test
    public void twoMessagesDeletedOneAfterTheOtherAreTheOnesThatLeaveTheList() {
        login("siji");
        MessageActivity m = list(MessageActivity.class, new Intent());
        assertEquals(3, rows(m).getCount());
        // The third message is the one neither delete may touch.
        String kept = ((MessagePush) rows(m).getItem(2)).getMESSAGE_ID();
        // the second is deleted before the first delete is answered
        row(m, 0).findViewById(R.id.bt_delete_msg).performClick();
        confirmDelete();
        // Position 1 still names the second original row, because the first delete has not yet
        // taken row 0 off.
        row(m, 1).findViewById(R.id.bt_delete_msg).performClick();
        confirmDelete();
        assertTrue(Waits.until(() -> title(m).equals("我的消息(1)")));
        assertEquals(1, rows(m).getCount());
        assertEquals(kept, ((MessagePush) rows(m).getItem(0)).getMESSAGE_ID());
        // A freshly opened list confirms the server's state, not just the adapter's.
        MessageActivity again = list(MessageActivity.class, new Intent());
        assertEquals("我的消息(1)", title(again));
        assertEquals(kept, ((MessagePush) rows(again).getItem(0)).getMESSAGE_ID());
    }

    /**
     * Every message type opens its own screen, and that screen shows the record the message names.
     */
    @Test
    public void eachMessageTypeOpensItsScreenShowingItsRecord() {
        Map<String, Class<?>> screens = new HashMap<>();
        for (String t : new String[]{"Y01", "Y02", "Y03"}) screens.put(t, YuYueSQDetailActivity.class);
        for (String t : new String[]{"P01", "P04", "P05"}) screens.put(t, PaiDanZYActivity.class);
        for (String t : new String[]{"P02", "P03", "P06"}) screens.put(t, PaiDanZYDetailActivity.class);
        for (String t : new String[]{"D03", "D04", "D05"}) screens.put(t, HistoryRecordActivity.class);
        screens.put("X01", MessageReadDetailActivity.class);
        screens.put("C01", ZhangCeDetailActivity.class);
        screens.put("D01", OrderApplyActivity.class);
        screens.put("D02", DingCanQueRenDetailActivity.class);
        // A null screen means that tapping this type must start nothing.
        screens.put("000", null);
        // a text of the record each message names, as its screen shows it
        Map<String, String> record = new HashMap<>();
        record.put("Y01", "冷链货物加急查验"); // appointment 202612003
        record.put("Y02", "设备进口加班放行"); // 202612005
        record.put("Y03", "节假日报关单审核"); // 202612002
        record.put("P01", "ZDPL2026120008"); // the lists show their disclosures' numbers
        record.put("P04", "ZDPL2026120003");
        record.put("P05", "ZDPL2026120005");
        record.put("P02", "跨境电商零售进口申报数量差错，主动披露更正。"); // the details their content
        record.put("P03", "保税货物内销未按时申报，主动披露补办手续。");
        record.put("P06", "进口矿产品重量申报差错，主动披露补税。");
        record.put("C01", "C23056000003");
        record.put("D01", "粽子"); // offer DCFB0001 among those to apply for
        record.put("D02", "2026-01-20"); // offer DCFB0002's pick-up days
        record.put("D03", "已取消"); // the officer's cancelled order, in his history
        for (String t : new String[]{"D04", "D05"}) record.put(t, "月饼"); // DCFB0003, in the officer's history
        // Maps each type to the first account whose list showed it.
        Map<String, String> seen = new HashMap<>(); // each type's first recipient
        // each to the role whose screen it opens: the officer who assigns (P04), the one a disclosure is assigned to (P05)
        for (String account : new String[]{"qiye", "haiguan", "keyuan"}) {
            login(account);
            MessageActivity m = list(MessageActivity.class, new Intent());
            listView(m).fling(100000);
            // Loads every page so that every message is checked.
            Waits.until(() -> rows(m).getCount() == Integer.parseInt(title(m).replaceAll("\\D", "")));
            for (int i = 0; i < rows(m).getCount(); i++) {
                MessagePush msg = (MessagePush) rows(m).getItem(i);
                String type = msg.getMESSAGE_TYPE();
                // Any type outside the map fails the test.
                assertTrue(type, screens.containsKey(type));
                if (seen.putIfAbsent(type, account) != null) {
                    continue; // only the first of each type: the older ones are other tests' rows
                }
                // Clearing the started activities makes the next read return only what this tap
                // started, or null if it started nothing.
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                ((SwipeLayout) row(m, i)).getFrontView().performClick();
                Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (screens.get(type) == null) {
                    assertNull(type, open);
                    continue;
                }
                assertEquals(type, screens.get(type).getName(), open.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(screens.get(type).asSubclass(Activity.class), open).setup().get();
                // X01 messages are checked against their own push title rather than a fixed text.
                waitFor(screen, "X01".equals(type) ? msg.getPUSH_TITLE() : record.get(type));
            }
        }
        // All types in the map must have been met across the three accounts.
        assertEquals(screens.keySet(), seen.keySet());
        assertEquals("haiguan", seen.get("P04"));
        assertEquals("keyuan", seen.get("P05"));
    }

    @Test
    public void enterpriseDirectionalPushOpensTheAppointmentAndDeletes() {
        login("qiye");
        DirectionalPushActivity p = Robolectric.buildActivity(DirectionalPushActivity.class, new Intent().putExtra("menuType", "ZCYJ")).setup().get();
        // At least two pushes are required, so the count can drop by one and still be read.
        assertTrue(Waits.until(() -> rows(p).getCount() >= 2));
        int pos = -1;
        for (int i = 0; i < rows(p).getCount(); i++) {
            MessagePush msg = (MessagePush) rows(p).getItem(i);
            assertEquals("X01", msg.getMESSAGE_TYPE());
            // Keeps the position of X01-0004, the message the rest of the test works on.
            if (msg.getMESSAGE_ID().equals("X01-0004")) pos = i;
        }
        assertTrue(pos >= 0);
        final int at = pos;
        int before = rows(p).getCount();
        ((SwipeLayout) row(p, at)).getFrontView().performClick();
        Intent open = next();
        assertEquals(YuYueSQDetailActivity.class.getName(), open.getComponent().getClassName());
        // The Intent carries the extras the appointment detail is opened with.
        assertEquals("YYSL", open.getStringExtra("menuType"));
        assertEquals("CLICK", open.getStringExtra("CLICK"));
        // the message names qiye's appointment 202612002, whose detail shows it
        Activity appointment = Robolectric.buildActivity(YuYueSQDetailActivity.class, open).setup().get();
        waitFor(appointment, "2026-12-14 10:20:00");
        assertTrue(shows(appointment, "节假日报关单审核"));

        row(p, at).findViewById(R.id.bt_delete).performClick();
        confirmDelete();
        assertTrue(Waits.until(() -> rows(p).getCount() == before - 1));
        // A second screen built without extras must list the same reduced set and must not hold
        // X01-0004.
        DirectionalPushActivity again = Robolectric.buildActivity(DirectionalPushActivity.class).setup().get();
        assertTrue(Waits.until(() -> rows(again).getCount() == before - 1));
        for (int i = 0; i < rows(again).getCount(); i++) {
            assertTrue(!"X01-0004".equals(((MessagePush) rows(again).getItem(i)).getMESSAGE_ID()));
        }
    }

    /**
     * Linear search over the adapter's items; null when the message is not listed.
     */
    private static CountMsgBean feedbackRow(ReadingFeedbackActivity f, String messageId) {
        for (int i = 0; i < rows(f).getCount(); i++) {
            if (messageId.equals(((CountMsgBean) rows(f).getItem(i)).getMESSAGE_ID())) return (CountMsgBean) rows(f).getItem(i);
        }
        return null;
    }

    @Test
    public void customsReadingFeedbackCountsTheReadMarksAndListsTheReaders() {
        login("haiguan");
        ReadingFeedbackActivity f = list(ReadingFeedbackActivity.class, new Intent());
        assertEquals(1, feedbackRow(f, "X01-0002").getREAD_COUNT());
        assertEquals(2, feedbackRow(f, "X01-0002").getUNREAD_COUNT());

        login("cangzhu");
        MessageActivity m = list(MessageActivity.class, new Intent());
        search(m, "监管作业", "我的消息(1)");
        ((SwipeLayout) row(m, 0)).getFrontView().performClick();
        // Opening the message as the warehouse user marks it read, raising the read count from 1
        // to 2 and lowering the unread count from 2 to 1.
        assertTrue(Waits.until(() -> "Y".equals(((MessagePush) rows(m).getItem(0)).getIS_READ())));

        login("haiguan");
        ReadingFeedbackActivity again = list(ReadingFeedbackActivity.class, new Intent());
        CountMsgBean counted = feedbackRow(again, "X01-0002");
        assertEquals(2, counted.getREAD_COUNT());
        assertEquals(1, counted.getUNREAD_COUNT());
        for (int i = 0; i < rows(again).getCount(); i++) {
            assertEquals("X01", ((CountMsgBean) rows(again).getItem(i)).getMESSAGE_TYPE());
        }
        ShadowToast.reset();
        for (int i = 0; i < rows(again).getCount(); i++) {
            // Identity comparison finds the row of the very item already checked.
            if (rows(again).getItem(i) == counted) row(again, i).findViewById(R.id.front).performClick();
        }
        Intent open = next();
        assertEquals(StatisticalDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(StatisticalDetailActivity.class, open).setup().get();
        // The statistics list loads asynchronously; at first it holds two entries.
        assertTrue(Waits.until(() -> s.findViewById(R.id.lv_statistical) != null
                && ((ListView) s.findViewById(R.id.lv_statistical)).getAdapter() != null
                && ((ListView) s.findViewById(R.id.lv_statistical)).getAdapter().getCount() == 2));
        // A null toast shows that opening the statistics sent no failing request.
        assertNull("opening marks nothing of the customs user's and fails nothing", ShadowToast.getTextOfLatestToast());
        assertEquals("未读(1)", ((TextView) s.findViewById(R.id.rb_unread)).getText().toString());
        // The unread tab filters to one reader, the all tab shows all three.
        s.findViewById(R.id.rb_unread).performClick();
        ListView readers = s.findViewById(R.id.lv_statistical);
        assertEquals(1, readers.getAdapter().getCount());
        View unread = readers.getAdapter().getView(0, null, readers);
        assertEquals("食堂管理员", ((TextView) unread.findViewById(R.id.tv_content_name)).getText().toString());
        s.findViewById(R.id.rb_all).performClick();
        assertEquals(3, ((ListView) s.findViewById(R.id.lv_statistical)).getAdapter().getCount());
    }

    /**
     * Position of the vehicle with this plate in the adapter, or -1 when it is not listed.
     */
    private static int carAt(CarInfoActivity c, String carNo) {
        for (int i = 0; i < rows(c).getCount(); i++) {
            if (carNo.equals(((CarBean) rows(c).getItem(i)).getCAR_NO())) return i;
        }
        return -1;
    }

    @Test
    public void driverAddsSwitchesAndDeletesAVehicle() {
        login("siji");
        CarInfoActivity c = list(CarInfoActivity.class, new Intent());
        assertEquals("another company's vehicle is not listed", -1, carAt(c, "苏A88888"));
        int before = rows(c).getCount();
        String total = title(c);

        c.findViewById(R.id.im_fabu).performClick();
        PopupWindow form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        form.getContentView().findViewById(R.id.btn_save).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        // An empty plate is refused with the form still open.
        assertTrue("an empty plate is refused", form.isShowing());
        ((EditText) form.getContentView().findViewById(R.id.et_carno)).setText("苏E2468A");
        form.getContentView().findViewById(R.id.btn_save).performClick();
        assertTrue(Waits.until(() -> carAt(c, "苏E2468A") >= 0 && rows(c).getCount() == before + 1));
        // A new vehicle starts with USED_FLAG 1.
        assertEquals("1", ((CarBean) rows(c).getItem(carAt(c, "苏E2468A"))).getUSED_FLAG());

        // Each toggle refreshes the rows, so the position is looked up again every time.
        row(c, carAt(c, "苏E2468A")).findViewById(R.id.iv_switch).performClick();
        assertTrue("switched off", Waits.until(() -> carAt(c, "苏E2468A") >= 0
                && "0".equals(((CarBean) rows(c).getItem(carAt(c, "苏E2468A"))).getUSED_FLAG())));
        row(c, carAt(c, "苏E2468A")).findViewById(R.id.iv_switch).performClick();
        assertTrue("switched on", Waits.until(() -> carAt(c, "苏E2468A") >= 0
                && "1".equals(((CarBean) rows(c).getItem(carAt(c, "苏E2468A"))).getUSED_FLAG())));

        row(c, carAt(c, "苏E2468A")).findViewById(R.id.bt_delete_msg).performClick();
        confirmDelete();
        assertTrue(Waits.until(() -> carAt(c, "苏E2468A") < 0));
        c.refresh(); // its answer brings the total back (the delete only took the row off)
        // The refresh must restore both the title's total and the row count.
        assertTrue(Waits.until(() -> title(c).equals(total) && rows(c).getCount() == before));
        assertEquals(-1, carAt(c, "苏E2468A"));
    }

    @Test
    public void aDriverCannotSwitchAnotherCompanysVehicle() {
        login("siji");
        CarInfoActivity c = list(CarInfoActivity.class, new Intent());
        ShadowToast.reset();
        ((CarAdapter) rows(c)).stopOrStarCar("3", "0", null, "CarDriverSave");
        assertTrue(Waits.until(() -> "记录不存在！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void accountBookWarningsPerTypeAndTheirDetail() {
        login("haiguan");
        // Pairs each menuType with the EMS_TYPE its rows must carry.
        String[][] types = {{"QWZC", "E"}, {"QWSC", "CB"}, {"QNZC", "HE"}, {"QTZC", "Q"}};
        for (String[] t : types) {
            ZhangCeYJActivity w = list(ZhangCeYJActivity.class, new Intent().putExtra("menuType", t[0]));
            assertTrue(t[0], rows(w).getCount() > 0);
            for (int i = 0; i < rows(w).getCount(); i++) {
                assertEquals(t[0], t[1], ((ZcbhHead) rows(w).getItem(i)).getEMS_TYPE());
            }
        }
        ZhangCeYJActivity w = list(ZhangCeYJActivity.class, new Intent().putExtra("menuType", "QWZC"));
        // Searching 000002 leaves exactly one book, 区外账册(1).
        search(w, "000002", "区外账册(1)");
        row(w, 0).findViewById(R.id.ll_item).performClick();
        Intent open = next();
        assertEquals(ZhangCeDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(ZhangCeDetailActivity.class, open).setup().get();
        // The detail is read right after setup, so its fields come from the opening Intent or load
        // synchronously.
        assertEquals("E23056000002", ((TextView) d.findViewById(R.id.tv_ems_no)).getText().toString());
        assertEquals("三级预警", ((TextView) d.findViewById(R.id.tv_yj_step)).getText().toString());
    }
}
