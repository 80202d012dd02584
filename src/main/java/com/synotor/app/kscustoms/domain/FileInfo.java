/*
 * Holds one attachment record as four strings: bill number, file content, file name and file
 * number.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

//附件插入
public class FileInfo implements Serializable {

    private String BILL_NO;

    private String FILE_BYTE;

    private String FILE_NAME;
    private String FILE_NO;

    public String getBILL_NO() {
        return BILL_NO;
    }

    public void setBILL_NO(String BILL_NO) {
        this.BILL_NO = BILL_NO;
    }

    public String getFILE_BYTE() {
        // Returns a combined value, not the stored field: FILE_BYTE "abc" with FILE_NO "7" gives
        // "abc|7", and an unset FILE_NO gives "abc|null". Reading back after setFILE_BYTE
        // therefore does not return the same string, while toString shows the raw field.
        return FILE_BYTE + "|" + FILE_NO;
    }

    public void setFILE_BYTE(String FILE_BYTE) {
        this.FILE_BYTE = FILE_BYTE;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getFILE_NO() {
        return FILE_NO;
    }

    public void setFILE_NO(String FILE_NO) {
        this.FILE_NO = FILE_NO;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "BILL_NO='" + BILL_NO + '\'' +
                ", FILE_BYTE='" + FILE_BYTE + '\'' +
                ", FILE_NAME='" + FILE_NAME + '\'' +
                ", FILE_NO='" + FILE_NO + '\'' +
                '}';
    }
}
