/*
 * Exercises the meal-ordering screens under Robolectric, switching between the canteen account and
 * officer accounts with login() before opening any screen. Each test reaches a screen by tapping a
 * tile, row or button and opening the activity named by the Intent that next() yields, then polls
 * with Waits.until because lists, saves and totals arrive asynchronously. Results are checked
 * through toasts and the texts shown in list rows. The tests rely on seeded offers such as 汤圆, 饺子
 * and 月饼. The cases that publish or confirm create their own offers so the seeded rows other tests
 * read stay unchanged.
 */
package com.synotor.app.kscustoms;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.synotor.app.kscustoms.Screens.*;

/** Meal ordering (订餐): the canteen's hub, offers, confirmations and statistics, and the customs officer's applications. */
@RunWith(RobolectricTestRunner.class)
public class DingcanTest {

    @Test
    public void canteenHubOpensItsThreeTiles() {
        // login returns the Intent the home screen is opened with, so the account is in place
        // before the first screen is built.
        HomeActivity home = open(HomeActivity.class, login("shitang"));
        // The canteen tile shows only after the home screen has loaded, so clicking earlier would
        // hit a hidden view.
        Waits.until(() -> home.findViewById(R.id.LL_DCGL_ST).isShown());
        home.findViewById(R.id.LL_DCGL_ST).performClick();
        DingcanMainActivity hub = open(DingcanMainActivity.class, next());
        // Each pair holds a tile label and the activity its tap must start; the loop compares that
        // class name with the component of the started Intent.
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
        // setup() drives the activity through create, start and resume, so the form's views and
        // click listeners exist before the first click.
        OrderAddActivity add = Robolectric.buildActivity(OrderAddActivity.class).setup().get();
        // An empty form fails first on the food name, so validation checks the name before any
        // date.
        add.findViewById(R.id.bt_add).performClick();
        assertEquals("食品名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_FOOD_NAME)).setText("发布测试包子");
        ((TextView) add.findViewById(R.id.tv_SPEC_NAME)).setText("6只/袋");
        ((TextView) add.findViewById(R.id.tv_GET_DL_DATES1)).setText(day(3));
        // The second pickup date field is filled only after this tap; the list row later shows
        // both dates joined by two spaces.
        add.findViewById(R.id.iv_dateAdd).performClick();
        ((TextView) add.findViewById(R.id.tv_GET_DL_DATES2)).setText(day(4));
        add.findViewById(R.id.bt_add).performClick();
        // With name, spec and both dates filled, validation stops at the missing application
        // deadline.
        assertEquals("截至申请日期不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_ORDERING_DL_DAT)).setText(day(0));
        add.findViewById(R.id.bt_add).performClick();
        // Closing the form is the only sign the publish succeeded; it happens asynchronously,
        // hence the poll.
        assertTrue("the form closes once published", Waits.until(add::isFinishing));

        // A fresh list searched for the new name, so the row is found however many seeded offers
        // the list holds.
        OrderPublicActivity list = searched(OrderPublicActivity.class, "发布测试包子");
        View offer = row(list.getWindow().getDecorView(), "发布测试包子");
        assertEquals(1, showing(offer, "已发布", false).size());
        assertEquals(1, showing(offer, day(3) + "  " + day(4), false).size());
        offer.findViewById(R.id.bt_cancelOrdering).performClick();
        // Passing null answers the confirmation popup without typing a reason; the cancels further
        // down pass one.
        confirmPopup(null);
        // The row is looked up again on every poll, since the list may rebuild its rows once the
        // cancel is answered.
        assertTrue(Waits.until(() -> !showing(row(list.getWindow().getDecorView(), "发布测试包子"), "已取消", false).isEmpty()));
        // the cancel is stored: a new list shows it, and the customs officer's list of offers no longer has it
        OrderPublicActivity again = searched(OrderPublicActivity.class, "发布测试包子");
        assertEquals(1, showing(row(again.getWindow().getDecorView(), "发布测试包子"), "已取消", false).size());
        OrderApplyActivity offers = Robolectric.buildActivity(OrderApplyActivity.class).setup().get();
        // Waiting for the seeded 粽子 offer proves the officer's list has loaded, so the absence
        // check below cannot pass on an empty list.
        waitFor(offers, "粽子");
        assertFalse(shows(offers, "发布测试包子"));
    }

    /** Opens the application screen for an offer from the customs officer's list, with its rows loaded. */
    private static OrderApplyDetailActivity2 applyFor(String food) {
        OrderApplyActivity offers = searched(OrderApplyActivity.class, food);
        row(offers.getWindow().getDecorView(), food).findViewById(R.id.bt_shenqin).performClick();
        OrderApplyDetailActivity2 d = open(OrderApplyDetailActivity2.class, next());
        // tv_time1 stays empty until the offer's rows arrive, so reading counts or statuses before
        // this would see blank text.
        Waits.until(() -> ((TextView) d.findViewById(R.id.tv_time1)).length() > 0);
        return d;
    }

    /**
     * Presses the apply button, waits for the screen to close and checks the success toast; it
     * serves a first application, a change and a withdrawal to zero alike.
     */
    private static void submit(OrderApplyDetailActivity2 d) {
        d.findViewById(R.id.bt_shenqin).performClick();
        assertTrue(Waits.until(d::isFinishing));
        assertEquals("订餐申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officerAppliesChangesTheCountAndWithdraws() {
        login("haiguan");
        OrderApplyDetailActivity2 d = applyFor("汤圆");
        // Before any application the first row shows the offer's first pickup date and the 待预定
        // status.
        assertEquals("2099-02-10", ((TextView) d.findViewById(R.id.tv_time1)).getText().toString());
        assertEquals("待预定", ((TextView) d.findViewById(R.id.tv_ORDERING_STATUS_NAME1)).getText().toString());
        // Two plus taps take the count from 0 to 2.
        d.findViewById(R.id.tv_plus1).performClick();
        d.findViewById(R.id.tv_plus1).performClick();
        submit(d);

        // Reopened from the list, so the status, count and button label come from the stored
        // application rather than the previous screen.
        d = applyFor("汤圆");
        assertEquals("待确认", ((TextView) d.findViewById(R.id.tv_ORDERING_STATUS_NAME1)).getText().toString());
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_now_number1)).getText().toString());
        assertEquals("订餐修改", ((TextView) d.findViewById(R.id.bt_shenqin)).getText().toString());
        // One more tap: 2 + 1 = 3.
        d.findViewById(R.id.tv_plus1).performClick();
        submit(d);

        d = applyFor("汤圆");
        assertEquals("3", ((TextView) d.findViewById(R.id.tv_now_number1)).getText().toString());
        // Three reduce taps take the stored 3 back to 0; submitting zero withdraws the
        // application, so the reopened screen shows 待预定 again.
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
        // The seeded 饺子 offer has a deadline that has passed, so the button is relabelled and
        // disabled and the count cannot be edited.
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
        // History rows join the food name and count as "name  x  count".
        waitFor(h, "月饼  x  2");
        assertEquals(1, showing(row(h.getWindow().getDecorView(), "月饼  x  2"), "已确认", false).size());
        assertEquals(1, showing(row(h.getWindow().getDecorView(), "月饼  x  1"), "已领取", false).size());
        // 月饼 x 3 is seeded for another officer and must not appear.
        assertFalse("only the officer's own", shows(h, "月饼  x  3"));
    }

