/*
 * Touch-pad callback contract with codes 26 to 30 for left, right, up, down and click.
 */
package cn.valvivia.ar.s1.sdk.tp;

import cn.valvivia.ar.s1.sdk.bean.TPEnableData;

public interface ITouchPadListener {
	
	int KEY_LEFT = 26;
	int KEY_RIGHT = 27;
	int KEY_UP = 28;
	int KEY_DOWN = 29;
	int KEY_CLICK = 30;

	boolean onKeyEvent(int keyCode);

	boolean onKeyData(TPEnableData data);
}
