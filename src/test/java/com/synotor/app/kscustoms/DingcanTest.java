package com.synotor.app.kscustoms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.dingcan.DingCanQueRenDetailActivity;
import com.synotor.app.kscustoms.activity.dingcan.DingcanMainActivity;
import com.synotor.app.kscustoms.activity.dingcan.DingcanQueRenActivity;
import com.synotor.app.kscustoms.activity.dingcan.DingcanTJDetailActivity;
import com.synotor.app.kscustoms.activity.dingcan.DingcanTJListActivity;
import com.synotor.app.kscustoms.activity.dingcan.HistoryRecordActivity;
import com.synotor.app.kscustoms.activity.dingcan.OrderAddActivity;
import com.synotor.app.kscustoms.activity.dingcan.OrderApplyActivity;
import com.synotor.app.kscustoms.activity.dingcan.OrderApplyDetailActivity2;
import com.synotor.app.kscustoms.activity.dingcan.OrderPublicActivity;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meal ordering (订餐): the canteen's hub, offers, confirmations and statistics, and the customs officer's applications. */
@RunWith(RobolectricTestRunner.class)
public class DingcanTest {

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
        return next();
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
        T a = Robolectric.buildActivity(screen).setup().get();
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

    /** Taps the first visible view showing text, or the view around it that takes the tap. */
    static void tap(View root, String text) {
        View v = showing(root, text, false).get(0);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static String day(int fromToday) {
        return java.time.LocalDate.now().plusDays(fromToday).toString();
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

    @Test
    public void canteenHubOpensItsThreeTiles() {
        HomeActivity home = open(HomeActivity.class, login("shitang"));
        Waits.until(() -> home.findViewById(R.id.LL_DCGL_ST).isShown());
        home.findViewById(R.id.LL_DCGL_ST).performClick();
        DingcanMainActivity hub = open(DingcanMainActivity.class, next());
        String[][] tiles = {{"订餐发布", OrderPublicActivity.class.getName()}, {"订餐确认", DingcanQueRenActivity.class.getName()},
                {"订餐统计", DingcanTJListActivity.class.getName()}};
        for (String[] tile : tiles) {
            tap(hub.getWindow().getDecorView(), tile[0]);
            assertEquals(tile[1], next().getComponent().getClassName());
        }
    }

    @Test
    public void canteenPublishesAnOfferAndCancelsIt() {
        login("shitang");
        OrderAddActivity add = Robolectric.buildActivity(OrderAddActivity.class).setup().get();
        add.findViewById(R.id.bt_add).performClick();
        assertEquals("食品名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_FOOD_NAME)).setText("发布测试包子");
        ((TextView) add.findViewById(R.id.tv_SPEC_NAME)).setText("6只/袋");
        ((TextView) add.findViewById(R.id.tv_GET_DL_DATES1)).setText(day(3));
        add.findViewById(R.id.iv_dateAdd).performClick();
        ((TextView) add.findViewById(R.id.tv_GET_DL_DATES2)).setText(day(4));
        add.findViewById(R.id.bt_add).performClick();
        assertEquals("截至申请日期不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_ORDERING_DL_DAT)).setText(day(0));
        add.findViewById(R.id.bt_add).performClick();
        assertTrue("the form closes once published", Waits.until(add::isFinishing));

        OrderPublicActivity list = searched(OrderPublicActivity.class, "发布测试包子");
        View offer = row(list.getWindow().getDecorView(), "发布测试包子");
        assertEquals(1, showing(offer, "已发布", false).size());
        assertEquals(1, showing(offer, day(3) + "  " + day(4), false).size());
        offer.findViewById(R.id.bt_cancelOrdering).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> !showing(row(list.getWindow().getDecorView(), "发布测试包子"), "已取消", false).isEmpty()));
        // the cancel is stored: a new list shows it, and the customs officer's list of offers no longer has it
        OrderPublicActivity again = searched(OrderPublicActivity.class, "发布测试包子");
        assertEquals(1, showing(row(again.getWindow().getDecorView(), "发布测试包子"), "已取消", false).size());
        OrderApplyActivity offers = Robolectric.buildActivity(OrderApplyActivity.class).setup().get();
        waitFor(offers, "粽子");
        assertFalse(shows(offers, "发布测试包子"));
    }

    /** Opens the application screen for an offer from the customs officer's list, with its rows loaded. */
    private static OrderApplyDetailActivity2 applyFor(String food) {
        OrderApplyActivity offers = searched(OrderApplyActivity.class, food);
        row(offers.getWindow().getDecorView(), food).findViewById(R.id.bt_shenqin).performClick();
        OrderApplyDetailActivity2 d = open(OrderApplyDetailActivity2.class, next());
        Waits.until(() -> ((TextView) d.findViewById(R.id.tv_time1)).length() > 0);
        return d;
    }

    private static void submit(OrderApplyDetailActivity2 d) {
        d.findViewById(R.id.bt_shenqin).performClick();
        assertTrue(Waits.until(d::isFinishing));
        assertEquals("订餐申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officerAppliesChangesTheCountAndWithdraws() {
        login("haiguan");
        OrderApplyDetailActivity2 d = applyFor("汤圆");
        assertEquals("2099-02-10", ((TextView) d.findViewById(R.id.tv_time1)).getText().toString());
        assertEquals("待预定", ((TextView) d.findViewById(R.id.tv_ORDERING_STATUS_NAME1)).getText().toString());
        d.findViewById(R.id.tv_plus1).performClick();
        d.findViewById(R.id.tv_plus1).performClick();
        submit(d);

        d = applyFor("汤圆");
        assertEquals("待确认", ((TextView) d.findViewById(R.id.tv_ORDERING_STATUS_NAME1)).getText().toString());
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_now_number1)).getText().toString());
        assertEquals("订餐修改", ((TextView) d.findViewById(R.id.bt_shenqin)).getText().toString());
        d.findViewById(R.id.tv_plus1).performClick();
        submit(d);

        d = applyFor("汤圆");
        assertEquals("3", ((TextView) d.findViewById(R.id.tv_now_number1)).getText().toString());
        for (int i = 0; i < 3; i++) {
            d.findViewById(R.id.tv_reduce1).performClick();
        }
        submit(d);

        d = applyFor("汤圆");
        assertEquals("待预定", ((TextView) d.findViewById(R.id.tv_ORDERING_STATUS_NAME1)).getText().toString());
        assertEquals("0", ((TextView) d.findViewById(R.id.tv_now_number1)).getText().toString());
    }

