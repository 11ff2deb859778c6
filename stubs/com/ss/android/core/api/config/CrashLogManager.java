// Stand-in for the download core API's version-check switch com.ss.android.core.api.config.CrashLogManager (so named in
// the sources, not in them).
package com.ss.android.core.api.config;

public interface CrashLogManager {
    boolean isEnabled();
}
