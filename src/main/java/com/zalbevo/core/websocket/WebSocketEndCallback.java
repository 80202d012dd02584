/*
 * Forwards the socket's end event to the same MXCoreService.webSocketClosed method used for close,
 * so both events reach one handler.
 */
package com.zalbevo.core.websocket;

import com.koushikdutta.async.callback.CompletedCallback;
import com.zalbevo.core.MXCoreService;

public class WebSocketEndCallback implements CompletedCallback {

    private MXCoreService mCoreService;

    public WebSocketEndCallback(MXCoreService coreService) {
        mCoreService = coreService;
    }

    @Override
    public void onCompleted(Exception ex) {
        mCoreService.webSocketClosed(ex);
    }
}
