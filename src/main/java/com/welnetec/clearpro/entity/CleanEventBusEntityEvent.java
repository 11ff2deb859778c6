/*
 * Event that pairs a tag with a CleanEventBusEntity payload. Both fields are public, mutable and
 * may be null.
 */
package com.welnetec.clearpro.entity;

public class CleanEventBusEntityEvent implements BaseEvent{
    public String tag;
    public CleanEventBusEntity node;
    public CleanEventBusEntityEvent(String tag, CleanEventBusEntity node){
        this.tag=tag;
        this.node=node;
    }
}
