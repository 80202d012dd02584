/*
 * Forwards the socket's close event, with any exception it carries, to
 * MXCoreService.webSocketClosed. The service passed in must be non-null, since it is used without
 * a check.
 */
package com.zalbevo.core.websocket;

import com.koushikdutta.async.callback.CompletedCallback;
import com.zalbevo.core.MXCoreService;

public class WebSocketCloseCallback implements CompletedCallback {

    private MXCoreService mCoreService;

    public WebSocketCloseCallback(MXCoreService coreService) {
        mCoreService = coreService;
    }

    @Override
    public void onCompleted(Exception ex) {
        mCoreService.webSocketClosed(ex);
    }
}
