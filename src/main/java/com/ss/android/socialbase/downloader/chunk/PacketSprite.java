/*
 * Defines a Binder IPC interface whose calls return a parcelled DownloadInfo, an int, or binders
 * for other service interfaces, and supplies both ends of the transport. Stub runs in the serving
 * process: onTransact maps each transaction code from 1 to 14 to one interface method, checks the
 * interface token, calls the method and writes its result into the reply. Proxy runs in the
 * calling process: each method writes the same token and its int arguments, transacts with the
 * matching code, then reads the reply fields in the order Stub wrote them. asInterface chooses
 * between the two. Code numbers and field order must stay identical on both sides, or replies are
 * misread.
 */
package com.ss.android.socialbase.downloader.chunk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.ipc.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.ICacheService;
import com.ss.android.socialbase.downloader.ipc.ICleanService;
import com.ss.android.socialbase.downloader.ipc.IByteCounter;
import com.ss.android.socialbase.downloader.ipc.IDownloadService;
import com.ss.android.socialbase.downloader.ipc.IRangeService;
import com.ss.android.socialbase.downloader.ipc.ITaskStateService;
import com.ss.android.socialbase.downloader.ipc.IUriProvider;
import com.ss.android.socialbase.downloader.ipc.RangeQueryService;
import com.ss.android.socialbase.downloader.ipc.RunStatusService;
import com.ss.android.socialbase.downloader.ipc.TaskService;

/**
 * Each abstract method below is one remote call, and the order of the Stub switch cases is what
 * fixes its transaction code.
 */
public interface PacketSprite extends IInterface {

