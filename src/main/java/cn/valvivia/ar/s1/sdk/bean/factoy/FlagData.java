/*
 * Holds flag bytes: buildBulkTransferData sends them behind 244, 1, 1, and parseUsbData fills them
 * from a reply headed 228, 1. Once query clears them, the build is just 244, 0, 1.
 */
package cn.valvivia.ar.s1.sdk.bean.factoy;

import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.utils.HexDump;

public class FlagData implements IUsbData {

	private byte[] flagData;

	public void query() {

		this.flagData = null;
	}

	public void setFlag(byte[] flag) {

		this.flagData = flag;
	}

	public byte[] getFlag() {

		return this.flagData;
	}

	public byte[] buildBulkTransferData() {
		byte[] msg;
		// Null and empty both count as no data; e.g. flag {9, 8} gives {244, 1, 1, 9, 8}.
		if (flagData == null || flagData.length <= 0) {

			msg = new byte[] { (byte) 244, (byte) 0, (byte) 1 };
		}

		else {
			msg = new byte[flagData.length + 3];
			msg[0] = (byte) 244;
			msg[1] = (byte) 1;
			msg[2] = (byte) 1;
			System.arraycopy(flagData, 0, msg, 3, flagData.length);
		}

		return msg;
	}

	public boolean parseUsbData(byte[] data) {
		// A reply of {228, 1, 5} stores {5}; a rejected reply keeps the old flag.
		if (data != null && data.length > 2 && data[0] == (byte) 228
				&& data[1] == 1) {
			flagData = new byte[data.length - 2];
			System.arraycopy(data, 2, flagData, 0, flagData.length);
			return true;
		}
		return false;
	}

	public String toString() {
		return "过站标记：" + HexDump.toHexString(flagData);
	}

}
