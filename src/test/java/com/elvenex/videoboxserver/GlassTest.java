/*
 * Robolectric tests that drive the glasses SDK from plug-in to the app's screens. Each test plugs
 * the glasses in through GlassDevice, answers the USB permission through HostUsbPermission, then
 * clicks through the app. It polls with Waits.until for effects on the device (frames, light, LCD
 * level) or in the app (dialogs, toasts). The class registers itself as the SDK's control
 * callback, so the tests can assert on the states and data collected by onUsbStateChange and
 * onNewData. bindTheSdk runs before each test and unplug runs after it.
 */
package com.elvenex.videoboxserver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.valvivia.ar.s1.sdk.ALGlassSDK;
import cn.valvivia.ar.s1.sdk.activity.LoadingActivity;
import cn.valvivia.ar.s1.sdk.activity.RecordedActivity;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.bean.factoy.SNData;
import cn.valvivia.ar.s1.sdk.bean.factoy.VersionData;
import cn.valvivia.ar.s1.sdk.callback.IAlphaLongControlCallback;

import com.elvenex.videoboxserver.ui.activity.ActivityGlassPreView;
import com.elvenex.videoboxserver.ui.activity.ActivityMain;
import com.elvenex.videoboxserver.ui.activity.ActivityVideoMeeting;
import com.elvenex.videoboxserver.ui.fragment.AflEncodeFragment;
import com.elvenex.videoboxserver.ui.view.CameraGlass1;
import com.elvenex.videoboxserver.ui.view.CameraGlass2;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.HostedApplication;
import com.synotor.app.kscustoms.Waits;

