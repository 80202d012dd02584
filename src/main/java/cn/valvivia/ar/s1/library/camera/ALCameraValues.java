/*
 * Negative error codes that CameraClient passes to its listener's onError.
 */
package cn.valvivia.ar.s1.library.camera;

public interface ALCameraValues {

    int ERROR_SERVICE_NOT_BIND = -1;

    int ERROR_BUSY = -2;

    int ERROR_NO_PERMISSION = -3;

    int ERROR_PREVIEW_FAILE = -4;

    int ERROR_OPEN_FAILE = -5;
}
