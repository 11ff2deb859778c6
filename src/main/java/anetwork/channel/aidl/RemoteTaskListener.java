/*
 * Binder interface through which a remote task exposes its payload stream, progress, message and
 * extra values, and through which it can be cancelled. The nested Stub is the receiving side:
 * onTransact maps codes 1 to 5 onto the five interface methods in declaration order. It checks the
 * interface token each time and writes a no-exception marker before any result. Callers must send
 * these codes and read the replies with the same types and in the same order.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

import java.util.Map;

public interface RemoteTaskListener extends IInterface
{
    IStreamChannel getPayload()
            throws RemoteException;
    
    int getProgress()
            throws RemoteException;
    
    String getMessage()
            throws RemoteException;
    
    Map getExtras()
            throws RemoteException;
    
    void cancel()
            throws RemoteException;
    
    public static abstract class Stub extends Binder implements RemoteTaskListener
    {
        private static final String DESCRIPTOR = StringDecoder.decode("");
        
        public Stub()
        {
            // Registering the stub makes queryLocalInterface on this binder return the object
            // itself, so in-process callers can skip parceling.
            attachInterface(this, StringDecoder.decode(""));
        }
        
        public IBinder asBinder()
        {
            return this;
        }
        
        public boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel1, int j)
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
                    IStreamChannel streamchannel = getPayload();
                    parcel1.writeNoException();
                    int i1;
                    // A null payload becomes a null binder in the reply. Otherwise the stream
                    // channel's binder is sent, so the caller gets a live handle rather than a
                    // copy.
                    if (streamchannel == null)
                    {
                        i1 = 0;
                    } else
                    {
                        i1 = 1;
                    }
                    parcel1.writeStrongBinder(i1 == 0 ? null : streamchannel.asBinder());
                    return true;
                }
                
                case 2: // '\002'
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    int l = getProgress();
                    parcel1.writeNoException();
                    parcel1.writeInt(l);
                    return true;
                }
                
                case 3: // '\003'
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    String s = getMessage();
                    parcel1.writeNoException();
                    parcel1.writeString(s);
                    return true;
                }
                
                case 4: // '\004'
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    Map map = getExtras();
                    parcel1.writeNoException();
                    // writeMap writes the map's size and then each key and value through
                    // writeValue, so every entry must be a type Parcel can write. A null map is
                    // written as a size of -1.
                    parcel1.writeMap(map);
                    return true;
                }
                
                case 5: // '\005'
                    parcel.enforceInterface(DESCRIPTOR);
                    // cancel returns nothing, so the reply holds only the no-exception marker.
                    cancel();
                    parcel1.writeNoException();
                    return true;
            }
        }
    }
    
}
