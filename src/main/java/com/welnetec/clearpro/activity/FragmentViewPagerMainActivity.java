/*
 * Runs the app's main screen: a ViewPager of three fragments under a four-slot custom bottom bar,
 * plus the bookkeeping done at launch. initView registers for EventBus events, shows an
 * interstitial, reads the launch intent, binds the views and queues launch work (services, daily
 * network checks, cache cleanup). initData builds the pager, posts tab selection until after
 * layout, creates launcher shortcuts and fetches a home config. Tabs change through the bottom
 * bar's call() or through swipes seen by PageChangeListener; both update currentFragment, which
 * refreshTabColors and applyFragmentStatusBar read to restyle the tabs and the status bar.
 * findViews must run before initViewPager, because createFragments writes to views that findViews
 * looks up.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appinit.core.AppInitializer;
import com.bumptech.glide.Glide;
import com.bytedance.applog.GameReportHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.svm.clean.CleanAliveService;
import com.welnetec.chargclock.activity.ZeroActivity;
import com.welnetec.chargclock.fragment.ChargClockFragmentTest;
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;
import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.bean.homeBean;
import com.welnetec.clearpro.entity.CleanMainBottomInfo;
import com.welnetec.clearpro.entity.EggEvent;
import com.welnetec.clearpro.entity.FragmentJumpEvent;
import com.welnetec.clearpro.entity.HongbaoRainEvent;
import com.welnetec.clearpro.entity.PostHomeFullVideoEventStub;
import com.welnetec.clearpro.entity.UmengMessageEvent;
import com.welnetec.clearpro.util.ClearTaskReceiver;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.fragment.CleanBigGarbageFragment;
import com.welnetec.clearpro.fragment.CleanHotNewsFragment;
import com.welnetec.clearpro.fragment.CleanMainFragmentScrollView;
import com.welnetec.clearpro.fragment.CleanMineFragmentNew;
import com.welnetec.clearpro.fragment.VideoMainFragment;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.manager.AppManager;
import com.welnetec.clearpro.net.HttpClientManager;
import com.welnetec.clearpro.onlinevideo.CleanVideoMoreFragment;
import com.welnetec.clearpro.overlay.PageTracker;
import com.welnetec.clearpro.piccache.CleanPicCacheActivity;
import com.welnetec.clearpro.record.RecordStore;
import com.welnetec.clearpro.service.FloatService;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AppConfig;
import com.welnetec.clearpro.util.ConfigRegistry;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.DeviceUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.FragmentBackUtil;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.ServiceStarter;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StatusBarHelper;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.view.IntercepeViewPager;
import com.welnetec.clearpro.view.MainBottomBar;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentViewPagerMainActivity extends BaseFragmentActivity implements MainBottomBar.CallBack {

    public static boolean stopScanning = false;
    public static boolean isSplashShown = false;
    public static boolean hasLaunchedBefore = false;
    /**
     * Process-wide visibility flag. getLayoutId sets it to true, and finish and exitApp clear it.
     */
    public static boolean isVisible = false;
    public static boolean isForeground = false;
    /**
     * Today's date as formatted by isNewDay. It is only set once initData has run.
     */
    private String today;
    private TextView redTextView;
    /**
     * intentTime, intentAction and intentSource come from the launch extras in handleIntent.
     * selectCurrentTab, handleBackPress and initAfterLaunch read them.
     */
    private long intentTime;
    private String intentAction;
    private Boolean firstRun = true;
    /**
     * Reloaded from preferences on every onResume, with 0 when the key is missing.
     */
    private int redPacketState = 0;
    /**
     * Countdown in seconds for the red-packet timer; the default of 600 is ten minutes. initData
     * replaces it from preferences and clamps it, and countdownRunnable lowers it by one each
     * tick.
     */
    private int redPacketCountdown = 10 * 60;
    /**
     * Default interval, replaced in initData by the stored value when one exists.
     */
    private int redPacketInterval = 4;

    /**
     * Bottom-bar configuration read lazily from preferences on the first refreshTabColors call
     * that gets past its guard. While it is null, the tab texts keep their layout colors.
     */
    private CleanMainBottomInfo bottomInfo;

    private RelativeLayout normalUseTab;
    private RelativeLayout dot3Container;
    private ImageView dot1;
    private ImageView dot2, dot4;
    private TextView tabText1, tabText3, tabText4;
    /**
     * tabTexts, tabIcons and tabHintIcons are parallel arrays of four entries each, built in
     * findViews. Index i is the same bottom-bar slot in all three. tabIcons holds the selected
     * image and tabHintIcons the unselected one.
     */
    private TextView[] tabTexts;
    private ImageView[] tabIcons;
    private ImageView[] tabHintIcons;

    private RelativeLayout hotNewsTab;

    /**
     * Starts at 0, so the first back press always shows the exit toast: the current time minus 0
     * is far above 2000.
     */
    private long lastBackPressTime;

    FragmentManager fragmentManager;
    FragmentListPagerAdapter pagerAdapter;
    /**
     * The page the activity treats as shown. selectCurrentTab and onPageSelected set it, onDestroy
     * nulls it, and the status-bar and tab styling key off its runtime type.
     */
    Fragment currentFragment;
    private MainBottomBar bottomBar;
    private IntercepeViewPager viewPager;
    private LinearLayout redPacketRainRoot;
    private ImageView redPacketImg;

    /**
     * Replaced by the isShow value of the home config response in fetchHomeConfig, which also
     * persists it.
     */
    private String redPacketConfig = StringDecoder.decode("");
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted to it
     * runs on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Empty hook, run from the startup block that initData posts, after the badges are set.
     */
    public void onSplashFinished() {

    }

    @Override
    public void initWindow() {

    }

    /**
     * Self-rescheduling one-second tick. It formats redPacketCountdown with formatDuration, splits
     * the result, writes the label to redPacketTimeText, then reposts itself while the count is
     * above zero. For 3725 seconds, formatDuration yields the parts 1, 2 and 5, so one label is
     * built from hours, minutes and seconds, and the next tick shows 3724.
     */
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                String times = formatDuration(redPacketCountdown);
                NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + times);
                String splStr = StringDecoder.decode("");
                // split takes a regular expression, so the number of parts depends on the decoded
                // separator. The loop below handles up to three parts and ignores any others.
                String[] spl = times.split(splStr);

                int length = spl.length;
                NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + length);
                String hours = null;
                String mins = null;
                String seconds = null;

                for (int x = 0; x < length; x++) {
                    NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + x);
                    if (x == 0) {
                        hours = StringDecoder.decode("") + spl[x] + StringDecoder.decode("");
                    }
                    if (x == 1) {
                        // A one-character minute part gets an extra prefix as well as the suffix.
                        // Longer parts get only the suffix.
                        mins = spl[x].length() > 1 ? spl[x] + StringDecoder.decode("") : StringDecoder.decode("") + spl[x] + StringDecoder.decode("");
                    }
                    if (x == 2) {
                        // Seconds follow the same rule: a two-character part is used as is, and a
                        // single character gets a prefix.
                        seconds = spl[x].length() > 1 ? "" + spl[x] : StringDecoder.decode("") + spl[x];
                    }
                    String redPacketLastTime = hours + mins + seconds;
                    NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + redPacketLastTime);
                    // The label is set on every pass, so the text that stays is the one built on
                    // the last part.
                    redPacketTimeText.setText(redPacketLastTime);
                }

                // The tick is reposted before the decrement. The value shown is therefore the one
                // from before this tick's decrement: 600, then 599, and so on.
                if (redPacketCountdown > 0) {
                    handler.postDelayed(this, 1000);
                    NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    redPacketCountdown--;
                } else {
                    // Clears every callback and message on this handler, not only this runnable. A
                    // pending delayed post, such as the egg dialog, is dropped as well.
                    handler.removeCallbacksAndMessages(null);
                    NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    // When the count reaches zero, it is reloaded from preferences, with the
                    // current value (0) as the default when the key is missing.
                    redPacketCountdown = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), redPacketCountdown);
                }
            } catch (Exception mE) {
                mE.printStackTrace();
            }

        }
    };

    /**
     * Released in onDestroy. call() uses it to report repeated taps on the same tab.
     */
    private PageTracker statsHelper = new PageTracker();
    private String intentSource = "";
    /**
     * Bound in findViews; it stays null before that.
     */
    private TextView redPacketTimeText = null;

    @Override
    public void finish() {
        isVisible = false;
        super.finish();
    }

    /**
     * Besides returning the layout, it marks the activity visible and sets a transparent status
     * bar as side effects.
     */
    @Override
    public int getLayoutId() {
        isVisible = true;
       setStatusBarColor2(R.color.transparanet);
        return R.layout.activity_clean_fragment_viewpager_main;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Fragments get the first chance through FragmentBackUtil. Only if none of them consumes the
     * press does the double-press exit apply. Example: a press at t=10000 with last=0 shows the
     * toast and stores 10000. A press at 11500 is 1500 ms later, within 2000, so the app exits. A
     * press at 12500 instead would toast again.
     */
    public void handleBackPress() {
        if (!FragmentBackUtil.handleBackPressed(this)) {
            // The exit event is reported only when intentAction matches none of the three decoded
            // values.
            if (!StringDecoder.decode("").equals(intentAction)) {
                if (!StringDecoder.decode("").equals(intentAction) && !StringDecoder.decode("").equals(intentAction)) {
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                }
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(FragmentViewPagerMainActivity.this, getResources().getString(R.string.clean_exit_toast), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
        }
    }

    @Override
    public void initData() {
        // Analytics and the day check run before the timer values are loaded, so isNewDay can
        // reset its counter first.
        reportAnalytics();
        isNewDay();
        redPacketInterval = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), redPacketInterval);
        redPacketCountdown = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), redPacketCountdown);
        // Stored countdowns below one minute are replaced by 100 seconds. For example, 30 becomes
        // 100, while 60 is kept.
        if (redPacketCountdown < 60) {
            redPacketCountdown = 100;
        }
        // The pager and adapter must exist before the posted block below runs, because
        // selectCurrentTab reads pagerAdapter.
        initViewPager();
        final FragmentViewPagerMainActivity activity = this;
        // Posting to the decor view delays tab selection and badge setup until the current message
        // finishes. By then the views from findViews are laid out.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                selectCurrentTab();
                // The flag defaults to true, so dot2 shows until onPageSelected stores false on a
                // useful-tab page.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true))
                    dot2.setVisibility(View.VISIBLE);

                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                    dot3Container.setVisibility(View.GONE);
                } else {
                    dot3Container.setVisibility(View.GONE);
                }

                // dot4 follows its flag both ways; onPageSelected and the Umeng event handler
                // update that flag.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                    dot4.setVisibility(View.VISIBLE);
                } else {
                    dot4.setVisibility(View.GONE);
                }

                onSplashFinished();

                // One-shot check: the first run finds the default true, stores false, and reports
                // an event only if there is no network at that moment.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                    if (!NetworkUtils.isNetworkConnected()) {
                        AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                    }
                }
                PushAgent.getInstance(activity).onAppStart();
            }
        });

        createShortcuts();


        if (isSplashShown) {
        }

        // AdApiClient.init is wrapped in its own try, so any exception is only printed and the
        // rest of initData still runs.
        AppUtils.tryRun(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    AdApiClient.init();
                } catch (Exception aE) {
                    aE.printStackTrace();
                }
            }
        });

        // Started last. The response arrives asynchronously and only changes redPacketConfig and
        // the red-packet root view.
        fetchHomeConfig();

    }

    @Override
    public void initView() {
        // Registered first, so events posted during the rest of setup reach the subscribers below.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparanet));
        }

        // init status bar
        if (StatusBarHelper.isFragmentStatusBar()) {
            ImmersionBar.with(this).statusBarColor(R.color.clean_main_bg_blue).statusBarDarkFont(false).init();
        }

        // Shows an interstitial with no listener, so the result of the ad is not observed here.
        AdManager.getInstance().showInterstitial(this, (AdCallbacks.RewardVideoListener) null);

        TtAdManager.loadDefaultBanners();

        // The extras must be read before findViews and initData, because selectCurrentTab and
        // initAfterLaunch depend on intentSource and intentAction.
        handleIntent(getIntent());

        findViews();

        ConfigRegistry.getInstance().register(AppConfig.CONFIG);

        // Launch work passed to AppUtils.tryRun under a label. It runs initAfterLaunch and, when
        // online, the daily checks below.
        AppUtils.tryRun(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                initAfterLaunch();

                if (NetworkUtils.isNetworkConnected()) {
                    // Runs at most once per DateUtil.today() value. The day is stored before the
                    // request, so a failed request is not retried the same day.
                    if (DateUtil.today() > PreferenceHelper.getInstance().getLong(StringDecoder.decode(""))) {
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), DateUtil.today());

                        // executeRequest returns the Response directly. A null response or body is
                        // logged and reported as a failure event.
                        Response response = HttpClientManager.getInstance().executeRequest(StringDecoder.decode(""), null);
                        if (response != null && response.body() != null) {
                            try {
                                // Exceptions while reading the body are swallowed, so a broken
                                // body logs nothing.
                                String tempString = response.body().string();
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + tempString);
                            } catch (Exception e) {
                            }
                        } else {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        }

                        // Reports an event when the cell location area code is non-zero and
                        // StatusBarHelper.isSupported holds.
                        long lac = DeviceUtils.getCellLac(CleanAppApplication.getAppInstance());
                        if (lac != 0 && StatusBarHelper.isSupported()) {
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        }
                    }

                    // Refreshes the mine URL list only when DateUtil.tryAcquireAfterDays grants
                    // its slot with a one-day interval.
                    if (DateUtil.tryAcquireAfterDays(StringDecoder.decode(""), 1))
                        AdApiClient.fetchMineUrlList(null);

                }
            }
        });

        AppInitializer.initialize();
    }

    /**
     * For the matching tag: if the mine page is showing, the badge flag is cleared instead of
     * drawn. Otherwise dot4 is shown or hidden from the stored flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UmengMessageEvent _arg) {
        if (TextUtils.equals(_arg.tag, StringDecoder.decode(""))) {
            if (currentFragment instanceof CleanMineFragmentNew) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
            } else {
                if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                    dot4.setVisibility(View.GONE);
                } else {
                    dot4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Index 2 is the third page. createFragments builds exactly three, so that is the
     * CleanMineFragmentNew page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FragmentJumpEvent _arg) {
        if (TextUtils.equals(_arg.tag, StringDecoder.decode(""))) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Shows the completion dialog 2000 ms later on the activity of whatever currentFragment is
     * then. The countdown's removeCallbacksAndMessages drops this post if it runs first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EggEvent _arg) {
        if (TextUtils.equals(_arg.tag, StringDecoder.decode(""))) {
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EggPromoManager.getInstance().showCompleteDialog(FragmentViewPagerMainActivity.this.currentFragment.getActivity());
                }
            }, 2000);

        }
    }

    /**
     * Accepts the event; the body takes no action for any tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HongbaoRainEvent _arg) {
        if (!TextUtils.equals(_arg.tag, StringDecoder.decode(""))) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here by returning true, so the default back handling never
        // finishes the activity. Exiting goes only through handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only writes a log entry; it removes no handler messages.
     */
    public void removeMessages() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Stores the exit time and a flag before marking the activity invisible and handing over to
     * AppManager.exitApp.
     */
    public void exitApp() {
        RecordStore.getInstance().save(StringDecoder.decode(""), System.currentTimeMillis());
        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
        isVisible = false;
        AppManager.getInstance().exitApp();
    }

    /**
     * Skips the work until a fragment is attached. The first successful pass may override slot
     * titles and icons from the stored bottom info. Each pass then highlights the slot that
     * applyFragmentStatusBar returns.
     */
    public void refreshTabColors() {
        if (currentFragment == null || currentFragment.getActivity() == null) {
            return;
        }
        try {
            if (bottomInfo == null) {
                bottomInfo = PreferenceHelper.getInstance().getObject(StringDecoder.decode(""), CleanMainBottomInfo.class);
                // Only a status of 200 with a non-empty apk list overrides the slots. Entries map
                // to slots by index; with more than four, index 4 throws, and the outer catch also
                // skips the highlight pass.
                if (bottomInfo != null && bottomInfo.getStatus() == 200 && bottomInfo.getApkList() != null && bottomInfo.getApkList().size() > 0) {
                    List<CleanMainBottomInfo.ApkListBean> apkList = bottomInfo.getApkList();
                    for (int i = 0; i < apkList.size(); i++) {
                        CleanMainBottomInfo.ApkListBean apkListBean = apkList.get(i);
                        if (apkListBean != null) {
                            tabTexts[i].setText(apkListBean.getTitle());
                            if (!TextUtils.isEmpty(apkListBean.getCImage())) {
                                GlideImageLoader.loadImageWithPlaceholder(tabIcons[i], apkListBean.getCImage(), FragmentViewPagerMainActivity.this);
                            }
                            if (!TextUtils.isEmpty(apkListBean.getImage())) {
                                GlideImageLoader.loadImageWithPlaceholder(tabHintIcons[i], apkListBean.getImage(), FragmentViewPagerMainActivity.this);
                            }
                        }

                    }
                }
            }
            // The returned slot index is not the pager position. Page 0 (main) gives 0, page 1
            // (big garbage) gives 2, and page 2 (mine) keeps 3, because slot 1, the hot-news slot,
            // is hidden.
            int index = applyFragmentStatusBar();
            for (int i = 0; i < tabIcons.length; i++) {
                if (i == index) {
                    tabIcons[i].setVisibility(View.VISIBLE);
                    tabHintIcons[i].setVisibility(View.INVISIBLE);
                    try {
                        if (bottomInfo != null) {
                            // Selected slots use the configured selected color. If there is no
                            // config list or the color is bad, the exception falls back to
                            // setSelected(true), so the text's own state colors apply.
                            tabTexts[i].setTextColor(Color.parseColor(bottomInfo.getApkList().get(i).getCColor()));
                        }
                    } catch (Exception aE) {
                        aE.printStackTrace();
                        tabTexts[i].setSelected(true);
                    }
                } else {
                    tabIcons[i].setVisibility(View.INVISIBLE);
                    tabHintIcons[i].setVisibility(View.VISIBLE);
                    try {
                        if (bottomInfo != null) {
                            // Unselected slots use the plain color, with the same fallback to
                            // setSelected(false).
                            tabTexts[i].setTextColor(Color.parseColor(bottomInfo.getApkList().get(i).getColor()));
                        }
                    } catch (Exception aE) {
                        aE.printStackTrace();
                        tabTexts[i].setSelected(false);
                    }
                }
            }
        } catch (Exception aE) {
            aE.printStackTrace();
        }
    }

    /**
     * Disables swiping while locked. Pages can still be changed in code through setCurrentItem.
     */
    public void setPagingLocked(boolean locked) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(!locked);
            viewPager.invalidate();
        }
    }

    protected void deleteOldCacheFiles() {
        // Lists only the direct children of a folder under external storage. listFiles returns
        // null when the folder is missing or unreadable, and the null check below skips deletion
        // in that case.
        String deviceMemoryRoot = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
        File deviceRootFolder = new File(deviceMemoryRoot);
        // entries not modified for at least 7 days are deleted
        File[] oldFolders = deviceRootFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return DateUtil.dayDifference(System.currentTimeMillis(), pathname.lastModified()) >= 7;
            }
        });
        if (oldFolders != null) {
            for (int i = 0; i < oldFolders.length; i++) {
                FileUtils3.deleteFolder(oldFolders[i]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy. The adapter is cleared and notified, and the
        // listener is detached, so that no page callback reaches the nulled currentFragment.
        statsHelper.release();
        EventBus.getDefault().unregister(this);
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        currentFragment = null;
        bottomBar = null;
        // Static caches shared with other classes are reset, so a new instance starts from
        // scratch.
        StringChecks.cachedSettingValue = null;

        CleanPicCacheActivity.resetCaches();

        try {
            Glide.getPhotoCacheDir(this).delete();

            Glide.get(CleanAppApplication.getAppInstance()).clearMemory();

            Glide.get(this).clearMemory();

            // Only when a clean was both requested and cancelled: the request flag is reset, and
            // every running process whose name contains the package name plus the decoded suffix
            // is killed.
            if (CleanAppApplication.cleanRequested && CleanAppApplication.cleanCancelled) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                CleanAppApplication.cleanRequested = false;
                List<ActivityManager.RunningAppProcessInfo> pidsList = CleanAppApplication.getActivityManager().getRunningAppProcesses();
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + getPackageName() + StringDecoder.decode(""));
                for (ActivityManager.RunningAppProcessInfo pidit : pidsList) {
                    if (pidit.processName.contains(getPackageName() + StringDecoder.decode(""))) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + getPackageName() + StringDecoder.decode("") + pidit.pid);
                        android.os.Process.killProcess(pidit.pid);
                    }
                }
            }
        } catch (Exception aE) {
            // Any failure in the Glide or process cleanup is logged. super.onDestroy still runs
            // after the catch.
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), aE);
        }
        // Set on every destroy, whichever branch ran above.
        ClearTaskReceiver.lastShownTime = true;

        super.onDestroy();
    }

    /**
     * A new intent re-reads the extras. The pager is rebuilt only if it was never set up, and then
     * the tab is reselected from the new intentSource.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        if (fragmentManager == null || pagerAdapter == null) {
            initViewPager();
        }
        selectCurrentTab();
    }

    @Override
    protected void onPause() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The state is re-read on each resume so changes made elsewhere take effect.
        redPacketState = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Reports an event on resume whenever ClearTaskReceiver reports that it has started.
        if (ClearTaskReceiver.getInstance().isStarted()) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }
        super.onResume();
    }

    /**
     * super writes the fragment state into a throwaway bundle, so outState receives nothing from
     * super. After the activity is recreated, no fragments are restored, and initViewPager builds
     * fresh ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // an empty bundle is saved instead of the real state
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Only an intent with extras changes the fields; missing keys become "" or 0. An intent
     * without extras keeps the previous values, so onNewIntent with a bare intent reselects the
     * old tab.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            intentAction = intent.getExtras().getString(StringDecoder.decode(""), "");
            intentSource = intent.getExtras().getString(StringDecoder.decode(""), "");
            // intentTime is read from getIntent(). onNewIntent here does not call setIntent, so
            // that intent remains the one that started the activity.
            intentTime = getIntent().getLongExtra(StringDecoder.decode(""), 0L);
        }
    }

    /**
     * Launch-time bookkeeping: a launch event for one action, first-launch time, ad preloading, a
     * daily flag, a launch-duration report, and starting or stopping the keep-alive and float
     * services. Old cache folders are deleted even when getIntent() is null.
     */
    private void initAfterLaunch() {
        if (getIntent() != null) {
            if (StringDecoder.decode("").equals(intentAction)) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StatReporter.DEFAULT_EVENT_ID);
            }

            // A stored value of 0 or 1 counts as unset, so the first launch time is written once
            // and never moved later.
            if (PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L) <= 1) {
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            }

            com.mivolin.adlibrary.AdManager.getInstance().preload();
            // When DateUtil.today() exceeds the stored day, the flag is set and today is stored.
            if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), DateUtil.today());
            }

            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                // The reported duration is the time in milliseconds since the stored timestamp,
                // tagged with the splash activity's simple class name.
                AdApiClient.reportAppLaunch((System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L)), CleanSplashActivity.class.getSimpleName(), StringDecoder.decode(""));
            }

            if (!AppUtils.isServiceRunning(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                ServiceStarter.startService(this, CleanAliveService.class, false, FragmentViewPagerMainActivity.class);
            }

            // The float service is stopped when both enabling flags are false. Otherwise it is
            // started only if it is not already running.
            if (!PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_FLOAT_ENABLED, false) && !PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""))) {
                stopService(new Intent(CleanAppApplication.getAppInstance(), FloatService.class));
            } else if (!AppUtils.isServiceRunning(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                ServiceStarter.startService(this, FloatService.class, false, FragmentViewPagerMainActivity.class);
            }
        }
        deleteOldCacheFiles();
    }

    /**
     * Binds the bottom-bar views into the parallel arrays and wires the callbacks. The hot-news
     * slot jumps to page 1, and the red-packet root opens ZeroActivity.
     */
    private void findViews() {
        redPacketRainRoot = (LinearLayout) findViewById(R.id.main_rain_redpacket_root);
        redPacketTimeText = (TextView) findViewById(R.id.red_packet_time_tv);
        redPacketImg = (ImageView) findViewById(R.id.main_red_packet_img);
        bottomBar = (MainBottomBar) findViewById(R.id.bottom_tab_bar);
        findViewById(R.id.rl_home);
        normalUseTab = (RelativeLayout) findViewById(R.id.rl_normal_use);
        tabText1 = (TextView) findViewById(R.id.main_bottom_bar_tv1);
        tabText3 = (TextView) findViewById(R.id.main_bottom_bar_tv3);
        tabText4 = (TextView) findViewById(R.id.main_bottom_bar_tv4);
        hotNewsTab = (RelativeLayout) findViewById(R.id.rl_hotnews);
        findViewById(R.id.rl_mine).setVisibility(View.VISIBLE);
        tabIcons = new ImageView[]{(ImageView) findViewById(R.id.main_bottom_bar_iv1), (ImageView) findViewById(R.id.main_bottom_bar_iv2),
                (ImageView) findViewById(R.id.main_bottom_bar_iv3), (ImageView) findViewById(R.id.main_bottom_bar_iv4)};
        tabHintIcons = new ImageView[]{(ImageView) findViewById(R.id.main_bottom_bar_iv1_hint), (ImageView) findViewById(R.id.main_bottom_bar_iv2_hint),
                (ImageView) findViewById(R.id.main_bottom_bar_iv3_hint), (ImageView) findViewById(R.id.main_bottom_bar_iv4_hint)};
        tabTexts = new TextView[]{(TextView) findViewById(R.id.main_bottom_bar_tv1), (TextView) findViewById(R.id.main_bottom_bar_tv2),
                (TextView) findViewById(R.id.main_bottom_bar_tv3), (TextView) findViewById(R.id.main_bottom_bar_tv4)};
        dot1 = (ImageView) findViewById(R.id.main_bottom_bar_dot1);
        dot2 = (ImageView) findViewById(R.id.main_bottom_bar_dot2);
        redTextView = (TextView) findViewById(R.id.tv_main_bottom_bar_red_text);
        dot3Container = (RelativeLayout) findViewById(R.id.main_bottom_bar_dot3);
        dot4 = (ImageView) findViewById(R.id.main_bottom_bar_dot4);
        // Registering the callback routes bottom-bar taps to call(), which moves the pager.
        bottomBar.setCallBack(this);
        hotNewsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        initTabs();
        redPacketRainRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FragmentViewPagerMainActivity.this, ZeroActivity.class));
            }
        });
    }

    private void initTabs() {
        setupTabIcons();
    }

    /**
     * Registers each slot's selected and unselected icons with dynamicAddView, each with a default
     * mipmap, then sets the default titles. createFragments later overwrites the title of slot 2.
     */
    private void setupTabIcons() {
        dynamicAddView(tabIcons[0], StringDecoder.decode(""), R.mipmap.clock_clear_true);
        dynamicAddView(tabHintIcons[0], StringDecoder.decode(""), R.mipmap.clock_clear_false);
        dynamicAddView(tabIcons[1], StringDecoder.decode(""), R.mipmap.clock_defu_true);
        dynamicAddView(tabHintIcons[1], StringDecoder.decode(""), R.mipmap.clock_defu_false);
        dynamicAddView(tabIcons[2], StringDecoder.decode(""), R.mipmap.clock_true);
        dynamicAddView(tabHintIcons[2], StringDecoder.decode(""), R.mipmap.clock_false);
        dynamicAddView(tabIcons[3], StringDecoder.decode(""), R.mipmap.clock_my_true);
        dynamicAddView(tabHintIcons[3], StringDecoder.decode(""), R.mipmap.clock_my_false);
        tabTexts[0].setText(R.string.clean_tab_main_text_skin);
        tabTexts[1].setText(R.string.clean_tab_useful_text_skin);
        tabTexts[2].setText(StringDecoder.decode(""));
        tabTexts[3].setText(R.string.clean_tab_mine_text_skin);
    }


    /**
     * A new adapter is built on each call, while an existing fragmentManager is reused. An
     * offscreen limit of 3 keeps all three pages alive, so they are not recreated when the user
     * switches tabs.
     */
    @SuppressLint("")
    private void initViewPager() {
        viewPager = (IntercepeViewPager) findViewById(R.id.packpage_vPager);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, getFragments());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(true);
    }

    private ArrayList<Fragment> getFragments() {
        return createFragments();
    }

    /**
     * Also adjusts the bottom bar to match the three pages: the hot-news slot is hidden and slot 2
     * is relabeled. The list order main, big garbage, mine defines the pager positions 0 to 2.
     */
    @SuppressLint("")
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        Random random = new Random();
        // nextInt(3) returns 0 to 2, so the badge shows a number from 2 to 4.
        redTextView.setText((random.nextInt(3) + 2) + "");

        hotNewsTab.setVisibility(View.GONE);
        tabTexts[2].setText(getResources().getString(R.string.clean_tab_useful_text_skin));

        fragments.add(new CleanMainFragmentScrollView( ));

        fragments.add(new CleanBigGarbageFragment());

        normalUseTab.setVisibility(View.VISIBLE);

        fragments.add(new CleanMineFragmentNew());
        return fragments;
    }

    /**
     * Maps intentSource to a pager index. With three pages, the third-tab and last-tab sources
     * give 2, the second-tab source gives 1, and anything else gives 0. currentFragment is then
     * set from the adapter and the bar is restyled.
     */
    private void selectCurrentTab() {
        int index = 0;
        if (StringConstants.SOURCE_THIRD_TAB.equals(intentSource)) {
            if (pagerAdapter.getCount() >= 3) {
                index = 2;
            }
        } else if (StringConstants.SOURCE_LAST_TAB.equals(intentSource)) {
            index = pagerAdapter.getCount() - 1;
        } else if (StringConstants.SOURCE_SECOND_TAB.equals(intentSource)) {
            index = 1;
        }
        if (bottomBar != null) {
            bottomBar.setSelected(index);
        }
        currentFragment = pagerAdapter.getItem(index);
        refreshTabColors();
    }

    /**
     * Styles the status bar for currentFragment and returns the bottom-bar slot to highlight.
     * Types that match no branch return 1; the mine page keeps the initial 3.
     */
    private int applyFragmentStatusBar() {
        int status = 3;
        if (currentFragment instanceof CleanMainFragmentScrollView) {
            if (!StatusBarHelper.isFragmentStatusBar()) {
                // A skin color of -1 is Color.WHITE, so white status text selects the light font.
                // Any other color gets the dark font at 0.2 alpha.
                if (solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.clean_main_fragment_statusbar_text_color_skin) == -1) {
                    ImmersionBar.with(currentFragment).statusBarDarkFont(false).init();
                } else {
                    ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
                }
                status = 0;
            } else {
                // Garbage levels 1, 2 and 3 pick the blue, orange and red bar. Any other level
                // leaves the bar as it is, but still returns slot 0.
                switch (((CleanMainFragmentScrollView) currentFragment).garbageLevel) {
                    case 1:
                        ImmersionBar.with(currentFragment).statusBarColor(R.color.clean_main_bg_blue).statusBarDarkFont(false).init();
                        break;
                    case 2:
                        ImmersionBar.with(currentFragment).statusBarColor(R.color.clean_main_bg_orange).statusBarDarkFont(false).init();
                        break;
                    case 3:
                        ImmersionBar.with(currentFragment).statusBarColor(R.color.clean_main_bg_red).statusBarDarkFont(false).init();
                        break;
                    default:
                        break;
                }
                status = 0;
            }
        } else if (currentFragment instanceof CleanBigGarbageFragment || currentFragment instanceof VideoMainFragment || currentFragment instanceof CleanVideoMoreFragment) {
            if (solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.clean_useful_fragment_statusbar_text_color_skin) == -1) {
                ImmersionBar.with(currentFragment).statusBarDarkFont(false).init();
            } else {
                ImmersionBar.with(currentFragment).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
            }
            status = 2;


        } else if (currentFragment instanceof CleanHotNewsFragment) {
            if (solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.clean_hotnews_fragment_statusbar_text_color_skin) == -1) {
                ImmersionBar.with(currentFragment).statusBarDarkFont(false).init();
            } else {
                ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
            }
            status = 1;

        } else if (currentFragment instanceof ChargClockFragmentTest) {
            if (solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.clean_hotnews_fragment_statusbar_text_color_skin) == -1) {
                ImmersionBar.with(currentFragment).statusBarDarkFont(false).init();
            } else {
                ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
            }
            status = 1;

        } else if (currentFragment instanceof CleanMineFragmentNew) {
            // Outside night mode the mine page always uses light text. In night mode it follows
            // the skin color, using the same white test as above.
            if (!StatusBarHelper.isNightMode()) {
                ImmersionBar.with(currentFragment).statusBarDarkFont(false, 0.2f).init();
            } else {
                if (solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.clean_mine_fragment_statusbar_text_color_skin) == -1) {
                    ImmersionBar.with(currentFragment).statusBarDarkFont(false).init();
                } else {
                    ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
                }

            }

        } else {
            status = 1;
        }
        return status;
    }

    /**
     * ShortcutManager exists only from API 25, so older devices return early. All dynamic
     * shortcuts are replaced on every run.
     */
    @SuppressLint("WrongConstant")
    private void createShortcuts() {
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        // Remove all existing shortcuts.
        shortcutManager.removeAllDynamicShortcuts();
        List<ShortcutInfo> shortcuts = new ArrayList();

        Intent memoryCleanIntent = new Intent(CleanAppApplication.getAppInstance(), CleanShortcutActivity.class);
        // Extra value 1 and the NEW_TASK flag let CleanShortcutActivity start from the launcher
        // and tell which clean was chosen.
        memoryCleanIntent.putExtra(StringDecoder.decode(""), 1);
        memoryCleanIntent.setAction(StringDecoder.decode(""));
        memoryCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfo memoryCleanShortcut = new ShortcutInfo.Builder(this, StringDecoder.decode(""))
                .setShortLabel(getResources().getString(R.string.shortcut_short_label_memory))
                .setLongLabel(getResources().getString(R.string.shortcut_long_label_memory))
                .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_clean_memory))
                .setIntent(memoryCleanIntent)
                .build();
        shortcuts.add(memoryCleanShortcut);

        // The second and third intents are built only when their flags are set.
        // setDynamicShortcuts receives the shortcuts list.
        if (PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_SHORTCUT_SECOND, false)) {
            Intent wechatCleanIntent = new Intent(CleanAppApplication.getAppInstance(), CleanShortcutActivity.class);
            wechatCleanIntent.putExtra(StringDecoder.decode(""), 2);
            wechatCleanIntent.setAction(StringDecoder.decode(""));
        }
        if (PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_SHORTCUT_THIRD, false)) {
            Intent systemAccelerateIntent = new Intent(CleanAppApplication.getAppInstance(), CleanShortcutActivity.class);
            systemAccelerateIntent.putExtra(StringDecoder.decode(""), 3);
            systemAccelerateIntent.setAction(StringDecoder.decode(""));
        }
        // Update the application's shortcuts.
        shortcutManager.setDynamicShortcuts(shortcuts);
    }


    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            if (pagerAdapter != null) {
                if (currentFragment != null && (currentFragment instanceof VideoMainFragment || currentFragment instanceof CleanVideoMoreFragment)) {
                    Glide.get(CleanAppApplication.getAppInstance()).clearMemory();
                }
                currentFragment = pagerAdapter.getItem(position);
            }
            refreshTabColors();

            if (currentFragment instanceof CleanMainFragmentScrollView ) {
                AdEventTracker.reportEvent(FragmentViewPagerMainActivity.this, StringDecoder.decode(""));

            } else {
                if (currentFragment instanceof CleanBigGarbageFragment || currentFragment instanceof VideoMainFragment || currentFragment instanceof CleanVideoMoreFragment) {
                    if (currentFragment instanceof CleanBigGarbageFragment) {
                        AdEventTracker.reportEvent(FragmentViewPagerMainActivity.this, StringDecoder.decode(""));
                    }
                    if (currentFragment instanceof VideoMainFragment) {
                        AdEventTracker.reportEvent(FragmentViewPagerMainActivity.this, StringDecoder.decode(""));
                    }
                    dot2.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);

                } else if (currentFragment instanceof CleanHotNewsFragment) {
                    dot3Container.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);

                    AdEventTracker.reportEvent(FragmentViewPagerMainActivity.this, StringDecoder.decode(""));

                    // Once per channel: the key is a prefix plus CleanAppApplication.channelId, so
                    // each channel reports this event a single time.
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channelId, true)) {
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channelId, false);
                        AdEventTracker.reportEvent(FragmentViewPagerMainActivity.this, StringDecoder.decode(""));
                    }
                } else if (currentFragment instanceof CleanMineFragmentNew) {
                    dot4.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                    // Opening the mine page clears two flags, including the one that the Umeng
                    // event handler reads to show dot4.
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                    AdEventTracker.reportEvent(FragmentViewPagerMainActivity.this, StringDecoder.decode(""));
                }
            }
        }
    }


    @Override
    public void call(int oldPosition, int position) {
        if (viewPager != null) {
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + oldPosition + StringDecoder.decode("") + position);
            viewPager.setCurrentItem(position, false);

            // Equal old and new positions mean the tab was tapped again. That repeat is reported
            // only if the page has the expected type.
            if (position == 2 && oldPosition == 2) {
                if (currentFragment instanceof CleanHotNewsFragment) {
                    statsHelper.reportPage(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else if (position == 1 && oldPosition == 1) {
                if (currentFragment instanceof VideoMainFragment) {
                    statsHelper.reportPage(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else if (position == 2 && currentFragment instanceof CleanMineFragmentNew) {
                if (StringConstants.MINE_AD_FLAG == 1) {
                    TtAdManager.loadInteractionAd(this, StringConstants.MINE_AD_ID);
                }


            }
        }
    }


    /**
     * Compares the stored date string with today's, formatted with the decoded pattern. On a
     * change, it resets a stored counter to 0 and returns true. It does not write today back to
     * SpUtil.
     */
    private boolean isNewDay() {
        String oldDate = (String) SpUtil.get(getApplication(), StringDecoder.decode(""), "");
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        today = df.format(new Date());
        if (oldDate.equals(today)) {
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + oldDate + StringDecoder.decode("") + today);
            Log.e(StringDecoder.decode(""), oldDate);
            return false;
        } else {
            Log.e(StringDecoder.decode(""), oldDate);
            Log.e(StringDecoder.decode(""), today);
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + oldDate + StringDecoder.decode("") + today);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
            return true;
        }
    }

    /**
     * Splits a number of seconds into hours, minutes and seconds joined by separators.
     *
     * @param seconds
     * @return
     */
    public String formatDuration(int seconds) {
        // Example: 3725 seconds gives mins 62 and seconds 5; since mins is 60 or more, hours
        // becomes 1 and mins 2, giving 1, 2 and 5 joined by the separators. 59 gives 0, 0 and 59.
        // A negative value passes through unchanged as seconds.
        int hours = 0, mins = 0;
        if (seconds >= 60) {
            mins = seconds / 60;
            seconds = seconds % 60;
        }
        if (mins >= 60) {
            hours = mins / 60;
            mins = mins % 60;
        }
        return hours + StringDecoder.decode("") + mins + StringDecoder.decode("") + seconds;
    }

    /**
     * Sends a register event and a purchase event with count 1 to GameReportHelper each time
     * initData runs.
     */
    private void reportAnalytics() {
        GameReportHelper.onEventRegister(StringDecoder.decode(""), true);
        GameReportHelper.onEventPurchase(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 1, StringDecoder.decode(""), StringDecoder.decode(""), true, 1);
        NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * Asynchronous GET of the home config. A network error shows a toast. A JsonParseException is
     * routed to the same onError path, with a null call.
     */
    private void fetchHomeConfig() {
        String url = StringDecoder.decode("");
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FragmentViewPagerMainActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        homeBean homeBean;
                        try {
                            homeBean = new Gson().fromJson(response, com.welnetec.clearpro.bean.homeBean.class);
                        } catch (JsonParseException e) {
                            onError(null, e, id);
                            return;
                        }
                        redPacketConfig = homeBean.getIsShow();
                        // The isShow value is persisted through SpUtil before it is used, so other
                        // readers see the latest server setting.
                        SpUtil.put(FragmentViewPagerMainActivity.this.getApplication(), StringDecoder.decode(""), redPacketConfig);
                        NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + redPacketConfig);
                        if (redPacketConfig.equals(StringDecoder.decode(""))) {
                            redPacketRainRoot.setVisibility(View.GONE);
                        } else {
                            redPacketRainRoot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAfter(int id) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostHomeFullVideoEventStub _arg) {
        NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.equals(_arg.tag, StringDecoder.decode(""))) {
            NoOpLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            AdManager.getInstance().showAdForPlacement(this, "", "");
        }
    }


}
