// Stand-in for the download-ad API's ad model com.ss.android.downloadad.api.model.AdModel (not in the sources): the
// app an ad downloads.
package com.ss.android.downloadad.api.model;

public interface AdModel {
    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
