package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Alibaba network SDK's finish event: the final code and description of one request. */
public class DefaultFinishEvent implements Parcelable {

    public static final Parcelable.Creator<DefaultFinishEvent> CREATOR = new DefaultFinishEventCreator();

    public int code;
    public String desc;

    public DefaultFinishEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static DefaultFinishEvent fromParcel(Parcel in) {
        return new DefaultFinishEvent(in.readInt(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(desc);
    }
}
