package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Alibaba network SDK's progress event: one received chunk and the sizes so far. */
public class DefaultProgressEvent implements Parcelable {

    public static final Parcelable.Creator<DefaultProgressEvent> CREATOR = new DefaultProgressEventCreator();

    public int index;
    public int size;
    public int total;
    public byte[] bytedata;

    public static DefaultProgressEvent fromParcel(Parcel in) {
        DefaultProgressEvent event = new DefaultProgressEvent();
        event.index = in.readInt();
        event.size = in.readInt();
        event.total = in.readInt();
        event.bytedata = in.createByteArray();
        return event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeInt(size);
        out.writeInt(total);
        out.writeByteArray(bytedata);
    }
}
