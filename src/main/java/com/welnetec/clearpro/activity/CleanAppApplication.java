package com.welnetec.clearpro.activity;

import android.app.Application;

public class CleanAppApplication extends Application {

    private static CleanAppApplication instance;

    public static CleanAppApplication getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
