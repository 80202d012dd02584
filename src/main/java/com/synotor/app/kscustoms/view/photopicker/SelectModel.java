package com.synotor.app.kscustoms.view.photopicker;

/**
 * Picker selection mode. toString() gives the decimal code that PhotoPickerIntent stores under
 * "select_count_mode" and PhotoPickerActivity reads back: 0 single, 1 multiple.
 */
public enum SelectModel {
    SINGLE(0), MULTI(1);

    private final int code;

    SelectModel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
