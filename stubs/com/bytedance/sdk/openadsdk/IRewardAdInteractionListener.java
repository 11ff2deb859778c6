// Stand-in for the Pangle SDK's AIDL rewarded-video callback com.bytedance.sdk.openadsdk.IRewardAdInteractionListener
// (generated code, not in the sources); its Stub serves callers in this process.
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRewardAdInteractionListener extends IInterface {
    void onDestroy() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdVideoBarClick() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onVideoError() throws RemoteException;

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) throws RemoteException;

    void onSkippedVideo() throws RemoteException;

    /**
     * No onTransact is overridden, so calls arriving from other processes never reach these
     * methods, unlike AIDL-generated stubs, which decode and dispatch them.
     */
    abstract class Stub extends Binder implements IRewardAdInteractionListener {
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.IRewardAdInteractionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
