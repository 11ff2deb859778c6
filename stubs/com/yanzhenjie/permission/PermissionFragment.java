// Stand-in for AndPermission (com.yanzhenjie.permission) request host: a view-less fragment that asks the system for permissions
// and runs the callback when the user has answered.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public class PermissionFragment extends Fragment {
    private static final String TAG = "AndPermissionRequest";
    private static final int REQUEST_CODE = 0x7a1;
    private String[] permissions;
    private Runnable onResult;

    static void request(Activity activity, String[] permissions, Runnable onResult) {
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.onResult = onResult;
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (permissions != null) {
            requestPermissions(permissions, REQUEST_CODE);
            permissions = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Runnable callback = onResult;
        onResult = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
