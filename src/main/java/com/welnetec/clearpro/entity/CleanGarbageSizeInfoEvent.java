/*
 * Event that pairs a tag with a CleanGarbageSizeInfo. Both public fields may be null.
 */
package com.welnetec.clearpro.entity;

public class CleanGarbageSizeInfoEvent implements  BaseEvent{
    public String tag;
    public CleanGarbageSizeInfo info;
    public CleanGarbageSizeInfoEvent(String tag, CleanGarbageSizeInfo info){
        this.tag=tag;
        this.info=info;
    }
}
