/*
 * A bulk frame marked by "start" and "end".
 */
package cn.valvivia.ar.s1.sdk.bean;

public class ScreenData extends BulkData {

	public ScreenData(byte[] frameData) {
		super(frameData);
	}

	public static final String HEAD = "start";
	public static final String END = "end";

	@Override
	protected String getHeader() {
		return HEAD;
	}

	@Override
	protected String getEnd() {
		return END;
	}

	/**
	 * Leaves frameData null, so setFrameData must supply a frame before buildHeader or toString
	 * read its length.
	 */
	public ScreenData() {
		this(null);
	}
}
