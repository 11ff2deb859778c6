package com.welnetec.clearpro.cleandone.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.mivolin.adlibrary.test.AdStatView;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.DataRequestListener;
import com.mivolin.next.irecyclerview.LoadMoreCallback;
import com.mivolin.next.irecyclerview.widget.LoadMoreFooterView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.CleanDoneContract;
import com.welnetec.clearpro.cleandone.CleanDoneContract.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener,
        DataRequestListener, LoadMoreCallback, CleanDoneRefreshCallback,
        CleanDoneContract.CleanDoneCallback, NewsModel, CleanCommenLoadingView.RefreshListener {

    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    private  CleanDoneDispatcher dataHelper;

    private CleanCommenLoadingView loadingView;

    private IRecyclerView recyclerView;
    private CleanFinishNewsListAdapter newsAdapter2;
    private CleanFinishZztjAdapter newsAdapter;
    private ImageView adIconView;
    private TextView adTitleView;
    private AdStatView adStatView;
    private CleanHeadAdView headAdView;
	CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    private int pageIndex = 1;
    private boolean isLoading = false;
    private  long lastRefreshTime = 0;
    private  boolean isAdRequested;

    AdControllerInfo adControllerInfo;
    int loadCount = 0;

    @Override
    public void requestData() {
        LogWriter.writeLog( LogWriter.logTag, StringDecoder.decode("") , StringDecoder.decode(""));

        if(pageIndex == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }

        isLoading = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

    }

    private XNativeView nativeAdView;
    public void renderAdView(){
        if ( nativeAdView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if ( nativeAdView != null) {
                        nativeAdView.render(); // 等列表上的位置确定后，渲染该视图
                    }
                }
            });
        }
    }


    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            this.activityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(adStatView!=null){
            adStatView.onDestroy();
            adStatView = null;
        }
        statsHelper.release();

		AdManager.getInstance().cancelAds(AdCacheManager.getInstance().getAdTypeList(intentDataInfo.getComeFrom()));
        // report the time spent on this page, in seconds
        if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {

            AdApiClient.reportEvent(CleanFinishDoneNewsListActivity.class.getSimpleName() + StringDecoder.decode(""),
                    (System.currentTimeMillis() - lastRefreshTime) / 1000+"");

        }
        else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {


            AdApiClient.reportEvent(CleanFinishDoneNewsListActivity.class.getSimpleName() + StringDecoder.decode(""),
                    (System.currentTimeMillis() - lastRefreshTime) / 1000+"");

        }
        else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {

            AdApiClient.reportEvent(CleanFinishDoneNewsListActivity.class.getSimpleName() + StringDecoder.decode(""),
                    (System.currentTimeMillis() - lastRefreshTime) / 1000+"");

        }
        if (newsAdapter != null) {
            newsAdapter.destroyAds();
        }

        if (newsAdapter2 != null){
            newsAdapter2.release();
        }

        if (headAdView != null) {
            headAdView.doInOnDestory();
        }
        super.onDestroy();
        nativeAdView = null;
    }

    @Override
    protected void onPause() {
        if ( nativeAdView != null ) {
            nativeAdView.pause();
        }

        if(adViewBinder != null && !isAdRequested){
            adViewBinder.bindAdViews(false, adIconView, adTitleView);
        }

        if (newsAdapter != null) {
            newsAdapter.stopVideos();
        }

        if (newsAdapter2 != null) {
            newsAdapter2.pause();
        }

        if (headAdView != null) {
            headAdView. doInOnPause();
        }

        super.onPause();
    }

}