    @Test
    public void canteenConfirmsAndCancelsOrdersOneByOneAndAllAtOnce() {
        login("shitang");
        DingcanQueRenActivity list = searched(DingcanQueRenActivity.class, "饺子");
        tap(list.getWindow().getDecorView(), "饺子");
        DingCanQueRenDetailActivity d = open(DingCanQueRenDetailActivity.class, next());
        // Pages 0 and 1 hold the order lists for the offer's first and second pickup dates.
        View day1 = page(d, 0), day2 = page(d, 1);
        assertTrue(Waits.until(() -> showing(day1, "张三", false).size() == 1 && showing(day2, "王五", false).size() == 1));
        // bt_qr confirms a single order; a confirmed row leaves the pending list.
        row(day1, "李四").findViewById(R.id.bt_qr).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> showing(day1, "李四", false).isEmpty()));
        row(day1, "张三").findViewById(R.id.btn_qx).performClick();
        // A cancel needs a reason, typed into the popup before it is confirmed.
        confirmPopup("出差");
        assertTrue(Waits.until(() -> showing(day1, "张三", false).isEmpty()));

        // the second date: a long press turns its list to batch mode, then all are selected and confirmed
        tap(d.getWindow().getDecorView(), "2026-01-21");
        // Tapping the date tab switches pages asynchronously; the batch taps below must wait until
        // the second page is the current fragment's view.
        assertTrue(Waits.until(() -> d.getCurrentFragment() != null && d.getCurrentFragment().getView() == day2));
        // The long press shows the 全选 and 批量确认 controls on this page.
        row(day2, "王五").findViewById(R.id.item).performLongClick();
        tap(day2, "全选");
        tap(day2, "批量确认");
        confirmPopup(null);
        // No row on the page mentions the food any longer, so every order of the second date was
        // confirmed.
        assertTrue(Waits.until(() -> showing(day2, "饺子", true).isEmpty()));

        // stored: the statistics count one confirmed order on the first date (the other cancelled), three on the second
        DingcanTJListActivity stats = searched(DingcanTJListActivity.class, "饺子");
        tap(stats.getWindow().getDecorView(), "饺子");
        DingcanTJDetailActivity t = open(DingcanTJDetailActivity.class, next());
        // Summary format: total quantity, number of people, confirmed and pending. The second date
        // has 6 items from 3 people, all confirmed.
        waitFor(t, "合计数量：6 ; 总人数：3 ; 已确认：3 ; 待确认：0");
        assertTrue(shows(t, "合计数量：1 ; 总人数：1 ; 已确认：1 ; 待确认：0"));
    }

    @Test
    public void aBatchConfirmAfterASingleConfirmTakesTheOrderTheCanteenChecked() {
        // an offer of its own with three orders on one date, so the other cases keep their rows
        login("shitang");
        OrderAddActivity add = Robolectric.buildActivity(OrderAddActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.tv_FOOD_NAME)).setText("批量测试馄饨");
        ((TextView) add.findViewById(R.id.tv_SPEC_NAME)).setText("1碗");
        ((TextView) add.findViewById(R.id.tv_GET_DL_DATES1)).setText(day(3));
        ((TextView) add.findViewById(R.id.tv_ORDERING_DL_DAT)).setText(day(0));
        add.findViewById(R.id.bt_add).performClick();
        assertTrue(Waits.until(add::isFinishing));
        // Each of the three accounts orders one bowl, leaving three pending orders on the single
        // date.
        for (String officer : new String[] {"haiguan", "wangfang", "chayan"}) {
            login(officer);
            OrderApplyDetailActivity2 a = applyFor("批量测试馄饨");
            a.findViewById(R.id.tv_plus1).performClick();
            submit(a);
        }

        // the second row is checked in batch mode, the first is confirmed alone, then the batch is confirmed
        login("shitang");
        DingcanQueRenActivity list = searched(DingcanQueRenActivity.class, "批量测试馄饨");
        tap(list.getWindow().getDecorView(), "批量测试馄饨");
        DingCanQueRenDetailActivity d = open(DingCanQueRenDetailActivity.class, next());
        View day = page(d, 0);
        assertTrue(Waits.until(() -> showing(day, "批量测试馄饨", true).size() == 3));
        // The row's parent is the ListView; the names are read in displayed order so the test does
        // not depend on how the rows are sorted.
        ListView orders = (ListView) row(day, "王芳").getParent();
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) orders.getChildAt(i).findViewById(R.id.tv_ORDERING_PERSON_NAME)).getText().toString();
        }
        // The first long press enters batch mode, where checkboxes appear on the rows.
        row(day, names[0]).findViewById(R.id.item).performLongClick();
        assertTrue(Waits.until(() -> row(day, names[1]).findViewById(R.id.ck_select).isShown()));
        row(day, names[1]).findViewById(R.id.ck_select).performClick();
        // A second long press leaves batch mode, bringing back the row's own confirm button while
        // the second row stays checked.
        row(day, names[0]).findViewById(R.id.item).performLongClick();
        assertTrue(Waits.until(() -> row(day, names[0]).findViewById(R.id.bt_qr).isShown()));
        row(day, names[0]).findViewById(R.id.bt_qr).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> showing(day, names[0], false).isEmpty()));
        // Batch mode is entered again from the third row, which is not checked.
        row(day, names[2]).findViewById(R.id.item).performLongClick();
        tap(day, "批量确认");
        confirmPopup(null);
        // The batch confirm takes the row checked before the single confirm and leaves the
        // unchecked third row pending.
        assertTrue(Waits.until(() -> showing(day, names[1], false).isEmpty()));
        assertEquals(1, showing(day, names[2], false).size());

        // stored: two confirmed, the third still pending
        DingcanTJListActivity stats = searched(DingcanTJListActivity.class, "批量测试馄饨");
        tap(stats.getWindow().getDecorView(), "批量测试馄饨");
        // 3 orders from 3 people: two confirmed, one pending.
        waitFor(open(DingcanTJDetailActivity.class, next()), "合计数量：3 ; 总人数：3 ; 已确认：2 ; 待确认：1");
    }

    @Test
    public void statisticsTotalThePendingAndConfirmedOrdersPerDate() {
        login("shitang");
        DingcanTJListActivity list = searched(DingcanTJListActivity.class, "月饼");
        tap(list.getWindow().getDecorView(), "月饼");
        DingcanTJDetailActivity d = open(DingcanTJDetailActivity.class, next());
        // Waiting for the summary label first means the full line below is checked only once the
        // totals have loaded.
        waitFor(d, "合计数量");
        assertTrue(shows(d, "合计数量：9 ; 总人数：3 ; 已确认：2 ; 待确认：1"));
    }

    @Test
    public void turningThePhoneOnTheStatisticsKeepsEachDatesTotals() {
        login("shitang");
        DingcanTJListActivity list = searched(DingcanTJListActivity.class, "月饼");
        tap(list.getWindow().getDecorView(), "月饼");
        // The controller is kept so the activity can be recreated as on a rotation.
        org.robolectric.android.controller.ActivityController<DingcanTJDetailActivity> c = Robolectric.buildActivity(DingcanTJDetailActivity.class, next()).setup();
        waitFor(c.get(), "合计数量：9 ; 总人数：3");
        // recreate() destroys the activity and builds it again with the same Intent, so the totals
        // must be loaded or restored anew.
        c.recreate();
        waitFor(c.get(), "合计数量：9 ; 总人数：3 ; 已确认：2 ; 待确认：1");
    }

    @Test
    public void aDatesOrdersAreListedOnceWhenThePagerComesBackToIt() {
        // an offer with four pickup dates, opened as the statistics list opens it: the pager keeps two pages on each side
        login("shitang");
        // The Intent carries the offer number and its four pickup dates separated by semicolons,
        // as the statistics list passes them.
        DingcanTJDetailActivity d = open(DingcanTJDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DingcanTJDetailActivity.class)
                .putExtra("gateJobNo", "DCFB0003").putExtra("dateArr", "2025-10-01;2025-10-02;2025-10-03;2025-10-04"));
        waitFor(d, "合计数量：9 ; 总人数：3");
        // the pager moves to the last date and back (without the slide, which the host draws no frames for)
        android.support.v4.view.ViewPager pager = d.findViewById(R.id.mViewPager);
        // From index 3, with two pages kept on each side, index 0 lies 3 away and is destroyed, so
        // page(d, 0) becomes null.
        pager.setCurrentItem(3, false);
        assertTrue(Waits.until(() -> page(d, 0) == null));
        // Going back to index 0 builds the page again, which asks for its orders once more.
        pager.setCurrentItem(0, false);
        // the page is built again and asks again: its answer is in once the wait dialog is gone
        assertTrue(Waits.until(() -> page(d, 0) != null && page(d, 0).isShown() && !ShadowDialog.getLatestDialog().isShowing()));
        ListView orders = (ListView) row(page(d, 0), "王五").getParent();
        // Header and footer views are subtracted, leaving exactly the three orders: a page loaded
        // again must not list its rows a second time.
        assertEquals(3, orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
    }
}
