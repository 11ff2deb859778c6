/*
 * Defines a Binder callback through which another party reports a status string and a running
 * flag. Stub is the receiving side: a subclass implements onStatusChanged, and onTransact unpacks
 * each incoming parcel and passes it on. Only one custom transaction code is handled.
 */
package com.welnetec.clearpro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

/**
 * 服务回调接口
 */
public interface IServiceCallback extends IInterface {

    void onStatusChanged(String status, boolean isRunning) throws RemoteException;

    /**
     * Binder实现的抽象基类
     */
    abstract class Stub extends android.os.Binder implements IServiceCallback {
        private static final String DESCRIPTOR = StringDecoder.decode("");

        public Stub() {
            // Registers this object as the local implementation for the given descriptor, so
            // queryLocalInterface can return it directly instead of a proxy.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query so the caller can check which interface
                // this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                // The parcel must hold the interface token, then a string, then an int, in that
                // order; any nonzero int means true, so a written 1 gives isRunning true.
                case FIRST_CALL_TRANSACTION:
                    // Throws SecurityException if the token in the parcel does not match
                    // DESCRIPTOR, so the fields below are never read.
                    data.enforceInterface(DESCRIPTOR);
                    String status = data.readString();
                    boolean isRunning = data.readInt() != 0;
                    onStatusChanged(status, isRunning);
                    reply.writeNoException();
                    return true;

                default:
                    // Any other code is left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
