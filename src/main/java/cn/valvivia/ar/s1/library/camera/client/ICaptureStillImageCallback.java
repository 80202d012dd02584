package cn.valvivia.ar.s1.library.camera.client;

/**
 * Reports a still capture: the saved file's path on success, or ERROR_BUSY or ERROR_SAVE_FAILE as
 * cause.
 */
public interface ICaptureStillImageCallback {
	
	/* The error cause for the feature is busy */
	public static final int ERROR_BUSY = 1;
	
	/* The error cause for saving the capture file failed */
	public static final int ERROR_SAVE_FAILE = 2;

	/**
	 * the callback will be called when an error happened during capturing operation
	 */
	public void onCaptureError(int cause, String desc);
	
	/**
	 * the callback will be called when the capture operation finished
	 */
	public void onCaptureStillImageFinish(String pathname);
}
