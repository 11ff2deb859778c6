/*
 * Shows a scrolling list of downloadable apps, with a download button on each row that changes
 * with the app's download or install state, plus a one-time promo task for installing enough of
 * the listed apps. Pages come from AdApiClient.loadNewsMessages and are staged in pendingItems,
 * then appended to items by commitPending, which hands the list to the adapter on the UI thread.
 * The page counter goes up on each load-more request and comes back down when a request fails.
 * Download progress arrives as EventBus DownloadTaskEvent posts, which redraw the list at a
 * limited rate. Row clicks either cancel, resume, start, install or launch an app, depending on
 * the state that AppUtils.downloadStateOf reports.
 */
package com.welnetec.clearpro.appstore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dkaishu.scrolltextview.ScrollTextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanDetailActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadState;
import com.welnetec.clearpro.entity.CleanAppStoreItemInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.DownloadTaskEvent;
import com.welnetec.clearpro.entity.HotKeyInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PercentChance;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.view.ChadLoadMoreView;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.DialogWithTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/**
 * The activity is itself the click listener for the back and download buttons and the adapter's
 * load-more listener, so onClick and onLoadMoreRequested are called by those views.
 */
public class CleanAppStoreActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    ScrollTextView searchText;

    /**
     * Backing list of the adapter; the same reference is passed again in commitPending through
     * setNewData, and a Vector is used so that single appends and reads from callback threads are
     * each synchronized.
     */
    List<MultiItemEntity> items;
    /**
     * Staging buffer for one fetched page; it is filled inside onSuccess while holding its own
     * monitor and is emptied into items by commitPending under the same monitor.
     */
    List<MultiItemEntity> pendingItems;

    /**
     * Set to true by requestRefresh(true), which initData calls once.
     */
    AtomicBoolean refreshPending;

    ChadLoadMoreView loadMoreView;

    CleanAppStoreAdapter adapter;

    /**
     * Scrolling texts for the search bar; loadItems calls loadHotKeys only while this is empty, so
     * it is filled once per activity.
     */
    List<String> keywords;

    /**
     * Taken from the latest successful response; commitPending uses it to enable or end load-more.
     */
    boolean hasMore = true;

    TextView downloadCountText;

    /**
     * Time of the last redraw done by a download event, written on the UI thread and used to
     * throttle the redraws.
     */
    long lastUpdateTime;

    private RelativeLayout topLayout;
    private ImageView demoImage;
    private ImageView demoZzImage;
    private TextView numText;
    private TextView contentText;

    /**
     * Number of installed listed apps needed to finish the top task, shown in numText and checked
     * when the top layout is tapped.
     */
    private int minInstalledCount;

    DialogWithTitle dialog;

    View headerView;

    RecyclerView recyclerView;

    CleanCommenLoadingView loadingView;

    /**
     * The page starts at 1, which showLoadError treats as the first load and not a load-more.
     */
    public CleanAppStoreActivity() {
        items = new Vector<>();
        pendingItems = new Vector<>();
        keywords = new Vector<>();

        refreshPending = new AtomicBoolean();

        page = 1;
        keywordRound = 0;
        requestCount = 0;
        minInstalledCount = StringConstants.minInstalledDefault;
        requestStartTs = System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_store;
    }

    /**
     * Builds the views and the adapter first, then starts the first request, so the callbacks find
     * the adapter and the loading view already in place.
     */
    @Override
    @SuppressLint("")
    public void initData() {
        View downBtn = findViewById(R.id.rl_download);
        downloadCountText = (TextView)findViewById(R.id.tv_download_task_count);
        downBtn.setOnClickListener(this);
        initSearchBar();
        findViewById(R.id.rl_back).setOnClickListener(this);

        // Used as the adapter's empty view, so it is visible only while items is empty and
        // switches between its loading, no-network and empty states.
        loadingView = (CleanCommenLoadingView)LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator)(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_clean_app_store, null, false);

        // The adapter holds this very list, so appends in commitPending reach it once it is
        // notified.
        adapter = new CleanAppStoreAdapter(items);
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
        // When the list scrolls to its end, the adapter calls onLoadMoreRequested, which moves to
        // the next page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        loadMoreView = new ChadLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);

        // With no connection, no request is made; the refresh listener below retries loadItems
        // with the current page once the user taps refresh.
        if (NetworkUtils.isNetworkConnected()) {
            loadItems();
            loadingView.showLoadingView();
        } else {
            loadingView.showNoNetView();
        }
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                loadingView.showLoadingView();
                loadItems();
            }
        });

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

        adapter.addHeaderView(headerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the download button views inside a row lead to any action;
                // handleDownloadClick checks the view id.
                handleDownloadClick(view, position);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen only for app entries, passing the entry's detailUrl as
                // an extra.
                if (items != null && items.get(position) != null && items.get(position) instanceof CleanAppStoreItemInfo) {
                    CleanAppStoreItemInfo info = (CleanAppStoreItemInfo) items.get(position);
                    Intent intent = new Intent(CleanAppStoreActivity.this, CleanDetailActivity.class);
                    intent.putExtra(StringDecoder.decode(""), info.detailUrl);
                    startActivity(intent);
                }
            }
        });

        // Only sets the refreshPending flag; the list is first filled by the loadItems callback.
        requestRefresh(true);

        // Registers the event handler for download progress; onDestroy undoes this.
        EventBus.getDefault().register(this);

        updateDownloadBadge();

        initTopView();

        // The interaction ad is loaded only when the ad switch equals 1, and then on roughly half
        // of the visits.
        if (StringConstants.adSwitchOn == 1 && PercentChance.rollPercent(50)) {
            TtAdManager.loadInteractionAd(this, StringConstants.interactionAdSlotId);
        }
    }

    @SuppressLint("")
    private void initTopView() {
        topLayout = findViewById(R.id.app_store_top_rl);
        demoImage = findViewById(R.id.app_store_demo_iv);
        demoZzImage = findViewById(R.id.app_store_demo_zz_iv);
        numText = findViewById(R.id.app_store_num_tv);
        contentText = findViewById(R.id.app_store_content_tv);

        numText.setText(StringDecoder.decode("")+minInstalledCount+StringDecoder.decode(""));
        contentText.setText(StringDecoder.decode(""));

        demoImage.setImageResource(R.drawable.app_store_back);
        // The cast only works if the drawable resource is an animation list; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable demoImg = (AnimationDrawable) demoImage.getDrawable();
        demoImg.start();

        demoZzImage.setImageResource(R.drawable.app_store_zz_back);
        AnimationDrawable demoZzImg = (AnimationDrawable) demoZzImage.getDrawable();
        demoZzImg.start();


        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CleanAppStoreActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The try block catches every exception from counting, the preferences and
                        // the dialog, so a tap on the top layout cannot crash the activity.
                        try {
                            // The one-time task completes only after enough listed apps are installed
                            int count = countInstalledItems();
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + count);
                            // For example, with minInstalledCount at 3 and two listed apps
                            // installed, a toast naming the required count is shown and nothing is
                            // stored.
                            if (count < minInstalledCount) {
                                ToastUtil.showLong(StringDecoder.decode("")+minInstalledCount+StringDecoder.decode(""));
                            } else {
                                // A stored boolean marks the task as done; it is written before
                                // the dialog is shown, so a later tap only shows the second toast.
                                boolean bool = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""),false);
                                if (bool) {
                                    ToastUtil.showLong(StringDecoder.decode(""));
                                } else {
                                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""),true);
                                    showTopLayout();
                                    EggPromoManager.getInstance().showCompleteDialogWithText(CleanAppStoreActivity.this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        showTopLayout();
    }

    /**
     * Makes the top layout visible only while the task flag is unset; it never hides it, so its
     * starting visibility comes from the layout file.
     */
    private void showTopLayout() {
        if (topLayout != null ) {
            boolean bool = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""),false);
            if (!bool) {
                topLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One-based page of the list request; it is raised before each load-more and lowered again by
     * showLoadError. For example, if page 3 fails the counter goes back to 2, and the next
     * load-more asks for page 3 again.
     */
    int page;
    @Override
    public void onLoadMoreRequested() {
        page++;
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + page);
        loadItems();
    }

    @Override
    public void onClick(View v) {
        // The search bar id shares the back branch, so clicks routed here from it close the screen
        // just like the back button.
        switch (v.getId()) {
            case R.id.et_input:
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_download:
                // The event is reported only when AppUtils.isClickTooFast returns false.
                if (!AppUtils.isClickTooFast()) {
                    AdEventTracker.reportEvent(this,
                            StringDecoder.decode("") );
                }
                break;

            default: break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The search text scrolls only while the screen is in the foreground; onResume starts it
        // again.
        searchText.stopTextScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchText.startTextScroll();

        // States may have changed while the screen was away (for example an app was installed), so
        // the rows and the badge are refreshed when the list is not empty.
        if (items.size() > 0) {
            adapter.notifyDataSetChanged();
            updateDownloadBadge();
        }
    }

    @Subscribe
    public void onEventBackgroundThread(DownloadTaskEvent event) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // Only events with the matching tag and a non-null download task are handled; the loop
        // then finds the row or rows whose package name equals the task's.
        if (event != null && TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            DownloadInfo info = event.downloadTaskInfo;
            if (info == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                MultiItemEntity entity = items.get(i);
                if (entity instanceof CleanAppStoreItemInfo) {
                    CleanAppStoreItemInfo itemInfo = (CleanAppStoreItemInfo)entity;
                    String packageName = itemInfo.packName;
                    if (packageName.equals(info.getPackageName())) {
                        DownloadInfo taskInfo = DownloadManager.getInstance().findByPackageName(packageName);
                        // An empty verCode is treated as version 0 when the state is worked out.
                        DownloadState state = AppUtils.downloadStateOf(getApplicationContext(),taskInfo, packageName, TextUtils.isEmpty(itemInfo.verCode) ? 0 : Integer.valueOf(itemInfo.verCode));
                        // Refresh on state change, otherwise at most every 500 ms
                        if (itemInfo.lastDownloadState != state || System.currentTimeMillis() - lastUpdateTime > 500L) {
                            // No redraw is posted once the activity is finishing.
                            if (!isFinishing()) {
                                final int position = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null) {
                                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""), StringDecoder.decode("") + position);
                                            try {
                                                // The position is only written to the log; the whole
                                                // list is redrawn.
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                LogWriter.logMessage(LogWriter.logTag,StringDecoder.decode(""), StringDecoder.decode("")+e.getMessage());
                                                e.printStackTrace();
                                            }
                                            // Set after the redraw on the UI thread, so the 500 ms
                                            // window counts from the last redraw that actually
                                            // ran.
                                            lastUpdateTime = System.currentTimeMillis();
                                        }
                                    }
                                });
                            }
                        }
                        // Stored whether or not a redraw was posted, so the next event is compared
                        // with the latest state.
                        itemInfo.lastDownloadState = state;
                    }
                }
            }
        }
    }

    /**
     * Counts the listed apps whose state is INSTALLED or NEEDUPDATE, so an older installed version
     * also counts. For example, rows in states INSTALLED, NEEDUPDATE and LOADING give 2. An empty
     * list gives 0.
     */
    private int countInstalledItems(){
        int total = 0;
        if (items != null && items.size()>0){
            for (MultiItemEntity entity: items){
                if (entity instanceof CleanAppStoreItemInfo) {
                    CleanAppStoreItemInfo itemInfo = (CleanAppStoreItemInfo)entity;
                    DownloadInfo taskInfo = DownloadManager.getInstance().getTaskByPackageName(itemInfo.packName);
                    DownloadState state = AppUtils.downloadStateOf(getApplicationContext(),taskInfo, itemInfo.packName, TextUtils.isEmpty(itemInfo.verCode) ? 0 : Integer.valueOf(itemInfo.verCode));
                    if (state==DownloadState.INSTALLED || state==DownloadState.NEEDUPDATE){
                        total++;
                    }
                }
            }
        }
        return total;
    }

    /**
     * Handles a tap on a row's download button. Without the basic permissions it only opens the
     * permission screen and starts nothing; otherwise it acts on the row's current state.
     */
    private void handleDownloadClick(View v, final int position) {
        if (v.getId() == R.id.btn_down || v.getId() == R.id.fl_button) {

            if (!PermissionChecker.areBasicPermissionsGranted()) {
                // Asks for the storage permissions with request code 546; the tapped row is not
                // remembered, so the user has to tap again after granting.
                CleanPermissionSDK23Activity.startForResult(this, 546, PermissionChecker.storagePermissions);
            } else {
                // The cast assumes the tapped row is an app entry, which holds for every row that
                // loadItems adds.
                final CleanAppStoreItemInfo itemInfo = (CleanAppStoreItemInfo) items.get(position);
                DownloadInfo taskInfo = DownloadManager.getInstance().getTaskByPackageName(
                        itemInfo.packName);
                DownloadState state = AppUtils.downloadStateOf(getApplicationContext(),taskInfo, itemInfo.packName, TextUtils.isEmpty(itemInfo.verCode) ? 0 : Integer.valueOf(itemInfo.verCode));
                // The button works as a toggle: a waiting or running download is cancelled, a
                // failed or cancelled one is resumed, a finished one is installed, a missing or
                // outdated app is queued, and an installed app is launched.
                switch (state) {
                    case WAITING:
                    case LOADING:
                        // taskInfo is null when the download manager has no task for the package,
                        // and then a tap does nothing.
                        if (taskInfo != null) {
                            DownloadManager.getInstance().cancel(taskInfo);
                        }
                        break;
                    case FAILURE:
                    case CANCEL:
                        // A final copy is needed so the dialog's listener can use the task.
                        final DownloadInfo task = taskInfo;
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtil.showLong(getString(R.string.app_download_fail));
                        } else if (AppUtils.getNetworkType(CleanAppApplication.getAppInstance()) != 1) {
                            dialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    try {
                                        if (task != null) {
                                            DownloadManager.getInstance().resumeDownload(task);
                                        }
                                    } catch (DbException e) {
                                        LogUtil.e(e.getMessage(), e);
                                    }
                                    // Redrawing after the resume lets the button show the new
                                    // state.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content),itemInfo.appName));
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (task != null) {
                                    DownloadManager.getInstance().resumeDownload(task);
                                }
                            } catch (DbException e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case SUCCESS:
                        // A finished download is passed to AppUtils.installDownloadedApk for
                        // installation.
                        AppUtils.installDownloadedApk(getApplicationContext(),taskInfo);
                        break;
                    case NEEDUPDATE:
                    case NOEXIST:
                        // A one-element array lets the dialog listener read the parsed version. If
                        // verCode is empty or not a number, the exception is logged and the
                        // version stays 0.
                        final int[] verCode = new int[1];
                        try {
                            verCode[0] = Integer.valueOf(itemInfo.verCode);
                        } catch (NumberFormatException e) {
                            LogWriter.logError(LogWriter.logTag,StringDecoder.decode(""), StringDecoder.decode(""), e);
                        }

                        // The same network check and confirmation rule as for resuming applies
                        // before a new task is added.
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtil.showLong(getResources().getString(R.string.app_download_fail));
                        } else if (AppUtils.getNetworkType(CleanAppApplication.getAppInstance()) != 1) {
                            dialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    try {
                                        // Creates a new download task from the row's fields; a
                                        // DbException from the manager is logged, and the list and
                                        // badge are still refreshed.
                                        DownloadManager.getInstance().addTask(itemInfo.downUrl, itemInfo.appName,
                                                itemInfo.packName, itemInfo.icon, itemInfo.verName, verCode[0],
                                                itemInfo.classCode, itemInfo.source, itemInfo.size, itemInfo.id,
                                                itemInfo.apkMd5, itemInfo.detailUrl,itemInfo.sourceName
                                        );
                                    } catch (DbException e) {
                                        LogWriter.logError(LogWriter.logTag,StringDecoder.decode(""), StringDecoder.decode(""), e);
                                    }
                                    adapter.notifyDataSetChanged();
                                    updateDownloadBadge();
                                }
                            });
                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content),itemInfo.appName));
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                DownloadManager.getInstance().addTask(itemInfo.downUrl, itemInfo.appName,
                                        itemInfo.packName, itemInfo.icon, itemInfo.verName, verCode[0],
                                        itemInfo.classCode, itemInfo.source, itemInfo.size, itemInfo.id,
                                        itemInfo.apkMd5, itemInfo.detailUrl,itemInfo.sourceName
                                );
                            } catch (DbException e) {
                                LogWriter.logError(LogWriter.logTag,StringDecoder.decode(""), StringDecoder.decode(""), e);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case INSTALLED:
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        // An installed app is started as a new task.
                        AppUtils.launchPackageWithFlag(itemInfo.packName,Intent.FLAG_ACTIVITY_NEW_TASK );
                        break;
                }
                // Runs right after every handled tap, even before the user answers a confirmation
                // dialog. The dialog path refreshes the badge again once a task is added.
                updateDownloadBadge();
            }
        }
    }

    /**
     * Starts the search bar with a single hint text and one click listener that reports an event;
     * showHotKeys later replaces this content with the keyword list.
     */
    private void initSearchBar() {
        searchText = (ScrollTextView)findViewById(R.id.et_input);
        ArrayList<String> texts = new ArrayList<>();
        texts.add(getString(R.string.clean_search_hint_input_keyword));
        ArrayList<ScrollTextView.OnScrollClickListener> listeners = new ArrayList<>();
        listeners.add(new ScrollTextView.OnScrollClickListener() {
            @Override
            public void onClick() {
                AdEventTracker.reportEvent(CleanAppStoreActivity.this, 
                        StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
        searchText.setTextContent(texts, listeners);
    }

    @SuppressLint("")
    void updateDownloadBadge() {
        int count = DownloadManager.getInstance().getNotInstalledCount();
        if (count > 9) {
            downloadCountText.setText(StringDecoder.decode(""));
        } else {
            downloadCountText.setText("" + count);
        }
        if (count > 0) {
            downloadCountText.setVisibility(View.VISIBLE);
        } else {
            downloadCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the staged page to items and clears the stage under the pendingItems monitor, so
     * pages add up in display order. The count argument is only logged, and the adapter work is
     * posted to the UI thread.
     */
    void commitPending(int count) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + count);
        synchronized (pendingItems) {
            items.addAll(pendingItems);
            pendingItems.clear();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        // Shows the empty state only when no page has produced any app entry yet.
                        if (items.size() == 0) {
                            loadingView.showEmptyDataView();
                        }
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + hasMore);
                        // Load-more stays enabled only while the last response reported more
                        // pages; otherwise the footer is switched to its end state.
                        adapter.setEnableLoadMore(hasMore);
                        adapter.setNewData(items);
                        if (!hasMore) {
                            adapter.loadMoreEnd();
                        }
                    }
                }
            });
        }
    }

    // Either only marks a refresh as pending or moves the pending items into the list
    void requestRefresh(boolean pend) {
        if (pend) {
            refreshPending.set(true);
        }else {
            // Moves the staged items into the list straight away.
            commitPending(1);
        }
    }

    /**
     * Requests the current page and reports the result through the callback; a page counts as
     * loaded only if it holds at least one app entry.
     */
    void loadItems() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        AdApiClient.loadNewsMessages(StringDecoder.decode(""), page,
                new AdApiClient.ResultCallback() {
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + throwable.getMessage());
                        // Shows the no-network view on the first page, or rolls the page back on
                        // later ones.
                        showLoadError();
                    }
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T data) {

                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName());
                        if (data != null && data instanceof CleanMsgNewsInfo) {
                            CleanMsgNewsInfo rsp = (CleanMsgNewsInfo)data;
                            // Stored before the list is checked, so even an empty page can end
                            // load-more through hasMore.
                            hasMore = rsp.isHasMore();

                            // A missing or empty data list shows the empty state (visible only
                            // while items is still empty) and ends load-more.
                            if (rsp.getData() == null || rsp.getData().size() <= 0) {
                                loadingView.showEmptyDataView();
                                adapter.loadMoreEnd();
                            }else {
                                List<CleanMsgNewsInfo.MsgListBean> datas = rsp.getData();
                                synchronized (pendingItems) {
                                    // Cleared first, so the stage holds only this page's entries.
                                    pendingItems.clear();

                                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),
                                            StringDecoder.decode(""));

                                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),
                                                    StringDecoder.decode("") + rsp.getData().size());

                                    // Only hot app entries (content type 6) are shown in the store
                                    for (CleanMsgNewsInfo.MsgListBean newsBean: datas) {
                                        if (newsBean.getContentType() == 6)  {
                                            CleanAppStoreItemInfo item = newsBean.getHotApp();
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.toString());
                                            pendingItems.add(item);
                                        }else {
                                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                                        }
                                    }
                                }
                                // A page with entries, but none of them apps, is handled like an
                                // empty page and ends load-more.
                                if (pendingItems.size()>0) {
                                    requestRefresh(false);
                                }else {
                                    loadingView.showEmptyDataView();
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            showLoadError();
                        }
                    }

                });

        // The search keywords are filled only once, after the first request.
        if (keywords.size() == 0) {
            loadHotKeys();
        }
    }

    /**
     * Counts how many times loadHotKeys has run.
     */
    int keywordRound;

    /**
     * Builds two fixed keyword entries locally, without a network request, and passes them to
     * showHotKeys.
     */
    private void loadHotKeys() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        keywordRound++;
        List<HotKeyInfo> keyList = new ArrayList<>();
        HotKeyInfo info = new HotKeyInfo();
        info.setKw(StringDecoder.decode(""));
        keyList.add(info);
        HotKeyInfo info2 = new HotKeyInfo();
        info2.setKw(StringDecoder.decode(""));
        keyList.add(info2);
        showHotKeys(keyList);
    }

    /**
     * Appends each keyword to keywords with its own click listener that reports an event. Because
     * it runs only while keywords is empty, both lists end up the same size, and the search bar's
     * first hint is replaced.
     */
    private void showHotKeys(List<HotKeyInfo> infos) {
        ArrayList<ScrollTextView.OnScrollClickListener> listenerList = new ArrayList<>();
        for (HotKeyInfo keyInfo: infos) {
            keywords.add(keyInfo.getKw());
            listenerList.add(new ScrollTextView.OnScrollClickListener() {
                @Override
                public void onClick() {
                    AdEventTracker.reportEvent(CleanAppStoreActivity.this, 
                            StringDecoder.decode(""));
                }
            });
        }

        searchText.setTextContent(keywords, listenerList);
        searchText.startTextScroll();
    }

    /**
     * On the first page there is no list to keep, so the no-network view with its retry is shown.
     * On later pages the counter goes back one and the footer shows a failure, so the next
     * load-more asks for the same page.
     */
    private void showLoadError() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        if (page == 1) {
            loadingView.showNoNetView();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Set to the time the activity was constructed; requestCount starts at 0 in the constructor.
     */
    long requestStartTs;
    int requestCount;
}
