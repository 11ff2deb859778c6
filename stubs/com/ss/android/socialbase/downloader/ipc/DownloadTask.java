// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.DownloadTask (not in the sources):
// a download task's listener handed across processes. Only what IDownloadService uses: the binder and Stub.asInterface, which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DownloadTask extends IInterface {
    abstract class Stub extends Binder implements DownloadTask {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.DownloadTask";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DownloadTask asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof DownloadTask ? (DownloadTask) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
