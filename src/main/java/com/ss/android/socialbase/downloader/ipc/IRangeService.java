/*
 * Defines a Binder contract with one call, queryRange, which sends a start and end value plus an
 * IWorkerService object and gets a boolean back. PacketSprite, the receiving side, reads two longs
 * and a strong binder in that order, turns the binder into an IWorkerService and calls the
 * abstract queryRange. Proxy writes the same three fields in the same order, transacts
 * synchronously and reads the result as an int. asInterface returns the local stub when the binder
 * belongs to this process, or else a Proxy.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public  interface IRangeService extends IInterface {
    abstract class PacketSprite extends Binder implements IRangeService {
        public PacketSprite() {
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Same lookup as in IDownloadService: null stays null, a local stub is returned as is, and
         * any other binder is wrapped in a Proxy.
         */
        public static IRangeService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
                return (IRangeService) (localInterface != null && localInterface instanceof IRangeService ? (IRangeService) localInterface : new Proxy(iBinder));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                case 1:
                    data.enforceInterface(StringDecoder.decode(""));
                    long start = data.readLong();
                    long end = data.readLong();
                    // The strong binder sent by Proxy is passed through
                    // IWorkerService.PacketSprite.asInterface, so queryRange receives an interface
                    // rather than a raw binder.
                    IWorkerService worker = IWorkerService.PacketSprite.asInterface(data.readStrongBinder());
                    boolean result = this.queryRange(start, end, worker);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                case 1598968902:
                    reply.writeString(StringDecoder.decode(""));
                    break;
                default:
                    // Unknown codes store Binder's own result in handled, which is then returned.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IRangeService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean queryRange(long start, long end, IWorkerService worker) throws RemoteException {
                boolean success = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeLong(start);
                    data.writeLong(end);
                    IBinder binder;
                    // A null worker is sent as a null binder, so asBinder is never called on null.
                    if (worker != null) {
                        binder = worker.asBinder();
                    } else {
                        binder = null;
                    }

                    data.writeStrongBinder(binder);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // A reply int of 0 gives false, and any other value gives success, which is
                    // true. For example, a stub whose queryRange returns false writes 0.
                    result = reply.readInt() != 0 ? success : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    boolean queryRange(long start, long end, IWorkerService worker) throws RemoteException;
}
