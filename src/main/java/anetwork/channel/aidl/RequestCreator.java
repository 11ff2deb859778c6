package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            return readRequest(source);
        }
        @Override
        public Object[] newArray(int size) {
            return newRequestArray(size);
        }
        public ParcelableRequest readRequest(Parcel _aidl_source) {
            return ParcelableRequest.readFromParcel(_aidl_source);
        }

        public ParcelableRequest[] newRequestArray(int size) {
            return new ParcelableRequest[size];
        }
}
