/*
 * Fans a Data buffer out to registered listeners. addListener rejects null and listeners already
 * present and reports whether it added one, and notify calls each listener in registration order
 * on the caller's thread, passing this pipe and the same Data object.
 */
package m2.util;

import java.util.ArrayList;

public class Pipe {

    public static class Data {
        public byte[] data;
        public int    dataLen;
    }

    public interface DataListener {
        void onData(Pipe pipe, Data data);
    }

    private ArrayList<DataListener> mDataListener = new ArrayList<DataListener>();

    public boolean addListener(DataListener listener) {
        boolean ret = false;
        if (listener != null && !mDataListener.contains(listener)) {
            mDataListener.add(listener);
            ret = true;
        }
        return ret;
    }

    public void delListener(DataListener listener) {
        if (listener != null) {
            mDataListener.remove(listener);
        }
    }

    public void notify(Data data) {
        for (DataListener dataListener : mDataListener) {
            dataListener.onData(this, data);
        }
    }

    public int dataListenerCount() { return mDataListener.size(); }
}
