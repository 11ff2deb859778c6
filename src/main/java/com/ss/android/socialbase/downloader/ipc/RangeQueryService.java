/*
 * Binder IPC contract with a single call, queryBytes, which takes two ints and returns a long.
 * Callers pass an IBinder to PacketSprite.asInterface. It returns the in-process implementation
 * when the binder holds one, or otherwise a Proxy that marshals both ints into a Parcel and sends
 * transaction code 1. On the serving side, PacketSprite.onTransact reads the ints in the same
 * order, calls the concrete subclass's queryBytes and writes the long into the reply.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RangeQueryService extends IInterface {
    abstract class PacketSprite extends Binder implements RangeQueryService {

        /**
         * Registering this object under the descriptor lets queryLocalInterface on the same binder
         * hand it back, so in-process callers skip marshalling.
         */
        public PacketSprite() {
            attachInterface(this, com.longbo.wsclean.StringDecoder.decode(""));
        }

        /**
         * A null binder yields null, and a local object of another type falls back to a Proxy
         * rather than a failing cast.
         */
        public static RangeQueryService asInterface(IBinder reportResponse) {
            RangeQueryService reportRequest;
            if (reportResponse == null) {
                reportRequest = null;
            } else {
                IInterface iInterface = reportResponse.queryLocalInterface(com.longbo.wsclean.StringDecoder.decode(""));
                if (iInterface == null || !(iInterface instanceof RangeQueryService)) {
                    reportRequest = new RangeQueryService.PacketSprite.Proxy(reportResponse);
                } else {
                    reportRequest = (RangeQueryService) iInterface;
                }
            }
            return reportRequest;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int reportRequest, Parcel reportResponse, Parcel log, int hugLog) throws RemoteException {
            boolean onTransact;

            switch (reportRequest) {
                case 1:
                    reportResponse.enforceInterface(com.longbo.wsclean.StringDecoder.decode(""));
                    // Java evaluates the two readInt calls left to right, so the first int read
                    // becomes the first argument, matching the order Proxy.queryBytes writes them.
                    long reportResponseLocal = this.queryBytes(reportResponse.readInt(), reportResponse.readInt());
                    // The no-exception header must come before the long because the proxy calls
                    // readException before readLong.
                    log.writeNoException();
                    log.writeLong(reportResponseLocal);
                    onTransact = true;
                    break;
                case 1598968902:
                    // INTERFACE_TRANSACTION: reply with the descriptor
                    log.writeString(com.longbo.wsclean.StringDecoder.decode(""));
                    onTransact = true;
                    break;
                default:
                    // Codes this class does not handle are left to Binder's own handling.
                    onTransact = super.onTransact(reportRequest, reportResponse, log, hugLog);
            }
            return onTransact;
        }

        private static class Proxy implements RangeQueryService {

            private IBinder remote;

            Proxy(IBinder reportResponse) {
                remote = reportResponse;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long queryBytes(int reportRequest, int reportResponse) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel fetchTime = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(com.longbo.wsclean.StringDecoder.decode(""));
                    parcel.writeInt(reportRequest);
                    parcel.writeInt(reportResponse);
                    // Flag 0 makes this a blocking two-way call, so the reply Parcel is filled by
                    // the time transact returns.
                    remote.transact(1, parcel, fetchTime, 0);
                    // If the remote side recorded an exception in the reply, it is rethrown here
                    // and the long is never read.
                    fetchTime.readException();
                    return fetchTime.readLong();
                } finally {
                    // Recycled in finally so both Parcels go back to the pool even when transact
                    // or reading throws.
                    fetchTime.recycle();
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Implemented by PacketSprite subclasses on the serving side and by Proxy for remote callers.
     */
    long queryBytes(int reportRequest, int reportResponse) throws RemoteException;

}
