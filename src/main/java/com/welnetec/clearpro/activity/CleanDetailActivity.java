/*
 * Shows the detail page for one app, identified by a package name taken from the launching intent,
 * and drives a single bottom button that downloads, resumes, installs, updates or opens that app.
 * initData wires the views and asks the presenter to load the detail. Results come back as
 * messages through the weakly held handler, and a success message fills the header, gallery and
 * info texts. Download progress arrives as main-thread EventBus events and on each resume; both
 * recompute the button state from the shared appInfo and downloadTaskInfo fields. Clicks on the
 * button act on the last computed downloadState, so the label and the action always match.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.DetailAdapter;
import com.welnetec.clearpro.callback.DetailPresenter;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.download.DownloadState;
import com.welnetec.clearpro.entity.AppDetailInfo;
import com.welnetec.clearpro.entity.DownloadTaskEvent;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.NotificationHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.CleanRatingBar;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CleanDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Stays null until a load-success message reaches setupInfo; the event handler and button
     * actions check for null before using it.
     */
    private AppDetailInfo appInfo;
    private String packName = null;
    /**
     * Backs the gallery adapter; showGallery appends to this list, and initGallery hands the same
     * instance to each new adapter.
     */
    private List<String> galleryUrls = new ArrayList<>();
    /**
     * The split image URLs passed to ShowPicsActivity with the tapped position.
     */
    private String[] imageUrls;

    private TextView descriptionView, sourceView, updateTimeView, developerView;
    private Button bottomButton;

    /**
     * Kept as a field so sendHandlerMessage can post into it; it holds the activity only weakly.
     */
    ActivityHandler handler2;
    private DetailPresenter presenter;
    private CleanCommenLoadingView loadingView;

    private DownloadManager downloadManager;
    /**
     * Task record for this app in the download manager; null until setupInfo finds one or the
     * button adds one.
     */
    public DownloadInfo downloadTaskInfo;

    /**
     * Starts at NOEXIST, so a tap before the detail loads takes the add-task branch, where the
     * null appInfo guard skips the task.
     */
    DownloadState downloadState = DownloadState.NOEXIST;
    private DetailAdapter adapter;
    RecyclerView galleryView;
    CleanRatingBar ratingBar;

    @Override
    public int getLayoutId() {
        return R.layout.clean_detail_activity;
    }

    @Override
    public void initData() {
        // Registered before any loading so progress events are not missed; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        presenter = new DetailPresenter(this);
        // The presenter and handler must exist before loadDetail below, which calls into the
        // presenter.
        handler2 = new ActivityHandler(this);
        packName = getIntent().getStringExtra(StringDecoder.decode(""));
        String sourcePackName = getIntent().getStringExtra(StringDecoder.decode(""));
        String appName = getIntent().getStringExtra(StringDecoder.decode(""));
        String sourceAppName = getIntent().getStringExtra(StringDecoder.decode(""));
        String url = getIntent().getStringExtra(StringDecoder.decode(""));
        String adId = getIntent().getStringExtra(StringDecoder.decode(""));
        // Only a launch flagged as coming from a banner logs the event and clears its
        // notification.
        boolean isFormBanner = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        if (isFormBanner) {
            // Without a URL, the source app name is logged in the URL's place.
            if (TextUtils.isEmpty(url))
                AdApiClient.logEvent(null, sourceAppName, sourceAppName, appName, 3, sourcePackName, 0);
            else
                AdApiClient.logEvent(null, sourceAppName, url, appName, 3, sourcePackName, 0);

            // adId is parsed as an integer notification id, so a non-numeric value throws
            // NumberFormatException here.
            if (!TextUtils.isEmpty(adId))
                NotificationHelper.cancelNotify(this, Integer.valueOf(adId));
        }
        // Order matters: loadDetail uses loadingView from findViews, and showGallery later needs
        // the adapter made by initGallery.
        findViews();
        initGallery();
        loadDetail();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error page's refresh rebuilds the views and the gallery adapter before loading
            // again.
            case R.id.bt_connect_error_refresh:
                findViews();
                initGallery();
                loadDetail();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadTaskEvent event) {
        // Only events with the matching tag are considered, and among those only ones for the
        // package on screen.
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            DownloadInfo downloadTaskInfo = event.downloadTaskInfo;
            if (!TextUtils.isEmpty(downloadTaskInfo.getPackName())
                    && appInfo != null && appInfo.getPackName().equals(downloadTaskInfo.getPackName())) {
                this.downloadTaskInfo = downloadTaskInfo;
                try {
                    // Exceptions from the state refresh are swallowed, so a bad event never
                    // crashes the page.
                    refreshDownloadState(downloadTaskInfo.getPackageName());
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the full-screen viewer on the tapped picture, e.g. position 2 shows the third URL
        // of imageUrls.
        Intent intent = new Intent(this, ShowPicsActivity.class);
        intent.putExtra(StringDecoder.decode(""), imageUrls);
        intent.putExtra(StringDecoder.decode(""), position);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key goes through close(), like onBackPressed, and is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void close() {
        finish();
    }


    @SuppressLint("")
    public void refreshDownloadState(String packageName) {
        // Requires appInfo to be set; if it is null this throws, which the callers in onResume and
        // the event handler catch.
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + packageName);
        if (!TextUtils.isEmpty(appInfo.getPackName()) && appInfo.getPackName().equals(packageName)) {
            // The state is stored in the field so the button's click handler acts on the same
            // state the label shows.
            downloadState = AppUtils.downloadStateOf(this, downloadTaskInfo, appInfo.getPackName(), appInfo.getVerCode());
            switch (downloadState) {
                case WAITING:
                    bottomButton.setText(R.string.clean_waiting);
                    bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case LOADING:
                    // Multiplying by 100 before dividing keeps integer division from truncating to
                    // 0; progress 512000 of 2048000 gives 51200000 / 2048000 = 25.
                    if (downloadTaskInfo.getFileLength() > 0) {
                        bottomButton.setText(downloadTaskInfo
                                .getProgress()
                                * 100L
                                / downloadTaskInfo.getFileLength()
                                + StringDecoder.decode("")); // 显示下载进度
                    } else {
                        // An unknown length, 0 or less, would make the division fail, so a fixed
                        // text is shown instead.
                        bottomButton.setText(StringDecoder.decode(""));
                    }
                    bottomButton.setBackgroundResource(R.drawable.gray_rounded_rectangle_bg);
                    break;
                case FAILURE:
                    bottomButton.setText(R.string.clean_retry);
                    bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case CANCEL:
                    bottomButton.setText(R.string.clean_resume);
                    bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg);
                    break;
                case SUCCESS:
                    bottomButton.setText(R.string.clean_finish_install); // 安装
                    bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg);
                    break;
                case NOEXIST:
                    bottomButton.setText(R.string.clean_finish_download); // 下载
                    bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case NEEDUPDATE:
                    bottomButton.setText(R.string.clean_update);
                    bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case INSTALLED:
                    bottomButton.setText(R.string.clean_finish_open);
                    bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
            }
        }
    }

    /**
     * Takes a pooled message; obj is only assigned when given, so a null argument leaves the
     * message's obj as it was.
     */
    public void sendHandlerMessage(int what, int arg1, Object obj) {
        Message msg = handler2.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        if (obj != null)
            msg.obj = obj;
        handler2.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Before the detail has loaded, downloadTaskInfo is null and the call throws, so the
            // catch leaves the button unchanged.
            refreshDownloadState(downloadTaskInfo.getPackageName());
        } catch (Exception e) {

        }
    }

    private void findViews() {
        setTitleText(getString(R.string.app_detil));
        descriptionView = (TextView) findViewById(R.id.entry_detail_descript);
        bottomButton = (Button) findViewById(R.id.clean_finish_bottom_btn);
        bottomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any action needs the basic permissions first; otherwise the permission screen
                // starts with request code 546 and nothing else happens on this tap.
                if (PermissionChecker.areBasicPermissionsGranted()) {
                    switch (downloadState) {
                        case WAITING:
                        case LOADING:
                            // Cancelling needs an existing task; a WAITING or LOADING state with
                            // no task does nothing.
                            if (downloadTaskInfo != null) {
                                downloadManager.cancel(downloadTaskInfo);
                            }
                            break;
                        case FAILURE:
                        case CANCEL:
                            // 调用直接resume
                            try {
                                if (downloadTaskInfo != null) {
                                    downloadManager.resumeDownload(downloadTaskInfo);
                                    // Refreshes at once so the label changes without waiting for
                                    // the next progress event.
                                    refreshDownloadState(downloadTaskInfo.getPackageName());
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                            break;
                        case SUCCESS:
                            AppUtils.installDownloadedApk(
                                    CleanDetailActivity.this, downloadTaskInfo);
                            break;
                        // NOEXIST falls through to NEEDUPDATE, so a first download and an update
                        // both add a new task.
                        case NOEXIST:
                            // 添加到下载队列
                        case NEEDUPDATE: // 更新
                            try {
                                if (appInfo != null) {
                                    downloadTaskInfo = downloadManager.addTask(appInfo);
                                }
                            } catch (DbException e) {

                                e.printStackTrace();
                            }
                            if (downloadTaskInfo != null) {
                                refreshDownloadState(downloadTaskInfo.getPackageName());
                            }
                            break;
                        case INSTALLED:
                            AppUtils.launchFromInfo(appInfo);
                            break;
                        default:
                            break;
                    }
                } else {
                    CleanPermissionSDK23Activity.startForResult(
                            CleanDetailActivity.this,
                            546,
                            PermissionChecker.storagePermissions);
                }
            }
        });
        loadingView = (CleanCommenLoadingView) findViewById(R.id.clean_loading_view);
        // Retrying from the loading view only reloads when a network is present; otherwise a short
        // toast is shown.
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                if (NetworkUtils.isNetworkConnected()) {
                    loadDetail();
                } else {
                    Toast.makeText(CleanDetailActivity.this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ratingBar = (CleanRatingBar) findViewById(R.id.ratingbar);
        sourceView = (TextView) findViewById(R.id.tv_app_sourcename);
        updateTimeView = (TextView) findViewById(R.id.tv_app_updatetime);
        developerView = (TextView) findViewById(R.id.tv_devoloper);
    }

    /**
     * Static with a weak reference, so pending messages do not keep a finished activity in memory.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanDetailActivity> activityRef;

        private ActivityHandler(CleanDetailActivity detailActivity) {
            activityRef = new WeakReference<>(detailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().handleLoadMessage(msg);
        }
    }

    private void handleLoadMessage(Message msg) {
        // After finish() no view is touched, so a late result cannot update a closing page.
        if (!isFinishing()) {
            switch (msg.what) {
                // What 0 carries the loaded AppDetailInfo in obj; what 1 and 2 both show the
                // no-network view with its reload action.
                case 0:
                    loadingView.hide();
                    findViewById(R.id.entry_detail_scrollview).setVisibility(View.VISIBLE);
                    showAppInfo((AppDetailInfo) msg.obj);
                    break;
                case 1:
                    loadingView.showNoNetView();
                    loadingView.reloading(this);
                    break;
                case 2:
                    loadingView.showNoNetView();
                    loadingView.reloading(this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Info is filled before setupInfo, which also sets appInfo and computes the button state.
     */
    private void showAppInfo(AppDetailInfo appDetailInfo) {
        fillBasicInfo(appDetailInfo);
        showGallery(appDetailInfo);
        setupInfo(appDetailInfo);
    }

    @SuppressLint("")
    private void fillBasicInfo(AppDetailInfo appDetailInfo) {
        GlideImageLoader.loadCachedImageResized((ImageView) findViewById(R.id.entry_detail_icon), appDetailInfo.getIcon(), R.drawable.default_icon, this);

        ((TextView) findViewById(R.id.entry_detail_name)).setText(appDetailInfo.getAppName());
        LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + appDetailInfo.getGrade());
        // A grade of 0 hides the score, and the rating bar keeps its previous stars.
        if (appDetailInfo.getGrade() == 0) {
            findViewById(R.id.entry_detail_score).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.entry_detail_score).setVisibility(View.VISIBLE);
            String grade = new DecimalFormat(StringDecoder.decode("")).format(appDetailInfo.getGrade());
            ((TextView) findViewById(R.id.entry_detail_score)).setText(grade);
            // The grade is halved for the stars, e.g. grade 8 gives 4.0 stars.
            ratingBar.setStar(appDetailInfo.getGrade() / 2.0f);
        }
        TextView version = (TextView) findViewById(R.id.entry_detail_version);
        if (TextUtils.isEmpty(appDetailInfo.getVerName())) {
            version.setVisibility(View.GONE);
        } else {
            version.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so the view never holds a stale version.
        version.setText(StringDecoder.decode("") + appDetailInfo.getVerName());
        ((TextView) findViewById(R.id.entry_detail_size)).setText(appDetailInfo.getSize() + StringDecoder.decode(""));
        //简介
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + appDetailInfo.getContent());
        if (TextUtils.isEmpty(appDetailInfo.getContent())) {
            descriptionView.setText(StringDecoder.decode(""));
        } else
            descriptionView.setText("\t\t" + Html.fromHtml(appDetailInfo.getContent()).toString());

        if (TextUtils.isEmpty(appDetailInfo.getSourceName())) {
            sourceView.setVisibility(View.GONE);
        } else
            sourceView.setText(StringDecoder.decode("") + appDetailInfo.getSourceName());

        SimpleDateFormat updateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        // An update time of 0 counts as missing; other values are read as epoch milliseconds by
        // Date.
        if (appDetailInfo.getUpdateTime() == 0) {
            updateTimeView.setVisibility(View.GONE);
        } else
            updateTimeView.setText(StringDecoder.decode("") + updateFormat.format(new Date(appDetailInfo.getUpdateTime())));
        if (TextUtils.isEmpty(appDetailInfo.getAuthor())) {
            developerView.setVisibility(View.GONE);
        } else
            developerView.setText(StringDecoder.decode("") +
                    (TextUtils.isEmpty(appDetailInfo.getAuthor()) ? "" : appDetailInfo.getAuthor()));
    }


    /**
     * Creates a fresh adapter over the shared galleryUrls list in a horizontal list.
     */
    private void initGallery() {
        galleryView = (RecyclerView) findViewById(R.id.rv_galary);
        adapter = new DetailAdapter(galleryUrls);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(manager);
        galleryView.setAdapter(adapter);
    }

    private void showGallery(AppDetailInfo appDetailInfo) {
        String urls = appDetailInfo.getDetailUrls();
        // With no URLs the gallery is hidden and imageUrls stays as it was.
        if (TextUtils.isEmpty(urls)) {
            findViewById(R.id.rv_galary).setVisibility(View.GONE);
        } else {
            imageUrls = appDetailInfo.getDetailUrls().split(StringDecoder.decode(""));
            galleryUrls.addAll(Arrays.asList(urls.split(StringDecoder.decode(""))));
            adapter.setNewData(galleryUrls);
        }
    }

    /**
     * downloadManager is taken here, so setupInfo, which uses it, only works after a loadDetail
     * call.
     */
    private void loadDetail() {
        loadingView.showLoadingView();
        loadingView.reloading(this);
        downloadManager = DownloadManager.getInstance();
        presenter.loadDetail(packName);
    }


    private void setupInfo(AppDetailInfo info) {
        this.appInfo = info;
        // Looks up an existing task for this package so a download started elsewhere shows its
        // real state.
        downloadTaskInfo = downloadManager.findByPackageName(appInfo.getPackName());
        refreshDownloadState(appInfo.getPackName());
    }

}
