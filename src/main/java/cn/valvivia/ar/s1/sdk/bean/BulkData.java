/*
 * Holds a raw frame for bulk transfer, plus header and end markers built from subclass strings;
 * buildHeader writes the frame's 512-byte packet count into the header's last byte.
 */
package cn.valvivia.ar.s1.sdk.bean;

/**
 * 隐藏计算帧数的逻辑
 */
public abstract class BulkData implements IUsbData {
	protected byte[] frameData;
	private final byte[] HEAD_DATA;
	private final byte[] END_DATA;

	public void setFrameData(byte[] frameData) {
		this.frameData = frameData;
	}

	protected BulkData(byte[] frameData) {
		this.frameData = frameData;
		byte[] header = getHeader().getBytes();
		// One extra byte is reserved for that count.
		HEAD_DATA = new byte[header.length + 1];
		System.arraycopy(header, 0, HEAD_DATA, 0, header.length);
		END_DATA = getEnd().getBytes();
	}

	@Override
	public byte[] buildBulkTransferData() {
		return frameData;
	}

	public byte[] buildHeader() {
		int packet = 512;
		int count = 0;
		// Ceiling division: 1025 bytes gives 3 packets, 1024 gives 2.
		if (frameData.length % packet == 0) {
			count = frameData.length / packet;
		} else {
			count = frameData.length / packet + 1;
		}
		// Only the low eight bits of count survive the cast.
		HEAD_DATA[HEAD_DATA.length - 1] = (byte) (count);
		return HEAD_DATA;
	}

	public byte[] buildEnd() {
		return END_DATA;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		return false;
	}

	protected abstract String getHeader();

	protected abstract String getEnd();

	@Override
	public String toString() {
		return "frameSize:" + frameData.length;
	}
}
