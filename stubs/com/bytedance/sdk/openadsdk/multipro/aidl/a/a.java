// Stand-in for the Pangle SDK's listener-manager base com.bytedance.sdk.openadsdk.multipro.aidl.a.a (an obfuscated
// name, not in the sources): every call does nothing until a subclass (b, d, e, f) takes it over.
package com.bytedance.sdk.openadsdk.multipro.aidl.a;

import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.ICommonPermissionListener;
import com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener;
import com.bytedance.sdk.openadsdk.IListenerManager;
import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;
import com.bytedance.sdk.openadsdk.ITTAppDownloadListener;

public class a extends IListenerManager.Stub {
    @Override
    public void registerTTAppDownloadListener(ITTAppDownloadListener listener) throws RemoteException {
    }

    @Override
    public void executeAppDownloadCallback(String action, long totalBytes, long currBytes, String fileName,
                                           String appName) throws RemoteException {
    }

    @Override
    public void registerPermissionListener(String permissionId, ICommonPermissionListener listener)
            throws RemoteException {
    }

    @Override
    public void broadcastPermissionListener(String permissionId, String deniedPermission) throws RemoteException {
    }

    @Override
    public void registerFullVideoListener(String codeId, IFullScreenVideoAdInteractionListener listener)
            throws RemoteException {
    }

    @Override
    public void executeFullVideoCallback(String codeId, String action) throws RemoteException {
    }

    @Override
    public void registerRewardVideoListener(String codeId, IRewardAdInteractionListener listener)
            throws RemoteException {
    }

    @Override
    public void executeRewardVideoCallback(String codeId, String action, boolean rewardVerify, int rewardAmount,
                                           String rewardName) throws RemoteException {
    }
}
