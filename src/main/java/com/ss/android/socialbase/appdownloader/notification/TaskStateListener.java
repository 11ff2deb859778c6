/*
 * Reports whether a task listener is enabled and lets it be reset.
 */
package com.ss.android.socialbase.appdownloader.notification;

public interface TaskStateListener {
    boolean isEnabled();

    void reset();
}
