/*
 * Shows the waiting screen for an outgoing one-to-one call. It rings, animates the wave line and
 * displays "Waiting for <name> to answer". A 15-second repeating timer presses back on the UI
 * thread if no one answers, which closes the screen with result 10. A SingleCallEvent on the
 * EventBus means the call was picked up. That event cancels the timer, stops the ring and opens
 * ActivityVideoMeeting with createType, the event's uid list and this room id. onDestroy
 * unregisters from the bus and stops the timer.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.bean.SingleCallEvent;
import com.elvenex.videoboxserver.view.wave.WaveLineView;
import com.zalbevo.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleCallActivity extends BaseActivity implements View.OnClickListener {

    private String type, uid, roomId, name;
    private WaveLineView waveLineView;
    private Timer timer = new Timer();
    private Ringtone ringtone;
    /**
     * Timer runs tasks on its own background thread, so the back press is posted to the UI thread
     * with runOnUiThread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    };

    @Override
    public int getRoot() {
        return R.layout.activity_single_call;
    }

    @Override
    public void initView() {

        // The activity registers before the call is placed so that an answer event cannot be
        // missed. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        bindVideoService();
        type = getIntent().getStringExtra("type");
        uid = getIntent().getStringExtra("uid");
        roomId = getIntent().getStringExtra("roomId");
        name = getIntent().getStringExtra("name");

        findViewById(R.id.iv_close).setOnClickListener(this);

        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(String.format("等待%s接听", name));

        waveLineView = findViewById(R.id.waveLineView);
        waveLineView.startAnim();

        defaultCallMediaPlayer();
        // The first timeout fires after 15 * 1000 = 15000 ms, and it repeats every 15000 ms after
        // that.
        timer.schedule(timerTask, 15 * 1000, 15 * 1000);
        LogUtil.e("单呼叫的时候，type==" + type);
        LogUtil.e("单呼叫的时候，uid==" + uid);
        LogUtil.e("单呼叫的时候，roomId==" + roomId);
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
        if (i == R.id.iv_close) {
            onBackPressed();
        }
    }

    /**
     * Cancels and nulls both objects. A cancelled java.util.Timer or TimerTask cannot be scheduled
     * again, so sartTimer builds new ones only when these are null.
     */
    private void destroyTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Must follow destroyTime. Timer.schedule rejects a task that is already scheduled or
     * cancelled, so reusing the live timerTask would throw.
     */
    private void sartTimer() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    });
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }

        timer.schedule(timerTask, 15 * 1000, 15 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void singleCall(SingleCallEvent singleCallEvent) {
        // The timer is cancelled first so the 15-second timeout cannot press back while the
        // meeting screen is being opened.
        destroyTime();

        synchronized (SingleCallActivity.class) {
            closeRing();
            Intent intent = new Intent(this, ActivityVideoMeeting.class);
            intent.putExtra("type", MeetingWarnActivity.createType);
            // The event's newlist must be an ArrayList for this cast to hold.
            intent.putStringArrayListExtra("uid", (ArrayList<String>) singleCallEvent.newlist);
            // The room id is the one this screen received, not one carried by the event.
            intent.putExtra("roomId", roomId);
            LogUtil.e("多选的时候，roomId==" + roomId);
            LogUtil.e("多选的时候，uids==" + singleCallEvent.newlist);
            startActivity(intent);
            finish();
        }

    }

    private void defaultCallMediaPlayer() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(this, notification);
            }
            ringtone.play();
        } catch (Exception e) {
        }
    }

    private void closeRing() {
        try {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        closeRing();
        // The result is set before super.onBackPressed finishes the activity, so a caller that
        // started it for a result gets 10 for a timeout or a close tap. The answered path finishes
        // without setting it.
        setResult(10);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveLineView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        waveLineView.release();
        // The timer is stopped again here so its thread ends even if the screen closed before any
        // answer event.
        destroyTime();
    }

}
