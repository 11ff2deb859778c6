/*
 * Draws a two-phase cleaning animation. startAnimation runs a ValueAnimator from 0 to 1, and each
 * update stores progress and redraws. While it runs, onDraw paints bubbles that rise with progress
 * over either junkContent or a junkSize figure counting down. When the animator ends without a
 * cancel, finished flips, onDraw switches to the trophy text and OnCleanAnimationListener is
 * called. The setters only store values that onDraw reads, so they take effect on the next frame.
 */
package com.welnetec.clearpro.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

// The cleaning animation: bubbles rise over the junk text while the animation runs; at its end the
// trophy text shows and the listener is told.
public class CleanView extends View {

    public interface OnCleanAnimationListener {
        void onCleanAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private OnCleanAnimationListener listener;
    private ValueAnimator animator;
    private float progress;
    private boolean finished;
    private int cleanType;
    private long junkSize;
    private String junkContent;
    private String trophyContent;
    /**
     * How many times each bubble crosses the view's height in one run; setRate keeps it at least
     * 1.
     */
    private int rate = 1;
    /**
     * Also seeds the bubble generator, so the same count always gives the same bubble layout.
     */
    private int bubbleNum;

    public CleanView(Context context) {
        super(context);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void setJunkContent(String junkContent) {
        this.junkContent = junkContent;
    }

    public void setTrophyContent(String trophyContent) {
        this.trophyContent = trophyContent;
    }

    public void setRate(int rate) {
        this.rate = Math.max(rate, 1);
    }

    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }

    public void setOnCleanAnimationListener(OnCleanAnimationListener listener) {
        this.listener = listener;
    }

    public void startAnimation(long duration, long startDelay) {
        // Cancelling the old animator first stops two runs from writing progress at once; the old
        // listener sees the cancel and skips its end callback.
        cancelAnimation();
        finished = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel, so this flag stops a
            // cancelled run from showing the trophy or notifying the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                finished = true;
                invalidate();
                if (listener != null) {
                    listener.onCleanAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Text height is a twentieth of the view, e.g. 40 px for an 800 px tall view.
        paint.setTextSize(height / 20f);
        if (finished) {
            paint.setColor(Color.rgb(46, 184, 114));
            canvas.drawText(trophyContent == null ? "" : trophyContent, width / 2f, height / 2f, paint);
            return;
        }
        paint.setColor(cleanType == 1 ? Color.rgb(59, 130, 246) : Color.rgb(255, 138, 43));
        // Reseeding every frame regenerates the same x, start offset and radius for bubble i, so
        // only progress moves it and bubbles don't jump between frames.
        random.setSeed(bubbleNum);
        for (int i = 0; i < bubbleNum; i++) {
            float x = random.nextFloat() * width;
            // Offset plus progress*rate wraps at 1 and is measured from the bottom: offset 0.25,
            // progress 0.5 and rate 1 give 0.75, so y is a quarter of the height from the top.
            float y = height - ((random.nextFloat() + progress * rate) % 1f) * height;
            canvas.drawCircle(x, y, 4f + random.nextInt(8), paint);
        }
        paint.setColor(Color.DKGRAY);
        // Without junkContent the number falls linearly and is truncated, e.g. junkSize 1000 at
        // progress 0.25 shows 750.
        String text = junkContent == null ? String.valueOf((long) (junkSize * (1 - progress))) : junkContent;
        canvas.drawText(text, width / 2f, height / 2f, paint);
    }
}
