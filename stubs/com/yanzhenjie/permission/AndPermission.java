// Stand-in for AndPermission (com.yanzhenjie.permission) AndPermission: runtime permission requests through the Android permission
// API, and the check whether a denied permission was denied for good ("don't ask again").
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private AndPermission() {
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    /** True when some permission is denied and the system will no longer ask for it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, String... deniedPermissions) {
        return hasAlwaysDeniedPermission(activity, Arrays.asList(deniedPermissions));
    }
}
