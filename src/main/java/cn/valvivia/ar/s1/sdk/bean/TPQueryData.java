/*
 * Asks whether the touch panel is enabled; a reply with OUT and QUERY in its first two bytes
 * stores the third, and isEnable is true only when that byte is 1.
 */
package cn.valvivia.ar.s1.sdk.bean;

public class TPQueryData implements IUsbData {

	private byte tpEnable;

	public boolean isEnable() {
		return tpEnable == 1;
	}

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send = new byte[] { DataValues.TP.IN, DataValues.TP.QUERY };
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		boolean result = true;
		if (data == null || data.length < 3 || data[0] != DataValues.TP.OUT
				|| data[1] != DataValues.TP.QUERY) {
			result = false;
		} else {
			tpEnable = data[2];
		}
		return result;
	}

	@Override
	public String toString() {
		return "TP 打开状态：" + isEnable();
	}
}
