/*
 * Holds string fields named tv_N and tv_N_value, each with a plain getter and setter. The fields
 * come in pairs with two exceptions: tv_1 has only tv_1_value, and tv_7 has an extra tv_7_value2.
 * Unlike the other beans here, the class does not implement Serializable. Java serialization of an
 * instance, or of any object that holds one, therefore fails with NotSerializableException.
 */
package com.synotor.app.kscustoms.domain;

public class Department {
    /**
     * There is no tv_1 field to pair with this value. Code that walks the pairs from 1 to 8 must
     * handle index 1 as a special case.
     */
    private String tv_1_value;
    private String tv_2;
    private String tv_2_value;
    private String tv_3;
    private String tv_3_value;
    private String tv_4;
    private String tv_4_value;
    private String tv_5;
    private String tv_5_value;
    private String tv_6;
    private String tv_6_value;
    private String tv_7;
    private String tv_7_value;
    /**
     * Only index 7 has this second value. Its accessors, getTv_7_value2 and setTv_7_value2, follow
     * the field name as written.
     */
    private String tv_7_value2;
    private String tv_8;
    private String tv_8_value;

    public String getTv_1_value() {
        return tv_1_value;
    }

    public void setTv_1_value(String tv_1_value) {
        this.tv_1_value = tv_1_value;
    }

    public String getTv_2() {
        return tv_2;
    }

    public void setTv_2(String tv_2) {
        this.tv_2 = tv_2;
    }

    public String getTv_2_value() {
        return tv_2_value;
    }

    public void setTv_2_value(String tv_2_value) {
        this.tv_2_value = tv_2_value;
    }

    public String getTv_3() {
        return tv_3;
    }

    public void setTv_3(String tv_3) {
        this.tv_3 = tv_3;
    }

    public String getTv_3_value() {
        return tv_3_value;
    }

    public void setTv_3_value(String tv_3_value) {
        this.tv_3_value = tv_3_value;
    }

    public String getTv_4() {
        return tv_4;
    }

    public void setTv_4(String tv_4) {
        this.tv_4 = tv_4;
    }

    public String getTv_4_value() {
        return tv_4_value;
    }

    public void setTv_4_value(String tv_4_value) {
        this.tv_4_value = tv_4_value;
    }

    public String getTv_5() {
        return tv_5;
    }

    public void setTv_5(String tv_5) {
        this.tv_5 = tv_5;
    }

    public String getTv_5_value() {
        return tv_5_value;
    }

    public void setTv_5_value(String tv_5_value) {
        this.tv_5_value = tv_5_value;
    }

    public String getTv_6() {
        return tv_6;
    }

    public void setTv_6(String tv_6) {
        this.tv_6 = tv_6;
    }

    public String getTv_6_value() {
        return tv_6_value;
    }

    public void setTv_6_value(String tv_6_value) {
        this.tv_6_value = tv_6_value;
    }

    public String getTv_7() {
        return tv_7;
    }

    public void setTv_7(String tv_7) {
        this.tv_7 = tv_7;
    }

    public String getTv_7_value() {
        return tv_7_value;
    }

    public void setTv_7_value(String tv_7_value) {
        this.tv_7_value = tv_7_value;
    }

    public String getTv_7_value2() {
        return tv_7_value2;
    }

    public void setTv_7_value2(String tv_7_value2) {
        this.tv_7_value2 = tv_7_value2;
    }

    public String getTv_8() {
        return tv_8;
    }

    public void setTv_8(String tv_8) {
        this.tv_8 = tv_8;
    }

    public String getTv_8_value() {
        return tv_8_value;
    }

    public void setTv_8_value(String tv_8_value) {
        this.tv_8_value = tv_8_value;
    }
}
