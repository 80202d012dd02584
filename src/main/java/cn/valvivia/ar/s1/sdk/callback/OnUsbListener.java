/*
 * Callback for state changes as code plus message, and raw bytes.
 */
package cn.valvivia.ar.s1.sdk.callback;

public interface OnUsbListener {
	public void onUsbStateChange(int handler,String msg);

	public void onNewData(byte[] data);
}
