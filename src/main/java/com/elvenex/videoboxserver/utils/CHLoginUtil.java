package com.elvenex.videoboxserver.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvenex.videoboxserver.VideoBoxCore;
import com.elvenex.videoboxserver.bean.ResponseItem;
import com.elvenex.videoboxserver.bean.UserItem;
import com.elvenex.videoboxserver.net.ApiRequestManager;
import com.elvenex.videoboxserver.net.HttpCode;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.zalbevo.core.CoreMain;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.SharedPref;

/**
 * Logs the account of the host app into the video-box server as well, so that calls can be made
 * and received: the login answer gives the video uid and the ZooKeeper and SRS addresses, which the
 * video module reads from SharedPref; then ZookeeperService is started.
 */
public class CHLoginUtil {

    /**
     * The part of the login answer the video module needs besides UserItem.
     */
    private static class VideoLogin {
        private String token;
        private String uid;
        private String zookeeperIp;
        private String zookeeperPort;
        private String srsIp;
        private String srsPort;
    }

    /**
     * Asynchronous; may be called from any thread. On success the video prefs are stored and
     * ZookeeperService is started; a failure is only logged.
     */
    public static void loginCH(String account, String password) {
        String data = JsonHelper.toJson(new UserItem(account, password, CoreMain.getSN()));
        ApiRequestManager.get().login(SecurityUtil.encode(data), new ApiRequestManager.ResponseCallback() {
            @Override
            public void onResponse(ResponseItem responseItem) {
                if (responseItem.getMsgCode() != HttpCode.SUCCESS) {
                    Loger.e("CHLoginUtil", "video login refused: " + responseItem.getMsgCode());
                    return;
                }
                if (saveLoginAnswer(SecurityUtil.decode(responseItem.getData()))) {
                    startZookeeperService();
                } else {
                    Loger.e("CHLoginUtil", "video login answer unreadable");
                }
            }

            @Override
            public void onFailure(Exception error) {
                Loger.e("CHLoginUtil", error);
            }
        });
    }

    /**
     * Stores token, uid and the ZooKeeper and SRS addresses of a decoded login answer.
     *
     * @return false when the answer is not JSON or has no uid
     */
    public static boolean saveLoginAnswer(String json) {
        VideoLogin login;
        try {
            login = JsonHelper.parse(json, VideoLogin.class);
        } catch (RuntimeException e) {
            Loger.e("CHLoginUtil", e);
            return false;
        }
        if (login == null || TextUtils.isEmpty(login.uid)) {
            return false;
        }
        SharedPref.get().edit()
                .putString(SharedPref.KEY_TOKEN, login.token == null ? "" : login.token)
                .putString(SharedPref.KEY_SRS_UID, login.uid)
                .putString(SharedPref.KEY_ZOOKEEPER_IP, login.zookeeperIp == null ? "" : login.zookeeperIp)
                .putString(SharedPref.KEY_ZOOKEEPER_PORT, login.zookeeperPort == null ? "" : login.zookeeperPort)
                .putString(SharedPref.KEY_SRS_IP, login.srsIp == null ? "" : login.srsIp)
                .putString(SharedPref.KEY_SRS_PORT, login.srsPort == null ? "" : login.srsPort)
                .commit();
        return true;
    }

    /**
     * Stops ZookeeperService (it goes once no screen keeps it bound) and forgets the video login.
     */
    public static void logout() {
        Context context = VideoBoxCore.getInstance().get();
        context.stopService(new Intent(context, ZookeeperService.class));
        SharedPref.get().edit()
                .remove(SharedPref.KEY_TOKEN)
                .remove(SharedPref.KEY_SRS_UID)
                .remove(SharedPref.KEY_ZOOKEEPER_IP)
                .remove(SharedPref.KEY_ZOOKEEPER_PORT)
                .remove(SharedPref.KEY_SRS_IP)
                .remove(SharedPref.KEY_SRS_PORT)
                .commit();
    }

    private static void startZookeeperService() {
        if (TextUtils.isEmpty(SharedPref.get().getString(SharedPref.KEY_ZOOKEEPER_IP, ""))) {
            return;
        }
        Context context = VideoBoxCore.getInstance().get();
        try {
            context.startService(new Intent(context, ZookeeperService.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses background starts; a later bind by a call screen starts it.
            Loger.e("CHLoginUtil", e);
        }
    }
}
