package cn.valvivia.ar.s1.sdk.bean;

/**
 * Sets the glass LCD level: {LCD.IN, level}. LowPower shares the IN byte but is sent alone, so
 * the two differ by length. The device sends no reply for it.
 */
public class LCDData implements IUsbData {
	private static final int MAX_LEVEL = 100;
	private int level = MAX_LEVEL;

	public void setLCDLevel(int level) {
		// Clamps to 0..100, the range of the level seek bar, before it goes out as one byte.
		if (level > MAX_LEVEL) {
			this.level = MAX_LEVEL;
		} else if (level < 0) {
			this.level = 0;
		} else {
			this.level = level;
		}
	}

	public int getLCDLevel() {
		return level;
	}

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send = new byte[] { DataValues.LCD.IN, (byte) level };
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		// No reply is accepted; parsing always returns false.
		return false;
	}

	@Override
	public String toString() {
		return "LCD亮度：" + level;
	}
}
