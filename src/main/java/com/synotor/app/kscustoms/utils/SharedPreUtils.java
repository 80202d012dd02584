/*
 * Reads, writes, removes and clears string and boolean entries in one private SharedPreferences
 * file, always opened under the same file name. The preferences object and a single editor are
 * cached in static fields on first use and reused by later calls, so the Context passed in only
 * matters while a field is still null. Every write ends with commit(), which writes to storage
 * before returning.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
    private static SharedPreferences mySharedPreferences;
    private static SharedPreferences.Editor editor;
    //保存
    public static void setSharedString(Context context, String key,String string){
        // The editor is built once and then shared by every later put and remove call.
        if(editor==null){
            mySharedPreferences = context.getSharedPreferences("singleWindowCq",
                    Context.MODE_PRIVATE);
            editor=mySharedPreferences.edit();
        }
        editor.putString(key, string);
        editor.commit();
    }
    //获取
    public static String getSharedString(Context context, String key,String dval) {
        if(mySharedPreferences==null){
            mySharedPreferences = context.getSharedPreferences("singleWindowCq",
                    Context.MODE_PRIVATE);
        }
        // Returns dval when the key is absent from the file.
        String str = mySharedPreferences.getString(key, dval);
        return str;
    }

    /**
     * 清空
     * @param context
     */
    public static void clear(Context context) {
        if(mySharedPreferences==null){
            mySharedPreferences = context.getSharedPreferences("singleWindowCq",
                    Context.MODE_PRIVATE);
        }
        // Uses a fresh editor instead of the cached one; clear() drops every key in the file, not
        // only those written through this class.
        mySharedPreferences.edit().clear().commit();
    }

    /**
     * 删除
     * @param context
     * @param key
     */
    public static void removeShared(Context context, String key){
        if(editor==null){
            mySharedPreferences = context.getSharedPreferences("singleWindowCq",
                    Context.MODE_PRIVATE);
            editor=mySharedPreferences.edit();
        }
        editor.remove(key);
        editor.commit();
    }

    public static void setSharedBoolean(Context context,String key,boolean b){
        if(editor==null){
            mySharedPreferences = context.getSharedPreferences("singleWindowCq",
                    Context.MODE_PRIVATE);
            editor=mySharedPreferences.edit();
        }
        editor.putBoolean(key, b);
        editor.commit();
    }
    public static Boolean getSharedBoolean(Context context,String key,boolean defaultBoolean) {
        if(mySharedPreferences==null){
            mySharedPreferences = context.getSharedPreferences("singleWindowCq",
                    Context.MODE_PRIVATE);
        }
        // The primitive result is autoboxed, so the returned Boolean is never null.
        Boolean b = mySharedPreferences.getBoolean(key, defaultBoolean);
        return b;
    }
}
