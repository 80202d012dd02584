/*
 * Serial-number bytes are sent behind 244, 1, 0, or as just 244, 0, 0 once query clears them, and
 * parseUsbData fills them from a reply headed 228, 0.
 */
package cn.valvivia.ar.s1.sdk.bean.factoy;

import cn.valvivia.ar.s1.sdk.bean.IUsbData;

public class SNData implements IUsbData {

	private byte[] snData;

	public void query() {

		this.snData = null;

	}

	public void setSN(byte[] sn) {

		this.snData = sn;
	}

	/**
	 * Each nonzero byte becomes one char by a plain cast, with no charset decoding; e.g. {'A',
	 * 'B', 0, 0} gives "AB".
	 */
	public String getSN() {
		if (snData == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < snData.length; i++) {
			if (snData[i] != 0)
				sb.append((char) snData[i]);
		}
		return sb.toString();
	}

	public byte[] buildBulkTransferData() {
		byte[] msg;
		if (snData == null || snData.length <= 0) {

			msg = new byte[] { (byte) 244, (byte) 0, (byte) 0 };
		} else {
			msg = new byte[snData.length + 3];
			msg[0] = (byte) 244;
			msg[1] = (byte) 1;
			msg[2] = (byte) 0;
			System.arraycopy(snData, 0, msg, 3, snData.length);
		}

		return msg;
	}

	/**
	 * e.g. {228, 0, 'X', 0} stores {'X', 0}, which getSN reads as "X".
	 */
	public boolean parseUsbData(byte[] data) {
		if (data != null && data.length > 2 && data[0] == (byte) 228
				&& data[1] == 0) {
			snData = new byte[data.length - 2];
			System.arraycopy(data, 2, snData, 0, snData.length);
			return true;
		}
		return false;
	}

	public String toString() {
		return "SN信息:" + getSN();
	}

}
