/*
 * Keeps remembered account/password pairs in the static list mList and saves the whole list as one
 * JSON string under the key "KeyValueInfoList" in the private preferences file of the same name.
 * keepUser and removeUser change mList and then rewrite the stored string from it, while add and
 * remove change memory only. getListData parses the stored string into a new list and leaves mList
 * untouched, so mList starts empty in each process until a caller fills it.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.synotor.app.kscustoms.domain.KeyValueInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ControlUtils {
    // 记住的用户名密码列表
    public static List<KeyValueInfo> mList = new ArrayList<KeyValueInfo>();

    public static void add(KeyValueInfo keyValueInfo) {
        mList.add(keyValueInfo);
    }

    public static void remove(KeyValueInfo keyValueInfo) {
        mList.remove(keyValueInfo);
    }

    /**
     * 是否包含
     *
     * @param keyValueInfo
     * @return
     */
    public static boolean contain(KeyValueInfo keyValueInfo) {
        // Matches on key alone, so the same account with a different password still counts as
        // contained; each stored key must be non-null.
        for (KeyValueInfo info : mList)
            if (info.getKey().equals(keyValueInfo.getKey())) {
                return true;
            }
        return false;
    }

    /**
     * 添加记住的用户名密码
     *
     * @param context
     * @param mAccount
     * @param mPassword
     */
    public static void keepUser(Context context, String mAccount, String mPassword) {
        KeyValueInfo keyValueInfo = new KeyValueInfo();
        keyValueInfo.setKey(mAccount);
        keyValueInfo.setValue(mPassword);
        if (mList.size() == 0) {
            mList.add(keyValueInfo);
        } else {
            // Updates the password of the entry whose key matches, else appends at the last index.
            // E.g. keys [a,b] and account c: i=1 misses and appends, giving [a,b,c]; then i=2
            // finds c, sets the same password and breaks.
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).getKey().equals(mAccount)) {
                    if (i == mList.size() - 1) {
                        mList.add(keyValueInfo);
                    }
                } else {
                    mList.get(i).setValue(mPassword);
                    break;
                }
            }
        }
        setListData(context, mList);
    }

    /**
     * 设置用户信息数组
     *
     * @param context
     * @param KeyValueInfoList
     */
    private static void setListData(Context context, List<KeyValueInfo> KeyValueInfoList) {
        SharedPreferences.Editor mEditor = context.getSharedPreferences(
                "KeyValueInfoList", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String gsonStr = gson.toJson(KeyValueInfoList);
        mEditor.putString("KeyValueInfoList", gsonStr);
        mEditor.commit();
    }

    /**
     * 得到用户信息
     *
     * @param context
     * @return
     */
    public static List<KeyValueInfo> getListData(Context context) {
        String gsonStr = context.getSharedPreferences("KeyValueInfoList",
                Context.MODE_PRIVATE).getString("KeyValueInfoList", null);
        List<KeyValueInfo> KeyValueInfoList = new ArrayList<KeyValueInfo>();
        if (gsonStr != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // KeyValueInfo objects rather than untyped maps.
            Type type = new TypeToken<List<KeyValueInfo>>() {
            }.getType();
            KeyValueInfoList = gson.fromJson(gsonStr, type);
        }
        return KeyValueInfoList;
    }

    /**
     * 取消记住用户名密码
     *
     * @param context
     * @param mAccount
     * @param mPassword
     */

    public static void removeUser(Context context, String mAccount, String mPassword) {
        KeyValueInfo keyValueInfo = new KeyValueInfo();
        keyValueInfo.setKey(mAccount);
        keyValueInfo.setValue(mPassword);
        // With an empty list nothing is removed and the preferences are not rewritten.
        if (mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getKey().equals(mAccount)) {
                    mList.remove(keyValueInfo);
                }
            }
            setListData(context, mList);
        }

    }
}
