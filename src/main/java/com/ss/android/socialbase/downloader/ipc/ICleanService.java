/*
 * Binder interface through which a client hands an ICleanListener to a service and learns whether
 * registration succeeded. asInterface returns the local object for a same-process binder and
 * otherwise a Proxy; the Proxy writes the listener's binder into a Parcel, and onTransact on the
 * service side turns it back into an ICleanListener via ICleanListener.PacketSprite.asInterface
 * before calling registerListener. The listener the service receives can therefore be a Proxy, so
 * its calls back into the client cross processes.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface ICleanService extends IInterface {
    // Binder stub and client-side proxy
    abstract class PacketSprite extends Binder implements ICleanService {

        private static class Proxy implements ICleanService {
            private IBinder remote;
            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean registerListener(ICleanListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // A null listener is sent as a null binder; on the service side asInterface
                    // then yields null, so registerListener must cope with null.
                    data.writeStrongBinder((listener != null ? listener.asBinder() : null));
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The stub encodes the result as 1 or 0, and any non-zero value counts as
                    // success.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        public PacketSprite() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static ICleanService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface(StringDecoder.decode(""));
            return (iInterface != null && iInterface instanceof ICleanService) ?
                    (ICleanService)iInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                case INTERFACE_TRANSACTION: reply.writeString(StringDecoder.decode("")); result = true; break;
                case 1:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Rebuilds the listener from the strong binder so the service can call back
                    // into the client's process.
                    boolean success = this.registerListener(ICleanListener.PacketSprite.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    result = true;
                    break;
                // Codes other than 1 and the interface query are left to Binder's default
                // handling.
                default: result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }
    }

    boolean registerListener(ICleanListener listener) throws RemoteException;
}
