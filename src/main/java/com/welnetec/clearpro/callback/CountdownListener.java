package com.welnetec.clearpro.callback;

public interface CountdownListener {
    void onStart();

    void onPause2();

    void onStop();

    void onTick(Long time);
}
