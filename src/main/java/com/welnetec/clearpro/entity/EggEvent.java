/*
 * Holds nothing but the tag passed to its constructor.
 */
package com.welnetec.clearpro.entity;

/**
 * Event of the app's event bus, told apart by its tag.
 */
public class EggEvent implements BaseEvent {
    public String tag;

    public EggEvent(String tag) {
        this.tag = tag;
    }
}
