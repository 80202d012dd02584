/*
 * Plain holder for a file descriptor, a name and a length, the same three values that
 * ALMemory.openMemoryFile(ParcelFileDescriptor, String, int) takes.
 */
package cn.valvivia.ar.s1.sdk.utils.memoryshare;

import android.os.ParcelFileDescriptor;

public class LowMemoryFileDescriptor {

    public ParcelFileDescriptor parcelFileDescriptor;
    public String fileName;
    public int fileLength;

    public LowMemoryFileDescriptor(ParcelFileDescriptor parcelFileDescriptor, String fileName, int fileLength) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.fileName = fileName;
        this.fileLength = fileLength;
    }
}
