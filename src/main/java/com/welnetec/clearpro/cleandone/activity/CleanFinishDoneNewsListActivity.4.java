package com.welnetec.clearpro.cleandone.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2;
import com.mivolin.next.irecyclerview.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e;
import com.mivolin.next.irecyclerview.widget.LoadMoreFooterView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.callback.ContentAdCallback;
import com.welnetec.clearpro.cleandone.util.ActionDispatcher;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.CleanZztjInfo;
import com.welnetec.clearpro.model.NewsListPresenter;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e, ContentAdCallback, CleanDoneCallback, NewsModel, CleanCommenLoadingView.RefreshListener {
    private TextView adTitleText;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    private CleanDoneDispatcher dataHelper;
    private IRecyclerView recyclerView;
    private CleanFinishZztjAdapter newsAdapter;
    private CleanFinishNewsListAdapter newsAdapter2;
    private NewsListPresenter newsModel;
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();

    private CleanCommenLoadingView loadingView;
    private boolean hasMore = true;
    private int pageIndex = 1;
    private int currentPage = 1;
    private String headAdId;
    AdControllerInfo adControllerInfo;
    private boolean isLoading = false;

    private boolean adReady = false;
    private XNativeView nativeAdView;

    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    int adCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(View view) {
        if (!hasMore) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        } else {
            if (!NetworkUtils.isNetworkConnected()) {
                if (hasMore)
                    ToastUtil.show(StringDecoder.decode(""), 500);
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // a request still pending for the current page is rolled back so it can be sent again
                if (isLoading) {
                    if (pageIndex == currentPage) {
                        currentPage--;
                        isLoading = false;
                    }
                }

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pageIndex + StringDecoder.decode("") + currentPage);
                if (pageIndex != currentPage) {
                    currentPage++;
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                    if (adReady) {

                        requestNewsAd();
                    } else {
                        newsModel.loadPage(dataHelper.getMessage(), pageIndex);
                    }
                    ActionDispatcher.dispatchCleanWithName(dataHelper.getMessage(), intentDataInfo.getComeFrom(), this);

                }

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        refreshNewsList();
    }

    @Override
    public void onEmptyData() {

    }


    @Override
    public void openUrl(String url) {
        launchUrl(url);
    }

    @Override
    public void onAction(String action) {
        headAdId = action;
    }

    @Override
    public void showNotice(String notice) {
        if (adTitleText != null) {
            adTitleText.setText(notice);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onIntentData(CleanDoneIntentDataInfo info) {
        applyIntentInfo(info);
    }

    public void reportEvent(String eventTag) {
        if (!TextUtils.isEmpty(eventTag))
            PreferenceHelper.getInstance().putString(StringConstants.newsPrefKey, eventTag);
    }

    public void setNativeAdView(XNativeView nativeAdView){
        this.nativeAdView = nativeAdView;
    }
    @Override
    public void onRetryLoad() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        isLoading = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUtil.show(StringDecoder.decode(""), 500);
    }

    @Override
    public void onContentAdLoaded(String status, List<ContentAdData> itemList, ContentAdData ad, AdControllerInfo adControllerInfo) {
        if (newsAdapter != null) {
            loadingView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            isLoading = false;
            if (StringDecoder.decode("").equals(status)) {
                if (itemList != null && itemList.size() > 0) {
                    List<CleanZztjInfo> list = new ArrayList<>();
                    for (ContentAdData item : itemList) {
                        CleanZztjInfo info = new CleanZztjInfo();
                        info.setContentAdData(item);
                        list.add(info);
                    }
                    newsAdapter.addData(list);
                    list.clear();
                    for (int i = 0;i<newsAdapter.getData().size();i++) {
                        if (newsAdapter.getItem(i).getContentAdData().getType() == ContentAdType.AD) {
                            NativeMediaADData adData = (NativeMediaADData) newsAdapter.getItem(i).getContentAdData();
                            if (adData.isVideoAD()) {
                                adData.preLoadVideo();
                            }
                        }
                    }
                } else {
                    if (newsAdapter.getData().size() == 0) {
                        loadingView.reloading(this);
                        loadingView.showNoNetView();
                    }
                }
            } else if (StringDecoder.decode("").equals(status)) {
                if (newsAdapter.getData().size() == 0) {
                    loadingView.reloading(this);
                    loadingView.showNoNetView();
                }
            } else if (!StringDecoder.decode("").equals(status) && StringDecoder.decode("").equals(status)) {
                if (newsAdapter.getData().size() == 0) {
                    loadingView.reloading(this);
                    loadingView.showNoNetView();
                }
            }


        }
    }

    @Override
    public void onNewsLoaded(List<CleanMsgNewsInfo.MsgListBean> list, int pageIndex) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        this.pageIndex = pageIndex;
        isLoading = false;
        if (list.size() > 0) {
            if (pageIndex == 2) {
                msgListAd.extractSelfAd(list, dataHelper.getMessage(), intentDataInfo.getComeFrom());
            } else {
                msgListAd.handleForInsertAd(list, dataHelper.getMessage(), intentDataInfo.getComeFrom());
            }
            newsAdapter2.addData(list);

        } else {
            ToastUtil.show(StringDecoder.decode(""), 500);

        }
    }

    @Override
    public void onNewsLoadFailed() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        if (pageIndex == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUtil.show(StringDecoder.decode(""), 500);
    }

}
