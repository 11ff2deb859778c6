package com.taobao.accs.internal;

import android.content.Context;

/** Stand-in for the ACCS service implementation whose owner's context the keep-alive task uses. */
class ServiceImplTask {

    final Owner owner;

    ServiceImplTask(Context context) {
        this.owner = new Owner(context);
    }

    static final class Owner {
        final Context context;

        Owner(Context context) {
            this.context = context;
        }
    }
}
