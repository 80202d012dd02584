/*
 * Shows camera output on the external display reported by ALGlassSDK and mirrors it into a
 * TextureView on the phone. The fragment registers as the SDK's control callback and reads its
 * stream settings from the fragment arguments. When the SDK reports USB state 6, it replaces any
 * open presentations with a TestDialog and a CameraGlass2 on that display, and passes the settings
 * to CameraGlass2. onStart and onStop are forwarded to the camera dialog while it is showing, and
 * onDestroy closes the dialogs before unregistering the callback.
 */
package com.elvenex.videoboxserver.ui.fragment;

import android.app.Presentation;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valvivia.ar.s1.library.camera.client.CameraClient;
import cn.valvivia.ar.s1.sdk.ALGlassSDK;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.callback.IAlphaLongControlCallback;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.ui.view.CameraGlass2;
import com.elvenex.videoboxserver.ui.view.TestDialog;
import com.zalbevo.core.utils.LogUtil;
import com.serenegiant.widget.AspectScaledTextureView;

public class AflEncodeFragment extends Fragment implements IAlphaLongControlCallback {
    public static final String

            TAG = AflEncodeFragment.class.getSimpleName();
    private View rootView;
    private TextView log;
    private CameraGlass2 mCamerGialog;
    private AspectScaledTextureView mActivityTextureView;
    private Surface mActivitySurface;
    /**
     * Filled by initScreenButton and passed to CameraGlass2 in openCamera; a reload after
     * reconnect rewrites this same object rather than creating a new one.
     */
    private StartParam mStartParam = new StartParam();
    private Presentation mTestDialog;

    /**
     * The Bundle starts empty, so unless the caller adds keys, initScreenButton falls back to its
     * defaults: 1280x720, 1000000 video bitrate, 16000 Hz, 1 channel, 20000 audio bitrate, and a
     * null rtmpUrl.
     */
    public static AflEncodeFragment newInstance() {

        AflEncodeFragment fragment = new AflEncodeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The inflated view is cached, so initView and the SDK callback registration run only once
        // per fragment instance, even when the view is requested again.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.afl_encode_fragment, container, false);

            initView(rootView);

        } else {

            // A View can have only one parent, so the cached root is detached from its old
            // container before it is returned for reattachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        }


        return rootView;
    }


    public void initView(View view) {

        log = view.findViewById(R.id.log);
        mActivityTextureView = view.findViewById(R.id.activitycameraTextureView);
        // 1280x720 matches the default videoWidth and videoHeight read from the arguments.
        mActivityTextureView.setAspectRatio(1280, 720);
        mActivityTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {

                // A new Surface replaces mActivitySurface whenever the texture becomes available;
                // a size change keeps it. getActivitySurface returns null until this first runs.
                mActivitySurface = new Surface(texture);

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

                // Covers a texture that reaches a size change while mActivitySurface is still
                // null, so the surface is created only once.
                if (mActivitySurface == null) {
                    mActivitySurface = new Surface(texture);
                }


            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true leaves releasing the SurfaceTexture to the TextureView.
                if (mActivitySurface != null) {
                    mActivitySurface.release();
                    mActivitySurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {

            }
        });

        // The matching removeControlCallback is in onDestroy; from here on, onUsbStateChange and
        // onNewData receive SDK events.
        ALGlassSDK.getInstance().addControlCallback(this);
        ALGlassSDK.getInstance().replaceAsynScreen();

        initScreenButton();


    }

    private void initScreenButton() {


        ALGlassSDK.getInstance().queryLight();
        ALGlassSDK.getInstance().queryTouchPadStatus();


        // This relies on arguments having been set, as newInstance does; without them the next
        // line throws a NullPointerException.
        Bundle bundle = getArguments();
        mStartParam.rtmpUrl = bundle.getString("rtmpUrl");
        mStartParam.videoWidth = bundle.getInt("videoWidth", 1280);
        mStartParam.videoHeight = bundle.getInt("videoHeight", 720);
        mStartParam.videoBitrate = bundle.getInt("videoBitrate", 1000000);
        mStartParam.audioSampleRate = bundle.getInt("audioSampleRate", 16000);
        mStartParam.audioChannelCount = bundle.getInt("audioChannelCount", 1);
        mStartParam.audioBitrate = bundle.getInt("audioBitrate", 20000);


    }


