/*
 * Wraps an AndroidAsync WebSocket and passes each call straight to it. This covers sending text
 * and bytes, pinging, closing, state queries, and installing the string, close, end, ping and pong
 * callbacks. The wrapped socket is fixed at construction, and only text sends are logged.
 */
package com.zalbevo.core.websocket;

import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.zalbevo.core.utils.Loger;

public class WebSocketProxy {
    private static final String TAG = "WebSocketProxy";

    private WebSocket mWebSocket;

    /**
     * The socket must be non-null, since every method uses it without a check.
     */
    public WebSocketProxy(WebSocket webSocket) {
        mWebSocket = webSocket;
    }

    public void send(byte[] bytes) {
        mWebSocket.send(bytes);
    }

    /**
     * Logs the full text after handing it to the socket, so each outgoing string appears in the
     * debug log.
     */
    public void send(String string) {
        mWebSocket.send(string);
        Loger.d("send:"+string);
    }

    /**
     * Sends only the len bytes that start at offset within the array.
     */
    public void send(byte[] bytes, int offset, int len) {
        mWebSocket.send(bytes, offset, len);
    }

    public void ping(String message) {
        mWebSocket.ping(message);
    }

    /**
     * Setting a callback here changes what getStringCallback returns afterwards, since both calls
     * go to the same socket.
     */
    public void setStringCallback(WebSocket.StringCallback stringCallback) {
        mWebSocket.setStringCallback(stringCallback);
    }

    public void setClosedCallback(CompletedCallback completedCallback) {
        mWebSocket.setClosedCallback(completedCallback);
    }

    public void setEndCallback(CompletedCallback completedCallback) {
        mWebSocket.setEndCallback(completedCallback);
    }

    public WebSocket.StringCallback getStringCallback() {
        return mWebSocket.getStringCallback();
    }

    public void setPingCallback(WebSocket.PingCallback pingCallback) {
        mWebSocket.setPingCallback(pingCallback);
    }


    public void setPongCallback(WebSocket.PongCallback pongCallback) {
        mWebSocket.setPongCallback(pongCallback);
    }

    public WebSocket.PongCallback getPongCallback() {
        return mWebSocket.getPongCallback();
    }

    public boolean isBuffering() {
        return mWebSocket.isBuffering();
    }

    public AsyncSocket getSocket() {
        return mWebSocket.getSocket();
    }

    public void close() {
        mWebSocket.close();
    }


    public boolean isOpen() {
        return mWebSocket.isOpen();
    }

}
