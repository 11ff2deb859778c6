/*
 * Event object whose only data is the public tag string given to its constructor.
 */
package com.welnetec.clearpro.entity;

public class CleanNotifyVideoInfoEvent implements BaseEvent {
    public CleanNotifyVideoInfoEvent(String tag) {
        this.tag = tag;
    }

    public String tag;
}
