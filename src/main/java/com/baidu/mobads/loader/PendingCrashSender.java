/*
 * Runs on a background thread started by CrashReporter's constructor, so stored crash data is read
 * off the caller's thread. It reports a crash saved in a previous run to AdStatsReporter and then
 * clears the stored data. Any exception is logged and not rethrown.
 */
package com.baidu.mobads.loader;

import android.text.TextUtils;

import com.baidu.mobads.tracking.AdStatsReporter;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

class PendingCrashSender implements Runnable {
    final CrashReporter crashHandler;

    PendingCrashSender(CrashReporter crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        try {
            String sourceType = this.crashHandler.getStoredValue(StringDecoder.decode(""));
            String message = this.crashHandler.getStoredValue(StringDecoder.decode(""));
            // An empty stored source means no crash was saved, so nothing is reported or cleared.
            if (!TextUtils.isEmpty(sourceType)) {
                AdStatsReporter.getInstance().reportEvent(this.crashHandler.getStoredValue(StringDecoder.decode("")), sourceType, message);
                // Clearing happens only after reportEvent returns. If reporting throws, the record
                // is kept for the next start.
                this.crashHandler.clearStoredCrash();
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
        }
    }
}
