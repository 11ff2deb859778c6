package org.android.agoo.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the agoo message hand-over interface a push-receiving service exposes. */
public interface SendMessage extends IInterface {

    String getPackageName();

    String getIntentServiceClassName(Context context);

    void setIntentServiceClassName(Context context, String serviceClassName);

    boolean execute(Intent intent, int what);

    abstract class Stub extends Binder implements SendMessage {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
