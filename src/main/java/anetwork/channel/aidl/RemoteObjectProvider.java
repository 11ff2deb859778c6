/*
 * Binder interface for fetching a RemoteObject by integer index from another process. Stub
 * registers itself under its descriptor, and its onTransact serves code 1 by reading the index,
 * calling getItem and sending back the result's binder.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface RemoteObjectProvider extends IInterface
{
    RemoteObject getItem(int i)
            throws RemoteException;
    
    public static abstract class Stub extends Binder implements RemoteObjectProvider
    {

        private static final String DESCRIPTOR = StringDecoder.decode("");
        
        public Stub()
        {
            attachInterface(this, StringDecoder.decode(""));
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
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    RemoteObject remoteobject = getItem(parcel.readInt());
                    parcel1.writeNoException();
                    // A null item is sent as a null binder. Otherwise only the object's binder
                    // crosses the process boundary, not its state, so the caller receives a live
                    // handle to it.
                    parcel1.writeStrongBinder(remoteobject == null ? null : remoteobject.asBinder());
                    return true;
                }
            }
        }
    }
    
}
