/*
 * CountDownTimer subclass that drives one TextView. Every tick disables it and shows the whole
 * seconds left, and the finish callback re-enables it and restores the text it had when the timer
 * was built.
 */
package com.welnetec.clearpro.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: shows the seconds left and keeps it disabled until the time is up.
 */
public class CountDownTextTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public CountDownTextTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The text is captured only once, so any text set after construction is replaced on
        // finish.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division rounds down, so 2500 ms left shows "2s".
        textView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(originalText);
    }
}
