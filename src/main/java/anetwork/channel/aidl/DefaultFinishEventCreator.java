/*
 * Rebuilds DefaultFinishEvent objects from a Parcel and allocates typed arrays of them, which are
 * the two operations the Android Parcelable.Creator contract asks for when unmarshalling.
 */
package anetwork.channel.aidl;

import android.os.Parcel;

final class DefaultFinishEventCreator
        implements android.os.Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }
    
    public DefaultFinishEvent fromParcel(Parcel parcel)
    {
        return DefaultFinishEvent.fromParcel(parcel);
    }
    
    public Object[] newArray(int i)
    {
        return newEventArray(i);
    }
    
    public DefaultFinishEvent[] newEventArray(int i)
    {
        return new DefaultFinishEvent[i];
    }
}
