// Stand-in for the keep-alive service of the com.svm.clean SDK (no registry serves it): a started service that asks the system to
// restart it if it is killed.
package com.svm.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CleanAliveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
