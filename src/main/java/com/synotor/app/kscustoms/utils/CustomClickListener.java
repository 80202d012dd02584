/*
 * Accepts a click only when more than timeInterval ms (1000 by default) have passed since the last
 * accepted one, passes it on to onSingleClick, and shows a toast for dropped clicks only when
 * built with a Context.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public abstract class CustomClickListener implements View.OnClickListener {
	//默认为1000 单位为毫秒
	private long timeInterval = 1000;
	private Context mContext ;
	//上次点击的时间
	private long mLastClickTime;

	public CustomClickListener() {
	}

	/**
	 * @param interval 自定义的  时间间隔
	 */
	public CustomClickListener(long interval) {
		this.timeInterval = interval;
	}

	public CustomClickListener(Context mContext) {
		this.mContext=mContext;

	}

	@Override
	public void onClick(View v) {
		//当前的系统时间 毫秒
		long nowTime = System.currentTimeMillis();
		//超过点击的时间间隔
		if (nowTime - mLastClickTime > timeInterval) {
			//可以点击  让子类实现真正的onclick方法
			onSingleClick();
			//重置时间
			mLastClickTime = nowTime;
		} else if (mContext != null) {
			Toast.makeText(mContext, "不要重复点击", Toast.LENGTH_SHORT).show();

		}
	}

	protected abstract void onSingleClick();
}
