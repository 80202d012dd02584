package cn.valvivia.ar.s1.library.camera.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ALUtils {

	public static final String AL_MANAGER = "cn.valvivia.ar.s1.manager";
	
	/**
	 * Check if the apk is already installed in the system.
	 * 
	 * @param context the application context who wants to check the apk
	 * @param pkgName the apk's package name to check
	 * @return true if the apk is already installed in the system, otherwise false
	 */
	public static boolean checkApkExist(Context context, String pkgName) {
        // Null or empty names are rejected before the package manager is asked.
        if (TextUtils.isEmpty(pkgName))
            return false;
        try {
            // The lookup succeeds or throws; a missing package shows up only as
            // NameNotFoundException. No flags: apps uninstalled with their data kept are not matched.
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

	/**
	 * Check if AlphaLong Glass Manager already installed in the system.
	 * 
	 * @param context the application context who wants to check the AL Manager
	 * @return true if AL Manager already installed in the system, otherwise false
	 */
	public static boolean checkALGlassManagerExist(Context context) {
		return checkApkExist(context, AL_MANAGER);
	}
	
	/**
	 * Encodes an NV21 frame as a JPEG at quality 100 into path, returning false on any failure.
	 * frameData needs width*height*3/2 bytes, e.g. 640x480 needs 460800.
	 */
	public static boolean saveFrameToFile(byte[] frameData, int width, int height, String path) {
		BufferedOutputStream bos = null;
		YuvImage image = new YuvImage(frameData, ImageFormat.NV21, 
										width, height, null);
		boolean result = true;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(path));
			// The rectangle spans the whole frame, so nothing is cropped.
			image.compressToJpeg(new Rect(0, 0, width, height), 100, bos);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Close runs even when compression throws; a close failure is only logged and leaves
			// the result unchanged.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
