// Stand-in for the download-API permission callback com.ss.android.download.api.config.PermissionCallback (the
// sources also import it as download.api.permission.PermissionCallback).
package com.ss.android.download.api.config;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
