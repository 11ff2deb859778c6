/*
 * A BroadcastReceiver subclass that exposes two public static mutable fields, a refresh tag and a
 * status starting at -2, which any class can read or overwrite.
 */
package com.welnetec.clearpro.wxclean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.longbo.wsclean.StringDecoder;

public class WxNotifyRefrshReceiver extends BroadcastReceiver {
    public static String refreshTag = StringDecoder.decode("");
    public static int refreshStatus = -2;

    @Override
    public void onReceive(Context context, Intent intent) {
    }


}
