// Stand-in for the crash SDK's de-duplication store com.ss.android.crash.log.CrashRecordStore (not in the sources).
package com.ss.android.crash.log;

import android.content.Context;

public class CrashRecordStore {
    private final Context context;

    public CrashRecordStore(Context context) {
        this.context = context;
    }
}