import glassdevice.GlassDevice;
import launcher.HostUsbPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import m2.szvideo.RtmpSender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AR glasses through the glass SDK, its ScreenService and the screens, against the stand-in glasses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlassTest implements IAlphaLongControlCallback {
    /**
     * The application of the current test; bindTheSdk binds the SDK to it, and attach and detach
     * act on it.
     */
    private Application app;
    private ALGlassSDK sdk;
    /**
     * USB state codes in arrival order. Copy-on-write lists let callbacks append while the test
     * thread reads them inside Waits.until.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<Integer>();
    /**
     * Every IUsbData reply the SDK delivers; the tests filter it by type.
     */
    private final List<IUsbData> data = new CopyOnWriteArrayList<IUsbData>();

    @Before
    public void bindTheSdk() {
        // The SDK is reinitialised only when its stored mContext is some other application, so a
        // test never works against an earlier test's app.
        app = RuntimeEnvironment.getApplication();
        // A new app process has a new SDK; in the test JVM the singleton outlives an earlier test's app.
        if (ReflectionHelpers.getField(ALGlassSDK.getInstance(), "mContext") != app) {
            // Clearing the static mManager field before init lets init bind the SDK to this
            // application.
            ReflectionHelpers.setStaticField(ALGlassSDK.class, "mManager", null);
            ALGlassSDK.init(app);
        }
        sdk = ALGlassSDK.getInstance();
        // Registered before any attach, so the states and data of the whole test are recorded.
        sdk.addControlCallback(this);
        // Tests start only once getScreenType is nonzero.
        assertTrue(Waits.until(() -> sdk.getScreenType() != 0));
    }

    @After
    public void unplug() {
        // the glasses' ports and camera of this test's app close as on Android
        GlassDevice.detach(app);
        // Running the main looper's queued tasks after the detach lets the app handle the unplug
        // inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onNewData(IUsbData usbData) {
        // Called by the SDK for each reply from the glasses.
        data.add(usbData);
    }

    @Override
    public void onUsbStateChange(int state, String msg) {
        // Records only the code; msg is not kept.
        states.add(state);
    }

    /** Plugs the glasses in and answers the permission dialog; the SDK's wait screen shows meanwhile. */
    private LoadingActivity attach(boolean allow) {
        // Plugging in makes the SDK start LoadingActivity. Robolectric only records that start, so
        // the test builds the activity from the recorded Intent.
        GlassDevice.attach(app);
        Intent[] started = new Intent[1];
        // The one-element array carries the Intent out of the lambda; polling is needed because
        // the start is not immediate.
        assertTrue(Waits.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(LoadingActivity.class.getName(), started[0].getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, started[0]).setup().get();
        // The answer is given after the wait screen exists. The method returns once that screen
        // finishes, for a grant and a refusal alike.
        HostUsbPermission.answer(app, allow);
        assertTrue(Waits.until(loading::isFinishing));
        return loading;
    }

    private ActivityGlassPreView openPreview() {
        attach(true);
        // With the glasses open, ActivityMain's glass button starts ActivityGlassPreView.
        Robolectric.buildActivity(ActivityMain.class).setup().get().findViewById(R.id.btn_open_glass).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityGlassPreView.class.getName(), next.getComponent().getClassName());
        ActivityGlassPreView preview = Robolectric.buildActivity(ActivityGlassPreView.class, next).setup().get();
        // The preview counts as ready only when the latest dialog is a CameraGlass1 that has drawn
        // at least one frame.
        assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof CameraGlass1
                && ((CameraGlass1) ShadowDialog.getLatestDialog()).getFrameCount() > 0));
        return preview;
    }

    @Test
    public void attachedGlassesOpenThePreviewWithTheirCameraOnTheirScreen() {
        ActivityGlassPreView preview = openPreview();
        CameraGlass1 camera = (CameraGlass1) ShadowDialog.getLatestDialog();
        // The camera dialog must sit on the display the SDK gives for the glasses.
        assertEquals(sdk.getDisplayId(), camera.getDisplay().getDisplayId());
        assertEquals(3, sdk.getScreenType());
        assertTrue(states.contains(1) && states.contains(6));
        assertTrue(camera.getCameraClient().isPreview());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_init).getVisibility());
        // its picture (grey) shows on their screen and in the phone's tile
        View tile = preview.findViewById(R.id.activitycameraTextureView);
        // A bitmap of the tile's size; drawing the tile into it reads back what the phone shows.
        Bitmap shown = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(Waits.until(() -> {
            byte[] frame = GlassDevice.get().getLastFrame();
            tile.draw(new Canvas(shown));
            // Samples pixel (320, 300) of the last JPEG frame the glasses received and the centre
            // of the tile; both must be grey.
            return grey(BitmapFactory.decodeByteArray(frame, 0, frame.length).getPixel(320, 300))
                    && grey(shown.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
        }));
    }

    /** Whether a pixel is of the stand-in camera's grey picture, not the black of an empty screen. */
    private static boolean grey(int c) {
        // Grey means red above 0x30 with red and blue within 16 of each other. For example
        // 0x808080 passes, 0x101010 fails on darkness, and 0xFF0000 fails because red and blue
        // differ by 255.
        return Color.red(c) > 0x30 && Math.abs(Color.red(c) - Color.blue(c)) < 16;
    }

    @Test
    public void lightAndLcdLevelReachTheGlassesAndTheTouchpadKeyTakesAPicture() {
        ActivityGlassPreView preview = openPreview();
        GlassDevice device = GlassDevice.get();
        // tb_flash switches the glasses' light, which the device reports through isLightOn.
        preview.findViewById(R.id.tb_flash).performClick();
        assertTrue(Waits.until(device::isLightOn));
        ((SeekBar) preview.findViewById(R.id.seek_bar)).setProgress(40);
        assertTrue(Waits.until(() -> device.getLcdLevel() == 40));
        // Key 30 on the glasses makes the app take a picture; the app reports the file path in a
        // toast after a fixed prefix.
        device.pressKey(30);
        assertTrue(Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("拍照成功：")));
        // The path is the toast text with that prefix cut off.
        File picture = new File(ShadowToast.getTextOfLatestToast().substring("拍照成功：".length()));
        assertTrue(picture.exists() && picture.getParent().endsWith("DCIM/alphaLong") && picture.getName().endsWith(".jpg"));
        // A null decode would mean the file is not a readable image.
        assertNotNull("the picture file holds a JPEG", BitmapFactory.decodeFile(picture.getPath()));
    }

    @Test
    public void theSdkReportsTheSnAndVersionTheGlassesHold() {
        attach(true);
        // The serial written with setSN is what the following querySN must return.
        sdk.setSN("ALS1-777".getBytes());
        sdk.querySN();
        sdk.queryVersion();
        // Waits for a VersionData and exactly two SNData replies. reduce((a, b) -> b) then picks
        // the latest SNData.
        assertTrue(Waits.until(() -> data.stream().anyMatch(d -> d instanceof VersionData)
                && data.stream().filter(d -> d instanceof SNData).count() == 2));
        SNData sn = (SNData) data.stream().filter(d -> d instanceof SNData).reduce((a, b) -> b).get();
        assertEquals("ALS1-777", sn.getSN());
        assertEquals("ALS1 V1.0.3", ((VersionData) data.stream().filter(d -> d instanceof VersionData).findFirst().get()).getVersion());
    }

    @Test
    public void whatTheAsyncScreenShowsReachesTheGlassesAsFrames() {
        openPreview();
        // Once the preview is open, the SDK's display for the glasses is named AsyncScreen.
        assertEquals("AsyncScreen", sdk.getDisplay().getName());
        // the camera dialog on the glasses' screen: its red "REC" top left
        assertTrue(Waits.until(() -> redPixels(GlassDevice.get().getLastFrame(), 80, 40) > 20));
    }

    /** The red pixels in the top left w x h of a 640x360 JPEG frame. */
    private static int redPixels(byte[] frame, int w, int h) {
        // A null frame or a failed decode leaves b null, and a frame that is not 640x360 fails the
        // size check. In either case the outer loop never runs and the count is 0.
        Bitmap b = frame == null ? null : BitmapFactory.decodeByteArray(frame, 0, frame.length);
        int n = 0;
        for (int x = 0; b != null && b.getWidth() == 640 && b.getHeight() == 360 && x < w; x++) {
            for (int y = 0; y < h; y++) {
                int c = b.getPixel(x, y);
                // A pixel counts as red when red exceeds 100 and beats both green and blue by more
                // than 50. For example 0xC02020 counts, while 0xC0A0A0 does not, since 192 - 160 =
                // 32.
                n += Color.red(c) > 100 && Color.red(c) - Color.green(c) > 50 && Color.red(c) - Color.blue(c) > 50 ? 1 : 0;
            }
        }
        return n;
    }

    /** In the video tests' sandbox (legacy graphics): the media library's native part loads into one class loader. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void theMeetingWithGlassesPushesTheGlassCameraShownOnTheirScreen() {
        attach(true);
        // btn_meeting starts ActivityVideoMeeting, which must host an AflEncodeFragment under that
        // tag.
        Robolectric.buildActivity(ActivityMain.class).setup().get().findViewById(R.id.btn_meeting).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityVideoMeeting.class.getName(), next.getComponent().getClassName());
        ActivityController<ActivityVideoMeeting> meeting = Robolectric.buildActivity(ActivityVideoMeeting.class, next).setup();
        assertTrue(meeting.get().getSupportFragmentManager().findFragmentByTag("AflEncodeFragment") instanceof AflEncodeFragment);
        // With the glasses attached, the meeting opens a CameraGlass2 dialog on their display that
        // has drawn a frame.
        assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof CameraGlass2
                && ((CameraGlass2) ShadowDialog.getLatestDialog()).getFrameCount() > 0));
        CameraGlass2 camera = (CameraGlass2) ShadowDialog.getLatestDialog();
        assertEquals(sdk.getDisplayId(), camera.getDisplay().getDisplayId());
        // its pictures, encoded, and the microphone go out to the media server
        RtmpSender push = ReflectionHelpers.getField(camera, "mRtmpSender");
        assertTrue(Waits.until(() -> push.rateCalVideoBitrate() > 0 && push.rateCalAudioBitrate() > 0));
        // the user's tile shows the push's address and bitrate
        TextView log = ((AflEncodeFragment) meeting.get().getSupportFragmentManager().findFragmentByTag("AflEncodeFragment")).getActivityLog();
        // The tile's log holds the push URL, then a newline and the bitrate label.
        assertTrue(Waits.until(() -> log.getText().toString().contains(push.url() + "\n发送码率:")));
        // The meeting screen is torn down, and the host is told that ZookeeperService stopped.
        meeting.pause().stop().destroy();
        ((HostedApplication) app).stopped(new Intent(app, ZookeeperService.class));
    }

    @Test
    public void withoutGlassesThePreviewButtonSaysToConnectThem() {
        // Without attach the SDK is not open, so the button only shows a toast and starts no
        // activity.
        Robolectric.buildActivity(ActivityMain.class).setup().get().findViewById(R.id.btn_open_glass).performClick();
        assertEquals("请先连接VR眼镜设备！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionOrUnpluggingLeavesTheGlassesClosed() {
        LoadingActivity loading = attach(false);
        // A refusal still finishes the wait screen; its title shows the rejection text and the SDK
        // stays closed.
        assertEquals(app.getString(cn.valvivia.ar.s1.sdk.base.R.string.glassconnectRejectPermission),
                ((TextView) loading.findViewById(cn.valvivia.ar.s1.sdk.base.R.id.loadingTitle)).getText().toString());
        assertFalse(sdk.isOpen());
        // Unplugging before plugging in again makes the second attach go through a new permission
        // round.
        GlassDevice.detach(app);
        loading = attach(true);
        assertEquals(app.getString(cn.valvivia.ar.s1.sdk.base.R.string.glassconnectSuccess),
                ((TextView) loading.findViewById(cn.valvivia.ar.s1.sdk.base.R.id.loadingTitle)).getText().toString());
        assertTrue(sdk.isOpen());
        // Clearing states makes the wait below see only codes reported after this unplug; code 2
        // must arrive and the SDK must close.
        states.clear();
        GlassDevice.detach(app);
        assertTrue(Waits.until(() -> !sdk.isOpen() && states.contains(2)));
    }

    @Test
    public void theMirrorScreenAsksForPermissionAndReportsARefusal() {
        // replaceSynScreen starts RecordedActivity by action, and that activity asks the system's
        // media projection screen for a result.
        sdk.replaceSynScreen();
        Intent[] started = new Intent[1];
        assertTrue(Waits.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals("cn.valvivia.ar.s1.sdk.Record", started[0].getAction());
        ActivityController<RecordedActivity> recorded = Robolectric.buildActivity(RecordedActivity.class, started[0]).setup();
        Intent ask = shadowOf(recorded.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.android.systemui.media.MediaProjectionPermissionActivity", ask.getComponent().getClassName());
        // Cancelling that result must produce the failure toast, report state 7 and finish the
        // activity.
        shadowOf(recorded.get()).receiveResult(ask, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("同屏打开失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Waits.until(() -> states.contains(7)));
        assertTrue(recorded.get().isFinishing());
    }
}
