package com.welnetec.clearpro.cleandone.activity;

import static com.longbo.wsclean.StringDecoder.decode;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.mivolin.next.common.helper.Tracker;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.mivolin.next.irecyclerview.OnRefreshListener;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.activity.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.CleanZztjInfo;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements
        View.OnClickListener,
        OnRefreshListener,
        OnLoadMoreListener,
        CleanDoneRefreshCallback,
        CleanDoneCallback,
        NewsModel, CleanCommenLoadingView.RefreshListener {
    private int pageIndex2 = 0;
    private CleanDoneDispatcher dataHelper;
    private CleanHeadAdView headAdView;

    private IRecyclerView recyclerView;
    private CleanFinishNewsListAdapter newsAdapter2;//非zztj
    private CleanFinishZztjAdapter newsAdapter;//zztj
    private String headAdId;

    private boolean isShowLoadMore = true;
    private View extraView;

    private List<CleanZztjInfo> adItemList = new ArrayList<>();
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<>();
    AdControllerInfo adControllerInfo;
    private int lastState;
    private boolean adReady = false;
    private LinearLayoutManager layoutManager;

    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();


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

    private void setupList() {
        if (Tracker.shouldShowHeadAd(this)) {
            headAdView = new CleanHeadAdView(this, intentDataInfo, dataHelper);
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd(headAdId);
                recyclerView.addHeaderView(headAdView);
            }
        }
        if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
            if (!PreferenceHelper.getInstance().getBoolean(decode(""), false)) {
                recyclerView.addHeaderView(extraView);
            }
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        msgList.clear();

        // Without a controller config, pick the stored one that matches the message source
        if (adControllerInfo == null) {
            String adEticketStr = "";
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode(""));
            if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                if (decode("").equals(intentDataInfo.getmContent())) {
                    adEticketStr = decode("");
                } else if (decode("").equals(intentDataInfo.getmContent()) || decode("").equals(intentDataInfo.getmContent())) {
                    adEticketStr = decode("");
                }

            } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            }
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode("") + adEticketStr);
            adControllerInfo = PreferenceHelper.getInstance().getObject(adEticketStr, AdControllerInfo.class);
        }

        adReady = AdDisplayController.getInstance().shouldShowAd(adControllerInfo, null);

        if (adReady && CleanDoneHelper.isStyleThreeChangeAllowed(intentDataInfo.getmContent())) {
            LogWriter.writeLog(LogWriter.logTag, decode(""), decode(""));
            newsAdapter = new CleanFinishZztjAdapter(this, adItemList, pageIndex2, adControllerInfo);
            newsAdapter.setSourceName(dataHelper.getMessage());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    lastState = newState;
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (lastState != 0) {
                        if (newsAdapter != null && newsAdapter.getItems() != null && newsAdapter.getItems().size() > 0) {
                            int iFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            int iLastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            for (int i = iFirstVisiblePosition; i <= iLastVisiblePosition; i++) {
                                if ((newsAdapter.getItem(i) != null) && (newsAdapter.getItem(i).getContentAdData().getType() == ContentAdType.AD)) {
                                    NativeMediaADData contentAdData = (NativeMediaADData) newsAdapter.getItem(i).getContentAdData();
                                    if (contentAdData.isVideoAD()) {
                                        //播放新闻资讯流视频广告
                                        if (contentAdData.isVideoLoaded()) {
                                            contentAdData.onScroll(i, CleanFinishDoneNewsListActivity.this.recyclerView);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
            recyclerView.setAdapter(newsAdapter);
        } else {
            LogWriter.writeLog(LogWriter.logTag, decode(""), decode(""));
            newsAdapter2 = new CleanFinishNewsListAdapter(this, msgList, pageIndex2);
            newsAdapter2.setPreLoadNumber(2);
            newsAdapter2.setComeFrom(intentDataInfo.getComeFrom());
            newsAdapter2.setMessage(dataHelper.getMessage());
            recyclerView.setAdapter(newsAdapter2);
        }
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

}
