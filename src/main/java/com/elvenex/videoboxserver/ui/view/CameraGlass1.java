/*
 * Shows a live camera preview on a second display and lets touch keys switch the view or take a
 * still photo. onCreate inflates the layout and builds a CameraClient wired to mCameraListener and
 * to this class as frame callback. onStart opens the camera, onDeviceOpen starts a 1280x720
 * preview, and onPreviewStart attaches the local texture surface plus the activity's surface,
 * which onPreviewStop detaches again. mPreviewSurface is shared by the preview callback and the
 * texture listener under mSync, so whichever runs second attaches it. onStop releases the client,
 * and incoming frames are only counted.
 */
package com.elvenex.videoboxserver.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.valvivia.ar.s1.library.camera.client.CameraClient;
import cn.valvivia.ar.s1.library.camera.client.ICameraClientCallback;
import cn.valvivia.ar.s1.library.camera.client.ICameraClientFrameCallback;
import cn.valvivia.ar.s1.library.camera.client.ICaptureStillImageCallback;
import cn.valvivia.ar.s1.library.camera.utils.FileNameUtils;
import cn.valvivia.ar.s1.sdk.widget.ALPresentation;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.ui.activity.ActivityGlassPreView;
import com.serenegiant.widget.AspectScaledTextureView;

public class CameraGlass1 extends ALPresentation implements ICameraClientFrameCallback {
    public static String TAG = "CameraGlass1";
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    /**
     * Lock held while mPreviewSurface is checked and created, in both onPreviewStart and
     * onSurfaceTextureAvailable, so the two callbacks cannot each build a Surface for the same
     * texture.
     */
    private final Object mSync = new Object();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object; onPreviewStart uses it to notify the activity there.
     */
    private Handler mHandler = new Handler();
    private ViewFlipper mViewFlipper;
    private CameraClient mCameraClient;//摄像机
    private Surface mPreviewSurface;
    private AspectScaledTextureView mCameraTextTure;//显示摄像机窗口
    private TimerView mVideoTimer;
    private View mVideoTip;
    private ActivityGlassPreView mActivity;

