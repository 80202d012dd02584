/*
 * Runs one token-authenticated DataWare.GetData call on a background thread and delivers the
 * result string on the UI thread through OnDataUserCallbackListener. Success needs both a
 * successful Result and a result string that ToolUtils.isNullOrEmpty does not flag; otherwise the
 * listener gets the Result's message or the generic server error. As in GetAllJson, a failure
 * message containing "请登录" also opens the popup that leads back to LoginActivity.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class GetJson extends AsyncTask<Void, Void, String> {

	private com.synotor.app.kscustoms.domain.Result mresult;
	private OnDataUserCallbackListener onDataUserListener;
	/**
	 * Starts false and is set only on success; an AsyncTask instance can run only once, so it
	 * never needs resetting.
	 */
	private boolean isSuccess;
	private String message;
	private View view;
	private MyPopupWindow mPopupWindow = null;
	private Context context;
	private Map<String,String> pa = new HashMap<>();
	private String serviceId;

	public GetJson(Context context, HashMap<String, String> pa, String serviceId) {
		this.context = context;
		this.pa = pa;
		this.serviceId = serviceId;
	}
	public interface OnDataUserCallbackListener {
		void OnDataUserSuccess(String json);
		void OnDataUserFailure(String message);
	}
	public GetJson setOnDataUserCallbackListener(OnDataUserCallbackListener listener) {
		onDataUserListener = listener;
		return this;
	}
	@Override
	protected String doInBackground(Void... params) {
		// Stays empty on any failure, so OnDataUserSuccess is never handed an empty string.
		String result = "";
		try {
			DataWare dataWare = new DataWare();
			mresult = dataWare.GetData(context, pa,
					Config.userBean.getUser().getToken(),serviceId);
			if (mresult.getSuccess()) {
				result = mresult.getResult() ;
				// A successful call with an empty payload is reported as a failure carrying the
				// server message.
				if (!ToolUtils.isNullOrEmpty(result)) {
					isSuccess = true;

				} else {
					message = mresult.getMessage();
				}
			} else {
				message = mresult.getMessage();
			}
		} catch (Exception e) {
			message="服务器异常！";
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onPostExecute(String json) {
		if (isSuccess) {
			if (null != onDataUserListener) {
				onDataUserListener.OnDataUserSuccess(json);
			}
		} else {
			if (message.contains("请登录")){
				showDialog();
			}

			if (null != onDataUserListener) {
				// Called even after the popup is shown, so callers see every failure.
				onDataUserListener.OnDataUserFailure(message);
			}

		}
	}
	public void showDialog(){
		// Skips building when the popup is already showing; its button starts LoginActivity with
		// the stored login number and password and then calls ActivityControlUtils.reserve with
		// that class.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.token_chaoshi_dialog,null);
			Button btn_qr = (Button)view. findViewById(R.id.btn_qr);
			mPopupWindow = new MyPopupWindow(view,ScreenUtils.getScreenWidth(context)-80,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			btn_qr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("username", Config.userBean.getUser().getLoginNo());
					intent.putExtra("password", Config.userBean.getUser().getPassword());
					context.startActivity(intent);
					ActivityControlUtils.reserve(LoginActivity.class);
				}
			});
		}
	}

}
