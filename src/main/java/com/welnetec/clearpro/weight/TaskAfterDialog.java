/*
 * Shows a task-summary dialog with a banner ad and a timed lock on its buttons, and on confirm
 * hands off to a store promo or a reward ad. onCreate binds the views, loads the banner and calls
 * reset, which starts a one-second handler tick. On each tick, updateStep uses countdownStep to
 * swap three countdown images, and on the fourth tick it enables the close and confirm buttons.
 * Confirm dismisses the dialog, tries EggPromoManager's store path, and falls back to
 * showRewardAd. The reward callback chooses between a CompleteDialog and a progress dialog,
 * depending on whether onFinish has already run. dismiss stops the tick and destroys the banner
 * ad.
 */
package com.welnetec.clearpro.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.dialog.CompleteDialog;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.StringConstants;

public class TaskAfterDialog extends Dialog {
    private FrameLayout bannerContainer;
    private TextView allGet;
    private TextView task1Title;
    private TextView task2Reward;
    private ImageView task1State;
    private TextView task2Title;
    private TextView task1Reward;
    private ImageView task2State;
    private CustomTextView confirmButton;
    private ImageView closeButton;
    private CompleteDialog completeDialog;
    /**
     * Set only by the reward callback's onFinish and reset to false at the start of each
     * showRewardAd; it decides whether onProgress shows the completion dialog or a progress
     * dialog.
     */
    private boolean completeReady = false;
    private Activity activity;
    private ImageView closeDown3;
    private ImageView closeDown2;
    private ImageView closeDown1;
    /**
     * Countdown state read by updateStep: 4, 5 and 6 show the 3, 2 and 1 images, 7 unlocks the
     * buttons, and values from 8 upward match no case.
     */
    private int countdownStep = 4;

    @SuppressLint("HandlerLeak")
    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateStep();
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    private boolean taskDone=false;
    public TaskAfterDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Worked timing from reset: the tick at 1 s shows closeDown3 (step 4 to 5), 2 s shows
     * closeDown2, 3 s shows closeDown1, and 4 s hides all three and enables the buttons. Later
     * ticks only increment the step.
     */
    private void updateStep() {
        switch (countdownStep) {
            case 4:
                closeDown3.setVisibility(View.VISIBLE);
                closeDown2.setVisibility(View.GONE);
                closeDown1.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                disableButtons();
                break;
            case 5:
                closeDown3.setVisibility(View.GONE);
                closeDown2.setVisibility(View.VISIBLE);
                closeDown1.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                break;
            case 6:
                closeDown3.setVisibility(View.GONE);
                closeDown2.setVisibility(View.GONE);
                closeDown1.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                break;
            case 7:
                closeDown3.setVisibility(View.GONE);
                closeDown2.setVisibility(View.GONE);
                closeDown1.setVisibility(View.GONE);
                enableButtons();
                // Jumps straight past 7 and returns early, so the increment below is skipped and
                // the unlock branch cannot run twice.
                countdownStep=8;
                return;
        }

        countdownStep++;
    }

    /**
     * Besides greying the confirm background, clickability is turned off so taps are ignored while
     * the countdown runs.
     */
    private void disableButtons() {
        closeButton.setClickable(false);
        closeButton.setVisibility(View.GONE);

        confirmButton.setBackgroundResource(R.drawable.selector_comdialog_next_btnbg_disable);
        confirmButton.setClickable(false);
    }

    private void enableButtons() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setClickable(true);

