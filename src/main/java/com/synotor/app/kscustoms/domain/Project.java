/*
 * Holds one honour entry, a name and an introduction, and serves as the data for one row of
 * ProjectAdapter.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * An honour entry of MainHonorActivity: its title and text.
 */
public class Project implements Serializable {

    private String projectName;
    private String projectIntroduction;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectIntroduction() {
        return projectIntroduction;
    }

    public void setProjectIntroduction(String projectIntroduction) {
        this.projectIntroduction = projectIntroduction;
    }
}
