/*
 * Reports the free space on external storage as a display string. getLeftStorage gets a byte count
 * or a negative status code from getAvailableSize. space_to_string turns status codes and low
 * values into localized messages, and formatStorageAvailableSize formats every other value in
 * megabytes or gigabytes.
 */
package com.zalbevo.core.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.zalbevo.core.R;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtil {
    /**
     * Negative values are status codes returned in place of a byte count, so they can't clash with
     * a real size.
     */
    public static final long UNAVAILABLE = -1L;
    public static final long PREPARING = -2L;
    public static final long UNKNOWN_SIZE = -3L;
    public static final long FULL_SDCARD = -4L;

    /**
     * 30,000,000 bytes; any value at or below this is reported as low storage rather than as a
     * size.
     */
    public static final long LOW_STORAGE_THRESHOLD_BYTES = 30000000L;

    /**
     * Bytes are truncated to whole megabytes, then divided by 1024. For example, 5,368,709,120
     * bytes gives 5120 MB and "5.00G", while 524,288,000 bytes gives 500 MB, which is under 1 GB,
     * so the result is "500.00M".
     */
    private static String formatStorageAvailableSize(long t){
        long availByte = t;
        long availMB = 0;
        float availGB = 0;
        String size = null;

        if( availByte >= 0){
            availMB = (long) (availByte / ( 1024 * 1024));
            availGB = (float) ((double)availMB / (double)( 1024.00));
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // the decimal report .
        if( availGB < 1){
            size = decimalFormat.format(availMB);
            return size +"M";
        }
        else {
            size = decimalFormat.format(availGB);
            return size +"G";
        }
    }

    /**
     * UNAVAILABLE and PREPARING show the same "getting" message. Any other negative value, such as
     * FULL_SDCARD, lands in the low-storage branch because it is below the threshold.
     */
    private static String space_to_string(Context mContext, long space){
        String message = null;

        if(space == UNAVAILABLE){
            message = mContext.getString(R.string.core_storage_getting);
        }else if(space == PREPARING)
        {
            message = mContext.getString(R.string.core_storage_getting);
        }else if(space == UNKNOWN_SIZE)
        {
            message = mContext.getString(R.string.core_storage_get_error);
        }else if(space <= LOW_STORAGE_THRESHOLD_BYTES)
        {
            message = mContext.getString(R.string.core_storage_low);
        }else
        {
            message = formatStorageAvailableSize(space);
        }
        return message;
    }

    /**
     * Returns PREPARING while the media is being checked, UNAVAILABLE when it isn't mounted, and
     * UNKNOWN_SIZE if reading StatFs throws.
     */
    private static long getAvailableSize()	{
        String state = Environment.getExternalStorageState();

        long space = UNAVAILABLE;

        if (Environment.MEDIA_CHECKING.equals(state)) {
            return PREPARING;
        } else if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return UNAVAILABLE;
        }

        space = UNKNOWN_SIZE;

        try{
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            int availableBlocks = stat.getAvailableBlocks();

            // blockSize is a long, so the int block count is widened and the product is computed
            // in long arithmetic.
            space = availableBlocks * blockSize;
        }catch(Exception e){;}

        return space;
    }

    public static String getLeftStorage(Context mContext){
        String ret = space_to_string(mContext, getAvailableSize());
        Loger.v("StorageUtil","StorageUtil left space str = " +ret);
        return ret;
    }
}
