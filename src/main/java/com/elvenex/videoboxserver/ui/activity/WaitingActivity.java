/*
 * Asks the user to confirm opening a video session for a room, or to refuse it. The type, uid list
 * and room id from the launching intent are kept and forwarded unchanged to ActivityVideoMeeting
 * when the user opens. Refuse shows a "declined" toast, leaves the room through mZookeeperService
 * and closes. Any CloseEvent posted on the EventBus also closes the screen.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.bean.CloseEvent;
import com.zalbevo.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitingActivity extends BaseActivity implements View.OnClickListener {

    private String roomId;
    private String type;
    private List<String> uidList;

    @Override
    public int getRoot() {
        return R.layout.activity_waiting;
    }

    @Override
    public void initView() {
        LogUtil.e("ZookeeperService process     22222222222222222222222222  服务器主动拉取摄像头，进入等待确认页面");
        EventBus.getDefault().register(this);
        bindVideoService();
        type = getIntent().getStringExtra("type");
        // getStringArrayListExtra returns an ArrayList, so the cast when forwarding it below
        // always holds.
        uidList = getIntent().getStringArrayListExtra("uid");
        roomId = getIntent().getStringExtra("roomId");
        Button openButton = findViewById(R.id.btn_open);
        Button refuseButton = findViewById(R.id.btn_refuse);

        openButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.btn_open) {
            Intent intent = new Intent(this, ActivityVideoMeeting.class);
            intent.putExtra("type", type);
            intent.putStringArrayListExtra("uid", (ArrayList<String>) uidList);
            intent.putExtra("roomId", roomId);
            // The meeting is started with FLAG_ACTIVITY_NEW_TASK, unlike the other call screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (i == R.id.btn_refuse) {

            // The toast says the call was declined. It is shown before leaving the room and
            // finishing.
            Toast.makeText(this, "拒绝接听", Toast.LENGTH_SHORT).show();
            // 当前的人退出此房间
            mZookeeperService.leaveRoom(roomId);

            finish();
        }
    }

    /**
     * Lets other code dismiss this prompt. Delivery runs on the main thread, and registration
     * lasts until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAct(CloseEvent closeEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
