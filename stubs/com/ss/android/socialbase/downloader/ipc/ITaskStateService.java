// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.ITaskStateService (not in the sources):
// a download's chunk state service handed across processes. Only what IDownloadService uses: the binder and Stub.asInterface, which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ITaskStateService extends IInterface {
    abstract class Stub extends Binder implements ITaskStateService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.ITaskStateService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITaskStateService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof ITaskStateService ? (ITaskStateService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
