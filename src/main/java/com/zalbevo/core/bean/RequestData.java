/*
 * Request form of NetworkData: the same fields and encoding, with reType set to "req" and its own
 * toString label.
 */
package com.zalbevo.core.bean;

/**
 * Description: RequestData for this project
 */
public class RequestData extends NetworkData {
    public RequestData(int methodId, long cseq) {
        super(methodId, cseq);
        reType = "req";
    }

    @Override
    public String toString() {
        return "RequestData [methodId=" + methodId + ", cseq=" + cseq + ", reType=" + reType + ", retryCount="
                + retryCount + ", maxRetryCount=" + maxRetryCount + ", sec=" + sec + ", extraData=" + extraData
                + ", canWaite=" + canWaite + "]";
    }

}
