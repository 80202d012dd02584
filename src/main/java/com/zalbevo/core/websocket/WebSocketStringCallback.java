/*
 * Passes each text message received on the socket, unchanged, to MXCoreService.handleResponse. The
 * service given to the constructor must be non-null.
 */
package com.zalbevo.core.websocket;

import com.koushikdutta.async.http.WebSocket;
import com.zalbevo.core.MXCoreService;

public class WebSocketStringCallback implements WebSocket.StringCallback {

    private MXCoreService mCoreService;

    public WebSocketStringCallback(MXCoreService coreService) {
        mCoreService = coreService;
    }

    @Override
    public void onStringAvailable(String s) {
        mCoreService.handleResponse(s);
    }

}
