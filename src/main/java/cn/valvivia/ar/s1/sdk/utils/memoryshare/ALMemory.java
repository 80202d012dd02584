/*
 * Wraps a shared memory region for copying bytes in and out, backed either by a SharedMemory or by
 * a MemoryFile obtained through MemoryFileHelper. Each constructor fills one backing field and
 * leaves the other null, and creatMemoryFile chooses SharedMemory from API 27 (O_MR1) on. Read,
 * write and close each branch on the running SDK version, not on which field is set. On the
 * SharedMemory path, read-only and read-write ByteBuffer mappings are made on first use, reused by
 * later calls and unmapped in close.
 */
package cn.valvivia.ar.s1.sdk.utils.memoryshare;

import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.SharedMemory;
import android.system.ErrnoException;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ALMemory {

    private MemoryFile mLowLevelMemoryFile;
    private SharedMemory mHightLevelMemoryFile;

    private ByteBuffer mReadMapping;
    private ByteBuffer mWriterMapping;

    public ALMemory(SharedMemory mHightLevelMemoryFile) {
        this.mHightLevelMemoryFile = mHightLevelMemoryFile;
    }

    public ALMemory(MemoryFile mLowLevelMemoryFile) {
        this.mLowLevelMemoryFile = mLowLevelMemoryFile;
    }

    /**
     * 打开共享内存
     * @param parcelFileDescriptor
     * @param fileLength
     * @return
     */
    public static ALMemory openMemoryFile(ParcelFileDescriptor parcelFileDescriptor, String fileName, int fileLength) {
        ALMemory aLMemory = new ALMemory(MemoryFileHelper.openMemoryFile(parcelFileDescriptor, fileLength, 1));
        return aLMemory;
    }

    /**
     * 打开共享内存（高版本）
     */
    public static ALMemory openMemoryFile(SharedMemory sharedMemory) {
        return new ALMemory(sharedMemory);
    }

    /**
     * 创建共享内存
     *
     * @param fileName
     * @param fileLength
     * @return
     */
    public static ALMemory creatMemoryFile(String fileName, int fileLength) {
        ALMemory aLMemory = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                // On ErrnoException the stack trace is printed and null is returned, so callers
                // must check the result.
                aLMemory = new ALMemory(SharedMemory.create(fileName, fileLength));
            } catch (ErrnoException e) {
                e.printStackTrace();
            }
        } else {
            aLMemory = new ALMemory(MemoryFileHelper.createMemoryFile(fileName, fileLength));
        }
        return aLMemory;
    }

    /**
     * 获取打开的共享内存，返回parcelFileDescriptor
     * @return
     */
   public ParcelFileDescriptor getLowLevelMemoryFile() {
        return MemoryFileHelper.getParcelFileDescriptor(mLowLevelMemoryFile);
    }

    /**
     * 获取共享内存对象
     * @return
     */
    public SharedMemory getHightLevelMemoryFile() {
        return mHightLevelMemoryFile;
    }
    /**
     * 写
     *
     * @param buffer
     * @param length
     */
    public void writeBytes(byte[] buffer, int srcOffset, int destOffset, int length) {
        // Offsets follow MemoryFile.writeBytes: srcOffset indexes buffer and destOffset indexes
        // the region, so writeBytes(b, 0, 16, 4) copies b[0..3] into region bytes 16..19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // 高版本
            if (mWriterMapping == null) {
                try {
                    mWriterMapping = mHightLevelMemoryFile.mapReadWrite();
                } catch (ErrnoException e) {
                    e.printStackTrace();
                }
            }
            if (mWriterMapping != null) {
                // Position is set on every call because the cached mapping keeps whatever position
                // the previous put left. A destOffset past the limit throws
                // IllegalArgumentException, and a length beyond the remaining bytes throws
                // BufferOverflowException.
                mWriterMapping.position(destOffset);
                mWriterMapping.put(buffer, srcOffset, length);
                // buffer 从 srcOffset 起的 length 字节复制到 writerMapping 的 destOffset 位置
            }

        } else {
            // 低版本
            try {
                mLowLevelMemoryFile.writeBytes(buffer, srcOffset, destOffset, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读
     *
     * @param buffer
     * @param length
     */
    public int readBytes(byte[] buffer, int srcOffset, int destOffset, int length) {
        // Stays -1 when the mapping cannot be made or MemoryFile throws IOException; otherwise it
        // holds the number of bytes read.
        int readNum = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // 高版本
            if (mReadMapping == null) {
                try {
                    mReadMapping = mHightLevelMemoryFile.mapReadOnly();
                } catch (ErrnoException e) {
                    e.printStackTrace();
                }
            }
            if (mReadMapping != null) {
                // Here srcOffset indexes the region and destOffset indexes the buffer, the reverse
                // of writeBytes, so readBytes(b, 16, 0, 4) reads back the four bytes written
                // above. Too few remaining bytes throw BufferUnderflowException.
                mReadMapping.position(srcOffset);
                mReadMapping.get(buffer, destOffset, length);
                readNum = length;
            }

        } else {
            // 低版本
            try {
                // srcOffset 是 src内存文件的起始位置
                // destOffset 是buffer的开始位置
                // length 是 复制的内存大小
                readNum = mLowLevelMemoryFile.readBytes(buffer, srcOffset, destOffset, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return readNum;
    }

    /**
     * 关闭共享内存
     */
    public void close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // 高版本
            mHightLevelMemoryFile.close();

            // Both cached mappings are unmapped and set to null, so no ByteBuffer into the region
            // outlives close.
            if (mReadMapping != null) {
                SharedMemory.unmap(mReadMapping);
                mReadMapping = null;
            }
            if (mWriterMapping != null) {
                SharedMemory.unmap(mWriterMapping);
                mWriterMapping = null;
            }
        } else {
            // 低版本
            mLowLevelMemoryFile.close();
        }
    }
}
