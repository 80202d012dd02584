/*
 * Receives raw data from a DataEmitter and ignores every chunk, because onDataAvailable has an
 * empty body.
 */
package com.zalbevo.core.websocket;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

public class WebSocketDataCallback implements DataCallback {
    @Override
    public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList byteBufferList) {

    }
}
