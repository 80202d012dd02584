/*
 * Pairs the network data to send with the callback to notify for it. Both fields are public and
 * are set directly, and toString prints both.
 */
package com.zalbevo.core.websocket.request;

import com.zalbevo.core.bean.NetworkData;
import com.zalbevo.core.interf.ISendMsgCallback;

public class RequestTaskItem {

    public NetworkData networkData;
    public ISendMsgCallback callback;

    @Override
    public String toString() {
        return "RequestTaskItem{" +
                "networkData=" + networkData +
                ", callback=" + callback +
                '}';
    }
}
