/*
 * Scans five groups of cached files, shows their sizes, lets the user tick them and deletes the
 * ticked items. The groups are static CleanWxEasyInfo objects from WxCleanScanner, so every
 * instance of this screen shares them. initView resets the groups and wires the views. initData,
 * once basic permissions are granted, runs a WxCleanScanner on a background task and queries a
 * package cache size on another. Their results reach ActivityHandler as messages, and
 * dispatchMessage redraws the size readout and rows on the main thread. The clean button either
 * hands the selected size to CleaningGarbageActivity or removes the ticked items here and animates
 * the total down.
 */
package com.welnetec.clearpro.wxclean;

import com.welnetec.clearpro.util.ToastUtil;
import static com.welnetec.clearpro.util.AppUtils.formatSize;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.apkInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.bigFileInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.chatCacheInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.expiredFileInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.hiddenFileInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.mineExtraInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.mineInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.miscFileInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.oldFileInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.recentWeekInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.tempFileInfo;
import static com.welnetec.clearpro.wxclean.WxCleanScanner.videoCacheInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxFourItemInfo;
import com.welnetec.clearpro.entity.CleanWxHeadInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.entity.GrantedPermissionSDK23Event;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.util.NotificationHelper;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ScanCallback so the scanner can report through onProgress and onFinish. It is
 * registered with EventBus at the end of initView and unregistered in onDestroy.
 */
public class CleanWxClearNewActivity extends BaseFragmentActivity implements View.OnClickListener, WxCleanScanner.ScanCallback {

    /**
     * tvBigNum and tvUnit together show garbageFileCleaner as number plus unit, written only by
     * updateSizeText.
     */
    private TextView tvBigNum;
    private TextView tvUnit;
    private RelativeLayout layoutDeepClean;
    private TextView tvTopButtonText;
    private TextView tvCleanText;

    /**
     * Each row is a layout, an ImageView used as a checkbox through its selected state, and a size
     * label. Rows map to groups as follows: garbage file to chatCacheInfo, friend cache to
     * hiddenFileInfo, face cache to videoCacheInfo, one week to recentWeekInfo, before week to
     * oldFileInfo.
     */
    private RelativeLayout layoutGarbageFile;
    private ImageView cbGarbageFile;
    private TextView tvGarbageFileSize;

    private RelativeLayout layoutFriendCache;
    private ImageView cbFriendCache;
    private TextView tvFriendCacheSize;

    private RelativeLayout layoutFaceCache;
    private ImageView cbFaceCache;
    private TextView tvFaceCacheSize;

    private RelativeLayout layoutOneWeek;
    private ImageView cbOneWeek;
    private TextView tvOneWeekSize;

    private RelativeLayout layoutBeforeWeek;
    private ImageView cbBeforeWeek;
    private TextView tvBeforeWeekSize;

    /**
     * The button starts disabled and is enabled only by updateItemViews, once all five groups are
     * finished and something is selected.
     */
    private TextView tvButtonText;
    Button btnFastClean;

    /**
     * Spinner for the combined row; hidden by dispatchMessage when the scan ends or is abandoned.
     * cbEasy is the master checkbox for all five groups.
     */
    private ImageView pbEasyCache;
    private TextView tvEasyCacheSize;
    private ImageView cbEasy;


    /**
     * Shown while a preference flag is still true; hidden and the flag cleared when the deep clean
     * entry is tapped.
     */
    private View redPointView;


    /**
     * Frame animation taken from pbEasyCache's drawable in initView and stopped in message cases 4
     * and 10.
     */
    private AnimationDrawable progressAnimation;
    private ActivityHandler handler;
    /**
     * Read from the launching intent in initData. It decides the back behaviour, the onResume
     * reporting and one extra passed to CleaningGarbageActivity.
     */
    public String sourceTag;
    /**
     * Created on a background thread in initData, so it can still be null when finish runs; each
     * initData call replaces it with a new scanner.
     */
    WxCleanScanner faceCacheCleaner;


    /**
     * Filled on the main thread by clearHeadAt and drained by the background task that
     * resetSelection queues right after.
     */
    List<CleanWxItemInfo> removedItems = new ArrayList<>();
    /**
     * Set to DateUtil.today() when the class loads and again on every initView.
     */
    public static int sScanStatus = 0;

    static {
        sScanStatus = DateUtil.today();
    }


    /**
     * Sum of the five groups' selectSize values, in bytes; recomputed in updateItemViews and on
     * each clean-button press.
     */
    public long selectedSize = 0;
    /**
     * Byte total of the five groups' totalSize values. It is shown by updateSizeText and counted
     * down by startProgressAnimation.
     */
    public long garbageFileCleaner = 0;


    /**
     * Label for the clean button, rebuilt in updateItemViews whenever there is a selection.
     */
    String btnText = StringDecoder.decode("");


