package com.welnetec.clearpro.cleandone.activity;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.RecyclerCallback;
import com.mivolin.next.irecyclerview.RecyclerExtra;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.AdLoader;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.callback.ContentAdCallback;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.ViewBlinkHelper;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7_2;

import java.io.File;
import java.lang.ref.WeakReference;

public class CleanFinishDoneNewsListActivity extends BaseActivity
        implements View.OnClickListener,
                   RecyclerCallback,
                   RecyclerExtra,
                   ContentAdCallback,
                   CleanDoneCallback,
                   NewsModel,
                   CleanCommenLoadingView.RefreshListener {


    private IRecyclerView recyclerView;
    private ViewStub adViewStub;
    private CleanFinishNewsListAdapter newsAdapter2;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    private CleanDoneDispatcher dataHelper;
    private View extraView;
    private RelativeLayout headFun1Layout;
    private LinearLayout contentLayout;
    private TextView headFun1Text;
    private ImageView arrowIcon;
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    int adCount = 0;

    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (activityRef == null || activityRef.get() == null)
                return;
            activityRef.get().dispatchMessage(msg);
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 2:
                ViewBlinkHelper.blink(arrowIcon);
                break;
            default:
                break;
        }
    }


    private void refreshSelfAd(final boolean refresh) {
        synchronized (this) {
            statsHelper.add(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7_2.fromIterable(msgListAd.getSelfAdData())
                    .filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
                        @Override
                        public boolean test(CleanMsgNewsInfo.MsgListBean bean) {
                            if (!bean.isSelfAd() || recyclerView == null)
                                return false;
                            final LinearLayoutManager lm
                                    = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (lm == null)
                                return false;
                            try {
                                int lastVisibleIndex = lm.findLastVisibleItemPosition();
                                int firstVisibleIndex;

                                if (recyclerView.getHeaderContainer() == null) {
                                    firstVisibleIndex =
                                            lm.findFirstVisibleItemPosition()-2;
                                } else {
                                    firstVisibleIndex =
                                            lm.findFirstVisibleItemPosition()
                                                    - recyclerView
                                                    .getHeaderContainer().getChildCount();
                                }
                                if (firstVisibleIndex < 0)
                                    firstVisibleIndex = 0;

                                int index = newsAdapter2.getData().indexOf(bean);
                                if (index >= firstVisibleIndex && index <= lastVisibleIndex) {
                                    AdLogUtil.
                                            log(StringDecoder.decode(""), StringDecoder.decode("")+
                                                    firstVisibleIndex + StringDecoder.decode("") + index
                                                    + StringDecoder.decode("") + lastVisibleIndex);
                                    bean.setIndex(index);
                                    return true;
                                }

                                return false;
                            } catch (Exception ex) {
                                return false;
                            }
                        }
                    })
                    .map(new Function() {
                        @Override
                        public Object apply(Object item) throws Exception {
                            CleanMsgNewsInfo.MsgListBean bean = (CleanMsgNewsInfo.MsgListBean) item;
                            AggAd ad = AdManager.getInstance().
                                    requestAd(2, bean.getAdsCode(),refresh);
                            if (ad != null) {
                                AdLogUtil.log(StringDecoder.decode(""),
                                        StringDecoder.decode("") +
                                        ad.getAdParam().getAdsCode()
                                                + StringDecoder.decode("") + ad.getAdParam().getAdsId());
                                AdCacheManager.getInstance();
                                AdCacheManager.fillBeanFromAd(bean, ad, dataHelper.getMessage(),
                                        intentDataInfo.getComeFrom());
                            }
                            return bean;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object item) throws Exception {
                            insertBean((CleanMsgNewsInfo.MsgListBean) item);
                        }

                        public void insertBean(CleanMsgNewsInfo.MsgListBean bean) {
                            if (bean.isSelfAd())
                                return;
                            newsAdapter2.setData(bean.getIndex(), bean);
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object item) throws Exception {
                            ignoreError((Throwable) item);
                        }

                        public void ignoreError(Throwable throwable) {
                        }
                    }));
            return;
        }
    }

    @SuppressLint("")
    private void applyIntentInfo(CleanDoneIntentDataInfo info) {
        adViewStub = extraView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if(adViewStub != null) {
            adViewStub.inflate();

            headFun1Layout = extraView.findViewById(R.id.clean_done_head_fun1_llyt);
            headFun1Text = extraView.findViewById(R.id.clean_head_fun1_txt2);
            headFun1Layout.setOnClickListener(this);
            contentLayout = extraView.findViewById(R.id.clean_done_head_fun2_llyt);
            TextView headFun2Text = extraView.findViewById(R.id.clean_head_fun2_txt2);
            ImageView imgTag = extraView.findViewById(R.id.iv_clean_wx_finish_goto);

            final int currentTimes = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
            File accountFile = new File(Environment.getExternalStorageDirectory()
                    + StringDecoder.decode(""));
            if(accountFile.exists()) {
                contentLayout.setOnClickListener(this);
                headFun1Text.setText(StringDecoder.decode("") + currentTimes+ StringDecoder.decode(""));
                if(TextUtils.isEmpty(info.getmWxData())) {
                    headFun2Text.setText(StringDecoder.decode(""));
                } else {
                    headFun2Text.setText(StringDecoder.decode("") +
                            ActionThrottle.formatSize(Long.parseLong(info.getmWxData())));
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                headFun1Layout.setBackgroundResource(R.drawable.clean_gradient_finish_fast);
                imgTag.setVisibility(View.VISIBLE);
                headFun1Text.setText(StringDecoder.decode("")
                        + currentTimes + StringDecoder.decode(""));
            }

            if (currentTimes > 60) {
                AdLoader.AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }

            AdLoader.AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }
    }

    private void reportEvent(String s) {
        adInfo.record(s, adListener);
    }
}
