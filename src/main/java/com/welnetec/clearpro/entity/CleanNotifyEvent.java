/*
 * Event object carrying a tag string and an int type, both public fields set by the constructor.
 */
package com.welnetec.clearpro.entity;

public class CleanNotifyEvent  implements BaseEvent {
    public String tag;
    public int type;

    public CleanNotifyEvent(String tag, int type) {
        this.tag = tag;
        this.type = type;

    }
}
