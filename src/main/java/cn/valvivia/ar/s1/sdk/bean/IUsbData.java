/*
 * Contract pairing an outgoing USB packet with parsing of the device's reply.
 */
package cn.valvivia.ar.s1.sdk.bean;

public interface IUsbData {
	public byte[] buildBulkTransferData();

	public boolean parseUsbData(byte[] data);
}
