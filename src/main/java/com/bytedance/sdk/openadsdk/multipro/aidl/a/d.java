/*
 * Routes permission-request results to remote ICommonPermissionListener callbacks keyed by
 * permission id, through one process-wide instance. registerPermissionListener stores a callback
 * list per id, and broadcastPermissionListener removes that entry and delivers a one-time granted
 * or denied result to it.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.a;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.ICommonPermissionListener;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

/**
 * 权限请求回调
 */
public class d extends com.bytedance.sdk.openadsdk.multipro.aidl.a.a {
    private static volatile d b;

    /**
     * Permission id to callback list; an entry lives from its registration until its single
     * broadcast.
     */
    private static HashMap<String, RemoteCallbackList<ICommonPermissionListener>> a = new HashMap<>();

    public static d a() {
        if (b == null)
            synchronized (d.class) {
                if (b == null)
                    b = new d();
            }
        return b;
    }

    @Override
    public void registerPermissionListener(String permissionId, ICommonPermissionListener iCommonPermissionListener) throws RemoteException {
        // A null listener is ignored and leaves any earlier entry for the id in place; a non-null
        // one replaces it, so a repeated id keeps only the latest listener.
        if (iCommonPermissionListener != null) {
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            RemoteCallbackList<ICommonPermissionListener> remoteCallbackList = new RemoteCallbackList<>();
            remoteCallbackList.register(iCommonPermissionListener);
            a.put(permissionId, remoteCallbackList);
        }
    }

    @Override
    public void broadcastPermissionListener(String permissionId, String deniedPermission) throws RemoteException {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + permissionId + StringDecoder.decode("") + deniedPermission);
        // Removing the entry makes the result one-shot: a second broadcast for the same id, or one
        // for an unknown id, gets null and does nothing.
        RemoteCallbackList<ICommonPermissionListener> remoteCallbackList = a.remove(permissionId);
        if (remoteCallbackList != null) {
            int n = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < n; i++) {
                ICommonPermissionListener iCommonPermissionListener = remoteCallbackList.getBroadcastItem(i);
                if (iCommonPermissionListener != null) {
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + permissionId + StringDecoder.decode("") + deniedPermission);
                    // A null deniedPermission means granted; any non-null value is passed to
                    // onDenied.
                    if (deniedPermission == null) {
                        iCommonPermissionListener.onGranted();
                    } else {
                        iCommonPermissionListener.onDenied(deniedPermission);
                    }
                }
            }
            remoteCallbackList.finishBroadcast();
            // The list has already left the map and cannot be reached again, so its callbacks are
            // released here.
            remoteCallbackList.kill();
        }
    }
}
