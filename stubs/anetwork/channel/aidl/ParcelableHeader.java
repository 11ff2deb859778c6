package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Alibaba network SDK's parcelable header: the response code and header fields. */
public class ParcelableHeader implements Parcelable {

    public static final Parcelable.Creator<ParcelableHeader> CREATOR = new ParcelableHeaderCreator();

    public int responseCode;
    public Map<String, List<String>> header = new HashMap<String, List<String>>();

    public static ParcelableHeader readFromParcel(Parcel in) {
        ParcelableHeader result = new ParcelableHeader();
        result.responseCode = in.readInt();
        in.readMap(result.header, ParcelableHeader.class.getClassLoader());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(responseCode);
        out.writeMap(header);
    }
}
