// Stand-in for the Pangle SDK's AIDL listener hub com.bytedance.sdk.openadsdk.IListenerManager (generated code, not
// in the sources). Its Stub answers asInterface for binders of this process; no cross-process proxy is kept.
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IListenerManager extends IInterface {
    void registerTTAppDownloadListener(ITTAppDownloadListener listener) throws RemoteException;

    void executeAppDownloadCallback(String action, long totalBytes, long currBytes, String fileName, String appName)
            throws RemoteException;

    void registerPermissionListener(String permissionId, ICommonPermissionListener listener) throws RemoteException;

    void broadcastPermissionListener(String permissionId, String deniedPermission) throws RemoteException;

    void registerFullVideoListener(String codeId, IFullScreenVideoAdInteractionListener listener) throws RemoteException;

    void executeFullVideoCallback(String codeId, String action) throws RemoteException;

    void registerRewardVideoListener(String codeId, IRewardAdInteractionListener listener) throws RemoteException;

    void executeRewardVideoCallback(String codeId, String action, boolean rewardVerify, int rewardAmount,
                                    String rewardName) throws RemoteException;

    abstract class Stub extends Binder implements IListenerManager {
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.IListenerManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IListenerManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface here, so the result is null,
            // unlike AIDL-generated code, which wraps such a binder in a Proxy that forwards each
            // call across processes.
            return local instanceof IListenerManager ? (IListenerManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