    /**
     * Base class for the serving side: a subclass implements the fourteen methods, and incoming
     * transactions reach them through onTransact.
     */
    public static abstract class Stub extends Binder implements PacketSprite  {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on this binder
            // return it, which is how asInterface detects a same-process caller.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Entry point for clients: turns a raw binder received from bindService or from another
         * call into a usable PacketSprite.
         */
        public static PacketSprite asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy around nothing.
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(""));
                // A local object found under the descriptor is returned as is, so calls are plain
                // Java calls with no parceling. Otherwise a Proxy wraps the binder and every call
                // becomes a transact. The instanceof test also rejects a null lookup result.
                return (PacketSprite)(localInterface != null && localInterface instanceof PacketSprite?(PacketSprite)localInterface:new Proxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder, so it returns itself; Proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Stays true for every listed code; only the default branch lets Binder decide for
            // codes this switch does not know.
            boolean handled = true;
            switch(code) {
                case 1:
                    // Reads the token Proxy wrote with writeInterfaceToken and throws
                    // SecurityException if it differs, so a parcel built for another interface is
                    // rejected before any method runs.
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo downloadInfo = this.getDownloadInfo();
                    // The status comes first because Proxy calls readException before reading any
                    // payload; if getDownloadInfo throws, this line is never reached.
                    reply.writeNoException();
                    // A presence flag precedes the object: 1 then the parcelled DownloadInfo, or 0
                    // alone for null. Proxy reads this flag to decide whether to call the CREATOR.
                    if(downloadInfo != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as a return value rather than an argument.
                        downloadInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return handled;
                case 2:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Interface results travel as binders, not copies: the reply carries a
                    // reference the caller can transact on.
                    IByteCounter byteCounter = this.getByteCounter();
                    reply.writeNoException();
                    IBinder byteCounterBinder;
                    if(byteCounter != null) {
                        IBinder binder = byteCounter.asBinder();
                        byteCounterBinder = binder;
                    } else {
                        byteCounterBinder = null;
                    }

                    // writeStrongBinder accepts null, so a missing counter reaches the caller as a
                    // null binder with no separate flag.
                    reply.writeStrongBinder(byteCounterBinder);
                    return handled;
                case 3:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The single int argument is read right after the token, matching the order in
                    // Proxy.getValue.
                    int value = this.getValue(data.readInt());
                    reply.writeNoException();
                    // The int result follows the status directly, with no presence flag.
                    reply.writeInt(value);
                    return handled;
                case 4:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Java evaluates arguments left to right, so the first readInt becomes first
                    // and the second becomes second, matching Proxy's write order. For example,
                    // Proxy writing 3 then 7 arrives here as getDownloadTask(3, 7).
                    DownloadTask pairTask = this.getDownloadTask(data.readInt(), data.readInt());
                    reply.writeNoException();
                    IBinder pairTaskBinder;
                    if(pairTask != null) {
                        IBinder binder = pairTask.asBinder();
                        pairTaskBinder = binder;
                    } else {
                        pairTaskBinder = null;
                    }

                    reply.writeStrongBinder(pairTaskBinder);
                    return handled;
                case 5:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The one int is the id sent by Proxy.findDownloadTask.
                    DownloadTask foundTask = this.findDownloadTask(data.readInt());
                    reply.writeNoException();
                    IBinder foundTaskBinder;
                    if(foundTask != null) {
                        IBinder binder = foundTask.asBinder();
                        foundTaskBinder = binder;
                    } else {
                        foundTaskBinder = null;
                    }

                    reply.writeStrongBinder(foundTaskBinder);
                    return handled;
                case 6:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Cases 6 to 14 share one shape: token check, no arguments, status, then the
                    // service's binder or null.
                    IDownloadService downloadService = this.getDownloadService();
                    reply.writeNoException();
                    IBinder downloadServiceBinder;
                    if(downloadService != null) {
                        IBinder binder = downloadService.asBinder();
                        downloadServiceBinder = binder;
                    } else {
                        downloadServiceBinder = null;
                    }

                    reply.writeStrongBinder(downloadServiceBinder);
                    return handled;
                case 7:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 7 belongs to getTaskStateService; it must equal the code used in
                    // Proxy.getTaskStateService.
                    ITaskStateService taskStateService = this.getTaskStateService();
                    reply.writeNoException();
                    IBinder taskStateServiceBinder;
                    if(taskStateService != null) {
                        IBinder binder = taskStateService.asBinder();
                        taskStateServiceBinder = binder;
                    } else {
                        taskStateServiceBinder = null;
                    }

                    reply.writeStrongBinder(taskStateServiceBinder);
                    return handled;
                case 8:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 8 is getRunStatusService; its null case follows the same null-binder
                    // rule as code 2.
                    RunStatusService runStatusService = this.getRunStatusService();
                    reply.writeNoException();
                    IBinder runStatusServiceBinder;
                    if(runStatusService != null) {
                        IBinder binder = runStatusService.asBinder();
                        runStatusServiceBinder = binder;
                    } else {
                        runStatusServiceBinder = null;
                    }

                    reply.writeStrongBinder(runStatusServiceBinder);
                    return handled;
                case 9:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 9 is getTaskService.
                    TaskService taskService = this.getTaskService();
                    reply.writeNoException();
                    IBinder taskServiceBinder;
                    if(taskService != null) {
                        IBinder binder = taskService.asBinder();
                        taskServiceBinder = binder;
                    } else {
                        taskServiceBinder = null;
                    }

                    reply.writeStrongBinder(taskServiceBinder);
                    return handled;
                case 10:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 10 is getCleanService.
                    ICleanService cleanService = this.getCleanService();
                    reply.writeNoException();
                    IBinder cleanServiceBinder;
                    if(cleanService != null) {
                        IBinder binder = cleanService.asBinder();
                        cleanServiceBinder = binder;
                    } else {
                        cleanServiceBinder = null;
                    }

                    reply.writeStrongBinder(cleanServiceBinder);
                    return handled;
                case 11:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 11 is getRangeQueryService.
                    RangeQueryService rangeQueryService = this.getRangeQueryService();
                    reply.writeNoException();
                    IBinder rangeQueryServiceBinder;
                    if(rangeQueryService != null) {
                        IBinder binder = rangeQueryService.asBinder();
                        rangeQueryServiceBinder = binder;
                    } else {
                        rangeQueryServiceBinder = null;
                    }

                    reply.writeStrongBinder(rangeQueryServiceBinder);
                    return handled;
                case 12:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 12 is getRangeService.
                    IRangeService rangeService = this.getRangeService();
                    reply.writeNoException();
                    IBinder rangeServiceBinder;
                    if(rangeService != null) {
                        IBinder binder = rangeService.asBinder();
                        rangeServiceBinder = binder;
                    } else {
                        rangeServiceBinder = null;
                    }

                    reply.writeStrongBinder(rangeServiceBinder);
                    return handled;
                case 13:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 13 is getCacheService.
                    ICacheService cacheService = this.getCacheService();
                    reply.writeNoException();
                    IBinder cacheServiceBinder;
                    if(cacheService != null) {
                        IBinder binder = cacheService.asBinder();
                        cacheServiceBinder = binder;
                    } else {
                        cacheServiceBinder = null;
                    }

                    reply.writeStrongBinder(cacheServiceBinder);
                    return handled;
                case 14:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Code 14 is getUriProvider, the last code; a new method would need code 15
                    // here and in Proxy.
                    IUriProvider uriProvider = this.getUriProvider();
                    reply.writeNoException();
                    IBinder uriProviderBinder;
                    if(uriProvider != null) {
                        IBinder binder = uriProvider.asBinder();
                        uriProviderBinder = binder;
                    } else {
                        uriProviderBinder = null;
                    }

                    reply.writeStrongBinder(uriProviderBinder);
                    return handled;
                // This value is IBinder.INTERFACE_TRANSACTION. There is no token check because the
                // caller sends this code precisely to learn the descriptor.
                case 1598968902:
                    // interface transaction: reply with the descriptor
                    reply.writeString(StringDecoder.decode(""));
                    return handled;
                default:
                    // Unknown codes go to Binder, which also covers its other built-in
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PacketSprite {
            /**
             * The binder for the serving Stub, set once at construction; every transact goes
             * through it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy onward sends the
                // original service reference.
                return this.remote;
            }

            @Override
            public DownloadInfo getDownloadInfo() throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DownloadInfo result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flags 0 make a blocking two-way call; the reply is filled before transact
                    // returns.
                    this.remote.transact(1, data, reply, 0);
                    // Reads the status written by writeNoException, or rethrows the exception the
                    // serving side reported, before any payload is read.
                    reply.readException();
                    // Reads the presence flag from case 1; a nonzero flag means a DownloadInfo
                    // follows in the reply.
                    if(reply.readInt() != 0) {
                        DownloadInfo info = (DownloadInfo)DownloadInfo.CREATOR.createFromParcel(reply);
                        result = info;
                        // Returning inside try still runs finally, so the reply is recycled only
                        // after createFromParcel has read everything it needs.
                        return result;
                    }

                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IByteCounter getByteCounter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IByteCounter result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Wraps the returned binder through IByteCounter's own asInterface, which
                    // yields a local object or a proxy in turn.
                    result = IByteCounter.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int getValue(int key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    // The token goes first; case 3's enforceInterface checks it before reading the
                    // key.
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // The key follows the token, where case 3 reads it.
                    data.writeInt(key);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public DownloadTask getDownloadTask(int first, int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DownloadTask result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // first is written before second; case 4 reads them in the same order, so
                    // swapping these lines would swap the arguments on the serving side.
                    data.writeInt(first);
                    data.writeInt(second);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = DownloadTask.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public DownloadTask findDownloadTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DownloadTask result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // The id is the only argument for code 5.
                    data.writeInt(id);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // Both DownloadTask methods convert the reply binder the same way, through
                    // DownloadTask.Stub.asInterface.
                    result = DownloadTask.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IDownloadService getDownloadService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IDownloadService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // The returned binder is converted through the asInterface of the type the
                    // method declares.
                    result = IDownloadService.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ITaskStateService getTaskStateService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ITaskStateService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    // Code 7 here must match case 7 in onTransact, or the serving side would run a
                    // different method.
                    result = ITaskStateService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public RunStatusService getRunStatusService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                RunStatusService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 8.
                    result = RunStatusService.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public TaskService getTaskService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                TaskService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 9.
                    result = TaskService.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ICleanService getCleanService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ICleanService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 10.
                    result = ICleanService.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public RangeQueryService getRangeQueryService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                RangeQueryService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 11.
                    result = RangeQueryService.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IRangeService getRangeService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IRangeService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 12.
                    result = IRangeService.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ICacheService getCacheService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ICacheService result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 13.
                    result = ICacheService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IUriProvider getUriProvider() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IUriProvider result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    // Reads the binder written by case 14, the last code in the switch.
                    result = IUriProvider.PacketSprite.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    /**
     * Transaction 1; a null result reaches the caller as a 0 flag, and Proxy returns null for it.
     */
    DownloadInfo getDownloadInfo() throws RemoteException;

    /**
     * Transaction 2; the counter is returned as a live interface, not a snapshot.
     */
    IByteCounter getByteCounter() throws RemoteException;

    /**
     * Transaction 3; the key is sent and the int result returned as is.
     */
    int getValue(int key) throws RemoteException;

    /**
     * Transaction 4; both ints are sent in declaration order.
     */
    DownloadTask getDownloadTask(int first, int second) throws RemoteException;

    /**
     * Transaction 5.
     */
    DownloadTask findDownloadTask(int id) throws RemoteException;

    /**
     * Transactions 6 to 14 take no arguments and each return one service interface or null.
     */
    IDownloadService getDownloadService() throws RemoteException;

    ITaskStateService getTaskStateService() throws RemoteException;

    RunStatusService getRunStatusService() throws RemoteException;

    TaskService getTaskService() throws RemoteException;

    ICleanService getCleanService() throws RemoteException;

    RangeQueryService getRangeQueryService() throws RemoteException;

    IRangeService getRangeService() throws RemoteException;

    ICacheService getCacheService() throws RemoteException;

    /**
     * Transaction 14.
     */
    IUriProvider getUriProvider() throws RemoteException;
}
