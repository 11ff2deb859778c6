/*
 * Event whose only data is the tag given at construction.
 */
package com.welnetec.clearpro.entity;

/**
 * 负责EventBus的消息发送
 */
public class CleanLoginEvent implements BaseEvent{
    public String tag;

    public CleanLoginEvent(String tag) {
        this.tag = tag;
    }
}
