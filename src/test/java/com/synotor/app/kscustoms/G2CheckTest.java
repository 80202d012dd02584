/*
 * Exercises the inspection record screens under Robolectric with the officer account chayan and
 * the leader account haiguan, against seeded records HF2305260001 to HF2305260007. The qualifier
 * makes the screen 2400dp tall, so the long record form's fields fall inside the window for taps
 * and visibility checks. A test opens a record through its searched list row, fills page 0 of the
 * detail, and uses addTo to answer the picture picker or signature screen. addTo then hands that
 * screen's result back to the detail through receiveResult, since activities built in a test do
 * not deliver results to one another. Stored state is checked by opening the record again, often
 * from the history list.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.synotor.app.kscustoms.activity.g2check.G2CheckGoodsListActivity;
import com.synotor.app.kscustoms.activity.g2check.G2CheckOrderActivity;
import com.synotor.app.kscustoms.activity.g2check.G2CheckOrderDetailActivity;
import com.synotor.app.kscustoms.activity.g2check.QianMinActivity;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.view.photopicker.GridAdapter;
import com.synotor.app.kscustoms.view.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import static com.synotor.app.kscustoms.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inspection record (验核记录单): lists by role, filling and submitting a record, the leader's approval, the related documents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h2400dp")
public class G2CheckTest {

    /** The record list the home tile opens, and the history it leads to, each showing and hiding the given records. */
    private static void listsShow(String account, String[] listed, String[] notListed, String[] history, String[] notInHistory) {
        // login returns the Intent the home screen is opened with.
        HomeActivity home = open(HomeActivity.class, login(account));
        Waits.until(() -> home.findViewById(R.id.ll_YHJLD).isShown());
        home.findViewById(R.id.ll_YHJLD).performClick();
        G2CheckOrderActivity list = open(G2CheckOrderActivity.class, next());
        waitFor(list, listed[0]);
        // tv_bianji opens the history list, a second G2CheckOrderActivity.
        list.findViewById(R.id.tv_bianji).performClick();
        G2CheckOrderActivity past = open(G2CheckOrderActivity.class, next());
        // Only the first expected entry of each list is waited for; the rest are checked once it
        // has loaded.
        waitFor(past, history[0]);
        for (String no : listed) {
            assertTrue(account + " lists " + no, shows(list, no));
        }
        for (String no : notListed) {
            assertFalse(account + " lists " + no, shows(list, no));
        }
        for (String no : history) {
            assertTrue(account + "'s history has " + no, shows(past, no));
        }
        for (String no : notInHistory) {
            assertFalse(account + "'s history has " + no, shows(past, no));
        }
    }

    @Test
    public void officersListTheRecordsToFillAndTheLeaderThoseToApprove() {
        // chayan must fill 0002 and 0006 and sees 0005 and 0007 only in history; haiguan must
        // approve 0007 and sees 0006 and 0005 in history.
        listsShow("chayan", new String[]{"HF2305260002", "HF2305260006"}, new String[]{"HF2305260005", "HF2305260007"},
                new String[]{"HF2305260007", "HF2305260005"}, new String[]{"HF2305260002", "HF2305260006"});
        listsShow("haiguan", new String[]{"HF2305260007"}, new String[]{"HF2305260002", "HF2305260005"},
                new String[]{"HF2305260006", "HF2305260005"}, new String[]{"HF2305260007", "HF2305260002"});
    }

    /** The record's detail as its list row opens it, with the record tab's page loaded. */
    private static G2CheckOrderDetailActivity record(String passportNo) {
        return record(passportNo, "YHJLD");
    }

    /** The same from the list of a menu type (YHJLD, or YHJLD-LSJL for the history). */
    private static G2CheckOrderDetailActivity record(String passportNo, String menuType) {
        // The menuType extra selects which list is opened: YHJLD for open records, YHJLD-LSJL for
        // history.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), G2CheckOrderActivity.class).putExtra("menuType", menuType);
        G2CheckOrderActivity list = searched(G2CheckOrderActivity.class, intent, passportNo);
        tap(list.getWindow().getDecorView(), passportNo);
        G2CheckOrderDetailActivity d = open(G2CheckOrderDetailActivity.class, next());
        // the look-ups and the pictures have come
        assertTrue(Waits.until(() -> page(d, 0) != null && ((GridView) page(d, 0).findViewById(R.id.pic)).getAdapter() != null));
        return d;
    }

    /** Taps the grid's first cell and answers the screen it opens as the user would, handing its result back. */
    private static void addTo(G2CheckOrderDetailActivity d, int grid) {
        GridView g = page(d, 0).findViewById(grid);
        // The grid fills asynchronously, and clicking before any child exists would find no view
        // at position 0.
        assertTrue(Waits.until(() -> g.getAdapter() != null && g.getChildCount() > 0));
        g.performItemClick(g.getChildAt(0), 0, 0);
        Intent request = next();
        Activity screen;
        if (grid == R.id.pic) {
            screen = open(PhotoPickerActivity.class, request);
            // Tapping the ○ mark selects one picture, so the done button reads 1 picked out of at
            // most 6.
            tap(screen.getWindow().getDecorView(), "○");
            tap(screen.getWindow().getDecorView(), "完成(1/6)");
        } else {
            screen = open(QianMinActivity.class, request);
            View pad = screen.findViewById(R.id.fl_sign);
            // Builds one pen stroke of six events 20 ms apart: down at i = 0, up at i = 5, moves
            // between. x runs 20, 50, … 170 while y alternates 20 and 60.
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 5; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 20 + i * 30, 20 + (i % 2) * 40, 0);
                ((android.view.ViewGroup) pad).getChildAt(0).dispatchTouchEvent(e);
            }
            screen.findViewById(R.id.btn_sign_save).performClick();
        }
        // The screen closes only after storing the picture or signature and setting its result.
        assertTrue("stored and answered", Waits.until(screen::isFinishing));
        // Feeds the screen's result code and Intent back to the detail under the original request,
        // as the platform would on return.
        shadowOf(d).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static List<String> cells(G2CheckOrderDetailActivity d, int grid) {
        // The adapter's data list holds one string per stored picture or signature.
        return ((GridAdapter) ((GridView) page(d, 0).findViewById(grid)).getAdapter()).getData();
    }

    /** Whether the picture grid's first cell shows the phone's generated picture (a JPEG, blue above its text). */
    private static boolean showsPicture(G2CheckOrderDetailActivity d) {
        View cell = ((GridView) page(d, 0).findViewById(R.id.pic)).getChildAt(0);
        // A cell not yet laid out has no size to draw into a bitmap.
        if (cell == null || cell.getWidth() == 0 || cell.getHeight() == 0) {
            return false;
        }
        Bitmap b = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(b));
        // The sample is taken a sixth of the way down the middle, above the cell's text. A steel
        // blue such as photo()'s 70,130,180 passes, with blue 180 > 150 and red 70 < 100.
        int c = b.getPixel(cell.getWidth() / 2, cell.getHeight() / 6);
        return Color.blue(c) > 150 && Color.red(c) < 100;
    }

    /** Check result, suggestion, the address picked from its dialog, the detail and the phone. */
    private static void fillResultAddressAndPhone(View form) {
        form.findViewById(R.id.rb_CHECK_RESULT_1).performClick();
        form.findViewById(R.id.rb_CHECK_SUGGEST_1).performClick();
        // The address comes from a dialog: an entry is tapped, then 确定 closes it.
        form.findViewById(R.id.ll_CHECK_ADDRESS).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查验平台二号位");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) form.findViewById(R.id.et_CHECK_DETAIL)).setText("开箱查验，货物相符");
        ((TextView) form.findViewById(R.id.tv_RECV_ETPS_PHONE)).setText("13800000009");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void officerFillsSavesAndSubmitsARecordWithPictureAndSignatures() {
        login("chayan");
        G2CheckOrderDetailActivity d = record("HF2305260001");
        View form = page(d, 0);
        form.findViewById(R.id.bt_qr).performClick();
        // With nothing filled, validation stops first at the check elements; once those and the
        // form are filled it stops at the pictures.
        assertEquals("请选择查验要素", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.cb_check1).performClick();
        form.findViewById(R.id.cb_check3).performClick();
        form.findViewById(R.id.rb_SPLIT_PERCENT5).performClick();
        fillResultAddressAndPhone(form);
        form.findViewById(R.id.bt_qr).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // The picture grid and three signature grids must each hold an entry before submitting.
        for (int grid : new int[]{R.id.pic, R.id.gv_sigin1, R.id.gv_sign2, R.id.gv_sign4}) {
            addTo(d, grid);
        }
        assertTrue("the picked picture shows", Waits.until(() -> showsPicture(d)));
        // btn_qx saves the record without submitting, as the 保存成功 toast shows.
        form.findViewById(R.id.btn_qx).performClick();
        assertTrue(Waits.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // bt_qr submits, after the confirmation popup is answered.
        form.findViewById(R.id.bt_qr).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));

        // stored: opened again, it waits for the leader, with its address, picture and signatures
        G2CheckOrderDetailActivity again = record("HF2305260001", "YHJLD-LSJL");
        assertTrue(Waits.until(() -> shows(again, "查验平台二号位") && cells(again, R.id.gv_sign4).size() == 1));
        // While the record waits for the leader, the officer's button bar is hidden.
        assertEquals(View.GONE, page(again, 0).findViewById(R.id.ll_btn).getVisibility());
        assertEquals(1, cells(again, R.id.pic).size());
        assertTrue("served back by LoadImgFile", cells(again, R.id.pic).get(0).contains("|"));
        assertTrue("the stored picture shows", Waits.until(() -> showsPicture(again)));
        assertEquals(1, cells(again, R.id.gv_sigin1).size());
    }

    @Test
    public void officerCanGiveADecimalOtherSplitPercent() {
        login("chayan");
        G2CheckOrderDetailActivity d = record("HF2305260002");
        View form = page(d, 0);
        // The other split percent is typed as a decimal, 2.5.
        form.findViewById(R.id.cb_check1).performClick();
        form.findViewById(R.id.rb_SPLIT_PERCENT_OTHER).performClick();
        ((EditText) form.findViewById(R.id.et_SPLIT_PERCENT_OTHER)).setText("2.5");
        fillResultAddressAndPhone(form);
        form.findViewById(R.id.bt_qr).performClick();
        // the percent is taken: only the pictures are missing
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderApprovesOneRecordAndReturnsAnother() {
        login("haiguan");
        G2CheckOrderDetailActivity d = record("HF2305260003");
        ((EditText) page(d, 0).findViewById(R.id.et_LEADER_SUGGEST)).setText("同意");
        page(d, 0).findViewById(R.id.btn_tg).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast())));

        G2CheckOrderDetailActivity other = record("HF2305260004");
        // Returning with no opinion is refused with a toast.
        page(other, 0).findViewById(R.id.btn_th).performClick();
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast());
        // 通过 first, cancelled: 确定 then does what the last button asks, with the opinion typed
        page(other, 0).findViewById(R.id.btn_tg).performClick();
        // btn_tc closes the popup without acting.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_tc).performClick();
        ((EditText) page(other, 0).findViewById(R.id.et_LEADER_SUGGEST)).setText("数量不符，请复核");
        page(other, 0).findViewById(R.id.btn_th).performClick();
        confirmPopup(null);
        assertTrue(Waits.until(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast())));

        // stored: the approved one is in the leader's history, the returned one back in the officer's list
        Intent history = new Intent(RuntimeEnvironment.getApplication(), G2CheckOrderActivity.class).putExtra("menuType", "YHJLD-LSJL");
        // The approved record must now be found in the leader's history.
        assertTrue(shows(searched(G2CheckOrderActivity.class, history, "HF2305260003"), "HF2305260003"));
        // Switching to the officer, the returned record is opened from the open list.
        login("chayan");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), G2CheckOrderActivity.class).putExtra("menuType", "YHJLD");
        // tapped() yields the Intent started by tapping the row, which opens the detail.
        G2CheckOrderDetailActivity returned = open(G2CheckOrderDetailActivity.class, tapped(searched(G2CheckOrderActivity.class, list, "HF2305260004"), "HF2305260004"));
        // The officer's form shows the leader's return opinion in its field.
        assertTrue(Waits.until(() -> page(returned, 0) != null
                && "数量不符，请复核".equals(((EditText) page(returned, 0).findViewById(R.id.et_LEADER_SUGGEST)).getText().toString())));
    }

    @Test
    public void baseInfoRelatedDocumentsAndTheirGoods() {
        login("chayan");
        G2CheckOrderDetailActivity d = record("HF2305260005", "YHJLD-LSJL");
        // The base information tab shows the vehicle plate and a decimal value.
        tap(d.getWindow().getDecorView(), "基本信息");
        assertTrue(Waits.until(() -> shows(d, "苏E60005") && shows(d, "1250.5")));
        // The related documents tab lists document numbers, each opening its goods list.
        tap(d.getWindow().getDecorView(), "关联单证");
        waitFor(d, "QD230526I000051");
        tap(d.getWindow().getDecorView(), "QD230526I000051");
        G2CheckGoodsListActivity goods = open(G2CheckGoodsListActivity.class, next());
        waitFor(goods, "液晶显示器");
        // The goods list title gives its item count in parentheses, and rows join values with
        // slashes.
        assertTrue(shows(goods, "商品明细(1)") && shows(goods, "20/台") && shows(goods, "150/3000/美元"));
        // The second document is tapped on the detail, which stays open beneath the first goods
        // list.
        tap(d.getWindow().getDecorView(), "RK230526I000052");
        G2CheckGoodsListActivity stock = open(G2CheckGoodsListActivity.class, next());
        waitFor(stock, "显示器支架");
        assertTrue(shows(stock, "商品明细(2)") && shows(stock, "8/160/美元"));
    }

    /** Taps the picture grid's add cell (its last) and gives the picker request it makes. */
    private static Intent pickerRequest(G2CheckOrderDetailActivity d) {
        GridView g = page(d, 0).findViewById(R.id.pic);
        // The add cell is the last one: with two pictures stored the grid holds three cells, and
        // the add cell is position 2.
        int add = g.getCount() - 1;
        g.performItemClick(g.getChildAt(add), add, 0);
        return next();
    }

    /** A plain blue photo, as the phone's camera or image store holds one. */
    private static void photo(OutputStream out) throws IOException {
        Bitmap b = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(70, 130, 180));
        // A 32 by 24 JPEG at quality 90; the stream is closed here, so each caller passes a fresh
        // one.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void aPhotoTakenWhileThePickerIsTurnedIsStoredAndHandedBack() throws IOException {
        login("chayan");
        Intent request = pickerRequest(record("HF2305260006"));
        ActivityController<PhotoPickerActivity> picker = Robolectric.buildActivity(PhotoPickerActivity.class, request).setup();
        // 拍照 starts the camera with an Intent that names where the photo must be written.
        tap(picker.get().getWindow().getDecorView(), "拍照");
        Intent camera = next();
        // Recreating between starting the camera and its answer, as a rotation does, means the
        // picker must keep the output Uri across the rebuild.
        picker.recreate();
        // the camera app writes its photo where it was asked to, then answers
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(taken));
        // The camera answers OK with no data, since the photo is already at the output Uri.
        shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue("stored and answered", Waits.until(picker.get()::isFinishing));
        List<String> picked = shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("select_result");
        // The picked list's last entry ends with the taken photo's name, so the new photo is
        // appended after any earlier picks.
        assertTrue(picked.get(picked.size() - 1).endsWith(taken.getLastPathSegment()));
    }

    @Test
    public void aPhotoThatCannotBeReadIsShownAndTheOneStoredBeforeItIsNotStoredAgain() throws IOException {
        login("chayan");
        G2CheckOrderDetailActivity d = record("HF2305260006");
        int stored = cells(d, R.id.pic).size();
        // two new photos in the phone's image store, the newer listed first
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), Environment.DIRECTORY_DCIM);
        folder.mkdirs();
        File newer = new File(folder, "IMG_0003.jpg"), older = new File(folder, "IMG_0002.jpg");
        photo(new FileOutputStream(newer));
        photo(new FileOutputStream(older));
        // Modification times 2 s and 1 s ahead put the newer file first in the picker.
        newer.setLastModified(System.currentTimeMillis() + 2000);
        older.setLastModified(System.currentTimeMillis() + 1000);
        Activity picker = open(PhotoPickerActivity.class, pickerRequest(d));
        View root = picker.getWindow().getDecorView();
        // Checked marks already showing are counted so the labels below can be computed; with two
        // already checked, the first done label reads 完成(4/6).
        int before = showing(root, "✔", false).size();
        tap(root, "○");
        assertTrue(Waits.until(() -> showing(root, "✔", false).size() == before + 1));
        // The second ○ is now the older photo.
        tap(root, "○");
        // the older one is deleted from the phone before it is stored
        assertTrue(older.delete());
        // A paused executor holds the upload tasks until runAll, so the failure toast can be
        // checked before any upload finishes.
        PausedExecutorService uploads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(uploads);
        tap(root, "完成(" + (before + 2) + "/6)");
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        // Runs the queued uploads, then idles the main looper so their results reach the screen.
        uploads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // the user drops it and finishes
        List<TextView> checked = showing(root, "✔", false);
        // The last checked mark is the unreadable photo; clicking it unchecks it, lowering the
        // count by one.
        clickable(checked.get(checked.size() - 1)).performClick();
        tap(root, "完成(" + (before + 1) + "/6)");
        uploads.runAll();
        assertTrue("answered", Waits.until(picker::isFinishing));
        // The default executor is restored so later work runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Only one picture was added: the newer photo, stored once even though done was pressed
        // twice.
        assertEquals(stored + 1, cells(record("HF2305260006"), R.id.pic).size());
    }
}
