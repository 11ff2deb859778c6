/*
 * Shows a completion dialog with a title, a hint, a formatted money amount and a banner ad, and
 * keeps its close and go controls locked until a countdown ends. onCreate wires the views, unlocks
 * the controls at once only for a new user, fills the banner, and then either loads an interaction
 * ad or advances the static currentIndex, depending on comeFrom. Tapping go dismisses the dialog
 * and, unless the store opens, starts a reward flow whose progress callbacks re-show this same
 * dialog with the amount and restart the countdown through timerHandler. dismiss stops the
 * countdown and destroys both ad slots.
 */
package com.welnetec.clearpro.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.weight.RewardProgressDialog;

import java.text.DecimalFormat;

public class CompleteDialog extends Dialog implements View.OnClickListener {
    private static final String placeholder;

    /**
     * Static, so the position is shared by every instance in the process rather than reset per
     * dialog.
     */
    private static int currentIndex;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvMoney;
    private ImageView imgClose;
    private ImageView imgClose2;
    private LinearLayout linearGo;
    private FrameLayout bannerContainer;
    private String comeFrom;
    private Activity hostActivity;
    private boolean newUser;
    private boolean adFinished;
    /**
     * Reset to false at the start of each reward flow and set to true by onFinish; while false,
     * progress updates go to a progress dialog instead of this one.
     */
    private boolean adReady;
    /**
     * Countdown state: 4 to 7 drive advanceStep, and 8 or more means the controls are already
     * unlocked.
     */
    private int stepIndex = 4;

    private ImageView imgCloseDown1;
    private ImageView imgCloseDown2;
    private ImageView imgCloseDown3;

    private Context appContext;


