// Stand-in for the download engine's AIDL interface com.ss.android.socialbase.downloader.ipc.IByteCounter (not in the sources):
// a task's byte counter handed across processes. Only what chunk.PacketSprite uses: the binder and Stub.asInterface, which hands back a local object only.
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IByteCounter extends IInterface {
    abstract class Stub extends Binder implements IByteCounter {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.ipc.IByteCounter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IByteCounter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null in this stub, unlike AIDL-generated code, which wraps it
            // in a Proxy.
            return local instanceof IByteCounter ? (IByteCounter) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
