/*
 * Sends a touch-panel enable or disable command and reads a touch event from replies, which
 * toString renders through ParseFactory.parseKey.
 */
package cn.valvivia.ar.s1.sdk.bean;

import cn.valvivia.ar.s1.sdk.utils.ParseFactory;

public class TPEnableData implements IUsbData {
	private byte enableData;
	private byte event;

	/**
	 * Leaves enableData at 0, the CLOSE value, until setEnable is called.
	 */
	public TPEnableData() {
	}

	public TPEnableData(boolean enable) {
		this.enableData = enable ? DataValues.Common.OPEN
				: DataValues.Common.CLOSE;
	}

	public int getKey() {
		return event;
	}

	public void setEnable(boolean enable) {
		this.enableData = enable ? DataValues.Common.OPEN
				: DataValues.Common.CLOSE;
	}

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send = new byte[] { DataValues.TP.IN, DataValues.TP.ENABLE,
				enableData };
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		boolean result = true;
		if (data == null
				|| data.length < 3
				|| data[0] != DataValues.TP.OUT
				|| (data[1] != DataValues.TP.TP_STATUS && data[1] != DataValues.TP.ENABLE)) {
			result = false;
		} else {
			event = data[2];
		}
		return result;
	}

	@Override
	public String toString() {
		return "手势：" + ParseFactory.parseKey(event);
	}
}
