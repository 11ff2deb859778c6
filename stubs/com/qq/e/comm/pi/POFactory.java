package com.qq.e.comm.pi;

import android.app.Service;

/** Stand-in for the GDT plugin's object factory. */
public interface POFactory {
    void config(int type, String config);

    SVSD getAPKDownloadServiceDelegate(Service service);
}
