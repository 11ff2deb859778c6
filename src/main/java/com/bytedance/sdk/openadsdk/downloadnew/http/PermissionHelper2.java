/*
 * Handles runtime permissions for the download component through three a() overloads. The first
 * either finishes at once through the callback or requests the permissions via
 * PermissionRequester, then forwards each result to the callback and to StatsReporter. The second
 * ignores request results. The third checks a single permission with PermissionChecker, falling
 * back to the application context when none is given.
 */
package com.bytedance.sdk.openadsdk.downloadnew.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.permission.PermissionChecker;
import com.bytedance.sdk.openadsdk.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.utils.PermissionRequester;
import com.ss.android.downloadlib.rom.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467;

import java.lang.ref.WeakReference;

/**
 * 权限检查类
 */
public class PermissionHelper2 implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 {

    private final WeakReference<Context> contextRef;

    /**
     * @param context 上下文
     */
    public PermissionHelper2(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void a(Activity activity, final String[] permissions, final u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467 callback) {
        // On API 23 and above, when the value returned for this activity is below 23, the
        // callback's no-argument method runs at once and nothing is requested.
        if (Build.VERSION.SDK_INT >= 23 && u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb.喽堗秷喽堗秷喽堗秷喽堗秷((Context) activity) < 23) {
            if (callback != null) {
                callback.喽堗秷喽堗秷喽堗秷喽堗秷();
            }
        } else if (permissions != null && permissions.length > 0) {
            // 以对象与各权限的 hashCode 之和作为本次请求的标识
            long flag = 1L * this.hashCode();
            String[] permissionsArray = permissions;
            int length = permissionsArray.length;
            for (int index = 0; index < length; ++index) {
                String permission = permissionsArray[index];
                // A null element in permissions throws a NullPointerException here.
                flag += permission.hashCode();
            }
            PermissionRequester.request(String.valueOf(flag), permissions, new PermissionRequester.Callback() {
                @Override
                public void onGranted() {
                    if (callback != null) {
                        callback.喽堗秷喽堗秷喽堗秷喽堗秷();
                    }
                    // Reporting happens after the callback. A grant reports the whole array as
                    // true, while a denial reports only the denied permission as false.
                    StatsReporter.getInstance().reportWithFlag(true, permissions);
                }
                @Override
                public void onDenied(String permission) {
                    if (callback != null) {
                        callback.喽堗秷喽堗秷喽堗秷喽堗秷(permission);
                    }
                    StatsReporter.getInstance().reportWithFlag(false, new String[]{permission});
                }
            });
        } else if (callback != null) {
            callback.喽堗秷喽堗秷喽堗秷喽堗秷();
        }
    }

    /**
     * Does nothing; outcomes reach callers only through the PermissionRequester callback
     * registered above.
     */
    @Override
    public void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean a(Context context, String permission) {
        // A null context is replaced by the application context, so the check still runs.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        return PermissionChecker.getInstance().hasPermission(context, permission);
    }
}
