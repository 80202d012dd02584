/*
 * Callback receiving one byte array per onNewFrame call.
 */
package cn.valvivia.ar.s1.sdk.callback;

public interface OnScreenRecordListener {
	public void onNewFrame(byte[] frame);
}
