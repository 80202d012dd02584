package cn.valvivia.ar.s1.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ALUtils {
    /**
     * Package name of the glasses manager app
     */
    public static final String AL_MANAGER = "cn.valvivia.ar.s1.manager";

    /**
     * 检测Apk是否存在
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Stays false for a null or empty package name, so no package lookup is made then.
        boolean isApkExist = false;

        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Only whether this lookup throws matters; the returned info is discarded.
                // No flags: apps uninstalled with their data kept are not matched.
                context.getPackageManager().getApplicationInfo(packageName, 0);
                isApkExist = true;
            } catch (PackageManager.NameNotFoundException e) {
                isApkExist = false;
            }
        }
        return isApkExist;
    }

    /**
     * 检测眼镜管理App是否存在
     * @param context
     * @return
     */
    public static boolean checkALGlassManagerExist(Context context) {
        return checkApkExist(context, AL_MANAGER);
    }

}
