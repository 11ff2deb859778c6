package com.baidu.mobads.openad.interfaces.event;

import java.util.HashMap;

/** Stand-in for the Baidu SDK event interface that {@code openad.c.Event} implements. */
public interface IOAdEvent {
    String getType();

    int getCode();

    HashMap<String, Object> getData();

    void setTarget(Object target);

    Object getTarget();

    String getMessage();
}
