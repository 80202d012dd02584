/*
 * Shows an about screen with a title built from the app name, the installed version name and a
 * fixed introduction text. The activity registers itself with ActivityControlUtils when created
 * and unregisters when destroyed, so a global finishAll can also close it. The back button returns
 * to the previous screen, and tapping the version line starts an update check.
 */
package com.synotor.app.kscustoms.activity.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.PuGongYingCheckUpdate;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;

/**
 * 关于我们
 *
 */
public class AboutActivity extends AppCompatActivity implements  View.OnClickListener {

	private TextView tv_introduce;
	private TextView tv_version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_about);
		// Pairs with removeActivity in onDestroy, which keeps the shared activity list in step
		// with this screen's lifetime.
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("关于"+this.getResources().getString(R.string.app_name));
		tv_version = (TextView) findViewById(R.id.tv_version);
		// The version name is read from the installed package at runtime, so it always matches the
		// build that is running.
		tv_version.setText("版本信息:" + ToolUtils.getVersionName(this));
		tv_version.setOnClickListener(this);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		tv_introduce.setText("  中华人民共和国昆山海关成立于1993年11月，2000年10月升格设关，为正处级单位，隶属苏州海关，负责监管昆山地区进出口运输工具、货物、物品，征收关税和其它税费，查缉走私，编制海关统计及办理其它海关业务。现有11个职能部门。\n\n  昆山海关认真贯彻“依法行政，为国把关，服务经济，促进发展”的工作方针，精心打造昆山地区通关高速公路，先后荣获“全国海关先进单位”、“全国青年文明号”、“全国工人先锋岗” 、“省级依法行政示范点”等荣誉称号。");
		ImageButton title_back=(ImageButton)findViewById( R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				super.onBackPressed();
				break;
			case R.id.tv_version:
				// Each tap builds a new checker, so repeated taps each start their own update
				// check.
				new PuGongYingCheckUpdate(this).checkUpdate();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops finishAll from trying to finish an activity
		// that is already going away.
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
