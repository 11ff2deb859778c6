/*
 * Defines the Binder contract for a download service together with both ends of it. Proxy2 turns
 * each interface call into a Parcel and sends it with transact under a fixed integer code.
 * Stub.onTransact reads that code, reads the arguments back in the same order, calls the local
 * implementation and writes the result back. Stub.asInterface chooses between them: it returns the
 * local object when the binder was created in this process and a Proxy2 otherwise. Every call
 * except showNotification and setNotificationEnabled waits for a reply and rethrows any exception
 * the service recorded. The codes and argument order are the whole wire format, so a change on one
 * side must be made on the other too.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadSegment;
import com.ss.android.socialbase.downloader.chunk.PacketSprite;
import com.ss.android.socialbase.downloader.ipc.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.IFileService;
import com.ss.android.socialbase.downloader.ipc.IProgressService;
import com.ss.android.socialbase.downloader.ipc.ITaskStateService;
import com.ss.android.socialbase.downloader.ipc.IUriProvider;

import java.util.List;

/**
 * Each method crosses processes under its own transaction code, and each can throw RemoteException
 * when the binder call fails, for example when the hosting process has died. Int and boolean
 * parameters travel as 32-bit ints and long ones as 64-bit values.
 */
public interface IDownloadService extends IInterface
{
    /**
     * Sent as code 49 with one int. The reply holds a binder, or null when the service returned
     * null, and the caller side wraps it as an IUriProvider.
     */
    IUriProvider getDownloadFileService(int i) throws RemoteException;

    /**
     * Code 47. The reply is a binder that the caller wraps as an ITaskStateService; it is null
     * when the service returned none.
     */
    ITaskStateService getChunkService(int i) throws RemoteException;

    /**
     * Code 40. The answer crosses as an int, 1 for true and 0 for false.
     */
    boolean isTaskRunning(int i) throws RemoteException;

    /**
     * Code 36. It has no result, but the caller still waits for the reply, so exceptions raised by
     * the service surface here.
     */
    void resumeTask(int i) throws RemoteException;

    /**
     * Code 46. Returns the service's IFileService as a binder, or null when the service has none.
     */
    IFileService getFileService(int i) throws RemoteException;

    /**
     * Code 35. The boolean result is encoded as an int.
     */
    boolean isPaused(int i) throws RemoteException;

    /**
     * Code 29. Blocks until the service's pauseTask has returned.
     */
    void pauseTask(int i) throws RemoteException;

    /**
     * Code 28. The boolean result is encoded as an int.
     */
    boolean isTaskPending(int i) throws RemoteException;

    /**
     * Code 32. The int is passed through unchanged, so its meaning is whatever the service
     * implementation returns.
     */
    int getTaskStatus(int i) throws RemoteException;

    /**
     * Code 10. The boolean result is encoded as an int.
     */
    boolean hasTask(int i) throws RemoteException;

    /**
     * Code 8. This is the only method whose result crosses as a long.
     */
    long getTaskSize(int i) throws RemoteException;

    /**
     * Code 6. One int argument and no result.
     */
    void deleteTask(int i) throws RemoteException;

    /**
     * Code 9. The int result crosses unchanged.
     */
    int getTaskProgress(int i) throws RemoteException;

    /**
     * Code 27. The result crosses as a typed list of DownloadInfo, and each element is rebuilt
     * through DownloadInfo.CREATOR on the caller side.
     */
    List<DownloadInfo> getTasksByName(String s) throws RemoteException;

    /**
     * Code 41. No arguments and no result.
     */
    void clearAll() throws RemoteException;

    /**
     * Code 5. One int argument and no result.
     */
    void restartTask(int i) throws RemoteException;

    /**
     * Code 14. Both strings are written in parameter order. A null result crosses as a 0 marker
     * with no object after it.
     */
    DownloadInfo getTaskByPath(String first, String second) throws RemoteException;

    /**
     * Code 16. The reply holds a typed list of DownloadInfo.
     */
    List<DownloadInfo> getTasksByUrl(String s) throws RemoteException;

