/*
 * Plain serializable data holder for one body line of a booking application, with all values kept
 * as Strings and no parsing or validation. It has no serialVersionUID, so changing its fields
 * changes the derived one and breaks reading back instances serialized earlier.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

public class BookingApplyBody implements Serializable{
	
	private String AUTO_ID;
	
	private String GATEJOB_NO;

	private String SEQ_NO;
	
	private String ENTRY_ID;
	
	private String WEIGHT;
	
	private String AMOUNT;
	
	private String ARRIVAL_DATETIME;
	
	private String REMARK;
	
	

	public String getAUTO_ID() {
		return AUTO_ID;
	}

	/**
	 * Each setter's parameter name differs from the field in its first letter, so the unqualified
	 * assignment reaches the field without needing this.
	 */
	public void setAUTO_ID(String aUTO_ID) {
		AUTO_ID = aUTO_ID;
	}

	public String getGATEJOB_NO() {
		return GATEJOB_NO;
	}

	public void setGATEJOB_NO(String gATEJOB_NO) {
		GATEJOB_NO = gATEJOB_NO;
	}

	public String getSEQ_NO() {
		return SEQ_NO;
	}

	public void setSEQ_NO(String sEQ_NO) {
		SEQ_NO = sEQ_NO;
	}

	public String getENTRY_ID() {
		return ENTRY_ID;
	}

	public void setENTRY_ID(String eNTRY_ID) {
		ENTRY_ID = eNTRY_ID;
	}

	/**
	 * Weight, amount and arrival time stay raw text, so any arithmetic or date handling must parse
	 * them first.
	 */
	public String getWEIGHT() {
		return WEIGHT;
	}

	public void setWEIGHT(String wEIGHT) {
		WEIGHT = wEIGHT;
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getARRIVAL_DATETIME() {
		return ARRIVAL_DATETIME;
	}

	public void setARRIVAL_DATETIME(String aRRIVAL_DATETIME) {
		ARRIVAL_DATETIME = aRRIVAL_DATETIME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	
	

}
