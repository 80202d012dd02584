package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * Envelope of a Plat.Api reply as DataWare fills it: IsSuccess, Message, TotalCount and Result
 * (nested JSON kept as text for Gson).
 */
public class Result implements Serializable {

    /**
     * Boxed Boolean, so it can be null when the flag is absent. Testing it with a plain if would
     * then throw, so compare with Boolean.TRUE.equals instead.
     */
    private Boolean success;
    private String message;
    /**
     * Kept as text rather than a number. Callers must parse it themselves and handle a null or
     * non-numeric value.
     */
    private String totalCount;
    /**
     * Raw JSON text, which a caller passes to Gson with the target type it expects.
     */
    private String result;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints all four fields, including the full result text, which helps when logging
        // replies.
        return "Result{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
