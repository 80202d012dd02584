/*
 * Describes one attachment as String fields, with two derived getters. getFILE_PATH builds a
 * download address from the file number, and getFileType takes the extension from the file name.
 * The setters for those two fields store values that the getters do not read.
 */
package com.synotor.app.kscustoms.domain;

import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.ConfigUtils;

import java.io.Serializable;

public class AttachmentFile implements Serializable{
	
	private String FILE_NO; //文件编号
	private String BILL_NO; //单据号
	private String FILE_NAME; //原文件名
	private String fileType;//文件类型
	private String FILE_PATH; //文件路径
	private String FILE_SIZE; //文件大小
	private String FILE_CONTENT; //文件内容
	private String REMARK;
	
	private String EXTEND_FIELD_1;
	
	public String getEXTEND_FIELD_1() {
		return EXTEND_FIELD_1;
	}

	public void setEXTEND_FIELD_1(String EXTEND_FIELD_1) {
		this.EXTEND_FIELD_1 = EXTEND_FIELD_1;
	}

	public String getFILE_NO() {
		return FILE_NO;
	}

	public void setFILE_NO(String FILE_NO) {
		this.FILE_NO = FILE_NO;
	}

	public String getBILL_NO() {
		return BILL_NO;
	}

	public void setBILL_NO(String BILL_NO) {
		this.BILL_NO = BILL_NO;
	}

	public String getFILE_NAME() {
		return FILE_NAME;
	}

	public void setFILE_NAME(String FILE_NAME) {
		this.FILE_NAME = FILE_NAME;
	}

	public String getFILE_SIZE() {
		return FILE_SIZE;
	}

	public void setFILE_SIZE(String FILE_SIZE) {
		this.FILE_SIZE = FILE_SIZE;
	}

	public String getFILE_CONTENT() {
		return FILE_CONTENT;
	}

	public void setFILE_CONTENT(String FILE_CONTENT) {
		this.FILE_CONTENT = FILE_CONTENT;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getFILE_PATH() {
		// Built on each call from Config.URL, the "FileDownload" property and FILE_NO. If FILE_NO
		// is null, string concatenation appends the text "null".
		String filePath = Config.URL + ConfigUtils.getString(Config.propertyFile, "FileDownload") + FILE_NO;

		return filePath;
	}

	public void setFILE_PATH(String FILE_PATH) {
		this.FILE_PATH = FILE_PATH;
	}
	
	public String getFileType(){
		
		// Derived from FILE_NAME, not from the fileType field. It throws if FILE_NAME is null,
		// returns the whole name when there is no dot, and keeps the original case, for example
		// "a.b.PNG" gives "PNG".
		return FILE_NAME.substring(FILE_NAME.lastIndexOf(".")+1);
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
}
