/*
 * Plain message with one public tag field and no BaseEvent interface.
 */
package com.welnetec.clearpro.entity;

/**
 * EventBus message sent when a screen sends the user to grant permissions; the tag says which.
 */
public class EventToPermissionEvent {

    public String tag;

    public EventToPermissionEvent(String tag) {
        this.tag = tag;
    }
}
