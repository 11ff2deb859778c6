/*
 * A Parcelable.Creator that rebuilds ParcelableHeader objects from a Parcel by delegating to
 * ParcelableHeader.readFromParcel, and creates typed arrays for them.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableHeaderCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel paramParcel) {
        return readHeader(paramParcel);
    }

    @Override
    public Object[] newArray(int paramInt) {
        return newHeaderArray(paramInt);
    }

    public ParcelableHeader readHeader(Parcel data) {
        return ParcelableHeader.readFromParcel(data);
    }

    /**
     * The returned array holds paramInt null elements.
     */
    public ParcelableHeader[] newHeaderArray(int paramInt) {
        return new ParcelableHeader[paramInt];
    }
}
