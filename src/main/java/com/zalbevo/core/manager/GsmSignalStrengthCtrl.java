/*
 * Tracks GSM signal strength through a static PhoneStateListener and converts each ASU reading to
 * dBm. registerGsmSignalStrength drops any earlier listener before adding a new one. getStrength
 * reports -1 unless the SIM is ready; otherwise it returns the last converted value.
 */
package com.zalbevo.core.manager;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import com.zalbevo.core.utils.Loger;

@SuppressWarnings("deprecation")
public class GsmSignalStrengthCtrl {
	
	private static final String TAG = "GsmSignalStrengthCtrl";
	private static PhoneStateListener signalStrengthReceiver;
	
	private static int gsmSignalStrength = 0;
	
	private static TelephonyManager telephonyManager;
	private static SubscriptionInfo mSubscriptionInfo;
	
	public static void registerGsmSignalStrength(Context context){
		Loger.d(TAG,"registerGsmSignalStrength");
		unregisterGsmSignalStrength();
		// The manager is kept in a static field so that unregisterGsmSignalStrength and
		// getStrength can reach it later.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		signalStrengthReceiver = new PhoneStateListener(){
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
				// ASU 转换为 dBm
				int asu = signalStrength.getGsmSignalStrength();
				// For example, asu 31 gives -51 and asu 0 gives -113.
				// asu 99 means unknown; keep the same 0 used before any callback.
				gsmSignalStrength = (asu == 99) ? 0 : (2 * asu - 113);
			}
		};
		telephonyManager.listen(signalStrengthReceiver,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
	/**
	 * Stops callbacks but keeps telephonyManager and the last strength, so getStrength still
	 * answers after this call.
	 */
	public static void unregisterGsmSignalStrength(){
		if(signalStrengthReceiver != null && telephonyManager != null){
			 telephonyManager.listen(signalStrengthReceiver, PhoneStateListener.LISTEN_NONE);
		}
		signalStrengthReceiver = null;
	}
	
	/**
	 * Needs registerGsmSignalStrength to have run at least once, because it reads telephonyManager
	 * and only that method sets it.
	 */
	public static int getStrength(){
		Loger.d(TAG,"getStrength = " + gsmSignalStrength);
		int simStatus = telephonyManager.getSimState();
		Loger.d(TAG,"simStatus = " + simStatus);
		if(simStatus != TelephonyManager.SIM_STATE_READY){
			return -1;
		}else{
			return gsmSignalStrength;
		}
	}
}
