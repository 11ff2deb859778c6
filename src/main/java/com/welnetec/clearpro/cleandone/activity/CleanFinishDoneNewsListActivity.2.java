package com.welnetec.clearpro.cleandone.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.mivolin.next.irecyclerview.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2;
import com.mivolin.next.irecyclerview.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.activity.CleanDoneRefreshCallback;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;

public class CleanFinishDoneNewsListActivity extends BaseActivity
        implements View.OnClickListener, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e, CleanDoneRefreshCallback, CleanDoneCallback, NewsModel, CleanCommenLoadingView.RefreshListener {

    private CleanDoneDispatcher dataHelper;
    private int pageIndex = 1;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    private boolean fromSpecialEntry = false;

    @Override
    public void onBackPressed() {
        AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        boolean refreshLimited;

        if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!(StringDecoder.decode("")).equals(intentDataInfo.getmContent())) {
                if (StringDecoder.decode("").equals(intentDataInfo.getmContent())
                        || (StringDecoder.decode("")).equals(intentDataInfo.getmContent())) {
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                }
            }
        } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        } else if (!StringUtils2.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }


        if (StringDecoder.decode("").equals(intentDataInfo.getComeFrom())) {

            AdEventTracker.reportEvent(this, StringDecoder.decode(""));

        } else if (StringDecoder.decode("").equals(intentDataInfo.getComeFrom())) {

            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }



        if (fromSpecialEntry) {
            fromSpecialEntry = false;

            refreshLimited = false;
            if (StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                refreshLimited = ActionThrottle.tryRun(this, 2);
            }
            // Leave only when the throttled action for this content did not run
            boolean canLeave;
            if (StringDecoder.decode("").equals(intentDataInfo.getmContent()) || StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                canLeave = !ActionThrottle.tryRun(this, 1);
            } else {
                canLeave = !refreshLimited;
            }

            if (canLeave) {

                startNextPage();

                super.onBackPressed();
            }


        } else {
            startNextPage();
            super.onBackPressed();
        }

    }

    // Forwards messages to the activity while it is still alive
    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().dispatchMessage(msg);
        }
    }


}
