package com.elvenex.videoboxserver.utils;

import android.content.Context;

import com.elvenex.videoboxserver.VideoBoxCore;
import com.zalbevo.core.utils.Loger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Default server addresses of the video module, read once from the asset videobox.properties
 * (keys host, port, srs_host). Stored settings (key_ip, key_port, key_srs_ip) still win; these are
 * only the defaults.
 */
public class VideoBoxConfig {
    private static final String FILE = "videobox.properties";
    private static Properties properties;

    /**
     * Value of key in the asset, or def when the asset or the key is missing. Before
     * VideoBoxCore.init there is no context, so def is returned and the asset is read later.
     */
    public static synchronized String get(String key, String def) {
        if (properties == null) {
            Context context = VideoBoxCore.getInstance().get();
            if (context == null) {
                return def;
            }
            Properties p = new Properties();
            try (InputStream in = context.getAssets().open(FILE)) {
                p.load(in);
            } catch (IOException e) {
                Loger.e(e);
            }
            properties = p;
        }
        return properties.getProperty(key, def).trim();
    }
}
