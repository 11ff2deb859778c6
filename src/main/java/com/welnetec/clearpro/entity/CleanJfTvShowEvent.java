/*
 * Event whose only data is the public tag passed to the constructor.
 */
package com.welnetec.clearpro.entity;

/**
 * 功能描述：显示积分
 */
public class CleanJfTvShowEvent implements BaseEvent {
    public String tag;

    public CleanJfTvShowEvent(String tag) {
        this.tag = tag;
    }
}
