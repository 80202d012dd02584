/*
 * Checks for a newer app build in two steps. checkUpdate runs CheckPgyer off the main thread to
 * test whether the update URL from the property file is reachable, and only then calls
 * checkPayUpdate, which registers a listener with PgyUpdateManager. When an update exists, a
 * non-cancelable dialog offers a single button that starts the download; otherwise a short toast
 * appears. Either way the listener is unregistered.
 */
package com.synotor.app.kscustoms.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 检查更新工具类
 *
 */
public class PuGongYingCheckUpdate {

    /**
     * Null after the no-argument constructor; checkPayUpdate then does nothing.
     */
    private Activity activity;

    public PuGongYingCheckUpdate() {

    }

    public PuGongYingCheckUpdate(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        new CheckPgyer().execute();
    }

    public void checkPayUpdate() {
        if (activity == null) {
            return;
        }
        PgyUpdateManager.register(activity, new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String result) {
                // getAppBeanFromString and startDownloadTask are inherited from
                // UpdateManagerListener. The parsed bean supplies the download URL used when the
                // button is pressed.
                final AppBean appBean = getAppBeanFromString(result);
                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        activity);
                dialog.setTitle("更新提示").setMessage("检测到您有新版本,请立即更新")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                startDownloadTask(
                                        activity,
                                        appBean.getDownloadURL());
                            }
                        })
                        .setCancelable(false).show();
                dialog.setCancelable(false);
                PgyUpdateManager.unregister();
            }

            @Override
            public void onNoUpdateAvailable() {
                Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                PgyUpdateManager.unregister();
            }
        });
    }


    public class CheckPgyer extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // The reachability test touches the network, so it runs in doInBackground rather than
            // on the main thread.
            String pgyerUrl = ConfigUtils.getString(com.synotor.app.kscustoms.config.Config.propertyFile, "UpdateUrl");
            return HttpUtils.isWebAvailable(pgyerUrl);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // AsyncTask runs onPostExecute on the main thread, so checkPayUpdate and the dialog or
            // toast it creates start there.
            if (success) {
                System.out.println("蒲公英检测更新!");
                checkPayUpdate();
            } else {
                System.out.println("蒲公英不检测更新!");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
