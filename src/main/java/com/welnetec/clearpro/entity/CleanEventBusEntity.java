/*
 * Carries a string key and an optional Intent as an event payload. It logs the key through
 * LogWriter each time one is constructed, though changing the key later with setKey does not log.
 */
package com.welnetec.clearpro.entity;

import android.content.Intent;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;

public class CleanEventBusEntity {
    private String key;
    private Intent intent;

    public CleanEventBusEntity(String key){
        // Delegates with a null intent, so getIntent returns null for entities built from a key
        // alone.
        this(key,null);
    }
    public CleanEventBusEntity(String key, Intent intent){
        this.key=key;
        this.intent=intent;
        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("")+key);
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
