package com.welnetec.clearpro.cleandone.activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.PagingCallback;
import com.mivolin.next.irecyclerview.FloatAdApi;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.CleanDoneContract.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.CleanDoneContract.ContentAdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;

//有列表
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, PagingCallback, FloatAdApi, CleanDoneRefreshCallback, ContentAdCallback, NewsModel, CleanCommenLoadingView.RefreshListener {
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();

    private TextView adDescView;
    private TextView adButtonView;
    private ImageView adIconView;
    private TextView adTitleView;
    private LinearLayout adContainer;
    private RelativeLayout adImageRlyt;
    private ImageView adImageView;
    private ImageView adCloseView;
    private TextView adTitleText;
    private TextView adSourceText;
    private ImageView arrowIcon;

    private CleanFinishNewsListAdapter newsAdapter2;
    private CleanCommenLoadingView loadingView;
    private LinearLayoutManager layoutManager;

    private IRecyclerView recyclerView;
    private int currentPage = 1;
    private CleanHeadAdView headAdView;
    private String headAdId;
    private boolean headAdShown;
    AdControllerInfo adControllerInfo;

    private View extraView;
    // page for which the scroll statistic was last reported
    int adCount = 0;
    private ActivityHandler mHandler;


    // forwards messages to the activity only while it is still referenced
    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            activityRef.get().handleActivityMessage(msg);
        }
    }



    private void initRecycler() {
        adTitleText = (TextView) findViewById(R.id.tv_title);
        adIconView = (ImageView) findViewById(R.id.iv_main_business);
        adTitleView =(TextView) findViewById(R.id.tv_business_ap_content);
        adTitleView.setOnClickListener(this);
        adIconView.setOnClickListener(this);

        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        //未开启 直接显示暂无网络
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        if (NetworkUtils.isNetworkConnected()) {

            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        } else {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.VISIBLE);
        }

        extraView = LayoutInflater.from(this)
                .inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);

        arrowIcon = (ImageView) findViewById(R.id.arrow_iv);

        adSourceText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        adDescView = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        adCloseView = (ImageView) findViewById(R.id.iv_finish_done_star);
        adImageView = (ImageView) findViewById(R.id.cleanapp_iv_ad);
        adImageRlyt = (RelativeLayout) findViewById(R.id.cleanapp_iv_ad_rlyt);
        adContainer = ((LinearLayout) findViewById(R.id.rl_ad));
        adButtonView = ((TextView) findViewById(R.id.news_summary_ad));

        mHandler.sendEmptyMessage(2);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == 1 || newState == 0) {
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        AdLogUtil.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        headAdView.loadHeadAd(headAdId);
                    }
                    if (msgListAd.getSelfAdData().size() > 0 && newsAdapter2!= null) {
                        AdLogUtil.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        refreshSelfAd(true);
                    }
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 10) {
                    if (currentPage != adCount) {
                        adCount = currentPage;
                        StatReporter.getInstance().reportEvent(intentDataInfo.getmContent(), 2);
                    }
                    if (!headAdShown) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode("") + intentDataInfo.getmContent());
                        AdCacheManager.getInstance().loadAds(intentDataInfo.getmContent(), Boolean.FALSE);
                        headAdShown = true;
                    }
                }
            }
        });

    }
    
}
