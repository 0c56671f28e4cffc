/*
 * Event object carrying one qualified flag, set at construction and changeable later through
 * setQualified.
 */
package com.dormetix.baobao.event;

public class BBQualifyEvent {
    private boolean qualified;

    public BBQualifyEvent(boolean qualified) {
        this.qualified = qualified;
    }

    public boolean isQualified() {
        return qualified;
    }

    public void setQualified(boolean qualified) {
        this.qualified = qualified;
    }
}
