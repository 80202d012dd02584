/*
 * A reusable buffer slot that also carries a string map and a tag object. copy reallocates only
 * when the current array is too small, so refilling the same item with similar sizes does not
 * allocate each time.
 */
package m2.util;

import java.util.HashMap;
import java.util.Map;

public class FifoItem {
    private byte[]               mData;
    private int                  mDataLen;
    private Map<String, String>  mMap = new HashMap<>();
    private Object               mTag;

    /**
     * Grows to data.length rather than dataLen; after a shorter copy, bytes past mDataLen are
     * stale, so readers must bound reads by dataLen() and not data().length.
     */
    public void copy(byte[] data, int dataLen) {
        if (mData==null || mData.length < dataLen) {
            mData = new byte[data.length];
        }
        System.arraycopy(data, 0, mData, 0, dataLen);
        mDataLen = dataLen;
    }

    public byte[] data() { return mData; }
    public int    dataLen() { return mDataLen; }

    public String getValue(String key) { return mMap.get(key); }
    public void   setValue(String key, String value) { mMap.put(key, value); }
    /**
     * Numbers are kept as decimal strings; a missing key hands null to parseInt, which throws
     * NumberFormatException, and getLongValue behaves the same.
     */
    public int    getIntValue(String key) { return Integer.parseInt(mMap.get(key)); }
    public void   setIntValue(String key, int value) { mMap.put(key, Integer.valueOf(value).toString()); }
    public long   getLongValue(String key) { return Long.parseLong(mMap.get(key)); }
    public void   setLongValue(String key, long val) { mMap.put(key, Long.valueOf(val).toString()); }

    public void   setTag(Object obj) { mTag = obj; }
    public Object getTag() { return mTag; }
}
