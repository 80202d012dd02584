/*
 * Shows an incoming call invitation and lets the user answer or refuse it. initView reads the room
 * id and a Base64-encoded JSON invite from the launching intent, starts the default ringtone and
 * the wave animation, and shows the caller name from the invite. initData then asks the presenter
 * to look up the host's name, and the result comes back through refreshName. Either button stops
 * the ring. Answer enters the room through mZookeeperService and opens ActivityVideoMeeting with
 * the returned uid list; refuse leaves the room.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.bean.InviteInfoBean;
import com.elvenex.videoboxserver.bean.PersonBean;
import com.elvenex.videoboxserver.control.MeetingWarnControl;
import com.elvenex.videoboxserver.present.MeetingWarnImpl;
import com.elvenex.videoboxserver.view.wave.WaveLineView;
import com.google.gson.Gson;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class MeetingWarnActivity extends BaseActivity<MeetingWarnControl.Present> implements MeetingWarnControl.View, View.OnClickListener {

    private Ringtone ringtone;
    /**
     * Launch types passed as the "type" extra to ActivityVideoMeeting: this screen sends
     * inviteType, and SingleCallActivity sends createType.
     */
    public static final String createType = "createType";
    public static final String inviteType = "inviteType";
    public String roomId;
    private WaveLineView waveLineView;

    @Override
    public int getRoot() {
        return R.layout.activity_meeting_warn;
    }

    @Override
    public void initView() {
        present = new MeetingWarnImpl(this);
        bindVideoService();
        roomId = getIntent().getStringExtra("roomId");
        // Keeps only the text before the first space, e.g. "8021 host" becomes "8021"; a value
        // with no space is kept whole.
        roomId = roomId.split(" ")[0];
        String inviteInfo = getIntent().getStringExtra("inviteInfo");
        LogUtil.e("ZookeeperService process inviteInfo==" + inviteInfo);
        if (!TextUtils.isEmpty(inviteInfo)) {
            // Decoding is skipped for a null or empty extra. Gson then returns null for it, and
            // the null check below handles that.
            inviteInfo = new String(Base64.decode(inviteInfo.getBytes(), Base64.DEFAULT));
        }
        LogUtil.e("ZookeeperService process inviteInfo2==" + inviteInfo);
        InviteInfoBean inviteInfoBean = new Gson().fromJson(inviteInfo, InviteInfoBean.class);
        LogUtil.e("ZookeeperService process inviteInfoBean==" + inviteInfoBean);
        // The ring starts before the buttons are wired, so it plays from the moment the screen
        // appears until closeRing runs.
        defaultCallMediaPlayer();
        if (inviteInfoBean != null) {
            String callName = inviteInfoBean.getCALLER_NAME();
            TextView tvName = findViewById(R.id.tv_name);
            // The label reads "<caller> invites you to a call". refreshName may later overwrite it
            // with the name looked up by uid.
            tvName.setText(String.format("%s邀请您进行通话", callName));
        }

        findViewById(R.id.ll_answer).setOnClickListener(this);
        findViewById(R.id.ll_refuse).setOnClickListener(this);

        waveLineView = findViewById(R.id.waveLineView);
        waveLineView.startAnim();
    }

    /**
     * Creates the Ringtone only once and reuses it on later calls. Any exception is caught, so a
     * device without a usable ringtone still shows the screen.
     */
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

    /**
     * stop() is called only while the tone is playing, so calling this twice, from a click and
     * then from back, is harmless.
     */
    private void closeRing() {
        try {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // The ring stops before the branch, so it stops for every click this listener receives.
        closeRing();

        if (i == R.id.ll_answer) {

            // enterRoom returns the uids in the room. putStringArrayListExtra needs an ArrayList,
            // so the returned list must be one for the cast to hold.
            List<String> uids = mZookeeperService.enterRoom(roomId);
            Intent intent = new Intent(this, ActivityVideoMeeting.class);
            intent.putExtra("type", inviteType);
            intent.putExtra("roomId", roomId);
            intent.putStringArrayListExtra("uid", (ArrayList<String>) uids);

            startActivity(intent);
            finish();
        } else if (i == R.id.ll_refuse) {
            // 当前的人退出此房间
            mZookeeperService.leaveRoom(roomId);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("MeetingWarnActivity onNewIntent");
    }

    @Override
    public void initData() {
        LogUtil.e("MeetingWarnActivity initData 接收到邀请之后");
        // The lookup answer arrives in refreshName. The hostUid extra is passed as is, even when
        // it is absent.
        present.getNameWithUid(getIntent().getStringExtra("hostUid"));
    }

    @Override
    public void refreshName(PersonBean personBean) {
        // The name is replaced only when the lookup returned a person with a name; otherwise the
        // caller name from the invite stays.
        if (personBean != null && personBean.getName() != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(String.format("%s邀请您进行通话", personBean.getName()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveLineView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back stops the ring but does not call leaveRoom, unlike the refuse button.
        closeRing();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveLineView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveLineView.release();
    }
}
