/*
 * Serializable carrier for two RecordRef lists plus one boolean; the lists start null and are
 * stored without copying.
 */
package com.dalveno.generic.model;

import java.io.Serializable;
import java.util.List;

public class RecordRefBundle implements Serializable {
    private List<RecordRef> primaryList;
    private List<RecordRef> secondaryList;
    /**
     * Primitive, so it is false until setFlag is called and can never be null.
     */
    private boolean flag;

    public List<RecordRef> getPrimaryList() {
        return primaryList;
    }

    public List<RecordRef> getSecondaryList() {
        return secondaryList;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setPrimaryList(List<RecordRef> primaryList) {
        this.primaryList = primaryList;
    }

    public void setSecondaryList(List<RecordRef> secondaryList) {
        this.secondaryList = secondaryList;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