    public CameraGlass1(Context outerContext, Display display) {
        super(outerContext, display);
        // The outer context must be an ActivityGlassPreView; any other Context makes this cast
        // throw ClassCastException.
        mActivity = (ActivityGlassPreView) outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glass_camera);
        mVideoTip = findViewById(R.id.videoTip);
        mVideoTimer = (TimerView) findViewById(R.id.videoTimer);
        mVideoTimer.setVisibility(View.GONE);
        mCameraTextTure = (AspectScaledTextureView) findViewById(R.id.cameraTextureView);
        mCameraTextTure.setSurfaceTextureListener(mTextureListener);
        mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        // The client and both callbacks are set up here, before onStart calls open, so the first
        // device and frame events already have listeners.
        mCameraClient = new CameraClient(mActivity);
        mCameraClient.setCameraCallback(mCameraListener);
        mCameraClient.setFrameAvailableCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only opens the device; the preview is started later from onDeviceOpen.
        mCameraClient.open();
    }

    @Override
    protected void onStop() {
        // The client is released before the superclass stop runs; a later onStart calls open again
        // on the same client created in onCreate.
        mCameraClient.release();
        super.onStop();
    }

    @Override
    public boolean onGlassTouchKeyEvent(int keycode) {
        Log.d(TAG, "onGlassTouchKeyEvent: " + keycode);
        boolean result = true;
        // The result is true only for keycode 30, where a capture is started; 27 and every other
        // code return false.
        switch (keycode) {
            case 27:
                mViewFlipper.setDisplayedChild(1);
                // the key is not reported as consumed
                result = false;
                break;

            case 30://拍照
                // The JPEG path comes from FileNameUtils under the DCIM directory; the callback
                // reports the saved path, or the error code and message, by toast and log.
                mCameraClient.captureStillImageFinish(FileNameUtils.getCaptureFile(Environment.DIRECTORY_DCIM, ".jpg")
                        .getAbsolutePath(), new ICaptureStillImageCallback() {
                    @Override
                    public void onCaptureStillImageFinish(String s) {
                        Toast.makeText(mActivity, "拍照成功：" + s, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "拍照成功：" + s);
                    }

                    @Override
                    public void onCaptureError(int code, String msg) {
                        Toast.makeText(mActivity, "拍照失败,code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "拍照错误： code:" + code + ",msg:" + msg);
                    }
                });

                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    private final ICameraClientCallback mCameraListener = new ICameraClientCallback() {
        @Override
        public void onDeviceOpen() {
            Log.d(TAG, "onDeviceOpen");
            //开始预览
            mCameraClient.setPreviewParameter(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            // The preview size is set to DEFAULT_WIDTH x DEFAULT_HEIGHT (1280 x 720) each time the
            // device opens, just before the preview starts.
            mCameraClient.startPreview();
        }

        @Override
        public void onDeviceClose() {
            Log.e(TAG, "onDeviceClose");
        }

        @Override
        public void onError(int i, String s) {
            Log.d(TAG, s);
            // Codes -1 to -5 each show a fixed toast; any other code is only logged by its
            // message.
            switch (i) {
                case -1:
                    Toast.makeText(mActivity, "Service 未绑定", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(mActivity, "摄像头被占用", Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(mActivity, "用户权限被拒绝", Toast.LENGTH_SHORT).show();
                    break;
                case -4:
                    Toast.makeText(mActivity, "预览打开失败", Toast.LENGTH_SHORT).show();
                    break;
                case -5:
                    Toast.makeText(mActivity, "camera 打开失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPreviewStart() {
            Log.d(TAG, "onPreviewStart");
            // Check and creation happen under mSync because onSurfaceTextureAvailable may run at
            // the same time and also creates mPreviewSurface when it is null.
            synchronized (mSync) {
                try {
                    // The local Surface is created once and reused on later preview starts. If the
                    // texture view has no SurfaceTexture yet, mTextureListener adds it once the
                    // texture is available; the activity surface below is still added.
                    if (mPreviewSurface == null && mCameraTextTure.getSurfaceTexture() != null) {
                        mPreviewSurface = new Surface(mCameraTextTure.getSurfaceTexture());
                    }
                    if (mPreviewSurface != null) {
                        mCameraClient.addSurface(mPreviewSurface);//显示本机
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // The activity's surface is added outside the lock whenever it is non-null, so the
            // camera can feed both views at once.
            Surface surface = mActivity.getActivitySurface();
            if (surface != null) {
                mCameraClient.addSurface(surface);
            }

            // The activity is told through mHandler, so onCameraPreviewStart runs on the handler's
            // thread, not on the thread that delivered this callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null)
                        mActivity.onCameraPreviewStart();
                }
            });
        }

        @Override
        public void onPreviewStop() {
            Log.d(TAG, "onPreviewStop");
            // Detaches the same two surfaces onPreviewStart attached; mPreviewSurface is kept, so
            // the next onPreviewStart reuses it.
            if (mPreviewSurface != null) {
                mCameraClient.removeSurface(mPreviewSurface);
            }
            Surface surface = mActivity.getActivitySurface();
            if (surface != null) {
                mCameraClient.removeSurface(surface);
            }
        }
    };

    private final TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Creates and attaches the Surface only if the preview is already running and none
            // exists; if the preview is not running yet, onPreviewStart creates it from this
            // texture instead.
            synchronized (mSync) {
                try {
                    if (mPreviewSurface == null && mCameraClient != null && mCameraClient.isPreview()) {
                        mPreviewSurface = new Surface(surfaceTexture);
                        mCameraClient.addSurface(mPreviewSurface);//显示本机
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true tells TextureView that it may release the SurfaceTexture itself after
            // this call.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Frames received since creation or the last resetFrameCount call; onFrameAvailable increments
     * it and getFrameCount reads it.
     */
    private int count = 0;

    public void onActivityStart() {
        // Starts the preview only when the camera is open and not previewing, so a call before
        // onDeviceOpen or during a running preview does nothing.
        if (mCameraClient != null && mCameraClient.isOpen()
                && !mCameraClient.isPreview()) {
            mCameraClient.startPreview();
        }
    }

    public void onActivityStop() {
        // Stops the preview only when open and previewing; the client stays open, so
        // onActivityStart can resume it.
        if (mCameraClient != null && mCameraClient.isOpen()
                && mCameraClient.isPreview()) {
            mCameraClient.stopPreview();
        }
    }

    public int getFrameCount() {
        return count;
    }

    public void resetFrameCount() {
        count = 0;
    }

    @Override
    public void onFrameAvailable(byte[] bytes) {
        // The frame bytes are not used; each call only adds one to count.
        count++;
    }

    public CameraClient getCameraClient() {
        return mCameraClient;
    }
}
