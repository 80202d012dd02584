/*
 * Base activity that logs each subclass's simple class name on creation and removes the window
 * title. It also gives subclasses shared helpers: a status bar height lookup, a translucent status
 * bar call, and toast messages for errors, warnings and info, all shown through the ToastUtil
 * singleton.
 */
package com.synotor.app.kscustoms.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * 活动基类
 */

public  class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("Activity=="+getClass().getSimpleName()); // 打印当前Activity类名
        // Window features must be requested before content is added, so subclasses need to call
        // super.onCreate before their own setContentView for this to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    protected void setStatusBar() {
    }

    /**
     * 获取状态栏高度
     */
    @SuppressWarnings("unchecked")
    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status bar dimension resource id by reflection, then
            // turns it into pixels with this activity's resources. Any failure, such as the class
            // or field not existing, is printed and leaves the height at 0.
            final Class c = Class.forName("com.android.internal.R$dimen");
            final Object obj = c.newInstance();
            final Field field = c.getField("status_bar_height");
            final int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * 设置透明状态栏
     */
    protected void setStatusBarTranslucent(boolean isLightStatusBar) {
        StatusBarUtil.setStatusBarTranslucent(this, isLightStatusBar, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    // 获取失败时提示
    protected void showErrorMsg() {
        // Falls back to a fixed network-error message, so callers with no detail still get a
        // toast.
        showErrorMsg("网络异常，请稍后再试");
    }

    // 获取失败时提示
    protected void showErrorMsg(String error) {
        ToastUtil.getInstance().showToast(error);
    }

    // 获取警告时提示
    protected void showWarnMsg() {
    }

    // 获取警告时提示
    protected void showWarmMsg(String error) {
        ToastUtil.getInstance().showToast(error);
    }

    // 获取信息时提示
    protected void showInfoMsg() {
    }

    // 获取信息时提示
    protected void showInfoMsg(String error) {
        ToastUtil.getInstance().showToast(error);
    }
}
