/*
 * Builds a three-byte volume-set packet from a clamped volume and reads the device's reply into a
 * success flag.
 */
package cn.valvivia.ar.s1.sdk.bean;

@Deprecated
public class AudioVolumeData implements IUsbData {
	private int volume = 1;

	/**
	 * Clamps into 1..7: 9 sends 7, 0 sends 1.
	 */
	public void setVolume(int volume) {
		if (volume > 7) {
			this.volume = 7;
		} else if (volume < 1) {
			this.volume = 1;
		} else {
			this.volume = volume;
		}
	}

	private boolean success;

	public boolean isSuccess() {
		return this.success;
	}

	@Override
	public byte[] buildBulkTransferData() {
		byte[] send = new byte[] { DataValues.Audio.IN, DataValues.Audio.SET,
				(byte) volume };
		return send;
	}

	@Override
	public boolean parseUsbData(byte[] data) {
		boolean result = true;
		// On a rejected reply, success keeps its previous value.
		if (data == null || data.length < 3
				|| data[0] != DataValues.Audio.OUT
				|| data[1] != DataValues.Common.SUCCESS) {
			result = false;
		} else {
			success = data[2] == DataValues.Common.SUCCESS;
		}
		return result;
	}

	@Override
	public String toString() {
		return "音频设置：" + isSuccess();
	}
}
