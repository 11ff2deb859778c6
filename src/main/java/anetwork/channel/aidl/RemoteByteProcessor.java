/*
 * Defines a binder interface for passing a byte buffer to another process and asking whether the
 * remote side is ready. Stub is the receiving side: onTransact checks the interface token, runs
 * processBytes or isReady on the concrete subclass and writes the results into the reply parcel.
 * Proxy2 is the calling side: it packs the same arguments into a parcel and calls transact with
 * codes 1 and 2. The codes and the parcel layout on both sides must stay in step.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface RemoteByteProcessor extends IInterface
{
    int processBytes(byte[] buffer)
            throws RemoteException;
    
    boolean isReady()
            throws RemoteException;
    
    public static abstract class Stub extends Binder implements RemoteByteProcessor
    {
        private static final String DESCRIPTOR = StringDecoder.decode("");
        
        public Stub()
        {
        }
        
        /**
         * Returns null for a null binder. If the binder yields a local RemoteByteProcessor for the
         * descriptor, that object is used directly; otherwise calls go through a Proxy2 wrapper.
         */
        public static RemoteByteProcessor asInterface(IBinder ibinder)
        {
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
            if (iinterface != null && (iinterface instanceof RemoteByteProcessor))
                return (RemoteByteProcessor) iinterface;
            else
                return new Proxy2(ibinder);
        }
        
        public IBinder asBinder()
        {
            return this;
        }
        
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException
        {
            switch (i)
            {
                default:
                    return super.onTransact(i, parcel, parcel1, j);
                
                // interface descriptor query
                case 1598968902:
                    parcel1.writeString(DESCRIPTOR);
                    return true;
                
                case 1: // '\001'
                    parcel.enforceInterface(DESCRIPTOR);
                    // The array is read, handed to processBytes, and then written back after the
                    // int result, so changes processBytes makes to the buffer return to the
                    // caller. This order must match the proxy's readInt followed by readByteArray.
                    byte abyte0[] = parcel.createByteArray();
                    int k = processBytes(abyte0);
                    parcel1.writeNoException();
                    parcel1.writeInt(k);
                    parcel1.writeByteArray(abyte0);
                    return true;
                
                case 2: // '\002'
                    parcel.enforceInterface(DESCRIPTOR);
                    boolean flag = isReady();
                    parcel1.writeNoException();
                    // Booleans cross as an int, 1 for true and 0 for false.
                    parcel1.writeInt(flag ? 1 : 0);
                    return true;
            }
        }
        
        private static class Proxy2 implements RemoteByteProcessor
        {
            
            private IBinder remote;

            Proxy2(IBinder ibinder)
            {
                remote = ibinder;
            }
            
            public IBinder asBinder()
            {
                return remote;
            }
            
            public int processBytes(byte[] buffer)
                    throws RemoteException
            {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                int i;
                
                try
                {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeByteArray(buffer);
                    // Code 1 must match the case 1 branch of Stub.onTransact. Flags 0 make this a
                    // blocking call that waits for the reply.
                    remote.transact(1, _data, _reply, 0x0);
                    // Rethrows any exception the remote side recorded in the reply before any
                    // result is read.
                    _reply.readException();
                    i = _reply.readInt();
                    // Copies the returned bytes into the caller's own buffer, so the caller sees
                    // edits made remotely. Parcel requires the returned array to be the same
                    // length as buffer.
                    _reply.readByteArray(buffer);
                } finally
                {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                
                return i;
            }
            
            public boolean isReady()
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                
                boolean flag;
                try
                {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    remote.transact(2, _data, _reply, 0x0);
                    _reply.readException();
                    // Any non-zero int reads as true, matching the stub's 1/0 encoding.
                    flag = _reply.readInt() != 0;
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                
                return flag;
            }
        }
        
    }
    
}
