package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.error.a;

public interface TaskListener {

    void onStart();

    void onError(a reportRequest);
}
