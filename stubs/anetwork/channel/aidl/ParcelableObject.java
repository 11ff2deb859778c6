package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Alibaba network SDK's parcelable object wrapper: one value carried across processes. */
public class ParcelableObject implements Parcelable {

    public static final Parcelable.Creator<ParcelableObject> CREATOR = new ParcelableObjectCreator();

    public Object value;

    public ParcelableObject(Parcel in) {
        this.value = in.readValue(ParcelableObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(value);
    }
}
