/*
 * Shows a fullscreen loading screen until the glass connection reaches a result, then animates
 * that result and closes itself. It registers with the ALGlassSDK singleton for USB state
 * callbacks and also polls isOpen once a second. Whichever reports first cancels the poll and
 * calls relpaceResult, which swaps the title text, runs a success or failure animation and
 * schedules finish. If the connection is already open at creation, the activity finishes at once.
 * onDestroy stops the poll and unregisters the callback.
 */
package cn.valvivia.ar.s1.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.valvivia.ar.s1.sdk.ALGlassSDK;
import cn.valvivia.ar.s1.sdk.base.R;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.callback.IAlphaLongControlCallback;
import cn.valvivia.ar.s1.sdk.widget.loading.animation.AnimationUtils;

public class LoadingActivity extends Activity implements IAlphaLongControlCallback {

    private View mLoadingGroup;
    private TextView mLoadingTitle;
    private View mLoadingView;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it, which is the
     * main thread for an Activity, so every runnable posted here runs on the UI thread and may
     * touch views.
     */
    private Handler mHanlder = new Handler();
    /**
     * Counts polls that found the connection closed. The poll gives up when this reaches 10, so
     * with the 1000 ms delay the failure appears about 11 seconds after creation.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission_loading);
        mLoadingTitle = findViewById(R.id.loadingTitle);
        mLoadingView = findViewById(R.id.loadingProgress);
        mLoadingGroup = findViewById(R.id.loadingGroup);

        mLoadingTitle.setText(getLoadingTitle());

        // Registering before the isOpen check means that a state change arriving just after the
        // check still reaches this activity.
        ALGlassSDK.getInstance().addControlCallback(this);
        if (ALGlassSDK.getInstance().isOpen()) {
            finish();
            overridePendingTransition(0, 0);
        }

        // The first poll is posted even right after finish; onDestroy removes it.
        mHanlder.postDelayed(mTimeOutRunnable, 1000);
    }

    /**
     * These four getters return string resource ids, so a subclass can change every text shown
     * without touching the flow.
     */
    protected int getLoadingTitle() {
        return R.string.glassLoadingTitle;
    }

    protected int getConnectFaileId() {
        return R.string.glassconnectFaile;
    }

    protected int getConnectSuccessId() {
        return R.string.glassconnectSuccess;
    }

    protected int getConnectRejectPermissionId() {
        return R.string.glassconnectRejectPermission;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onUsbStateChange(int state, String errorMsg) {
        if (state == 1) {
            mHanlder.removeCallbacks(mTimeOutRunnable);
            relpaceResult(true, getConnectSuccessId());
        } else if (state == 4) {
            mHanlder.removeCallbacks(mTimeOutRunnable);
            relpaceResult(false, getConnectRejectPermissionId());
        } else if (state == 3) {
            mHanlder.removeCallbacks(mTimeOutRunnable);
            relpaceResult(false, getConnectFaileId());
        } else if (state == 2) {
            mHanlder.removeCallbacks(mTimeOutRunnable);
            relpaceResult(false, getConnectRejectPermissionId());
        }
    }

    @Override
    public void onNewData(IUsbData data) {
    }

    /**
     * The offset is the group's half height minus the title's centre y, and both heights are
     * integer-divided by 2 first. For example, a title at y 400 with height 41 gives 20 + 400 =
     * 420, and a group 600 high gives 300, so the title moves by -120, which is 120 px up. Heights
     * read 0 before layout.
     */
    private void relpaceResult(boolean success, int res) {
        // move the title from its own center to the center of the group
        float viewTop = mLoadingTitle.getHeight() / 2 + mLoadingTitle.getY();
        float groupHeight = mLoadingGroup.getHeight() / 2;
        if (success) {
            mLoadingTitle.setText(res);
            AnimationUtils.replaceSuccess(mLoadingTitle
                    , mLoadingView, groupHeight - viewTop);
        } else {
            mLoadingTitle.setText(res);
            AnimationUtils.replaceFaile(mLoadingTitle
                    , mLoadingView, groupHeight - viewTop);
        }
        delayFinish();
    }

    /**
     * Waits 1500 ms so the result animation can be seen, then closes. overridePendingTransition(0,
     * 0) after finish suppresses the closing animation.
     */
    private void delayFinish() {
        mHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 1500);
    }

    /**
     * Each run checks isOpen first, so a connection that opened without any state callback still
     * counts as success. Otherwise the runnable reschedules itself until retryCount reaches 10.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (ALGlassSDK.getInstance().isOpen()) {
                relpaceResult(true, getConnectSuccessId());
            } else if (retryCount >= 10) {
                relpaceResult(false, getConnectFaileId());
            } else {
                mHanlder.postDelayed(this, 1000);
                retryCount++;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the poll keeps a pending timeout from touching this destroyed activity, and
        // unregistering stops the SDK singleton from holding a reference to it.
        mHanlder.removeCallbacks(mTimeOutRunnable);
        ALGlassSDK.getInstance().removeControlCallback(this);
        super.onDestroy();
    }
}
