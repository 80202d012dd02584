/*
 * Keeps Serializable values as files in an "ACache" folder under the app's cache directory, one
 * file per key. get hands out one shared instance per folder path, and put writes a value with
 * Java serialization, overwriting any earlier file of the same key.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件缓存：每个 key 对应缓存目录下的一个文件
 */
public class ACache {
    private static final String CACHE_DIR = "ACache";
    /**
     * Instances by absolute folder path; get locks this map so concurrent callers receive the same
     * instance.
     */
    private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), CACHE_DIR);
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存 Serializable 数据到缓存中
     */
    public void put(String key, Serializable value) {
        // The file name is the key's hashCode in decimal, so two keys with equal hash codes share
        // one file and the later put wins; a null key throws NullPointerException here.
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        ObjectOutputStream oos = null;
        try {
            // The folder is created again in case it was removed after construction, such as when
            // the cache directory was cleared.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(value);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
