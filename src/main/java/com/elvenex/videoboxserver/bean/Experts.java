package com.elvenex.videoboxserver.bean;

/**
 * One callable user from /api/loadExpertList. check is the selection state of the member picker,
 * kept on the client only.
 */
public class Experts {
    private String uid;
    private String name;
    private transient boolean check;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
