// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.IFileService (not in the sources):
// a download's file service handed across processes. Only what IDownloadService uses: the binder and Stub.asInterface, which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IFileService extends IInterface {
    abstract class Stub extends Binder implements IFileService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.IFileService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFileService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof IFileService ? (IFileService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
