package com.baidu.mobads.openad.interfaces.event;

/** Stand-in for the Baidu SDK event listener. */
public interface IOAdEventListener {
    void run(IOAdEvent event);
}
