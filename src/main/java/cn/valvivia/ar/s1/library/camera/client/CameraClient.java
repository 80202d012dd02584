/*
 * Drives one USB video camera through the serenegiant UVC library. open registers a USBMonitor;
 * when a matching device is attached, it requests permission, and on connect it opens a UVCCamera
 * and a RendererHolder sized from the current preview parameters. Preview streams either into the
 * renderer's surface, which fans out to surfaces added with addSurface, or straight into a
 * caller-supplied SurfaceTexture. mCameraSync guards the camera, renderer and control-block
 * fields, and the AtomicBooleans isOpen and isPreview track lifecycle state. Results go out
 * through ICameraClientCallback, raw frames through ICameraClientFrameCallback, and still captures
 * through a one-shot frame callback.
 */
package cn.valvivia.ar.s1.library.camera.client;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import cn.valvivia.ar.s1.library.camera.ALCameraValues;
import cn.valvivia.ar.s1.library.camera.R;
import cn.valvivia.ar.s1.library.camera.bean.CameraParameter;
import cn.valvivia.ar.s1.library.camera.utils.ALUtils;

import com.serenegiant.glutils.RenderHolderCallback;
import com.serenegiant.glutils.RendererHolder;
import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraClient implements ICameraClient {
    private static final String TAG = "CameraClient";
    private ICameraClientCallback mCameraCallback;
    private ICameraClientFrameCallback mCameraFrameCallback;
    private Context mContext;
    private USBMonitor.UsbControlBlock mCtrlBlock;
    private RendererHolder mRendererHolder;
    private UVCCamera mUVCCamera;
    private USBMonitor mUSBMonitor;
    /**
     * Set true only after a start completes and cleared by stopPreview; resetPreviewParameter does
     * nothing while it is false.
     */
    private AtomicBoolean isPreview = new AtomicBoolean(false);
    /**
     * Set true inside mCameraSync only after UVCCamera.open succeeds and mUVCCamera is assigned,
     * so mUVCCamera is non-null whenever this is true; closeDevice clears it.
     */
    private AtomicBoolean isOpen = new AtomicBoolean(false);
    /**
     * The current preview configuration. setPreviewParameter and resetPreviewParameter change it
     * in place, and onConnect, both startPreview variants and still capture read it.
     */
    private CameraParameter mDefaultParameter = new CameraParameter();
    /**
     * Lock for mUVCCamera, mRendererHolder, mCtrlBlock and the isOpen transitions.
     */
    private Object mCameraSync = new Object();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this client; still-capture results are delivered on that thread.
     */
    private Handler mCameraHandler = new Handler();
    /**
     * An XML device filter that limits which attached USB devices the monitor reports; the
     * two-argument constructor replaces it.
     */
    private int mDeviceFilterId = R.xml.uvc_device_filter;
    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        private static final int TRY_COUNT = 2;
        // Counts connect attempts since the last success, detach, disconnect or permission cancel.
        private int tryCount = 0;

        @Override
        public void onAttach(UsbDevice device) {
            // Requesting permission is the step that leads toward a connection, so it is skipped
            // while a camera is already open.
            if (!CameraClient.this.isOpen()) {
                CameraClient.this.mUSBMonitor.requestPermission(device);
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            this.tryCount = 0;
        }

        @Override
        public void onConnect(UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            this.tryCount++;
            try {
                synchronized (CameraClient.this.mCameraSync) {
                    // Any renderer left from an earlier connection is released before a new one is
                    // created at the current preview size.
                    if (CameraClient.this.mRendererHolder != null) {
                        CameraClient.this.mRendererHolder.release();
                        CameraClient.this.mRendererHolder = null;
                    }
                    CameraClient.this.mRendererHolder = new RendererHolder(CameraClient.this.mDefaultParameter.getFrameWidth(), CameraClient.this.mDefaultParameter.getFrameHeight(), CameraClient.this.mRenderHolderCallback);
                    UVCCamera camera = new UVCCamera();
                    try {
                        camera.open(ctrlBlock);
                    } catch (Throwable openError) {
                        camera.destroy();
                        CameraClient.this.mRendererHolder.release();
                        CameraClient.this.mRendererHolder = null;
                        throw openError;
                    }
                    // The fields and isOpen are set only after open() succeeds. If open() throws,
                    // the new camera and renderer are released.
                    CameraClient.this.mUVCCamera = camera;
                    CameraClient.this.mCtrlBlock = ctrlBlock;
                    CameraClient.this.isOpen.set(true);
                }
                // Runs outside the lock, after isOpen is set; if it throws, the catch below
                // handles it the same way as an open failure.
                CameraClient.this.mUVCCamera.updateCameraParams();
                CameraClient.this.onDeviceOpen();
                // A success resets the counter, so later failures again need two attempts before
                // they are reported.
                this.tryCount = 0;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Report the failure only after repeated attempts
                if (this.tryCount >= 2) {
                    // -5 is ALCameraValues.ERROR_OPEN_FAILE. tryCount is incremented before each
                    // attempt, so the first failure leaves it at 1 and is only printed; a second
                    // failure in a row makes it 2 and is reported.
                    CameraClient.this.onError(-5, throwable.getMessage());
                }
            }
        }

        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            this.tryCount = 0;
            // Closes only when a camera was actually opened; otherwise a disconnect just resets
            // the counter.
            if (CameraClient.this.isOpen.get()) {
                CameraClient.this.closeDevice();
            }
        }

        @Override
        public void onCancel(UsbDevice device) {
            this.tryCount = 0;
            // -3 matches ALCameraValues.ERROR_NO_PERMISSION and is sent when the permission
            // request is declined.
            CameraClient.this.onError(-3, "权限被拒绝");
        }
    };
    /**
     * Copies each frame into a new array sized to the buffer's remaining bytes, so the receiver
     * gets an array it owns, separate from the ByteBuffer.
     */
    private final IFrameCallback mIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(ByteBuffer frame) {
            // Checked on every frame, so clearing the frame callback stops delivery without
            // detaching from the camera.
            if (CameraClient.this.mCameraFrameCallback != null) {
                byte[] mOneFrameBuffer = new byte[frame.remaining()];
                frame.get(mOneFrameBuffer);
                CameraClient.this.mCameraFrameCallback.onFrameAvailable(mOneFrameBuffer);
            }
        }
    };
    /**
     * Passed to each new RendererHolder; all three of its events are ignored.
     */
    private RenderHolderCallback mRenderHolderCallback = new RenderHolderCallback() {
        @Override
        public void onCreate(Surface surface) {
        }

        @Override
        public void onFrameAvailable() {
        }

        @Override
        public void onDestroy() {
        }
    };

    public CameraClient(Context context) {
        // Keeps the application context so the client does not hold a reference to an Activity.
        this.mContext = context.getApplicationContext();
    }

    public CameraClient(Context context, int deviceFilterId) {
        this.mContext = context.getApplicationContext();
        this.mDeviceFilterId = deviceFilterId;
    }

    /**
     * Creates, filters and registers the monitor only on the first call, or the first call after
     * release. The camera itself is opened later in onConnect, so isOpen is still false when this
     * returns.
     */
    @Override
    public void open() {
        if (this.mUSBMonitor == null) {
            this.mUSBMonitor = new USBMonitor(this.mContext, this.mOnDeviceConnectListener);
            this.mUSBMonitor.addDeviceFilter(DeviceFilter.getDeviceFilters(this.mContext, this.mDeviceFilterId));
            this.mUSBMonitor.register();
        }
    }

    @Override
    public boolean isOpen() {
        return this.isOpen.get();
    }

    @Override
    public void setPreviewParameter(int frameWidth, int frameHeight) {
        // Fills in format 4, 1–60 fps and bandwidth factor 1.0, the same defaults CameraParameter
        // uses.
        setPreviewParameter(frameWidth, frameHeight, 4);
    }

    @Override
    public void setPreviewParameter(int frameWidth, int frameHeight, int frameFormat) {
        setPreviewParameter(frameWidth, frameHeight, frameFormat, 1, 60, 1.0f);
    }

    /**
     * Only stores the configuration and resizes the renderer. A running preview keeps its old
     * settings until it is restarted, which is what resetPreviewParameter does.
     */
    @Override
    public void setPreviewParameter(int frameWidth, int frameHeight, int frameFormat, int minFps, int maxFps, float bandwidthFactor) {
        CameraParameter parameter = new CameraParameter(frameWidth, frameHeight, frameFormat, minFps, maxFps, bandwidthFactor);
        if (!this.mDefaultParameter.equals(parameter)) {
            this.mDefaultParameter.setSrcParameter(parameter);
            if (this.mRendererHolder != null) {
                this.mRendererHolder.resize(this.mDefaultParameter.getFrameWidth(), this.mDefaultParameter.getFrameHeight());
            }
        }
    }

    @Override
    public void resetPreviewParameter(int frameWidth, int frameHeight) {
        resetPreviewParameter(frameWidth, frameHeight, 4);
    }

    @Override
    public void resetPreviewParameter(int frameWidth, int frameHeight, int frameFormat) {
        resetPreviewParameter(frameWidth, frameHeight, frameFormat, 1, 60, 1.0f);
    }

    /**
     * Applies the new values and restarts the preview, but only while preview is running. If
     * preview is stopped or the values match the current ones, nothing is stored, unlike
     * setPreviewParameter.
     */
    @Override
    public void resetPreviewParameter(int frameWidth, int frameHeight, int frameFormat, int minFps, int maxFps, float bandwidthFactor) {
        CameraParameter parameter = new CameraParameter(frameWidth, frameHeight, frameFormat, minFps, maxFps, bandwidthFactor);
        if (!parameter.equals(this.mDefaultParameter) && isPreview()) {
            this.mDefaultParameter.setSrcParameter(parameter);
            if (this.mRendererHolder != null) {
                this.mRendererHolder.resize(this.mDefaultParameter.getFrameWidth(), this.mDefaultParameter.getFrameHeight());
            }
            // stopPreview runs first so that setPreviewSize in startPreview acts on a stopped
            // stream. The restart always goes to the renderer surface, through the no-argument
            // startPreview.
            stopPreview();
            startPreview();
        }
    }

    @Override
    public void addSurface(Surface surface) {
        if (this.mRendererHolder != null) {
            // Surfaces are keyed by hashCode, so removeSurface needs the same Surface object. A
            // surface added before a connection exists is ignored, because there is no renderer
            // yet.
            this.mRendererHolder.addSurface(surface.hashCode(), surface, false);
        }
    }

    @Override
    public void removeSurface(Surface surface) {
        if (this.mRendererHolder != null) {
            this.mRendererHolder.removeSurface(surface.hashCode());
        }
    }

    @Override
    public void setCameraCallback(ICameraClientCallback cameraClientCallback) {
        this.mCameraCallback = cameraClientCallback;
    }

    /**
     * Streams straight into the caller's SurfaceTexture, bypassing the renderer and any added
     * surfaces. Only IllegalArgumentException is caught and reported as ERROR_PREVIEW_FAILE; other
     * exceptions propagate to the caller.
     */
    public void startPreview(SurfaceTexture surfaceTexture) {
        if (isOpen()) {
            try {
                synchronized (this.mCameraSync) {
                    this.mUVCCamera.setPreviewSize(this.mDefaultParameter.getFrameWidth(), this.mDefaultParameter.getFrameHeight(), this.mDefaultParameter.getMinFps(), this.mDefaultParameter.getMaxFps(), this.mDefaultParameter.getFrameFormat(), this.mDefaultParameter.getBandwidthFactor());
                    if (this.mCameraFrameCallback != null) {
                        // The frame callback is attached only if one was set before the start; a
                        // callback set later takes effect on the next start.
                        this.mUVCCamera.setFrameCallback(this.mIFrameCallback, 4);
                    }
                    this.mUVCCamera.setPreviewDisplay(new Surface(surfaceTexture));
                    this.mUVCCamera.startPreview();
                    this.isPreview.set(true);
                }
                // The listener is notified after the lock is released, so callback code never runs
                // while mCameraSync is held.
                onPreviewStart();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                onError(ALCameraValues.ERROR_PREVIEW_FAILE, e.getMessage());
            }
        } else {
            Log.e(TAG, "startPreview faile");
        }
    }

    /**
     * Requires isOpen and otherwise only logs. If there is no renderer, the camera starts without
     * a display surface.
     */
    @Override
    public void startPreview() {
        if (isOpen()) {
            try {
                synchronized (this.mCameraSync) {
                    this.mUVCCamera.setPreviewSize(this.mDefaultParameter.getFrameWidth(), this.mDefaultParameter.getFrameHeight(), this.mDefaultParameter.getMinFps(), this.mDefaultParameter.getMaxFps(), this.mDefaultParameter.getFrameFormat(), this.mDefaultParameter.getBandwidthFactor());
                    if (this.mCameraFrameCallback != null) {
                        this.mUVCCamera.setFrameCallback(this.mIFrameCallback, 4);
                    }
                    if (this.mRendererHolder != null) {
                        this.mUVCCamera.setPreviewDisplay(this.mRendererHolder.getSurface());
                    }
                    this.mUVCCamera.startPreview();
                    this.isPreview.set(true);
                }
                onPreviewStart();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                onError(ALCameraValues.ERROR_PREVIEW_FAILE, e.getMessage());
            }
        } else {
            Log.e(TAG, "startPreview faile");
        }
    }

    @Override
    public void stopPreview() {
        // Works without a camera. onPreviewStop fires only on the change from previewing to
        // stopped, so repeated calls notify once.
        synchronized (this.mCameraSync) {
            if (this.mUVCCamera != null) {
                this.mUVCCamera.stopPreview();
            }
            if (this.isPreview.get()) {
                this.isPreview.set(false);
                onPreviewStop();
            }
        }
    }

    @Override
    public boolean isPreview() {
        return this.isPreview.get();
    }

    @Override
    public void setFrameAvailableCallback(ICameraClientFrameCallback callback) {
        this.mCameraFrameCallback = callback;
    }

    /**
     * Temporarily replaces the frame callback so the next delivered frame is saved to path, then
     * restores the normal callback or clears it. Nothing happens and no callback is invoked when
     * no camera exists. The result is posted to mCameraHandler's thread.
     */
    @Override
    public void captureStillImageFinish(final String path, final ICaptureStillImageCallback callback) {
        if (this.mUVCCamera != null) {
            this.mUVCCamera.setFrameCallback(new IFrameCallback() {
                @Override
                public void onFrame(ByteBuffer frame) {
                    byte[] frameBuffer = new byte[frame.remaining()];
                    frame.get(frameBuffer);
                    // Saved using the currently configured width and height.
                    boolean success = ALUtils.saveFrameToFile(frameBuffer, CameraClient.this.mDefaultParameter.getFrameWidth(), CameraClient.this.mDefaultParameter.getFrameHeight(), path);
                    // Puts back the same callback startPreview would have set, so regular frame
                    // delivery resumes after the single capture.
                    if (CameraClient.this.mCameraFrameCallback != null) {
                        CameraClient.this.mUVCCamera.setFrameCallback(CameraClient.this.mIFrameCallback, 4);
                    } else {
                        CameraClient.this.mUVCCamera.setFrameCallback(null, 0);
                    }
                    if (success) {
                        CameraClient.this.onCaptureStillImageFinish(path, callback);
                    } else {
                        CameraClient.this.onCaptureError(callback, 2, "保存失败");
                    }
                }
            }, 4);
        }
    }

    /**
     * Tears down in order: stop the preview, close the control block, release the renderer, then
     * destroy and close the camera and notify. The isOpen check repeated inside the lock means
     * destroy, close and onDeviceClose run only once.
     */
    private void closeDevice() {
        if (isOpen()) {
            stopPreview();
            synchronized (this.mCameraSync) {
                if (this.mCtrlBlock != null) {
                    this.mCtrlBlock.close();
                }
                if (this.mRendererHolder != null) {
                    this.mRendererHolder.release();
                    this.mRendererHolder = null;
                }
                if (this.isOpen.get()) {
                    this.isOpen.set(false);
                    this.mUVCCamera.destroy();
                    this.mUVCCamera.close();
                    onDeviceClose();
                }
            }
        }
    }

    @Override
    public void release() {
        // mUSBMonitor is nulled afterwards, so a later open builds and registers a fresh monitor.
        closeDevice();
        if (this.mUSBMonitor != null) {
            this.mUSBMonitor.unregister();
            this.mUSBMonitor = null;
        }
    }

    /**
     * This and the controls below forward to UVCCamera. Before any camera has connected, setters
     * do nothing and getters return false or -1.
     */
    @Override
    public void setCameraAutoFocus(boolean isAutoFocus) {
        if (this.mUVCCamera != null) {
            this.mUVCCamera.setAutoFocus(isAutoFocus);
        }
    }

    @Override
    public boolean getCameraAutoFocus() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getAutoFocus();
        }
        return false;
    }

    @Override
    public void setFocus(int focus) {
        if (this.mUVCCamera != null) {
            this.mUVCCamera.setFocus(focus);
        }
    }

    @Override
    public int getFocusMax() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getFocusMax();
        }
        // -1 signals that no camera exists, not a real focus bound.
        return -1;
    }

    @Override
    public int getFocusMin() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getFocusMin();
        }
        return -1;
    }

    @Override
    public int getFocusDefault() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getFocusDef();
        }
        return -1;
    }

    @Override
    public void resetFocus() {
        if (this.mUVCCamera != null) {
            this.mUVCCamera.resetFocus();
        }
    }

    @Override
    public void setAutoExposure(boolean isAuto) {
        if (this.mUVCCamera != null) {
            // isAuto is passed straight through as the exposure mode.
            this.mUVCCamera.setExposureMode(isAuto);
        }
    }

    @Override
    public void setExposure(int exposure) {
        if (this.mUVCCamera != null) {
            this.mUVCCamera.setExposure(exposure);
        }
    }

    @Override
    public int getExposureMax() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getExposureMax();
        }
        return -1;
    }

    @Override
    public int getExposureMin() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getExposureMin();
        }
        return -1;
    }

    @Override
    public int getExposureDefault() {
        if (this.mUVCCamera != null) {
            return this.mUVCCamera.getExposureDef();
        }
        return -1;
    }

    /**
     * This and the notifiers below check for a null listener and swallow whatever the listener
     * throws, so a failing listener does not abort the open, close or preview step that called it.
     */
    private void onDeviceOpen() {
        try {
            if (this.mCameraCallback != null) {
                this.mCameraCallback.onDeviceOpen();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onDeviceClose() {
        try {
            if (this.mCameraCallback != null) {
                this.mCameraCallback.onDeviceClose();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onPreviewStart() {
        try {
            if (this.mCameraCallback != null) {
                this.mCameraCallback.onPreviewStart();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onPreviewStop() {
        try {
            if (this.mCameraCallback != null) {
                this.mCameraCallback.onPreviewStop();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onError(int code, String msg) {
        try {
            if (this.mCameraCallback != null) {
                this.mCameraCallback.onError(code, msg);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onCaptureStillImageFinish(final String path, final ICaptureStillImageCallback callback) {
        // Posted to mCameraHandler so the capture callback runs on the constructing thread's
        // Looper instead of inside onFrame.
        this.mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        callback.onCaptureStillImageFinish(path);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void onCaptureError(final ICaptureStillImageCallback callback, final int code, final String msg) {
        this.mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        callback.onCaptureError(code, msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void finalize() throws Throwable {
        // Calls release if the client is garbage collected without having been released.
        release();
        super.finalize();
    }
}
