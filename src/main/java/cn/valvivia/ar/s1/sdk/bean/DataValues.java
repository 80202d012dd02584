/*
 * Byte constants for the USB command protocol: each group's IN byte starts a packet sent to the
 * device and OUT starts its reply, while the other constants fill the second or third byte. Common
 * supplies open/close and success/failure flags inherited by most groups.
 */
package cn.valvivia.ar.s1.sdk.bean;

/**
 * 常用数据常量
 */
public interface DataValues {

	interface Common {
		public static final byte OPEN = 1;
		public static final byte CLOSE = 0;
		public static final byte SUCCESS = 1;
		public static final byte FAILE = 0;
	}

	interface Audio extends Common {
		public static final byte ENABLE = 0;
		public static final byte SET = 1;
		public static final byte IN = (byte) 0xF0;
		public static final byte OUT = (byte) 0xE0;
	}

	interface Light extends Common {
		public static final byte QUERY = 0;
		public static final byte SET = 1;
		public static final byte IN = (byte) 0xF1;
		public static final byte OUT = (byte) 0xE1;
	}

	interface TP extends Common {
		public static final byte QUERY = 1;
		public static final byte TP_STATUS = 2;
		public static final byte IN = (byte) 0xF2;
		public static final byte OUT = (byte) 0xE2;
		public static final byte ENABLE = 0;
	}

	/**
	 * HEART uses the same IN and OUT bytes as TP, so the second byte selects the command.
	 */
	interface HEART extends Common {
		public static final byte HEART = 2;
		public static final byte IN = (byte) 0xF2;
		public static final byte OUT = (byte) 0xE2;
	}

	/**
	 * LCD and LowPower both use IN 0xF6 and define no OUT byte.
	 */
	interface LCD extends Common {
		public static final byte IN = (byte) 0xF6;
	}

	interface Factory {
		public static final byte QUERY = 0;
		public static final byte SET = 1;
		public static final byte IN = (byte) 0xF4;
		public static final byte OUT = (byte) 0xE4;
		public static final byte SN = 0;
		public static final byte FLAG = 1;
	}

	interface Version {
		public static final byte IN = (byte) 0xF5;
		public static final byte OUT = (byte) 0xE5;
	}

	/**
	 * 唯一低功耗模式
	 */
	interface LowPower extends Common {
		public static final byte IN = (byte) 0xF6;
	}
}
