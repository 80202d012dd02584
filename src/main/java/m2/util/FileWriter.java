/*
 * Holds at most one FileOutputStream for dumping raw bytes. open creates missing parent
 * directories and does nothing while a stream is already held, and the write methods only log a
 * warning when no file is open. IO errors are printed, not thrown, and each write returns this so
 * calls can be chained.
 */
package m2.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileWriter {
    public static final String TAG = "FileWriter";

    private FileOutputStream mFileOutputStream;
    private String mFilename = "";
    private boolean mIsOpen;

    /**
     * Puts the file under test/m2 in external storage.
     */
    public boolean open2(String filename, String extname) {
        String path = Environment.getExternalStorageDirectory() + "/test/m2";

        return open3(path, filename, extname);
    }

    /**
     * Inserts a MMdd-HHmm stamp between the name and the extension, so two opens within the same
     * minute produce the same path and the second truncates the first file.
     */
    public boolean open3(String path, String filename, String extname) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("MMdd-HHmm");

        filename = path + "/" + filename + simpleDataFormat.format(date) + extname;

        return open(filename);
    }

    /**
     * Returns false if a stream is already open or creating it fails; an existing file at the path
     * is truncated.
     */
    public boolean open(String filename) {
        boolean ret = false;
        if (mFileOutputStream == null) {
            try {
                File file = new File(filename);
                File parent = new File(file.getParent());
                parent.mkdirs();

                mFileOutputStream = new FileOutputStream(file);
                mFilename = filename;
                mIsOpen = true;
                Log.d(TAG, "open OK, filename=" + filename);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Can be called when nothing is open; it logs the name only if a file was open, and always
     * clears the flag.
     */
    public void close() {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileOutputStream = null;
        }
        if (mIsOpen) {
            Log.d(TAG, "close filename=" + mFilename);
        }
        mIsOpen = false;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public FileWriter write(byte[] v) {
        return write(v, 0, v.length);
    }

    public FileWriter write(byte[] v, int off, int len) {
        if (mFileOutputStream == null) {
            Log.w(TAG, "writer(byte[]) failed, File not open");
        }
        else if (v != null) {
            try {
                mFileOutputStream.write(v, off, len);
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Writes one byte per element, because FileOutputStream.write(int) keeps only the low 8 bits,
     * so 0x1FF is written as 0xFF.
     */
    public FileWriter write(int[] v) {
        if (mFileOutputStream == null) {
            Log.w(TAG, "writer(int[]) failed, File not open");
        }
        else if (v != null) {
            try {
                for (int i : v) {
                    mFileOutputStream.write(i);
                }
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
