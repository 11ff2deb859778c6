// Stand-in for AndPermission (com.yanzhenjie.permission) runtime PermissionRequest: asks for the permissions not yet granted
// (showing the rationale first where the system suggests one), then reports granted or denied.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    private final Activity activity;
    private String[] permissions = new String[0];
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        final List<String> missing = deniedOf(Arrays.asList(permissions));
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dispatch();
            return;
        }
        List<String> explain = new ArrayList<>();
        for (String permission : missing) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                explain.add(permission);
            }
        }
        if (rationale != null && !explain.isEmpty()) {
            rationale.showRationale(activity, explain, new RequestExecutor() {
                @Override
                public void execute() {
                    request(missing);
                }

                @Override
                public void cancel() {
                    dispatch();
                }
            });
        } else {
            request(missing);
        }
    }

    private void request(List<String> missing) {
        PermissionFragment.request(activity, missing.toArray(new String[0]), new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    /** Reports the current state: onGranted when all are granted, else onDenied with the ones still denied. */
    private void dispatch() {
        List<String> deniedList = deniedOf(Arrays.asList(permissions));
        if (deniedList.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }

    private List<String> deniedOf(List<String> list) {
        List<String> result = new ArrayList<>();
        for (String permission : list) {
            if (activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result;
    }
}