    @Override
    public void onStart() {

        super.onStart();

        // The dialog exists only after openCamera has run, so both checks are needed before it is
        // forwarded.
        if (mCamerGialog != null && mCamerGialog.isShowing()) {

            mCamerGialog.onActivityStart();
        }


    }


    @Override
    public void onStop() {

        super.onStop();


        if (mCamerGialog != null && mCamerGialog.isShowing()) {

            mCamerGialog.onActivityStop();
        }


    }


    @Override
    public void onUsbStateChange(int code, String msg) {


        // From the log text: 1 means the glasses connected, and the device queries and arguments
        // are reloaded; 2 means closed, 3 means open failed, 4 means permission denied, and 6
        // means an extra screen is available in the separate-display mode.
        if (code == 1) {
            LogUtil.e(TAG + "  眼镜连接成功");
            initScreenButton();


        } else if (code == 2) {
            LogUtil.e(TAG + "  眼镜连接已经关闭");


        } else if (code == 4) {
            LogUtil.e(TAG + "  连接连接权限被拒绝");
        } else if (code == 3) {
            LogUtil.e(TAG + "  眼镜连接打开失败");
        } else if (code == 6) {
            LogUtil.e(TAG + "  4异显模式下，增加屏幕显示");
            // Order matters: showDisplay's dismissDisplay also closes any earlier camera dialog,
            // and openCamera then places a new CameraGlass2 on the same display.
            showDisplay();

            openCamera();


        } else if (code == 5) {
            LogUtil.e(TAG + "  1111111111111111");
        }


    }

    @Override
    public void onNewData(IUsbData iUsbData) {


    }


    /**
     * Returns null before the texture is first available and again after it is destroyed, so
     * callers must check it.
     */
    public Surface getActivitySurface() {
        return mActivitySurface;
    }

    public TextView getActivityLog() {
        return log;
    }

    public void showDisplay() {
        // screen type 3: presentation (separate display) mode
        if (ALGlassSDK.getInstance().getScreenType() == 3) {
            Display display = ALGlassSDK.getInstance().getDisplay();
            if (display != null) {
                // Closes the old TestDialog and camera dialog so that only the new presentation is
                // left on the display.
                dismissDisplay();
                mTestDialog = new TestDialog(getActivity(), display);
                mTestDialog.show();
                LogUtil.e("TestDialog show");
            } else {
                LogUtil.e("display == null");
            }
        } else {
            LogUtil.e("ScreenValues.Type.NONE");
        }
    }

    private void dismissDisplay() {
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();

        }
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();

        }
        if (mCamerGialog != null && mCamerGialog.isShowing()) {
            mCamerGialog.dismiss();
        }


    }

    private void openCamera() {

        Display mDisplay = ALGlassSDK.getInstance().getDisplay();

        // Without a display the method returns early and leaves mCamerGialog as it was.
        if (mDisplay == null) {
            LogUtil.e("未找到屏幕");
            return;
        }

        if (mCamerGialog != null && mCamerGialog.isShowing()) {
            mCamerGialog.dismiss();
        }
        mCamerGialog = new CameraGlass2(this, mDisplay, mStartParam);
        mCamerGialog.show();
    }


    /**
     * Reads the focus and exposure ranges from the camera client; this requires openCamera to have
     * created mCamerGialog, or the first line throws a NullPointerException.
     */
    public void onCameraPreviewStart() {
        CameraClient mCameraClient = mCamerGialog.getCameraClient();
        mCameraClient.getCameraAutoFocus();

        mCameraClient.getFocusMin();
        mCameraClient.getFocusMax();
        mCameraClient.getFocusDefault();

        mCameraClient.getExposureDefault();
        mCameraClient.getExposureMax();
        mCameraClient.getExposureMin();
    }


    @Override
    public void onDestroy() {

        // The presentations are dismissed before the callback is removed, while the SDK display
        // they use is still reachable.
        dismissDisplay();
        ALGlassSDK.getInstance().removeControlCallback(this);
        super.onDestroy();
    }


    /**
     * Holds the same fields as VideoEncodeFragment.StartParam, but without a toString.
     */
    public static class StartParam {
        public String rtmpUrl; /**< rtmp 推流地址 */
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;

        public int audioSampleRate; /**< 音频采样率 */
        public int audioChannelCount; /**< 音频通道数 */
        public int audioBitrate; /**< 音频码率 bps */
    }


}
