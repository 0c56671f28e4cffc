package com.dormetix.baobao.event;

/**
 * Posted after a successful login; type tells which flow finished.
 */
public class BBRegisterEvent {
    private final int type;

    public BBRegisterEvent(int type) {
        this.type = type;
    }
}
