/*
 * Drives the appointment and disclosure screens as each role would, switching users with
 * Screens.login and building screens with open. Most steps go through search. It clears the list
 * title, types into the search box, fires the search action and waits until the title ends in the
 * expected row count. confirm fills and confirms the popup that a row button opened; given a list,
 * it also waits for that list's title to be set again. Results of child screens are handed back
 * with receiveResult, because the tests build every activity themselves. pick works the latest
 * dialog, and text reads a TextView by id.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.DepartMentListActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueAddActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueCXActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueModifyActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQDetailActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYDetailActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PiLuCXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.synotor.app.kscustoms.Screens.clickable;
import static com.synotor.app.kscustoms.Screens.find;
import static com.synotor.app.kscustoms.Screens.login;
import static com.synotor.app.kscustoms.Screens.next;
import static com.synotor.app.kscustoms.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appointments (预约管理) and active disclosure (主动披露) against the stub backend: each role's lists, actions,
 * queries and details. Each test works on seeded records no other test changes (see stubs/data).
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentAndDisclosureTest {

    @Test
    public void enterpriseAddsEditsSubmitsAndDeletesAppointments() {
        login("qiye");
        // The same YuYueSQActivity serves as the enterprise's application list with menuType YYSQ,
        // and as customs' acceptance list with YYSL.
        YuYueSQActivity list = open(YuYueSQActivity.class, new Intent().putExtra("menuType", "YYSQ"));
        list.findViewById(R.id.im_fabu).performClick();
        // The starting intent is kept because receiveResult needs the request that opened the
        // child screen.
        Intent addIntent = next();
        YuYueAddActivity add = open(YuYueAddActivity.class, addIntent);
        add.findViewById(R.id.btn_shenqin).performClick();
        // With nothing chosen, submitting stops at the first missing field, the department.
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.ll_department).performClick();
        Intent departIntent = next();
        DepartMentListActivity departs = open(DepartMentListActivity.class, departIntent);
        // The department list loads asynchronously, so the row is awaited before it is tapped.
        assertTrue(Waits.until(() -> find(departs.getWindow().getDecorView(), "保税科") != null));
        clickable(find(departs.getWindow().getDecorView(), "保税科")).performClick();
        assertTrue(departs.isFinishing());
        // A built activity does not pass its result back to the screen that started it, so the
        // department screen's result code and data are delivered by hand.
        shadowOf(add).receiveResult(departIntent, shadowOf(departs).getResultCode(), shadowOf(departs).getResultIntent());
        add.findViewById(R.id.ll_booking_date).performClick();
        // The year after the current one, so the booking date picked lies in the future whenever
        // the test runs.
        String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        pick(nextYear, "确定");
        add.findViewById(R.id.ll_booking_period_begin).performClick();
        // Hour 18 and minute 30 here, then 19 and 45, which the list later shows as 18:30-19:45.
        pick("18", "30", "确定");
        add.findViewById(R.id.ll_booking_period_end).performClick();
        pick("19", "45", "确定");
        ((EditText) add.findViewById(R.id.ed_overtime_reason)).setText("测试加班查验");
        ((EditText) add.findViewById(R.id.ed_goods_owner)).setText("测试货主甲公司");
        add.findViewById(R.id.btn_shenqin).performClick();
        assertTrue(Waits.until(add::isFinishing));
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);

        // The owner name typed above is the search text, so exactly one row must match it.
        View row = search(list, "测试货主甲公司", 1);
        assertEquals("暂存", text(row, R.id.tv_stepName));
        assertEquals("18:30-19:45", text(row, R.id.tv_bookingPeriod));
        // The number is read from the row because the backend assigns it; every later step finds
        // the record by it.
        String number = text(row, R.id.tv_dzbh);
        row.findViewById(R.id.btn_xiugai).performClick();
        // next() gives the intent that the modify button started.
        YuYueModifyActivity modify = open(YuYueModifyActivity.class, next());
        assertEquals("保税科", text(modify.getWindow().getDecorView(), R.id.tv_department));
        ((EditText) modify.findViewById(R.id.ed_overtime_reason)).setText("测试夜间查验");
        modify.findViewById(R.id.btn_shenqin).performClick();
        assertTrue(Waits.until(modify::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        search(list, number, 1).findViewById(R.id.app_btn_shenqin).performClick();
        // Submitting needs no comment; confirm still waits for the list to reload.
        confirm(list, null);
        search(list, number, 0); // submitted: it leaves the list of drafts and returned ones
        // 202612001 is a seeded draft that only this test deletes.
        search(list, "202612001", 1).findViewById(R.id.btn_shanchu).performClick();
        confirm(list, null);
        search(list, "202612001", 0);

        // The query screen is opened with no menuType.
        YuYueCXActivity query = open(YuYueCXActivity.class, new Intent());
        search(query, number, 1).findViewById(R.id.ll_item).performClick();
        View detail = open(YuYueSQDetailActivity.class, next()).getWindow().getDecorView();
        // Both history entries are awaited, so the detail has loaded before its fields are read.
        assertTrue(Waits.until(() -> find(detail, "提交申请") != null && find(detail, "新增") != null));
        assertEquals("测试夜间查验", text(detail, R.id.tv_reason));
        assertEquals("待受理", text(detail, R.id.tv_stepName));
        assertNotNull(find(detail, "修改"));
        assertNotNull(find(detail, "企业用户"));
    }

    @Test
    public void customsAcceptsOneAppointmentAndReturnsAnotherWithAComment() {
        login("haiguan");
        // As customs, YYSL lists the appointments awaiting acceptance; bt_shouli accepts one and
        // bt_quxiao returns one with the typed comment.
        YuYueSQActivity list = open(YuYueSQActivity.class, new Intent().putExtra("menuType", "YYSL"));
        search(list, "202612003", 1).findViewById(R.id.bt_shouli).performClick();
        confirm(list, "材料齐全，同意受理");
        // A count of 0 after the action shows the record has left the acceptance list.
        search(list, "202612003", 0);
        search(list, "202612004", 1).findViewById(R.id.bt_quxiao).performClick();
        confirm(list, "预约时段已满，请改约");
        search(list, "202612004", 0);

        YuYueCXActivity query = open(YuYueCXActivity.class, new Intent());
        assertEquals("已受理", text(search(query, "202612003", 1), R.id.tv_stepName));
        search(query, "202612004", 1).findViewById(R.id.ll_item).performClick();
        View detail = open(YuYueSQDetailActivity.class, next()).getWindow().getDecorView();
        assertTrue(Waits.until(() -> find(detail, "预约时段已满，请改约") != null));
        // row finds the history entry by its comment; the operation name and operator are then
        // read from that entry alone.
        View history = row(detail, "预约时段已满，请改约");
        assertEquals("退回", text(history, R.id.tv_operation_name));
        assertEquals("海关关员", text(history, R.id.tv_operation_man));
        assertEquals("已退回", text(detail, R.id.tv_stepName));
    }

    @Test
    public void appointmentQueryListsByRoleAndDetailShowsHeadAndHistory() {
        login("qiye");
        YuYueCXActivity own = open(YuYueCXActivity.class, new Intent());
        search(own, "202612011", 0); // another company's
        search(own, "202612005", 1).findViewById(R.id.ll_item).performClick();
        View detail = open(YuYueSQDetailActivity.class, next()).getWindow().getDecorView();
        assertTrue(Waits.until(() -> find(detail, "受理通过") != null));
        assertEquals("进出口科", text(detail, R.id.tv_department));
        assertEquals("设备进口加班放行", text(detail, R.id.tv_reason));
        assertEquals("同意", text(row(detail, "受理通过"), R.id.tv_operation_comments));

        login("haiguan");
        // The query is opened again after switching user, so it lists by the new role.
        YuYueCXActivity customs = open(YuYueCXActivity.class, new Intent());
        search(customs, "202612011", 1);
        search(customs, "202612012", 0); // a draft, not yet submitted to customs
    }

    @Test
    public void anActionOnARecordThatHasMovedOnIsRefused() {
        login("haiguan");
        // Two acceptance lists are opened on the same record; stale keeps a row that was loaded
        // before the other list accepts the record.
        YuYueSQActivity stale = open(YuYueSQActivity.class, new Intent().putExtra("menuType", "YYSL"));
        View row = search(stale, "202612011", 1);
        YuYueSQActivity other = open(YuYueSQActivity.class, new Intent().putExtra("menuType", "YYSL"));
        search(other, "202612011", 1).findViewById(R.id.bt_shouli).performClick();
        confirm(other, "同意");
        search(other, "202612011", 0);
        // Returning from the stale row now acts on a record that no longer awaits acceptance.
        row.findViewById(R.id.bt_quxiao).performClick();
        // No list is given, so confirm waits only for the popup to change, not for a reload; the
        // refusal is then read from the toast.
        confirm(null, "退回");
        assertEquals("当前状态不能执行此操作！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disclosureIsPreReviewedAssignedToAPersonAndApproved() {
        login("qiye");
        // In these tests PaiDanZYActivity serves three lists: PLYS for the enterprise's
        // pre-review, PDZY for customs' review and assignment, and PLSP for approval.
        PaiDanZYActivity preReview = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PLYS"));
        search(preReview, "ZDPL2026120001", 1).findViewById(R.id.bt_ystongguo).performClick();
        confirm(preReview, "自查材料齐全");
        search(preReview, "ZDPL2026120001", 0);

        login("haiguan");
        PaiDanZYActivity review = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PDZY"));
        View row = search(review, "ZDPL2026120001", 1);
        assertEquals("/未派单", text(row, R.id.tv_paidanStatus));
        row.findViewById(R.id.bt_paidan).performClick();
        // The assignment button opens a popup; its content view is kept so its fields can be
        // worked.
        View popup = popup();
        popup.findViewById(R.id.tv_paidanperson).performClick();
        // The person picker is a dialog whose list loads asynchronously, so it must be showing and
        // hold the name before pick taps it.
        assertTrue(Waits.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "进出口科员") != null;
        }));
        // pick taps the person, then 确定, and checks that the dialog has closed.
        pick("进出口科员", "确定");
        popup.findViewById(R.id.btn_qr).performClick();
        // popup() is read afresh each time, because after confirming, the latest popup may be a
        // new window showing the result tip.
        assertTrue(Waits.until(() -> popup() != null && popup().findViewById(R.id.tv_tips) != null));
        assertEquals("操作成功", text(popup(), R.id.tv_tips));
        // The tip popup is closed before the search, which then expects the record gone from the
        // review list.
        popup().findViewById(R.id.bt_close).performClick();
        search(review, "ZDPL2026120001", 0);

        // keyuan, the person assigned above, approves the record from PLSP.
        login("keyuan");
        PaiDanZYActivity approve = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PLSP"));
        search(approve, "ZDPL2026120001", 1).findViewById(R.id.bt_tongguo).performClick();
        confirm(approve, "同意补税");
        search(approve, "ZDPL2026120001", 0);
        // assigned to keyuan, so it is in his query
        assertEquals("审核通过", text(search(open(PiLuCXActivity.class, new Intent()), "ZDPL2026120001", 1), R.id.tv_stepName));
    }

    @Test
    public void eachDisclosureStepCanReturnTheRecord() {
        login("qiye");
        PaiDanZYActivity preReview = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PLYS"));
        // bt_ystuidan, bt_tuidan and bt_sptuidan return a record at pre-review, review and
        // approval, each on a different seeded record.
        search(preReview, "ZDPL2026120002", 1).findViewById(R.id.bt_ystuidan).performClick();
        confirm(preReview, "请补充报关单号");
        search(preReview, "ZDPL2026120002", 0);

        login("haiguan");
        PaiDanZYActivity review = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PDZY"));
        search(review, "ZDPL2026120004", 1).findViewById(R.id.bt_tuidan).performClick();
        confirm(review, "披露内容与报关单不符");
        search(review, "ZDPL2026120004", 0);
        // haiguan also works the approval list, because ZDPL2026120006 is assigned to him.
        PaiDanZYActivity approve = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PLSP"));
        search(approve, "ZDPL2026120006", 1).findViewById(R.id.bt_sptuidan).performClick();
        confirm(approve, "数量与核查结果不符");
        search(approve, "ZDPL2026120006", 0);

        PiLuCXActivity query = open(PiLuCXActivity.class, new Intent());
        assertEquals("预审退回", text(search(query, "ZDPL2026120002", 1), R.id.tv_stepName));
        assertEquals("复核退回", text(search(query, "ZDPL2026120004", 1), R.id.tv_stepName));
        assertEquals("审核退回", text(search(query, "ZDPL2026120006", 1), R.id.tv_stepName));
    }

    @Test
    public void disclosureQueryListsByRole() {
        login("qiye"); // its own company's
        PiLuCXActivity own = open(PiLuCXActivity.class, new Intent());
        // ZDPL2026120012 belongs to another company, so the enterprise's query has no row for it.
        search(own, "ZDPL2026120012", 0);
        search(own, "ZDPL2026120007", 1);
        login("haiguan"); // reviews, so sees all
        search(open(PiLuCXActivity.class, new Intent()), "ZDPL2026120012", 1);
        login("keyuan"); // only those assigned to him
        PiLuCXActivity assigned = open(PiLuCXActivity.class, new Intent());
        search(assigned, "ZDPL2026120012", 1);
        // ZDPL2026120003 is not assigned to keyuan, so his query lacks it.
        search(assigned, "ZDPL2026120003", 0);
        PaiDanZYActivity approve = open(PaiDanZYActivity.class, new Intent().putExtra("menuType", "PLSP"));
        search(approve, "ZDPL2026120012", 1);
        search(approve, "ZDPL2026120006", 0); // awaiting approval, but assigned to haiguan
    }

    @Test
    public void disclosureDetailShowsHeadAttachmentsAndOperations() {
        login("keyuan");
        // The detail is opened directly, with the order number and menuType PLCX, instead of
        // through a list.
        PaiDanZYDetailActivity detail = open(PaiDanZYDetailActivity.class,
                new Intent().putExtra("ORDER_NO", "ZDPL2026120007").putExtra("menuType", "PLCX"));
        View root = detail.getWindow().getDecorView();
        // The attachment and a history entry are awaited together, so the head, attachments and
        // operations have all loaded.
        assertTrue(Waits.until(() -> find(root, "主动披露报告07.txt") != null && find(root, "复核派单") != null));
        assertEquals("进口矿产品重量申报差错，主动披露补税。", text(root, R.id.tv_disclosureContent));
        assertEquals("审核通过", text(root, R.id.tv_stepName));
        // row picks the operation entry by the operator's role name.
        assertEquals("同意，按规定补缴税款", text(row(root, "进出口科员"), R.id.tv_operation_comments));
        // Tapping the attachment starts a viewing intent, which next() returns.
        clickable(find(root, "主动披露报告07.txt")).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void turningThePhoneOnADisclosureKeepsItsHeadAndAttachments() {
        login("keyuan");
        // Unlike open, this keeps the controller, so that recreate() can rebuild the activity as a
        // configuration change does.
        ActivityController<PaiDanZYDetailActivity> detail = Robolectric.buildActivity(PaiDanZYDetailActivity.class,
                new Intent().putExtra("ORDER_NO", "ZDPL2026120007").putExtra("menuType", "PLCX")).setup();
        assertTrue(Waits.until(() -> find(detail.get().getWindow().getDecorView(), "主动披露报告07.txt") != null));
        // After recreate, get() returns the new activity, so its decor view is looked up again
        // rather than reused.
        detail.recreate();
        assertTrue(Waits.until(() -> find(detail.get().getWindow().getDecorView(), "主动披露报告07.txt") != null));
        assertEquals("进口矿产品重量申报差错，主动披露补税。", text(detail.get().getWindow().getDecorView(), R.id.tv_disclosureContent));
    }

    // ---- the user's steps ----

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Searches a list screen for text (with the keyboard's search key); waits for the answer of rows rows and gives the one showing text. */
    private static View search(Activity list, String text, int rows) {
        TextView title = list.findViewById(R.id.title);
        assertTrue(Waits.until(() -> title.getText().toString().endsWith(")"))); // the first load has answered
        // The title is cleared so that the wait below cannot be met by the count left over from an
        // earlier search.
        title.setText("");
        TextView box = list.findViewById(R.id.mi_decl_search);
        box.setText(text);
        // Calling onEditorAction with the search action runs the box's editor listener, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = list.getWindow().getDecorView();
        // The title must end with the count in brackets, for example (1) when rows is 1; when rows
        // is above 0, the searched text must also be on screen.
        if (!Waits.until(() -> title.getText().toString().endsWith("(" + rows + ")") && (rows == 0 || find(root, text) != null))) {
            fail("searching " + text + " gives " + title.getText() + ", not " + rows + " row(s)");
        }
        // With 0 rows there is no row to return, so the result is null.
        return rows == 0 ? null : row(root, text);
    }

    /** The popup a row's button opened: types the comment, if any, confirms, and waits for the list, if given, to reload. */
    private static void confirm(Activity list, String comment) {
        // The popup must still be open, since popup() gives null once it is dismissed.
        View popup = popup();
        assertNotNull("no popup", popup);
        if (comment != null) {
            ((TextView) popup.findViewById(R.id.et_opinion)).setText(comment);
        }
        // Clearing the title lets the wait below detect the reload, which sets the title again
        // with a bracketed count.
        TextView title = list == null ? null : list.findViewById(R.id.title);
        if (title != null) {
            title.setText("");
        }
        popup.findViewById(R.id.btn_qr).performClick();
        // Done when the latest popup is no longer the confirmed one (gone or replaced) and, if a
        // list was given, its title ends with a closing bracket again.
        assertTrue(Waits.until(() -> popup() != popup && (title == null || title.getText().toString().endsWith(")"))));
    }

    private static View popup() {
        // Only the most recent popup window is checked, and only while it is showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /** Taps the rows of the open picker that show these texts, then its button. */
    private static void pick(String... texts) {
        // The latest dialog is taken once, so every text must be in that same picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        for (String t : texts) {
            View v = find(picker.getWindow().getDecorView(), t);
            assertNotNull(t, v);
            v.performClick();
            Waits.until(() -> true);
        }
        // The last text is expected to be the picker's button, which must close it.
        assertFalse(picker.isShowing());
    }

    // ---- views ----

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
