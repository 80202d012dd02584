/*
 * Builds the two-byte heartbeat request and accepts a reply of three or more bytes beginning with
 * the heartbeat OUT and HEART bytes, ignoring the third.
 */
package cn.valvivia.ar.s1.sdk.bean;

public class HearData implements IUsbData {

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send = new byte[] { DataValues.HEART.IN, DataValues.HEART.HEART };
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		if (data == null || data.length < 3 || data[0] != DataValues.HEART.OUT
				|| data[1] != DataValues.HEART.HEART) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "USB心跳包" + System.currentTimeMillis();
	}
}
