package com.baidu.mobads.event;

import com.baidu.mobads.openad.c.Event;

/** Stand-in for the Baidu SDK ad slot event: a named step of a slot's life (loaded, started, stopped). */
public class AdEvent extends Event {

    public AdEvent(String type) {
        super(type);
    }
}
