/*
 * Pools ScreenData objects for reuse: obtainData takes the oldest pooled object or creates one,
 * and recycerData returns an object unless it is already pooled; both lock on the instance.
 */
package cn.valvivia.ar.s1.sdk.screen;

import cn.valvivia.ar.s1.sdk.bean.ScreenData;

import java.util.ArrayList;

public class ScreenRecycler {
    private ArrayList<ScreenData> recycler = new ArrayList<ScreenData>();

    public synchronized ScreenData obtainData() {
        ScreenData data = null;
        if (recycler.size() > 0)
            data = recycler.remove(0);
        else
            data = new ScreenData();
        return data;
    }

    public synchronized void recycerData(ScreenData data) {
        if (!recycler.contains(data))
            recycler.add(data);
    }
}
