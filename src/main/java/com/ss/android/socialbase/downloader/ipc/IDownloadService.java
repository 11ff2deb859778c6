/*
 * Defines a Binder contract for a download service with three calls: enqueue a task, switch an
 * enabled flag, and read a version string. PacketSprite is the receiving side: onTransact verifies
 * the interface token, unpacks arguments for each transaction code and calls the abstract methods,
 * then writes the result into the reply. Callers use asInterface, which hands back the stub itself
 * inside the same process, or a Proxy that packs the same arguments in the same order and sends
 * them with transact. The codes and the order of fields written by Proxy and read by onTransact
 * must match exactly, or arguments land in the wrong parameters.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface IDownloadService extends IInterface {
    abstract class PacketSprite extends Binder implements IDownloadService {
        public PacketSprite() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it in the same process; the same descriptor is written as the token by Proxy
            // and checked by enforceInterface.
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * A null binder gives null. If the binder belongs to a local stub, its own object is
         * returned and calls run directly; otherwise a Proxy wraps it and every call crosses the
         * process boundary.
         */
        public static IDownloadService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            return (IDownloadService) (localInterface != null && localInterface instanceof IDownloadService ? (IDownloadService) localInterface : new Proxy(iBinder));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            DownloadInfo info;
            String version;
            boolean result;
            // Transaction codes mirror Proxy: 1 is enqueueTask, 2 is setEnabled and 3 is
            // getVersion; each case checks the token before reading any argument.
            switch (code) {
                case 1:
                    data.enforceInterface(StringDecoder.decode(""));
                    int id = data.readInt();
                    info = null;
                    // A leading int marks whether a DownloadInfo follows: 0 means null, and any
                    // other value means the object was written right after it, as
                    // Proxy.enqueueTask does with 1 or 0.
                    if (data.readInt() != 0) {
                        info = (DownloadInfo) DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    // Java evaluates arguments left to right, so the first readString fills first
                    // and the second fills second, matching the order Proxy writes them.
                    this.enqueueTask(id, info, data.readString(), data.readString());
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Booleans travel as ints, where 0 is false and any other value is true.
                    result = this.setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                case 3:
                    data.enforceInterface(StringDecoder.decode(""));
                    version = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    break;
                // This is Binder.INTERFACE_TRANSACTION, the query for the interface descriptor; it
                // is answered without a token check or an exception header.
                case 1598968902:
                    reply.writeString(StringDecoder.decode(""));
                    break;
                default:
                    // Unrecognized codes return the result of Binder's own handling directly.
                    result = super.onTransact(code, data, reply, flags);
                    return result;
            }

            return handled;
        }

        /**
         * Client side of the contract. Each call takes two pooled parcels, writes the token and
         * arguments, then transacts synchronously with flags 0. readException rethrows an
         * exception raised on the remote side before any result is read. The finally block returns
         * both parcels to the pool even when the call throws.
         */
        private static class Proxy implements IDownloadService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void enqueueTask(int id, DownloadInfo info, String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(id);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeString(first);
                    data.writeString(second);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String version;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    version = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return version;
            }

            @Override
            public boolean setEnabled(boolean enabled) throws RemoteException {
                boolean flag = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // For example, enabled=false sets flag to false, so 0 is written; the stub
                    // reads 0 as false.
                    if (!enabled) {
                        flag = false;
                    }

                    data.writeInt(flag ? 1 : 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The parameter is overwritten with the remote reply, so the method returns
                    // what the service reported, not what was requested.
                    enabled = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return enabled;
            }
        }
    }

    void enqueueTask(int id, DownloadInfo info, String first, String second) throws RemoteException;

    String getVersion() throws RemoteException;

    boolean setEnabled(boolean enabled) throws RemoteException;
}
