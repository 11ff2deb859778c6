/*
 * A fragment that shows live battery data and can sound the alarm ringtone, with a sliding side
 * menu, a banner ad and preference-backed switches. A registered broadcast receiver reads battery
 * extras into string fields and posts MSG_UPDATE_UI to a handler, which calls updateUI to refresh
 * the text views, animate the level and compare the level label with stored strings. A separate
 * BatteryListener reacts to charger connect and disconnect by toggling an animation and, when the
 * anti-theft switch is on, playing the ringtone. initView must run before broadcasts arrive, since
 * updateUI reads the views and switches it looks up; onDestroy undoes the registrations and stops
 * playback.
 */
package com.welnetec.chargclock.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.liys.view.ArcProView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.activity.BubbleViscosity;
import com.welnetec.chargclock.utils.BatteryListener;
import com.welnetec.chargclock.utils.WeakHandler;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.activity.PrivacyStatementActivity;
import com.welnetec.clearpro.activity.UserAgreementActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.NoOpLog;

public class ChargClockFragmentTest extends BaseFragment implements View.OnClickListener{

    /**
     * Side menu built in initSlidingMenu and toggled by the menu image in onClick.
     */
    private SlidingMenu mMenu;
    /**
     * Summary text assembled by the broadcast receiver from the four labels below.
     */
    private String result;
    private String healthStr;
    private String statusStr;
    private String levelStr;
    private String temperatureStr;
    /**
     * Raw charge level from the last broadcast; numberTimer animates the level text up to this
     * number.
     */
    private int level;
    private ArcProView home_arcpv;
    private ImageView home_menu_img;
    private TextView home_status_tv;
    private Switch home_power_sw;
    private BubbleViscosity bubble_view;
    /**
     * Switch states restored from preferences in initView before being applied to the two
     * switches.
     */
    private boolean setPower = false;
    private boolean therfPower = false;
    //提示音
    private MediaPlayer mp;
    private Switch home_fangdao_sw;
    private static final int MSG_UPDATE_UI = 0;
    private TextView home_temp_tv;
    private BatteryListener listener;
    private LottieAnimationView lottie_likeanim;
    private TextView home_level_tv;
    private FrameLayout clock_express_container;

    /**
     * Runs for each registered battery broadcast, turns the extras into labels, and hands the UI
     * work to mHandler rather than touching views here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            String action = intent.getAction();
            // Only an intent whose action equals this string is read; any other intent, like a
            // null one, is ignored.
            if (StringDecoder.decode("").equals(action)) {
                // Missing extras fall back to unknown status, level 0, unknown health and
                // temperature -1.
                int status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
                level = intent.getIntExtra(StringDecoder.decode(""), 0);
                int health = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_HEALTH_UNKNOWN);
                int temperature = intent.getIntExtra(StringDecoder.decode(""), -1);
                statusStr = getStatus(status);
                healthStr = getHealth(health);
                levelStr = getLevel(level);
                temperatureStr = getTemperature(temperature);

                result =StringDecoder.decode("")
                        + levelStr
                        + StringDecoder.decode("")
                        + temperatureStr
                        + StringDecoder.decode("")
                        + statusStr
                        + StringDecoder.decode("")
                        + healthStr;
                // Posting to the handler makes updateUI run in handleMessage, after the fields
                // above have all been set.
                mHandler.sendEmptyMessage(MSG_UPDATE_UI);
            }
        }
    };
    /**
     * Created in initData and handed to every ad shown by playAd.
     */
    private MyRewardVideoAd mRewardVideoAdCallback;
    /**
     * Both switch listeners call this on every toggle, whichever way it goes.
     */
    private void playAd() {
        //播放广告
        AdManager.getInstance().doShowInterstitial(getActivity(), mRewardVideoAdCallback);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chargclock;
    }


