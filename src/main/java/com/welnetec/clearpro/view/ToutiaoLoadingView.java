/*
 * The running flag and one self-reposting tick drive the animation: each tick advances frame and
 * redraws, and onDraw enlarges the dot whose index equals frame.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中动画：三个圆点依次放大，start() 开始，stop() 停止
 */
public class ToutiaoLoadingView extends View {

    private static final long FRAME_MS = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running = false;
    private int frame = 0;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                frame = (frame + 1) % 3;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public ToutiaoLoadingView(Context context) {
        this(context, null);
    }

    public ToutiaoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void start() {
        // The guard keeps repeated start calls from posting a second tick chain.
        if (!running) {
            running = true;
            postDelayed(tick, FRAME_MS);
        }
    }

    public void stop() {
        // Clearing the flag and removing the callback together end the chain whether or not a tick
        // is pending.
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / 4f;
        // Dots sit at quarters of the width: at 120 by 40, step is 30, dots centre at 30, 60 and
        // 90, the radius is 7.5 and the current dot's 11.25.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, i == frame ? radius * 1.5f : radius, paint);
        }
    }
}
