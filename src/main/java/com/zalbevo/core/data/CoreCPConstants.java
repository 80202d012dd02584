/*
 * Collects shared constants: two MIME type strings for single-item and list results, key strings
 * for mileage, location, platform, customer, SFTP and SIP settings, three request method names,
 * the "_id" key with an ascending sort on it, and three distinct integer codes 1, 2 and 3.
 */
package com.zalbevo.core.data;

public class CoreCPConstants {
	/**
	 * MIME type for individual configs.
	 */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tmcore.baseconfig";

	/**
	 * MIME type for lists of configs.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tmcore.baseconfig";
	
	public static final String MILEAGE = "mileage";
	public static final String LOCATION_SPAC = "location_spac";
	public static final String PLATFORM_ID = "platform_id";
	public static final String CUSTOMER_ID = "customer_id";
	
	public static final String SFTP_IP ="sftp_ip";
	public static final String SFTP_PORT ="sftp_port";
	public static final String SFTP_USERNAME ="sftp_username";
	public static final String SFTP_PASSWORD ="sftp_password";
	/**
	 * The stored key is "sip_zk_uid", not "sip_username", so lookups must use this constant rather
	 * than a string built from its name.
	 */
	public static final String SIP_USERNAME = "sip_zk_uid";
	public static final String ID = "_id";
	public static final String DEFAULT_SORT_ORDER = "_id asc";
	
	public static final String GET_BASE_CONFIG_METHOD = "get_base_config";
	public static final String GET_PTTC_CONFIG_METHOD = "get_pttc_config";
	public static final String GET_SFTP_CONFIG_METHOD = "get_sftp_config";
	
	public static final int ITEM = 1;
	public static final int ITEM_ID = 2;
	public static final int ITEM_POS = 3;
}
