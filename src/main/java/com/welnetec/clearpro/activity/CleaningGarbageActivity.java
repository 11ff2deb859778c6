/*
 * Plays a junk-cleaning animation for a size passed in the launching Intent, then opens a result
 * page and closes itself. initData reads the extras and picks the animation type and texts from
 * cleanSource. It hands result recording to TaskExecutor, then starts the CleanView animation.
 * Handler message 25 is the only route to the result page: it is sent when the animation ends, and
 * also one second after start when the size is zero. Back presses only show a toast.
 */
package com.welnetec.clearpro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.cleandone.util.CleanFinishRouter;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.animation.CleanView;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Fields are filled from the Intent in initData and read later by the result recording and the
 * result page, so they must be set before either runs.
 */
public class CleaningGarbageActivity extends BaseActivity {

    private long junkSize;
    private String extraTitle = "", cleanSource = "", extraTag = "";
    private String  resultKind;

    private CleanView cleanView;

    private int extraCount = 0;
    private boolean extraFlag = false;

    @Override
    public int getLayoutId() {
        setStatusBarColorRes(R.color.transparanet);
        setStatusBarTinted(false);
        // Closes any open CleanFinishDoneNewsListActivity, matched by simple class name, before
        // this screen's layout is used.
        ActivityNavigator.getInstance().finishBySimpleName(CleanFinishDoneNewsListActivity.class.getSimpleName());
        return R.layout.activity_cleaning_garbage;
    }

    @Override
    public void initData() {
        mHandler = new ActivityHandler(this);
        // mHandler is created before any message can be posted, which happens further down this
        // method and from the animation listener.
        cleanView = (CleanView) findViewById(R.id.clean_view);

        //读取数据
        if (getIntent() != null) {
            // Missing extras fall back to 0, null or false; a null string still works with the
            // equals checks below, since the decoded constant is the receiver.
            junkSize = getIntent().getLongExtra(StringDecoder.decode(""), 0L);
            extraTitle = getIntent().getStringExtra(StringDecoder.decode(""));
            cleanSource = getIntent().getStringExtra(StringDecoder.decode(""));
            extraTag = getIntent().getStringExtra(StringDecoder.decode(""));
            resultKind = getIntent().getStringExtra(StringDecoder.decode(""));

            extraCount = getIntent().getIntExtra(StringDecoder.decode(""), 0);
            extraFlag = getIntent().getBooleanExtra(StringDecoder.decode(""), false);

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + extraTitle
                    + StringDecoder.decode("") + cleanSource + StringDecoder.decode("") + extraTag);
        }

        // One decoded source value selects animation type 1, and every other source, null
        // included, selects type 0.
        if (StringDecoder.decode("").equals(cleanSource)) {
            cleanView.setCleanType(1);
        } else {
            cleanView.setCleanType(0);
        }

        //结果页各种数据初始化处理， launchResultPage
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                launchResultPage();
            }
        });

        if (!StringDecoder.decode("").equals(cleanSource)) {
            //清理大小不超过20M时，取103M-632M之间的随机值
            if (StringDecoder.decode("").equals(cleanSource) && junkSize <= 20 * 1024 * 1024) {
                // nextInt(530) returns 0 to 529, so the size is 103 to 632 MiB; for example 0
                // gives 103 × 1048576 = 108003328 bytes. The product stays within int range before
                // widening to long.
                junkSize = (103 + new Random().nextInt(530)) * 1024 * 1024;
            }

            if(junkSize == 0){
                // With nothing to clean, message 25 opens the result page after one second without
                // waiting for the animation to end.
                mHandler.sendEmptyMessageDelayed(25, 1 * 1000);
            }

        }
        cleanView.setJunkSize(junkSize);

        if (StringDecoder.decode("").equals(cleanSource)) {
            cleanView.setJunkContent(getString(R.string.clean_memory_content));
            cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtils.formatSize(junkSize, true) + StringDecoder.decode(""));
        } else if (!StringDecoder.decode("").equals(cleanSource)) {
            cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtils.formatSize(junkSize, true) + getResources().getString(R.string.you_had_clean_garbage_two));
        } else {
            cleanView.setTrophyContent(StringDecoder.decode("") + junkSize + StringDecoder.decode(""));
        }
        cleanView.setRate(2);
        cleanView.setBubbleNum(30);
        cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
            @Override
            public void onCleanAnimationEnd() {
                // On animation end the clean action is reported first, then message 25 opens the
                // result page.
                CleanFinishRouter.handleCleanAction(extraTitle, extraTag);
                mHandler.sendEmptyMessage(25);
            }
        });
        cleanView.startAnimation(3000, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with a toast and the superclass is not called, so the default back
        // handling is skipped while cleaning runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Toast.makeText(this, getResources().getString(R.string.cleaning_toast), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initData assigned the view.
        if (cleanView != null) {
            cleanView.cancelAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and page-end reports pair with the resume and page-start reports in onResume,
        // keyed by the class simple name.
        AdEventTracker.reportPause(this);
        AdEventTracker.reportPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdEventTracker.reportResume(this);
        AdEventTracker.reportPageStart(getClass().getSimpleName());
    }

    ActivityHandler mHandler;
    /**
     * Holds the activity weakly so a delayed message does not keep a destroyed activity reachable;
     * messages that arrive after it is collected are dropped.
     */
    static class ActivityHandler extends Handler{
        WeakReference<CleaningGarbageActivity>  activityRef;

        private ActivityHandler(CleaningGarbageActivity activity){
            activityRef = new WeakReference<CleaningGarbageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null){
                activityRef.get().handleResultMessage(msg);
            }
        }
    }

    private    void    launchResultPage(){
        PreferenceHelper.initUserInstance();
        // Passes the Intent values to CleanFinishRouter after the user preference instance is set
        // up.
        CleanFinishRouter.recordCleanResult(extraTitle, cleanSource, junkSize, extraCount, extraFlag);
    }

    private void handleResultMessage(Message msg) {
        switch ((msg.what)) {
            case 25:
                {
                    // Opens the result page with the possibly adjusted junkSize, then finishes
                    // this activity.
                    CleanFinishRouter.showCleanFinishPage(CleaningGarbageActivity.this, cleanSource, extraTitle, junkSize, resultKind, extraFlag);
                    mHandler.removeCallbacksAndMessages(this);
                    finish();
                    break;
                }
        }
    }

}
