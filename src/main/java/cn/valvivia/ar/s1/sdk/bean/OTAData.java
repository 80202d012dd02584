/*
 * A bulk frame marked by "usbup" and "endup"; BulkData appends the packet count to the header.
 */
package cn.valvivia.ar.s1.sdk.bean;

public class OTAData extends BulkData {

	public OTAData(byte[] frameData) {
		super(frameData);
	}

	public static final String HEAD = "usbup";
	public static final String END = "endup";

	@Override
	protected String getHeader() {
		return HEAD;
	}

	@Override
	protected String getEnd() {
		return END;
	}
}
