/*
 * Drives the inspection (智慧查验) screens end to end under Robolectric: each test logs in as a role,
 * taps a home tile, finds one seeded declaration by searching its list, and confirms a step
 * through the popup. The record then leaves that list and, for some steps, reappears on the next
 * role's list or in a history screen. Screen changes are followed by taking the next started
 * Intent from Screens.next and building its activity with start. The list helpers all go through
 * one search box and row count, so each test relies on that declaration being the only match for
 * its number. Server answers arrive asynchronously and are awaited through Waits.until, whose
 * result every such check asserts.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.chayan.ChaYanGuanLiDetailActivity;
import com.synotor.app.kscustoms.activity.chayan.CheckToolsDetailActivity;
import com.synotor.app.kscustoms.activity.chayan.ChoosPersionPDActivity;
import com.synotor.app.kscustoms.activity.chayan.ZHCYGQHDDetailActivity;
import com.synotor.app.kscustoms.activity.chayan.ZHCYPDDetailActivity;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.synotor.app.kscustoms.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inspection (智慧查验) from dispatch to warehouse entry, each step by the role whose home tile opens it,
 * against the stub backend. Each test works on its own seeded record (stubs/data/zhcy_gatejob.json).
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /**
     * Builds and fully sets up the activity that the Intent names, found by reflection on the
     * component's class name, so any started Intent can be followed without knowing its target at
     * compile time.
     */
    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure rather than a checked exception that every
            // caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /** Logs in as the user and taps the home tile; answers the screen it opens. */
    private static Activity tile(String user, int tile) {
        // Every user logs in with the same password, so only the account name decides the role and
        // thus which tiles and records the test sees.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // The login click must start the home screen; any other target fails here before the tile
        // is looked up.
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Activity h = start(home);
        // Advances the main looper's clock by one second so that delayed work the home screen
        // posts has run before its tile is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        h.findViewById(tile).performClick();
        // The tile's click must start a new screen; that screen is built and returned.
        return start(next());
    }

    /**
     * Depth-first search that returns the first ListView met in child order, or null when the tree
     * holds none.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Counts only data rows: a list reporting 3 items with 1 header and 1 footer yields 1.
     */
    private static int rows(ListView l) {
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /**
     * True when any shown TextView in the tree holds exactly this text; isShown also needs every
     * ancestor to be visible, so text in hidden parts of a row does not count.
     */
    private static boolean shows(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Searches the list for the declaration as a user does from the keyboard, until it alone is listed. */
    private static View find(View root, String bondInvtNo) {
        // The screen must hold a ListView; the search and row counts below all read this one.
        ListView l = list(root);
        // Waits for the first page to arrive before searching, so the later single-row state comes
        // from the search rather than from a list still loading.
        assertTrue(Waits.until(() -> l.getAdapter() != null && rows(l) > 0));
        ((EditText) root.findViewById(R.id.mi_decl_search)).setText(bondInvtNo);
        ((EditText) root.findViewById(R.id.mi_decl_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row, showing the number, must remain; another seeded record whose text also
        // matches would fail this.
        assertTrue("lists " + bondInvtNo, Waits.until(() -> rows(l) == 1 && shows(l, bondInvtNo)));
        return l;
    }

    /** Waits for the list to refresh without the declaration. */
    private static void gone(View list, String bondInvtNo) {
        // The list must empty completely, which holds only because the search left just this
        // declaration.
        assertTrue(Waits.until(() -> rows((ListView) list) == 0));
        // Checks afterwards that no shown TextView in the list still holds the number.
        assertFalse(shows(list, bondInvtNo));
    }

    private static PopupWindow popup() {
        // Robolectric records the latest PopupWindow the application showed; it must still be
        // showing, so a dismissed popup fails here.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p;
    }

    /** Taps the view, then the popup's 确定, and waits for the server's message. */
    private static void confirm(View button, String message) {
        // The tap opens the confirmation popup; the toast record is cleared only after it, so any
        // toast raised while opening does not count as the server's answer.
        button.performClick();
        ShadowToast.reset();
        // btn_qr is the popup's 确定 button; toast then waits for this exact message.
        popup().getContentView().findViewById(R.id.btn_qr).performClick();
        toast(message);
    }

    /** The user finds the declaration on the list the home tile opens and confirms the action there: it leaves the list. */
    private static void step(String user, int tile, String no, int button, String message) {
        // Logs in, opens the tile's screen, and narrows its list to the declaration before
        // confirming the given row button.
        View list = find(root(tile(user, tile)), no);
        confirm(list.findViewById(button), message);
        // Leaving the list is the step's visible effect on this role's screen.
        gone(list, no);
    }

    /** The list's title button opens its history, which holds the declaration. */
    private static View history(Activity list, String no) {
        // tv_bianji opens the history screen, which is searched the same way as the list.
        list.findViewById(R.id.tv_bianji).performClick();
        return find(root(start(next())), no);
    }

    /**
     * Waits until the latest toast equals the message; on failure it reports the toast actually
     * seen.
     */
    private static void toast(String message) {
        assertTrue("toast " + message + ", was " + ShadowToast.getTextOfLatestToast(),
                Waits.until(() -> message.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps the view that opens a wheel picker (again while its options are still loading), then picks the first option. */
    private static void pickFirst(View opener) {
        // The dialog shown before the tap; any later dialog counts as the picker.
        Dialog before = ShadowDialog.getLatestDialog();
        // Single-element array so the lambda can update the counter.
        int[] tries = {0};
        assertTrue(Waits.until(() -> {
            // Re-taps only while no new dialog has appeared, on the 1st, 21st, 41st such check and
            // so on, because a tap made while options are loading may open nothing.
            if (ShadowDialog.getLatestDialog() == before && tries[0]++ % 20 == 0) {
                opener.performClick();
            }
            return ShadowDialog.getLatestDialog() != before;
        }));
        // Screens.find locates the picker's 确定 view; tapping it takes the option selected when the
        // picker opens, which the tests expect to be the first.
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * The decor view is the window's whole tree, including views added outside the content layout.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * 派单: the picker lists three officers and accepts exactly two; a later cancellation from the
     * change screen removes the dispatch.
     */
    @Test
    public void dispatchToTwoOfficersThenCancelTheDispatch() {
        String no = "QD2305262I000114";
        Activity demand = tile("haiguan", R.id.HGCYPDZY);
        View list = find(root(demand), no);
        // bt_buluru on this row starts the officer picker.
        list.findViewById(R.id.bt_buluru).performClick();
        Intent pick = next();
        assertEquals(ChoosPersionPDActivity.class.getName(), pick.getComponent().getClassName());
        Activity officers = start(pick);
        android.support.v7.widget.RecyclerView names = officers.findViewById(R.id.recycler_menu);
        // Waits for the RecyclerView to lay out all three officer rows so getChildAt can reach
        // them.
        assertTrue(Waits.until(() -> names.getAdapter() != null && names.getChildCount() == 3));
        names.getChildAt(0).performClick();
        officers.findViewById(R.id.bt_shenqin).performClick();
        // With one officer ticked the submit is refused at once, so the toast is checked without
        // waiting.
        assertEquals("只能勾选2位人员", ShadowToast.getTextOfLatestToast());
        names.getChildAt(1).performClick();
        officers.findViewById(R.id.bt_shenqin).performClick();
        toast("派单成功");
        // A successful dispatch closes the picker.
        assertTrue(officers.isFinishing());

        // The demand screen's title button opens the list of dispatched records, where the
        // dispatch can be cancelled.
        demand.findViewById(R.id.tv_bianji).performClick();
        Activity change = start(next());
        View changed = find(root(change), no);
        confirm(changed.findViewById(R.id.bt_buluru), "取消派单成功");
        gone(changed, no);
    }

    /**
     * Stock preparation: accepted by the warehouse, then confirmed on the first tab and cancelled
     * on the second of the 备货确认 screen.
     */
    @Test
    public void stockPreparationIsReceivedConfirmedAndCancelled() {
        String no = "QD2305262I000128";
        step("cangzhu", R.id.CZBYJD, no, R.id.bt_buluru, "备货接单成功");

        FragmentActivity prepared = (FragmentActivity) tile("cangzhu", R.id.CZBHQR);
        // Both tab fragments must exist before their views are read; fragment 0 confirms and
        // fragment 1 cancels.
        assertTrue(Waits.until(() -> prepared.getSupportFragmentManager().getFragments().size() == 2));
        View confirmTab = prepared.getSupportFragmentManager().getFragments().get(0).getView();
        View cancelTab = prepared.getSupportFragmentManager().getFragments().get(1).getView();
        View toConfirm = find(confirmTab, no);
        // After confirmation the record moves from the first tab to the second.
        confirm(toConfirm.findViewById(R.id.bt_buluru), "备货确认成功");
        gone(toConfirm, no);
        View toCancel = find(cancelTab, no);
        confirm(toCancel.findViewById(R.id.bt_buluru), "备货取消成功");
        gone(toCancel, no);
        // back to be confirmed again
        assertTrue(Waits.until(() -> rows(list(confirmTab)) == 1 && shows(confirmTab, no)));
    }

    /**
     * After accepting a stock receipt, the record's history detail lists that operation with the
     * operator's role.
     */
    @Test
    public void aStockReceiptIsListedInTheRecordsOperationHistory() {
        String no = "QD2305262I000135";
        Activity receipt = tile("cangzhu", R.id.CZBYJD);
        View list = find(root(receipt), no);
        confirm(list.findViewById(R.id.bt_buluru), "备货接单成功");
        gone(list, no);

        // Opens the record's row in history to reach its detail screen.
        history(receipt, no).findViewById(R.id.ll_item).performClick();
        Activity detail = start(next());
        // Screens.tap taps the view showing 操作记录; the record rows load afterwards, so their view
        // is awaited.
        Screens.tap(root(detail), "操作记录");
        assertTrue(Waits.until(() -> root(detail).findViewById(R.id.tv_operation_name) != null));
        assertEquals("备货接单", ((TextView) root(detail).findViewById(R.id.tv_operation_name)).getText().toString());
        assertEquals("仓储用户", ((TextView) root(detail).findViewById(R.id.tv_operation_man)).getText().toString());
    }

    /**
     * Inspection registration: end is disabled until start is confirmed, then start disables and
     * end enables; after ending, the record is in history.
     */
    @Test
    public void inspectionRegistrationStartsThenEnds() {
        String no = "QD2305262I000142";
        Activity register = tile("qiye", R.id.QYCYDJ);
        View list = find(root(register), no);
        assertFalse(list.findViewById(R.id.btn_end).isEnabled());
        confirm(list.findViewById(R.id.btn_start), "开始查验");
        // Both buttons change state in the same refreshed row.
        assertTrue(Waits.until(() -> list.findViewById(R.id.btn_end).isEnabled() && !list.findViewById(R.id.btn_start).isEnabled()));
        confirm(list.findViewById(R.id.btn_end), "查验完成");
        gone(list, no);

        // history asserts on its own that the declaration is listed there.
        history(register, no);
    }

    /**
     * Tool settings validate locally, save, and come back with the same choices when the screen is
     * opened again.
     */
    @Test
    public void toolSettingsAreSavedAndShownAgain() {
        String no = "QD2305262I000149";
        Activity tools = tile("haiguan", R.id.HGCYGJ);
        find(root(tools), no).findViewById(R.id.ll_item).performClick();
        Intent detail = next();
        assertEquals(CheckToolsDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity settings = start(detail);
        assertTrue(Waits.until(() -> settings.findViewById(R.id.btn_save) != null));
        // Validation toasts are checked without waiting, since they come straight from the click;
        // the first demands some inspection content.
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择查验内容", ShadowToast.getTextOfLatestToast());
        // Turning on the box switch and choosing rb_localBig raises the next requirement, an
        // unloading area.
        settings.findViewById(R.id.iv_boxSwitch).performClick();
        settings.findViewById(R.id.rb_localBig).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择掏箱区域", ShadowToast.getTextOfLatestToast());
        // tv_right supplies the area; the fumigation switch is turned on as well.
        settings.findViewById(R.id.tv_right).performClick();
        settings.findViewById(R.id.iv_fumigationSwitch).performClick();
        // Clears the earlier validation toasts so that only the save's answer can satisfy the
        // wait.
        ShadowToast.reset();
        settings.findViewById(R.id.btn_save).performClick();
        toast("操作成功");

        // A fresh activity from the same Intent shows what the server stored: box and fumigation
        // on, weight off, and 右见底 as the area.
        Activity again = start(detail);
        assertTrue(Waits.until(() -> again.findViewById(R.id.IS_TX_QY) != null));
        assertTrue(((android.widget.ToggleButton) again.findViewById(R.id.iv_boxSwitch)).isChecked());
        assertTrue(((android.widget.ToggleButton) again.findViewById(R.id.iv_fumigationSwitch)).isChecked());
        assertFalse(((android.widget.ToggleButton) again.findViewById(R.id.iv_weightSwitch)).isChecked());
        assertEquals("右见底", ((TextView) again.findViewById(R.id.IS_TX_QY)).getText().toString());
    }

    /**
     * Self unpacking: the enterprise applies, customs approves, then the enterprise starts and
     * ends it from the same row button.
     */
    @Test
    public void selfUnpackingIsDeclaredApprovedStartedAndEnded() {
        String no = "QD2305262I000156";
        Activity unpack = tile("qiye", R.id.QYTXZY);
        View list = find(root(unpack), no);
        // btn_checkend opens a popup holding tv_percentAll; it is dismissed so the next popup()
        // call sees the confirmation.
        list.findViewById(R.id.btn_checkend).performClick();
        assertNotNull("the area", popup().getContentView().findViewById(R.id.tv_percentAll));
        popup().dismiss();
        // Before approval the row's start button reads 申请掏箱.
        assertEquals("申请掏箱", ((TextView) list.findViewById(R.id.btn_checkstart)).getText().toString());
        confirm(list.findViewById(R.id.btn_checkstart), "申请掏箱成功");
        gone(list, no);

        // The customs approval uses its own tile and the row's btn_tg button.
        step("haiguan", R.id.HGTXSP, no, R.id.btn_tg, "审批成功");

        View own = find(root(tile("qiye", R.id.QYTXZY)), no);
        // After approval the same button reads 掏箱开始; after starting it reads 掏箱结束, and a second
        // confirm ends and removes the row.
        assertEquals("掏箱开始", ((TextView) own.findViewById(R.id.btn_checkstart)).getText().toString());
        confirm(own.findViewById(R.id.btn_checkstart), "操作成功");
        assertTrue(Waits.until(() -> shows(own, "掏箱结束")));
        confirm(own.findViewById(R.id.btn_checkstart), "操作成功");
        gone(own, no);
    }

    /** The warehouse's own screens: 我的查验 and its three jobs. */
    private static Activity myCheck(int item) {
        // The 我的查验 menu must show three items; the tests below use 0 for weighing, 1 for car-park
        // unpacking and 2 for fumigation.
        Activity menu = tile("cangzhu", R.id.CZWDCY);
        android.support.v7.widget.RecyclerView items = menu.findViewById(R.id.recycler_menu);
        assertTrue(Waits.until(() -> items.getChildCount() == 3));
        items.getChildAt(item).performClick();
        // Opens the chosen job's list screen.
        return start(next());
    }

    /**
     * Car-park unpacking requires a parking space before it starts, then starts and ends from the
     * same row button.
     */
    @Test
    public void unpackingAtTheWarehouseCarParkStartsAndEnds() {
        String no = "QD2305262I000163";
        View list = find(root(myCheck(1)), no);
        list.findViewById(R.id.bt_buluru).performClick();
        View park = popup().getContentView();
        // The toast record is cleared so that the refusal below comes from this click.
        ShadowToast.reset();
        park.findViewById(R.id.btn_qr).performClick();
        assertEquals("请填写车位", ShadowToast.getTextOfLatestToast());
        // The picker opens from img_chewei; picking the first option fills tv_WH_CAR_PARK_NO with
        // T-01.
        pickFirst(park.findViewById(R.id.img_chewei));
        assertEquals("T-01", ((TextView) park.findViewById(R.id.tv_WH_CAR_PARK_NO)).getText().toString());
        park.findViewById(R.id.btn_qr).performClick();
        toast("操作成功");
        // After the space is saved the row button offers the start step, then the end step.
        assertTrue(Waits.until(() -> shows(list, "掏箱开始")));
        confirm(list.findViewById(R.id.bt_buluru), "操作成功");
        assertTrue(Waits.until(() -> shows(list, "掏箱结束")));
        confirm(list.findViewById(R.id.bt_buluru), "操作成功");
        gone(list, no);
    }

    /**
     * Fumigation: the warehouse seals, then the customs team confirms arrival and fumigation and
     * enters a second seal number.
     */
    @Test
    public void fumigationSealsCarArrivalAndSecondSeal() {
        String no = "QD2305262I000170";
        View first = find(root(myCheck(2)), no);
        first.findViewById(R.id.bt_buluru).performClick();
        popup().getContentView().findViewById(R.id.btn_qr).performClick();
        // An empty seal number is refused at once and the popup stays open, so popup() finds it
        // again.
        assertEquals("请填写封志号", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().getContentView().findViewById(R.id.et_opinion)).setText("FZ-A1");
        popup().getContentView().findViewById(R.id.btn_qr).performClick();
        toast("操作成功");
        gone(first, no);

        // On the customs team's list the same row button walks through 车到确认, 熏蒸确认 and 录入封志号, one
        // per confirmation.
        View team = find(root(tile("haiguan", R.id.HGXZZY)), no);
        assertTrue(shows(team, "车到确认"));
        confirm(team.findViewById(R.id.bt_buluru), "操作成功");
        assertTrue(Waits.until(() -> shows(team, "熏蒸确认")));
        confirm(team.findViewById(R.id.bt_buluru), "操作成功");
        assertTrue(Waits.until(() -> shows(team, "录入封志号")));
        // The last step opens a popup for the second seal number instead of a plain confirmation.
        team.findViewById(R.id.bt_buluru).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_opinion)).setText("FZ-A2");
        ShadowToast.reset();
        popup().getContentView().findViewById(R.id.btn_qr).performClick();
        toast("操作成功");
        gone(team, no);
    }

    /**
     * Weighing is done in two visits to one detail screen: first the car park is saved, then the
     * weight is saved and confirmed, which locks it.
     */
    @Test
    public void weighingTakesTheCarParkThenTheWeightAndIsConfirmed() {
        String no = "QD2305262I000177";
        Activity weighing = myCheck(0);
        find(root(weighing), no).findViewById(R.id.ll_item).performClick();
        Intent detail = next();
        assertEquals(ChaYanGuanLiDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity car = start(detail);
        // The detail loads asynchronously; the car-park save button must exist and be shown first.
        assertTrue(Waits.until(() -> car.findViewById(R.id.bt_cwwh) != null && car.findViewById(R.id.bt_cwwh).isShown()));
        car.findViewById(R.id.bt_cwwh).performClick();
        // Saving without a space is refused straight from the click.
        assertEquals("请选择车位", ShadowToast.getTextOfLatestToast());
        // The picker opens from rl_car; the first option is W-01.
        pickFirst(car.findViewById(R.id.rl_car));
        assertEquals("W-01", ((TextView) car.findViewById(R.id.WEIGHT_CAR_PARK_NO)).getText().toString());
        ShadowToast.reset();
        car.findViewById(R.id.bt_cwwh).performClick();
        toast("操作成功");

        // Reopening the same Intent shows the weight step: its save button is visible and its
        // confirm button hidden until a weight is saved.
        Activity weights = start(detail);
        assertTrue(Waits.until(() -> weights.findViewById(R.id.bt_zlwh) != null && weights.findViewById(R.id.bt_zlwh).isShown()));
        assertFalse(weights.findViewById(R.id.bt_zlqr).isShown());
        ((EditText) weights.findViewById(R.id.GROSS_WT_AC)).setText("13.20");
        ShadowToast.reset();
        weights.findViewById(R.id.bt_zlwh).performClick();
        toast("操作成功");
        assertTrue(weights.findViewById(R.id.bt_zlqr).isShown());
        ShadowToast.reset();
        weights.findViewById(R.id.bt_zlqr).performClick();
        toast("操作成功");
        // Once confirmed, the gross weight field no longer accepts edits.
        assertFalse(weights.findViewById(R.id.GROSS_WT_AC).isEnabled());

        history(weighing, no);
    }

    /**
     * Typing only a dot as the empty weight must not stop the calculation: the expected result is
     * the heavy weight 25 with two decimals, 25.00.
     */
    @Test
    public void netWeightFollowsTheHeavyWeightWhileTheEmptyWeightIsOnlyADot() {
        // Index 0 is the weighing job.
        find(root(myCheck(0)), "QD2305262I000184").findViewById(R.id.ll_item).performClick();
        Activity weights = start(next());
        assertTrue(Waits.until(() -> weights.findViewById(R.id.bt_zlwh) != null && weights.findViewById(R.id.bt_zlwh).isShown()));
        ((EditText) weights.findViewById(R.id.EMPTY_CAR_WT)).setText(".");
        ((EditText) weights.findViewById(R.id.HEAVY_CAR_WT)).setText("25");
        assertEquals("25.00", ((TextView) weights.findViewById(R.id.GROSS_WT_AC)).getText().toString());
    }

    /**
     * Warehouse entry: the enterprise applies, customs approves, and the warehouse picks a storage
     * place and parking space before it can confirm.
     */
    @Test
    public void warehouseEntryIsAppliedForApprovedNumberedAndConfirmed() {
        String no = "QD2305262I000191";
        step("qiye", R.id.QYRKSQ, no, R.id.bt_buluru, "入库申请成功");

        step("haiguan", R.id.HGRKSP, no, R.id.bt_tongguo, "审批通过");

        Activity manage = tile("cangzhu", R.id.CZRKGL);
        View entry = find(root(manage), no);
        // Entry confirmation stays disabled until the numbers are saved.
        assertFalse(entry.findViewById(R.id.bt_rkqr).isEnabled());
        entry.findViewById(R.id.bt_rkwh).performClick();
        View numbers = popup().getContentView();
        // Both pickers open from the bt_rkwh popup, giving A-01 as the storage place and C-01 as
        // the parking space.
        pickFirst(numbers.findViewById(R.id.img_kuwei));
        pickFirst(numbers.findViewById(R.id.img_chewei));
        assertEquals("A-01", ((TextView) numbers.findViewById(R.id.ed_kuwei)).getText().toString());
        assertEquals("C-01", ((TextView) numbers.findViewById(R.id.ed_chewei)).getText().toString());
        ShadowToast.reset();
        numbers.findViewById(R.id.btn_qr).performClick();
        toast("库位维护成功");
        // The row refreshes with the confirm button enabled.
        assertTrue(Waits.until(() -> entry.findViewById(R.id.bt_rkqr).isEnabled()));
        confirm(entry.findViewById(R.id.bt_rkqr), "入库确认成功");
        gone(entry, no);

        history(manage, no);
    }

    /**
     * An entry application returned by the enterprise is listed again on the driver's own entry
     * screen.
     */
    @Test
    public void aDriversApplicationReturnedByTheEnterpriseComesBackToTheDriver() {
        String no = "QD2305262I000198";
        step("siji", R.id.SJRKSQ, no, R.id.bt_buluru, "入库申请成功");
        step("qiye", R.id.QYRKSP, no, R.id.bt_rktuidan, "退单成功");

        // find fails unless the driver's list shows the declaration again.
        find(root(tile("siji", R.id.SJRKSQ)), no);
    }

    /**
     * The detail of a customs–enterprise interaction shows both the customs question and the
     * enterprise's answer.
     */
    @Test
    public void interactionListOpensTheSituationAndItsSupplement() {
        Activity interaction = tile("haiguan", R.id.HGGQHD);
        View list = find(root(interaction), "QD2305262I000212");
        list.findViewById(R.id.ll_item).performClick();
        Intent detail = next();
        assertEquals(ZHCYGQHDDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity head = start(detail);
        assertTrue(Waits.until(() -> shows(root(head), "含木质托盘重量，已附过磅单。")));
        assertTrue(shows(root(head), "毛重与申报不一致，请说明。"));
    }

    /**
     * The enterprise enters a declaration number for a record; the record moves to history, and
     * its detail shows the number and its goods.
     */
    @Test
    public void declarationNumberIsSupplementedAndMovesToTheHistory() {
        String no = "QD2305262E000002";
        Activity blr = tile("qiye", R.id.QYBLR);
        View list = find(root(blr), no);
        list.findViewById(R.id.bt_buluru).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_bgdh)).setText("230520261000654321");
        popup().getContentView().findViewById(R.id.btn_qr).performClick();
        gone(list, no);

        View history = history(blr, no);
        assertTrue(shows(history, "230520261000654321"));
        history.findViewById(R.id.ll_item).performClick();
        Intent detail = next();
        assertEquals(ZHCYPDDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity head = start(detail);
        assertTrue(Waits.until(() -> shows(root(head), "230520261000654321") && shows(root(head), "液晶显示屏")));
    }

    /**
     * Recreating the declaration detail, as on rotation, must reload the same head and exactly its
     * two goods, not add to them.
     */
    @Test
    public void turningThePhoneOnADeclarationKeepsItsHeadAndGoods() {
        // Called only for its login as qiye; the detail screen is then built directly with its
        // extras.
        tile("qiye", R.id.QYBLR);
        ActivityController<ZHCYPDDetailActivity> detail = Robolectric.buildActivity(ZHCYPDDetailActivity.class, new Intent()
                .putExtra("BOND_INVT_NO", "QD2305262E000002").putExtra("HZ_NO", "HZ23052026120002").putExtra("menuType", "ZHCY-BLR")).setup();
        assertTrue(Waits.until(() -> shows(root(detail.get()), "笔记本电脑")));
        // recreate destroys the activity and builds a new one, so detail.get() refers to the new
        // instance afterwards.
        detail.recreate();
        // its head, its two goods, and none of another declaration's
        assertTrue(Waits.until(() -> shows(root(detail.get()), "NB0002") && shows(root(detail.get()), "液晶显示屏")
                && rows((ListView) Screens.row(root(detail.get()), "液晶显示屏").getParent()) == 2));
    }
}
