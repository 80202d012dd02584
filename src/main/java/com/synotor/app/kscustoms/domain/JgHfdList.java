/*
 * Holds one item-level record as String fields and has the same shape as JgHfdGldsList:
 * serializable, with Lombok accessors and a manual toString. It repeats GUID_L, HFD_NO, SEQ_NO and
 * the batch and pocket fields of that class. Weights, quantities and prices such as GROSS_WT,
 * DCL_QTY and DCL_PRICE are plain strings, so no arithmetic or unit handling happens here.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * These class-level annotations give each field a public setter and getter, for example
 * setDCL_PRICE(String) and getDCL_PRICE(). The order of the two annotations has no effect.
 */
@Setter
@Getter
public class JgHfdList implements Serializable {
	
	/**
	 * 提运单表头guid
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
	 * 归并后的商品序号
	 */
	private String PASSPORT_SEQNO;
	
	/**
	 * 变更次数 
	 */
	private String CHG_TMS_CNT;
	
	/**
	 * 备案料号 
	 */
	private String GDS_MTNO;
	
	/**
	 * 海关商品代码
	 */
	private String GDECD;
	
	/**
	 * 商品名称
	 */
	private String GDS_NM;
	
	/**
	 * 毛重(公斤)
	 */
	private String GROSS_WT;
	
	/**
	 * 净重(公斤)
	 */
	private String NET_WT;
	
	/**
	 * 归并前的表头GUID
	 */
	private String GUID_LDZ;
	
	/**
	 * 关联商品项序号 
	 */
	private String RLT_GDS_SEQNO;
	
	/**
	 * 法定计量单位代码
	 */
	private String DCL_UNITCD; 
	
	/**
	 * 申报数量
	 */
	private String DCL_QTY;
	
	/**
	 * 备注/说明(复核说明) 
	 */
	private String RMK;
	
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
	 * 扩展字段1 
	 */
	private String COL1;
	
	/**
	 * 扩展字段2 
	 */
	private String COL2;
	
	/**
	 * 扩展字段3
	 */
	private String COL3;
	
	/**
	 * 扩展字段4 
	 */
	private String COL4;
	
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
	 * 申报单价
	 */
	private String DCL_PRICE; 
	
	/**
	 * 申报币制
	 */
	private String DCL_CURR;


	/**
	 * This replaces Object.toString and lists the fields in declaration order. The list has to be
	 * extended by hand when a field is added.
	 */
	@Override
	public String toString() {
		// Concatenation renders a null field as 'null' and an empty one as ''. A record with only
		// GDS_NM set to "bolt" prints JgHfdList{GUID_L='null', ..., GDS_NM='bolt', ...}.
		return "JgHfdList{" +
				"GUID_L='" + GUID_L + '\'' +
				", HFD_NO='" + HFD_NO + '\'' +
				", SEQ_NO='" + SEQ_NO + '\'' +
				", PASSPORT_NO='" + PASSPORT_NO + '\'' +
				", PASSPORT_SEQNO='" + PASSPORT_SEQNO + '\'' +
				", CHG_TMS_CNT='" + CHG_TMS_CNT + '\'' +
				", GDS_MTNO='" + GDS_MTNO + '\'' +
				", GDECD='" + GDECD + '\'' +
				", GDS_NM='" + GDS_NM + '\'' +
				", GROSS_WT='" + GROSS_WT + '\'' +
				", NET_WT='" + NET_WT + '\'' +
				", GUID_LDZ='" + GUID_LDZ + '\'' +
				", RLT_GDS_SEQNO='" + RLT_GDS_SEQNO + '\'' +
				", DCL_UNITCD='" + DCL_UNITCD + '\'' +
				", DCL_QTY='" + DCL_QTY + '\'' +
				", RMK='" + RMK + '\'' +
				", CREATE_USER='" + CREATE_USER + '\'' +
				", CREATE_DATE='" + CREATE_DATE + '\'' +
				", UPDATE_USER='" + UPDATE_USER + '\'' +
				", UPDATE_DATE='" + UPDATE_DATE + '\'' +
				", COL1='" + COL1 + '\'' +
				", COL2='" + COL2 + '\'' +
				", COL3='" + COL3 + '\'' +
				", COL4='" + COL4 + '\'' +
				", DATA_SOURCES='" + DATA_SOURCES + '\'' +
				", BATCH_ID='" + BATCH_ID + '\'' +
				", TOTAL_POCKET_QTY='" + TOTAL_POCKET_QTY + '\'' +
				", CUR_POCKET_NO='" + CUR_POCKET_NO + '\'' +
				", POCKET_ID='" + POCKET_ID + '\'' +
				", SEND_MARK='" + SEND_MARK + '\'' +
				", TOTAL_BATCH_ID='" + TOTAL_BATCH_ID + '\'' +
				", DCL_PRICE='" + DCL_PRICE + '\'' +
				", DCL_CURR='" + DCL_CURR + '\'' +
				'}';
	}
}
