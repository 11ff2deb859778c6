/*
 * Event object that carries a tag string and one OnelevelGarbageInfo in public fields set by the
 * constructor.
 */
package com.welnetec.clearpro.entity;

public class OnelevelGarbageInfoEvent implements BaseEvent{

    public String tag;
    public OnelevelGarbageInfo info;

    public OnelevelGarbageInfoEvent(String tag, OnelevelGarbageInfo info){
        this.tag = tag;
        this.info = info;
    }
}
