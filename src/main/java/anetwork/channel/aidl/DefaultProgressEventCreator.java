/*
 * Unmarshals DefaultProgressEvent instances for the Android Parcelable.Creator contract. The raw
 * Object-typed methods forward to typed helpers, which either read the parcel through
 * DefaultProgressEvent.fromParcel or allocate a typed array.
 */
package anetwork.channel.aidl;

import android.os.Parcel;

final class DefaultProgressEventCreator
        implements android.os.Parcelable.Creator
{
    
    DefaultProgressEventCreator()
    {
    }
    
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }
    
    public DefaultProgressEvent fromParcel(Parcel parcel)
    {
        return DefaultProgressEvent.fromParcel(parcel);
    }
    
    public Object[] newArray(int i)
    {
        return newEventArray(i);
    }
    
    public DefaultProgressEvent[] newEventArray(int i)
    {
        return new DefaultProgressEvent[i];
    }
}
