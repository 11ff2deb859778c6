/*
 * Binder interface that asks another process for a Uri matching a path and MIME type. asInterface
 * returns the local implementation when the binder is in the same process and otherwise a Proxy
 * that writes both strings into a Parcel and sends transaction code 1. onTransact reads the
 * strings in the same order, calls queryUri, and writes the result back with a presence flag so
 * that a null Uri can be returned. The Proxy and the stub must agree on the descriptor, the code
 * and this reply layout.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface IUriProvider extends IInterface {
    Uri queryUri(String path, String mimeType) throws RemoteException;

    // Stub implementation
    abstract class PacketSprite extends Binder implements IUriProvider {

        private static class Proxy implements IUriProvider {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Uri queryUri(String path, String mimeType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Uri result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(path);
                    data.writeString(mimeType);
                    // A blocking call; the reply is filled in before transact returns.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // A flag of 0 means the implementation returned null, so no Uri follows;
                    // anything else means a Uri comes next in the reply.
                    if (reply.readInt() != 0) {
                        result = Uri.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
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

        public static IUriProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(StringDecoder.decode(""));
                // Falls back to a Proxy when no local object is registered under the descriptor,
                // i.e. the binder belongs to another process.
                return (iInterface != null && iInterface instanceof IUriProvider) ?
                        (IUriProvider)iInterface : new IUriProvider.PacketSprite.Proxy(binder);
            }
        }

        @Override public IBinder asBinder() { return this; }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            Uri uri2;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(StringDecoder.decode(""));
                    result = true;
                    break;
                case 1:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Arguments are read as path then MIME type, matching the order in which
                    // Proxy.queryUri wrote them.
                    uri2 = this.queryUri(data.readString(), data.readString());
                    reply.writeNoException();
                    if (uri2 != null) {
                        reply.writeInt(1);
                        // Writes the flag 1 and then the Uri, which Proxy.queryUri reads with
                        // Uri.CREATOR; flag value 1 is PARCELABLE_WRITE_RETURN_VALUE, marking this
                        // as a return value.
                        uri2.writeToParcel(reply, 1);
                    } else {
                        // Writing 0 with nothing after it lets the client return null without
                        // reading a Uri.
                        reply.writeInt(0);
                    }

                    result = true;
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }
    }
}
