/*
 * Dialog whose bar animates from 0 over one second; the update that reaches the end dismisses the
 * dialog and calls OnDoneListener. progressBar is looked up in onCreate, so setProgress and
 * setRewardNum must run after the dialog has been shown.
 */
package com.welnetec.clearpro.weight;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.longbo.wsclean.R;

/**
 * A short loading dialog: its bar runs up to the given share (0..1) in about a second, then the dialog
 * closes and tells its listener it is done.
 */
public class RewardProgressDialog extends Dialog {

    public interface OnDoneListener {
        void onDone();
    }

    private ProgressBar progressBar;
    private OnDoneListener onDoneListener;

    public RewardProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress2);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress2);
    }

    /** Shows the reward being collected and runs the bar to the end. */
    public void setRewardNum(float rewardNum) {
        ((TextView) findViewById(R.id.tv_reward_num)).setText(String.valueOf(rewardNum));
        setProgress(1f);
    }

    public void setOnDoneListener(OnDoneListener listener) {
        onDoneListener = listener;
    }

    public void setProgress(float share) {
        // The target is share times the bar's max, rounded, e.g. share 0.37 with max 100 ends at
        // 37; the bar always restarts from 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, Math.round(share * progressBar.getMax()));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
                // isShowing keeps the end from being handled twice, because dismiss makes it
                // false; if the dialog was already closed, the listener is not called.
                if (animation.getAnimatedFraction() >= 1f && isShowing()) {
                    dismiss();
                    if (onDoneListener != null) {
                        onDoneListener.onDone();
                    }
                }
            }
        });
        animator.start();
    }
}
