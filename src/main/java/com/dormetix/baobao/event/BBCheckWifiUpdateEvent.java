/*
 * Event object carrying one mutable flag, isUpdate, set at construction and readable or changeable
 * through its accessors.
 */
package com.dormetix.baobao.event;

public class BBCheckWifiUpdateEvent {
    public BBCheckWifiUpdateEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
