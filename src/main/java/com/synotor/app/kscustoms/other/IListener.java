package com.synotor.app.kscustoms.other;

/**
 * A screen that reloads its data when ListenerManager broadcasts a change.
 */
public interface IListener {

    void refresh();
}
