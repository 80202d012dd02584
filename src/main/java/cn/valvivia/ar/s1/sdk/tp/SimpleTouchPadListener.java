/*
 * Adapts raw touch-pad data to key events, passing each key code to onKeyEvent but dropping clicks
 * that arrive within minClickTime milliseconds of the last accepted click.
 */
package cn.valvivia.ar.s1.sdk.tp;

import cn.valvivia.ar.s1.sdk.bean.TPEnableData;

public abstract class SimpleTouchPadListener implements ITouchPadListener{

	private long lastClickTime = 0;
	private static long minClickTime = 100; //可以由用户通过构造函数设定
	public SimpleTouchPadListener(long mentime) {
		minClickTime = mentime;
	}
	
	public SimpleTouchPadListener() {
	}
	
	@Override
	public abstract boolean onKeyEvent(int keyCode);
	

	@Override
	public final boolean onKeyData(TPEnableData data) {
		switch (data.getKey()) {
		case KEY_CLICK:
			long hctime = System.currentTimeMillis();
			// With the default 100 ms, a click at 1050 following an accepted one at 1000 is
			// dropped but still reported as handled.
			if ((hctime - lastClickTime) < minClickTime) {
				return true;//直接丢弃
			} else {
				lastClickTime = hctime;
				return onKeyEvent(KEY_CLICK);
			}
		default:
			return onKeyEvent(data.getKey());
		}
	}
}
