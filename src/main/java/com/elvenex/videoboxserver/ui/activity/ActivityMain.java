/*
 * Home screen that shows the stored user name and uid and starts the core service, location
 * tracking and, when an address is stored, the Zookeeper service. Its buttons open the glasses
 * preview, the video meeting, member search in two modes and the Zookeeper test screen. The exit
 * button stops the Zookeeper service and location, clears all shared preferences and finishes the
 * activity.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.valvivia.ar.s1.sdk.ALGlassSDK;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.manager.BDLocationManager;
import com.zalbevo.core.utils.ActivityHelper;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.SharedPref;

public class ActivityMain extends BaseActivity {

    private Button openGlass;
    private Button meeting;
    private Button choose;
    private Button zookeeper;
    private TextView title;

    private void initListener() {
        openGlass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview opens only while the SDK reports the glasses as open; otherwise a
                // toast asks the user to connect them.
                if (ALGlassSDK.getInstance().isOpen()) {
                    ActivityGlassPreView.startActivity(view.getContext(), null);
                } else {
                    Toast.makeText(ActivityMain.this, "请先连接VR眼镜设备！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.startActivity(ActivityMain.this, ActivityMain.this.getPackageName(), ActivityVideoMeeting.class.getName());
            }
        });

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // checkType picks the search mode. This button passes 0 and btn_choose2 passes 2,
                // and both open ActivitySearchMember.
                bundle.putInt("checkType", 0);
                ActivityHelper.startActivity(ActivityMain.this, ActivityMain.this.getPackageName(), ActivitySearchMember.class.getName(), bundle);
            }
        });

        zookeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.startActivity(ActivityMain.this, ActivityMain.this.getPackageName(), ActivityZookeeperTest.class.getName());
            }
        });
        findViewById(R.id.btn_choose2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("checkType", 2);
                ActivityHelper.startActivity(ActivityMain.this, ActivityMain.this.getPackageName(), ActivitySearchMember.class.getName(), bundle);
            }
        });

    }

    @Override
    public int getRoot() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        Button team_action = (Button) findViewById(R.id.team_action);
        team_action.setVisibility(View.VISIBLE);
        team_action.setText("退出");
        team_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service and the location client are stopped before the stored data is
                // cleared and the activity finishes.
                Intent intent = new Intent(ActivityMain.this, ZookeeperService.class);
                stopService(intent);
                //关闭百度定位
                BDLocationManager.get(ActivityMain.this).stopLocationClient();
                SharedPref.clearAllData();
                finish();
            }
        });
        title = (TextView) findViewById(R.id.tv_title);
        // The title is the name and uid joined by "/"; if neither is stored it reads just "/".
        title.setText(SharedPref.get().getString("user_name", "") + "/" + SharedPref.get().getString("key_uid", ""));

        // ZookeeperService starts only when key_zookeeper_ip holds a non-empty string.
        if (!SharedPref.get().getString("key_zookeeper_ip", "").equals("")) {
            startService(new Intent(this, ZookeeperService.class));
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断Gps是否可用
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, R.string.not_open_gps, Toast.LENGTH_SHORT).show();
        }
        //开启百度定位
        BDLocationManager.get(this).startLocationClient();

        // The buttons must be looked up before initListener runs, because it calls methods on each
        // of them.
        openGlass = (Button) findViewById(R.id.btn_open_glass);
        meeting = (Button) findViewById(R.id.btn_meeting);
        choose = (Button) findViewById(R.id.btn_choose);
        zookeeper = (Button) findViewById(R.id.btn_zookeeper);
LogUtil.e("ActivityMain  startCoreService");
       // The core service is started on every initView call, after the other setup steps.
       MXCoreService.startCoreService(this);
        initListener();
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        BDLocationManager.get(ActivityMain.this).restart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BDLocationManager.get(this).doLocationNotification();
    }

}
