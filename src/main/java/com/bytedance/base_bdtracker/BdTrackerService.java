/*
 * Defines a Binder interface with two calls, one returning a device id string and one returning an
 * enabled flag, plus the Stub and Proxy2 pair that carries them between processes. A service
 * subclasses Stub and implements both methods, and onTransact unpacks each request and calls them.
 * Clients call asInterface, which returns the local object when the binder holds one and otherwise
 * wraps the binder in Proxy2. Proxy2 packs each call into Parcels with the same descriptor token
 * and transaction code. Both sides must agree on that descriptor string and on the codes 1 and 2.
 */
package com.bytedance.base_bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface BdTrackerService extends IInterface {

    abstract class Stub extends Binder implements BdTrackerService {

        /**
         * Returns null for a null binder. A local interface is returned only when it already
         * implements BdTrackerService; any other binder gets a new proxy.
         */
        public static BdTrackerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iInterface != null && (iInterface instanceof BdTrackerService)) {
                return (BdTrackerService) iInterface;
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 and 2 must match the numbers Proxy2 passes to transact. Any other code is
            // handed to Binder's own handling.
            switch (code) {
                case 1:
                    // enforceInterface throws a SecurityException when the caller's token differs
                    // from this descriptor, so the method is never reached on a mismatch.
                    data.enforceInterface(StringDecoder.decode(""));
                    String did = getDeviceId();
                    // The status is written before the value because the proxy calls readException
                    // before it reads the result.
                    reply.writeNoException();
                    reply.writeString(did);
                    return true;
                case 2:
                    data.enforceInterface(StringDecoder.decode(""));
                    boolean enabled = isTrackingEnabled();
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0, and the proxy treats any nonzero int
                    // as true.
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                // INTERFACE_TRANSACTION is the system's descriptor query, so the reply holds only
                // the descriptor and nothing is read from data.
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(StringDecoder.decode(""));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy2 implements BdTrackerService {
            private IBinder remote;

            Proxy2(IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingEnabled() throws RemoteException {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getDeviceId() throws RemoteException;

    boolean isTrackingEnabled() throws RemoteException;
}
