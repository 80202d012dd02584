/*
 * Holds string keys, URL pieces and limits for the networking and location code, grouped into
 * nested classes by purpose. The URL constants are built by joining a base address to servlet
 * paths, and EQUAL and DIVISION are the separators for key=value query strings joined by &.
 * NetworkKey values match the JSON field names that NetworkData writes and ResponseData reads.
 */
package com.zalbevo.core;

/**
 * 系统常量
 */
public class Constants {
    public static final class NetworkProtocol {
        public static final String IP = "http://192.168.1.28:8080/";

        /**
         * Ends with '?', so a query string can follow directly.
         */
        public static final String MENU_URL = IP + "pmMap/keeper.servlet?";
        public static final String FILE_URL = IP + "pmMap/fileUpload.servlet?";

        /**
         * 外勤接口
         */
        public static final String EXURL = "pmMap/x.action?";
        /**
         * Joining REQUEST_TYPE, EQUAL, REQUEST_TYPE_LOCATION and DIVISION gives
         * "request_type=location&".
         */
        public static final String EQUAL = "=";
        public static final String DIVISION = "&";

        public static final String FAIL = "register_fail";
        public static final String SUCCESS = "register_success";

    }

    /**
     * REQUEST_TYPE is the parameter name; the next two constants are its values.
     */
    public static final String REQUEST_TYPE = "request_type";
    public static final String REQUEST_TYPE_LOCATION = "location";
    public static final String REQUEST_TYPE_REGISTER = "register";
    /** 纬度 */
    public static final String LATITUDE = "la";
    /** 经度 */
    public static final String LONTITUDE = "lon";
    /** 告警 */
    public static final String LOC_ERR = "err";

    public static final long UPLOAD_DUARATION = 300000L;
    public static final int CONN_TIME_MAX = 3; // 重连最大次数
    public static final int CALL_TIME_TOTAL = 300;

    /**
     * Short key names for phone details.
     */
    public static final class PHONE_INFO {
        public static final String MODEL = "model";
        public static final String VERSION = "ver";
        public static final String POLICE_NUME = "num";
        /** 国际移动扩展识别码（International Mobile Subscriber Identity number）*/
        public static final String IMSI = "imsi";
        /** 国际移动设备识别码 */
        public static final String IMEI = "imei";
        /** 短信中心号码 */
        public static final String SMSC = "smsc";
    }

    /**
     * Key names for the cell tower identifiers.
     */
    public static final class CellLocation {
    	/**
    	 * Mobile Country Code
    	 */
    	public static final String MCC = "mcc";
    	/**
    	 * Mobile Network Code
    	 */
    	public static final String MNC = "mnc";
    	/**
    	 * Location Area Code
    	 */
    	public static final String LAC = "lac";
    	/**
    	 * Cell Id
    	 */
    	public static final String CELL_ID = "cellid";
    }
    
    public static final class NetworkKey {
    	
    	/**
    	 * ResponseData.checkResult treats a reply as successful only when its status equals OK and
    	 * its upper-cased reason equals REASON_OK.
    	 */
    	public static final int OK = 200;
    	public static final String REASON_OK = "OK";
        public static final String SEC = "sec";
        public static final String STATUS = "status";
        public static final String DATA = "data";
        /**
         * Capitalised, unlike the other keys; NetworkData.encode writes the literal "Method" with
         * the same spelling, so the two must change together.
         */
        public static final String METHOD = "Method";
        public static final String CSEQ = "cseq";
        public static final String RE_TYPE = "reType";
        public static final String REASON = "reason";

    }
    
    public static final class WebSocketKey {

         public static final String WS_SERVER = "ws://192.168.199.241:8081/dispatcher/process";
         public static final String WS_PROTOCOL = "";

        public static final int WS_TIME_OUT = 20000;
        public static final int TASK_FAILED = -1;
    }
}
