/*
 * Runs an AR glasses preview screen through the ALGlassSDK singleton. Two seconds after initView,
 * the layout is bound, the activity registers for SDK control callbacks, and the flash toggle and
 * LCD brightness seek bar are wired to SDK calls. A USB state callback with command 6 puts a
 * TestDialog and a CameraGlass1 presentation on the glasses' Display. Start and stop lifecycle
 * events are forwarded to the camera presentation, and the TextureView and its Surface are exposed
 * through getters. onDestroy undoes the timer, the presentations and the callback registration.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.valvivia.ar.s1.library.camera.client.CameraClient;
import cn.valvivia.ar.s1.sdk.ALGlassSDK;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.bean.LightStatusData;
import cn.valvivia.ar.s1.sdk.callback.IAlphaLongControlCallback;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.ui.view.CameraGlass1;
import com.elvenex.videoboxserver.ui.view.TestDialog;
import com.serenegiant.widget.AspectScaledTextureView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ActivityGlassPreView extends BaseActivity implements IAlphaLongControlCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Set to a 1280:720 ratio in initLayout; its SurfaceTexture backs mActivitySurface.
     */
    private AspectScaledTextureView mActivityTextureView;
    /**
     * Non-null only between the texture becoming available and its destruction, so
     * getActivitySurface may return null outside that window.
     */
    private Surface mActivitySurface;
    /**
     * Camera presentation on the glasses' display. Each openCamera call builds a new one rather
     * than reusing the old one.
     */
    private CameraGlass1 mCamerGialog;
    private Presentation mTestDialog;
    private ToggleButton flashToggle;
    private SeekBar seekBar;
    private TextView lcd;
    /**
     * Handle for the delayed initLayout. onDestroy disposes it so the layout code does not run
     * against a destroyed activity.
     */
    private Disposable mInitTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glass_preview);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle calls are forwarded only while the camera presentation is showing; the field
        // stays null until openCamera has run.
        if (mCamerGialog != null && mCamerGialog.isShowing()) {
            mCamerGialog.onActivityStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCamerGialog != null && mCamerGialog.isShowing()) {
            mCamerGialog.onActivityStop();
        }
    }

    /**
     * If bundle is null, the intent carries no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityGlassPreView.class);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getRoot() {
        return R.layout.activity_glass_preview;
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // initLayout touches views, so observeOn(mainThread) makes the single timer emission run
        // it on the main thread.
        mInitTimer = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        initLayout();
                    }
                });
    }

    public void initLayout() {
        mActivityTextureView = (AspectScaledTextureView) findViewById(R.id.activitycameraTextureView);
        // Fixes the view's aspect ratio at 1280:720, whatever size the layout gives it.
        mActivityTextureView.setAspectRatio(1280, 720);
        mActivityTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Available wraps the texture in a Surface; size-changed keeps that Surface, which
                // the camera may already draw into.
                mActivitySurface = new Surface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // Creates a Surface here only if the available callback never supplied one.
                if (mActivitySurface == null)
                    mActivitySurface = new Surface(surface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true tells the TextureView to release the SurfaceTexture itself.
                if (mActivitySurface != null) {
                    mActivitySurface.release();
                    mActivitySurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        LinearLayout llInit = (LinearLayout) findViewById(R.id.ll_init);
        flashToggle = (ToggleButton) findViewById(R.id.tb_flash);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        lcd = (TextView) findViewById(R.id.tv_lcd);
        // Callbacks are registered only after flashToggle, seekBar and lcd are looked up, so
        // onNewData and onUsbStateChange always find them set.
        ALGlassSDK.getInstance().addControlCallback(this);
        ALGlassSDK.getInstance().replaceAsynScreen();
        // The init panel is hidden only once the delayed layout binding has run.
        llInit.setVisibility(View.GONE);
        initScreenButton();
    }

    public TextureView getTextureView() {
        return mActivityTextureView;
    }


    public Surface getActivitySurface() {
        return mActivitySurface;
    }

    /**
     * Needs mCamerGialog to be set, meaning openCamera has already run; before that,
     * getCameraClient is called on null and throws a NullPointerException.
     */
    public void onCameraPreviewStart() {

        CameraClient cameraClient = mCamerGialog.getCameraClient();

            /* 是否支持自动对焦 */

        cameraClient.getCameraAutoFocus();
        cameraClient.getFocusMin();
        cameraClient.getFocusMax();
        cameraClient.getFocusDefault();
        cameraClient.getExposureDefault();
        cameraClient.getExposureMax();
        cameraClient.getExposureMin();

    }


    private void openCamera() {
        // A null Display means no glasses screen is available. In that case only a toast is shown
        // and no presentation is created.
        Display display = ALGlassSDK.getInstance().getDisplay();
        if (display == null) {
            Toast.makeText(this, "未找到屏幕", Toast.LENGTH_SHORT).show();
        } else {
            // The previous presentation is dismissed before a new one is made, so at most one
            // CameraGlass1 is showing.
            if (mCamerGialog != null && mCamerGialog.isShowing())
                mCamerGialog.dismiss();
            mCamerGialog = new CameraGlass1(this, display);
            mCamerGialog.show();
        }
    }

    private void initScreenButton() {
        // These queries run on every call, including each USB command 1. Light state is handled
        // when a LightStatusData arrives in onNewData.
        ALGlassSDK.getInstance().queryLight();
        ALGlassSDK.getInstance().queryTouchPadStatus();
        ALGlassSDK.getInstance().getScreenType();

        flashToggle.setOnCheckedChangeListener(this);
        // Progress and label are set to 100 before the change listener is attached, so this
        // starting value is not sent to setLCDLevel.
        seekBar.setProgress(100);
        lcd.setText("100");
        // Setting the listener replaces any earlier one, so repeated calls from command 1 do not
        // stack listeners.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //setLCDLevel
                ALGlassSDK.getInstance().setLCDLevel(i);
                // The label mirrors the level just sent. For example, dragging to 40 sends
                // setLCDLevel(40) and shows "40".
                lcd.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onUsbStateChange(int command, String action) {
        // Only commands 1 and 6 have an effect. Commands 2, 3 and 4 are accepted and do nothing,
        // and any other value falls through.
        if (command == 1) {
            initScreenButton();
        } else if (command == 2) {

        } else if (command == 4) {

        } else if (command == 3) {

        } else if (command == 6) {
            //显示眼镜屏幕上的对话框
            showDisplay();
            //打开眼镜摄像头
            openCamera();
        }
    }

    @Override
    public void onNewData(IUsbData iUsbData) {

        if (iUsbData instanceof LightStatusData) {
            LightStatusData lightStatusData = (LightStatusData) iUsbData;

            // setChecked calls onCheckedChanged only when the state actually changes. So a
            // reported state that differs from the toggle is echoed back to the SDK through
            // setLight with the same value.
            if (lightStatusData.isOpen()) {
                flashToggle.setChecked(true);
            } else {
                flashToggle.setChecked(false);
            }
        }
    }


    public void showDisplay() {
        // Only screen type 3 shows the TestDialog; any other type just shows a toast.
        if (ALGlassSDK.getInstance().getScreenType() == 3) {
            Display display = ALGlassSDK.getInstance().getDisplay();
            if (display != null) {
                // dismissDisplay closes both the TestDialog and the camera presentation. After
                // command 6, openCamera then builds a fresh camera presentation.
                dismissDisplay();

                mTestDialog = new TestDialog(this, display);
                mTestDialog.show();
                Toast.makeText(this, "TestDialog show", Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(this, "display == null", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "ScreenValues.Type.NONE", Toast.LENGTH_SHORT).show();

        }
    }


    private void dismissDisplay() {

        if (mTestDialog != null && mTestDialog.isShowing())
            mTestDialog.dismiss();
        if (mCamerGialog != null && mCamerGialog.isShowing())
            mCamerGialog.dismiss();

    }


    @Override
    protected void onDestroy() {
        // The timer is disposed first so a pending initLayout cannot run after teardown. Removing
        // the callback stops the SDK from calling this activity.
        if (mInitTimer != null)
            mInitTimer.dispose();
        dismissDisplay();
        ALGlassSDK.getInstance().removeControlCallback(this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The id check makes sure only the flash toggle drives setLight; b is the toggle's new
        // checked state.
        if (compoundButton.getId() == R.id.tb_flash) {
            if (b) {
                ALGlassSDK.getInstance().setLight(true);
            } else {
                ALGlassSDK.getInstance().setLight(false);
            }
        }


    }
}
