/*
 * Holds one public tag field, set by the only constructor.
 */
package com.welnetec.clearpro.entity;

/**
 * Event of the app's event bus, told apart by its tag.
 */
public class FragmentJumpEvent implements BaseEvent {
    public String tag;

    public FragmentJumpEvent(String tag) {
        this.tag = tag;
    }
}
