/*
 * Stand-in for the pgyer update SDK, which is not served: the listener an update check reports
 * to, with the helpers its callbacks use (parse the version text, start the download).
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads the version text of onUpdateAvailable: {"downloadURL", "versionName", "releaseNote"}, or the same under "data". */
    public static AppBean getAppBeanFromString(String result) {
        AppBean bean = new AppBean();
        try {
            JSONObject json = new JSONObject(result);
            if (json.optJSONObject("data") != null) {
                json = json.getJSONObject("data");
            }
            bean.setDownloadURL(json.optString("downloadURL", null));
            bean.setVersionName(json.optString("versionName", null));
            bean.setReleaseNote(json.optString("releaseNote", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /** Hands the package URL to the system (browser / download manager) to download it. */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        if (activity == null || downloadURL == null || downloadURL.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
