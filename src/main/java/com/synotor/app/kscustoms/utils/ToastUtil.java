/*
 * Shows short or long toasts through one lazily created shared instance that keeps the last toast
 * it made. Each call cancels the previous toast before making a new one, so a new message replaces
 * the one on screen rather than waiting behind it.
 */
package com.synotor.app.kscustoms.utils;

import android.widget.Toast;

public class ToastUtil {
    private Toast toast;
// 构造函数
    private ToastUtil() {

    }

    private volatile static ToastUtil instance = null;

    public static ToastUtil getInstance() {
        // The lock is taken only while the instance is still null, and the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示toast
     *
     * @param msg toast内容
     */
    public void showToast(String msg) {

        if (toast == null) {
            toast = Toast.makeText(ContextUtil.get(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(ContextUtil.get(), msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public void showLongToast(String msg) {


        if (toast == null ){
            toast = Toast.makeText(ContextUtil.get(), msg, Toast.LENGTH_LONG);
        }else {
            toast.cancel();
            toast = Toast.makeText(ContextUtil.get(), msg, Toast.LENGTH_LONG);
        }
        toast.setText(msg);
        toast.show();
    }


}