        confirmButton.setBackgroundResource(R.drawable.selector_comdialog_next_btnbg);
        confirmButton.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById there looks inside
        // this content view.
        setContentView(R.layout.dialog_task_after);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initViews();
        bindListeners();
    }


    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before either follow-up path runs, so the store page or reward
                // ad appears without this dialog on top.
                dismiss();
                boolean showStoreAd = EggPromoManager.getInstance().tryOpenStore(activity);
                if (!showStoreAd) {
                    showRewardAd();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // After the dialog closes, pending ticks are cleared so updateStep no longer touches these
        // views, and the banner ad for this position is released.
        super.dismiss();

        tickHandler.removeMessages(1);
        TtAdManager.destroyExpressAd(StringConstants.BANNER_TASK_AFTER);
    }

    private void initViews() {
        closeButton = findViewById(R.id.id_iv_close);

        allGet = findViewById(R.id.id_tv_all_get);

        task1Title = findViewById(R.id.id_tv_task1_title);
        task1Reward = findViewById(R.id.id_tv_task1_reward);
        task1State = findViewById(R.id.id_iv_task1_state);

        task2Title = findViewById(R.id.id_tv_task2_title);
        task2Reward = findViewById(R.id.id_tv_task2_reward);
        task2State = findViewById(R.id.id_iv_task2_state);

        confirmButton = findViewById(R.id.id_ct_confirm);
        bannerContainer = findViewById(R.id.banner_container_task_after);

        closeDown3 = findViewById(R.id.id_iv_close_down3);
        closeDown2 = findViewById(R.id.id_iv_close_down2);
        closeDown1 = findViewById(R.id.id_iv_close_down1);

        // The banner is loaded before reset so the ad space is filled while the buttons are still
        // locked.
        loadBanner(StringConstants.BANNER_TASK_AFTER, bannerContainer);

        reset();
    }

    /**
     * Both the first task's reward and the total show the same string. The views exist only after
     * onCreate, so calling this before the dialog is shown would hit null fields.
     */
    public void setRewardText(String points) {
        task1Reward.setText(points);
        allGet.setText(points);
    }

    private void showRewardAd() {
        completeReady = false;
        EggPromoManager.lastCheckResult = true;
        // Reads a persisted counter, adds one and stores it back; newCount is later passed to
        // maybeShowLoading so that call knows how many reward ads have been requested.
        int count = PrefsHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        final int newCount = count + 1;
        PrefsHelper.getInstance().putInt(StringDecoder.decode(""), newCount);
        // Preloads a fresh banner for this position, since dismiss destroyed the previous one.
        TtAdManager.loadBannerAdWithSize(StringConstants.BANNER_TASK_AFTER, 350, 0);
        EggPromoManager.getInstance().handleRewardAction(activity, new EggPromoManager.PacketSprite() {
            @Override
            public void onFinish() {
                completeReady = true;
            }

            @Override
            public void onProgress(float userMoney) {
                NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                showCompletion(userMoney);
            }

            // If onFinish came first, a completion dialog is built and shown; otherwise progress
            // is shown through EggPromoManager with the current amount.
            private void showCompletion(float userMoney) {
                if (completeReady) {
                    if (completeDialog == null) {
                        completeDialog = new CompleteDialog(activity, StringDecoder.decode(""), activity, false);
                    }
                    String testTitle = StringDecoder.decode("");
                    String title = StringDecoder.decode("");
                    // A zero amount switches to the alternative title and hint pair; any other
                    // amount keeps the defaults.
                    if (userMoney == 0.0f) {
                        title = StringDecoder.decode("");
                        testTitle = StringDecoder.decode("");
                    }
                    NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The dialog is shown before its fields are set, and it is made non-cancelable
                    // so the back key cannot dismiss it.
                    completeDialog.show();
                    completeDialog.onAdFinished(true);
                    completeDialog.setTitleText(title);
                    completeDialog.setHint(testTitle);
                    completeDialog.setMoney(userMoney);
                    completeDialog.setCancelable(false);

                    // The reference is dropped after showing, so each completion gets a fresh
                    // CompleteDialog rather than reusing one.
                    completeDialog = null;
                    // The loading step is skipped when nothing was earned.
                    if (userMoney != 0) {
                        EggPromoManager.getInstance().maybeShowLoading((Context) activity, newCount);
                    }
                } else {
                    EggPromoManager.getInstance().showProgressDialog(activity, userMoney);
                }
            }
        });
    }


    /**
     * Queues only the first tick; the handler keeps the chain going. The flag is stored in
     * taskDone.
     */
    public void startCountdown(boolean success) {
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + success);
        taskDone=success;
        tickHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void reset() {
        // Putting the step back to 4 and greying the buttons first means the first tick starts
        // again from the 3 image.
        countdownStep = 4;
        disableButtons();
        startCountdown(true);
    }

    /**
     * Attaches a cached banner view when it is free, otherwise loads a new banner into the container.
     */
    private void loadBanner(String posId, FrameLayout container) {
        LogWriter.writeLog(LogWriter.logSeparator, StringDecoder.decode(""), StringDecoder.decode("") + posId);
        try {
            View c = TtAdManager.getAdView(posId);
            // A View can belong to only one parent, so a cached view still attached elsewhere
            // cannot be added here and a new banner is loaded instead.
            if (c == null || c.getParent() != null) {
                LogWriter.writeLog(LogWriter.logSeparator, StringDecoder.decode(""), StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroupWithSize(activity, posId, container, 350, 0);
            } else {
                LogWriter.writeLog(LogWriter.logSeparator, StringDecoder.decode(""), StringDecoder.decode(""));
                // The container is cleared first so the cached banner is its only child.
                container.removeAllViews();
                container.addView(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
