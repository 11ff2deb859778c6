/*
 * Shows a paged list of apps after a clean, mixing in a promoted-app header read from preferences
 * and Baidu native feed ads. initData wires the views, requests ad configuration and starts an
 * AdLoader, which reports each page back through the LoadView methods. A successful page is posted
 * as message 1 to a weakly held Handler, which adds the header once, reports its exposure and
 * splices in any waiting ads. The activity owns listItems, the list the AppListAdapter renders, so
 * each change to it is followed by notifyDataSetChanged. adInsertIndex and nativeAds carry ad
 * placement across pages, and EventBus download events redraw the rows.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.mivolin.next.irecyclerview.widget.LoadMoreFooterView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.adapter.AppListAdapter;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanAdInfo;
import com.welnetec.clearpro.entity.DownloadTaskEvent;
import com.welnetec.clearpro.callback.AdLoader;
import com.welnetec.clearpro.callback.LoadView;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanFinishAppListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, AdCallback, LoadView {

    /**
     * Receives message 1 from onSuccess; initData creates it before the first load starts, so
     * onSuccess always has a handler to post to.
     */
    ActivityHandler handler3;
    private RelativeLayout emptyLayout;
    private CleanCommenLoadingView loadingView;
    private IRecyclerView recyclerView;
    private AppListAdapter appListAdapter;
    /**
     * The same list object is handed to AppListAdapter, so rows are changed here in place. It
     * holds app items, the CleanAdInfo header and NativeResponse ads side by side.
     */
    private ArrayList<Object> listItems = new ArrayList<>();
    private AdLoader adLoader;
    /**
     * Spacing between ad positions. It is one more than the stored setting, because the ad's own
     * slot is counted.
     */
    private int pageSize;
    /**
     * Ads not yet placed. insertAdsIntoList takes each one from the front as it inserts it, so
     * leftovers wait for later pages.
     */
    private List<NativeResponse> nativeAds;
    private CleanAdInfo cleanAdInfo;
    /**
     * Index of the last inserted ad; the next ad goes at adInsertIndex + pageSize. It starts at 0
     * and becomes -1 when the list has no header.
     */
    private int adInsertIndex = 0;
    private AdControllerInfo adControllerInfo = new AdControllerInfo();
    private String fromSource;

    @Override
    public void onAdError(int errorCode) {

    }

    @Override
    public void onAdReady(int position) {

    }

    @Override
    public void onAdDismissed(int position) {

    }

    @Override
    public void onBaiduNativeAdsLoaded(boolean isLoadSuccess, List<NativeResponse> nativeAds, AdControllerInfo adControllerInfo) {
        if (isLoadSuccess && nativeAds != null && nativeAds.size() > 0) {
            this.nativeAds = nativeAds;
            insertAdsIntoList();
            this.adControllerInfo = adControllerInfo;
            // Needs a detail and at least one common-switch entry, since get(0) is read without a
            // check.
            AdApiClient.reportAdEvent(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode(), adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId(), adControllerInfo.getDetail().getResource(), 0);
        }
    }

    @Override
    public void onNativeAdsLoaded(boolean isLoadSuccess, List<NativeUnifiedADData> unifiedADDataList, AdControllerInfo adControllerInfo) {
    }

    @Override
    public void onContentAdsLoaded(boolean isLoadSuccess, List<ContentAdData> contentAdDataList, ContentAdData contentAdData, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void onExpressAdsLoaded(boolean isLoadSuccess, List<NativeExpressADView> nativeExpressADViews, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void onAdResult(boolean isLoadSuccess, AdControllerInfo adControllerInfo) {
        if (isLoadSuccess && adControllerInfo != null && adControllerInfo.getDetail() != null) {
            // Only resource codes 2 and 4 lead to showAdNoView, with this activity passed as the
            // callback. Any other code is ignored.
            switch (adControllerInfo.getDetail().getResource()) {
                case 4:
                case 2:
                    AdDisplayController.getInstance().showAdNoView(adControllerInfo, this, null, this);
                    break;
            }
        }
    }

    @Override
    public void onAdLoaded(boolean isLoadSuccess, List<TTNativeAd> mAds, AdControllerInfo adControllerInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_finish_applist;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        setTitleText(getString(R.string.clean_rank));
        // This default is replaced in initViews when the launching intent carries a non-empty
        // value.
        fromSource = StringDecoder.decode("");
        String sid = PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        AdView.setAppSid(CleanAppApplication.getAppInstance(), sid);
        // With a stored value of 5, or none at all, pageSize is 6.
        pageSize = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 5) + 1;
        // initViews must run before requestAd and loadAppList, which use the views and the source
        // it reads.
        initViews();
        handler3 = new ActivityHandler(CleanFinishAppListActivity.this);
        requestAd();
        loadAppList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rearch:
                Intent mIntent = new Intent(CleanFinishAppListActivity.this, CleanHotSearchActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        appListAdapter.getAdHelper().setAdEnabled(false);
        // The adapter's ad helper is switched off before the next page is requested.
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        adLoader.load(fromSource);
    }

    @Override
    public void onHide() {
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        // reachedEnd is set by AdLoader. When it is true, THE_END replaces the GONE status set
        // just above.
        if (adLoader.reachedEnd) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onFailure(Object data) {
        loadingView.hide();
        List<Object> items = (List<Object>) data;
        // A failed load may still deliver items. They are appended and ads are placed directly,
        // without the handler, so the header is never added on this path.
        if (items != null) {
            listItems.addAll(items);
            insertAdsIntoList();
            loadingView.hide();
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
        if (adLoader.reachedEnd) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShow() {
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        if (adLoader.reachedEnd) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onSuccess(Object data) {
        List<Object> items = (List<Object>) data;
        if (items != null && items.size() > 0) {
            listItems.addAll(items);
            // Header and ad placement happen in handleAdMessage. An empty or null result instead
            // reveals the empty layout.
            handler3.sendEmptyMessage(1);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            loadingView.hide();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The loading overlay is hidden in both branches.
        findView(R.id.rl_loading).setVisibility(View.GONE);
    }

    // Holds the activity weakly so pending messages do not leak it
    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishAppListActivity> activityRef;

        private ActivityHandler(CleanFinishAppListActivity activity) {
            activityRef = new WeakReference<CleanFinishAppListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                if (activityRef.get() != null) {
                    activityRef.get().handleAdMessage(msg);
                }
            }
        }
    }

    // The rows show each app's download state: redraw them when a task changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadTaskEvent event) {
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        if (getIntent() != null) {
            // The intent extra overrides fromSource only when it is non-empty.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
                fromSource = getIntent().getStringExtra(StringDecoder.decode(""));
            }
        }
        loadingView = (CleanCommenLoadingView) findViewById(R.id.clean_loading_view);
        recyclerView = (IRecyclerView) findViewById(R.id.irv_clean_applist);
        recyclerView.setOnLoadMoreListener(this);
        RelativeLayout layoutSearch = (RelativeLayout) findViewById(R.id.rl_rearch);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_big_empty);
        layoutSearch.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(true);
        TextView empty = (TextView) findViewById(R.id.tv_empty_text);
        empty.setText(this.getString(R.string.clean_applist_empty));
    }

    private void handleAdMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With no network, the no-net view replaces the list and nothing is inserted.
                if (!NetworkUtils.isNetworkConnected()) {
                    loadingView.hide();
                    loadingView.showNoNetView();
                    return;
                }

                if (listItems != null && listItems.size() > 0) {
                    if (cleanAdInfo != null && cleanAdInfo.getApkList() != null && cleanAdInfo.getApkList().size() > 0) {
                        // The header goes to index 0. cleanAdInfo is cleared afterwards, so later
                        // pages that also post message 1 do not add it again.
                        listItems.add(0, cleanAdInfo);

                        // The reported code depends on the first apk's type: type 0 sends 9, types
                        // 1 and 2 send 8, type 3 sends 10. Any other type reports nothing.
                        if (cleanAdInfo.getApkList().get(0).getType() == 0) {
                            AdApiClient.reportAdEvent(1000033, "", StringDecoder.decode("")
                                    + cleanAdInfo.getApkList().get(0).getUrl(), 9, 0);
                        } else if (cleanAdInfo.getApkList().get(0).getType() == 1 || cleanAdInfo.getApkList().get(0).getType() == 2) {
                            AdApiClient.reportAdEvent(1000033, "", StringDecoder.decode("")
                                    + cleanAdInfo.getApkList().get(0).getUrl(), 8, 0);
                        } else if (cleanAdInfo.getApkList().get(0).getType() == 3) {
                            AdApiClient.reportAdEvent(1000033, "", StringDecoder.decode("")
                                    + cleanAdInfo.getApkList().get(0).getUrl(), 10, 0);
                        }
                        cleanAdInfo = null;
                    } else if (adInsertIndex == 0 && !(listItems.get(0) instanceof CleanAdInfo)) {
                        adInsertIndex = -1;
                    }
                    if (nativeAds != null && nativeAds.size() > 0) {
                        insertAdsIntoList();
                    }
                    appListAdapter.notifyDataSetChanged();
                    loadingView.hide();
                }

                break;
        }
    }

    private void loadAppList() {
        // The header is re-read on every call, including refreshes.
        cleanAdInfo = PreferenceHelper.getInstance().getObject(StringDecoder.decode(""), CleanAdInfo.class);
        loadingView.showLoadingView();

        CleanFinishAppListActivity activity = this;

        // A refresh reruns the whole load only when connected; otherwise it shows a toast.
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                if (NetworkUtils.isNetworkConnected()) {
                    loadAppList();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Even offline, the loader and adapter are still created below.
        if (!NetworkUtils.isNetworkConnected()) {
            loadingView.hide();
            loadingView.showNoNetView();
        }

        adLoader = new AdLoader(CleanFinishAppListActivity.this);
        adLoader.load(fromSource);
        // The adapter shares listItems, so later appends show after notifyDataSetChanged.
        appListAdapter = new AppListAdapter(CleanFinishAppListActivity.this, listItems, adControllerInfo);
        recyclerView.setAdapter(appListAdapter);

    }

    private void requestAd() {
        // This activity is passed as the callback for the configuration result.
        AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, this);
    }

    // Inserts one native ad after every pageSize entries of the list
    private void insertAdsIntoList() {
        // Nothing is placed until the list holds more than five entries.
        if (listItems != null && listItems.size() > 5) {
            if (listItems.size() > adInsertIndex) {
                if (nativeAds != null && nativeAds.size() > 0) {
                    // Example with 12 items, pageSize 6 and adInsertIndex -1: an ad goes in at 5
                    // (size 13), then at 11 (size 14). The next target, 17, is past the size, so
                    // the loop stops and any remaining ads wait.
                    while (nativeAds.size() > 0 && adInsertIndex + pageSize <= listItems.size()) {
                        // An index equal to the size appends, so an ad can end the list.
                        listItems.add(adInsertIndex + pageSize, nativeAds.get(0));
                        nativeAds.remove(0);
                        adInsertIndex += pageSize;
                    }
                }
            }
        }
        appListAdapter.notifyDataSetChanged();
    }
}
