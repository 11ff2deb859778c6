package com.welnetec.clearpro.cleandone.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.mivolin.adlibrary.test.AdStatView;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.RecyclerLoadListener;
import com.mivolin.next.irecyclerview.RecyclerScrollListener;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.CleanDoneContract.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.CleanDoneContract.ContentAdCallback;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.CleanZztjInfo;
import com.welnetec.clearpro.imagead.ImageAdLoader;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.model.NewsModelCallback;
import com.welnetec.clearpro.stat.StatReporter;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, RecyclerLoadListener, RecyclerScrollListener,
        CleanDoneRefreshCallback, ContentAdCallback, NewsModelCallback, CleanCommenLoadingView.RefreshListener {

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

    private CleanDoneDispatcher dataHelper;

    private String headAdId;

    private TextView headFun1Text;

    private LinearLayout contentLayout;

    private ActivityHandler mHandler;

    private int lastState;

    private TextView adTitleText;
    private ImageView adImageView;
    private TextView adTitleView;
    private TextView adDescView;
    private XNativeView nativeAdView;

    private CleanFinishZztjAdapter newsAdapter;
    private CleanFinishNewsListAdapter newsAdapter2;
    private NewsModel newsModel;
    AdControllerInfo adControllerInfo;

    private LinearLayoutManager layoutManager;
    private IRecyclerView recyclerView;
    private RelativeLayout adImageRlyt;

    private View extraView;

    private AdStatView adStatView;
    private ViewStub adViewStub;
    private LinearLayout adContainer;
    private ImageView arrowIcon;
    private RelativeLayout headFun1Layout;
    private ImageView adCloseView;
    private TextView adSourceText;
    private TextView adButtonView;
    private boolean headAdShown;

    private CleanCommenLoadingView loadingView;

    private ImageView adIconView;
    private CleanHeadAdView headAdView;

    private boolean fromSpecialEntry = false;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<>();
    private int pageIndex2 = 0;
    private boolean hasMore = true;
    private int pageIndex = 1;
    private int currentPage = 1;
    private boolean isLoading = false;

    private long lastRefreshTime = 0L;

    private boolean isFirstLoad = true;

    private boolean adLoaded = false;

    private ImageAdLoader adInfo = new ImageAdLoader();

    private List<CleanZztjInfo> adItemList = new ArrayList<>();
    private boolean adReady = false;
    private boolean isAdRequested = false;
    int adCount=0;

    AdEventTracker statsHelper = new AdEventTracker();

    private boolean headAdPending = false;

    ImageAdLoader.LoadListener adLoadListener = new ImageAdLoader.LoadListener() {
        @Override
        public void onFailed(String message) {
            adTitleText.setVisibility(View.GONE);
            adImageView.setVisibility(View.GONE);
        }

        @Override
        public void onError(String message) {
            adTitleText.setVisibility(View.GONE);
            adImageView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaded(String data, String imageUrl) {
            adTitleText.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.VISIBLE);
            // load the ad image; the title is shown once the image is in place
            GlideImageLoader.loadImage(adImageView, imageUrl, CleanAppApplication.getAppContext(),
                    imageLoadListener, data);
        }
    };

    GlideImageLoader.ImageLoadListener imageLoadListener = new GlideImageLoader.ImageLoadListener() {
        @Override
        public void onFailed(String message) {
            adImageView.setVisibility(View.GONE);
            adTitleText.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String message) {
            if (StringUtils2.isEmpty(adInfo.getTitle())) {
                adTitleText.setVisibility(View.GONE);
            } else {
                adTitleText.setVisibility(View.VISIBLE);
                adTitleText.setText(adInfo.getTitle());
            }
        }
    };

    @Override
    public int getLayoutId() {
        //获取传入的参数
        if (getIntent() != null) {
            String fromInit = getIntent().getStringExtra(StringDecoder.decode(""));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fromInit);

            //转场动画
            boolean hasAnim = getIntent().getBooleanExtra(StringDecoder.decode(""), true);
            if (hasAnim) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
        }
        return R.layout.activity_clean_finish_done_newslist;
    }


    public void requestReload() {
        headAdPending = true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 546) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int targetIndex = data.getIntExtra(StringDecoder.decode(""), 0);
                    if (targetIndex != 0) {
                        // the head entries live in the head view, everything else in the activity layout
                        switch (targetIndex) {
                            case R.id.clean_done_head_fun1_llyt:
                                if (extraView != null && extraView.findViewById(R.id.clean_done_head_fun1_llyt) != null) {
                                    extraView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                                }
                                break;
                            case R.id.clean_done_head_fun2_llyt:
                                if (extraView != null && extraView.findViewById(R.id.clean_done_head_fun2_llyt) != null) {
                                    extraView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                                }
                                break;
                            default:
                                View target = findViewById(targetIndex);
                                if (target != null) {
                                    target.performClick();
                                }
                                break;

                        }
                    }
                }
            }
        }
    }

    @Override
    public void setHasMore(boolean hasMoreData) {
        hasMore = hasMoreData;
    }

    @Override
    public void initData() {
        lastRefreshTime = System.currentTimeMillis();
        mHandler = new ActivityHandler(this);

        initRecycler();
        initAdView();
        StatReporter.onEvent(this, StringDecoder.decode(""));
    }

}
