/*
 * Shows a lock screen over the keyguard, laid out full screen under a transparent status bar, with
 * the current time, date and weekday and an ad banner. A LockScreenView reports left and right
 * triggers, and each one sets a different AppInitializer status (1000 for left, 1001 for right)
 * and closes the screen. The back key is consumed, so it does not close the lock screen. onCreate
 * also preloads an interaction ad and loads a banner into the banner frame, which initViews must
 * find first.
 */
package com.welnetec.chargclock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appinit.core.AppInitializer;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.widget.LockScreenView;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.util.StringConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 锁屏界面
 */
public class LockScreenToolsActivity extends FragmentActivity
        implements LockScreenView.OnTriggerListener {
    /**
     * Matched with RESULT_OK in onActivityResult before the returned extras are read.
     */
    private static final int REQ_CODE = 1001;

    private LockScreenView mLockScreenView;//加载锁屏界面
    /**
     * Found in initViews; it must be set before onCreate loads the banner into it.
     */
    private FrameLayout bannergg ;


    private TextView mTimeView;
    private TextView mDateView;

    /**
     * Static and shared by all instances; the time is formatted once per initViews call.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(StringDecoder.decode(""));
    /**
     * Seven entries indexed by Calendar.DAY_OF_WEEK minus 1: SUNDAY (1) maps to index 0 and
     * SATURDAY (7) to index 6.
     */
    private static final String[] DAY_OF_WEEK = {StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        解除键盘锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // 在锁屏上显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setType(1024);
        // setStatusBarColor needs API 21, so the transparent status bar is set up only on Lollipop
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Together with the transparent status bar colour, these flags let the layout draw
            // under the status bar without shifting when the bars change.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
        }
        try {
            setContentView(R.layout.activity_lockscreen_tools);
        }catch (Exception e){
            finish();
        }

        // Must follow setContentView, because findViewById needs the inflated layout.
        initViews();
        TtAdManager.loadInteractionAd(this, StringConstants.interactionAdId); // 预加载全屏广告
        // Loaded into the frame that initViews looked up.
        TtAdManager.loadBannerIntoGroup(this, StringConstants.expressAdId, bannergg);
    }

    /**
     * 屏蔽返回键
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for BACK without calling super stops the event here, so back does not
        // close the lock screen. Other keys go through normal dispatch.
        int code = event.getKeyCode();
        switch (code) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the whole task to the background instead of finishing the activity.
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on every resume, so it replaces the setup from initViews, which had
        // a 0 left target and null texts, with the unlock drawable on both sides and empty texts.
        mLockScreenView.setTargetDrawablesAndTexts(R.mipmap.suoping_jiesuo,R.mipmap.suoping_jiesuo,"","");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        mLockScreenView = (LockScreenView) findViewById(R.id.lock_screen_pad);
        mTimeView = (TextView) findViewById(R.id.time);
        mDateView = (TextView) findViewById(R.id.date);
         bannergg = (FrameLayout) findViewById(R.id.banner);


        mLockScreenView.setTargetDrawablesAndTexts(0,R.mipmap.suoping_jiesuo,null,null);

        // Trigger events come back through onTriggerLeft and onTriggerRight.
        mLockScreenView.setOnTriggerListener(this);

        Date date = new Date();
        Calendar c = Calendar.getInstance();
        mTimeView.setText(TIME_FORMAT.format(date));
        // Calendar.MONTH is zero-based, so 1 is added: in March it returns 2, and the text starts
        // with 3.
        String dateInfo = (c.get(Calendar.MONTH) + 1) + StringDecoder.decode("") + c.get(Calendar.DAY_OF_MONTH) + StringDecoder.decode("") + DAY_OF_WEEK[c
                .get(Calendar.DAY_OF_WEEK) - 1];//日期
        mDateView.setText(dateInfo);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match before data is used.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
            Bitmap chosenImage = (Bitmap) data.getExtras().get(StringDecoder.decode(""));
        }
    }

    @Override
    public void onTriggerLeft() {
        // Same status value that GuideActivity sets when it is created.
        AppInitializer.setStatus(1000);
        finish();
    }

    @Override
    public void onTriggerRight() {
        // Value 1001 marks the right trigger, as opposed to 1000 for the left.
        AppInitializer.setStatus(1001);
        finish();
    }

    private void showToast(String msg) {
        // Uses the application context, so the toast is not tied to this activity.
        Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_LONG).show();
    }

}
