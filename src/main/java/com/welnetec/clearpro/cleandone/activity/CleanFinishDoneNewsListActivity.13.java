package com.welnetec.clearpro.cleandone.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.mivolin.next.irecyclerview.LoadMoreCallback;
import com.mivolin.next.irecyclerview.FloatAdApi;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.contentad.ContentAdData;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.adhelper.AdLoader2;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.CleanDoneContract.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.CleanDoneContract.ContentAdCallback;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanZztjInfo;
import com.welnetec.clearpro.model.NewsListPresenter;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, LoadMoreCallback, FloatAdApi, CleanDoneRefreshCallback, ContentAdCallback, NewsModel, CleanCommenLoadingView.RefreshListener {
    private CleanDoneDispatcher dataHelper;
    private CleanFinishZztjAdapter newsAdapter;
    private NewsListPresenter newsModel;
    AdControllerInfo adControllerInfo;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    private int pageIndex = 1;
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean adReady = false;

    private void refreshNewsList() {
        if (adReady && CleanDoneHelper.isStyleThreeChangeAllowed(intentDataInfo.getmContent())) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            //优先使用缓存的内容广告
            if (AdCacheManager.getInstance().getContentAds() != null && AdCacheManager.getInstance().getContentAds().size() > 0) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                pageIndex++;
                ArrayList<CleanZztjInfo> list = new ArrayList<>();
                if (AdCacheManager.getInstance().getContentAds() != null) {
                    for (ContentAdData data : AdCacheManager.getInstance().getContentAds()) {
                        CleanZztjInfo info = new CleanZztjInfo();
                        info.setContentAdData(data);
                        list.add(info);
                    }
                }
                newsAdapter.setData(list);
                list.clear();
                AdCacheManager.getInstance().clearAdCache();
            }
            //缓存无数据时重新加载广告
            else {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                pageIndex = 1;
                requestNewsAd();
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            //加载资讯列表
            if (newsModel == null) {
                newsModel = new NewsListPresenter(this);
            }
            newsModel.loadPage(dataHelper.getMessage(), pageIndex);
        }
    }

    private void requestNewsAd() {
        AdLoader2.loadContentAd(this, adControllerInfo, null, this, pageIndex, 98);
        pageIndex++;
    }

    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }
}
