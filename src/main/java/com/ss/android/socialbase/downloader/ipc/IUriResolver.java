/*
 * Declares one method that builds a Uri from two strings.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;

public interface IUriResolver {
    Uri buildUri(String first, String second);
}
