// Stand-in for AndPermission (com.yanzhenjie.permission) Options: picks the kind of request (runtime permissions).
package com.yanzhenjie.permission;

import android.app.Activity;

public class Options {
    private final Activity activity;

    Options(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest runtime() {
        return new PermissionRequest(activity);
    }
}
