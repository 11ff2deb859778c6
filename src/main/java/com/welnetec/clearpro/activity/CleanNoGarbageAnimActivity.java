/*
 * Shows a short "nothing to clean" result screen and then hands off to the clean-finish page.
 * initData reads the clean details from the launching intent and starts a 3000 ms timer on
 * AnimHandler. Once the window is ready, it picks the title and message for the clean type, starts
 * the background circle animation on its own thread and records the result. When the timer message
 * arrives, handleAnimMessage opens the finish page and closes this screen. finish stops the
 * animation and clears the handler, and the back key is consumed while the screen is shown.
 */
package com.welnetec.clearpro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.util.CleanFinishRouter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanNoGarbageBgCircle;

import java.lang.ref.WeakReference;

public class CleanNoGarbageAnimActivity extends BaseActivity implements View.OnClickListener {
    private String cleanType;
    private String garbageName;
    private TextView titleView;
    private TextView cleanedView;
    private CleanNoGarbageBgCircle bgCircle;
    /**
     * Message code for the delayed close; handleAnimMessage acts only on this value and ignores
     * every other code.
     */
    private final int finishMessage = 25;
    /**
     * Read from a long intent extra that defaults to 0. It is passed both to recordCleanResult and
     * to the finish page.
     */
    private long elapsedTime;
    private String packageName;
    private String extraInfo;

    // Holds the activity weakly so pending messages do not keep it alive
    static class AnimHandler extends Handler {
        WeakReference<CleanNoGarbageAnimActivity> activityRef;

         AnimHandler(CleanNoGarbageAnimActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is checked on each message, so a message that arrives after the
            // activity has been collected does nothing.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleAnimMessage(msg);
            }
        }
    }

    CleanNoGarbageAnimActivity.AnimHandler handler5;

    /**
     * These defaults hold only until initData runs, because getStringExtra returns null for a
     * missing extra and overwrites them.
     */
    public CleanNoGarbageAnimActivity() {
        garbageName = "";
        cleanType = "";
        packageName = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        setStatusBarColorRes(R.color.clean_theme_white);
        return R.layout.activity_no_garbage_anim_activity;
    }

    @Override
    public void initData() {
        handler5 = new CleanNoGarbageAnimActivity.AnimHandler(this);
        // The timer starts before any view work, so the finish page opens about 3000 ms after
        // initData whatever the animation is doing.
        handler5.sendEmptyMessageDelayed(finishMessage, 3000);
        titleView = (TextView) findViewById(R.id.tv_title);
        cleanedView = (TextView) findViewById(R.id.tv_cleaned);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        bgCircle = (CleanNoGarbageBgCircle) findViewById(R.id.cngbc);
        // The two circle radii are given in dp and converted to pixels for the screen density.
        bgCircle.setSmallR(DisplayUtil.dip2px(this, 85.0F));
        bgCircle.setSmallR2(DisplayUtil.dip2px(this, 95.0F));
        rlBack.setOnClickListener(this);
        if (getIntent() != null) {
            elapsedTime = getIntent().getLongExtra(StringDecoder.decode(""),
                0);
            garbageName = getIntent().getStringExtra(StringDecoder.decode(""));
            cleanType = getIntent().getStringExtra(StringDecoder.decode(""));
            packageName = getIntent().getStringExtra(StringDecoder.decode(""));
            extraInfo = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        LogWriter.writeLog(LogWriter.logTag,
            StringDecoder.decode(""),
            StringDecoder.decode("") + garbageName);
        LogWriter.writeLog(LogWriter.logTag,
            StringDecoder.decode(""),
            StringDecoder.decode("") + cleanType);
        // Preference setup runs through TaskExecutor rather than inline in initData.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                PreferenceHelper.initUserInstance();
            }
        });
        final CleanNoGarbageAnimActivity activity = this;

        // Posting to the decor view defers the text and animation work until the window's view has
        // been attached and can run queued work.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Each check calls equals on the decoded constant, not on cleanType, so a null
                // cleanType is false in every branch and falls to the last else.
                if (StringDecoder.decode("").equals(cleanType)) {
                    titleView.setText(activity.getString(R.string.clean_wx_clean));
                    cleanedView.setText(activity.getString(R.string.clean_finish_no_garb));
                } else if (StringDecoder.decode("").equals(cleanType)) {
                    AdEventTracker.reportEvent(activity, StringDecoder.decode(
                        ""));
                    titleView.setText(activity.
                        getString(R.string.clean_finishdone_for_notify));
                    cleanedView.setText(activity.
                        getString(R.string.clean_notify_is_clear));
                } else if (StringDecoder.decode("").equals(cleanType)) {
                    titleView.setText(activity.getString(R.string.clean_qq_clean));
                    cleanedView.setText(activity.getString(R.string.clean_finish_no_garb));
                } else if (StringDecoder.decode("").equals(cleanType)) {
                    titleView.setText(activity.getString(R.string.clean_pic_cache_clean));
                    cleanedView.setText(activity.getString(R.string.clean_finish_no_garb));
                } else {
                    // Any other clean type falls back to the one-key clean title
                    titleView.setText(activity.getString(R.string.onekeyclear));
                    cleanedView.setText(activity.getString(R.string.clean_finish_no_garb));
                }

                // CleanNoGarbageBgCircle is a Runnable and is started on a new thread here; finish
                // stops it through justStopAnim.
                new Thread(bgCircle).start();
                if (StringDecoder.decode("").equals(cleanType)) {
                    AdEventTracker.reportEvent(activity,
                        StringDecoder.decode(""));
                }
                // This records the result only. The finish page itself is opened later, from
                // handleAnimMessage.
                CleanFinishRouter.recordCleanResult(garbageName, cleanType,
                    elapsedTime, 0,
                    false);

            }
        });
    }

    @Override
    public void finish() {
        // Stopping the circle and clearing the handler here means the animation thread is told to
        // stop and no queued finish message can fire after this screen closes.
        bgCircle.justStopAnim(true);
        handler5.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key, so the screen stays until the timer closes it;
        // only two clean types report an event first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringDecoder.decode("").equals(cleanType)) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));

            } else if (StringDecoder.decode("").equals(cleanType)) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void handleAnimMessage(Message message) {
        switch (message.what) {
            case finishMessage:
                // The queue is cleared before navigating, and finish then clears it again as part
                // of closing.
                handler5.removeCallbacksAndMessages(null);
                CleanFinishRouter.showCleanFinishPage(this, cleanType,
                    garbageName, elapsedTime,
                    extraInfo, false);
                finish();
                break;
            default:
                break;
        }
    }
}
