package anetwork.channel.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the Alibaba network SDK's network service: hands out its network delegates by protocol type. */
public class NetworkService extends Service {

    Context context;
    RemoteObject[] service = new RemoteObject[2];

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CrashSessionTracker(this);
    }
}
