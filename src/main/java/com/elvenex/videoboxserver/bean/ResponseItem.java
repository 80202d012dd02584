/*
 * Common reply envelope that Gson fills from each server response body; there are no setters.
 */
package com.elvenex.videoboxserver.bean;

public class ResponseItem {
    private int msgCode;// 返回码
    private String result;// 详细说明
    private String data; // 具体返回数据

    public int getMsgCode() {
        return msgCode;
    }

    public String getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

}
