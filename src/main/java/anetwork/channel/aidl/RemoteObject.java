package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.longbo.wsclean.StringDecoder;

public interface RemoteObject extends IInterface {
    public RemoteTaskListener startRequest(ParcelableRequest request) throws RemoteException;
    public NetworkResponse execute(ParcelableRequest request) throws RemoteException;
    public CrashRecordStore submit(ParcelableRequest request, RemoteListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteObject {
        private static final String DESCRIPTOR = StringDecoder.decode("");

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		    switch (code) {
			    case INTERFACE_TRANSACTION: {
				    reply.writeString(DESCRIPTOR);
				    return true;
			    }
			    case 1: {
				    data.enforceInterface(DESCRIPTOR);
				    ParcelableRequest _arg0;
				    if (0 != data.readInt()) {
					    _arg0 = ParcelableRequest.CREATOR.createFromParcel(data);
				    } else {
					    _arg0 = null;
				    }
				    NetworkResponse _result = this.execute(_arg0);
				    reply.writeNoException();
				    if (_result != null) {
					    reply.writeInt(1);
					    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				    } else {
					    reply.writeInt(0);
				    }
				    return true;
			    }
			    case 2: {
				    data.enforceInterface(DESCRIPTOR);
				    ParcelableRequest _arg0;
				    if (0 != data.readInt()) {
					    _arg0 = ParcelableRequest.CREATOR.createFromParcel(data);
				    } else {
					    _arg0 = null;
				    }
				    RemoteListener _arg1;
				    _arg1 = RemoteListener.Stub.asInterface(data.readStrongBinder());
				    CrashRecordStore _result = this.submit(_arg0, _arg1);
				    reply.writeNoException();
				    reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
				    return true;
			    }
			    case 3: {
				    data.enforceInterface(DESCRIPTOR);
				    ParcelableRequest _arg0;
				    if (0 != data.readInt()) {
					    _arg0 = ParcelableRequest.CREATOR.createFromParcel(data);
				    } else {
					    _arg0 = null;
				    }
				    RemoteTaskListener _result = this.startRequest(_arg0);
				    reply.writeNoException();
				    reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
				    return true;
			    }
		    }
		    return super.onTransact(code, data, reply, flags);
	    }
    }
}
