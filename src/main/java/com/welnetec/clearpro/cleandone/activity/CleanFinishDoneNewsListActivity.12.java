package com.welnetec.clearpro.cleandone.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.mivolin.next.irecyclerview.OnRefreshListener;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanBackPageActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.cleandone.CleanDoneContract;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.CleanDoneContract.ContentAdCallback;
import com.welnetec.clearpro.entity.CleanEventBusEntity;
import com.welnetec.clearpro.entity.CleanEventBusEntityEvent;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ContentAdCallback,
        CleanDoneContract.CleanDoneCallback, NewsModel, CleanCommenLoadingView.RefreshListener {

    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    private int pageIndex = 1;

    // Forwards messages to the activity as long as it is still alive.
    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().dispatchMessage(msg);
        }
    }

    private void startNextPage() {
        boolean isNeedStartMain = true;
        Intent intent = new Intent();
        AdCacheManager.getInstance();
        CleanDoneConfigBean cleanDoneConfigBean = AdCacheManager.getInstance().getFinishConfigBean(intentDataInfo.getmContent());
        if (cleanDoneConfigBean != null && cleanDoneConfigBean.getBackAd() == 1 && AdManager.getInstance().isAvailable(4, StringDecoder.decode("")) &&
                AdCacheManager.getInstance().shouldDisplay(StringDecoder.decode(""), StringDecoder.decode(""))) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            isNeedStartMain = false;
            intent.setClass(CleanFinishDoneNewsListActivity.this, CleanBackPageActivity.class);
        } else {

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cleanDoneConfigBean);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdCacheManager.getInstance().shouldDisplay(StringDecoder.decode(""), StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdManager.getInstance().isAvailable(4, StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(CleanFinishDoneNewsListActivity.this, FragmentViewPagerMainActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringConstants.mainPageKey);
        }
        intent.putExtra(StringDecoder.decode(""), intentDataInfo.getComeFrom());
        intent.putExtra(StringDecoder.decode(""), intentDataInfo.getmContent());
        intent.putExtra(StringDecoder.decode(""), intentDataInfo.getGarbageSize());
        if (!TextUtils.isEmpty(intentDataInfo.getmWxData()) && intentDataInfo.getmWxData().length() > 2) {
            intent.putExtra(StringDecoder.decode(""), intentDataInfo.getmWxData());
        }
        com.welnetec.clearpro.adhelper.AdCallbacks.AdShowManager.getInstance().showAdForPlacement(CleanFinishDoneNewsListActivity.this, intentDataInfo.getComeFrom(), intentDataInfo.getmContent());
        CleanEventBusEntity eventBusEntity = new CleanEventBusEntity(StringDecoder.decode(""), new Intent().putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), intentDataInfo.getmContent()));
        EventBus.getDefault().post(new CleanEventBusEntityEvent(StringDecoder.decode(""), eventBusEntity));

        if (!FragmentViewPagerMainActivity.isVisible || !isNeedStartMain) {
            startActivity(intent);
        }
        finish();
    }

}
