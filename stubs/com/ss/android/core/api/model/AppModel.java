// Stand-in for the download core API's app model com.ss.android.core.api.model.AppModel (not in the sources).
package com.ss.android.core.api.model;

public interface AppModel {
    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