    // Advances the shared position; once it passes the configured count it wraps to 1 and loads an interaction ad
    private void cycleIndex() {
        switch (StringConstants.mode) {
            case 1: {
                int loc_itemCount = StringConstants.itemCount;
                NoOpLog.logDebugFormat(StringDecoder.decode(""),
                        StringDecoder.decode("") + currentIndex + StringDecoder.decode("") + loc_itemCount, new Object[0]);
                // Starting from 1 with itemCount 3, the calls give 2, then 3, then 4, which wraps
                // to 1 and loads an ad, so an ad loads on every third call. With itemCount 0 or
                // below, every call wraps and loads one.
                ++currentIndex;
                if (currentIndex > loc_itemCount) {
                    currentIndex = 1;
                    NoOpLog.logDebugFormat(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            new Object[0]);

                    TtAdManager.loadInteractionAd(hostActivity, StringConstants.interactionSlot);
                }
                break;
            }
            default: {
                NoOpLog.logDebugFormat(StringDecoder.decode(""),
                        StringDecoder.decode(""), new Object[0]);
                break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    advanceStep();
                    // The tick re-posts itself every second with no stop condition of its own;
                    // only dismiss removing message 1 ends the chain.
                    sendEmptyMessageDelayed(1, 1000L);
                    break;
                }
            }
        }
    };


    // Countdown: shows one countdown image per tick, then enables the close and go buttons
    private void advanceStep() {

        // With the first tick 1500 ms after onAdFinished, steps 4, 5 and 6 show one countdown
        // image each at 1.5 s, 2.5 s and 3.5 s, and step 7 unlocks the controls at 4.5 s.
        switch (this.stepIndex) {
            case 4: {
                imgCloseDown3.setVisibility(View.VISIBLE);
                imgCloseDown2.setVisibility(View.GONE);
                imgCloseDown1.setVisibility(View.GONE);
                this.imgClose.setVisibility(View.GONE);
                disableButtons();
                break;
            }
            case 5: {
                imgCloseDown3.setVisibility(View.GONE);
                imgCloseDown2.setVisibility(View.VISIBLE);
                imgCloseDown1.setVisibility(View.GONE);
                this.imgClose.setVisibility(View.GONE);
                break;
            }
            case 6: {
                imgCloseDown3.setVisibility(View.GONE);
                imgCloseDown2.setVisibility(View.GONE);
                imgCloseDown1.setVisibility(View.VISIBLE);
                this.imgClose.setVisibility(View.GONE);
                break;
            }
            case 7: {
                imgCloseDown3.setVisibility(View.GONE);
                imgCloseDown2.setVisibility(View.GONE);
                imgCloseDown1.setVisibility(View.GONE);
                enableButtons();
                // Jumping to 8 and returning skips the increment. Later ticks match no case and
                // only increment stepIndex, so the views no longer change.
                this.stepIndex = 8;
                return;
            }
        }
        ++this.stepIndex;
    }

    public CompleteDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Keeps the context exactly as passed; the store check and egg calls use it, while ad
        // loading uses hostActivity.
        this.appContext = context;
        this.adFinished = false;
        this.adReady = false;
    }

    public CompleteDialog(Context context, String comeFrom, Activity activity, boolean isNewUser) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
        this.comeFrom = comeFrom;
        this.hostActivity = activity;
        this.newUser = isNewUser;
    }

    private void disableButtons() {
        imgClose.setClickable(false);
        imgClose.setVisibility(View.GONE);
        imgClose2.setClickable(false);
        // imgClose2 stays INVISIBLE so it keeps its layout space, while imgClose is removed from
        // the layout with GONE.
        imgClose2.setVisibility(View.INVISIBLE);
        linearGo.setBackgroundResource(R.drawable.selector_comdialog_btnbg_disable);
        linearGo.setClickable(false);
    }

    private void enableButtons() {
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setClickable(true);
        imgClose2.setVisibility(View.VISIBLE);
        imgClose2.setClickable(true);
        linearGo.setBackgroundResource(R.drawable.selector_comdialog_btnbg);
        linearGo.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comlete);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        tvMoney = findViewById(R.id.tv_money);
        imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        imgClose2 = findViewById(R.id.img_close2);
        imgClose2.setOnClickListener(this);

        linearGo = findViewById(R.id.linear_go);
        linearGo.setOnClickListener(this);
        bannerContainer = findViewById(R.id.banner_container);

        imgCloseDown3 = findViewById(R.id.img_close_down3);
        imgCloseDown2 = findViewById(R.id.img_close_down2);
        imgCloseDown1 = findViewById(R.id.img_close_down1);

        // Only the new-user path starts unlocked. Otherwise the controls stay locked until a
        // countdown started by onAdFinished reaches step 7.
        if (newUser) {
            enableButtons();
        } else {
            disableButtons();
        }

        // The banner is filled before the comeFrom branches, so it appears whichever path follows.
        fillBannerAd(StringConstants.bannerSlot, bannerContainer);

        if (TextUtils.equals(comeFrom, StringDecoder.decode(""))) {
            NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
            if (StringConstants.mode == 1) {
                TtAdManager.loadInteractionAd(hostActivity, StringConstants.interactionSlot);
            }
        } else if (TextUtils.equals(comeFrom, StringDecoder.decode("")) || TextUtils.equals(comeFrom, StringDecoder.decode(""))) {
            cycleIndex();
        }

    }

    /**
     * The text setters check for null because the views exist only after onCreate; text set before
     * the first show is dropped.
     */
    public void setHint(CharSequence text) {
        if (tvHint != null) {
            tvHint.setText(text);
        }
    }

    public void setTitleText(CharSequence text) {
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }


    @SuppressLint("")
    public void setMoney(float money) {
        if (tvMoney != null) {
            // The amount is formatted with a DecimalFormat pattern and wrapped in a prefix and a
            // suffix.
            tvMoney.setText(StringDecoder.decode("") + new DecimalFormat(StringDecoder.decode("")).format(money) + StringDecoder.decode(""));
        }
    }

    //点击
    @Override
    public void onClick(View v) {
        // Any tap dismisses first, so the close buttons need no branch of their own and the go
        // path starts from a hidden dialog.
        dismiss();

        if (v == linearGo) {
            // If the store opens, nothing else happens: no banner preload and no reward flow.
            boolean isOk = EggPromoManager.getInstance().tryOpenStore(appContext);
            if (isOk) {
                return;
            } else {
                // Preloads a banner at a width of 350 and a height of 0 before the reward flow can
                // re-show this dialog.
                TtAdManager.loadBannerAdWithSize(StringConstants.bannerSlot, 350.0F, 0.0F);
            }

            // A user who is not eligible today goes straight into the non-loading flow. An
            // eligible user first sees a progress dialog set to 1.0, and the loading flow starts
            // only when it reports done.
            if (!EggPromoManager.getInstance().isEligibleToday()) {
                startRewardFlow(false);
            } else {
                RewardProgressDialog progressDialog = new RewardProgressDialog(hostActivity);
                progressDialog.show();
                progressDialog.setProgress(1.0F);
                progressDialog.setOnDoneListener(new RewardProgressDialog.OnDoneListener() {
                    @Override
                    public void onDone() {
                        startRewardFlow(true);
                    }
                });
            }
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Removing pending ticks stops a countdown started earlier from changing the views of a
        // hidden dialog; restart starts a new one.
        timerHandler.removeMessages(1);
        AdLogUtil.report(placeholder, StringDecoder.decode(""));
        TtAdManager.destroyInteractionAd(StringConstants.interactionSlot);
        TtAdManager.destroyExpressAd(StringConstants.bannerSlot);
    }

    public void onAdFinished(boolean i) {
        NoOpLog.logDebugFormat(StringDecoder.decode(""),
                StringDecoder.decode("") + i, new Object[0]);
        this.adFinished = i;
        // Stores the flag and schedules the first countdown tick 1500 ms later. It does not remove
        // ticks that are already queued.
        timerHandler.sendEmptyMessageDelayed(1, 1500L);

    }


    private void restart() {
        // Puts the countdown back to step 4 and relocks the controls before the new tick chain
        // begins.
        this.stepIndex = 4;
        disableButtons();
        onAdFinished(true);
    }


    public void startRewardFlow(final boolean loading) {
        adReady = false;
        // Adds one to a persisted counter and saves it; the new value is passed to
        // maybeShowLoading when no egg is acquired.
        int counter = PrefsHelper.getInstance().getInt(StringDecoder.decode(""), 0) + 1;
        PrefsHelper.getInstance().putInt(StringDecoder.decode(""), counter);
        EggPromoManager.getInstance().handleRewardAction(hostActivity, new EggPromoManager.PacketSprite() {
            @Override
            public void onFinish() {
                adReady = true;

            }

            @Override
            public void onProgress(float amount) {
                // In loading mode, progress arriving before onFinish updates a progress dialog.
                // After onFinish, it shows the result here, and a non-zero amount without an
                // acquired egg triggers maybeShowLoading. Every progress update also advances
                // currentIndex.
                if (loading) {
                    if (adReady) {
                        if (!showCompleteAndCheck(amount) && amount != 0) {
                            EggPromoManager.getInstance().maybeShowLoading(appContext, counter);
                        }
                    } else {
                        EggPromoManager.getInstance().showProgressDialog(hostActivity, amount);
                    }
                } else {
                    showCompleteAndCheck(amount);
                }
                //循环
                cycleIndex();
            }

            private boolean showCompleteAndCheck(float amount) {

                boolean result = false;

                boolean noMoney = false;
                String title = StringDecoder.decode("");
                String hint = StringDecoder.decode("");
                // A zero amount switches the title and hint and skips tryAcquireEgg, so the result
                // stays false. In loading mode it also skips maybeShowLoading, because the amount
                // is 0.
                if (amount == 0) {
                    noMoney = true;
                    hint = StringDecoder.decode("");
                    title = StringDecoder.decode("");
                }
                CompleteDialog.this.setTitleText(title);
                CompleteDialog.this.setHint(hint);
                CompleteDialog.this.setMoney(amount);
                // Showing the dialog again reuses the views from the first onCreate, since dismiss
                // does not destroy them; restart then locks the controls for a new countdown.
                CompleteDialog.this.show();
                CompleteDialog.this.restart();
                if (!noMoney) {
                    result = EggPromoManager.getInstance().tryAcquireEgg(appContext);
                }
                return result;
            }
        });
    }


    private void fillBannerAd(String slotId, FrameLayout container) {
        LogWriter.writeLog(
                LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("") + slotId);
        try {
            View view = TtAdManager.getAdView(slotId);
            // A cached ad view is reused only if it has no parent, because addView throws when a
            // view already belongs to another parent. Otherwise a new banner loads into the
            // container at a width of 350 and a height of 0.
            if (view != null && view.getParent() == null) {
                LogWriter.writeLog(
                        LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                container.removeAllViews();
                container.addView(view);
            } else {
                LogWriter.writeLog(
                        LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroupWithSize(hostActivity, slotId, container, 350.0F, 0.0F);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the dialog still shows, just without a
            // banner.
            e.printStackTrace();
        }
    }


    static {
        // Starting at 1 means the first wrap in cycleIndex comes after itemCount calls.
        currentIndex = 1;
        placeholder = StringDecoder.decode("");
    }
}
