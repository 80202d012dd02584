/*
 * Runs the splash screen and decides where the user goes next. initView fills in the date and
 * starts the icon animation, then posts run after 1200 ms. run shows a random hint, plays the
 * reveal and enlarge animations, and when the enlarge animation ends it asks for permissions on
 * API 23 and up. Once permissions are settled, checkUpdate probes the update URL and then runs
 * either the PgyUpdateManager check or an automatic login with stored credentials. UserLoginTask
 * puts the parsed user in Config.userBean and opens HomeActivity; a failed login, or no stored
 * credentials, opens LoginActivity instead.
 */
package com.synotor.app.kscustoms.activity.start;

import android.Manifest;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.UserBean;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.DateUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.HttpUtils;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.google.gson.Gson;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AppStartActivity extends AppCompatActivity implements Runnable {
	TextView app_name;
	TextView app_author;
	ImageView load_img,app_ico;
	LinearLayout start_date;
	TextView start_warn;//加载提示
	/**
	 * Holds the text shown in the failure toast; UserLoginTask and the initData callback set it
	 * before the toast reads it.
	 */
	private String msg = "";
	private AlertDialog.Builder builder;// 更新监听的对话框
	/**
	 * Matched in onRequestPermissionsResult to recognise the startup permission request.
	 */
	private int REQUEST_CODE_CONTACT = 101;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}

	private void initView(){
		// A false isHasDb means the first start: all shared preferences are cleared once, then the
		// flag is set so later starts keep stored credentials.
		boolean isHasDb =SharedPreUtils.getSharedBoolean(this,"isHasDb",false);
		if(!isHasDb){
			SharedPreUtils.clear(this);
			SharedPreUtils.setSharedBoolean(this,"isHasDb",true);
		}
		//自定义字体
		Typeface myfontks = Typeface.createFromAsset(getAssets(),"fonts/myfontks.ttf");
		app_name = (TextView) findViewById(R.id.app_name);
		app_author = (TextView) findViewById(R.id.app_author);
		app_name.setTypeface(myfontks);//自定义字体

		load_img = (ImageView) findViewById(R.id.load_img);
		app_ico = (ImageView)findViewById(R.id.app_ico);
		start_date = (LinearLayout) findViewById(R.id.start_date);
		start_warn = (TextView) findViewById(R.id.start_warn);
		TextView my_day1 = (TextView) findViewById(R.id.my_day1);
		TextView my_day2 = (TextView) findViewById(R.id.my_day2);
		TextView my_day3 = (TextView) findViewById(R.id.my_day3);
		start_warn.setTypeface(myfontks);

		//----时间赋值------------
		my_day1.setText(DateUtils.fillZero(ToolUtils.getDay()));
		my_day2.setText(ToolUtils.getWeekByDate());
		my_day3.setText(DateUtils.fillZero(ToolUtils.getMonth()) + "/" + String.valueOf(ToolUtils.getYear()));



		Animation animationIco = AnimationUtils.loadAnimation(this,R.anim.anim_top_in);
		app_ico.startAnimation(animationIco);

		// This activity is the Runnable, so posting it through the view runs run() on the UI
		// thread 1200 ms later.
		load_img.postDelayed(this, 1200);
	}

	@Override
	public void run() {



		app_name.setVisibility(View.GONE);
		start_warn.setVisibility(View.GONE);
		app_ico.setVisibility(View.GONE);
		// Picks one of six hints: a result of 1 to 5 selects load_warn1 to load_warn5, and
		// anything else falls to load_warn6. Every branch sets the same background image.
		switch (ToolUtils.getRandom(6)) {
			case 1:
				start_warn.setText(getResources().getString(R.string.load_warn1));
				load_img.setBackground(getResources().getDrawable(R.mipmap.load_start_img3));
				break;
			case 2:
				start_warn.setText(getResources().getString(R.string.load_warn2));
				load_img.setBackground(getResources().getDrawable(R.mipmap.load_start_img3));
				break;
			case 3:
				start_warn.setText(getResources().getString(R.string.load_warn3));
				load_img.setBackground(getResources().getDrawable(R.mipmap.load_start_img3));
				break;
			case 4:
				start_warn.setText(getResources().getString(R.string.load_warn4));
				load_img.setBackground(getResources().getDrawable(R.mipmap.load_start_img3));
				break;
			case 5:
				start_warn.setText(getResources().getString(R.string.load_warn5));
				load_img.setBackground(getResources().getDrawable(R.mipmap.load_start_img3));
				break;
			default:
				start_warn.setText(getResources().getString(R.string.load_warn6));
				load_img.setBackground(getResources().getDrawable(R.mipmap.load_start_img3));
				break;
		}
		
		Animation animationIcoAlp = AnimationUtils.loadAnimation(this,R.anim.load_alpha_scale);
		app_ico.startAnimation(animationIcoAlp);
		Animation animationNameAlp = AnimationUtils.loadAnimation(this,R.anim.load_alpha);
		app_name.startAnimation(animationNameAlp);
		
		
		/**
		 * 
		 * 设定一个水波纹启动的动画效果
		 * Build.VERSION.SDK_INT >= 21 的作用是 只有安卓版本在 大于等于API 21  时  动画才会运行
		 * 
		 * */
		if (Build.VERSION.SDK_INT >= 21) {
			// For a 1080x1920 view the reveal is centred at (540, 960) and grows from radius 100
			// to 1920, the larger side, over 3000 ms.
			int x = (load_img.getWidth()/2);   //宽度除以2正好是它的中心点
	        int y = (load_img.getHeight()/2);
	        int startRadius = 100;   //开始是的半径大小
	        float endRadius = (float) Math.max(load_img.getWidth(), load_img.getHeight());  //结束时的半径大小
	        
	        
	  
	        Animator anim = ViewAnimationUtils.createCircularReveal(load_img, x, y,
	        		startRadius, endRadius);  //创建一个动画 水波纹 
	        anim.setDuration(3000);   //水波纹持续时间 3秒
	        anim.start();    //启动动画
		}
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.load_enlarg);
		animation.setFillAfter(true);//让其动画播放完后不能回到原始位置
		load_img.startAnimation(animation);
		// The rest of startup hangs on this listener: the permission check and update chain begin
		// only when the enlarge animation ends.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (Build.VERSION.SDK_INT >= 23) {
					String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
							Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
					// One missing permission is enough to request the whole list in a single call;
					// the return keeps checkUpdate from running here, so it runs from
					// onRequestPermissionsResult instead. Below API 23, permissions are granted at
					// install and the chain goes straight to checkUpdate.
					for (String str : permissions) {
						if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
							AppStartActivity.this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
							return;
						}
					}
				}
				checkUpdate();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults array skips the loop and continues to checkUpdate; a single denial
		// ends the activity without opening any other screen.
		if (requestCode == REQUEST_CODE_CONTACT) {
			// 有任一权限被拒绝则退出
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					finish();
					return;
				}
			}
			checkUpdate();
		}
	}


	public void checkUpdate() {
		// The reachability probe runs off the UI thread, and its onPostExecute chooses between the
		// update check and login.
		new CheckWebAvailable().execute((Void) null);
	}

	// 蒲公英检测更新
	public void checkPayUpdate() {
		// The listener's two callbacks decide the next step, and each one unregisters the manager
		// when it is done.
		PgyUpdateManager.register(AppStartActivity.this,
				new UpdateManagerListener() {
					@Override
					public void onUpdateAvailable(final String result) {
						// 将新版本信息封装到AppBean中
						final AppBean appBean = getAppBeanFromString(result);
						// The dialog has one button and cannot be cancelled, and this path neither
						// finishes the activity nor logs in, so an available update holds startup
						// on this screen.
						builder = new AlertDialog.Builder(AppStartActivity.this);
						builder.setTitle("更新提示")
								.setMessage("检测到您有新版本,请立即更新")
								.setNegativeButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												startDownloadTask(
														AppStartActivity.this,
														appBean.getDownloadURL());
											}
										}).setCancelable(false).show();
						builder.setCancelable(false);
						PgyUpdateManager.unregister();
					}

					@Override
					public void onNoUpdateAvailable() {
						// Stored credentials trigger a silent login; if either one is null or
						// empty, the user is sent to LoginActivity.
						String username = SharedPreUtils.getSharedString(AppStartActivity.this,"username","");
						String password = SharedPreUtils.getSharedString(AppStartActivity.this,"password","");
						if(!ToolUtils.isNullOrEmpty(username) && !ToolUtils.isNullOrEmpty(password)){
							UserLoginTask loginTask = new UserLoginTask(username,password);
							loginTask.execute((Void)null);
						}else{
							Intent intent = new Intent();
							intent.setClass(AppStartActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
						// 本地应用为最新版本时的回调
						PgyUpdateManager.unregister();
					}
				});
	}

	/**
	 * 登录请求
	 * @param username
	 * @param password
	 */
	public void initData(final String username ,final String password){
		// Packs LOGINNO, PASSWORD and IsApp=1 through JsonDataUtils under the JsonData key and
		// sends them to the login action through GetAllJson, whose callbacks route to HomeActivity
		// or LoginActivity.
		final HashMap<String,String> pa = new HashMap<String,String>();
		List<ValueBean> list = new ArrayList<ValueBean>();
		list.add(new ValueBean(true,true,"LOGINNO",username));
		list.add(new ValueBean(true,true,"PASSWORD",password));
		list.add(new ValueBean(true,true,"IsApp","1"));
		pa.put("JsonData", JsonDataUtils.analysisData(list));
		GetAllJson task = new GetAllJson(this,pa,"login");
		task.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {

				Boolean success = result.getSuccess();
				Gson gson = new Gson();
				if(success) {
					UserBean userInfor = gson.fromJson(result.getResult(), UserBean.class);
					Config.userBean = userInfor;
					String str = result.getResult();
					// A raw result that contains that marker text sets setHasPaiDan(true) before
					// the completeness check.
					if (str != null && str.contains("披露复核")) {
						Config.userBean.setHasPaiDan(true);
					}
					// A user without getUser or getUserConfig counts as a failure and is routed
					// through OnDataUserFailure.
					if (Config.userBean == null || Config.userBean.getUser() == null || Config.userBean.getUserConfig() == null) {
						msg = "获取用户信息失败！";
						OnDataUserFailure(msg);
						return;
					}
				} else {
					msg = result.getMessage();
					OnDataUserFailure(msg);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(AppStartActivity.this,HomeActivity.class);
				startActivity(intent);
				finish();
				// Credentials are saved only after a complete login, so the next start can log in
				// silently.
				SharedPreUtils.setSharedString(AppStartActivity.this,"username",username);
				SharedPreUtils.setSharedString(AppStartActivity.this,"password",password);

			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				// The toast shows the field msg, not errMsg; the success callback sets msg before
				// calling this. An empty ImageView is inserted at index 0 of the toast's view.
				Toast toast = Toast.makeText(getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				LinearLayout toastView = (LinearLayout) toast.getView();
				ImageView imageCodeProject = new ImageView(
						getApplicationContext());
				toastView.addView(imageCodeProject, 0);
				toast.show();

				Intent intent = new Intent();
				intent.setClass(AppStartActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		task.execute();
	}

	/**
	 * 登录接口
	 */
	public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Captured for the background login and, on success, saved to preferences in
		 * onPostExecute.
		 */
		private final String mAccount;
		private final String mPassword;

		UserLoginTask(String account, String password) {
			mAccount = account;
			mPassword = password;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// res stays false unless the server reports success and the parsed user has both User
			// and UserConfig, while msg carries the reason shown on failure.
			Boolean res = false;
			try {
				final JSONObject pa = new JSONObject();
				pa.put("LoginNo", mAccount);
				pa.put("Password", mPassword);
				pa.put("IsApp","1");
				DataWare dataWare = new DataWare();
				// Runs synchronously on the background thread and sends LoginNo, Password and
				// IsApp to the login action.
				final Result result = dataWare.GetDataByJson(AppStartActivity.this, pa, "login");
				Boolean success = result.getSuccess();
				Gson gson = new Gson();
				if (success) {
					// 登录云端
					CHLoginUtil.loginCH(mAccount, mPassword);
					res = true;
					// 获取用户信息
					UserBean userInfor = gson.fromJson(result.getResult(),
							UserBean.class);
				// The raw result string is also kept in preferences under userFunAllString.
				SharedPreUtils.setSharedString(AppStartActivity.this,"userFunAllString",result.getResult());
				Config.userBean = userInfor;
				String str = result.getResult();
				if (str != null && str.contains("披露复核")) {
					Config.userBean.setHasPaiDan(true);
				}
				if (Config.userBean == null
						|| Config.userBean.getUser() == null
						|| Config.userBean.getUserConfig() == null) {
					res =false;
					msg = "获取用户信息失败！";
				}
				} else{
					msg = result.getMessage();
				}

			} catch (Exception e) {
				// Any exception thrown in the steps above reports failure with a server-error
				// message.
				res =false;
				msg = "服务器异常！";
			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the UI thread; success opens HomeActivity and stores the credentials, and
			// anything else toasts msg and opens LoginActivity.
			if (success) {
				Intent intent = new Intent();
				intent.setClass(AppStartActivity.this,HomeActivity.class);
				startActivity(intent);
				finish();
				SharedPreUtils.setSharedString(AppStartActivity.this,"username",mAccount);
				SharedPreUtils.setSharedString(AppStartActivity.this,"password",mPassword);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				LinearLayout toastView = (LinearLayout) toast.getView();
				ImageView imageCodeProject = new ImageView(
						getApplicationContext());
				toastView.addView(imageCodeProject, 0);
				toast.show();
				Intent intent = new Intent();
				intent.setClass(AppStartActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		protected void onCancelled() {
		}
	}
	/**
	 * 判断网络是否存在
	 */
	public class CheckWebAvailable extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Reads UpdateUrl from the properties file named by Config.propertyFile and asks
			// HttpUtils whether it can be reached.
			return HttpUtils.isWebAvailable(com.synotor.app.kscustoms.utils.ConfigUtils.getString(Config.propertyFile, "UpdateUrl"));
		}

		@Override
		protected void onPostExecute(Boolean isAvailable) {
			// When the URL is unreachable, the update check is skipped and startup goes to the
			// same login step that onNoUpdateAvailable uses.
			if (isAvailable) {
				System.out.println("蒲公英检测更新!");
				checkPayUpdate();
			} else {
				System.out.println("蒲公英不检测更新!");
				String username = SharedPreUtils.getSharedString(AppStartActivity.this,"username","");
				String password = SharedPreUtils.getSharedString(AppStartActivity.this,"password","");
				if(!ToolUtils.isNullOrEmpty(username) && !ToolUtils.isNullOrEmpty(password)){
					UserLoginTask loginTask = new UserLoginTask(username,password);
					loginTask.execute((Void)null);
				}else{
					Intent intent = new Intent();
					intent.setClass(AppStartActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}

			}
		}

		@Override
		protected void onCancelled() {
		}
	}
}
