package com.synotor.app.kscustoms.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an attachment into the app's download folder (/MyDownLoad/KSCustoms/ on external
 * storage), sending the user's token the way the Plat.Api expects it.
 */
public class DownLoadFile {

    /**
     * Runs on the calling thread; true when the whole file was written. A failed download leaves
     * no partial file behind.
     */
    public boolean download(String url, String token, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyDownLoad/KSCustoms/");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("DownLoadFile: cannot create " + dir);
            return false;
        }
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            if (token != null) {
                conn.setRequestProperty("Authorization", "BasicAuth " + token);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("DownLoadFile: " + url + " answered " + conn.getResponseCode());
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(target);
        } catch (IOException e) {
            LogUtil.e("DownLoadFile: " + url + " failed: " + e.getMessage());
            return false;
        } finally {
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
