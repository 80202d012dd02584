package com.synotor.app.kscustoms.other;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered screen to refresh after data has changed elsewhere (e.g. a list after an
 * approval on its detail screen).
 */
public class ListenerManager {

    private static volatile ListenerManager instance;
    private final List<IListener> listeners = new ArrayList<>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a listener once; registering it again has no effect.
     */
    public synchronized void registerListtener(IListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterListener(IListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls refresh() on every registered listener, on the calling thread.
     */
    public void sendBroadCast() {
        List<IListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (IListener listener : copy) {
            listener.refresh();
        }
    }
}
