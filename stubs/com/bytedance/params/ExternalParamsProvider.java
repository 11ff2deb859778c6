package com.bytedance.params;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the event-log SDK's host-supplied extra header values; this app supplies none. */
public class ExternalParamsProvider {

    public static Map<String, String> getExternalParams(Context context, SharedPreferences prefs) {
        return new HashMap<String, String>();
    }
}
