/*
 * Binder interface for handing a list of paths to another process and asking it whether anything
 * is pending. Callers wrap an IBinder with PacketSprite.asInterface, which returns the local
 * object for a same-process binder and otherwise a Proxy that marshals each call into a Parcel. On
 * the receiving side, a PacketSprite subclass implements both methods, and onTransact unpacks each
 * Parcel and dispatches by transaction code. Both sides write and check the same decoded
 * descriptor, and codes 1 and 2 must match between Proxy and onTransact.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

import java.util.List;

public interface ICleanListener extends IInterface {
    void notifyPaths(List<String> paths) throws RemoteException;
    boolean hasPending() throws RemoteException;

    // Stub implementation
    abstract class PacketSprite extends Binder implements ICleanListener {

        private static class Proxy implements ICleanListener {
            private IBinder remote;
            Proxy(IBinder remote) { this.remote = remote; }

            @Override
            public IBinder asBinder() { return remote; }

            @Override
            public void notifyPaths(List<String> paths) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token written here is checked by enforceInterface on the receiving side,
                    // so both must use the same decoded descriptor or the call is rejected.
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeStringList(paths);
                    remote.transact(1, data, reply, 0);	// Transaction code 1 (first method)
                    // Rethrows on this side any exception that the remote implementation recorded
                    // in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasPending() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    remote.transact(2, data, reply, 0);	// Transaction code 2 (second method)
                    reply.readException();
                    // The boolean travels as an int: the stub writes 1 or 0, and any non-zero
                    // value reads as true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Registering this object under the descriptor is what lets queryLocalInterface find it,
         * so same-process callers skip the Proxy.
         */
        public PacketSprite() { attachInterface(this, StringDecoder.decode("")); }

        public static ICleanListener asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface(StringDecoder.decode(""));
            return (iInterface != null && iInterface instanceof ICleanListener) ?
                    (ICleanListener)iInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(StringDecoder.decode(""));
                    result = true;
                    break;
                // Reads the list in the same position that Proxy.notifyPaths wrote it with
                // writeStringList.
                case 1:	// Handle notifyPaths (first method)
                    data.enforceInterface(StringDecoder.decode(""));
                    this.notifyPaths(data.createStringArrayList());
                    reply.writeNoException();
                    result = true;	// Return true explicitly
                    break;
                case 2:	// Handle hasPending (second method)
                    data.enforceInterface(StringDecoder.decode(""));
                    boolean hasPending = this.hasPending();
                    reply.writeNoException();
                    reply.writeInt(hasPending ? 1 : 0);
                    result = true;
                    break;
                default:
                    // Unknown codes, including ones a newer client might send, fall through to
                    // Binder's default handling.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }
    }
}
