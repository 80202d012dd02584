/*
 * Sends a single-byte low-power command; parseUsbData returns false for every reply, so no reply
 * is accepted.
 */
package cn.valvivia.ar.s1.sdk.bean;

public class LowPowerData implements IUsbData {

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send = new byte[] { DataValues.LowPower.IN };
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		return false;
	}

	@Override
	public String toString() {
		return "低功耗模式";
	}
}
