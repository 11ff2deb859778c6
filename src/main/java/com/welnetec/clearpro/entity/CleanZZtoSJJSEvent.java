/*
 * Carries only the public tag given to the constructor, and the field stays writable after
 * posting.
 */
package com.welnetec.clearpro.entity;

/**
 * Event of the app's event bus, told apart by its tag.
 */
public class CleanZZtoSJJSEvent implements BaseEvent {
    public String tag;

    public CleanZZtoSJJSEvent(String tag) {
        this.tag = tag;
    }
}
