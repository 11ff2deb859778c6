// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.IProgressService (not in the sources):
// the progress service handed across processes. Only what IDownloadService uses: the binder and Stub.asInterface, which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IProgressService extends IInterface {
    abstract class Stub extends Binder implements IProgressService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.IProgressService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProgressService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof IProgressService ? (IProgressService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
