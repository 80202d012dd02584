/*
 * Codes compared with ResponseItem.msgCode from the response body. ApiRequestManager handles
 * TOKEN_DISABLED itself, and callers interpret the rest.
 */
package com.elvenex.videoboxserver.net;

public class HttpCode {
    public static final int SUCCESS = 200;
    /**
     * A reply with this code makes doRequest clear the stored token and account and report a
     * failure.
     */
    public static final int TOKEN_DISABLED = 300;
    public static final int FAIL = 100;
    public static final int CHECKIN_FAIL = 201; // 异常情况,如超越到会
    public static final int CHECKIN_LATER = 202;
    public static final int CHECKIN_EARLY = 203;
    public static final int CHECKIN_SHORT_INTERVAL_TIME = 214; // 两次签到或签出时间间隔过短
    public static final int No_SCHEDULING = 212; // 未查到预约信息，员工当天未预约或参会时间已过
    public static final int NO_LOGGED_IN = 213; // 签到前未经过登陆
}
