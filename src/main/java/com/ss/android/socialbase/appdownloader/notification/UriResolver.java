/*
 * Maps an int id, a name and a path to an android.net.Uri.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.net.Uri;

public interface UriResolver {
    Uri resolveUri(int id, String name, String path);
}
