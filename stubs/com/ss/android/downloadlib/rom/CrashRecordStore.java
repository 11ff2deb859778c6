// Stand-in for the download library's activity helper com.ss.android.downloadlib.rom.CrashRecordStore (so named in the
// sources, not in them): only the member compiled sources call.
package com.ss.android.downloadlib.rom;

import android.app.Activity;

public final class CrashRecordStore {
    private CrashRecordStore() {
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
