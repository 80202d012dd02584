/*
 * Declares the glass control calls that ALGlassSDK implements: finding the glass display,
 * switching and closing the sync and async screens, touch pad, light, audio, power and version
 * requests, and registering listeners.
 */
package cn.valvivia.ar.s1.sdk;

import android.content.Intent;
import android.view.Display;

import cn.valvivia.ar.s1.sdk.callback.IAlphaLongControlCallback;
import cn.valvivia.ar.s1.sdk.tp.ITouchPadListener;

public interface IGlassSDK {

	public int getDisplayId();

	public Display getDisplay();

	/**
	 * In ALGlassSDK, 0 means unbound or a failed call, and any other result is 1, 2 or 3.
	 */
	public int getScreenType();

	public void connect();

	public boolean isOpen();

	public void addControlCallback(IAlphaLongControlCallback con);

	public void removeControlCallback(IAlphaLongControlCallback con);

	public void addTouchPadListener(ITouchPadListener listener);

	public void removeTouchPadListener(ITouchPadListener listener);

	public void replaceAsynScreen();

	public void replaceSynScreen();

	void onSyncScreenResult(Intent data);

	public void closeAsyncScreen();

	public void closeSyncScreen();

	public void setTouchPadEnable(boolean enable);

	public void queryTouchPadStatus();

	public void setLCDLevel(int level);

	public void setLight(boolean on);

	public void queryLight();

	public void setAudioLevel(int level);

	public void openLowPower();

	public void querySN();

	public void queryVersion();
}