    @Override
    public void initData() {
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
        // The preference defaults to true, so the consent dialog appears until something stores
        // false under this key.
        boolean isFirst = (boolean) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), true);
        if (isFirst) {
            showUser();
        }
        //奖励视频
        mRewardVideoAdCallback = new MyRewardVideoAd();
        //初始化广告
        TtAdManager.loadBannerIntoGroup(getActivity(), StringConstants.bannerAdId, clock_express_container);
        // Subscribes to charger and battery-level events separately from the broadcast receiver;
        // the subscription is dropped in onDestroy.
        listener = new BatteryListener(getActivity());
        listener.register(new BatteryListener.BatteryStateListener() {
            @Override
            public void onStateChanged() {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
            }

            @Override
            public void onStateLow() {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
            }

            @Override
            public void onStateOkay() {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
            }

            @Override
            public void onStatePowerConnected() {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                // Starts the animation when a charger is plugged in; onStatePowerDisconnected
                // hides it again.
                lottie_likeanim.setVisibility(View.VISIBLE);
                lottie_likeanim.playAnimation();

            }

            @Override
            public void onStatePowerDisconnected() {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                // Cancels and hides the animation before checking whether to sound the alarm.
                if (lottie_likeanim!=null){
                    lottie_likeanim.cancelAnimation();
                    lottie_likeanim.setVisibility(View.INVISIBLE);
                }
                // With the anti-theft switch on, unplugging the charger plays the ringtone, which
                // stopMedie stops once the switch is turned off.
                if (home_fangdao_sw.isChecked()){
                    System.out.println(StringDecoder.decode(""));
                    playMedia();
                }
            }
        });
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
    }



    @Override
    public void initView() {
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
        // obtainView comes from BaseFragment; every view used later in updateUI and the listeners
        // is looked up here.
        home_arcpv = obtainView(R.id.home_arcpv);
        home_menu_img = obtainView(R.id.home_menu_img);
        bubble_view = obtainView(R.id.bubble_view);
        home_temp_tv = obtainView(R.id.home_temp_tv);
        home_power_sw = obtainView(R.id.home_power_sw);
        home_fangdao_sw = obtainView(R.id.home_fangdao_sw);
        home_status_tv = obtainView(R.id.home_status_tv);
        home_level_tv = obtainView(R.id.home_level_tv);
        lottie_likeanim = obtainView(R.id.lottie_likeanim);
        clock_express_container = obtainView(R.id.clock_express_container);
        //设置点击事件
        home_menu_img.setOnClickListener(this);
        //防盗开关
        home_fangdao_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle shows an ad and saves the new state; turning the switch off also
                // stops any ringtone that is playing.
                if (isChecked) {
                    //保存状态
                    playAd();
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), true);
                } else {
                    //保存状态
                    playAd();
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), false);
                    stopMedie();
                }
            }
        });
        // Same pattern as the anti-theft switch, saving its state under its own preference key.
        home_power_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //保存状态
                    playAd();
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), true);
                } else {
                    //保存状态
                    playAd();
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), false);
                    stopMedie();
                }
            }
        });
        // These reads happen after both listeners are attached, so restoring a stored true fires
        // the listener, which shows an ad and writes true again; restoring false on an unchecked
        // switch fires nothing.
        setPower = (boolean)SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), false);
        therfPower = (boolean)SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), false);
        home_power_sw.setChecked(setPower);
        home_fangdao_sw.setChecked(therfPower);
        // Gives stopMedie a non-null player before anything has played; playMedia replaces this
        // instance.
        mp = new MediaPlayer();
        initSlidingMenu();
        // Registered last, so the first broadcast finds the views and switches already set up.
        startBroadCast();
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    //监听事件
    @Override
    public void onClick(View v) {
        // Only the menu image is handled; clicks from any other view fall through to the default
        // branch.
        switch (v.getId()) {
            case R.id.home_menu_img:
                mMenu.toggle();
                break;
            default:
                break;
        }
    }

    /**
     * Static nested class, so a pending message does not refer to the fragment directly; getOwner
     * can return null, and then the message is dropped.
     */
    private  static class  MainHandler extends WeakHandler<ChargClockFragmentTest> {

        public MainHandler(ChargClockFragmentTest owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargClockFragmentTest fragment = getOwner();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_UPDATE_UI:
                        fragment.updateUI();
                        break;
                }
            }
        }
    }

    /**
     * Created once per fragment; it is the only receiver of MSG_UPDATE_UI sent by the broadcast
     * receiver.
     */
    private final MainHandler mHandler = new MainHandler(this);

    private void updateUI(){
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        // These locals shadow the boolean fields of the same name and hold strings read from
        // preferences, which are later compared with levelStr.
        String setPower = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
        String therfPower = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
        Log.d(StringDecoder.decode(""),StringDecoder.decode("")+statusStr
                +StringDecoder.decode("")+levelStr
                +StringDecoder.decode("")+ temperatureStr
                +StringDecoder.decode("")+healthStr
                +StringDecoder.decode("")+healthStr
                +StringDecoder.decode("")+setPower
                +StringDecoder.decode("")+therfPower);

            home_status_tv.setText(healthStr);
            home_temp_tv.setText(temperatureStr);
        // Restarts the count from 0 on each update; for level 80 the text climbs from 0 to 80 over
        // 800 ms.
        numberTimer(home_level_tv,0,level);
        // With the power switch on, each stored string that equals the current level label plays
        // the ringtone, so when both match, playMedia runs twice in a row.
        if (home_power_sw.isChecked()) {
            if (setPower.equals(levelStr)){
                playMedia();
            }
            if (therfPower.equals(levelStr)){
                playMedia();
            }
        }

    }


    /**
     * Attaches a left-side menu to the hosting activity's content and fills its fl_content
     * container with LeftFragment through a fragment transaction.
     */
    private void initSlidingMenu() {
        mMenu = new SlidingMenu(getActivity());
        mMenu.setMode(SlidingMenu.LEFT);
        mMenu.setShadowWidthRes(R.dimen.shadow_width);
        mMenu.setShadowDrawable(null);
        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mMenu.setFadeDegree(0.35f);
        // Margin touch mode makes the menu open only from a swipe that starts near the screen
        // edge, leaving the rest of the fragment free for taps.
        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mMenu.setBehindScrollScale(0);
        mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        mMenu.setMenu(R.layout.fragment_content);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new LeftFragment())
                .commit();
    }

    /**
     * Plays the device's default alarm ringtone once, creating a new player each call and
     * assigning it to mp, so stopMedie only acts on the latest one.
     */
    private void playMedia() {
        //播放闹钟铃声
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM);
        mp = MediaPlayer.create(getActivity(), notification);
        mp.setLooping(false);
        //设置音量为最大
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(StringDecoder.decode(""));
        // Raises the music stream to its maximum before playback; FLAG_PLAY_SOUND makes the change
        // itself audible.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_PLAY_SOUND);
        // Any failure in prepare is printed and ignored, and start is still called.
        try {
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mp.start();
    }

    /**
     * Registered against the activity rather than the fragment; stopBroadCast must use the same
     * activity to unregister it.
     */
    private void startBroadCast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(StringDecoder.decode(""));
        getActivity().registerReceiver(mBroadcastReceiver , mFilter);
    }

    private void stopBroadCast(){
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Battery temperature arrives in tenths of a degree, so 315 becomes 31.5 and the default -1
     * becomes -0.1 before formatting.
     */
    private String getTemperature(int temperature) {
        return String.format(StringDecoder.decode(""), (double) temperature / 10);
    }

    private String getLevel(int level) {
        return String.format(StringDecoder.decode(""), level);
    }

    private String getHealth(int health) {
        // Starts with a fallback label that is kept for any health code not listed in the switch.
        String healthString = StringDecoder.decode("");
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                healthString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthString = StringDecoder.decode("");
                break;
        }
        return healthString;
    }

    private String getStatus(int status) {
        // BATTERY_STATUS_UNKNOWN, the receiver's default, matches no case and so keeps this
        // initial label.
        String statusString = StringDecoder.decode("");
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = StringDecoder.decode("");
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = StringDecoder.decode("");
                break;
        }
        return statusString;
    }

    /**
     * Stops and releases the player only while it is playing; a player that has finished is left
     * as it is, and exceptions are printed rather than thrown.
     */
    private void stopMedie() {
        try {
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Unregisters the battery listener and stops playback first, then the broadcast receiver after
     * super.onDestroy, each via getActivity.
     */
    @Override
    public void onDestroy() {
        if (listener!=null){
            listener.unregister();
        }
        stopMedie();
        super.onDestroy();
        stopBroadCast();
    }
    /**
     * Counts the text view from numStart to numEnd with an 800 ms ValueAnimator, appending the
     * same suffix to each animated integer.
     */
    private void numberTimer(final TextView mTvscore, int numStart,int numEnd){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(numStart,numEnd);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTvscore.setText(animation.getAnimatedValue()+StringDecoder.decode(""));
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    /**
     * Shows a centered, non-cancelable consent dialog: declining finishes the activity, accepting
     * stores false under a preference key, and the two links open the privacy and agreement
     * screens.
     */
    private void showUser() {
        Dialog dialog_install = new Dialog(getActivity(), R.style.ShareDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R
                .layout.dialog_userservice,null);

        TextView dialog_tv = root.findViewById(R.id.dialog_tv);
        TextView dialog_no_tv = root.findViewById(R.id.dialog_no_tv);
        TextView dialog_yes_tv = root.findViewById(R.id.dialog_yes_tv);
        TextView dialog_user_tv = root.findViewById(R.id.dialog_user_tv);

        //将布局设置给Dialog
        dialog_install.setContentView(root);

        //获取对话框的窗体
        Window dialogWindow = dialog_install.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);

        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = 0;//设置y坐标
        // On a screen 1080 pixels wide the dialog gets 864 pixels.
        lp.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.8);
        //设置窗口宽度为屏幕宽度的80%
        root.measure(0, 0);
        // measure(0, 0) asks for the content's unconstrained size; content measuring 400 pixels
        // gives a window 660 pixels tall.
        lp.height = (int)(root.getMeasuredHeight() * 1.65);
        //设置窗口高度为内容高度的1.65倍
        lp.alpha = 9.0f; //透明度
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); //添加动画
        // One intent is shared by both links; setClass replaces its target before each
        // startActivity.
        final Intent it = new Intent();


        dialog_no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before finishing so the dialog does not outlive the activity that owns
                // it.
                dialog_install.dismiss();
                getActivity().finish();
            }
        });


        dialog_yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存状态
                SpUtil.put(getActivity().getApplication(),StringDecoder.decode(""),false);
                dialog_install.dismiss();

            }
        });


        dialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                it.setClass(getActivity(), PrivacyStatementActivity.class);
                startActivity(it);
            }
        });
        dialog_user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                it.setClass(getActivity(), UserAgreementActivity.class);
                startActivity(it);
            }
        });
        // Together with the listeners above, only the two buttons can close the dialog.
        dialog_install.setCanceledOnTouchOutside(false);
        //显示对话框
        dialog_install.show();
    }

    /**
     * Callback passed to interstitial ads; only caching and errors have effects here, and every
     * other event is left empty.
     */
    private class MyRewardVideoAd implements RewardVideoListener {

        @Override
        public void onRewardVideoCached() {
            // Sets a static flag on the main activity when the video is cached.
            FragmentViewPagerMainActivity.isForeground = true;
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onError(int code, String message) {
            // Reports an ad error with a fixed long toast, whatever the error code and message.
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
