package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * One tile of a menu grid. Built in code or parsed by Gson from inline JSON whose keys are these
 * field names. parentBackground is a drawable id; 0 means no background.
 */
public class ApplyTable implements Serializable {

    private String id;
    private String name;
    private String type;
    private boolean fixed;
    private int index;
    private String imgRes;
    private int state;
    private int parentBackground;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getImgRes() {
        return imgRes;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getParentBackground() {
        return parentBackground;
    }

    public void setParentBackground(int parentBackground) {
        this.parentBackground = parentBackground;
    }
}
