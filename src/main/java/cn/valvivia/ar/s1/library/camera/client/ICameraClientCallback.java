package cn.valvivia.ar.s1.library.camera.client;

/**
 * Lifecycle callbacks for a camera client; onError carries a status code and a description of the
 * failure.
 */
public interface ICameraClientCallback {

	/**
	 * the callback will be called when opening camera device 
	 */
	public void onDeviceOpen();
	
	/**
	 * the callback will be called when closing camera device 
	 */
	public void onDeviceClose();
	
	/**
	 * the callback will be called when starting preview frames
	 */
	public void onPreviewStart();
	
	/**
	 * the callback will be called when stopping preview frames
	 */
	public void onPreviewStop();
	
	/**
	 * the callback will be called when exceptions happen
	 */
	public void onError(int status, String desc);
}
