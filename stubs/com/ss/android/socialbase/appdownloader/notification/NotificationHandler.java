// Stand-in for the app downloader's com.ss.android.socialbase.appdownloader.notification.NotificationHandler (not in
// the sources): a settings type that AppDownloadHelper holds and hands out; no member of it is called.
package com.ss.android.socialbase.appdownloader.notification;

public interface NotificationHandler {
}
