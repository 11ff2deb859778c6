package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Alibaba network SDK's parcelable response: status, description, headers and body of one call. */
public class NetworkResponse implements Parcelable {

    public static final Parcelable.Creator<NetworkResponse> CREATOR = new NetworkResponseCreator();

    public int statusCode;
    public String desc;
    public byte[] bytedata;
    public Map<String, List<String>> connHeadFields = new HashMap<String, List<String>>();

    public NetworkResponse() {
    }

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public static NetworkResponse readFromParcel(Parcel in) {
        NetworkResponse response = new NetworkResponse(in.readInt());
        response.desc = in.readString();
        response.bytedata = in.createByteArray();
        in.readMap(response.connHeadFields, NetworkResponse.class.getClassLoader());
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeString(desc);
        out.writeByteArray(bytedata);
        out.writeMap(connHeadFields);
    }
}
