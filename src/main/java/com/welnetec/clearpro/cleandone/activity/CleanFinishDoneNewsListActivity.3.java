package com.welnetec.clearpro.cleandone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2;
import com.mivolin.next.irecyclerview.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.CleanDoneCodes;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.activity.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.model.NewsListPresenter;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringUtil;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.wxclean.CleanWxDeepActivity;
import java.lang.ref.WeakReference;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements
        View.OnClickListener,
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2,
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e,
        CleanDoneRefreshCallback,
        CleanDoneCallback, NewsModel, CleanCommenLoadingView.RefreshListener {

    private LinearLayoutManager layoutManager;
    private IRecyclerView recyclerView;
    private boolean adLoaded = false;
    private boolean fromSpecialEntry = false;
    private CleanDoneDispatcher dataHelper;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    private ImageView adIconView;
    private TextView adTitleView;
    private boolean isAdRequested=false;
    private int pageIndex = 1;

    AdControllerInfo adControllerInfo;
    private NewsListPresenter newsModel;
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();

    // Holds the activity weakly and hands every message back to it.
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

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_done_head_fun1_llyt:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(),
                                StringDecoder.decode(""));
                    }
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));

                    fromSpecialEntry = false;

                    GarbageScanner garbageScanner = new GarbageScanner(this);
                    garbageScanner.reportMemoryStatus(StringDecoder.decode(""));

                    long oldGarbageSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 314572800L);
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), oldGarbageSize);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.clean_done_head_fun1_llyt);
                    isAdRequested=true;
                }
                break;
            case R.id.clean_done_head_fun2_llyt:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    adLoaded = true;
                    //微信专清
                    Intent wechatIntent = new Intent(this, CleanWxDeepActivity.class)
                            .putExtra(StringDecoder.decode(""), 0)
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(wechatIntent);
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.clean_done_head_fun2_llyt);
                    isAdRequested=true;
                }
                break;
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                if (!StringUtil.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    if (StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                        adInfo.onAdIconClick(this, CleanDoneCodes.LOG_STATE, adIconView, adTitleView, imageLoadListener);
                    } else if (StringDecoder.decode("").equals(intentDataInfo.getmContent()) ||
                            StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                        adInfo.onAdIconClick(this, CleanDoneCodes.LOG_ACTION, adIconView, adTitleView, imageLoadListener);
                    }
                } else if (!StringUtil.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.onAdIconClick(this, CleanDoneCodes.LOG_COUNT, adIconView, adTitleView, imageLoadListener);
                } else if (!StringUtil.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.onAdIconClick(this, CleanDoneCodes.LOG_SHOW, adIconView, adTitleView, imageLoadListener);
                } else if (!StringUtil.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.onAdIconClick(this, CleanDoneCodes.LOG_CLICK, adIconView, adTitleView, imageLoadListener);
                } else if (!StringUtil.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.onAdIconClick(this, CleanDoneCodes.LOG_OPEN, adIconView, adTitleView, imageLoadListener);
                }
                break;

            case R.id.rl_ad:
                Intent appStoreIntent = new Intent(this, CleanAppStoreActivity.class);
                fromSpecialEntry = false;
                startActivity(appStoreIntent);

                break;

            case R.id.bt_connect_error_refresh:
                refreshNewsList();
                break;
            default:
                break;
        }
    }
}
