// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.IWorkerService (not in
// the sources): the worker IRangeService is handed. Only what IRangeService uses: the binder and
// PacketSprite.asInterface (the sources' name for the Stub), which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IWorkerService extends IInterface {
    abstract class PacketSprite extends Binder implements IWorkerService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.IWorkerService";

        public PacketSprite() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWorkerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof IWorkerService ? (IWorkerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
