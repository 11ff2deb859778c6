/*
 * Shows live battery readings on a charging screen and plays the default alarm ringtone when
 * chosen conditions are met. A broadcast receiver registered at runtime reads the status, level,
 * health and temperature extras from each matching intent and turns them into display strings kept
 * in fields. It then posts MSG_UPDATE_UI to a handler that holds the activity weakly, and the
 * handler calls updateUI on the main thread. updateUI fills the arc view and labels, animates the
 * level number, and compares level and status strings against stored values to decide whether to
 * play the alarm. Two switches save their state through SpUtil, and a left SlidingMenu hosts
 * LeftFragment; onCreate runs initView before registering the receiver because updateUI needs the
 * views.
 */
package com.welnetec.chargclock.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.liys.view.ArcProView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.fragment.LeftFragment;
import com.welnetec.chargclock.utils.BatteryListener;
import com.welnetec.chargclock.utils.WeakHandler;
import com.welnetec.clearpro.util.SpUtil;

public class ChargClockActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The only message code the handler acts on; it carries no payload, so all battery data
     * reaches updateUI through the activity's string fields.
     */
    private static final int MSG_UPDATE_UI = 0;
    private BatteryListener listener;


    private String result;
    private ArcProView home_arcpv;
    private ImageView home_menu_img;
    private Switch home_power_sw, home_fangdao_sw;
    private BubbleViscosity bubble_view;
    private TextView home_temp_tv, home_status_tv,home_level_tv;
    private MediaPlayer mp;
    private String statusStr;//充电状态
    private String healthStr;//电池健康状态
    private String levelStr;//电池电量
    private String temperatureStr;//电池温度
    /**
     * Raw level from the last intent, kept as an int so numberTimer can count up to it.
     */
    private int level;
    private SlidingMenu mMenu;
    private LottieAnimationView lottie_likeanim;
    /**
     * Defaults only; initView replaces both from preferences before the switches are set.
     */
    private boolean setPower = true;
    private boolean therfPower = false;

    /**
     * The handler checks getOwner for null, so a message delivered after the activity is gone does
     * nothing.
     */
    private final MainHandler mHandler = new MainHandler(this);
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Intents with any other action are ignored.
                if (StringDecoder.decode("").equals(action)) {
                    // Missing extras fall back to unknown status, level 0, unknown health and
                    // temperature -1, which getTemperature turns into -0.1.
                    int status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
                    level = intent.getIntExtra(StringDecoder.decode(""), 0);
                    int health = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    int temperature = intent.getIntExtra(StringDecoder.decode(""), -1);
                    statusStr = getStatus(status);
                    healthStr = getHealth(health);
                    levelStr = getLevel(level);
                    temperatureStr = getTemperature(temperature);

                    result =StringDecoder.decode("")+levelStr+StringDecoder.decode("")+temperatureStr+StringDecoder.decode("")+statusStr+StringDecoder.decode("")+healthStr;

                    // The fields are assigned before the message is sent, so updateUI reads values
                    // from this intent.
                    mHandler.sendEmptyMessage(MSG_UPDATE_UI);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chargclock);
        initView();
        mp = new MediaPlayer();
        initSlidingMenu();
        //注册广播检测电池信息
        startBroadCast();


        // Most callbacks only log; the low and okay states also show a toast, and power connected
        // plays the Lottie animation. onDestroy unregisters the listener.
        listener = new BatteryListener(this);
        listener.register(new BatteryListener.BatteryStateListener() {
            @Override
            public void onStateChanged() {
                //电池电量变化
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onStateOkay() {
                //电池电量从低到恢复
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                Toast.makeText(ChargClockActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStateLow() {
                //电池电量低到警告线
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                Toast.makeText(ChargClockActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStatePowerDisconnected() {
                //充电器断开连接
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onStatePowerConnected() {
                //充电器连接
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));

                // lottie_likeanim is assigned in initView, which runs earlier in onCreate.
                lottie_likeanim.playAnimation();
            }
        });
    }

    private void initView() {
        home_arcpv = findViewById(R.id.home_arcpv);
        home_menu_img = findViewById(R.id.home_menu_img);
        bubble_view = findViewById(R.id.bubble_view);
        home_temp_tv = findViewById(R.id.home_temp_tv);
        home_power_sw = findViewById(R.id.home_power_sw);
        home_fangdao_sw = findViewById(R.id.home_fangdao_sw);
        home_status_tv = findViewById(R.id.home_status_tv);
        home_level_tv = findViewById(R.id.home_level_tv);
        lottie_likeanim = findViewById(R.id.lottie_likeanim);

        home_menu_img.setOnClickListener(this);

        home_arcpv.setProgressColor(R.color._69C55D);
        home_arcpv.setProgressColorBackground(R.color._EFF7F0);
        home_arcpv.setTextSize(18);
        home_arcpv.setTextColor(R.color._63BB58);
        home_arcpv.setProgressSize(5);
        home_arcpv.setMaxProgress(100.0);


        // Listeners are attached before setChecked runs below, so restoring saved state fires them
        // and writes the same value back. An unchecked restore calls stopMedie while mp is still
        // null, so nothing is stopped.
        home_fangdao_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtil.put(getApplication(), StringDecoder.decode(""), true);
                } else {
                    SpUtil.put(getApplication(), StringDecoder.decode(""), false);
                    stopMedie();
                }
            }
        });

        home_power_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtil.put(getApplication(), StringDecoder.decode(""), true);
                } else {
                    SpUtil.put(getApplication(), StringDecoder.decode(""), false);
                    stopMedie();
                }
            }
        });

        // SpUtil.get returns an Object that is cast to Boolean; the first key defaults to true and
        // the second to false.
        setPower = (Boolean) SpUtil.get(getApplication(), StringDecoder.decode(""), true);
        therfPower = (Boolean) SpUtil.get(getApplication(), StringDecoder.decode(""), false);

        home_power_sw.setChecked(setPower);
        home_fangdao_sw.setChecked(therfPower);
    }

    @Override
    public void onClick(View v) {
        // Only the menu image is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.home_menu_img:
                mMenu.toggle();
                break;
        }
    }

    private void updateUI() {

        // Both stored values are compared with levelStr by exact string equality, so they only
        // match if stored in the same format that getLevel produces.
        String batteryLevel = (String)SpUtil.get(getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
        String batteryLevel2 = (String) SpUtil.get(getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));

        Log.d(StringDecoder.decode(""), 
        StringDecoder.decode("")+statusStr+StringDecoder.decode("")+levelStr+StringDecoder.decode("")+temperatureStr+StringDecoder.decode("")
        +healthStr+StringDecoder.decode("")+healthStr+StringDecoder.decode("")+batteryLevel+StringDecoder.decode("")+batteryLevel2);


        home_arcpv.setText(levelStr);
        home_status_tv.setText( healthStr);
        home_temp_tv.setText(temperatureStr);

        // The level label counts up from 0 again on every update.
        numberTimer(home_level_tv,0,level);

        // The two checks are independent, so if both stored values equal levelStr, playMedia runs
        // twice for one broadcast.
        if (home_power_sw.isChecked()){
            if (batteryLevel.equals(levelStr)){
               playMedia();
            }
            if (batteryLevel2.equals(levelStr)){
               playMedia();
            }
        }

        // Plays the alarm whenever statusStr equals either of two status labels, and again on each
        // later broadcast while that stays true.
        if (home_fangdao_sw.isChecked()){
            if (statusStr.equals(StringDecoder.decode("")) ||statusStr.equals(StringDecoder.decode(""))){
                System.out.println(StringDecoder.decode(""));
                playMedia();
            }
        }

    }

    /**
     * The menu opens from the left and is dragged only from the screen margin. Behind scroll scale
     * 0 keeps the menu still while the content slides.
     */
    private void initSlidingMenu() {
        mMenu = new SlidingMenu(this);
        mMenu.setMode(SlidingMenu.LEFT);
        mMenu.setShadowWidthRes(R.dimen.shadow_width);
        mMenu.setShadowDrawable(null);
        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mMenu.setFadeDegree(0.35f);
        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mMenu.setBehindScrollScale(0.0f);
        mMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mMenu.setMenu(R.layout.fragment_content);

        // fl_content must exist in fragment_content, which setMenu inflated on the line above.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new LeftFragment()).commit();
    }

    /**
     * Each call assigns a new player to mp, so stopMedie can reach only the most recent one.
     */
    private void playMedia() {
        mp = MediaPlayer.create(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
        mp.setLooping(false);

        AudioManager audio = (AudioManager) getSystemService(StringDecoder.decode(""));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raises the music stream to its maximum before playback.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
        // create already returns a prepared player; any exception from prepare is only printed,
        // and start still runs.
        try {
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mp.start();
    }

    private void startBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Called from onDestroy to pair with the registration in startBroadCast.
     */
    private void stopBroadCast() {
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Divides by ten, so a reading of 312 is formatted as 31.2.
     */
    private String getTemperature(int temperature) {
        return String.format(StringDecoder.decode(""), temperature / 10.0);
    }

    private String getLevel(int level) {
        return String.format(StringDecoder.decode(""), level);
    }

    /**
     * Health codes not listed keep the default string set first.
     */
    private String getHealth(int health) {
        String healthStr = StringDecoder.decode("");
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                healthStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthStr = StringDecoder.decode("");
                break;
        }
        return healthStr;
    }

    /**
     * BATTERY_STATUS_UNKNOWN and any other unlisted code keep the default string.
     */
    private String getStatus(int status) {
        String statusStr = StringDecoder.decode("");
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_STATUS_FULL:
                statusStr = StringDecoder.decode("");
                break;

            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusStr = StringDecoder.decode("");
                break;

        }
        return statusStr;
    }

    /**
     * Keeps only a weak reference to the activity, so pending messages do not hold it in memory.
     */
    private static class MainHandler extends WeakHandler<ChargClockActivity> {
        public MainHandler(ChargClockActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {

            ChargClockActivity gg = getOwner();
            if (gg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    gg.updateUI();
                    break;
            }
        }
    }

    /**
     * Stops and releases the player only while it is playing; a player that has finished is left
     * as is. Any exception is printed and swallowed.
     */
    private void stopMedie() {
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The battery listener and playback are stopped before super.onDestroy, and the receiver is
     * unregistered after it.
     */
    @Override
    protected void onDestroy() {
        if (listener != null) {
            listener.unregister();
        }
        stopMedie();
        super.onDestroy();
        stopBroadCast();
    }

    /**
     * Animates from startNum to endNum over 800 ms and sets the text on each frame, so 0 to 85
     * shows intermediate whole numbers followed by a suffix.
     */
    private void numberTimer(final TextView textView, int startNum, int endNum){
        ValueAnimator valueAnimator=ValueAnimator.ofInt(startNum,endNum);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue()+StringDecoder.decode(""));
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }
}
