/*
 * Contract for supplying a request code and permissions, then receiving success or failure.
 */
package com.welnetec.chargclock.utils;

public interface PermissionInterface {
    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
