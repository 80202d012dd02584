package cn.valvivia.ar.s1.library.camera.client;

/**
 * Receives each new frame as a raw byte array.
 */
public interface ICameraClientFrameCallback {

	/**
	 * the callback will be called when there is new frame coming
	 */
	void onFrameAvailable(byte frames[]);

}
