package cn.valvivia.ar.s1.sdk.bean.factoy;

import cn.valvivia.ar.s1.sdk.bean.IUsbData;

public class VersionData implements IUsbData {

	private byte[] version;

	public VersionData() {

	}

	/**
	 * Returns null until parseUsbData returned true, because version is null until then. Decodes with
	 * the platform default charset.
	 */
	public String getVersion() {

		if (version == null) {
			return null;
		}

		String v = new String(version);

		return v;
	}

	public byte[] buildBulkTransferData() {

		byte[] version = new byte[] { (byte) 245 };

		return version;
	}

	/**
	 * Needs at least 2 bytes, and everything after byte 0 is the version.
	 */
	public boolean parseUsbData(byte[] result) {
		if (result != null && result.length > 1 && result[0] == (byte) 229) {
			version = new byte[result.length - 1];
			System.arraycopy(result, 1, version, 0, version.length);
			return true;
		}
		return false;
	}

	public String toString() {
		return "版本信息：" + getVersion();
	}
}
