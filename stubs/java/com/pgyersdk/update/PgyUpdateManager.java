/*
 * Stand-in for the pgyer update SDK, which is not served: the update check. It asks the app
 * distribution service (the setting UpdateUrl of assets/service.properties, the stub server here)
 * for the latest release of the installed package, off the main thread, and compares its
 * versionCode with the installed one's: newer reports onUpdateAvailable with the service's answer
 * (the release: versionName, downloadURL, releaseNote under "data"), otherwise, or when the service
 * can't be asked, onNoUpdateAvailable; on the main thread, as the real check answers
 * asynchronously. unregister drops a pending check.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class PgyUpdateManager {
    private static UpdateManagerListener listener;

    public static void register(final Activity activity, UpdateManagerListener updateListener) {
        listener = updateListener;
        final UpdateManagerListener current = updateListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String release = newerRelease(activity);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (current != null && current == listener) {
                            if (release != null) {
                                current.onUpdateAvailable(release);
                            } else {
                                current.onNoUpdateAvailable();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public static void unregister() {
        listener = null;
    }

    /** The service's answer when its release is newer than the installed app, else null. */
    private static String newerRelease(Activity activity) {
        HttpURLConnection c = null;
        try {
            Properties settings = new Properties();
            InputStream in = activity.getAssets().open("service.properties");
            settings.load(in);
            in.close();
            String packageName = activity.getPackageName();
            c = (HttpURLConnection) new URL(settings.getProperty("UpdateUrl") + "apiv2/app/check?package="
                    + URLEncoder.encode(packageName, "UTF-8")).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            if (c.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream answer = c.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = answer.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            answer.close();
            String result = body.toString("UTF-8");
            int installed = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            return new JSONObject(result).getJSONObject("data").getInt("versionCode") > installed ? result : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
