package com.baidu.mobads.openad.component;

import android.content.Context;

/** Stand-in for the Baidu SDK base of parts that work with a context. */
public class ContextComponent {

    protected final Context activityContext;

    public ContextComponent(Context context) {
        this.activityContext = context;
    }
}
