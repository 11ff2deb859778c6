/*
 * Shows the security layout inside the BaseClockActivity frame and sets the screen title; it keeps
 * no state of its own.
 */
package com.welnetec.chargclock.activity;

import android.os.Bundle;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.BaseClockActivity;

public class SecurityActivity extends BaseClockActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        setTitle(StringDecoder.decode(""));
    }
}
