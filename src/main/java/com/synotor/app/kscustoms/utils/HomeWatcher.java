/*
 * Reports presses of the Home key by listening for the system's close-system-dialogs broadcast and
 * reading its "reason" extra. setOnHomePressedListener must come before startWatch, because it
 * creates the receiver that startWatch registers; until then start and stop do nothing. isWatching
 * keeps registration and unregistration paired, so repeated calls neither register twice nor
 * unregister a receiver that is not registered, which would throw IllegalArgumentException.
 */
package com.synotor.app.kscustoms.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听：系统关闭对话框的广播带有 reason，homekey 为短按，recentapps 为长按
 */
public class HomeWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;
    private boolean isWatching = false;

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        mReceiver = new InnerReceiver();
    }

    /**
     * 开始监听，注册广播（已在监听时不重复注册）
     */
    public void startWatch() {
        // Skipping when already watching avoids a second registration of the same receiver.
        if (mReceiver != null && !isWatching) {
            mContext.registerReceiver(mReceiver, mFilter);
            isWatching = true;
        }
    }

    /**
     * 停止监听，注销广播
     */
    public void stopWatch() {
        if (mReceiver != null && isWatching) {
            mContext.unregisterReceiver(mReceiver);
            isWatching = false;
        }
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action; the check also covers a direct call with another
            // intent.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Broadcasts closing dialogs for other causes may carry no reason; those, and any
            // broadcast before a listener is set, are ignored.
            if (reason == null || mListener == null) {
                return;
            }
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
