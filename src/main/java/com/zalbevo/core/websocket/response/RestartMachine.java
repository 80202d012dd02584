/*
 * Handles server messages whose method id is 0xae. The message is parsed into Data and acted on
 * only when its platform_id and sn equal this device's CoreMain values. Then a msg of "REBOOT"
 * reboots the device through PowerManager; otherwise a non-null lock value is broadcast as a
 * boolean. The OK acknowledgement is queued whenever parsing succeeds, even when the ids do not
 * match and nothing is done.
 */
package com.zalbevo.core.websocket.response;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.websocket.request.RequestTaskItem;

import org.json.JSONException;

public class RestartMachine {
	private static final String TAG = "RestartMachine";
	/**
	 * 0xae is 174 in decimal. The acknowledgement also uses this id.
	 */
	public static final int METHOD_ID = 0xae;
	private static final boolean IS_SEC = true;
	private static final String REBOOT = "REBOOT";
	
	private static final String ACTION_TERMINAL = "con.tonmx.tmcore.action_terminal";
	/**
	 * A lock value equal to 1 is broadcast as true, and any other non-null value as false.
	 */
	private static final int LOCK_TAG = 1;

	private static void sendRestartMachineBroadcast(Context context, Data data) {
		final String platformId = CoreMain.getPlatformId();
		final String deviceKey = CoreMain.getSN();
		// If any of the four ids is null or empty, the message is ignored.
		if (TextUtils.isEmpty(platformId) || TextUtils.isEmpty(data.getPlatform_id()) || TextUtils.isEmpty(deviceKey)
				|| TextUtils.isEmpty(data.getSn())) {
			return;
		}

		// Both comparisons are exact and case-sensitive. A message for another platform or serial
		// number does nothing.
		if (!platformId.equals(data.getPlatform_id()) || !deviceKey.equals(data.getSn())) {
			return;
		}
		// The reboot branch is checked first and returns, so a lock value in the same message is
		// ignored. Only the exact uppercase text "REBOOT" matches.
		if(data.getMsg() != null && data.getMsg().equals(REBOOT)) {
			PowerManager pManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			// PowerManager.reboot needs the REBOOT permission. Without it a SecurityException is
			// thrown, and it escapes handleResponse before the acknowledgement is queued.
			pManager.reboot("");
			return;
		}
		
		if(data.getLock() != null) {
			Intent intent = new Intent(ACTION_TERMINAL);
			// The Integer is unboxed for a numeric comparison. For example, lock 1 gives true and
			// lock 0 gives false.
			intent.putExtra("lock", data.getLock() == LOCK_TAG);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * @param response the ResponseData object to process
	 * @return true if can be handled by this class
	 */
	public static boolean isRestartMachineResponse(ResponseData response) {
		if (response == null || response.methodId != METHOD_ID) {
			return false;
		}
		return true;
	}

	/**
	 * The response is logged before the null-data check, so messages that fail to parse still
	 * appear in the log.
	 */
	public static boolean handleResponse(MXCoreService mService, ResponseData response) {
		if (isRestartMachineResponse(response)) {
			Data data = createFromResponseData(response);
			Loger.d(TAG, "handleResponse " + response);
			if (data == null) {
				return false;
			}
			sendRestartMachineBroadcast(mService, data);
			RequestTaskItem task = new RequestTaskItem();
			try {
				task.networkData = ResponseData.createOKResponseData(METHOD_ID, System.currentTimeMillis(), IS_SEC);
				task.callback = null;
			} catch (JSONException e) {
				Loger.d(TAG, "response ok error" + e);
			}
			mService.sendATask(task);
			return true;
		}
		return false;// this response not handled by this class
	}

	public static Data createFromResponseData(ResponseData data) {
		Data restartData = null;
		Loger.d(TAG, "createFromResponseData " + data);
		try {
			restartData = JsonHelper.parse(data.extraData, RestartMachine.Data.class);
		} catch (Exception e) {
			Loger.d(TAG, "createFromResponseData error" + e);
		}
		return restartData;
	}

	public static class Data {
		private String sn;
		private String msg;
		/**
		 * This is an Integer rather than an int, so a message without a lock value stays null and
		 * no broadcast is sent.
		 */
		private Integer lock;
		private String platform_id;

		public Integer getLock() {
			return lock;
		}

		public void setLock(Integer lock) {
			this.lock = lock;
		}

		/**
		 * @return the sn
		 */
		public String getSn() {
			return sn;
		}

		/**
		 * @param sn
		 *            the sn to set
		 */
		public void setSn(String sn) {
			this.sn = sn;
		}

		/**
		 * @return the msg
		 */
		public String getMsg() {
			return msg;
		}

		/**
		 * @param msg
		 *            the msg to set
		 */
		public void setMsg(String msg) {
			this.msg = msg;
		}

		/**
		 * @return the platform_id
		 */
		public String getPlatform_id() {
			return platform_id;
		}

		/**
		 * @param platform_id
		 *            the platform_id to set
		 */
		public void setPlatform_id(String platform_id) {
			this.platform_id = platform_id;
		}
	}

}
