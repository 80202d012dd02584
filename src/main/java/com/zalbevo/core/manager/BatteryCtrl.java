/*
 * Keeps the latest battery percentage in static state, taken from ACTION_BATTERY_CHANGED
 * broadcasts. Each broadcast also re-registers the GSM signal listener, so signal tracking follows
 * battery updates. registerBatteryState replaces any earlier receiver, and getBatteryLevel formats
 * the cached value.
 */
package com.zalbevo.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zalbevo.core.utils.Loger;

public class BatteryCtrl {
	
	private static IntentFilter batteryLevelFilter; 
	private static BroadcastReceiver batteryLevelRcvr;
	private static Context batteryLevelContext;
	
	private static int batteryLevel = 0;
	
	public static void registerBatteryState(final Context context){
		if (batteryLevelRcvr != null) {
			batteryLevelContext.unregisterReceiver(batteryLevelRcvr);
		}
		batteryLevelRcvr = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Uses float math, then truncates: level 57 of scale 100 gives 57, and level 3 of
				// scale 5 gives 60. A scale of 0 yields infinity, and its int cast is clamped to
				// 100 below.
				batteryLevel = (int) (100f * intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
				if(batteryLevel < 0){
					batteryLevel = 0;
				}else if(batteryLevel > 100){
					batteryLevel = 100;
				}
				GsmSignalStrengthCtrl.unregisterGsmSignalStrength();
				GsmSignalStrengthCtrl.registerGsmSignalStrength(context);
				Loger.d("BatteryCtrl", "onReceive batteryLevel = " + batteryLevel);
			}
		};
		
		batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(batteryLevelRcvr, batteryLevelFilter);
		batteryLevelContext = context;
	}
	
	/**
	 * The context passed in must be the one used to register, because the stored
	 * batteryLevelContext is not used here.
	 */
	public static void unregistBatteryState(Context context){
		context.unregisterReceiver(batteryLevelRcvr);
		batteryLevelRcvr = null;
		GsmSignalStrengthCtrl.unregisterGsmSignalStrength();
	}
	
	
	public static String getBatteryLevel(Context context){
			String ret = "";
			// A level of 0 is reported as "-1", whether no broadcast has arrived yet or the
			// battery reads 0%; other values become strings such as "57%".
			if (batteryLevel == 0) {
				ret = "-1";
			} else {
				ret = Integer.toString(batteryLevel) + "%";
			}
			Loger.v("BatteryCtrl","BatteryCtrl BatteryLevel str = "+ret);
		return ret;
	}
}
