package com.synotor.app.kscustoms.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads keys from a properties file such as "/assets/service.properties". The file is looked up
 * on the class path first (inside an APK the assets folder is on it) and then, for a name under
 * "/assets/", through the application's AssetManager. Each file is read once.
 */
public class ConfigUtils {

    private static final String ASSETS_PREFIX = "/assets/";
    private static final Map<String, Properties> cache = new HashMap<>();

    /**
     * Returns the value of key, or "" when the file or the key is missing.
     */
    public static String getString(String file, String key) {
        Properties props = load(file);
        if (props == null || key == null) {
            return "";
        }
        String value = props.getProperty(key);
        return value == null ? "" : value.trim();
    }

    private static synchronized Properties load(String file) {
        if (file == null) {
            return null;
        }
        Properties props = cache.get(file);
        if (props != null) {
            return props;
        }
        InputStream in = ConfigUtils.class.getResourceAsStream(file);
        try {
            if (in == null && file.startsWith(ASSETS_PREFIX)) {
                Context context = ContextUtil.get();
                if (context != null) {
                    in = context.getAssets().open(file.substring(ASSETS_PREFIX.length()));
                }
            }
            if (in == null) {
                LogUtil.e("ConfigUtils: " + file + " not found");
                return null;
            }
            props = new Properties();
            props.load(new InputStreamReader(in, "UTF-8"));
            cache.put(file, props);
            return props;
        } catch (IOException e) {
            LogUtil.e("ConfigUtils: " + file + " unreadable: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
