/*
 * Binder IPC contract exposing one yes/no query, isReady. PacketSprite.asInterface gives callers
 * either the in-process implementation or a Proxy. The Proxy sends transaction code 1 carrying
 * only the interface token and reads back an int. The serving PacketSprite.onTransact checks the
 * token, calls the subclass's isReady, and encodes the answer as 1 or 0 after the no-exception
 * header.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RunStatusService extends IInterface {
    abstract class PacketSprite extends Binder implements RunStatusService {

        /**
         * Attaching the descriptor here lets asInterface in the same process find this object and
         * return it directly instead of wrapping it.
         */
        public PacketSprite() {
            attachInterface(this, com.longbo.wsclean.StringDecoder.decode(""));
        }

        /**
         * A null binder gives null, and a binder whose local interface is missing or of another
         * type is wrapped in a Proxy.
         */
        public static RunStatusService asInterface(IBinder reportResponse) {
            RunStatusService reportRequest;
            if (reportResponse == null) {
                reportRequest = null;
            } else {
                IInterface iInterface = reportResponse.queryLocalInterface(com.longbo.wsclean.StringDecoder.decode(""));
                if (iInterface == null || !(iInterface instanceof RunStatusService)) {
                    reportRequest = new Proxy(reportResponse);
                } else {
                    reportRequest = (RunStatusService) iInterface;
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
            boolean isReady;
            // Starts true so the handled codes need not set it, and only the default branch can
            // change it.
            boolean onTransact = true;
            switch (reportRequest) {
                case 1:

                    reportResponse.enforceInterface(com.longbo.wsclean.StringDecoder.decode(""));
                    isReady = this.isReady();
                    log.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, which
                    // Proxy.isReady decodes.
                    log.writeInt(isReady ? 1 : 0);
                    break;
                case 1598968902:
                    // INTERFACE_TRANSACTION: reply with the descriptor
                    log.writeString(com.longbo.wsclean.StringDecoder.decode(""));
                    break;
                default:
                    onTransact = super.onTransact(reportRequest, reportResponse, log, hugLog);
                    break;
            }
            return onTransact;
        }

        private static class Proxy implements RunStatusService {

            private IBinder remote;

            Proxy(IBinder reportResponse) {
                remote = reportResponse;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isReady() throws RemoteException {
                // Defaults to true, and only a reply int of exactly 0 turns it false, so any
                // nonzero value such as 2 still counts as ready.
                boolean bool = true;
                Parcel parcel = Parcel.obtain();
                Parcel fetchTime = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(com.longbo.wsclean.StringDecoder.decode(""));
                    remote.transact(1, parcel, fetchTime, 0);
                    // If the reply carries an exception it is thrown here, so the method exits
                    // without returning the default true.
                    fetchTime.readException();
                    int ready = fetchTime.readInt();
                    if (ready == 0) {
                        bool = false;
                    }
                } finally {
                    // Recycled in finally so both Parcels return to the pool on every path,
                    // including a thrown exception.
                    fetchTime.recycle();
                    parcel.recycle();
                }

                return bool;
            }
        }
    }

    /**
     * Answered by the serving subclass, while remote callers reach it through Proxy.
     */
    boolean isReady() throws RemoteException;

}
