/*
 * Shows the account and security screen with three rows: change password opens
 * ModifyPasswordActivity, quit signs the user out, and clear deletes a download folder on external
 * storage. Signing out resets the video-service login and the push tags, removes the saved
 * credentials and the local user row, closes every registered activity and starts LoginActivity on
 * a fresh task.
 */
package com.synotor.app.kscustoms.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.db.DbMaster;
import com.synotor.app.kscustoms.db.gen.UserDao;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.JPushUtil;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 账号与安全
 */
public class MySafetyActivity extends AppCompatActivity implements  View.OnClickListener {
	private RelativeLayout rl_password, rl_quit, rl_clear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanghao);	
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("账号与安全");
		ImageButton title_back=(ImageButton)findViewById( R.id.title_back);
		title_back.setOnClickListener(this);
		rl_password=(RelativeLayout)findViewById(R.id.rl_password);
		rl_password.setOnClickListener(this);
		rl_quit=(RelativeLayout)findViewById(R.id.rl_quit);
		rl_quit.setOnClickListener(this);
		rl_clear=(RelativeLayout)findViewById(R.id.rl_clear);
		rl_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			super.onBackPressed();
			break;
		case R.id.rl_password:
			startActivity(new Intent(MySafetyActivity.this, ModifyPasswordActivity.class));
			break;
		case R.id.rl_quit:
			// Signs out of the video-service login first, then replaces the device's push tags
			// with the single tag shown; the callback ignores the result.
			CHLoginUtil.logout();
			HashSet<String> tags = new HashSet<>();
			tags.add("###");
			JPushUtil.setTags(MySafetyActivity.this, tags, new TagAliasCallback() {
				@Override
				public void gotResult(int i, String s, Set<String> set) {

				}
			});
			SharedPreUtils.removeShared(this, "username");
			SharedPreUtils.removeShared(this, "password");
			// finishAll closes every activity registered with ActivityControlUtils.
			// Config.userBean is still read just after this for the delete, so it must stay set
			// until the delete has run.
			ActivityControlUtils.finishAll();
			DbMaster.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.LoginNo.eq(Config.userBean.getUser().getLoginNo())).buildDelete().executeDeleteWithoutDetachingEntities();
			Intent intent = new Intent();
			// Clearing the task makes LoginActivity the root, so Back cannot reach the screens
			// that were just closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_clear:
			// The folder path is built under the external storage root; the success toast is shown
			// without checking what deleteFile did.
			String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyDownLoad/KSCustoms/";

			ToolUtils.deleteFile(dirName);
			Toast toast = Toast.makeText(this, "清除成功！", Toast.LENGTH_SHORT);
			toast.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
        // Unregisters before super.onDestroy so finishAll no longer sees this activity.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
	}
}
