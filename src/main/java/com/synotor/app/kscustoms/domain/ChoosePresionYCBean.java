/*
 * Holds a reply that carries a list of experts. Each expert is a nested ListBean with an id, a
 * name and a selection flag.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Reply row of BaseProjectPersonGetList: the experts of a subject under "list".
 */
public class ChoosePresionYCBean implements Serializable {

    /**
     * Null when the reply carries no "list" value, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One expert row. checked is UI selection state, not reply data, and starts false.
     */
    public static class ListBean implements Serializable {

        private String PERSON_ID;
        private String PERSON_NAME;
        private boolean checked;

        public String getPERSON_ID() {
            return PERSON_ID;
        }

        public void setPERSON_ID(String PERSON_ID) {
            this.PERSON_ID = PERSON_ID;
        }

        public String getPERSON_NAME() {
            return PERSON_NAME;
        }

        public void setPERSON_NAME(String PERSON_NAME) {
            this.PERSON_NAME = PERSON_NAME;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
