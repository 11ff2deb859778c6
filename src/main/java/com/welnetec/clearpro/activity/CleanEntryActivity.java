/*
 * Entry screen that runs AppInitializer.init, opens CleanSplashActivity with animations turned
 * off, and finishes itself, so it does not remain on the back stack. The other lifecycle overrides
 * only call their super methods and write log lines.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.appinit.core.AppInitializer;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;

public class CleanEntryActivity extends AppCompatActivity {

    private static String[] names = new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};
    private static int mode = 1;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
        StringDecoder.decode(""));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using no_anim for both enter and exit keeps the hand-off to the splash screen free of a
        // visible transition.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                StringDecoder.decode(""));
        AppInitializer.init();


        Intent intent = new Intent(CleanEntryActivity.this, CleanSplashActivity.class);

        // setFlags replaces any flags already on the intent with just NO_ANIMATION.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Because finish is called inside onCreate, Android moves straight to onDestroy, so
        // onStart, onResume and the window callbacks here normally do not run for this instance.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
        StringDecoder.decode(""));
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
        StringDecoder.decode(""));
    }




}
