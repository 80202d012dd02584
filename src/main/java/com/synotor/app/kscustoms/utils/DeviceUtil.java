/*
 * Reads screen size, density and scaled density from the display metrics of the Context returned
 * by ContextUtil.get(), and uses them to convert between dp, sp and px. It also looks up the
 * action bar height, the app's version name and the package name inside an APK file.
 */
package com.synotor.app.kscustoms.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;

/**
 * 系统信息工具类
 */
public class DeviceUtil {

	/**
	 * 获取屏幕宽度
	 *
	 * @return 宽度
	 */
	public static int getScreenWidth() {
		return ContextUtil.get().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度
	 *
	 * @return 高度
	 */
	public static int getScreenHeight() {
		return ContextUtil.get().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕密度
	 *
	 * @return 密度
	 */
	public static float getDensity() {
		return ContextUtil.get().getResources().getDisplayMetrics().density;
	}

	public static float getScaledDensity() {
		return ContextUtil.get().getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * dp单位转换成像素单位,带小数会四舍五入
	 *
	 * @param dpValue dp值
	 * @return 像素值
	 */
	public static int dp2px(float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest for non-negative values: density 2.75
		// and 10 dp give 27.5 + 0.5 = 28 px.
		return (int) (getDensity() * dpValue + 0.5f);
	}

	/**
	 * sp单位转换成像素单位,带小数会四舍五入
	 *
	 * @param spValue sp值
	 * @return 像素值
	 */
	public static int sp2px(float spValue) {
		return (int) (getScaledDensity() * spValue + 0.5f);
	}

	/**
	 * 像素单位转换成dp单位,带小数会四舍五入
	 *
	 * @param pxValue 像素值
	 * @return dp值
	 */
	public static int px2dp(float pxValue) {
		return (int) (pxValue / getDensity() + 0.5f);
	}

	/**
	 * 获取actionbar的高度
	 *
	 * @return 高度
	 */
	public static int getActionBarHeight() {
		// Reads the theme's actionBarSize attribute and recycles the TypedArray after use; a zero
		// size, or an SDK below 11, falls back to 50 dp.
		if (Build.VERSION.SDK_INT >= 11) {
			TypedArray ta = ContextUtil.get().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
			int actionBarSize = (int) ta.getDimension(0, 0);
			ta.recycle();
			if (actionBarSize > 0) {
				return actionBarSize;
			}
		}
		return dp2px(50f);
	}
	/**
	 * @return 当前应用的VersionName
	 */
	public static String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = ContextUtil.get().getPackageManager();
		// Returned unchanged when the app's own package can't be found.
		String versionName = "0.0.1";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(ContextUtil.get().getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * @return 得到apkPackageName
	 */
	public static String getApkPackageName(String apkPath) {
		PackageManager pm = ContextUtil.get().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			return info.packageName;
		}
		// An empty string when the file can't be read as a package archive.
		return "";
	}
}
