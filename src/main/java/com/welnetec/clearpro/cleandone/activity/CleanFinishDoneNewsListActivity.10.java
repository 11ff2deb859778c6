package com.welnetec.clearpro.cleandone.activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import com.mivolin.adlibrary.test.AdStatView;
import com.mivolin.adlibrary.StateFlags;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.next.common.util.AdLogUtil;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.OnRefreshListener;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.adapter.CleanDoneAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.callback.ContentAdCallback;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import io.reactivex.functions.Consumer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, ContentAdCallback, CleanDoneCallback, NewsModel,
        CleanCommenLoadingView.RefreshListener {

    private CleanDoneDispatcher dataHelper;
    private String headAdId;
    private CleanDoneAdapter doneAdapter;
    private CleanFinishNewsListAdapter newsAdapter2;
    AdControllerInfo adControllerInfo;
    private IRecyclerView recyclerView;
    private CleanHeadAdView headAdView;
    private boolean fromSpecialEntry = false;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();//传递过来的参数
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<CleanMsgNewsInfo.MsgListBean>();

    private int pageIndex2 = 0;
    private boolean hasMore = true;
    private int currentPage = 1;
    int requestCount = 0;

    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().dispatchMessage(msg);
        }
    }


    private void initAdView() {
        readIntentData();//该方法是调用页面的传参结果
        initNewsView();
        loadNewsList();
        refreshNewsList();
        showAdStatView();
    }

    private void loadNewsList() {
        if (StateFlags.debugEnabled) {
            statsHelper.queryConfig(StringDecoder.decode(""), new Consumer<Boolean>() {
                @Override
                public void accept(Boolean r) throws Exception {
                    if (r) {
                        if (adStatView != null) adStatView.loadData();
                    }
                }
            });
        }

        //新闻广告id
        CleanFinishDoneNewsListActivity activity = this;
        statsHelper.queryConfig(StringDecoder.decode(""), new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + id);
                boolean isHeadAd = AdManager.getInstance().isMixedAd(id);
                if (isHeadAd || AdManager.getInstance().isHeadAd(id)) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(activity, intentDataInfo, dataHelper);
                        recyclerView.addHeaderView(headAdView);
                    }
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        headAdView.loadHeadAd(headAdId);
                        if (isHeadAd) return;
                    }
                }
                //新闻广告
                if ((isHeadAd || AdManager.getInstance().isListAd(id)) && newsAdapter2 != null) {
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + isHeadAd + StringDecoder.decode("")
                            + id + StringDecoder.decode("") + AdManager.getInstance().isListAd(id));
                    refreshSelfAd(false);
                }
            }
        });
    }

    private AdStatView adStatView;

    //独立统计服务对报告展示
    private void showAdStatView() {
        if (StateFlags.debugEnabled) {
            adStatView = new AdStatView(this);
            adStatView.loadData(AdCacheManager.getInstance().getPageStat(intentDataInfo.getmContent()),
                    AdCacheManager.getInstance().getAdStat(headAdId));
            adStatView.show();
        }
    }


    /**
     * 读取传递过来的参数
     */
    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString(StringDecoder.decode("")));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong(StringDecoder.decode("")));
            intentDataInfo.setmContent(getIntent().getStringExtra(StringDecoder.decode("")));
            intentDataInfo.setmWxData(getIntent().getStringExtra(StringDecoder.decode("")));

            if (StringDecoder.decode("").equals(intentDataInfo.getmContent()) ||
                    StringDecoder.decode("").equals(intentDataInfo.getmContent()) ||
                    StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                fromSpecialEntry = true;
            }

            StatReporter.getInstance().reportEvent(intentDataInfo.getmContent(), 1);

            refreshIfStale(intentDataInfo.getGarbageSize().longValue());

            //数据处理类使用
            dataHelper = new CleanDoneDispatcher(this, this, intentDataInfo);
            dataHelper.dispatchResult(intentDataInfo);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + intentDataInfo.toString());

            //非指定来源时上报事件
            if (!StringDecoder.decode("").equals(intentDataInfo.getComeFrom()) &&
                    !StringDecoder.decode("").equals(intentDataInfo.getComeFrom())
                    && !StringDecoder.decode("").equals(intentDataInfo.getComeFrom())) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
        }
        CleanDoneHelper.recordUsage(AdCacheManager.getInstance().getPageKey(intentDataInfo.getmContent()));
    }
}