    @Test
    public void anOfferPastItsDeadlineTakesNoApplication() {
        login("haiguan");
        OrderApplyDetailActivity2 d = applyFor("饺子");
        TextView button = d.findViewById(R.id.bt_shenqin);
        assertEquals("申请超时", button.getText().toString());
        assertFalse(button.isEnabled());
        assertFalse(d.findViewById(R.id.tv_now_number1).isEnabled());
    }

    @Test
    public void officerSeesTheHistoryOfTheirApplications() {
        login("haiguan");
        HistoryRecordActivity h = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        waitFor(h, "月饼  x  2");
        assertEquals(1, showing(row(h.getWindow().getDecorView(), "月饼  x  2"), "已确认", false).size());
        assertEquals(1, showing(row(h.getWindow().getDecorView(), "月饼  x  1"), "已领取", false).size());
        assertFalse("only the officer's own", shows(h, "月饼  x  3"));
    }

    /** The page of tab n of a screen with date tabs. */
    static View page(android.support.v4.app.FragmentActivity a, int n) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + n).getView();
    }

    @Test
    public void canteenConfirmsAndCancelsOrdersOneByOneAndAllAtOnce() {
        login("shitang");
        DingcanQueRenActivity list = searched(DingcanQueRenActivity.class, "饺子");
        tap(list.getWindow().getDecorView(), "饺子");
        DingCanQueRenDetailActivity d = open(DingCanQueRenDetailActivity.class, next());
        View day1 = page(d, 0), day2 = page(d, 1);
        assertTrue(Waits.until(() -> showing(day1, "张三", false).size() == 1 && showing(day2, "王五", false).size() == 1));
        row(day1, "李四").findViewById(R.id.bt_qr).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> showing(day1, "李四", false).isEmpty()));
        row(day1, "张三").findViewById(R.id.btn_qx).performClick();
        confirmPopup("出差");
        assertTrue(Waits.until(() -> showing(day1, "张三", false).isEmpty()));

        // the second date: a long press turns its list to batch mode, then all are selected and confirmed
        tap(d.getWindow().getDecorView(), "2026-01-21");
        assertTrue(Waits.until(() -> d.getCurrentFragment() != null && d.getCurrentFragment().getView() == day2));
        row(day2, "王五").findViewById(R.id.item).performLongClick();
        tap(day2, "全选");
        tap(day2, "批量确认");
        confirmPopup(null);
        assertTrue(Waits.until(() -> showing(day2, "饺子", true).isEmpty()));

        // stored: the statistics count one confirmed order on the first date (the other cancelled), three on the second
        DingcanTJListActivity stats = searched(DingcanTJListActivity.class, "饺子");
        tap(stats.getWindow().getDecorView(), "饺子");
        DingcanTJDetailActivity t = open(DingcanTJDetailActivity.class, next());
        waitFor(t, "合计数量：6 ; 总人数：3 ; 已确认：3 ; 待确认：0");
        assertTrue(shows(t, "合计数量：1 ; 总人数：1 ; 已确认：1 ; 待确认：0"));
    }

    @Test
    public void statisticsTotalThePendingAndConfirmedOrdersPerDate() {
        login("shitang");
        DingcanTJListActivity list = searched(DingcanTJListActivity.class, "月饼");
        tap(list.getWindow().getDecorView(), "月饼");
        DingcanTJDetailActivity d = open(DingcanTJDetailActivity.class, next());
        waitFor(d, "合计数量");
        assertTrue(shows(d, "合计数量：9 ; 总人数：3 ; 已确认：2 ; 待确认：1"));
    }
}
