/*
 * Builds a list of installed apps that lack FLAG_SYSTEM, excluding this app, sorts it by APK size
 * and enriches each entry with cache sizes and a flag from two GarbageScanner scans; the user can
 * check entries, re-sort them and launch one activity per checked package. The background tasks
 * started in loadData post numbered messages to FragmentHandler instead of touching views, so
 * handleUiMessage mutates apkList and notifies the adapter on the main thread. initView must run
 * before initData, because it creates messageHandler and the list view that the adapter and
 * loadData use. Package install and removal events arrive over EventBus; they add or remove
 * entries, advance the progress dialog and recompute the bottom button. A separate chain asks
 * AdDisplayController for ad config, fills a banner slot in the list header, and calls
 * requestBoutique when no usable native ads arrive.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adapter.CleanUninstallAdapter;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.entity.AppBoutiqueData;
import com.welnetec.clearpro.entity.AppInfoEvent;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.net.ApiClient;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.view.DialogFastUninstall;
import com.welnetec.clearpro.view.ListPopwindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that also serves as the adapter's check callback and as the ad callback; the worker
 * from startUninstallWorker reads isAlive, isResumed, checkedCount and selectedApkList without
 * locking, while the main thread writes them.
 */
public class CleanUninstallFragment extends BaseFragment
        implements View.OnClickListener, CleanUninstallAdapter.UninstallCallBack, AdCallback
{
    /**
     * Backing list for the adapter and the model for every sort and merge step; entries are added
     * only through message 10 on the main thread, and the removal loops synchronize on it.
     */
    private List<ApkInfo> apkList = new ArrayList<>();
    private ListView listView;
    CleanUninstallAdapter adapter;
    private TextView stickyUninstallText;
    private TextView headerUninstallText;
    private ImageView headerUninstallImage;
    private ListUpdateListener listUpdateListener;
    /**
     * True from initData until onDestroy; the uninstall worker returns at its next pass once this
     * is false.
     */
    private boolean isAlive = false;
    /**
     * Cleared by onPause and onStop and set by onResume; while it is false the uninstall worker
     * launches nothing and only loops back.
     */
    private boolean isResumed = true;
    Button fastCleanButton;
    /**
     * Count of checked entries as of the last updateBottomButton call; startFastClean refuses to
     * start at zero and the worker stops when it reads zero.
     */
    private int checkedCount = 0;
    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * Set by the progress dialog's cancel button; while it is true, uninstallNext only dismisses
     * the dialog.
     */
    private boolean cancelRequested = false;
    private IClick clickCallback;
    /**
     * Position in apkList that uninstallNext inspects next; each call moves it forward and each
     * removal event lowers it by two.
     */
    private int uninstallIndex = 0;
    /**
     * Decides whether a package removal event calls uninstallNext; initData and startFastClean
     * both set it to false.
     */
    private boolean fastCleanStarted = false;
    private View headerView;
    private View stickyHeadLayout;
    private TextView headerConditionText;
    private ImageView headerSelectImage;
    private TextView stickyConditionText;
    private ImageView stickySelectImage;
    private ImageView stickyUninstallImage;
    /**
     * Passed to the progress dialog as its total; startFastClean resets it to zero.
     */
    private int totalUninstallCount = 0;
    /**
     * Snapshot of the whole apkList taken on the fast-clean click; the worker consumes it,
     * removing each checked entry after handling it.
     */
    private List<ApkInfo> selectedApkList = new ArrayList<>();
    private View storageBar1View;
    private View storageBar2View;
    private TextView storageText;
    private RelativeLayout bottomButtonLayout;
    private RelativeLayout noMessageLayout;
    /**
     * Package names copied from apkList when message 11 arrives; the copy is made while holding a
     * lock on the new list.
     */
    private ArrayList packageNameList;
    private TextView bottomButtonText;
    /**
     * First visible list position from the scroll listener; position 0 is the ad container header,
     * so a value of 1 or more means the filter header has scrolled off, and the sticky copy is
     * then shown and used as the popup anchor.
     */
    private int currentScrollPosition;
    private boolean dataReady;
    ListPopwindow sortPopup;
    /**
     * Label of the active sort, one of sortConditionNames; the popup uses it to mark the chosen
     * item.
     */
    private String selectedCondition;
    /**
     * Three sort labels whose indices 0, 1 and 2 match the cases in onSortConditionSelected.
     */
    private ArrayList<String> sortConditionNames = new ArrayList<>();
    private GarbageScanner cacheScanner;
    private List<SecondlevelGarbageInfo> secondLevelGarbageList;
    private List<OnelevelGarbageInfo> oneLevelGarbageList;
    /**
     * These three flags are set by message 11, message 6, and message 5 or 7; the sort popup opens
     * only when all of them are true.
     */
    boolean garbageScanDone = false;
    boolean systemAppsDone = false;
    boolean scanFinished = false;
    private DialogFastUninstall fastUninstallDialog;
    /**
     * Created in initView; every background task reports back through it.
     */
    FragmentHandler messageHandler;
    private AppBoutiqueData boutiqueData;
    private AppBoutiqueData boutiqueCache = new AppBoutiqueData();
    private boolean viewCreated;

    // 广告资源
    int adRequestIndex = -1;
    /**
     * Ad config from the last native list that passed the checks in onAdLoaded,
     * onBaiduNativeAdsLoaded or onNativeAdsLoaded; loadNextAd passes it on to insertAds.
     */
    AdControllerInfo adControllerInfo;
    List<NativeUnifiedADData> qqAdList;
    List<TTNativeAd> ttAdList;
    List<NativeResponse> baiduAdList;
    /**
     * Header view at list position 0; it stays GONE with zero height until attachAdView moves
     * uninstallAdFrame into it.
     */
    private FrameLayout adContainerLayout;
    private FrameLayout uninstallAdFrame;
    boolean adLoading = false;
    /**
     * Size of the latest accepted native ad list, set to zero by a successful onAdResult; together
     * with adRequestIndex it decides whether loadNextAd reuses the ads it holds or asks for new
     * config.
     */
    int pendingAdCount;
    /**
     * Current step shown by the progress dialog; it starts at 1 and rises by one with each package
     * removal event.
     */
    int currentProgress = 1;
    /**
     * 60 dp blank footer that keeps the last row clear of the bottom button; it is added and
     * removed together with the button.
     */
    View footerView;

    // -------- 内容广告回调（空实现） --------
    @Override public void onContentAdsLoaded(boolean success, List<ContentAdData> contentAdDataList, ContentAdData contentAdData, AdControllerInfo ad) {}

    // ==================== 广告回调 ====================
    @Override
    public void onAdResult(boolean success, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + success + StringDecoder.decode("") + adInfo);
        // A usable config drops the previously held native lists and count, so the next loadNextAd
        // asks for fresh config. Resources 2, 4 and 10 are shown by AdDisplayController without a
        // host view, with this fragment receiving the callbacks; any other resource, and any
        // failed or incomplete result, goes to requestBoutique.
        if (success && adInfo != null && adInfo.getDetail() != null) {
            baiduAdList = null;
            qqAdList = null;
            ttAdList = null;
            pendingAdCount = 0;
            switch (adInfo.getDetail().getResource()) {
                case 2: case 4: case 10:
                    AdDisplayController.getInstance().showAdNoView(adInfo, getActivity(), null, this);
                    break;
                default:
                    requestBoutique();
                    break;
            }
        } else {
            requestBoutique();
        }
    }

    @Override
    public void onExpressAdsLoaded(boolean success, List<NativeExpressADView> adViews, AdControllerInfo adInfo) {
        // The express ad views are only logged and never attached; every outcome continues with
        // requestBoutique.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + success + StringDecoder.decode("") + adViews);
        requestBoutique();
    }

    @Override
    public void onAdLoaded(boolean success, List<TTNativeAd> ttAdList, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + success + StringDecoder.decode("") + ttAdList);
        // A failure, resource 1, a missing common switch, or a null or empty list all fall back to
        // requestBoutique.
        if (!success || adInfo.getDetail().getResource() == 1 || adInfo.getDetail().getCommonSwitch() == null || ttAdList == null || ttAdList.size() <= 0) {
            requestBoutique();
            return;
        }
        // The accepted list replaces the held list of its kind, pendingAdCount becomes its size
        // and the index restarts at 0; insertAds also receives the other two kinds' lists as
        // currently held, which are null after onAdResult has cleared them.
        this.ttAdList = ttAdList;
        pendingAdCount = ttAdList.size();
        this.adControllerInfo = adInfo;
        adRequestIndex = 0;
        insertAds(this.ttAdList, baiduAdList, qqAdList, adInfo, adRequestIndex);
        // Debug-only dump of each ad's interaction type, title and description.
        if (StringConstants.adDebugEnabled) {
            for (TTNativeAd ad : ttAdList) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getInteractionType() + StringDecoder.decode("") + ad.getTitle() + StringDecoder.decode("") + ad.getDescription());
            }
        }
    }

    @Override
    public void onBaiduNativeAdsLoaded(boolean success, List<NativeResponse> baiduAdList, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + success + StringDecoder.decode("") + baiduAdList);
        // Applies the same acceptance rule as onAdLoaded to this SDK's list.
        if (!success || adInfo.getDetail().getResource() == 1 || adInfo.getDetail().getCommonSwitch() == null || baiduAdList == null || baiduAdList.size() <= 0) {
            requestBoutique();
            return;
        }
        // Same bookkeeping as onAdLoaded: this list replaces its held copy, the count and index
        // reset, and insertAds gets all three lists.
        this.baiduAdList = baiduAdList;
        pendingAdCount = baiduAdList.size();
        adControllerInfo = adInfo;
        adRequestIndex = 0;
        insertAds(ttAdList, this.baiduAdList, qqAdList, adInfo, adRequestIndex);
        if (StringConstants.adDebugEnabled) {
            for (NativeResponse nr : baiduAdList) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + nr.isDownloadApp() + StringDecoder.decode("") + nr.getTitle() + StringDecoder.decode("") + nr.getDesc());
            }
        }
    }

    @Override
    public void onNativeAdsLoaded(boolean success, List<NativeUnifiedADData> qqAdList, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + success + StringDecoder.decode("") + qqAdList);
        // Applies the same acceptance rule as onAdLoaded to this SDK's list.
        if (!success || adInfo.getDetail().getResource() == 1 || adInfo.getDetail().getCommonSwitch() == null || qqAdList == null || qqAdList.size() <= 0) {
            requestBoutique();
            return;
        }
        // Same bookkeeping as the other two loaders, with this list taking the third slot of
        // insertAds.
        this.qqAdList = qqAdList;
        pendingAdCount = qqAdList.size();
        adControllerInfo = adInfo;
        adRequestIndex = 0;
        insertAds(ttAdList, baiduAdList, this.qqAdList, adInfo, adRequestIndex);
        if (StringConstants.adDebugEnabled) {
            for (NativeUnifiedADData data : qqAdList) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + data.isAppAd() + StringDecoder.decode("") + data.getTitle() + StringDecoder.decode("") + data.getDesc());
            }
        }
    }

    @Override
    public void onAllChecked(boolean allChecked) {
        // 全选状态变化，不处理
    }

    private void insertAds(List<TTNativeAd> ttAdList, List<NativeResponse> baiduAdList, List<NativeUnifiedADData> qqAdList, AdControllerInfo adInfo, int index) {
    }

    /**
     * This callback and the two that follow only write a log line.
     */
    @Override
    public void onAdDismissed(int resource) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onAdReady(int resource) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onAdError(int resource) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // 按条件排序并刷新适配器
    public void onSortConditionSelected(int condition) {
        // Index 0 orders by APK size, 1 moves flagged entries above the rest, and 2 orders by
        // downCount; any other value keeps the current order but still refreshes the adapter.
        switch (condition) {
            case 0: sortBySize(apkList); break;
            case 1: pinSystemAppsToTop(apkList); break;
            case 2: sortByDownCount(apkList); break;
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Returns the screen x and y of whichever uninstall icon is on screen: the sticky copy once
     * currentScrollPosition is 1 or more, otherwise the one in the list header.
     */
    public int[] getHeaderLocation() {
        int[] location = new int[2];
        if (currentScrollPosition >= 1) {
            stickyUninstallImage.getLocationOnScreen(location);
        } else {
            headerUninstallImage.getLocationOnScreen(location);
        }
        return location;
    }

    @Override
    public int getContentViewId() {
        viewCreated = true;
        return R.layout.fragment_clean_uninstall_main;
    }

    @SuppressLint("WrongConstant")
    public void loadInstalledApps(Context context) {
        try {
            // GET_UNINSTALLED_PACKAGES also returns packages that were removed with their data
            // kept; those pass through the same filters.
            List<ApplicationInfo> apps = CleanAppApplication.obtainPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < apps.size(); i++) {
                ApplicationInfo info = apps.get(i);
                // Keeps only apps whose flags lack FLAG_SYSTEM (bit 0x1), and never this app's own
                // package; for example, flags 0x81 fail the test because the low bit is set.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                    ApkInfo item = new ApkInfo();
                    CharSequence label = info.loadLabel(CleanAppApplication.obtainPackageManager());
                    // Falls back to the package name, so appName never becomes the text "null".
                    if (label == null) label = info.packageName;
                    item.setAppName(String.valueOf(label));
                    item.setPackName(info.packageName);
                    // Apps without a public source path are skipped; the size is the APK file
                    // length in bytes, and File.length gives 0 when the file cannot be read.
                    if (info.publicSourceDir != null) {
                        item.setSize(new File(info.publicSourceDir).length());
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 10;
                        msg.obj = item;
                        messageHandler.sendMessage(msg);
                    }
                }
            }
            // Posted from the same thread after all the message 10 posts, so the handler processes
            // every entry before this end marker.
            messageHandler.sendEmptyMessage(11);
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    @Override
    public void initData() {
        fastCleanStarted = false;
        isAlive = true;
        isResumed = true;
        adapter = new CleanUninstallAdapter(getActivity(), apkList, this);
        listView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void initView() {
        // Must exist before loadData starts its tasks; the handler binds to the looper of the
        // thread running initView.
        messageHandler = new FragmentHandler(this);
        listView = (ListView) obtainView(R.id.list);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.center_filter_clean_uninstall_main, null, false);
        // Width -1 is MATCH_PARENT; the height comes from the 40 dp dimension.
        headerView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) getResources().getDimension(R.dimen.dimens_dp40)));
        stickyHeadLayout = obtainView(R.id.layout_sticky_head);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        bottomButtonText = (TextView) obtainView(R.id.tv_btn_text);
        headerConditionText = (TextView) headerView.findViewById(R.id.select_condition_tv);
        headerConditionText.setOnClickListener(this);
        headerSelectImage = (ImageView) headerView.findViewById(R.id.select_img);
        headerSelectImage.setOnClickListener(this);
        headerUninstallText = (TextView) headerView.findViewById(R.id.tv_uninstall);
        headerView.findViewById(R.id.tv_app_uninstall_clean).setOnClickListener(this);
        headerUninstallImage = (ImageView) headerView.findViewById(R.id.iv_app_uninstall_clean);
        headerUninstallImage.setOnClickListener(this);
        stickySelectImage = (ImageView) stickyHeadLayout.findViewById(R.id.select_img);
        stickySelectImage.setOnClickListener(this);
        stickyConditionText = (TextView) stickyHeadLayout.findViewById(R.id.select_condition_tv);
        stickyConditionText.setOnClickListener(this);
        stickyUninstallText = (TextView) stickyHeadLayout.findViewById(R.id.tv_uninstall);
        stickyHeadLayout.findViewById(R.id.tv_app_uninstall_clean).setOnClickListener(this);
        stickyHeadLayout.setOnClickListener(this);
        stickyUninstallImage = (ImageView) stickyHeadLayout.findViewById(R.id.iv_app_uninstall_clean);
        stickyUninstallImage.setOnClickListener(this);

        // The ad container is added first and the filter header second, so the filter header sits
        // at position 1; visibility 8 is View.GONE, and with its zero height the container stays
        // hidden until attachAdView.
        adContainerLayout = new FrameLayout(getContext());
        adContainerLayout.setId(R.id.clean_fragment_content_frame);
        adContainerLayout.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
        adContainerLayout.setVisibility(8);
        listView.addHeaderView(adContainerLayout);
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The sticky header appears once the first visible position is 1 or more, that is,
                // once the ad container has left the top.
                currentScrollPosition = firstVisibleItem;
                if (currentScrollPosition >= 1) stickyHeadLayout.setVisibility(View.VISIBLE);
                else stickyHeadLayout.setVisibility(View.GONE);
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none));
        noMessageLayout = (RelativeLayout) obtainView(R.id.clean_uninstall_nomessage);
        // Clearing first keeps exactly three labels if initView runs again; label 0 is the default
        // selection for both header copies.
        sortConditionNames.clear();
        sortConditionNames.add(StringDecoder.decode(""));
        sortConditionNames.add(StringDecoder.decode(""));
        sortConditionNames.add(StringDecoder.decode(""));
        headerConditionText.setText(sortConditionNames.get(0));
        stickyConditionText.setText(sortConditionNames.get(0));
        selectedCondition = sortConditionNames.get(0);
        // 60 dp spacer matching the bottom button; it is added here only below API 26, where the
        // button is always visible.
        footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dip2px(getActivity(), 60.0f)));
        // From API 26 the sort controls are hidden, the uninstall label is shown, and the bottom
        // button starts hidden but enabled, to be animated in by updateBottomButton. Below 26 the
        // button stays visible but disabled until an entry is checked.
        if (Build.VERSION.SDK_INT >= 26) {
            headerUninstallText.setVisibility(View.VISIBLE);
            stickyUninstallText.setVisibility(View.VISIBLE);
            headerSelectImage.setVisibility(View.GONE);
            stickySelectImage.setVisibility(View.GONE);
            headerConditionText.setVisibility(View.GONE);
            stickyConditionText.setVisibility(View.GONE);
            fastCleanButton.setEnabled(true);
            bottomButtonLayout.setVisibility(View.GONE);
        } else {
            headerUninstallText.setVisibility(View.GONE);
            stickyUninstallText.setVisibility(View.GONE);
            headerSelectImage.setVisibility(View.VISIBLE);
            stickySelectImage.setVisibility(View.VISIBLE);
            headerConditionText.setVisibility(View.VISIBLE);
            stickyConditionText.setVisibility(View.VISIBLE);
            fastCleanButton.setEnabled(false);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            listView.addFooterView(footerView);
        }
        // Paired with the unregister in onDestroy; events reach onEventMainThread on the main
        // thread.
        EventBus.getDefault().register(this);
        storageText = (TextView) obtainView(R.id.tv_storage);
        storageBar1View = obtainView(R.id.v_storage_per1);
        storageBar2View = obtainView(R.id.v_storage_per2);
        uninstallAdFrame = (FrameLayout) obtainView(R.id.uninstall_main_fl_ad);
        uninstallAdFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copies all of apkList, checked or not; the worker itself skips unchecked entries.
            case R.id.btn_fastclean:
                if (apkList != null && selectedApkList != null) {
                    selectedApkList.clear();
                    selectedApkList.addAll(apkList);
                }
                startFastClean();
                break;
            case R.id.iv_app_uninstall_clean:
            case R.id.tv_app_uninstall_clean:
                // Reports a tracking event, then forwards the tap to the IClick set by
                // setClickCallback, if there is one.
                AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                if (clickCallback != null) clickCallback.onClick();
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:
                // Sorting needs every scan result, so taps made before messages 11, 6 and 5 or 7
                // have arrived only show a wait toast.
                if (!garbageScanDone || !systemAppsDone || !scanFinished) {
                    ToastUtil.show(CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), 1000);
                } else {
                    // showSortPopup builds the popup on first use; after that each tap toggles it,
                    // flips both arrow icons, and anchors it under whichever condition label is on
                    // screen.
                    showSortPopup();
                    if (sortPopup.isShowing()) {
                        headerSelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        stickySelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        sortPopup.dismiss();
                    } else {
                        setWindowAlpha(getActivity(), 1.0f);
                        headerSelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        stickySelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        if (currentScrollPosition >= 1) sortPopup.showAsDropDown(stickyConditionText);
                        else sortPopup.showAsDropDown(headerConditionText);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super runs, so the uninstall worker stops at its next check; the EventBus
        // unregister and banner teardown follow.
        isAlive = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TtAdManager.destroyExpressAd(StringConstants.bannerAdCodeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppInfoEvent event) {
        // Handles only events whose tag equals the decoded constant; all others are ignored.
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            switch (event.cmd) {
                case installed:
                    addAppByPackage(event.getPackageName());
                    break;
                case removed:
                    LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + event.getPackageName());
                    // The index drops by two and the dialog step advances before the list changes;
                    // for example, an index of 5 becomes 3 for the next uninstallNext call.
                    uninstallIndex -= 2;
                    currentProgress++;
                    if (adapter != null) {
                        if (apkList != null && apkList.size() > 0) {
                            // Removes only the first entry with the removed package name; if the
                            // adapter's list is then empty, message 2 switches to the empty
                            // layout. Exceptions inside the loop are swallowed.
                            synchronized (apkList) {
                                try {
                                    for (int i = 0; i < apkList.size(); i++) {
                                        if (apkList.get(i).getPackName().equals(event.getPackageName())) {
                                            apkList.remove(i);
                                            if (adapter.getList() != null && adapter.getList().size() == 0) {
                                                Message msg = Message.obtain();
                                                msg.what = 2;
                                                messageHandler.sendMessage(msg);
                                            }
                                            break;
                                        }
                                    }
                                } catch (Exception e) {}
                            }
                        }
                        // Runs even when apkList was already empty, so the rows always reflect the
                        // event.
                        adapter.notifyDataSetChanged();
                    }
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    updateBottomButton();
                    // Continues the step-by-step dialog sequence only when fastCleanStarted is
                    // set.
                    if (fastCleanStarted) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        uninstallNext();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();
        // Drops entries whose apps were removed while the fragment was away, before the storage
        // figures are redrawn.
        refreshInstalledList();
        if (adapter != null) adapter.notifyDataSetChanged();
        long totalStorage, availableStorage;
        // Uses the external storage figures when external storage is mounted, otherwise the
        // internal ones.
        if (AppUtils.isExternalStorageMounted()) {
            totalStorage = AppUtils.getExternalTotalSize();
            availableStorage = AppUtils.getExternalAvailableSize();
        } else {
            totalStorage = AppUtils.getTotalStorageBytes();
            availableStorage = AppUtils.getAvailableStorageBytes();
        }
        String usedStr = AppUtils.formatSize(totalStorage - availableStorage, false);
        String availStr = AppUtils.formatSize(availableStorage, false);
        String fullStr = getString(R.string.app_uninstall_bottom_storage, usedStr, availStr);
        SpannableString spannable = new SpannableString(fullStr);
        int color = getResources().getColor(R.color.clean_theme_color);
        // indexOf finds the first occurrence, so if both formatted sizes are the same string, both
        // spans color the same range; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int usedStart = fullStr.indexOf(usedStr);
        int usedEnd = usedStart + usedStr.length();
        int availStart = fullStr.indexOf(availStr);
        int availEnd = availStart + availStr.length();
        spannable.setSpan(new ForegroundColorSpan(color), usedStart, usedEnd, 33);
        spannable.setSpan(new ForegroundColorSpan(color), availStart, availEnd, 33);
        storageText.setText(spannable);
        // The two bar weights split 100 by the free share; for example, 64 GB total with 16 GB
        // free gives a ratio of 0.25, a used bar of weight 75 and a free bar of weight 25,
        // truncated to whole numbers.
        float ratio = (float) availableStorage / totalStorage;
        ((LinearLayout.LayoutParams) storageBar1View.getLayoutParams()).weight = (int) (100.0f - ratio * 100.0f);
        ((LinearLayout.LayoutParams) storageBar2View.getLayoutParams()).weight = (int) (ratio * 100.0f);
    }

    @Override
    public void onStop() {
        isResumed = false;
        super.onStop();
    }

    @Override
    protected void lazyLoad() {}

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    public void setListUpdateListener(ListUpdateListener listener) {
        listUpdateListener = listener;
    }

    public void setClickCallback(IClick callback) {
        clickCallback = callback;
    }

    @Override
    public void onItemChecked(String packName, boolean checked) {
        if (apkList != null) {
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i) != null && !TextUtils.isEmpty(apkList.get(i).getPackName()) && apkList.get(i).getPackName().equals(packName)) {
                    apkList.get(i).setChecked(checked);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateBottomButton();
    }

    private void attachAdView() {
        // Moves uninstallAdFrame out of its layout parent into the list's ad header so the banner
        // scrolls with the list; height -2 is WRAP_CONTENT, and 10 dp margins and side padding
        // frame the banner. Any failure is only printed.
        try {
            if (uninstallAdFrame != null) {
                if (uninstallAdFrame.getParent() != null) {
                    ((ViewGroup) uninstallAdFrame.getParent()).removeView(uninstallAdFrame);
                }
                adContainerLayout.addView(uninstallAdFrame);
                adContainerLayout.getLayoutParams().height = -2;
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) uninstallAdFrame.getLayoutParams();
                mlp.topMargin = DisplayUtil.dip2px(getContext(), 10.0f);
                mlp.bottomMargin = DisplayUtil.dip2px(getContext(), 10.0f);
                ViewGroup.LayoutParams lp = adContainerLayout.getLayoutParams();
                adContainerLayout.setPadding(DisplayUtil.dip2px(getContext(), 10.0f), adContainerLayout.getPaddingTop(), DisplayUtil.dip2px(getContext(), 10.0f), adContainerLayout.getPaddingBottom());
                adContainerLayout.setVisibility(View.VISIBLE);
                // Loads a banner for bannerAdCodeId into the frame at a requested size of 600 by
                // 150.
                showBannerAd(StringConstants.bannerAdCodeId, uninstallAdFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        // Starts the ad chain, then three independent tasks: the app listing (messages 10 and 11),
        // the cache scan (message 5, with message 7 armed 15 s ahead as a timeout) and the process
        // scan (message 6). Their completion order is not fixed, so message 11 merges whichever
        // scan lists already exist, and messages 5 and 6 merge again when they arrive later.
        attachAdView();
        loadNextAd();
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() { loadInstalledApps(getActivity()); }
        });
        cacheScanner = new GarbageScanner(getActivity());
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // Posted before the scan starts and never removed, so message 7 always fires 15
                // 000 ms later, even after message 5.
                messageHandler.sendEmptyMessageDelayed(7, 15000L);
                secondLevelGarbageList = cacheScanner.scanAppCaches(-1);
                messageHandler.sendEmptyMessage(5);
            }
        });
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                oneLevelGarbageList = cacheScanner.scanRunningProcesses(-1, false);
                messageHandler.sendEmptyMessage(6);
            }
        });
    }

    private void logStep(int step) {
        // Logs a step number together with the current thread name.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + step + StringDecoder.decode("") + Thread.currentThread().getName());
    }

    private void handleUiMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped.
        if (getActivity() == null) return;
        switch (msg.what) {
            case 2:
                // Message 2 hides the list and the bottom button and shows the empty layout.
                bottomButtonLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noMessageLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Message 5 copies each app's cache garbage size into downCount, matching on the
                // exact package name and only when the size is above 0; if the scan list is
                // missing or empty, every entry gets its content text set instead. The nested
                // loops cost apps times scan entries.
                scanFinished = true;
                if (apkList != null && apkList.size() > 0) {
                    if (secondLevelGarbageList != null && secondLevelGarbageList.size() > 0) {
                        for (int i = 0; i < apkList.size(); i++) {
                            for (int j = 0; j < secondLevelGarbageList.size(); j++) {
                                if (apkList.get(i).getPackName().equals(secondLevelGarbageList.get(j).getPackageName()) && secondLevelGarbageList.get(j).getGarbageSize() > 0) {
                                    apkList.get(i).setDownCount(secondLevelGarbageList.get(j).getGarbageSize());
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < apkList.size(); i++) {
                            apkList.get(i).setContent(StringDecoder.decode(""));
                        }
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case 6:
                // Message 6 calls setSystemApp on every entry whose package name occurs inside a
                // scanned process package name; for example, a process entry "com.x.y:push"
                // matches the app "com.x.y", and so does any longer name containing it.
                systemAppsDone = true;
                if (apkList != null && apkList.size() > 0 && oneLevelGarbageList != null && oneLevelGarbageList.size() > 0) {
                    for (int i = 0; i < apkList.size(); i++) {
                        for (int j = 0; j < oneLevelGarbageList.size(); j++) {
                            if (oneLevelGarbageList.get(j).getAppPackageName().contains(apkList.get(i).getPackName())) {
                                apkList.get(i).setSystemApp(true);
                            }
                        }
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case 7:
                // Message 7 is the 15 s timeout: it also opens the scan gate and turns every
                // downCount of 0 or below into -1, so entries without data sort last under
                // sortByDownCount.
                scanFinished = true;
                if (apkList != null && apkList.size() > 0) {
                    for (int i = 0; i < apkList.size(); i++) {
                        if (apkList.get(i) != null && apkList.get(i).getDownCount() <= 0) {
                            apkList.get(i).setDownCount(-1L);
                        }
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case 10:
                // Message 10 appends each arriving app and re-sorts the whole list by size, so the
                // list stays in descending size order as it grows.
                apkList.add((ApkInfo) msg.obj);
                sortBySize(apkList);
                adapter.notifyDataSetChanged();
                break;
            case 11:
                // Message 11 means the listing is done; unlike message 5, it copies garbage sizes
                // even when they are 0, and the listener receives apkList itself.
                if (apkList != null && apkList.size() > 0) {
                    if (secondLevelGarbageList != null && secondLevelGarbageList.size() > 0) {
                        for (int i = 0; i < apkList.size(); i++) {
                            for (int j = 0; j < secondLevelGarbageList.size(); j++) {
                                if (apkList.get(i).getPackName().equals(secondLevelGarbageList.get(j).getPackageName())) {
                                    apkList.get(i).setDownCount(secondLevelGarbageList.get(j).getGarbageSize());
                                }
                            }
                        }
                    }
                    if (oneLevelGarbageList != null && oneLevelGarbageList.size() > 0) {
                        for (int i = 0; i < apkList.size(); i++) {
                            for (int j = 0; j < oneLevelGarbageList.size(); j++) {
                                if (oneLevelGarbageList.get(j).getAppPackageName().contains(apkList.get(i).getPackName())) {
                                    apkList.get(i).setSystemApp(true);
                                }
                            }
                        }
                    }
                    if (listUpdateListener != null) listUpdateListener.onListUpdated(apkList);
                    adapter.notifyDataSetChanged();
                    // garbageScanDone is set only here, after a non-empty listing; an empty
                    // listing shows the empty layout and leaves the sort popup locked.
                    garbageScanDone = true;
                    packageNameList = new ArrayList<>();
                    synchronized (packageNameList) {
                        for (ApkInfo info : apkList) {
                            packageNameList.add(info.getPackName());
                        }
                        dataReady = true;
                        logStep(1);
                    }
                } else {
                    messageHandler.sendEmptyMessage(2);
                }
                break;
        }
    }

    /**
     * Sorts in descending order of getSize, compared as floats: sizes 5, 20, 10 become 20, 10, 5.
     * Equal sizes keep their relative order because Collections.sort is stable, and a thrown
     * exception is only logged.
     */
    private void sortBySize(List<ApkInfo> list) {
        try {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareSize((ApkInfo) o1, (ApkInfo) o2);
                }
                public int compareSize(ApkInfo item1, ApkInfo item2) {
                    float size1 = item1.getSize();
                    float size2 = item2.getSize();
                    if (size1 < size2) return 1;
                    return size1 == size2 ? 0 : -1;
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }

    private void addAppByPackage(final String packageName) {
        // Acts only for a non-empty name that is reported as installed; the lookup runs off the
        // main thread and the result arrives as message 10, so it is appended and re-sorted like
        // the initial listing. Flag 128 is PackageManager.GET_META_DATA.
        if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), packageName)) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    try {
                        ApplicationInfo ai = CleanAppApplication.obtainPackageManager().getApplicationInfo(packageName, 128);
                        ApkInfo item = new ApkInfo();
                        CharSequence appName = ai.loadLabel(CleanAppApplication.obtainPackageManager());
                        item.setAppName(String.valueOf(appName == null ? packageName : appName));
                        item.setPackName(packageName);
                        // If publicSourceDir is null here, the File constructor throws, the
                        // exception is logged and no entry is added.
                        item.setSize(new File(ai.publicSourceDir).length());
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 10;
                        msg.obj = item;
                        messageHandler.sendMessage(msg);
                    } catch (Exception e) {
                        LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                    }
                }
            });
        }
    }

    private void requestBoutique() {
        // Runs only when the boolean preference read here is true, with false as the default; the
        // response body is stored in boutiqueData and status 200 is logged as step 2, while
        // failures are only logged.
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            ApiClient.getService(1).getClassApkListByQingLi(ApiClient.getConnectionTag(), StringDecoder.decode(""), null, StringDecoder.decode(""), StringDecoder.decode("")).enqueue(new retrofit2.Callback<AppBoutiqueData>() {
                @Override
                public void onFailure(Call<AppBoutiqueData> call, Throwable t) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + t.getMessage());
                }
                @Override
                public void onResponse(Call<AppBoutiqueData> call, Response<AppBoutiqueData> response) {
                    if (response.body() != null) {
                        boutiqueData = response.body();
                        if (boutiqueData.getStatus() == 200) logStep(2);
                    }
                }
            });
        }
    }

    private void pinSystemAppsToTop(List<ApkInfo> list) {
        // Sorts by size first, then moves every flagged entry to the front while keeping their
        // size order: A 30 flagged, B 20, C 10 flagged becomes A, C, B. The i-- after each removal
        // keeps the next element from being skipped, and inserting at index 0 from the last
        // collected item restores their order.
        sortBySize(list);
        if (apkList != null) {
            List<ApkInfo> systemApps = new ArrayList<>();
            synchronized (apkList) {
                try {
                    for (int i = 0; i < apkList.size(); i++) {
                        if (apkList.get(i) != null && apkList.get(i).isSystemApp()) {
                            systemApps.add(apkList.get(i));
                            apkList.remove(i);
                            i--;
                        }
                    }
                } catch (Exception e) {}
            }
            if (systemApps.size() > 0) {
                for (int i = systemApps.size() - 1; i >= 0; i--) {
                    apkList.add(0, systemApps.get(i));
                }
                systemApps.clear();
            }
        }
    }

    private void startFastClean() {
        // The progress counters restart on every attempt; checkedCount comes from the last
        // updateBottomButton call, and with nothing checked only a toast is shown.
        uninstallIndex = 0;
        totalUninstallCount = 0;
        currentProgress = 1;
        if (apkList != null && checkedCount > 0) {
            fastCleanStarted = false;
            LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            startUninstallWorker();
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_needs_uninstall), Toast.LENGTH_SHORT).show();
        }
    }

    private void sortByDownCount(List<ApkInfo> list) {
        // Uses the same descending comparator as sortBySize but on downCount, so entries set to -1
        // by the timeout go last.
        try {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareDownCount((ApkInfo) o1, (ApkInfo) o2);
                }
                public int compareDownCount(ApkInfo item1, ApkInfo item2) {
                    float down1 = item1.getDownCount();
                    float down2 = item2.getDownCount();
                    if (down1 < down2) return 1;
                    return down1 == down2 ? 0 : -1;
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }

    @SuppressLint("")
    private void updateBottomButton() {
        // Sums APK size plus downCount over the checked entries; for example, 10 000 000 + 2 000
        // 000 and 5 000 000 + -1 give 16 999 999 bytes, so a downCount of -1 takes one byte off.
        checkedCount = 0;
        long totalSize = 0;
        if (apkList != null) {
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i) != null && apkList.get(i).isChecked()) {
                    checkedCount++;
                    totalSize = totalSize + (long) apkList.get(i).getSize() + apkList.get(i).getDownCount();
                }
            }
        }
        // From API 26 the button slides out when nothing is checked and slides in when something
        // is; the animation listeners set the layout's tag at start and clear it at the end. The
        // hide animation starts only when no tag is present, and the footer leaves together with
        // the button.
        if (Build.VERSION.SDK_INT >= 26) {
            if (checkedCount == 0) {
                bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none));
                if (showAnimation != null) showAnimation.reset();
                if (bottomButtonLayout.getVisibility() != View.GONE || StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                    if (bottomButtonLayout.getTag() == null) {
                        // Created once and reused; its end listener sets the layout to GONE after
                        // the slide-out.
                        if (hideAnimation == null) {
                            hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_out);
                            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override public void onAnimationStart(Animation animation) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                    bottomButtonLayout.setTag(StringDecoder.decode(""));
                                }
                                @Override public void onAnimationEnd(Animation animation) {
                                    bottomButtonLayout.setTag(null);
                                    bottomButtonLayout.setVisibility(View.GONE);
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                }
                                @Override public void onAnimationRepeat(Animation animation) {}
                            });
                        }
                        listView.removeFooterView(footerView);
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        bottomButtonLayout.startAnimation(hideAnimation);
                    }
                }
            } else {
                // The text appends the formatted total; the show animation is created once and
                // reused, and the footer is added back so the last row clears the button.
                fastCleanButton.setEnabled(true);
                bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none) + AppUtils.formatSize(totalSize, false));
                if (hideAnimation != null) hideAnimation.reset();
                if (bottomButtonLayout.getVisibility() != View.VISIBLE || StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                    if (showAnimation == null) {
                        showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_in);
                        showAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) {
                                bottomButtonLayout.setTag(StringDecoder.decode(""));
                            }
                            @Override public void onAnimationEnd(Animation animation) {
                                bottomButtonLayout.setTag(null);
                            }
                            @Override public void onAnimationRepeat(Animation animation) {}
                        });
                    }
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    bottomButtonLayout.startAnimation(showAnimation);
                    listView.addFooterView(footerView);
                }
            }
        } else {
            // Below API 26 the button is always visible; only its enabled state and text change.
            if (checkedCount == 0) {
                fastCleanButton.setEnabled(false);
                bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none));
            } else {
                fastCleanButton.setEnabled(true);
                bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none) + AppUtils.formatSize(totalSize, false));
            }
        }
    }

    private void startUninstallWorker() {
        // Worker that launches one activity per checked entry of selectedApkList, from front to
        // back. Each pass first rechecks isAlive, the list and checkedCount and returns if any of
        // them says stop; while the fragment is not resumed, a pass only logs, so the next launch
        // waits until the fragment is back in front.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // 每发起一个卸载请求后重新检查列表；页面不在前台时持续等待
                worker:
                while (true) {
                    try {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + isAlive + "   " + selectedApkList.size() + "   " + checkedCount);
                        if (!isAlive || selectedApkList == null || checkedCount == 0) {
                            return;
                        }
                        if (!isResumed) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        } else {
                            // Unchecked entries are passed over; the first checked entry is
                            // handled and removed from the snapshot, and the outer loop restarts
                            // from the top. When no checked entry remains, the worker returns.
                            for (int i = 0; i < selectedApkList.size(); i++) {
                                if (selectedApkList.get(i).isChecked()) {
                                    String packName = selectedApkList.get(i).getPackName();
                                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + i + StringDecoder.decode("") + packName);
                                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + selectedApkList.get(i).isChecked());
                                    if (selectedApkList.get(i).isChecked() && AppUtils.isAppInstalled(getActivity(), packName)) {
                                        // A per-package preference string is cleared when the
                                        // stored timestamp is more than 300 000 ms (5 minutes)
                                        // old, and is then set to the package name if empty; the
                                        // timestamp is refreshed before every launch.
                                        if (System.currentTimeMillis() > PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L) + 300000 && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString(packName + StringDecoder.decode(""), null))) {
                                            PreferenceHelper.getInstance().putString(packName + StringDecoder.decode(""), null);
                                        }
                                        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString(packName + StringDecoder.decode(""), null))) {
                                            PreferenceHelper.getInstance().putString(packName + StringDecoder.decode(""), packName);
                                        }
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                                        // The intent action and the URI prefix come from decoded
                                        // constants, with the package name appended; 272629760 is
                                        // FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
                                        // FLAG_ACTIVITY_BROUGHT_TO_FRONT (0x00400000).
                                        Uri uri = Uri.parse(StringDecoder.decode("") + packName);
                                        Intent intent = new Intent(StringDecoder.decode(""), uri);
                                        intent.addFlags(272629760);
                                        startActivity(intent);
                                    }
                                    // Removed whether or not the app was still installed, so the
                                    // snapshot shrinks by one on every pass that finds a checked
                                    // entry.
                                    selectedApkList.remove(i);
                                    continue worker;
                                } else {
                                    continue;
                                }
                            }
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            return;
                        }
                    } catch (Exception e) {
                        // An exception is logged and the loop starts again from the top.
                        e.printStackTrace();
                        LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                    }
                }
            }
        });
    }

    private void uninstallNext() {
        // Steps the progress dialog through apkList from uninstallIndex, handling one checked
        // entry per call; after a cancel, only the dismissal remains.
        if (cancelRequested) {
            if (fastUninstallDialog != null) fastUninstallDialog.dismiss();
            return;
        }
        if (uninstallIndex < apkList.size()) {
            // The dialog is built once; its cancel button sets cancelRequested, so the next call
            // ends the sequence.
            if (fastUninstallDialog == null) {
                fastUninstallDialog = new DialogFastUninstall(getActivity(), new DialogFastUninstall.DialogListener() {
                    @Override
                    public void cancel() {
                        cancelRequested = true;
                        fastUninstallDialog.dismiss();
                    }
                });
                fastUninstallDialog.setDialogTitle(getString(R.string.clean_uninstalling));
                fastUninstallDialog.setDialogContent(getString(R.string.clean_uninstalling));
                fastUninstallDialog.setDialogTotalPb(totalUninstallCount);
                fastUninstallDialog.setDialogCurrentPb(currentProgress);
                fastUninstallDialog.setCanceledOnTouchOutside(false);
            }
            if (fastUninstallDialog != null) {
                fastUninstallDialog.setDialogTotalPb(totalUninstallCount);
                fastUninstallDialog.setDialogCurrentPb(currentProgress);
                fastUninstallDialog.show();
            }
            // A checked entry shows its name, is passed to AppUtils.reportError, and the index
            // moves past it, which ends this call; an unchecked entry is skipped by recursing, so
            // a run of k unchecked entries nests k calls.
            if (apkList != null && apkList.size() > uninstallIndex && apkList.get(uninstallIndex).isChecked()) {
                if (fastUninstallDialog != null) {
                    fastUninstallDialog.setDialogContent(getString(R.string.clean_uninstalling) + "  " + apkList.get(uninstallIndex).getAppName());
                }
                AppUtils.reportError(apkList.get(uninstallIndex).getPackName());
                uninstallIndex++;
            } else {
                uninstallIndex++;
                uninstallNext();
            }
        } else if (fastUninstallDialog != null) {
            fastUninstallDialog.dismiss();
        }
    }

    private void refreshInstalledList() {
        // Runs only when there are entries and an adapter; it removes each entry whose app is no
        // longer installed, using i-- so the next element is not skipped, then shows the empty
        // layout if nothing is left and recomputes the button.
        if (adapter != null && apkList != null && apkList.size() > 0) {
            synchronized (apkList) {
                try {
                    for (int i = 0; i < apkList.size(); i++) {
                        if (!AppUtils.isAppInstalled(getActivity(), apkList.get(i).getPackName())) {
                            apkList.remove(i);
                            i--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (apkList.size() == 0) {
                Message msg = Message.obtain();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            }
            updateBottomButton();
        }
    }

    private void showSortPopup() {
        // Built once, after all three scan flags are set; its anchor is whichever condition label
        // is visible at creation time.
        if (garbageScanDone && systemAppsDone && scanFinished && sortPopup == null) {
            sortPopup = currentScrollPosition >= 1 ? new ListPopwindow(getActivity(), sortConditionNames, selectedCondition, stickyConditionText) : new ListPopwindow(getActivity(), sortConditionNames, selectedCondition, headerConditionText);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int position) {
                    // Choosing an item resets both arrows, stores and displays the chosen label,
                    // and maps it to sort 0, 1 or 2 by comparing it with three decoded strings; a
                    // label that matches none of them leaves the order unchanged.
                    Toast.makeText(getActivity(), sortConditionNames.get(position), Toast.LENGTH_SHORT).show();
                    headerSelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    stickySelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedCondition = sortConditionNames.get(position);
                    headerConditionText.setText(selectedCondition);
                    stickyConditionText.setText(selectedCondition);
                    sortPopup.changeSeleteItem(selectedCondition);
                    if (selectedCondition.equals(StringDecoder.decode(""))) {
                        onSortConditionSelected(0);
                    } else if (selectedCondition.equals(StringDecoder.decode(""))) {
                        onSortConditionSelected(1);
                    } else if (selectedCondition.equals(StringDecoder.decode(""))) {
                        onSortConditionSelected(2);
                    }
                }
                @Override
                public void onPopupWindowDismissListener() {
                    // Closing the popup restores the down arrows and full window opacity.
                    headerSelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    stickySelectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    setWindowAlpha(getActivity(), 1.0f);
                }
            });
        }
    }

    private void loadNextAd() {
        // Reuses the held native ads while adRequestIndex is below pendingAdCount. Otherwise,
        // including the first call from loadData when no ads are held, it asks AdDisplayController
        // for config with this fragment as the callback, which leads to onAdResult.
        if (pendingAdCount != 0 && adRequestIndex < pendingAdCount) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + pendingAdCount + "   " + adRequestIndex);
            insertAds(ttAdList, baiduAdList, qqAdList, adControllerInfo, adRequestIndex);
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + pendingAdCount + "   " + adRequestIndex);
            AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, this);
        }
    }

    private void showBannerAd(String codeId, FrameLayout container) {
        TtAdManager.loadBannerIntoGroupWithSize(getActivity(), codeId, container, 600.0f, 150.0f);
    }

    public void setWindowAlpha(Activity activity, float alpha) {
        // Alpha 1.0 makes the window fully opaque; the change is written back through
        // setAttributes, because editing the attributes object alone does not apply it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Static handler holding only a weak reference, so queued messages such as the delayed message
     * 7 do not keep a destroyed fragment reachable; once the fragment is collected, its messages
     * are dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanUninstallFragment> fragmentRef;
        private FragmentHandler(CleanUninstallFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Notified when the uninstall icon or label in either header is tapped.
     */
    public interface IClick {
        void onClick();
    }

    /**
     * Receives apkList itself once the installed-app listing has been merged.
     */
    public interface ListUpdateListener {
        void onListUpdated(List list);
    }
}
