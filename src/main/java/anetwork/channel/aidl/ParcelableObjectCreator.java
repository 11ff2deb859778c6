/*
 * Parcelable.Creator for ParcelableObject: createFromParcel hands the parcel to the
 * ParcelableObject constructor, and newArray returns an empty typed array of the requested length.
 */
package anetwork.channel.aidl;

import android.os.Parcel;

final class ParcelableObjectCreator
        implements android.os.Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    public ParcelableObject fromParcel(Parcel parcel) {
        return new ParcelableObject(parcel);
    }

    public Object[] newArray(int i) {
        return newObjectArray(i);
    }

    public ParcelableObject[] newObjectArray(int i) {
        return new ParcelableObject[i];
    }
}
