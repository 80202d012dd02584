/*
 * Runs one server request through DataWare on a background thread and hands the Result back on the
 * UI thread through OnDataUserCallbackListener. The serviceId "login" sends the constructor's
 * JSONObject via GetDataByJson; any other id sends the map with the token of the user in
 * Config.userBean via GetData. A failure whose message contains "请登录" also shows a popup whose
 * button opens LoginActivity with the stored login number and password. Without a listener, the
 * popup is the only visible outcome.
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

import org.json.JSONObject;

public class GetAllJson extends AsyncTask<Void, Void, com.synotor.app.kscustoms.domain.Result> {

	private com.synotor.app.kscustoms.domain.Result mresult;
	private OnDataUserCallbackListener onDataUserListener;
	private Boolean isSuccess;
	private String message;
	private View view;
	private MyPopupWindow mPopupWindow = null;
	private Context context;
	/**
	 * These defaults keep both pa and jo non-null, because each constructor fills only one of
	 * them.
	 */
	private Map<String,String> pa = new HashMap<String,String>();
	private JSONObject jo = new JSONObject();
	private String serviceId;

	public GetAllJson(Context context, Map<String,String> pa, String serviceId) {
		this.context = context;
		this.pa = pa;
		this.serviceId = serviceId;
	}
	public GetAllJson(Context context, JSONObject jo, String serviceId) {
		this.context = context;
		this.jo = jo;
		this.serviceId = serviceId;
	}
	public interface OnDataUserCallbackListener {
		void OnDataUserSuccess(com.synotor.app.kscustoms.domain.Result json);
		void OnDataUserFailure(String message);
	}
	public GetAllJson setOnDataUserCallbackListener(OnDataUserCallbackListener listener) {
		onDataUserListener = listener;
		return this;
	}
	@Override
	protected com.synotor.app.kscustoms.domain.Result doInBackground(Void... params) {
		// Reset first so onPostExecute can unbox it even when the work throws; any exception,
		// including one from a null serviceId or user, leaves mresult null and message set to the
		// generic server error.
		isSuccess = false;
		try {
			DataWare dataWare = new DataWare();
			if (serviceId.equals("login")){
				mresult = new DataWare().GetDataByJson(context, jo, serviceId);
			}else{
				mresult = dataWare.GetData(context, pa,
						Config.userBean.getUser().getToken(),serviceId);
			}
			isSuccess=mresult.getSuccess();
			message= mresult.getMessage();
		} catch (Exception e) {
			message="服务器异常！";
		}

		return  mresult;
	}

	@Override
	protected void onPostExecute(com.synotor.app.kscustoms.domain.Result json) {
		if (isSuccess) {
			if (null != onDataUserListener) {
				onDataUserListener.OnDataUserSuccess(json);
			}
		} else {
			if (message.contains("请登录")){
				showDialog();
			}

			if (null != onDataUserListener) {
               // Prefers the message inside the returned Result and uses the local message only
               // when no Result came back.
               onDataUserListener.OnDataUserFailure(json != null ? json.getMessage() : message);
			}

		}
	}
	public void showDialog(){
		// A new popup is built only when none is showing, so repeated failures don't stack
		// dialogs; its width is the screen width less 80 px.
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
