/*
 * Event with no data; only its type carries meaning to whoever receives it.
 */
package com.dormetix.baobao.event;

public class BBTokenEvent {
    public BBTokenEvent() {
    }
}
