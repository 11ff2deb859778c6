/*
 * A pass-through screen with no layout of its own: it copies every extra it was started with onto
 * an intent for the notification clean screen, starts that screen and finishes itself at once.
 */
package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the notification-clean bar in the status area: passes the bar's request on to the
 * notification clean screen, then closes.
 */
public class CleanAgencyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CleanNotifyCleanActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
