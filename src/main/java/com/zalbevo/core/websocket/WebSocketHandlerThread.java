/*
 * A HandlerThread with a fixed name; like any HandlerThread, it must be started before its Looper
 * is used.
 */
package com.zalbevo.core.websocket;

import android.os.HandlerThread;

public class WebSocketHandlerThread extends HandlerThread {

    public static final String THREAD_NAME = "websocket_handler_thread";

    public WebSocketHandlerThread() {
        super(THREAD_NAME);
    }
}
