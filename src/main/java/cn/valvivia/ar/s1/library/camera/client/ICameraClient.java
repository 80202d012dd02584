/*
 * Defines the contract of a USB camera client: lifecycle, preview configuration and control,
 * surface fan-out, still capture, focus and exposure controls, and hooks for state, frame and
 * capture callbacks. open only starts device discovery, so preview calls belong after the state
 * callback reports the device as open. setPreviewParameter stores values for the next start, while
 * resetPreviewParameter restarts a preview that is already running.
 */
package cn.valvivia.ar.s1.library.camera.client;

import android.view.Surface;

public interface ICameraClient {
    void addSurface(Surface surface);

    void captureStillImageFinish(String path, ICaptureStillImageCallback callback);

    boolean getCameraAutoFocus();

    int getExposureDefault();

    int getExposureMax();

    int getExposureMin();

    int getFocusDefault();

    int getFocusMax();

    int getFocusMin();

    boolean isOpen();

    boolean isPreview();

    void open();

    void release();

    void removeSurface(Surface surface);

    void resetFocus();

    /**
     * Has effect only while previewing, in which case it restarts the stream with the new values.
     */
    void resetPreviewParameter(int frameWidth, int frameHeight);

    void resetPreviewParameter(int frameWidth, int frameHeight, int frameFormat);

    void resetPreviewParameter(int frameWidth, int frameHeight, int frameFormat, int minFps, int maxFps, float bandwidthFactor);

    void setAutoExposure(boolean isAuto);

    void setCameraAutoFocus(boolean isAutoFocus);

    void setCameraCallback(ICameraClientCallback cameraClientCallback);

    void setExposure(int exposure);

    void setFocus(int focus);

    void setFrameAvailableCallback(ICameraClientFrameCallback callback);

    void setPreviewParameter(int frameWidth, int frameHeight);

    void setPreviewParameter(int frameWidth, int frameHeight, int frameFormat);

    void setPreviewParameter(int frameWidth, int frameHeight, int frameFormat, int minFps, int maxFps, float bandwidthFactor);

    void startPreview();

    void stopPreview();
}
