// Stand-in for the download API's model-side tracker type com.ss.android.download.api.model.CrashSessionTracker (not
// in the sources): FloatAdModel only holds and hands it out; no member of it is called.
package com.ss.android.download.api.model;

public interface CrashSessionTracker {
}
