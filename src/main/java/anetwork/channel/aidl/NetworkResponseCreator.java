package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readResponse(source);
    }
    @Override
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }
    public NetworkResponse readResponse(Parcel _aidl_source) {
        return NetworkResponse.readFromParcel(_aidl_source);
    }

    public NetworkResponse[] newResponseArray(int size) {
        return new NetworkResponse[size];
    }
}
