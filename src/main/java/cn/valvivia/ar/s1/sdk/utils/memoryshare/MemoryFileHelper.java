package cn.valvivia.ar.s1.sdk.utils.memoryshare;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * MemoryFile access for the pre-API-27 path of ALMemory. Sharing a MemoryFile across processes
 * needs its descriptor, and opening one from a received descriptor needs the descriptor
 * constructor; the platform keeps both hidden, so they are reached by reflection. Each method
 * returns null when that fails.
 */
public class MemoryFileHelper {

    /**
     * 创建共享内存
     */
    public static MemoryFile createMemoryFile(String name, int length) {
        try {
            return new MemoryFile(name, length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开共享内存
     *
     * @param mode mmap protection bits: with PROT_WRITE the region is mapped "rw", otherwise "r"
     *             (1, PROT_READ, opens it read-only)
     */
    public static MemoryFile openMemoryFile(ParcelFileDescriptor pfd, int length, int mode) {
        if (pfd == null) {
            return null;
        }
        String openMode = (mode & OsConstants.PROT_WRITE) != 0 ? "rw" : "r";
        try {
            Constructor<MemoryFile> constructor = MemoryFile.class.getDeclaredConstructor(
                    FileDescriptor.class, int.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(pfd.getFileDescriptor(), length, openMode);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A duplicate of the MemoryFile's descriptor, for sending through a Binder. The caller closes
     * it.
     */
    public static ParcelFileDescriptor getParcelFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            return null;
        }
        try {
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            method.setAccessible(true);
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            return fd != null ? ParcelFileDescriptor.dup(fd) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
