// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.ICacheService (not in the sources):
// a task's cache service handed across processes. Only what chunk.PacketSprite uses: the binder and Stub.asInterface, which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ICacheService extends IInterface {
    abstract class Stub extends Binder implements ICacheService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.ICacheService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICacheService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof ICacheService ? (ICacheService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
