package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alibaba network SDK's parcelable request: what one HTTP call asks for, carried across processes. */
public class ParcelableRequest implements Parcelable {

    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new RequestCreator();

    public String url;
    public String method;
    public Map<String, String> headers = new HashMap<String, String>();
    public byte[] body;
    public int connectTimeout;
    public int readTimeout;

    public static ParcelableRequest readFromParcel(Parcel in) {
        ParcelableRequest request = new ParcelableRequest();
        request.url = in.readString();
        request.method = in.readString();
        in.readMap(request.headers, ParcelableRequest.class.getClassLoader());
        request.body = in.createByteArray();
        request.connectTimeout = in.readInt();
        request.readTimeout = in.readInt();
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(method);
        out.writeMap(headers);
        out.writeByteArray(body);
        out.writeInt(connectTimeout);
        out.writeInt(readTimeout);
    }
}
