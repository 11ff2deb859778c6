// Stand-in for the Pangle SDK's AIDL download callback com.bytedance.sdk.openadsdk.ITTAppDownloadListener
// (generated code, not in the sources); its Stub serves callers in this process.
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITTAppDownloadListener extends IInterface {
    void onIdle() throws RemoteException;

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) throws RemoteException;

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) throws RemoteException;

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) throws RemoteException;

    void onDownloadFinished(long totalBytes, String fileName, String appName) throws RemoteException;

    void onInstalled(String fileName, String appName) throws RemoteException;

    /**
     * No onTransact is overridden here, so download events sent from another process never reach
     * these methods, unlike AIDL-generated stubs, which decode and dispatch each call.
     */
    abstract class Stub extends Binder implements ITTAppDownloadListener {
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.ITTAppDownloadListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
