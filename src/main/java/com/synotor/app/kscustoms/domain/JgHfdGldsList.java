/*
 * Carries one record as a flat set of String fields that can be serialized through Serializable.
 * Lombok generates a getter and setter for each field at compile time. The hand-written toString
 * turns the whole record into a single line of text. Codes, counts and timestamps are all held as
 * raw strings, so nothing in this class parses or range-checks them.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JgHfdGldsList implements Serializable {
	
	/**
	 * 提运单表头
	 */
	private String GUID_L;
	
	/**
	 * 海关单号
	 */
	private String HFD_NO;

    /**
     * 报关提运单件号
     */
    private String SEQ_NO;
	
	/**
	 * 护照号码
	 */
	private String PASSPORT_NO;
	
	/**
	 * 报关提运单类型代码
	 */
	private String RTL_TB_TYPECD;
	
	/**
	 * 提运单号
	 */
	private String RTL_NO;
	
	/**
	 * 系统编号
	 */
	private String XT_NO;
	
	/**
	 * 分支系统编号
	 */
	private String FZXT_NO;
	
	/**
	 * 提运单进出境标志
	 */
	private String RTL_IE_FLAG;
	
	/**
	 * 提运单业务种类代码
	 */
	private String RTL_BIZ_TYPE;
	
	/**
	 * 进境货物进境口岸海关海关十位代码  
	 */
	private String AREAIN_ETPSNO; 
	
	/**
	 * 进境货物进境口岸名称  
	 */
	private String AREAIN_ETPS_NM;
	
	/**
	 * 进境货物进境口岸海关十八位代码  
	 */
	private String AREAIN_ETPS_SCCD; 
	
	/**
	 * 出境货物出境口岸海关十位代码  
	 */
	private String AREAOUT_ETPSNO;
	
	/**
	 * 出境货物出境口岸名称  
	 */
	private String AREAOUT_ETPS_NM;
	
	/**
	 * 出境货物出境口岸海关十八位代码  
	 */
	private String AREAOUT_ETPS_SCCD;
	
	/**
	 * 申报单位海关十位代码  
	 */
	private String DCL_ETPSNO; 
	
	/**
	 * 申报单位名称 
	 */
	private String DCL_ETPS_NM;
	
	/**
	 * 申报单位海关十八位代码  
	 */
	private String DCL_ETPS_SCCD;
	
	/**
	 * 申报单位海关代理人十位代码  
	 */
	private String AGENT_ETPSNO;
	
	/**
	 * 申报单位海关代理人名称  
	 */
	private String AGENT_ETPS_NM;
	
	/**
	 * 申报单位海关代理人十八位代码  
	 */
	private String AGENT_ETPS_SCCD; 
	
	/**
	 * 创建用户 
	 */
	private String CREATE_USER;
	
	/**
	 * 创建时间  
	 */
	private String CREATE_DATE;
	
	/**
	 * 更新用户
	 */
	private String UPDATE_USER;
	
	/**
	 * 更新时间
	 */
	private String UPDATE_DATE;
	
	/**
	 * 数据来源
	 */
	private String DATA_SOURCES;
	
	/**
	 * 批次号
	 */
	private String BATCH_ID;
	
	/**
	 * 总口袋数
	 */
	private String TOTAL_POCKET_QTY; 
	
	/**
	 * 当前口袋号
	 */
	private String CUR_POCKET_NO; 
	
	/**
	 * 口袋ID
	 */
	private String POCKET_ID; 
	
	/**
	 * 发送标志 
	 */
	private String SEND_MARK;
	
	/**
	 * 总批次ID 
	 */
	private String TOTAL_BATCH_ID;
    /**
     * 提运单类型名称
     */
    private String RTL_TB_TYPECD_NAME;


	@Override
	public String toString() {
		// Plain concatenation wraps each value in single quotes, so a null field prints as 'null'.
		// With GUID_L = "A1" and HFD_NO unset, the text begins JgHfdGldsList{GUID_L='A1',
		// HFD_NO='null'. The output cannot tell a null field from the literal string "null".
		return "JgHfdGldsList{" +
				"GUID_L='" + GUID_L + '\'' +
				", HFD_NO='" + HFD_NO + '\'' +
				", SEQ_NO='" + SEQ_NO + '\'' +
				", PASSPORT_NO='" + PASSPORT_NO + '\'' +
				", RTL_TB_TYPECD='" + RTL_TB_TYPECD + '\'' +
				", RTL_NO='" + RTL_NO + '\'' +
				", XT_NO='" + XT_NO + '\'' +
				", FZXT_NO='" + FZXT_NO + '\'' +
				", RTL_IE_FLAG='" + RTL_IE_FLAG + '\'' +
				", RTL_BIZ_TYPE='" + RTL_BIZ_TYPE + '\'' +
				", AREAIN_ETPSNO='" + AREAIN_ETPSNO + '\'' +
				", AREAIN_ETPS_NM='" + AREAIN_ETPS_NM + '\'' +
				", AREAIN_ETPS_SCCD='" + AREAIN_ETPS_SCCD + '\'' +
				", AREAOUT_ETPSNO='" + AREAOUT_ETPSNO + '\'' +
				", AREAOUT_ETPS_NM='" + AREAOUT_ETPS_NM + '\'' +
				", AREAOUT_ETPS_SCCD='" + AREAOUT_ETPS_SCCD + '\'' +
				", DCL_ETPSNO='" + DCL_ETPSNO + '\'' +
				", DCL_ETPS_NM='" + DCL_ETPS_NM + '\'' +
				", DCL_ETPS_SCCD='" + DCL_ETPS_SCCD + '\'' +
				", AGENT_ETPSNO='" + AGENT_ETPSNO + '\'' +
				", AGENT_ETPS_NM='" + AGENT_ETPS_NM + '\'' +
				", AGENT_ETPS_SCCD='" + AGENT_ETPS_SCCD + '\'' +
				", CREATE_USER='" + CREATE_USER + '\'' +
				", CREATE_DATE='" + CREATE_DATE + '\'' +
				", UPDATE_USER='" + UPDATE_USER + '\'' +
				", UPDATE_DATE='" + UPDATE_DATE + '\'' +
				", DATA_SOURCES='" + DATA_SOURCES + '\'' +
				", BATCH_ID='" + BATCH_ID + '\'' +
				", TOTAL_POCKET_QTY='" + TOTAL_POCKET_QTY + '\'' +
				", CUR_POCKET_NO='" + CUR_POCKET_NO + '\'' +
				", POCKET_ID='" + POCKET_ID + '\'' +
				", SEND_MARK='" + SEND_MARK + '\'' +
				", TOTAL_BATCH_ID='" + TOTAL_BATCH_ID + '\'' +
				", RTL_TB_TYPECD_NAME='" + RTL_TB_TYPECD_NAME + '\'' +
				'}';
	}
}