    /**
     * Code 3. One int argument and no result.
     */
    void removeTask(int i) throws RemoteException;

    /**
     * Code 22. The DownloadTask goes across as a binder, so the service receives a handle it can
     * call back into rather than a copy.
     */
    void startTask(int i, int j, DownloadTask downloadTask, int k, boolean flag) throws RemoteException;

    /**
     * Code 43. Across processes the service works on segments rebuilt from the parcel. In the same
     * process, asInterface hands out the Stub itself and the caller's list is passed directly.
     */
    void addSegments(int i, List<DownloadSegment> list) throws RemoteException;

    /**
     * Code 26. No arguments; the boolean result comes back as an int.
     */
    boolean hasActiveTasks() throws RemoteException;

    /**
     * Code 34. The DownloadInfo is flattened into the parcel after a presence marker, and the
     * boolean result returns as an int.
     */
    boolean addTask(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Code 13. Two strings go out in order and the int result is passed through.
     */
    int getTaskIdByUrl(String first, String second) throws RemoteException;

    /**
     * Code 15. The reply holds a typed list of DownloadInfo.
     */
    List<DownloadInfo> getTasksByPath(String s) throws RemoteException;

    /**
     * Code 7. No arguments and no result.
     */
    void cancelAll() throws RemoteException;

    /**
     * Code 2. One int argument and no result.
     */
    void cancelTask(int i) throws RemoteException;

    /**
     * Code 45. Two ints are written and read in parameter order.
     */
    void updateStatus(int i, int j) throws RemoteException;

    /**
     * Code 39. The four ints go over the wire in parameter order. Swapping two arguments on either
     * side would hand them to the wrong parameters without any error.
     */
    void updateProgress(int i, int j, int k, int l) throws RemoteException;

    /**
     * Code 38. Three ints followed by one long.
     */
    void updateSize(int i, int j, int k, long value) throws RemoteException;

    /**
     * Code 37. Two ints followed by one long.
     */
    void updateBytes(int i, int j, long value) throws RemoteException;

    /**
     * Code 21. It has the same wire layout as startTask and is told apart only by its code; from
     * the caller's side it is still a blocking call.
     */
    void startTaskAsync(int i, int j, DownloadTask downloadTask, int k, boolean flag) throws RemoteException;

    /**
     * Code 24, sent one-way. The caller does not wait, gets no reply and sees no exception thrown
     * by the service.
     */
    void showNotification(int i, Notification notification) throws RemoteException;

    /**
     * Code 48. An int, then the IFileService as a binder the service can call back into.
     */
    void setServiceCallback(int i, IFileService fileService) throws RemoteException;

    /**
     * Code 42. Same layout as addSegments, told apart only by its code.
     */
    void setChunks(int i, List<DownloadSegment> list) throws RemoteException;

    /**
     * Code 31. The flag crosses as 1 or 0 after the int.
     */
    void setWifiOnly(int i, boolean flag) throws RemoteException;

    /**
     * Code 33. The segment follows a presence marker, where 0 means null.
     */
    void saveChunk(DownloadSegment downloadSegment) throws RemoteException;

    /**
     * Code 1. The callback crosses as a binder, which is null when the caller passes null.
     */
    void registerCallback(PacketSprite callback) throws RemoteException;

    /**
     * Code 44. The progress service crosses as a binder.
     */
    void setProgressService(IProgressService progressService) throws RemoteException;

    /**
     * Code 18. The strings travel as a string list, and a null list arrives as null on the service
     * side.
     */
    void removeTasks(List<String> list) throws RemoteException;

    /**
     * Code 25. It is one-way like showNotification, so the caller never learns whether the service
     * applied the setting.
     */
    void setNotificationEnabled(boolean flag) throws RemoteException;

    /**
     * Code 23. A DownloadInfo with a presence marker goes in, and the boolean comes back as an
     * int.
     */
    boolean tryResume(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Code 17. The reply holds a typed list of DownloadInfo.
     */
    List<DownloadInfo> getTasksByDir(String s) throws RemoteException;

    /**
     * Code 30. No arguments; the boolean result comes back as an int.
     */
    boolean isIdle() throws RemoteException;

    /**
     * Code 4. The boolean result comes back as an int.
     */
    boolean isTaskSupported(int i) throws RemoteException;

    /**
     * Code 20. One int argument and no result.
     */
    void pauseAll(int i) throws RemoteException;

    /**
     * Code 12. The segments come back as a typed list rebuilt through DownloadSegment.CREATOR.
     */
    List<DownloadSegment> getChunks(int i) throws RemoteException;

    /**
     * Code 11. A null result crosses as a 0 marker and reaches the caller as null.
     */
    DownloadInfo getTaskById(int i) throws RemoteException;

    /**
     * Code 19. One int argument and no result.
     */
    void clearTasks(int i) throws RemoteException;

    /**
     * Base class for the service side: a concrete subclass supplies the method bodies, and
     * onTransact turns incoming transactions into calls on them. Calls from other processes arrive
     * on the binder thread pool, so implementations may run concurrently. Same-process callers
     * that got the Stub from asInterface call it directly on their own thread.
     */
    public static abstract class Stub extends Binder implements IDownloadService
    {
        /**
         * Caller-side implementation used when the binder lives in another process. It holds
         * nothing but the remote binder. Each method obtains a data Parcel and a reply Parcel,
         * writes the interface token and the arguments, transacts, and recycles both parcels in
         * finally whether or not transact throws.
         */
        private static class Proxy2 implements IDownloadService
        {
            /**
             * Binder of the service-side Stub; every call in this class goes through its transact.
             */
            private IBinder mRemote;
            
            /**
             * Only asInterface creates this class, and it returns early for a null binder, so the
             * stored binder is non-null.
             */
            Proxy2(final IBinder mRemote) {
                super();
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                // Returns the remote binder itself, so when this proxy is passed on through
                // writeStrongBinder the receiver gets the original service object rather than a
                // wrapper.
                return this.mRemote;
            }
            
            @Override
            public void startTaskAsync(final int i, final int j, final DownloadTask downloadTask, final int k, final boolean flag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                // Booleans cross as ints: 0 stays for false and 1 is written for true. The stub
                // turns any nonzero int back into true.
                int flagValue = 0;
                try {
                    // The token must be the first value written, because the stub's
                    // enforceInterface reads it before any argument. Both sides compute it with
                    // the same StringDecoder call.
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(j);
                    IBinder binder;
                    // A null task becomes a null binder instead of asBinder being called on null,
                    // and the stub then wraps that null binder.
                    if (downloadTask != null) {
                        binder = downloadTask.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    // writeStrongBinder sends a live reference rather than a copy, so the service
                    // can later call methods of the caller's DownloadTask through it.
                    data.writeStrongBinder(binder);
                    data.writeInt(k);
                    if (flag) {
                        flagValue = 1;
                    }
                    data.writeInt(flagValue);
                    // Flags 0 makes this a blocking two-way call: the caller waits until the
                    // stub's startTaskAsync has finished and the reply has been written.
                    this.mRemote.transact(21, data, reply, 0);
                    // Rethrows an exception the stub recorded in the reply. When none was
                    // recorded, this only consumes the header and the method returns.
                    reply.readException();
                }
                finally {
                    // Both parcels go back to the pool here even when transact or readException
                    // throws, so no reference to them may be kept after this method.
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void startTask(final int i, final int j, final DownloadTask downloadTask, final int k, final boolean flag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                int flagValue = 0;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(j);
                    IBinder binder;
                    if (downloadTask != null) {
                        binder = downloadTask.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    data.writeInt(k);
                    if (flag) {
                        flagValue = 1;
                    }
                    data.writeInt(flagValue);
                    // Code 22 is the only difference from startTaskAsync. The stub's case 22 reads
                    // the same five values in the same order and calls startTask.
                    this.mRemote.transact(22, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void registerCallback(final PacketSprite callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    IBinder binder;
                    if (callback != null) {
                        binder = callback.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    // Code 1 pairs with the stub case that wraps the binder through
                    // PacketSprite.Stub.asInterface.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void cancelTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    // The reply to code 2 carries only the exception header, which the next line
                    // consumes.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void removeTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isTaskSupported(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // The stub writes 1 or 0, and any nonzero value reads as true, so a reply of 1
                    // returns true.
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void restartTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void deleteTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void cancelAll() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public long getTaskSize(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    // readLong must pair with the stub's writeLong. Reading an int here would take
                    // only half of the value and leave the parcel out of step.
                    return reply.readLong();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getTaskProgress(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    // Returns as is the int the stub wrote after the exception header.
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean hasTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public DownloadInfo getTaskById(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    DownloadInfo downloadInfo;
                    // The stub writes a marker before the object: 1 followed by the flattened
                    // DownloadInfo, or 0 alone when the service returned null. A reply of 0
                    // therefore returns null without reading further.
                    if (reply.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        downloadInfo = null;
                    }
                    return downloadInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public List<DownloadSegment> getChunks(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList reads the element count, then rebuilds each
                    // DownloadSegment through its CREATOR. A count of -1, which writeTypedList
                    // writes for a null list, yields null rather than an empty list.
                    return reply.createTypedArrayList(DownloadSegment.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getTaskIdByUrl(final String first, final String second) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // The two strings must be written in this order. The stub reads them back by
                    // position, so the first string written becomes the service's first parameter.
                    data.writeString(first);
                    data.writeString(second);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public DownloadInfo getTaskByPath(final String first, final String second) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(first);
                    data.writeString(second);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    DownloadInfo downloadInfo;
                    // Same marker scheme as getTaskById: 0 means the service returned nothing, and
                    // null is returned.
                    if (reply.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        downloadInfo = null;
                    }
                    return downloadInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public List<DownloadInfo> getTasksByPath(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(s);
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                    // Each call builds a new list from the parcel, so the caller can change it
                    // without touching the service's data.
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public List<DownloadInfo> getTasksByUrl(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // The string may be null; writeString encodes that case and readString returns
                    // null on the stub side.
                    data.writeString(s);
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public List<DownloadInfo> getTasksByDir(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(s);
                    // Code 17 pairs with the stub case that calls getTasksByDir.
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void removeTasks(final List<String> list) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // writeStringList writes the count, then each string. A null list is written
                    // as -1, and the stub's createStringArrayList turns it back into null.
                    data.writeStringList(list);
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void clearTasks(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void pauseAll(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(20, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean tryResume(final DownloadInfo downloadInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // The presence marker comes first: 1 followed by the flattened DownloadInfo,
                    // or 0 alone for null. The stub's case 23 reads it back to decide whether to
                    // call the CREATOR.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        // Flags 0 is used for an argument; only the stub's writes of return values
                        // pass 1.
                        downloadInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void showNotification(final int i, final Notification notification) throws RemoteException {
                // Only a data parcel is obtained, because this call is one-way and no reply is
                // ever read.
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    if (notification != null) {
                        data.writeInt(1);
                        // The platform's own writeToParcel flattens the Notification, and the stub
                        // side rebuilds it through Notification.CREATOR.
                        notification.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY: transact returns once the data is queued and reply
                    // must be null. Exceptions thrown by the service are not sent back, which is
                    // why there is no readException.
                    this.mRemote.transact(24, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }
            
            @Override
            public void setNotificationEnabled(final boolean flag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    int flagValue;
                    if (flag) {
                        flagValue = 1;
                    }
                    else {
                        flagValue = 0;
                    }
                    data.writeInt(flagValue);
                    // One-way, so this returns before the service has necessarily run
                    // setNotificationEnabled.
                    this.mRemote.transact(25, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }
            
            @Override
            public boolean hasActiveTasks() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(26, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public List<DownloadInfo> getTasksByName(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(s);
                    this.mRemote.transact(27, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isTaskPending(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(28, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void pauseTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(29, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isIdle() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(30, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setWifiOnly(final int i, final boolean flag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                // The flag is turned into 1 or 0 before the parcels are filled, and the stub's
                // case 31 reads any nonzero value back as true.
                int flagValue;
                if (flag) {
                    flagValue = 1;
                }
                else {
                    flagValue = 0;
                }
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(flagValue);
                    this.mRemote.transact(31, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getTaskStatus(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(32, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void saveChunk(final DownloadSegment downloadSegment) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // A null segment crosses as a lone 0, so the service's saveChunk receives null
                    // instead of the call failing here.
                    if (downloadSegment != null) {
                        data.writeInt(1);
                        downloadSegment.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(33, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean addTask(final DownloadInfo downloadInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Writes marker 1 and the flattened DownloadInfo, or 0 for null. The stub
                    // rebuilds a separate object, so fields the service changes do not show up in
                    // the caller's downloadInfo.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(34, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isPaused(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(35, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void resumeTask(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(36, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void updateBytes(final int i, final int j, final long value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(j);
                    // The long is written last, and the stub's case 37 reads two ints and then a
                    // long. This order is the whole format, because the parcel stores no field
                    // names or types.
                    data.writeLong(value);
                    this.mRemote.transact(37, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void updateSize(final int i, final int j, final int k, final long value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(j);
                    data.writeInt(k);
                    // Three ints, then a long, matching the stub's read order in case 38.
                    data.writeLong(value);
                    this.mRemote.transact(38, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void updateProgress(final int i, final int j, final int k, final int l) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(j);
                    data.writeInt(k);
                    data.writeInt(l);
                    // The four ints are written in parameter order, and case 39 reads them back in
                    // the same order.
                    this.mRemote.transact(39, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isTaskRunning(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(40, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void clearAll() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(41, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setChunks(final int i, final List<DownloadSegment> list) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    // writeTypedList writes a count and then each segment's flattened form. A null
                    // list is written as -1 and arrives as null in the stub's
                    // createTypedArrayList.
                    data.writeTypedList(list);
                    this.mRemote.transact(42, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void addSegments(final int i, final List<DownloadSegment> list) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeTypedList(list);
                    // Code 43 has the same layout as setChunks under code 42; only the code
                    // decides which service method runs.
                    this.mRemote.transact(43, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setProgressService(final IProgressService progressService) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    IBinder binder;
                    if (progressService != null) {
                        binder = progressService.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    // A null service crosses as a null binder.
                    data.writeStrongBinder(binder);
                    this.mRemote.transact(44, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void updateStatus(final int i, final int j) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    data.writeInt(j);
                    this.mRemote.transact(45, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public IFileService getFileService(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(46, data, reply, 0);
                    reply.readException();
                    // The binder in the reply goes to IFileService.Stub.asInterface to give the
                    // caller a usable interface. The stub writes a null binder when the service
                    // had none.
                    return IFileService.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public ITaskStateService getChunkService(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(47, data, reply, 0);
                    reply.readException();
                    // Same pattern as getFileService, with the binder wrapped as an
                    // ITaskStateService.
                    return com.ss.android.socialbase.downloader.ipc.ITaskStateService.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setServiceCallback(final int i, final IFileService fileService) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    IBinder binder;
                    if (fileService != null) {
                        binder = fileService.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    // The int comes before the binder, matching the stub's case 48, which calls
                    // readInt and then readStrongBinder.
                    data.writeStrongBinder(binder);
                    this.mRemote.transact(48, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public IUriProvider getDownloadFileService(final int i) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(i);
                    this.mRemote.transact(49, data, reply, 0);
                    reply.readException();
                    // The reply binder goes through IUriProvider.PacketSprite.asInterface. It is
                    // the counterpart of the stub writing downloadFileService.asBinder().
                    return com.ss.android.socialbase.downloader.ipc.IUriProvider.PacketSprite.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
        
        public Stub() {
            // attachInterface links this object to the descriptor, so asInterface on a binder in
            // the same process can find it through queryLocalInterface and skip marshalling.
            this.attachInterface(this, StringDecoder.decode(""));
        }
        
        /**
         * Returns null for a null binder, the local object when the binder was created in this
         * process, and a new Proxy2 otherwise. For example, a binder received from a service in
         * another process yields a Proxy2.
         */
        public static IDownloadService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(StringDecoder.decode(""));
            // The instanceof check keeps an unrelated IInterface attached under the same
            // descriptor from being cast to IDownloadService.
            if (queryLocalInterface != null && queryLocalInterface instanceof IDownloadService) {
                return (IDownloadService)queryLocalInterface;
            }
            // A new Proxy2 is made on each call. A proxy holds only the binder, so several proxies
            // can share one binder.
            return new Proxy2(binder);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                default: {
                    // Codes without a case fall back to Binder.onTransact, which handles the
                    // platform's built-in transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
                // This value is IBinder.INTERFACE_TRANSACTION, the platform's descriptor query. It
                // answers with the descriptor alone, with no enforceInterface and no exception
                // header.
                case 1598968902: {
                    reply.writeString(StringDecoder.decode(""));
                    return true;
                }
                case 48: {
                    // enforceInterface reads the token the proxy wrote first and throws
                    // SecurityException when it differs from this descriptor, so a mismatched
                    // caller's arguments are never read.
                    data.enforceInterface(StringDecoder.decode(""));
                    // Java evaluates arguments left to right, so the int is read before the
                    // binder, matching the proxy's write order.
                    this.setServiceCallback(data.readInt(), IFileService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 47: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // The service may return null here; the next steps still write a header and a
                    // binder slot, so the proxy's reads stay in step.
                    final ITaskStateService chunkService = this.getChunkService(data.readInt());
                    // The exception header goes in before the result, because the proxy's
                    // readException consumes it before reading the binder.
                    reply.writeNoException();
                    IBinder asBinder;
                    // A null service is written as a null binder instead of asBinder being called
                    // on null.
                    if (chunkService != null) {
                        asBinder = chunkService.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    reply.writeStrongBinder(asBinder);
                    return true;
                }
                case 46: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final IFileService fileService = this.getFileService(data.readInt());
                    reply.writeNoException();
                    IBinder asBinder;
                    if (fileService != null) {
                        asBinder = fileService.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    reply.writeStrongBinder(asBinder);
                    return true;
                }
                case 49: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final IUriProvider downloadFileService = this.getDownloadFileService(data.readInt());
                    reply.writeNoException();
                    IBinder asBinder;
                    if (downloadFileService != null) {
                        asBinder = downloadFileService.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    reply.writeStrongBinder(asBinder);
                    return true;
                }
                case 45: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // The two ints are read left to right, so the first one the proxy wrote
                    // becomes the first argument.
                    this.updateStatus(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 44: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // The incoming binder is wrapped by IProgressService.Stub.asInterface before
                    // the call.
                    this.setProgressService(IProgressService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 43: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // createTypedArrayList rebuilds the segments through DownloadSegment.CREATOR,
                    // and a -1 count from a null list gives null.
                    this.addSegments(data.readInt(), data.createTypedArrayList(DownloadSegment.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 42: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // Decoding is the same as in case 43; only the method called differs.
                    this.setChunks(data.readInt(), data.createTypedArrayList(DownloadSegment.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 41: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.clearAll();
                    reply.writeNoException();
                    return true;
                }
                case 40: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // The boolean is turned into 1 or 0 after the exception header, and the proxy
                    // reads nonzero as true.
                    final boolean taskRunning = this.isTaskRunning(data.readInt());
                    reply.writeNoException();
                    int result;
                    if (taskRunning) {
                        result = 1;
                    }
                    else {
                        result = 0;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 39: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // The four reads run left to right. For example, proxy values 7, 2, 50 and 100
                    // reach the parameters in that same order.
                    this.updateProgress(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 38: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // Reads three ints and then a long, in the order updateSize wrote them.
                    // Reading the long earlier would mix bytes of two fields.
                    this.updateSize(data.readInt(), data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 37: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // Two ints, then a long, as updateBytes wrote them.
                    this.updateBytes(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 36: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.resumeTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 35: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final boolean paused = this.isPaused(data.readInt());
                    reply.writeNoException();
                    int result;
                    if (paused) {
                        result = 1;
                    }
                    else {
                        result = 0;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 34: {
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo downloadInfo;
                    // Reads the presence marker: nonzero means a DownloadInfo follows and is
                    // rebuilt through its CREATOR, and 0 means the proxy passed null.
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        downloadInfo = null;
                    }
                    final boolean added = this.addTask(downloadInfo);
                    reply.writeNoException();
                    int result;
                    if (added) {
                        result = 1;
                    }
                    else {
                        result = 0;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 33: {
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadSegment downloadSegment;
                    // Same marker scheme for a segment; the service's saveChunk receives null when
                    // the proxy passed null.
                    if (data.readInt() != 0) {
                        downloadSegment = DownloadSegment.CREATOR.createFromParcel(data);
                    }
                    else {
                        downloadSegment = null;
                    }
                    this.saveChunk(downloadSegment);
                    reply.writeNoException();
                    return true;
                }
                case 32: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final int taskStatus = this.getTaskStatus(data.readInt());
                    reply.writeNoException();
                    // The status int is returned unchanged after the exception header.
                    reply.writeInt(taskStatus);
                    return true;
                }
                case 31: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final int id = data.readInt();
                    boolean flag = true;
                    // Any nonzero int becomes true; only 0 gives false.
                    if (data.readInt() == 0) {
                        flag = false;
                    }
                    this.setWifiOnly(id, flag);
                    reply.writeNoException();
                    return true;
                }
                case 30: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final boolean idle = this.isIdle();
                    reply.writeNoException();
                    int result = 0;
                    if (idle) {
                        result = 1;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 29: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.pauseTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 28: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final boolean taskPending = this.isTaskPending(data.readInt());
                    reply.writeNoException();
                    int result;
                    if (taskPending) {
                        result = 1;
                    }
                    else {
                        result = 0;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 27: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final List<DownloadInfo> tasksByName = this.getTasksByName(data.readString());
                    reply.writeNoException();
                    // writeTypedList writes the count and each DownloadInfo. A null list from the
                    // service is written as -1 and reaches the caller as null.
                    reply.writeTypedList(tasksByName);
                    return true;
                }
                case 26: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final boolean hasActiveTasks = this.hasActiveTasks();
                    reply.writeNoException();
                    int result = 0;
                    if (hasActiveTasks) {
                        result = 1;
                    }
                    reply.writeInt(result);
                    return true;
                }
                // This is one-way, so nothing is written to reply; the proxy never reads one. Any
                // nonzero int is passed on as true.
                case 25: {
                    data.enforceInterface(StringDecoder.decode(""));
                    int flagValue;
                    if (data.readInt() != 0) {
                        flagValue = 1;
                    }
                    else {
                        flagValue = 0;
                    }
                    this.setNotificationEnabled(flagValue != 0);
                    return true;
                }
                // One-way like case 25. The marker decides whether Notification.CREATOR rebuilds a
                // notification or null is passed to showNotification.
                case 24: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final int id = data.readInt();
                    Notification notification;
                    if (data.readInt() != 0) {
                        notification = Notification.CREATOR.createFromParcel(data);
                    }
                    else {
                        notification = null;
                    }
                    this.showNotification(id, notification);
                    return true;
                }
                case 23: {
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo downloadInfo;
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        downloadInfo = null;
                    }
                    final boolean resumed = this.tryResume(downloadInfo);
                    reply.writeNoException();
                    int result;
                    if (resumed) {
                        result = 1;
                    }
                    else {
                        result = 0;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 22: {
                    // The five values are read in the order the proxy wrote them: int, int,
                    // binder, int, flag.
                    data.enforceInterface(StringDecoder.decode(""));
                    final int first = data.readInt();
                    final int second = data.readInt();
                    // The binder is wrapped as a DownloadTask so the service can call back into
                    // the caller's object.
                    final DownloadTask downloadTask = DownloadTask.Stub.asInterface(data.readStrongBinder());
                    final int third = data.readInt();
                    boolean flag = false;
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    this.startTask(first, second, downloadTask, third, flag);
                    reply.writeNoException();
                    return true;
                }
                case 21: {
                    // Decoding is the same as in case 22, but this case calls startTaskAsync; the
                    // reply is written only after that method returns.
                    data.enforceInterface(StringDecoder.decode(""));
                    final int first = data.readInt();
                    final int second = data.readInt();
                    final DownloadTask downloadTask = DownloadTask.Stub.asInterface(data.readStrongBinder());
                    final int third = data.readInt();
                    boolean flag = false;
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    this.startTaskAsync(first, second, downloadTask, third, flag);
                    reply.writeNoException();
                    return true;
                }
                case 20: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.pauseAll(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.clearTasks(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // createStringArrayList returns null for the -1 count written for a null list.
                    this.removeTasks(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final List<DownloadInfo> tasksByDir = this.getTasksByDir(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(tasksByDir);
                    return true;
                }
                case 16: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final List<DownloadInfo> tasksByUrl = this.getTasksByUrl(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(tasksByUrl);
                    return true;
                }
                case 15: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final List<DownloadInfo> tasksByPath = this.getTasksByPath(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(tasksByPath);
                    return true;
                }
                case 14: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // Both readString calls run left to right, so first and second keep the order
                    // in which getTaskByPath passed them.
                    final DownloadInfo taskByPath = this.getTaskByPath(data.readString(), data.readString());
                    reply.writeNoException();
                    if (taskByPath != null) {
                        reply.writeInt(1);
                        // The 1 written before the object is the presence marker the proxy checks.
                        // Flag 1 here is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                        // return value.
                        taskByPath.writeToParcel(reply, 1);
                        return true;
                    }
                    // A lone 0 tells the proxy the service returned null.
                    reply.writeInt(0);
                    return true;
                }
                case 13: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // Reads the two strings in write order and returns the service's int
                    // unchanged.
                    final int taskIdByUrl = this.getTaskIdByUrl(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(taskIdByUrl);
                    return true;
                }
                case 12: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final List<DownloadSegment> chunks = this.getChunks(data.readInt());
                    reply.writeNoException();
                    // The segments go back as a typed list; a null list is written as -1.
                    reply.writeTypedList(chunks);
                    return true;
                }
                case 11: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final DownloadInfo taskById = this.getTaskById(data.readInt());
                    reply.writeNoException();
                    if (taskById != null) {
                        reply.writeInt(1);
                        // Marker 1 and then the object written as a return value, the same as case
                        // 14.
                        taskById.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                }
                case 10: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final boolean hasTask = this.hasTask(data.readInt());
                    reply.writeNoException();
                    int result = 0;
                    if (hasTask) {
                        result = 1;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 9: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final int taskProgress = this.getTaskProgress(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(taskProgress);
                    return true;
                }
                case 8: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final long taskSize = this.getTaskSize(data.readInt());
                    reply.writeNoException();
                    // Written as a long to match the proxy's readLong.
                    reply.writeLong(taskSize);
                    return true;
                }
                case 7: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.cancelAll();
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.deleteTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.restartTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(StringDecoder.decode(""));
                    final boolean taskSupported = this.isTaskSupported(data.readInt());
                    reply.writeNoException();
                    int result;
                    if (taskSupported) {
                        result = 1;
                    }
                    else {
                        result = 0;
                    }
                    reply.writeInt(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.removeTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(StringDecoder.decode(""));
                    this.cancelTask(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // The callback binder is wrapped with PacketSprite.Stub.asInterface before
                    // registerCallback sees it.
                    this.registerCallback(PacketSprite.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
        }
    }
}
