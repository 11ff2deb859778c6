/*
 * Defines a Binder interface for reading a byte stream across processes, along with the stub and
 * proxy pair that carries its seven calls. A caller gets an IStreamChannel from
 * ChannelStub.asInterface. In the same process it gets the implementation itself; otherwise it
 * gets a Proxy that packs each call into a Parcel and sends it under a transaction code. On the
 * serving side, ChannelStub.onTransact unpacks the Parcel, calls the abstract method that a
 * subclass implements and writes the result back. Proxy and stub must agree on the transaction
 * codes and on the order in which each call writes and reads its values.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface IStreamChannel  extends  IInterface {

    abstract int getStatus() throws RemoteException;

    abstract void reset() throws RemoteException;

    abstract int getSize() throws RemoteException;

    abstract int readInto(byte[] buf) throws RemoteException;

    abstract int readIntoRange(byte[] buf, int offset, int expected)
            throws RemoteException;

    abstract long getTimestamp(int size) throws RemoteException;

    abstract int getCapacity() throws RemoteException;

    /**
     * Server side: a subclass supplies the seven stream methods, and this class registers itself
     * under DESCRIPTOR and routes incoming transactions to them.
     */
    static abstract class ChannelStub extends Binder implements
            IStreamChannel {

        /**
         * Every case in onTransact checks this interface token, and the token each Proxy method
         * writes must match it or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR =  StringDecoder.decode("");

        public ChannelStub() {
            // Registering the object lets queryLocalInterface in asInterface find it, so callers
            // in the same process skip marshalling entirely.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Returns null for a null binder. Returns the local object itself when queryLocalInterface
         * finds an IStreamChannel, and otherwise a new Proxy wrapping the remote binder.
         */
        public static IStreamChannel asInterface(IBinder paramIBinder) {
            IStreamChannel itMy = null;
            if (paramIBinder == null)
                return null;
            IInterface iin = paramIBinder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IStreamChannel)) {
                itMy = (IStreamChannel) iin;
            } else {
                itMy = new Proxy(paramIBinder);
            }
            return itMy;
        }

        public IBinder asBinder() {

            return this;
        }

        /**
         * Dispatches on the transaction code. Each case first checks the interface token, then
         * reads arguments in the order the Proxy wrote them. It writes writeNoException before any
         * result so that Proxy.readException can consume it first. Codes not listed here fall
         * through to Binder.onTransact.
         */
        public boolean onTransact(int paramInt1, Parcel data, Parcel reply,
                                  int paramInt2) throws RemoteException {

            byte buf[];

            switch (paramInt1) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case ISTREAMCHANNEL_GETSIZE:
                    data.enforceInterface(DESCRIPTOR);
                    int size = getSize();
                    reply.writeNoException();
                    reply.writeInt(size);
                    return true;
                case ISTREAMCHANNEL_RESET:
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                case ISTREAMCHANNEL_GETCAPACITY:
                    data.enforceInterface(DESCRIPTOR);
                    int capacity = getCapacity();
                    reply.writeNoException();
                    reply.writeInt(capacity);
                    return true;
                case ISTREAMCHANNEL_READINTORANGE:
                    data.enforceInterface(DESCRIPTOR);
                    // Only the array length crosses the process boundary, and -1 means the caller
                    // passed null. A fresh zero-filled array of that length is handed to
                    // readIntoRange, then sent back whole after the read count. For example, a
                    // caller's 8-byte buffer arrives here as length 8, and all 8 bytes go back in
                    // the reply.
                    int length = data.readInt();
                    if (length >= 0) {
                        buf = new byte[length];
                    } else {
                        buf = null;
                    }
                    int offset = data.readInt();
                    int expected = data.readInt();
                    int read = readIntoRange(buf, offset, expected);
                    reply.writeNoException();
                    reply.writeInt(read);
                    reply.writeByteArray(buf);
                    return true;
                case ISTREAMCHANNEL_READINTO:
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same buffer convention as READINTORANGE but without offset or
                    // expected: a negative length becomes a null buffer.
                    length = data.readInt();
                    if (length >= 0) {
                        buf = new byte[length];
                    } else {
                        buf = null;
                    }
                    read = readInto(buf);
                    reply.writeNoException();
                    reply.writeInt(read);
                    reply.writeByteArray(buf);
                    return true;
                case ISTREAMCHANNEL_GETTIMETAMP:
                    data.enforceInterface(DESCRIPTOR);
                    // The int read here is the argument to getTimestamp, reusing the variable from
                    // the GETSIZE case.
                    size = data.readInt();
                    long timetamp = getTimestamp(size);
                    reply.writeNoException();
                    reply.writeLong(timetamp);
                    return true;
                case ISTREAMCHANNEL_GETSTATUS:
                    data.enforceInterface(DESCRIPTOR);
                    int readStatus = getStatus();
                    reply.writeNoException();
                    reply.writeInt(readStatus);
                    return true;
                default:
                    break;
            }
            return super.onTransact(paramInt1, data, reply, paramInt2);
        }

        /**
         * Client side, used when the binder lives in another process. Each method obtains a data
         * Parcel and a reply Parcel, writes the interface token and arguments, makes a blocking
         * transact with flags 0 and reads the reply.
         */
        private static class Proxy implements IStreamChannel {

            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {

                return mRemote;
            }

            public int getStatus() throws RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_GETSTATUS, data, reply, 0);
                    // Rethrows any exception the remote side recorded in place of
                    // writeNoException; only after that is the int result read.
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void reset() throws RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_RESET, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSize() throws RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_GETSIZE, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int readIntoRange(byte[] buf, int offset, int expected)
                    throws RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Only the length of buf is sent, or -1 for null, which matches what
                    // onTransact uses to allocate its own array.
                    if (buf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buf.length);
                    }

                    data.writeInt(offset);
                    data.writeInt(expected);

                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_READINTORANGE, data,
                            reply, 0);

                    reply.readException();
                    int result = reply.readInt();
                    // readByteArray copies the returned array into buf element by element. Every
                    // position of buf is overwritten, including positions outside offset to offset
                    // + expected. The lengths match because the stub allocated buf.length bytes.
                    reply.readByteArray(buf);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int readInto(byte[] buf) throws RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if (buf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buf.length);
                    }
                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_READINTO, data, reply,
                            0);
                    reply.readException();
                    int result = reply.readInt();
                    // As in readIntoRange, the whole caller array is replaced by the contents sent
                    // back from the remote side.
                    reply.readByteArray(buf);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getTimestamp(int paramInt) throws RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // The single int argument is written right after the token, which is the order
                    // onTransact reads it in.
                    data.writeInt(paramInt);
                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_GETTIMETAMP, data,
                            reply, 0);
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCapacity() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    mRemote.transact(ChannelStub.ISTREAMCHANNEL_GETCAPACITY, data,
                            reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Transaction codes run from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 6, one per
         * method, and are declared out of numeric order. Proxy and onTransact both use these
         * constants, so changing one changes the wire format for both sides. A peer built with
         * other numbers would reach a different method.
         */
        static final int ISTREAMCHANNEL_GETSTATUS = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int ISTREAMCHANNEL_RESET = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int ISTREAMCHANNEL_GETSIZE = IBinder.FIRST_CALL_TRANSACTION;
        static final int ISTREAMCHANNEL_READINTORANGE = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int ISTREAMCHANNEL_READINTO = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int ISTREAMCHANNEL_GETTIMETAMP = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int ISTREAMCHANNEL_GETCAPACITY = IBinder.FIRST_CALL_TRANSACTION + 2;
    }
}
