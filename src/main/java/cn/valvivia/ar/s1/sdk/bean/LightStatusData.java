/*
 * Queries or sets the light state: INVALID makes the next packet a two-byte query, otherwise a
 * three-byte set carrying the open/close flag, and each accepted reply overwrites the stored
 * state.
 */
package cn.valvivia.ar.s1.sdk.bean;

public class LightStatusData implements IUsbData {
	private static final int INVALID = -1;
	private int enableData = INVALID;// 初始状态下灯光是无效的

	public void query() {
		enableData = INVALID;
	}

	public void setLight(boolean enable) {
		enableData = enable ? DataValues.Light.OPEN : DataValues.Light.CLOSE;
	}

	public boolean isOpen() {
		return enableData == DataValues.Common.OPEN;
	}

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send;
		if (enableData == INVALID) {
			send = new byte[] { DataValues.Light.IN, DataValues.Light.QUERY };
		} else {
			send = new byte[] { DataValues.Light.IN, DataValues.Light.SET,
					(byte) enableData };
		}
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		boolean result = true;
		if (data == null || data.length < 2
				|| data[0] != DataValues.Light.OUT) {
			result = false;
		} else {
			// Any second byte is stored, so isOpen is true only for 1; a reply byte of 0xFF
			// becomes -1, which turns the next packet back into a query.
			enableData = data[1];
		}
		return result;
	}

	@Override
	public String toString() {
		return "闪光灯状态：" + isOpen();
	}
}
