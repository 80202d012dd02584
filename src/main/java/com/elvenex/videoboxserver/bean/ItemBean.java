package com.elvenex.videoboxserver.bean;

/**
 * A video slot of the meeting screen: its position in the layout, the id of its fragment container
 * and its type ("1" video loaded, "0" slot only).
 */
public class ItemBean {
    private int layoutId;
    private int index;
    private String type;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ItemBean{layoutId=" + layoutId + ", index=" + index + ", type='" + type + "'}";
    }
}
