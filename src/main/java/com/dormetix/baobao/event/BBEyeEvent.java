package com.dormetix.baobao.event;

/**
 * Posted when the store's "eye" toggle (show or hide commission) changes; lists redraw on it.
 */
public class BBEyeEvent {
    private final boolean selected;

    public BBEyeEvent(boolean selected) {
        this.selected = selected;
    }
}
