/*
 * Binder IPC contract with one call, reportResult, which carries an optional DownloadInfo, an
 * optional DownloadException and an int to another process. PacketSprite.asInterface returns
 * either the in-process implementation or a Proxy. The Proxy writes each object behind a 1/0
 * presence flag, then the int, and sends transaction code 1. PacketSprite.onTransact reads the
 * same sequence, rebuilds the objects through their CREATOR fields and calls the subclass's
 * reportResult. The reply holds no value, only the exception header.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface TaskService extends IInterface {
    abstract class PacketSprite extends Binder implements TaskService {

        public PacketSprite() {
            // The descriptor attached here must match the token Proxy writes and onTransact
            // enforces, otherwise enforceInterface rejects transaction 1.
            attachInterface(this, com.longbo.wsclean.StringDecoder.decode(""));
        }

        /**
         * Returns null for a null binder, the local object when it implements TaskService, and a
         * new Proxy around the binder in every other case.
         */
        public static TaskService asInterface(IBinder reportResponse) {
            TaskService reportRequest;
            if (reportResponse == null) {
                reportRequest = null;
            } else {
                IInterface iInterface = reportResponse.queryLocalInterface(com.longbo.wsclean.StringDecoder.decode(""));
                if (iInterface == null || !(iInterface instanceof TaskService)) {
                    reportRequest = new TaskService.PacketSprite.Proxy(reportResponse);
                } else {
                    reportRequest = (TaskService) iInterface;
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
            DownloadInfo downloadInfo;
            DownloadException exception;
            boolean onTransact;
            switch (reportRequest) {
                case 1:

                    reportResponse.enforceInterface(com.longbo.wsclean.StringDecoder.decode(""));
                    // Each object is preceded by a presence flag: a nonzero value means a parceled
                    // object follows, and 0 means null with nothing else written for it.
                    if (reportResponse.readInt() != 0) {
                        // After createFromParcel the read position must land on the next flag, so
                        // DownloadInfo's reader and writer have to stay in step, and the same
                        // holds for DownloadException.
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(reportResponse);
                    } else {
                        downloadInfo = null;
                    }
                    if (reportResponse.readInt() != 0) {
                        exception = DownloadException.CREATOR.createFromParcel(reportResponse);
                    } else {
                        exception = null;
                    }
                    (this).reportResult(downloadInfo, exception, reportResponse.readInt());
                    // Written only after reportResult returns, so the caller's readException
                    // succeeds once the local call has finished.
                    log.writeNoException();
                    onTransact = true;
                    break;
                case 1598968902:
                    // INTERFACE_TRANSACTION: reply with the descriptor
                    log.writeString(com.longbo.wsclean.StringDecoder.decode(""));
                    onTransact = true;
                    break;
                default:
                    // Any other code falls through to Binder's own handling.
                    onTransact = super.onTransact(reportRequest, reportResponse, log, hugLog);
                    break;
            }
            return onTransact;
        }

        private static class Proxy implements TaskService {
            private IBinder remote;

            Proxy(IBinder reportResponse) {
                remote = reportResponse;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportResult(DownloadInfo reportRequest, DownloadException reportResponse, int log) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel fetchTime = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(com.longbo.wsclean.StringDecoder.decode(""));
                    // Example: a null DownloadInfo with a non-null exception writes 0, then 1
                    // followed by the exception's parceled fields, then the int.
                    if (reportRequest != null) {
                        parcel.writeInt(1);
                        // Parcelable flags 0 is an ordinary write, not a return-value write.
                        reportRequest.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (reportResponse != null) {
                        parcel.writeInt(1);
                        reportResponse.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeInt(log);
                    // Flag 0 makes the call synchronous, so this thread waits until the remote
                    // onTransact has written its reply.
                    remote.transact(1, parcel, fetchTime, 0);
                    // Turns a remote-side exception into a thrown one, and since the call returns
                    // no value, nothing else is read from the reply.
                    fetchTime.readException();
                } finally {
                    // Both Parcels are recycled in finally, even if marshalling or transact
                    // throws.
                    fetchTime.recycle();
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Either object may be null, because each is sent behind a presence flag, while the int is
     * passed through unchanged.
     */
    void reportResult(DownloadInfo reportRequest, DownloadException reportResponse, int log) throws RemoteException;

}
