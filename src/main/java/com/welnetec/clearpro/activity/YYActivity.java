package com.welnetec.clearpro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.AdSdkManager;
import com.welnetec.clearpro.util.RequestSigner;
import com.welnetec.clearpro.util.ContextToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YYActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout expressContainer;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;

    private boolean withdrawing;
    private TTRewardVideoAd rewardVideoAd;//激励视频广告
    private TextView videoTextView;
    private TextView taskTextView;
    private int videoCount;
    private int taskCount;
    private Button withdrawButton;
    private EditText accountEditText;
    private String userId;//用于检查当日记录

    private long lastClickTime;//是否在15s内点击了广告
    private boolean rewardPending = false;//激励视频已看,等待回到Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yy);

        String date=formatDate(StringDecoder.decode(""));
        userId = (String) SpUtil.get(this, StringDecoder.decode(""), StringDecoder.decode(""));

        if (userId.equals(date)) {
            videoCount = (int) SpUtil.get(this, StringDecoder.decode(""), 0);
            taskCount = (int) SpUtil.get(this, StringDecoder.decode(""), 0);
        } else {
            userId = date;
            SpUtil.put(this, StringDecoder.decode(""), userId);
        }

        videoTextView = (TextView) findViewById(R.id.video_tv);
        videoTextView.setText(videoCount + StringDecoder.decode(""));
        taskTextView = (TextView) findViewById(R.id.task_tv);
        taskTextView.setText(taskCount + StringDecoder.decode(""));

        accountEditText = (EditText) findViewById(R.id.account_et);
        withdrawButton = (Button) findViewById(R.id.withdraw_btn);
        withdrawButton.setOnClickListener(this);
        if (videoCount < 2 || taskCount < 1) {
            withdrawButton.setBackgroundResource(R.drawable.shape_money_unselect);
        }
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.other_tv).setOnClickListener(this);
        findViewById(R.id.video_iv).setOnClickListener(this);

        expressContainer = (FrameLayout)findViewById(R.id.express_container);

        loadAds();

    }

    private void loadAds() {
        adNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSdkManager.getAdManager().requestPermissionIfNecessary(this);

        loadBannerAd(StringConstants.BANNER_CODE_ID);
        loadRewardVideoAd();
    }



    public static String formatDate(String pattern){
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        return format.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardPending) {//看完视频后尝试增加次数
            addVideoCount();
            rewardPending = false;
        } else if (lastClickTime > 0) {//检测有没有在15s内点击广告
            if (System.currentTimeMillis() - lastClickTime < 15 * 1000) {
                ContextToastUtil.showShortToast((Context) this, StringDecoder.decode(""));
            } else {
                //重置时间标志
                lastClickTime = 0;
                addTaskCount();
            }
        }
    }

    private void addVideoCount() {
        if (videoCount < 2) {
            ++videoCount;
             SpUtil.put(this,StringDecoder.decode(""),videoCount);
        }
        if (videoCount == 2 && taskCount == 1) {
            withdrawButton.setBackgroundResource(R.drawable.shape_money_select);
        }
        videoTextView.setText(videoCount + StringDecoder.decode(""));
    }

    private void addTaskCount() {
        if (taskCount < 1) {
            ++taskCount;
             SpUtil.put(this, StringDecoder.decode(""), taskCount);
        }
        if (videoCount == 2 && taskCount == 1) {
            withdrawButton.setBackgroundResource(R.drawable.shape_money_select);
        }
        taskTextView.setText(taskCount + StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.other_tv:
                finish();
                break;
            case R.id.video_iv:
                if (rewardVideoAd == null) {
                    loadRewardVideoAd();
                    return;
                }
                rewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, StringDecoder.decode(""));
                rewardVideoAd = null;
                break;
            case R.id.withdraw_btn:
                //数量是否达标
                if (!withdrawing && videoCount >= 2 && taskCount >= 1) {
                    withdrawing = true;
                    submitWithdraw();
                } else if (!withdrawing) {
                    ContextToastUtil.showShortToast((Context) this, StringDecoder.decode(""));
                }
                break;
        }
    }

    private void submitWithdraw() {
        String account = accountEditText.getText().toString();
        if (account.equals("")) {
            withdrawing = false;
            ContextToastUtil.showShortToast((Context) this, StringDecoder.decode(""));
            return;
        }
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, StringDecoder.decode(""));
        RequestSigner requestSigner = new RequestSigner()
                .put(StringDecoder.decode(""), account)
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), RequestSigner.getAndroidId(this));
        String url = StringDecoder.decode("") + account + StringDecoder.decode("");
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + e);
                withdrawing = false;
                progressDialog.dismiss();
                ContextToastUtil.showShortToast(getApplicationContext(), StringDecoder.decode(""));
            }
            @Override
            public void onResponse(String response, int id) {
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + response);
                withdrawing = false;
                progressDialog.dismiss();
                try {
                    if (new JSONObject(response).getBoolean(StringDecoder.decode("")) == true) {
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                        ContextToastUtil.showShortToast(getApplicationContext(), StringDecoder.decode(""));
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ContextToastUtil.showShortToast(getApplicationContext(), StringDecoder.decode(""));
            }
        });
    }

    private void loadRewardVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(StringConstants.REWARD_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringDecoder.decode(""))
                .setRewardAmount(1)
                .setUserID(StringDecoder.decode(""))
                .setMediaExtra(StringDecoder.decode(""))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        loadRewardVideoAd();//重新加载一条
                        rewardPending = true;
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if(rewardVerify==true) {
                            AdEventTracker.reportEvent(YYActivity.this, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd(String codeId) {
        expressContainer.removeAllViews();
        float expressViewWidth = 350;
        float expressViewHeight = 0;
        try {
            expressViewWidth = Float.parseFloat(StringDecoder.decode(""));
            expressViewHeight = Float.parseFloat(StringDecoder.decode(""));
        }catch (Exception e){}

        AdSlot adSlot = new AdSlot.Builder()
                // 广告位id
                .setCodeId(codeId)
                // 支持deepLink
                .setSupportDeepLink(true)
                // 广告数量
                .setAdCount(1)
                // 期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                // 广告接受的图片尺寸,单位px
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                expressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                //主动调用render开始渲染广告
                expressAd.render();
            }
        });
    }

    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                //记录时间
                lastClickTime = System.currentTimeMillis();
                //重新加载
                if (expressAd != null) {
                    expressAd.destroy();
                }
                loadBannerAd(StringConstants.BANNER_CODE_ID);
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                expressContainer.removeAllViews();
                expressContainer.addView(view);

            }
        });
        //dislike设置
        setupDislike(ad, false);
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * 设置广告的不喜欢处理
     * @param ad 模板广告
     * @param isCustomDislike 是否使用自定义的不喜欢对话框
     */
    private void setupDislike(TTNativeExpressAd ad,boolean isCustomDislike) {
        if (isCustomDislike) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final com.welnetec.clearpro.dialog.FilterDialog filterDialog = new com.welnetec.clearpro.dialog.FilterDialog(this,words);
            filterDialog.setOnFilterSelectedListener(new com.welnetec.clearpro.dialog.FilterDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(FilterWord word) {
                    expressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(filterDialog);
            return;
        }
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                expressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
