/*
 * Reads battery broadcasts and drives a charging screen, an alarm sound and reward-video ads from
 * them. The receiver copies the extras of a matching broadcast into string fields and posts
 * MSG_UPDATE_UI to MainHandler. MainHandler then calls updateUI, which refreshes the texts,
 * animates the level and, while the power switch is on, plays the default alarm sound when a
 * stored value equals the level string. The two switches store their state through SpUtil, show a
 * preloaded reward video when turned on and stop playback when turned off. initData hands
 * clock_express_container, which initView looks up, to the banner loader, so the banner depends on
 * initView having run first.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.liys.view.ArcProView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.activity.BubbleViscosity;
import com.welnetec.chargclock.utils.BatteryListener;
import com.welnetec.chargclock.utils.WeakHandler;
import com.welnetec.clearpro.activity.PrivacyStatementActivity;
import com.welnetec.clearpro.activity.UserAgreementActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.AdSdkManager;
import com.welnetec.clearpro.util.StringConstants;

/**
 * Also acts as the click listener for the menu icon, which toggles the sliding menu built in
 * initSlidingMenu.
 */
public class ChargClockFragment extends BaseFragment implements View.OnClickListener {
    private SlidingMenu mMenu;
    /**
     * The what-code the receiver posts; MainHandler dispatches only this value and ignores any
     * other.
     */
    private static final int MSG_UPDATE_UI = 0;
    private ArcProView home_arcpv;
    private TextView home_temp_tv;
    private Switch home_power_sw;
    private TextView home_status_tv;
    private TextView home_level_tv;
    /**
     * Runs for each broadcast that passes the filter from startBroadCast. A null intent, or an
     * action that differs from the decoded constant, leaves every field untouched. It fills the
     * fields, then hands off to the handler instead of touching views itself.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (StringDecoder.decode("").equals(action)) {
                    // Missing extras fall back to defaults: status unknown, level 0, health
                    // unknown, temperature -1.
                    int status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
                    level = intent.getIntExtra(StringDecoder.decode(""), 0);
                    int health = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    int temperature = intent.getIntExtra(StringDecoder.decode(""), -1);
                    statusStr = getStatus(status);
                    healthStr = getHealth(health);
                    levelStr = getLevel(level);
                    temperatureStr = getTemperature(temperature);
                    result = StringDecoder.decode("") + levelStr + StringDecoder.decode("") + temperatureStr +
                            StringDecoder.decode("") + statusStr + StringDecoder.decode("") + healthStr;
                    // The view update is posted to the handler rather than done in onReceive, so
                    // all view work goes through MainHandler.
                    mHandler.sendEmptyMessage(MSG_UPDATE_UI);
                }
            }
        }
    };
    /**
     * The raw level from the last broadcast; updateUI counts the level text up from 0 to this
     * value.
     */
    private int level;
    private String statusStr;
    private String levelStr;
    private BatteryListener listener;
    private String healthStr;
    private String temperatureStr;
    private String result;
    private BubbleViscosity bubble_view;
    private ImageView home_menu_img;
    private Switch home_fangdao_sw;
    /**
     * setPower and therfPower are read once in initView, with false as the default, and only seed
     * the initial switch states.
     */
    private boolean setPower = false;
    private boolean therfPower = false;
    /**
     * Created in initView so stopMedie has a player before any alarm. Each playMedia call replaces
     * it, and stopMedie stops and releases it.
     */
    private MediaPlayer mp;
    private LottieAnimationView lottie_likeanim;
    /**
     * MainHandler drops a message when getOwner returns null, so a posted update does nothing once
     * the owner is gone.
     */
    private final MainHandler mHandler = new MainHandler(this);
    private TTAdNative mTTAdNative;
    /**
     * Holds at most one loaded reward ad. It is set by the loadAd callback and cleared by playAd,
     * so each ad is shown once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private FrameLayout clock_express_container;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chargclock;
    }

    @Override
    public void initData() {
        // First-run flag, default true. The dialog keeps appearing on every initData until its yes
        // button stores false.
        if ((boolean) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), true)) {
            showUser();
        }
        // mTTAdNative must be created before loadAd runs, because loadAd calls loadRewardVideoAd
        // on it.
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(getActivity());
        AdSdkManager.getAdManager().requestPermissionIfNecessary(getActivity());
        TtAdManager.loadInteractionAd(getActivity(), StringConstants.interactionCodeId);
        TtAdManager.loadBannerIntoGroup(getActivity(), StringConstants.bannerCodeId, clock_express_container);
        loadAd();
    }

    /**
     * If no ad is ready, this only starts a load, so nothing is shown this time and a later call
     * can show the fetched ad.
     */
    private void playAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, StringDecoder.decode(""));
            // Cleared right after showing, so a second switch toggle cannot replay the same ad and
            // instead triggers a new load.
            mttRewardVideoAd = null;
        } else {
            loadAd();
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView() {
        home_arcpv = (ArcProView) obtainView(R.id.home_arcpv);
        home_menu_img = (ImageView) obtainView(R.id.home_menu_img);
        bubble_view = (BubbleViscosity) obtainView(R.id.bubble_view);
        home_temp_tv = (TextView) obtainView(R.id.home_temp_tv);
        home_power_sw = (Switch) obtainView(R.id.home_power_sw);
        home_fangdao_sw = (Switch) obtainView(R.id.home_fangdao_sw);
        home_status_tv = (TextView) obtainView(R.id.home_status_tv);
        home_level_tv = (TextView) obtainView(R.id.home_level_tv);
        lottie_likeanim = (LottieAnimationView) obtainView(R.id.lottie_likeanim);
        clock_express_container = (FrameLayout) obtainView(R.id.clock_express_container);

        home_menu_img.setOnClickListener(this);
        // The listeners are attached before the stored states are restored below. Restoring true
        // therefore runs this branch too, calling playAd and writing the same value back.
        home_fangdao_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    playAd();
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), true);
                } else {
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), false);
                    stopMedie();
                }
            }
        });
        home_power_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    playAd();
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), true);
                } else {
                    SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), false);
                    stopMedie();
                }
            }
        });
        // Both keys default to false, so on a first launch both switches start off and no listener
        // branch fires.
        setPower = (boolean) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), false);
        therfPower = (boolean) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), false);
        home_power_sw.setChecked(setPower);
        home_fangdao_sw.setChecked(therfPower);
        mp = new MediaPlayer();
        initSlidingMenu();
        // Paired with stopBroadCast in onDestroy; both use getActivity, so the receiver is
        // registered and unregistered on the same activity.
        startBroadCast();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_menu_img:
                mMenu.toggle();
                break;
        }
    }

    /**
     * Runs on MainHandler after each broadcast. The two stored strings default to decoded
     * constants when unset, so equals is never called on null here.
     */
    private void updateUI() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        String set_power = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
        String set_temperature = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + statusStr + StringDecoder.decode("") + levelStr + StringDecoder.decode("") + temperatureStr + StringDecoder.decode("") + healthStr + StringDecoder.decode("")
                + healthStr+ StringDecoder.decode("")+set_power+ StringDecoder.decode("")+set_temperature);
        // The status text view shows the health string, not statusStr.
        home_status_tv.setText(healthStr);
        home_temp_tv.setText(temperatureStr);
        // The count restarts from 0 on every broadcast. For a level of 57, the text runs 0 to 57
        // over 800 ms each time.
        numberTimer(home_level_tv, 0, level);
        // Both stored values are compared with levelStr on their own. When both match, playMedia
        // runs twice, and each run creates a new player.
        if (home_power_sw.isChecked()) {
            if (set_power.equals(levelStr)) {
                playMedia();
            }
            if (set_temperature.equals(levelStr)) {
                playMedia();
            }
        }
    }

    /**
     * Attaches a left menu to the activity's content view, inflates fragment_content as the menu
     * and puts a LeftFragment into fl_content.
     */
    private void initSlidingMenu() {
        mMenu = new SlidingMenu(getActivity());
        mMenu.setMode(SlidingMenu.LEFT);

        mMenu.setShadowWidthRes(R.dimen.shadow_width);
        mMenu.setShadowDrawable(null);

        // 设置滑动菜单视图的宽度
        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值
        mMenu.setFadeDegree(0.35f);
        // A margin touch mode lets the menu be dragged open only from the screen edge. A behind
        // scroll scale of 0 keeps the menu still while the content slides over it.
        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mMenu.setBehindScrollScale(0);
        mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        mMenu.setMenu(R.layout.fragment_content);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new LeftFragment()).commit();
    }

    /**
     * Uses the user's default alarm ringtone URI, but raises the music stream to its maximum
     * before playing.
     */
    private void playMedia() {
        Uri alert = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM);
        // 初始化Mediaplayer对象
        mp = MediaPlayer.create(getActivity(), alert);
        mp.setLooping(false);

        //获取系统最大音乐最大音量
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(StringDecoder.decode(""));
        // The volume is set to the stream's own maximum, e.g. 15 when getStreamMaxVolume returns
        // 15, and FLAG_PLAY_SOUND plays the system feedback sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_PLAY_SOUND);
        // 初始化
        try {
            // The player is already built by MediaPlayer.create. Any exception from prepare is
            // only printed, and start still runs afterwards.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //开始播放
        mp.start();
    }

    /**
     * The filter holds a single action, so the receiver only sees broadcasts carrying that one
     * action.
     */
    private void startBroadCast() {
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(StringDecoder.decode(""));
        getActivity().registerReceiver(mBroadcastReceiver, batteryFilter);
    }

    private void stopBroadCast() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Divides by 10 as a double before formatting, so 365 gives 36.5 and the missing-extra default
     * of -1 gives -0.1.
     */
    private String getTemperature(int temperature) {
        return String.format(StringDecoder.decode(""), ((double) temperature) / 10);
    }

    private String getLevel(int level) {
        return String.format(StringDecoder.decode(""), level);
    }

    /**
     * Starts from a default string. Any health code not listed in the switch keeps that default.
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
     * Only four status codes are mapped. BATTERY_STATUS_UNKNOWN, the receiver's default, keeps the
     * initial string.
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
     * Stops and releases the player only while it is playing. An idle or finished player is left
     * as is, and exceptions such as an illegal-state error are printed and swallowed.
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
     * Unregisters the listener if one is set, stops audio, then calls super before unregistering
     * the battery receiver.
     */
    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.unregister();
        }
        stopMedie();
        super.onDestroy();
        stopBroadCast();
    }

    /**
     * Declared static, so it holds no implicit reference to the fragment and reaches it only
     * through getOwner.
     */
    private static class MainHandler extends WeakHandler<ChargClockFragment> {
        public MainHandler(ChargClockFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargClockFragment owner = getOwner();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    owner.updateUI();
                    break;
            }
        }
    }

    /**
     * Animates integers from min to max and writes each frame to tv followed by a decoded suffix.
     * From 0 to 80, the text steps through the intermediate values and ends at 80.
     */
    private void numberTimer(TextView tv, int min, int max) {
        ValueAnimator va = ValueAnimator.ofInt(min, max);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(animation.getAnimatedValue() + StringDecoder.decode(""));
            }
        });
        // Fixed at 800 ms, whatever the size of the range, so a small level counts up more slowly
        // per step than a large one.
        va.setDuration(800);
        va.start();
    }

    /**
     * Builds a centred, modal first-run dialog. The no button leaves the app, the yes button
     * records acceptance, and the two text links open the privacy statement and the user
     * agreement.
     */
    private void showUser() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ShareDialog);
        LinearLayout shareDialogLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_userservice, null);
        TextView dialog_tv = (TextView) shareDialogLayout.findViewById(R.id.dialog_tv);
        TextView dialog_no_tv = (TextView) shareDialogLayout.findViewById(R.id.dialog_no_tv);
        TextView dialog_yes_tv = (TextView) shareDialogLayout.findViewById(R.id.dialog_yes_tv);
        TextView dialog_user_tv = (TextView) shareDialogLayout.findViewById(R.id.dialog_user_tv);
        dialog.setContentView(shareDialogLayout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width is 80% of the screen width, e.g. 1080 px gives 864 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        shareDialogLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED specs, then scaled by 1.65, so a natural height of 400 px
        // becomes 660 px.
        lp.height = (int) (shareDialogLayout.getMeasuredHeight() * 1.65);
        lp.alpha = 9f;
        window.setAttributes(lp);
        Intent intent = new Intent();

        // Dismissing here also finishes the host activity. Acceptance is not stored, so the dialog
        // returns on the next launch.
        dialog_no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog_yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), false);
                dialog.dismiss();
            }
        });
        // Both links reuse the one Intent created above and only change its target class before
        // each start.
        dialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), PrivacyStatementActivity.class);
                startActivity(intent);
            }
        });
        dialog_user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), UserAgreementActivity.class);
                startActivity(intent);
            }
        });
        // Touches outside the dialog do not close it, so only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Requests one vertical reward video for rewardCodeId, with a 1080x1920 image size and a
     * reward amount of 1. A successful load stores the ad for playAd.
     */
    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(StringConstants.rewardCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringDecoder.decode("")) //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID(StringDecoder.decode("")) //用户id
                .setMediaExtra(StringDecoder.decode("")) //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load errors are ignored and mttRewardVideoAd keeps its old value, so playAd's next
            // call simply tries loadAd again.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // A new load starts as soon as the current ad is shown, so the next playAd
                        // usually finds an ad ready.
                        loadAd();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
