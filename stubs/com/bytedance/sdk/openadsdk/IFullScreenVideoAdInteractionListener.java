// Stand-in for the Pangle SDK's AIDL full-screen video callback
// com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener (generated code, not in the sources).
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFullScreenVideoAdInteractionListener extends IInterface {
    void onDestroy() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdVideoBarClick() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onSkippedVideo() throws RemoteException;

    /**
     * With no onTransact override, calls from other processes never reach these methods, unlike
     * AIDL-generated stubs, which decode them.
     */
    abstract class Stub extends Binder implements IFullScreenVideoAdInteractionListener {
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
