package cn.valvivia.ar.s1.library.camera.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This class generate file names based on capture time. This method uses the
 * SimpleDateFormat class, and therefore has some overhead.
 */
public class FileNameUtils {
    public static final String TAG = "FileNameUtils";
    public static final String DIR_NAME = "alphaLong";

    /**
     * Names resolve to whole seconds, so captures within the same second get the same name.
     */
    private static final SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    /**
     * Generate new capture file
     * @return A new capture file, or null if the directory is not writable.
     */
    public static final File getCaptureFile(final String type, final String ext) {
    	// type is a public directory type; files go into its alphaLong subfolder.
    	File file = new File(Environment.getExternalStoragePublicDirectory(type), DIR_NAME);
    	Log.d(TAG, "path=" + file.toString());
        // The mkdirs result is ignored; canWrite alone decides, so an existing writable folder
        // also passes.
        file.mkdirs();
        if (file.canWrite()) {
            // ext is appended as given, so it must carry its own leading dot.
            return new File(file, getDateTimeString() + ext);
        }
        return null;
    }

    /**
     * return the strings of date&time
     * @return Formatted date&time strings.
     */
    private static final String getDateTimeString() {
        final GregorianCalendar now = new GregorianCalendar();
        return mDateTimeFormat.format(now.getTime());
    }
}
