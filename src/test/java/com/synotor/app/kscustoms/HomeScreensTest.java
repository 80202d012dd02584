/*
 * Robolectric tests that log in through the login form, then drive the home tabs, profile,
 * information lists, tax calculator and address book against the stub backend, checking texts,
 * toasts, drawn pixels and which screen each click starts. A click that starts a screen is
 * followed by opens, which takes the next started intent from Screens and checks its target; show
 * then builds that screen from the intent. Server replies arrive later than the click, so most
 * checks poll with Waits.until rather than assert at once. Saved preferences and the backend's
 * account state carry over between steps inside a test, which the password test depends on.
 */
package com.synotor.app.kscustoms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.synotor.app.kscustoms.activity.content.AddressBookActivity;
import com.synotor.app.kscustoms.activity.content.ContentDetailActivity;
import com.synotor.app.kscustoms.activity.home.DepartmentActivity;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.home.NewsDetailActivity;
import com.synotor.app.kscustoms.activity.home.NewsListActivity;
import com.synotor.app.kscustoms.activity.home.TaxCalculationActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.activity.my.AboutActivity;
import com.synotor.app.kscustoms.activity.my.ModifyPasswordActivity;
import com.synotor.app.kscustoms.activity.my.MySafetyActivity;
import com.synotor.app.kscustoms.activity.tuijian.YingyongActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueCXActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.ConfigUtils;
import com.synotor.app.kscustoms.utils.HttpPostJson;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.synotor.app.kscustoms.view.wheelPicker.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.synotor.app.kscustoms.Screens.clickable;
import static com.synotor.app.kscustoms.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs, the profile, the information screens, the tax calculation and the address book, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    /**
     * Takes the next intent started by the app and fails unless it targets the given activity, so
     * it must come right after the click that should start that screen; the intent is returned for
     * show.
     */
    private static Intent opens(Class<? extends Activity> screen) {
        Intent i = Screens.next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * setup() runs create, start and resume and makes the window visible, so views are laid out
     * and can be drawn or clicked.
     */
    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static HomeActivity home(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.account_et)).setText(account);
        ((EditText) a.findViewById(R.id.password_et)).setText(password);
        // The login reply must lead to HomeActivity being started; that intent is then used to
        // build the home screen returned here.
        a.findViewById(R.id.login_button).performClick();
        return show(HomeActivity.class, opens(HomeActivity.class));
    }

    private static boolean toast(String text) {
        // Polls rather than reading once, because these toasts only appear after the server's
        // reply; returns false if the text never shows within the wait.
        return Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The colour at the middle of what a view shows, to 4 bits a channel (pictures may be decoded in 16 bits). */
    private static int centre(View v) {
        // A view not yet laid out has no size and cannot be drawn; 0 matches none of the colours
        // compared against, so a waiting caller simply keeps waiting.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return 0;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The mask keeps alpha and the top 4 bits of each channel, e.g. 0xFFE26305 becomes
        // 0xFFE06000; black stays 0xFF000000.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2) & 0xFFF0F0F0;
    }

    /** A finger drags up over the view and rests before it lifts, as the user scrolls a list to its end. */
    private static void dragUp(View v) {
        int[] at = new int[2];
        // Events go to the root view, so coordinates are taken in the window rather than in the
        // view.
        v.getLocationInWindow(at);
        long t0 = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger starts at 80% of the view's height and moves up 6% a step, reaching 20%
            // at step 10; the final up event stays at that point.
            float y = at[1] + v.getHeight() * (0.8f - 0.06f * Math.min(i, 10));
            // Events are 20 ms apart, but the up event comes 300 ms after the last move, at t0 +
            // 520.
            MotionEvent e = MotionEvent.obtain(t0, t0 + i * 20 + (i == 11 ? 300 : 0), action, at[0] + v.getWidth() / 2f, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void serviceTabShowsWeatherAndTilesAndToolsTabOpensItsMenu() throws Exception {
        HomeActivity h = home("haiguan", "123456");
        // today's entry (周一 … 周日) of the forecast the weather service answers
        JSONArray days = HttpPostJson.getResponse(new JSONObject(), ConfigUtils.getString(Config.propertyFile, "WeatherUrl"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("weather_data");
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Tuesday (3) picks index 2,
        // giving "周二".
        String today = "周" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        String temperature = null;
        // If several entries match, the last wins; if none does, temperature stays null and the
        // wait below can never succeed.
        for (int i = 0; i < days.length(); i++) {
            if (days.getJSONObject(i).getString("date").startsWith(today)) {
                temperature = days.getJSONObject(i).getString("temperature");
            }
        }
        // A final copy, because the lambda cannot read the reassigned local.
        String shown = temperature;
        assertTrue(today + " " + shown, Waits.until(() -> text(h, R.id.tv_wendu).equals(shown)));
        assertTrue(h.findViewById(R.id.mySlideShowView).isShown());
        assertNotNull("the app grid shows 税费计算", find(h.findViewById(R.id.tab_rb_service).getRootView(), "税费计算"));
        h.findViewById(R.id.TXL).performClick();
        opens(AddressBookActivity.class);
        h.findViewById(R.id.tab_rb_classification).performClick();
        // The tab switch is posted to the main looper, so the title only changes once it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("工具", text(h, R.id.title));
        clickable(find(h.getWindow().getDecorView(), "预约查询")).performClick();
        opens(YuYueCXActivity.class);
    }

    @Test
    public void mineTabShowsProfileAboutAppPictureAndLogsOut() {
        HomeActivity h = home("haiguan", "123456");
        h.findViewById(R.id.tab_rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("海关关员", text(h, R.id.tv_name));
        h.findViewById(R.id.ll_userinfor).performClick();
        // The profile detail shows the logged-in account name in its contact field.
        assertEquals("haiguan", text(show(ContentDetailActivity.class, opens(ContentDetailActivity.class)), R.id.tv_contact));
        h.findViewById(R.id.rl_passwordinfo).performClick();
        assertEquals("版本信息:1.0", text(show(AboutActivity.class, opens(AboutActivity.class)), R.id.tv_version));
        h.findViewById(R.id.rl_yingyong).performClick();
        YingyongActivity y = show(YingyongActivity.class, opens(YingyongActivity.class));
        // The picture is set after the activity starts, so the test waits for it to be drawn.
        assertTrue("the QR code shows", Waits.until(() -> centre(y.findViewById(R.id.iv_tuiijanCode)) == Color.BLACK));
        h.findViewById(R.id.rl_zhanghao).performClick();
        MySafetyActivity s = show(MySafetyActivity.class, opens(MySafetyActivity.class));
        s.findViewById(R.id.rl_quit).performClick();
        opens(LoginActivity.class);
        // The default "" is also returned when the key is gone, so this passes whether the
        // password is removed or blanked.
        assertEquals("", SharedPreUtils.getSharedString(s, "password", ""));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndTheNewOneLogsIn() {
        home("wangfang", "123456");
        ModifyPasswordActivity m = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.et_newpassword)).setText("new-123456");
        ((EditText) m.findViewById(R.id.et_qrpassword)).setText("new-123456");
        ((EditText) m.findViewById(R.id.et_oldpassword)).setText("654321");
        m.findViewById(R.id.login_button).performClick();
        // This check is made on the phone against the saved password, so the toast is already
        // there without waiting.
        assertEquals("旧密码不对", ShadowToast.getTextOfLatestToast());
        // the server checks the old password too: here the phone's saved one is out of date
        SharedPreUtils.setSharedString(m, "password", "654321");
        m.findViewById(R.id.login_button).performClick();
        // Now the phone's check passes but the server's fails, so the toast comes with the reply.
        assertTrue(toast("原密码错误！"));
        SharedPreUtils.setSharedString(m, "password", "123456");
        ((EditText) m.findViewById(R.id.et_oldpassword)).setText("123456");
        m.findViewById(R.id.login_button).performClick();
        // A successful change sends the user back to the login screen.
        opens(LoginActivity.class);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.account_et)).setText("wangfang");
        ((EditText) a.findViewById(R.id.password_et)).setText("123456");
        a.findViewById(R.id.login_button).performClick();
        // The backend keeps the change, so the old password is now refused.
        assertTrue(toast("用户名或密码错误！"));
        home("wangfang", "new-123456");
    }

    @Test
    public void introductionShowsTheDepartmentsAndTheOrganisationPage() {
        home("qiye", "123456");
        DepartmentActivity d = Robolectric.buildActivity(DepartmentActivity.class).setup().get();
        ListView list = d.findViewById(R.id.department_list);
        assertTrue(Waits.until(() -> list.getAdapter().getCount() == 5));
        assertEquals("办公室", text(d, R.id.tv_bgs));
        d.findViewById(R.id.tab_rb_2).performClick();
        // A one-element holder, because the lambda cannot assign a local; the web view only exists
        // after the tab's page is built, so it is looked up again on every poll.
        WebView[] page = new WebView[1];
        assertTrue(Waits.until(() -> (page[0] = d.findViewById(R.id.webview)) != null && shadowOf(page[0]).getLastLoadData() != null));
        assertTrue(shadowOf(page[0]).getLastLoadData().data.contains("共11个职能部门"));
    }

    @Test
    public void infoListsLoadPageAndOpenADetailWithItsTextAndCover() {
        home("qiye", "123456");
        // Each list flag with the number of items its first load must show.
        String[][] lists = {{"honor", "4"}, {"government", "4"}, {"businessGuide", "3"}};
        for (String[] l : lists) {
            NewsListActivity a = show(NewsListActivity.class, new Intent().putExtra("flag", l[0]));
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            assertTrue(l[0], Waits.until(() -> rv.getAdapter().getItemCount() == Integer.parseInt(l[1])));
        }
        NewsListActivity news = show(NewsListActivity.class, new Intent().putExtra("flag", "news"));
        RecyclerView rv = news.findViewById(R.id.recyclerView);
        assertTrue(Waits.until(() -> rv.getAdapter().getItemCount() == 10));
        // the unreleased draft is not among the twelve
        for (int i = 0; i < 8 && rv.getAdapter().getItemCount() < 12; i++) {
            dragUp(rv);
            Waits.until(() -> rv.getAdapter().getItemCount() == 12);
        }
        assertEquals(12, rv.getAdapter().getItemCount());
        // Scrolling first lets the item's row be bound, so its text can be found among the list's
        // children.
        rv.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        clickable(find(rv, "加工贸易手册无纸化全面推行")).performClick();
        NewsDetailActivity d = show(NewsDetailActivity.class, opens(NewsDetailActivity.class));
        // The detail's source field shows the item's time.
        assertEquals("2024-05-12 10:30:00", text(d, R.id.news_detail_from_tv));
        assertTrue(shadowOf((WebView) d.findViewById(R.id.news_detail_body_tv)).getLastLoadData().data.contains("加工贸易手册无纸化全面推行"));
        View cover = d.findViewById(R.id.news_detail_photo_iv);
        assertTrue("the cover shows", Waits.until(() -> centre(cover) == 0xFFE06000)); // IR20009's orange
    }

    /** 应用推荐 of a debug build (package name ending in "debug"), which shows the test environment's code. */
    public static class DebugBuild extends YingyongActivity {
        @Override
        public String getPackageName() {
            // Only the name the activity reads changes; everything else is inherited unchanged.
            return super.getPackageName() + ".debug";
        }
    }

    /** The text of the QR code a view shows, once it shows one. */
    private static String code(Activity a) {
        View v = a.findViewById(R.id.iv_tuiijanCode);
        // A holder the polling lambda writes the decoded text into.
        String[] text = new String[1];
        assertTrue("a QR code shows", Waits.until(() -> {
            try {
                // Creating a bitmap fails while the view still has no size, and decoding fails
                // until a readable code is drawn; both land in the catch and make the wait poll
                // again.
                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(b));
                int[] pixels = new int[b.getWidth() * b.getHeight()];
                b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
                // HybridBinarizer turns the drawn pixels' luminance into black and white for the
                // ZXing QR reader.
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
            } catch (Exception notYet) {
                return false;
            }
            return true;
        }));
        return text[0];
    }

    @Test
    public void recommendationShowsTheDownloadPageOfItsOwnBuild() {
        // The same activity must encode a different download page once the package name ends in
        // ".debug".
        assertEquals("http://127.0.0.1:8088/APP_ID_ZS", code(Robolectric.buildActivity(YingyongActivity.class).setup().get()));
        assertEquals("http://127.0.0.1:8088/APP_ID_CS", code(Robolectric.buildActivity(DebugBuild.class).setup().get()));
    }

    /** Picks a date in the picker that a tap on the date field opened, as the user turns its wheels. */
    private static void pick(TaxCalculationActivity t, int field, String... ymd) {
        t.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is taken as the latest dialog opened, which the tap on the field just
        // did.
        Dialog d = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        // The first three wheels found, in view-tree order, are set from the year, month and day
        // strings in that order.
        collect(d.getWindow().getDecorView(), wheels);
        for (int w = 0; w < 3; w++) {
            ViewGroup rows = (ViewGroup) wheels.get(w).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A value missing from a wheel leaves that wheel where it was; a value in several
                // rows selects the last one.
                if (ymd[w].contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                    wheels.get(w).setSelectedIndex(i - 1);
                }
            }
        }
        clickable(find(d.getWindow().getDecorView(), "确定")).performClick();
        // The picker's result is posted, so the looper runs it before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<WheelView> out) {
        // Depth first; a WheelView's own children are not searched.
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void taxCalculationCountsUsedMonthsAndRefusesAnEmptyDate() {
        TaxCalculationActivity t = Robolectric.buildActivity(TaxCalculationActivity.class).setup().get();
        t.findViewById(R.id.btn_save).performClick();
        // Saving without a start date is refused at once, with no server involved.
        assertEquals("请先选择进口日期", ShadowToast.getTextOfLatestToast());
        // 28 Jan to 12 Mar: one whole month, then 13 days of February's 28, less than half a month
        pick(t, R.id.risk_approve_start, "2021", "01", "28");
        pick(t, R.id.risk_approve_end, "2021", "03", "12");
        t.findViewById(R.id.btn_save).performClick();
        assertEquals("1", text(t, R.id.tv_use_month_value));
        // Both expected ratios equal 100% less one sixtieth per used month: 100 − 100/60 = 98.33.
        assertEquals("98.33%", text(t, R.id.tv_bili_value));
        // a later end day counts a part month of 15 days or more as a month
        pick(t, R.id.risk_approve_start, "2021", "01", "10");
        pick(t, R.id.risk_approve_end, "2022", "01", "25");
        t.findViewById(R.id.btn_save).performClick();
        // 10 Jan 2021 to 10 Jan 2022 is 12 whole months, and the 15 days left make 13; 100 − 13 ×
        // 100/60 = 78.33.
        assertEquals("13", text(t, R.id.tv_use_month_value));
        assertEquals("78.33%", text(t, R.id.tv_bili_value));
    }

    @Test
    public void addressBookSearchesPagesAndOpensAContact() {
        home("cangzhu", "123456");
        AddressBookActivity a = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_goods)).getRefreshableView();
        // The adapter counts footer rows too, so every count below has them taken off.
        int footer = list.getFooterViewsCount();
        assertTrue(Waits.until(() -> list.getAdapter().getCount() - footer == 10));
        for (int i = 0; i < 8 && list.getAdapter().getCount() - footer < 12; i++) {
            dragUp(list);
            Waits.until(() -> list.getAdapter().getCount() - footer == 12);
        }
        assertEquals("a second page, without the deregistered", 12, list.getAdapter().getCount() - footer);
        EditText search = a.findViewById(R.id.mi_decl_search);
        // Search terms by part of a company name, by a person's name and by a number, each with
        // the one company it must find.
        String[][] finds = {{"晨光", "昆山晨光精密机械有限公司"}, {"李娜", "昆山晨光精密机械有限公司"}, {"57000021", "昆山顺达运输有限公司"}};
        for (String[] f : finds) {
            search.setText(f[0]);
            // Calling onEditorAction with the search action runs the screen's search as the
            // keyboard's search key would.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(f[0], Waits.until(() -> list.getAdapter().getCount() - footer == 1
                    && f[1].equals(((com.synotor.app.kscustoms.domain.AddressBookBean) list.getAdapter().getItem(0)).getTRADE_NAME())));
        }
        search.setText("巨丰");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term that matches nothing must empty the list.
        assertTrue(Waits.until(() -> list.getAdapter().getCount() - footer == 0));
        search.setText("顺达");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Waits.until(() -> list.getAdapter().getCount() - footer == 1));
        // Lets the new row be laid out before its text is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        clickable(find(list, "昆山顺达运输有限公司")).performClick();
        ContentDetailActivity c = show(ContentDetailActivity.class, opens(ContentDetailActivity.class));
        assertEquals("0512-57000021", text(c, R.id.tv_contactInformation));
        // The contact screen must not close itself after opening.
        assertFalse(c.isFinishing());
    }

    @Test
    public void theWeatherAnsweringAfterTheHomeScreenClosedIsDropped() {
        home("haiguan", "123456");
        // the requests of a second home screen are held until it is closed
        PausedExecutorService requests = new PausedExecutorService();
        // AsyncTask work from here on is held in this executor until runAll.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        // The second home screen goes through its whole lifecycle to destroy before any of its
        // requests have run.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        // Runs the held requests, and fails unless at least one was queued.
        assertTrue(requests.runAll() > 0);
        // Delivers the replies on the main thread to the destroyed screen; the test passes only if
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
