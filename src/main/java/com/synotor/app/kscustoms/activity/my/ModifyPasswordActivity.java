/*
 * Lets the signed-in user change their password. onCreate fills in the login name from
 * Config.userBean and wires a checkbox that shows or masks all three password fields, plus two eye
 * icons that toggle the new and confirm fields one at a time. Submitting checks the input locally,
 * then initIntentData sends USERID, PASS and NEWPASS through GetAllJson to the "ChangePassword"
 * service. On success the saved credentials and the local user row are removed and the app
 * restarts at LoginActivity. getDataTask runs the same request through DataWare and handles the
 * result the same way, apart from the database delete.
 */
package com.synotor.app.kscustoms.activity.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.db.DbMaster;
import com.synotor.app.kscustoms.db.gen.UserDao;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	private CheckBox checkBox1;
	
	private EditText et_yonghuming;
	private EditText et_oldpassword;
	private EditText et_newpassword;	
	private EditText et_qrpassword;
	private Button login_button;
	
	private String phoneNo;
	
	/**
	 * Written by getDataTask on its background thread and read in onPostExecute to fill the toast.
	 */
	private String msg;
	/**
	 * State of the two eye icons; both start false, which decides what the first tap on each icon
	 * does.
	 */
	private Boolean passwordHidden = false;
	private Boolean passwordHidden2 = false;
	
	private ImageView newpassword;
	private ImageView newpassword2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);	
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("修改密码");
		ImageButton title_back_ib=(ImageButton)findViewById( R.id.title_back);
		title_back_ib.setVisibility(View.VISIBLE);
		title_back_ib.setOnClickListener(this);
		
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		
		et_yonghuming =  (EditText)findViewById(R.id.et_yonghuming);
		// Config.userBean and its user must already be set before this screen opens, since they
		// are dereferenced here and again on submit.
		et_yonghuming.setText(Config.userBean.getUser().getLoginNo());
		

		et_oldpassword=  (EditText)findViewById(R.id.et_oldpassword);
		et_newpassword=  (EditText)findViewById(R.id.et_newpassword);
		et_qrpassword=  (EditText)findViewById(R.id.et_qrpassword);

		login_button =  (Button)findViewById(R.id.login_button);
		login_button.setOnClickListener(this);
		
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					et_oldpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					et_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					et_qrpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());	
				} else {
					et_oldpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_qrpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				
				// Moves the cursor to the end of the new and confirm fields after the masking
				// change so typing continues after the existing text; empty fields are skipped.
				if (!ToolUtils.isNullOrEmpty(et_newpassword.getText().toString())) {
					et_newpassword.setSelection(et_newpassword.getText().length());
				}
				if (!ToolUtils.isNullOrEmpty(et_qrpassword.getText().toString())) {
					et_qrpassword.setSelection(et_qrpassword.getText().length());
				}
			}
		});
		newpassword = (ImageView)findViewById(R.id.newpassword);
		newpassword.setOnClickListener(this);
		newpassword2 = (ImageView)findViewById(R.id.newpassword2);
		newpassword2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			super.onBackPressed();
			break;
		case R.id.login_button:
			// The checks run in order and stop at the first failure: empty old password, old
			// password different from the one saved in SharedPreferences under "password", empty
			// new password, then new and confirm not equal. Example: saved "abc", old "abc", new
			// "x1", confirm "x2" passes the first three checks and shows the mismatch toast.
			if (ToolUtils.isNullOrEmpty(et_oldpassword.getText().toString()) ) {
				Toast.makeText(getApplicationContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(!SharedPreUtils.getSharedString(this, "password", "").equals(et_oldpassword.getText().toString())){
				Toast.makeText(getApplicationContext(), "旧密码不对", Toast.LENGTH_SHORT).show();
			}
			else if (ToolUtils.isNullOrEmpty(et_newpassword.getText().toString()) ) {
				Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(!et_newpassword.getText().toString().equals(et_qrpassword.getText().toString())){
				Toast.makeText(getApplicationContext(), "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			} else {
				// Passes the user id, the old password, the new password and the service name that
				// GetAllJson will call.
				initIntentData(Config.userBean.getUser().getUserId(), et_oldpassword.getText().toString(), et_newpassword.getText().toString(),"ChangePassword");
			}
			break;
		case R.id.newpassword:
			// Toggles only when the field holds non-blank text; tapping over an empty field does
			// nothing. Trace: passwordHidden starts false, so the first tap masks the field, shows
			// eye_normal and flips the flag to true; the next tap shows plain text with eye_press.
			if (!TextUtils.isEmpty(et_newpassword.getText().toString().trim())) {
				if (passwordHidden) {
					et_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newpassword.setBackground(getResources().getDrawable(R.mipmap.eye_press));
				} else {
					et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newpassword.setBackground(getResources().getDrawable(R.mipmap.eye_normal));
				}
				passwordHidden = passwordHidden ? false : true;
				et_newpassword.setSelection(et_newpassword.getText().toString().trim().length());
			}
			break;
		case R.id.newpassword2:
			// Same toggle as the new-password icon, applied to the confirm field and tracked by
			// passwordHidden2.
			if (!TextUtils.isEmpty(et_qrpassword.getText().toString().trim())) {
				if (passwordHidden2) {
					et_qrpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newpassword2.setBackground(getResources().getDrawable(R.mipmap.eye_press));
				} else {
					et_qrpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newpassword2.setBackground(getResources().getDrawable(R.mipmap.eye_normal));
				}
				passwordHidden2 = passwordHidden2 ? false : true;
				et_qrpassword.setSelection(et_qrpassword.getText().toString().trim().length());
			}
			break;
		default:
			break;
		}
	}
	/**
	 * mserviceNo, phone and invitationCodeStr carry the user id, the old password and the new
	 * password, and serviceId names the remote service to call.
	 */
	public void initIntentData(String mserviceNo, String phone, String invitationCodeStr,String serviceId) {
		String invitationCode = et_newpassword.getText().toString();
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean> list = new ArrayList<ValueBean>();

		pa.put("JsonData",
				"{\"USERID\":\"" + Config.userBean.getUser().getUserId()
						+ "\",\"PASS\":\"" + et_oldpassword.getText().toString()//原密码
						+ "\",\"NEWPASS\":\"" + et_newpassword.getText().toString()//新密码
						+ "\"}");
		// Each field becomes a ValueBean in the order USERID, PASS, NEWPASS, and
		// JsonDataUtils.analysisData turns the list into the JsonData value that is sent.
		list.add(new ValueBean(true, true, "USERID", mserviceNo));
		list.add(new ValueBean(true, true, "PASS", phone));
		list.add(new ValueBean(true, true, "NEWPASS", invitationCodeStr));
		pa.put("JsonData", JsonDataUtils.analysisData(list));

		// GetAllJson takes the parameter map and the service id, reports back through this
		// listener, and starts its request when execute is called.
		new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(
				new GetAllJson.OnDataUserCallbackListener() {
					@Override
					public void OnDataUserSuccess(Result result) {
						// Removing the saved username and password keeps the old credentials from
						// being offered again at the next login.
						SharedPreUtils.removeShared(ModifyPasswordActivity.this, "username");
						SharedPreUtils.removeShared(ModifyPasswordActivity.this, "password");
						//删除原账号保存的登录信息
						DbMaster.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.LoginNo.eq(Config.userBean.getUser().getLoginNo())).buildDelete().executeDeleteWithoutDetachingEntities();
						Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
						Toast.makeText(getApplicationContext(),result.getMessage(), Toast.LENGTH_SHORT).show();
						// NEW_TASK together with CLEAR_TASK empties the back stack, so
						// LoginActivity becomes the only screen and Back cannot return to
						// signed-in screens; the username extra carries the login name over to it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("username", Config.userBean.getUser().getLoginNo());
						startActivity(intent);
						ModifyPasswordActivity.this.finish();
					}

					@Override
					public void OnDataUserFailure(String errMsg) {
						// On failure the screen stays open with its input kept, so the user can
						// correct it and submit again.
						Toast.makeText(ModifyPasswordActivity.this,errMsg,Toast.LENGTH_SHORT).show();
					}
				}).execute();
	}

	/**
	 * Builds one JsonData entry by concatenating USERID, PASS and NEWPASS into JSON object text,
	 * using the field values as typed.
	 */
	private Map<String, String> getformData() {
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("JsonData", 		
								"{\"USERID\":\"" + Config.userBean.getUser().getUserId()
						+ "\",\"PASS\":\"" + et_oldpassword.getText().toString()						
						+ "\",\"NEWPASS\":\"" + et_newpassword.getText().toString()				
						+ "\"}");
		return pa;
	}
	
	/**
	 * Runs the ChangePassword call through DataWare with the user's token off the main thread and
	 * reports a success flag to onPostExecute.
	 */
	public class getDataTask extends AsyncTask<Void, Void, Boolean> { 
		private Map<String, String> mParam; 
		
	    getDataTask(  Map<String, String> pa) {  
	        mParam = pa;  
	    }  
		
		@Override
		protected Boolean doInBackground(Void... params) {
				// res stays false when GetData throws, so onPostExecute takes the failure branch
				// and shows msg as it was last set.
				Boolean res = false;
				try {
					DataWare ware = new DataWare();
					Result result = ware.GetData(ModifyPasswordActivity.this,
							mParam, Config.userBean.getUser().getToken(), "ChangePassword");
					Boolean ressuccess = result.getSuccess();
					msg = result.getMessage();
					if (ressuccess) {
						res=true;
					}else{
						res=false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}
			@Override
			protected void onPostExecute(final Boolean success) {
				// The success path matches the GetAllJson callback: clear the saved credentials,
				// toast the server message and restart at LoginActivity on a fresh task.
				if (success) {
					SharedPreUtils.removeShared(ModifyPasswordActivity.this, "username");
					SharedPreUtils.removeShared(ModifyPasswordActivity.this, "password");
					Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("username", Config.userBean.getUser().getLoginNo());
					startActivity(intent);
					ModifyPasswordActivity.this.finish();
			  }else{
				  Toast toast = Toast.makeText(getApplicationContext(), msg,
							Toast.LENGTH_SHORT);
					toast.show();
			  }
			}
			@Override
			protected void onCancelled() {
				
			}
	}

	@Override
	protected void onDestroy() {
		// Keeps the shared activity list from holding this screen after it is destroyed.
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
