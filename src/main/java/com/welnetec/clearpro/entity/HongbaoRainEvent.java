/*
 * Plain message with one public tag field, set in the constructor.
 */
package com.welnetec.clearpro.entity;

/**
 * EventBus message asking the main screen for a red-packet rain; the tag says who asked.
 */
public class HongbaoRainEvent {

    public String tag;

    public HongbaoRainEvent(String tag) {
        this.tag = tag;
    }
}
