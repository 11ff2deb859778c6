// Stand-in for the Pangle SDK's AIDL permission callback com.bytedance.sdk.openadsdk.ICommonPermissionListener
// (generated code, not in the sources); its Stub serves callers in this process.
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommonPermissionListener extends IInterface {
    void onGranted() throws RemoteException;

    void onDenied(String permission) throws RemoteException;

    /**
     * Lacking an onTransact override, calls from other processes never reach these methods, unlike
     * generated AIDL stubs.
     */
    abstract class Stub extends Binder implements ICommonPermissionListener {
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.ICommonPermissionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
