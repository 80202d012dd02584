/*
 * Keeps one torch state per instance: lightsOn and lightsOff switch the flash and record the
 * outcome in on, which isOff reports. On Android 6+ the camera service is fetched and the first
 * camera reporting a flash is looked up once, then reused for every switch. Older versions hold an
 * open Camera with a running preview while the torch is lit, and lightsOff releases it.
 */
package com.elvenex.videoboxserver.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.zalbevo.core.utils.Loger;

/**
 * Switches the camera flash on as a torch and off again. Android 6+ uses the torch mode of the
 * camera service; older versions open the camera and set the flash mode. If the camera is in use
 * the torch may not switch; isOff then stays true.
 */
public class FlashlightUtils {
    private static final String TAG = "FlashlightUtils";
    /**
     * Set only from the outcome of a switch. A failed lightsOn on Android 6+ sets it false; on
     * older versions a failure leaves the previous value.
     */
    private boolean on;
    private CameraManager cameraManager;
    /**
     * Id of the first camera whose characteristics report a flash, cached after the first search;
     * null until one is found.
     */
    private String torchCameraId;
    /**
     * Used only before Android 6. It stays open from lightsOn until lightsOff or a failure
     * releases it.
     */
    private Camera camera;

    public boolean hasFlashlight(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isOff() {
        return !on;
    }

    public void lightsOn(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            on = setTorch(context, true);
        } else {
            try {
                // Reuses the camera opened by an earlier lightsOn, so a second call does not open
                // it again.
                if (camera == null) {
                    camera = Camera.open();
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // The preview keeps running until releaseCamera stops it.
                camera.startPreview();
                on = true;
            } catch (RuntimeException e) {
                Loger.e(TAG, e);
                // Frees the camera on any failure so a later call can open it afresh.
                releaseCamera();
            }
        }
    }

    public void lightsOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cameraManager != null) {
                // A null context is enough here: the manager is already set, so setTorch does not
                // read it.
                setTorch(null, false);
            }
        } else {
            releaseCamera();
        }
        on = false;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // A stopPreview failure is only logged, so release still runs and the field is
                // cleared.
                camera.stopPreview();
            } catch (RuntimeException e) {
                Loger.e(TAG, e);
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * @param context needed on the first call only
     * @return whether the torch was switched
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean setTorch(Context context, boolean enabled) {
        try {
            if (cameraManager == null) {
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            }
            // Checks ids in the order the service lists them and keeps the first whose
            // FLASH_INFO_AVAILABLE is TRUE; a null value counts as no flash.
            if (torchCameraId == null) {
                for (String id : cameraManager.getCameraIdList()) {
                    Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (Boolean.TRUE.equals(flash)) {
                        torchCameraId = id;
                        break;
                    }
                }
            }
            // No camera has a flash, so failure is reported without throwing.
            if (torchCameraId == null) {
                return false;
            }
            cameraManager.setTorchMode(torchCameraId, enabled);
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            Loger.e(TAG, e);
            return false;
        }
    }
}
