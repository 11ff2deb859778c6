package com.bytedance.embedapplog;

import android.content.Context;

import java.util.HashMap;

/** Stand-in for the event-log SDK hook through which the host adds its own ids to request URLs. */
public interface IAppParam {
    HashMap<String, String> getAppSSIDs(Context context);
}
