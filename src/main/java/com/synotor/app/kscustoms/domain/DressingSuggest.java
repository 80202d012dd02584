/*
 * Holds one advice item: a title plus the zs and des texts, all as plain strings.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * One living-index hint of a weather reply (CityData.dress): its title and advice.
 */
public class DressingSuggest implements Serializable {

    private String title;
    private String zs;
    private String des;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
