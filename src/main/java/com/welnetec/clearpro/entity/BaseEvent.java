package com.welnetec.clearpro.entity;

/**
 * Marks the objects the app posts on its event bus.
 */
public interface BaseEvent {
}