    /**
     * Sets every item in one group to the given state and adjusts the group's selectSize and
     * selectNum by the change. The group's list is first passed to
     * WxCleanManager.mergeFilteredHeads. Only head entries feed the counters; a bare
     * CleanWxFourItemInfo entry has its items set without being counted.
     */
    public void setAllChecked(boolean isChecked, CleanWxEasyInfo cleanWxEasyInfo) {
        WxCleanManager.mergeFilteredHeads(cleanWxEasyInfo);

        // Signed deltas applied to the group's running totals at the end, so repeating a call with
        // the same state adds 0.
        long count = 0;
        int fileNum = 0;
        for (int i = 0; i < cleanWxEasyInfo.getList().size(); i++) {
            if (cleanWxEasyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanWxHeadInfo = (CleanWxHeadInfo) cleanWxEasyInfo.getList().get(i);
                for (CleanWxFourItemInfo cleanWxFourItemInfo : cleanWxHeadInfo.getSubItems()) {
                    for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                        // Only items that actually change state count. Example: a head holds items
                        // of 10 and 20 bytes and the 10-byte one is already ticked. Checking all
                        // gives count 20 and fileNum 1, so the group's selectSize grows by 20, not
                        // 30.
                        if (cleanWxItemInfo.isChecked() != isChecked) {
                            if (isChecked) {
                                fileNum += 1;
                                count += cleanWxItemInfo.getFileSize();
                            } else {
                                fileNum -= 1;
                                count -= cleanWxItemInfo.getFileSize();
                            }
                        }
                        cleanWxItemInfo.setChecked(isChecked);
                    }
                }
                cleanWxHeadInfo.setChecked(isChecked);

            } else {
                // Any non-head entry is cast to CleanWxFourItemInfo; an entry of another type
                // would throw ClassCastException here.
                CleanWxFourItemInfo cleanWxFourItemInfo = (CleanWxFourItemInfo) cleanWxEasyInfo.getList().get(i);
                for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                    cleanWxItemInfo.setChecked(isChecked);
                }

            }
        }
        // Deltas are added to the stored totals rather than replacing them, so these stay right
        // only if they matched the ticked items before the call.
        cleanWxEasyInfo.setSelectSize(cleanWxEasyInfo.getSelectSize() + count);
        cleanWxEasyInfo.setSelectNum(cleanWxEasyInfo.getSelectNum() + fileNum);
    }


    /**
     * Scanner callback. It recomputes the byte total from the five groups and posts message 3, so
     * updateSizeText runs on the handler's main-thread looper whatever thread calls this.
     */
    @Override
    public void onProgress() {
        garbageFileCleaner = chatCacheInfo.getTotalSize() + hiddenFileInfo.getTotalSize()
                + videoCacheInfo.getTotalSize() + recentWeekInfo.getTotalSize() + oldFileInfo.getTotalSize();

        handler.sendEmptyMessage(3);
    }


    /**
     * Cancels the running scan before the activity goes, so it stops calling back. When the total
     * is 0, a stored long preference is also reset to 0.
     */
    @Override
    public void finish() {
        if (faceCacheCleaner != null)
            faceCacheCleaner.cancel();
        if (garbageFileCleaner == 0)
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0);
        super.finish();
    }


    /**
     * Intentionally empty; the status bar is configured in getLayoutId and initView instead.
     */
    @Override
    public void initWindow() {

    }

    /**
     * As a side effect, makes the status bar transparent with light-mode icons before the layout
     * is inflated.
     */
    @Override
    public int getLayoutId() {
        setStatusBarColor2(R.color.transparanet);
        setLightStatusBar(true);
        return R.layout.activity_wxclear_new;
    }

    // Returns true when the back action has been handled here.
    public boolean handleBackFlow() {
        // When AppUtils.checkState(this, 2) holds, the back action is only logged and consumed, so
        // the screen stays open.
        if (AppUtils.checkState(this, 2)) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
            return true;
        }

        // Only one particular sourceTag sends the user to FragmentViewPagerMainActivity, with no
        // transition animation. Every other tag returns false, so onClick finishes and onKeyDown
        // defers to super.
        if (!StringDecoder.decode("").equals(sourceTag)) {
            return false;
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            overridePendingTransition(0, 0);
            return true;
        }
    }

    /**
     * Reads sourceTag and, when basic permissions are granted, starts the scan. Without them it
     * hides the spinner and lets message 4 leave the screen. It can run again from
     * onEventMainThread.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // Fully qualified PermissionChecker is used so it does not clash with any imported name.
        if (com.welnetec.clearpro.sdk23permission.PermissionChecker.areBasicPermissionsGranted())
        {
            // Captured as final so the anonymous runnable can pass this activity as the
            // ScanCallback.
            final CleanWxClearNewActivity activity = this;
            // Posting to the decor view delays starting both tasks until the view hierarchy has
            // been attached and laid out.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            // The scanner is built and started on the executor thread; its
                            // callbacks go through the handler, so the views are touched only on
                            // the main thread.
                            faceCacheCleaner = new WxCleanScanner();
                            faceCacheCleaner.startScan(sourceTag, activity);
                        }
                    });
                    TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            // Waits 200 ms after this task starts, then loads the package cache
                            // size, which arrives on the main thread as message 5.
                            SystemClock.sleep(200L);
                            loadCacheSizeAsync();
                        }
                    });
                }
            });

        } else {
            // Without permissions, message 4 fires after 500 ms. Its permission check fails, so
            // the else branch opens CleanNoGarbageAnimActivity and finishes this screen.
            pbEasyCache.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(4, 500);
        }

    }

    @Override
    public void initView() {
        // ImmersionBar pads the layout with the status-bar placeholder view so content starts
        // below the status bar.
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        // The handler must exist before initData or any scan callback posts to it. It is created
        // here on the main thread, so it binds to the main looper.
        handler = new ActivityHandler(this);
        sScanStatus = DateUtil.today();
        // The five groups are static and shared, so reDataInfo is called on each before a new scan
        // fills them.
        chatCacheInfo.reDataInfo();
        hiddenFileInfo.reDataInfo();
        videoCacheInfo.reDataInfo();
        recentWeekInfo.reDataInfo();
        oldFileInfo.reDataInfo();
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvCleanText = (TextView) findViewById(R.id.tv_clean_wx_text);
        tvBigNum = (TextView) findViewById(R.id.tv_clean_wx_big_num);
        tvUnit = (TextView) findViewById(R.id.tv_clean_wx_mb);
        layoutDeepClean = (RelativeLayout) findViewById(R.id.clean_wx_deep_clean);
        tvTopButtonText = (TextView) findViewById(R.id.tv_wx_top_buttom_text);
        layoutDeepClean.setOnClickListener(this);

        tvEasyCacheSize = (TextView) findViewById(R.id.tv_clean_wx_easy_cache_size);
        pbEasyCache = (ImageView) findViewById(R.id.pb_clean_wx_easy_cache);
        // The spinner's drawable must be an AnimationDrawable or this cast throws.
        progressAnimation = (AnimationDrawable) pbEasyCache.getDrawable();
        progressAnimation.start();

        cbEasy = (ImageView) findViewById(R.id.cb_clean_wx_easy_cb);
        cbEasy.setOnClickListener(this);
        layoutGarbageFile = (RelativeLayout) findViewById(R.id.rl_clean_wx_garbage_file);
        cbGarbageFile = (ImageView) findViewById(R.id.cb_clean_wx_garbage_file_cb);
        tvGarbageFileSize = (TextView) findViewById(R.id.tv_clean_wx_garbage_file_cache_size);
        // Only the checkbox of the garbage-file row gets a listener. Its layout and size label are
        // not wired here, so tapping them does nothing.
        cbGarbageFile.setOnClickListener(this);
        layoutFriendCache = (RelativeLayout) findViewById(R.id.rl_clean_wx_friend_cache);
        cbFriendCache = (ImageView) findViewById(R.id.cb_clean_wx_friend_cache_cb);
        tvFriendCacheSize = (TextView) findViewById(R.id.tv_clean_wx_friend_cache_cache_size);
        layoutFriendCache.setOnClickListener(this);
        cbFriendCache.setOnClickListener(this);
        // Tapping a size label is forwarded to its checkbox through performClick in onClick.
        tvFriendCacheSize.setOnClickListener(this);
        layoutFaceCache = (RelativeLayout) findViewById(R.id.rl_clean_wx_face_cache);
        cbFaceCache = (ImageView) findViewById(R.id.cb_clean_wx_face_cache_cb);
        tvFaceCacheSize = (TextView) findViewById(R.id.tv_clean_wx_face_cache_cache_size);
        layoutFaceCache.setOnClickListener(this);
        cbFaceCache.setOnClickListener(this);
        tvFaceCacheSize.setOnClickListener(this);
        layoutOneWeek = (RelativeLayout) findViewById(R.id.rl_clean_wx_one_week);
        cbOneWeek = (ImageView) findViewById(R.id.cb_clean_wx_one_week_cb);
        tvOneWeekSize = (TextView) findViewById(R.id.tv_clean_wx_one_week_cache_size);
        layoutOneWeek.setOnClickListener(this);
        cbOneWeek.setOnClickListener(this);
        tvOneWeekSize.setOnClickListener(this);
        layoutBeforeWeek = (RelativeLayout) findViewById(R.id.rl_clean_wx_before_week);
        cbBeforeWeek = (ImageView) findViewById(R.id.cb_clean_wx_before_week_cb);
        tvBeforeWeekSize = (TextView) findViewById(R.id.tv_clean_wx_before_week_cache_size);
        layoutBeforeWeek.setOnClickListener(this);
        cbBeforeWeek.setOnClickListener(this);
        tvBeforeWeekSize.setOnClickListener(this);

        btnFastClean = (Button) findViewById(R.id.btn_fastclean);
        tvButtonText = (TextView) findViewById(R.id.tv_btn_text);
        tvButtonText.setText(StringDecoder.decode(""));
        // Kept disabled until a finished scan reports a selection.
        btnFastClean.setEnabled(false);
        btnFastClean.setOnClickListener(this);

        redPointView = findViewById(R.id.v_deep_red_point);


        // The red point defaults to visible until the deep clean entry has been tapped once.
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            redPointView.setVisibility(View.VISIBLE);
        }
        // The warning icon shows only on the first visit, because its flag is set to false right
        // after it is shown.
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            findViewById(R.id.iv_clean_wx_warning).setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
        }

        // Registered last, after the views that onEventMainThread touches exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Rapid repeat taps are ignored. Otherwise handleBackFlow gets the first chance,
                // and the screen finishes only if it declines.
                if (!AppUtils.isClickTooFast()) {
                    if (!handleBackFlow()) {
                        finish();
                    }
                }
                break;
            case R.id.clean_wx_deep_clean:
                redPointView.setVisibility(View.GONE);

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                // Opens the deep-clean screen on the first category that has files. Expired files
                // give 0, misc files 1, APKs 2, and the four remaining groups together give 3.
                // Example: expired 0, misc 0, APKs 3 gives 2. When everything is empty it stays 0.
                int selectPosition = 0;
                if (expiredFileInfo.getTotalNum() > 0) {
                    selectPosition = 0;
                } else if (miscFileInfo.getTotalNum() > 0) {
                    selectPosition = 1;
                } else if (apkInfo.getTotalNum() > 0) {
                    selectPosition = 2;
                } else if (bigFileInfo.getTotalNum() + tempFileInfo.getTotalNum() + mineInfo.getTotalNum() + mineExtraInfo.getTotalNum() > 0) {
                    selectPosition = 3;
                }
                startActivity(new Intent(this, CleanWxDeepActivity.class).putExtra(StringDecoder.decode(""), selectPosition));


                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                AdEventTracker.reportEventWithPair(CleanAppApplication.getAppInstance(),
                        AdEventTracker.CATEGORY_CLEAN, AdEventTracker.ACTION_DEEP_CLEAN, AdEventTracker.LABEL_DEEP_CLEAN);

                break;

            // Both the face-cache and friend-cache rows open CleanWxEasyActivity, with extra 0 and
            // 2 respectively.
            case R.id.rl_clean_wx_face_cache:
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                startActivity(new Intent(this, CleanWxEasyActivity.class).putExtra(StringDecoder.decode(""), 0));

                AdEventTracker.reportEventWithPair(CleanAppApplication.getAppInstance(),
                        AdEventTracker.CATEGORY_CLEAN, AdEventTracker.ACTION_FACE_CACHE, AdEventTracker.LABEL_FACE_CACHE);

                break;
            case R.id.rl_clean_wx_friend_cache:
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                startActivity(new Intent(this, CleanWxEasyActivity.class).putExtra(StringDecoder.decode(""), 2));

                AdEventTracker.reportEventWithPair(CleanAppApplication.getAppInstance(),
                        AdEventTracker.CATEGORY_CLEAN, AdEventTracker.ACTION_FRIEND_CACHE, AdEventTracker.LABEL_FRIEND_CACHE);

                break;
            // The two week rows open CleanWxContentActivity, passing a string resource that tells
            // which period to show.
            case R.id.rl_clean_wx_one_week:
                startActivity(new Intent(this, CleanWxContentActivity.class).putExtra(StringDecoder.decode(""), getString(R.string.clean_one_week_pic)));

                AdEventTracker.reportEventWithPair(CleanAppApplication.getAppInstance(),
                        AdEventTracker.CATEGORY_CLEAN, AdEventTracker.ACTION_ONE_WEEK, AdEventTracker.LABEL_ONE_WEEK);

                break;
            case R.id.rl_clean_wx_before_week:
                startActivity(new Intent(this, CleanWxContentActivity.class).putExtra(StringDecoder.decode(""), getString(R.string.clean_before_week_pic)));

                AdEventTracker.reportEventWithPair(CleanAppApplication.getAppInstance(),
                        AdEventTracker.CATEGORY_CLEAN, AdEventTracker.ACTION_BEFORE_WEEK, AdEventTracker.LABEL_BEFORE_WEEK);

                break;
            // performClick re-enters onClick with the checkbox's id, so the label and the checkbox
            // share one path.
            case R.id.tv_clean_wx_one_week_cache_size:
                cbOneWeek.performClick();
                break;
            case R.id.tv_clean_wx_before_week_cache_size:
                cbBeforeWeek.performClick();
                break;
            case R.id.tv_clean_wx_face_cache_cache_size:
                cbFaceCache.performClick();
                break;
            case R.id.tv_clean_wx_friend_cache_cache_size:
                cbFriendCache.performClick();
                break;


            // The master checkbox applies its new state to all five groups. updateItemViews then
            // derives every row checkbox from its group's selectSize.
            case R.id.cb_clean_wx_easy_cb:

                cbEasy.setSelected(!cbEasy.isSelected());
                setAllChecked(cbEasy.isSelected(), chatCacheInfo);
                setAllChecked(cbEasy.isSelected(), hiddenFileInfo);
                setAllChecked(cbEasy.isSelected(), videoCacheInfo);
                setAllChecked(cbEasy.isSelected(), recentWeekInfo);
                setAllChecked(cbEasy.isSelected(), oldFileInfo);

                updateItemViews();

                break;

            // Each row checkbox toggles only its own group. updateItemViews then re-reads the
            // group totals, so the shown tick always follows the data.
            case R.id.cb_clean_wx_garbage_file_cb:
                cbGarbageFile.setSelected(!cbGarbageFile.isSelected());
                setAllChecked(cbGarbageFile.isSelected(), chatCacheInfo);
                // 保存选中状态
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), cbGarbageFile.isSelected());
                updateItemViews();

                break;
            case R.id.cb_clean_wx_friend_cache_cb:
                cbFriendCache.setSelected(!cbFriendCache.isSelected());
                setAllChecked(cbFriendCache.isSelected(), hiddenFileInfo);
                // 保存选中状态
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), cbFriendCache.isSelected());
                updateItemViews();
                break;

            case R.id.cb_clean_wx_face_cache_cb:
                cbFaceCache.setSelected(!cbFaceCache.isSelected());

                setAllChecked(cbFaceCache.isSelected(), videoCacheInfo);
                // 保存选中状态
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), cbFaceCache.isSelected());
                updateItemViews();
                break;
            // Unlike the three rows above, the two week rows do not persist their state.
            case R.id.cb_clean_wx_one_week_cb:
                cbOneWeek.setSelected(!cbOneWeek.isSelected());
                setAllChecked(cbOneWeek.isSelected(), recentWeekInfo);
                updateItemViews();
                break;
            case R.id.cb_clean_wx_before_week_cb:
                cbBeforeWeek.setSelected(!cbBeforeWeek.isSelected());

                setAllChecked(cbBeforeWeek.isSelected(), oldFileInfo);


                updateItemViews();
                break;

            case R.id.btn_fastclean:

                // An extra event is reported when the package named by a decoded constant is not
                // installed.
                if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

                }
                // Records when the clean button was last pressed, in epoch milliseconds.
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());


                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                AdEventTracker.reportEventWithPair(CleanAppApplication.getAppInstance(),
                        AdEventTracker.CATEGORY_CLEAN, AdEventTracker.ACTION_CLICK, AdEventTracker.LABEL_CLEAN);

                // Recomputed from the groups here rather than trusting the field, so it reflects
                // the latest toggles.
                selectedSize = chatCacheInfo.getSelectSize() + hiddenFileInfo.getSelectSize()
                        + videoCacheInfo.getSelectSize() + recentWeekInfo.getSelectSize() +
                        oldFileInfo.getSelectSize();

                if (selectedSize > 0) { // 选中垃圾才需要
                    StatReporter.getInstance().reportMessage(ResourceStrings.CLEAN_STAT_MESSAGE);

                    // Clears the notification with id 2017105, but only when something is actually
                    // being cleaned.
                    NotificationHelper.cancelNotify(CleanAppApplication.getAppInstance(), 2017105);

                    // Subtracts the cleaned bytes from a stored running long.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                            PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) -
                                    selectedSize);

                    // The per-channel flag makes this request go out only on the first clean for
                    // the current channel.
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);

                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanWxClearNewActivity.class.getSimpleName(), StringDecoder.decode(""));
                    }

                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanWxClearNewActivity.class.getSimpleName(), StringDecoder.decode(""));
                    if (NetworkUtils.isNetworkConnected()) {
                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanWxClearNewActivity.class.getSimpleName(), StringDecoder.decode(""));
                    }
                    // With a network connection and PREF_KEY_CHECK_FLAG set, items are removed and
                    // CleaningGarbageActivity takes over. Otherwise the screen deletes in place
                    // and animates the total down.
                    if (NetworkUtils.isNetworkConnected()
                            && PreferenceHelper.getInstance().getBoolean(StringConstants.PREF_KEY_CHECK_FLAG, false)) {
                        resetSelection();

                        // The total is reduced before launching, so finish sees a non-zero total
                        // only when unselected bytes remain.
                        garbageFileCleaner = garbageFileCleaner - selectedSize;
                        // Sum of the deep-clean groups plus videoCacheInfo, passed as a decimal
                        // string.
                        String currentCacheSize = String.valueOf(expiredFileInfo.getTotalSize() + miscFileInfo.getTotalSize() + apkInfo.getTotalSize() + videoCacheInfo.getTotalSize() + tempFileInfo.getTotalSize() + mineExtraInfo.getTotalSize() + mineInfo.getTotalSize());
                        Intent intent = new Intent(this, CleaningGarbageActivity.class);
                        intent.putExtra(StringDecoder.decode(""), selectedSize);
                        // With no sourceTag, a decoded default goes into the same extra.
                        if (TextUtils.isEmpty(sourceTag))
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        else
                            intent.putExtra(StringDecoder.decode(""), sourceTag);
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), currentCacheSize);
                        startActivity(intent);
                        finish();
                    } else {
                        // startProgressAnimation must run before resetSelectionState, because that
                        // zeroes selectedSize, from which the animation's step and target are
                        // computed.
                        startProgressAnimation();
                        resetSelection();
                        resetSelectionState();
                    }
                } else {
                    // Nothing selected: only a toast is shown, and no state changes.
                    Toast.makeText(CleanAppApplication.getAppInstance(), getString(R.string.choose_needs_clean) + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrantedPermissionSDK23Event permissionSDK23Event) {
        // Only events whose tag matches a decoded constant are handled; the spinner is re-shown
        // and the scan restarts through initData.
        if (TextUtils.equals(permissionSDK23Event.tag, StringDecoder.decode(""))) {
            pbEasyCache.setVisibility(View.VISIBLE);
            initData();

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            if (permissionSDK23Event.grantedPermissions != null) {

                // When the first storage permission is among those granted, initData is called
                // again for the same event.
                if (permissionSDK23Event.grantedPermissions.contains(com.welnetec.clearpro.sdk23permission.PermissionChecker.storagePermissions[0])) {
                    pbEasyCache.setVisibility(View.VISIBLE);
                    initData();
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Throttled presses are consumed whatever the key, so they never reach super.
        if (AppUtils.isClickTooFast())
            return true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An unhandled back press falls through to super, which finishes the activity through
            // the overridden finish.
            if (handleBackFlow()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes every ticked item from the five groups on the main thread, then deletes the removed
     * items on a background task.
     */
    public void resetSelection() {

        if (StringConstants.ENABLE_CLEAR_FLAG) {
            ToastUtil.show(StringDecoder.decode(""), 0);
        }

        // Each call moves ticked items into removedItems and fixes the group totals, before the
        // task below is queued to read them.
        removeCheckedHeads(chatCacheInfo);
        removeCheckedHeads(hiddenFileInfo);
        removeCheckedHeads(videoCacheInfo);
        removeCheckedHeads(recentWeekInfo);
        removeCheckedHeads(oldFileInfo);


        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {

                // Null entries are skipped. Every other item is passed to WxCleanManager.clearItem
                // together with ENABLE_CLEAR_FLAG, and the list is emptied afterwards.
                if (removedItems.size() > 0) {
                    for (int i = 0; i < removedItems.size(); i++) {
                        if (removedItems.get(i) != null)
                            WxCleanManager.clearItem(removedItems.get(i), StringConstants.ENABLE_CLEAR_FLAG);
                    }
                }
                removedItems.clear();
            }
        });
    }


    /**
     * Created lazily on first use. The GB range uses its own pattern in gbDecimalFormat.
     */
    DecimalFormat decimalFormat;
    DecimalFormat gbDecimalFormat;

    @SuppressLint("")
    public void updateSizeText() {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat(StringDecoder.decode(""));
        }
        if (garbageFileCleaner <= 0) {
            tvUnit.setText(StringDecoder.decode(""));
            tvBigNum.setText(String.valueOf(0));
        } else if (garbageFileCleaner < 1000L) {
            tvUnit.setText(StringDecoder.decode(""));
            tvBigNum.setText(String.valueOf(garbageFileCleaner));
        } else if (garbageFileCleaner < 1048576L) {
            tvUnit.setText(StringDecoder.decode(""));
            tvBigNum.setText(decimalFormat.format(garbageFileCleaner / 1024f));
        } else if (garbageFileCleaner < 1073741824L) {
            tvUnit.setText(StringDecoder.decode(""));
            // The shift drops the bytes below 1 KiB before the float divide, so the shown value is
            // truncated rather than rounded at that step.
            tvBigNum.setText(decimalFormat.format((garbageFileCleaner >> 10) / 1024f));


        } else {
            if (gbDecimalFormat == null) {
                gbDecimalFormat = new DecimalFormat(StringDecoder.decode(""));
            }
            tvUnit.setText(StringDecoder.decode(""));
            tvBigNum.setText(gbDecimalFormat.format((garbageFileCleaner >> 20) / 1024f));
        }
    }

    @SuppressLint("")
    public void updateItemViews() {
        garbageFileCleaner = chatCacheInfo.getTotalSize() + hiddenFileInfo.getTotalSize() + videoCacheInfo.getTotalSize() + recentWeekInfo.getTotalSize() + oldFileInfo.getTotalSize();
        selectedSize = chatCacheInfo.getSelectSize() + hiddenFileInfo.getSelectSize() + videoCacheInfo.getSelectSize()
                + recentWeekInfo.getSelectSize() + oldFileInfo.getSelectSize();
        // Example of the three states: a selected size above 0 shows a ticked checkbox and dark
        // text. No selection with a total above 0 shows a grey total. A total of 0 disables the
        // row and hides the checkbox.
        if (chatCacheInfo.isFinished()) {
            if (chatCacheInfo.getSelectSize() > 0) {
                cbGarbageFile.setVisibility(View.VISIBLE);
                cbGarbageFile.setSelected(true);
                tvGarbageFileSize.setTextColor(0xFF666666);
                tvGarbageFileSize.setText(StringDecoder.decode("") + formatSize(chatCacheInfo.getSelectSize(), false));
            } else {
                cbGarbageFile.setSelected(false);
                tvGarbageFileSize.setTextColor(Color.LTGRAY);
                if (chatCacheInfo.getTotalSize() > 0)
                    tvGarbageFileSize.setText(formatSize(chatCacheInfo.getTotalSize(), false));
                else {
                    // Rows disabled here are not re-enabled by this method; only message 10
                    // re-enables layoutGarbageFile.
                    cbGarbageFile.setEnabled(false);
                    layoutGarbageFile.setEnabled(false);
                    tvGarbageFileSize.setEnabled(false);
                    cbGarbageFile.setVisibility(View.INVISIBLE);
                    tvGarbageFileSize.setText(StringDecoder.decode(""));
                }
            }
        }

        if (hiddenFileInfo.isFinished()) {
            if (hiddenFileInfo.getSelectSize() > 0) {
                cbFriendCache.setVisibility(View.VISIBLE);
                cbFriendCache.setSelected(true);
                tvFriendCacheSize.setTextColor(0xFF666666);
                tvFriendCacheSize.setText(StringDecoder.decode("") + formatSize(hiddenFileInfo.getSelectSize(), false));
            } else {
                cbFriendCache.setSelected(false);
                tvFriendCacheSize.setTextColor(Color.LTGRAY);
                if (hiddenFileInfo.getTotalSize() > 0) {
                    cbFriendCache.setVisibility(View.VISIBLE);
                    tvFriendCacheSize.setText(formatSize(hiddenFileInfo.getTotalSize(), false));
                } else {
                    cbFriendCache.setEnabled(false);
                    layoutFriendCache.setEnabled(false);
                    tvFriendCacheSize.setEnabled(false);
                    cbFriendCache.setVisibility(View.INVISIBLE);
                    tvFriendCacheSize.setText(StringDecoder.decode(""));
                }
            }
        }

        if (videoCacheInfo.isFinished()) {
            if (videoCacheInfo.getSelectSize() > 0) {
                cbFaceCache.setVisibility(View.VISIBLE);
                cbFaceCache.setSelected(true);
                tvFaceCacheSize.setTextColor(0xFF666666);
                tvFaceCacheSize.setText(StringDecoder.decode("") + formatSize(videoCacheInfo.getSelectSize(), false));
            } else {
                cbFaceCache.setSelected(false);
                tvFaceCacheSize.setTextColor(Color.LTGRAY);
                if (videoCacheInfo.getTotalSize() > 0) {
                    cbFaceCache.setVisibility(View.VISIBLE);
                    tvFaceCacheSize.setText(formatSize(videoCacheInfo.getTotalSize(), false));
                } else {
                    cbFaceCache.setEnabled(false);
                    layoutFaceCache.setEnabled(false);
                    tvFaceCacheSize.setEnabled(false);
                    cbFaceCache.setVisibility(View.INVISIBLE);
                    tvFaceCacheSize.setText(StringDecoder.decode(""));
                }
            }
        }

        if (oldFileInfo.isFinished()) {
            if (oldFileInfo.getSelectSize() > 0) {
                cbBeforeWeek.setVisibility(View.VISIBLE);
                cbBeforeWeek.setSelected(true);
                tvBeforeWeekSize.setTextColor(0xFF666666);
                tvBeforeWeekSize.setText(StringDecoder.decode("") + formatSize(oldFileInfo.getSelectSize(), false));
            } else {
                cbBeforeWeek.setSelected(false);
                tvBeforeWeekSize.setTextColor(Color.LTGRAY);
                if (oldFileInfo.getTotalSize() > 0) {
                    cbBeforeWeek.setVisibility(View.VISIBLE);
                    tvBeforeWeekSize.setText(formatSize(oldFileInfo.getTotalSize(), false));
                } else {
                    cbBeforeWeek.setEnabled(false);
                    layoutBeforeWeek.setEnabled(false);
                    tvBeforeWeekSize.setEnabled(false);
                    cbBeforeWeek.setVisibility(View.INVISIBLE);
                    tvBeforeWeekSize.setText(StringDecoder.decode(""));
                }
            }
        }

        if (recentWeekInfo.isFinished()) {
            if (recentWeekInfo.getSelectSize() > 0) {
                cbOneWeek.setVisibility(View.VISIBLE);
                cbOneWeek.setSelected(true);
                tvOneWeekSize.setTextColor(0xFF666666);
                tvOneWeekSize.setText(StringDecoder.decode("") + formatSize(recentWeekInfo.getSelectSize(), false));
            } else {
                cbOneWeek.setSelected(false);
                tvOneWeekSize.setTextColor(Color.LTGRAY);
                if (recentWeekInfo.getTotalSize() > 0) {
                    cbOneWeek.setVisibility(View.VISIBLE);
                    tvOneWeekSize.setText(formatSize(recentWeekInfo.getTotalSize(), false));
                } else {
                    cbOneWeek.setEnabled(false);
                    layoutOneWeek.setEnabled(false);
                    tvOneWeekSize.setEnabled(false);
                    cbOneWeek.setVisibility(View.INVISIBLE);
                    tvOneWeekSize.setText(StringDecoder.decode(""));
                }
            }
        }
        // The button is enabled and labelled with the selected size only when the total and the
        // selection are both above 0. A zero total also replaces the header text and shows the
        // not-found label.
        if (chatCacheInfo.isFinished() && hiddenFileInfo.isFinished() && videoCacheInfo.isFinished() && recentWeekInfo.isFinished() && oldFileInfo.isFinished()) {
            if (garbageFileCleaner > 0) {
                cbEasy.setVisibility(View.VISIBLE);
                if (selectedSize > 0) {
                    tvEasyCacheSize.setText(StringDecoder.decode("") + formatSize(selectedSize, false));
                    tvEasyCacheSize.setTextColor(0xFF666666);
                    btnText = getString(R.string.onekeyclear) + " " + formatSize(selectedSize, false);
                    btnFastClean.setEnabled(true);
                    tvButtonText.setText(btnText);
                    cbEasy.setSelected(true);
                } else {
                    tvEasyCacheSize.setText(formatSize(garbageFileCleaner, false));
                    tvEasyCacheSize.setTextColor(Color.LTGRAY);
                    btnFastClean.setEnabled(false);
                    tvButtonText.setText(getString(R.string.clean_music_video));
                    cbEasy.setSelected(false);
                }
            } else {
                tvCleanText.setText(StringDecoder.decode(""));
                btnFastClean.setEnabled(false);
                tvButtonText.setText(getString(R.string.clean_music_video));
                cbEasy.setSelected(false);
                tvEasyCacheSize.setText(getString(R.string.clean_notfound));
                tvEasyCacheSize.setTextColor(Color.LTGRAY);
            }
        }

    }

    @Override
    public void onFinish() {
        handler.sendEmptyMessage(10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics only for one particular sourceTag. Below API 26, an extra event is sent when a
        // stored long equals -2.
        if (StringDecoder.decode("").equals(sourceTag)) {
            if (Build.VERSION.SDK_INT >= 26) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            } else {
                if (PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) == -2) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
        }

        // Each resume re-reads the shared groups, so the rows and the total match their current
        // contents.
        if (com.welnetec.clearpro.sdk23permission.PermissionChecker.areBasicPermissionsGranted()) {
            updateItemViews();
            onProgress();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An empty Bundle is passed to super, so the framework writes nothing into outState.
        super.onSaveInstanceState(new Bundle());
    }


    /**
     * Target total and bytes per tick for the count-down animation, set by startProgressAnimation.
     */
    private long animStep = 0;
    private long animTarget = 0;

    /**
     * Counts garbageFileCleaner down to total minus selection in fixed steps, posting itself every
     * 1 ms. Selections over 500 MiB use 300 steps; smaller ones use 150. Example: 600 MiB,
     * 629,145,600 bytes, gives a step of 2,097,152. 10,485,760 bytes gives a step of 69,905. 100
     * bytes gives 0, which is raised to 1.
     */
    private void startProgressAnimation() {
        animStep = 0;
        animTarget = 0;
        animTarget = garbageFileCleaner - selectedSize;
        animStep = selectedSize >> 20 > 500 ?
                selectedSize / 300 : selectedSize / 150;
        if (animStep <= 0) { // small selections still need a step to count down
            animStep = 1;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The final tick snaps to animTarget instead of subtracting again, so the shown
                // value never goes below the target.
                if (garbageFileCleaner > animTarget + animStep) { // 动画播放未结束
                    garbageFileCleaner -= animStep;
                    updateSizeText();
                    handler.postDelayed(this, 1L);
                } else {
                    garbageFileCleaner = animTarget;
                    updateSizeText();
                    // A target at or below 0 clamps the total to 0, changes the header text and
                    // disables the clean button.
                    if (garbageFileCleaner <= 0) {
                        garbageFileCleaner = 0;

                        tvCleanText.setText(StringDecoder.decode(""));
                        btnFastClean.setEnabled(false);
                    }
                }
            }
        }, 0L);
    }

    @SuppressLint({"", "WrongConstant"})
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 3:
                updateSizeText();
                break;

            case 4:
                // When permission is granted and there is no network, all five groups are marked
                // finished and the screen shows whatever was found. Otherwise, including when
                // permission is missing, it moves to the no-garbage screen.
                if (com.welnetec.clearpro.sdk23permission.PermissionChecker.areBasicPermissionsGranted()
                        && !NetworkUtils.isNetworkConnected()) {
                    chatCacheInfo.setFinished(true);
                    hiddenFileInfo.setFinished(true);
                    videoCacheInfo.setFinished(true);
                    recentWeekInfo.setFinished(true);
                    oldFileInfo.setFinished(true);

                    tvButtonText.setText(StringDecoder.decode(""));
                    if (progressAnimation != null) {
                        progressAnimation.stop();
                    }
                    pbEasyCache.setVisibility(View.GONE);
                    updateItemViews();
                } else {
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));

                    Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    // CLEAR_TOP, together with finishing this screen and every open deep, content
                    // and easy screen, leaves no part of this flow on the stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    ActivityNavigator.getInstance().finishAll(CleanWxDeepActivity.class);
                    ActivityNavigator.getInstance().finishAll(CleanWxContentActivity.class);
                    ActivityNavigator.getInstance().finishAll(CleanWxEasyActivity.class);
                }
                break;

            case 5:
                // obj is the Long posted by loadCacheSizeAsync; a null or non-positive size leaves
                // the label unchanged.
                if (msg.obj != null) {
                    Long cacheSize = (Long) msg.obj;
                    if ((long) cacheSize > 0)
                        tvTopButtonText.setText(StringDecoder.decode("")
                                + formatSize((long) cacheSize, false)
                                + StringDecoder.decode(""));
                }
                break;


            case 10:
                // Runs only once all five groups are finished. A zero total schedules message 4
                // after 500 ms; otherwise the spinner stops and the garbage-file row is enabled
                // again.
                if (chatCacheInfo.isFinished() && hiddenFileInfo.isFinished() && videoCacheInfo.isFinished() && recentWeekInfo.isFinished() && oldFileInfo.isFinished()) {
                    if (garbageFileCleaner <= 0) {

                        handler.sendEmptyMessageDelayed(4, 500);
                    } else {
                        if (progressAnimation != null) {
                            progressAnimation.stop();
                        }
                        pbEasyCache.setVisibility(View.GONE);
                        layoutGarbageFile.setEnabled(true);
                    }
                }
                // Runs whether or not the scan has finished, so partial results still refresh the
                // readout and rows.
                onProgress();
                updateItemViews();


                break;
        }
    }


    /**
     * Walks a group's list and runs clearHeadAt on every head that has at least one ticked item.
     * Null and non-head entries are skipped, and a null group or list returns at once.
     */
    private void removeCheckedHeads(CleanWxEasyInfo cleanWxEasyInfo) {
        if (cleanWxEasyInfo == null || cleanWxEasyInfo.getList() == null) {
            return;
        }
        for (int i = 0; i < cleanWxEasyInfo.getList().size(); i++) {
            if (cleanWxEasyInfo.getList().get(i) == null
                    || !(cleanWxEasyInfo.getList().get(i) instanceof CleanWxHeadInfo)) {
                continue;
            }
            CleanWxHeadInfo cleanWxHeadInfo = (CleanWxHeadInfo) cleanWxEasyInfo.getList().get(i);
            boolean isChecked = false;
            for (CleanWxFourItemInfo cleanWxFourItemInfo : cleanWxHeadInfo.getSubItems()) {
                for (CleanWxItemInfo cleanWxItemInfo : cleanWxFourItemInfo.getFourItem()) {
                    if (cleanWxItemInfo.isChecked()) {
                        isChecked = true;
                        break;
                    }
                }
            }
            // After clearing, a head left with no rows is removed. The index steps back so the
            // entry shifted into slot i is not skipped.
            if (isChecked) {
                clearHeadAt(cleanWxEasyInfo, i);
                // 子节点不存在了 移除节点
                if (cleanWxHeadInfo.getSubItems() == null
                        || cleanWxHeadInfo.getSubItems().size() == 0) {
                    cleanWxEasyInfo.getList().remove(i);
                    i--; // 数据移除 重复当前索引数据处理
                }
            }
        }
    }


    /**
     * Strips ticked items from the head at index i, queues them in removedItems and reduces the
     * group's totalSize and totalNum by each one. The whole group's selectNum and selectSize are
     * reset to 0, not just this head's.
     */
    private void clearHeadAt(CleanWxEasyInfo mRootData, int i) {
        mRootData.setSelectNum(0);
        mRootData.setSelectSize(0);
        if (mRootData.getList().get(i) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo header = (CleanWxHeadInfo) mRootData.getList().get(i);
            header.setTotalNum(0);
            header.setChecked(false);
            for (int j = 0; j < header.getSubItems().size(); j++) {
                for (int k = 0; k < header.getSubItems().get(j).getFourItem().size(); k++) {
                    if (header.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                        mRootData.setTotalSize(mRootData.getTotalSize() - header.getSubItems().get(j).getFourItem().get(k).getFileSize());
                        mRootData.setTotalNum(mRootData.getTotalNum() - 1);
                        removedItems.add(header.getSubItems().get(j).getFourItem().get(k));
                        // Stepping k back after a removal keeps the next item, now at index k,
                        // from being skipped; j does the same for emptied rows.
                        header.getSubItems().get(j).getFourItem().remove(k);
                        k--; // 数据移除 重复当前索引数据处理
                    }
                }
                if (header.getSubItems().get(j).getFourItem().size() == 0) { // 承载数据为空 移除承载器
                    header.getSubItems().remove(j);
                    j--; // 数据移除 重复当前索引数据处理
                }
            }
            // Deletes the flat entries after the head, up to the next head or the list end,
            // because they belong to this head's old layout.
            int p = i + 1;
            // 到下一组为止
            while (p < mRootData.getList().size() && !(mRootData.getList().get(p) instanceof CleanWxHeadInfo)) {
                mRootData.getList().remove(p);
            }
            // 合并回可用节点
            if (header.getSubItems().size() != 0) {
                // The surviving unticked items are flattened in order and re-added one by one
                // through WxCleanManager.addItemToGroup. Example: rows [a ticked, b, c, d] and [e
                // ticked] send a and e to removedItems and regroup b, c and d.
                ArrayList<CleanWxItemInfo> mergedItems = new ArrayList<>();
                while (header.getSubItems().size() > 0) {
                    while (header.getSubItems().get(0).getFourItem().size() > 0) {
                        mergedItems.add(header.getSubItems().get(0).getFourItem().get(0));
                        header.getSubItems().get(0).getFourItem().remove(0);
                    }
                    header.getSubItems().remove(0);
                }
                for (CleanWxItemInfo cleanWxItemInfo : mergedItems) {
                    try {
                        // A failure on one item is swallowed, so the remaining items are still
                        // re-added.
                        WxCleanManager.addItemToGroup(mRootData.getList(), cleanWxItemInfo);
                    } catch (Exception e) {
                        //ignore
                    }
                }
                mergedItems.clear();
            }
        }
    }

    /**
     * Called on the background task from initData, so the GarbageScanner query runs off the main
     * thread. Its Long result goes to the main thread as message 5.
     */
    private void loadCacheSizeAsync() {

        Long cacheSize = new GarbageScanner(CleanAppApplication.getAppInstance()).getPackageCacheSize(StringDecoder.decode(""), -1);

        Message msg = handler.obtainMessage();
        msg.obj = cacheSize;
        msg.what = 5;
        handler.sendMessage(msg);
    }

    /**
     * Clears every checkbox, lowers the total by the selection with a floor of 0, and zeroes the
     * selection. updateItemViews then overwrites the total again from the groups' current
     * totalSize values.
     */
    private void resetSelectionState() {

        cbEasy.setSelected(false);
        cbGarbageFile.setSelected(false);
        cbFriendCache.setSelected(false);
        cbFaceCache.setSelected(false);
        cbOneWeek.setSelected(false);
        cbBeforeWeek.setSelected(false);
        this.garbageFileCleaner -= this.selectedSize;
        if (this.garbageFileCleaner < 0) {
            this.garbageFileCleaner = 0;
        }
        this.selectedSize = 0;

        updateItemViews();
        updateSizeText();
    }


    /**
     * Static and holding only a WeakReference, so pending messages do not keep a finished activity
     * reachable. A message that arrives after the activity is gone is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanWxClearNewActivity> activityRef;

        private ActivityHandler(CleanWxClearNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }


}
