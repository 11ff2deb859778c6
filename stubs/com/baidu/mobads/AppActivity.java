package com.baidu.mobads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Baidu SDK activity that download notifications open. The ad landing and
 * download pages are not part of this build, so it closes at once.
 */
public class AppActivity extends Activity {

    public static Class<?> getActivityClass() {
        return AppActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
