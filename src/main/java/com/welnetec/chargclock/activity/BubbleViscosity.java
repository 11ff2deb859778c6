/*
 * Animates eight translucent green circles that rise at their own speeds. Each redraw moves them
 * up and schedules the next frame, so the animation keeps running while the view is drawn.
 * Starting positions are set only once the view has a non-zero size.
 */
package com.welnetec.chargclock.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 充电页的气泡动画：若干气泡从底部升起，到顶后从底部重新出现
 */
public class BubbleViscosity extends View {

    private static final int BUBBLE_COUNT = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[BUBBLE_COUNT];
    private final float[] y = new float[BUBBLE_COUNT];
    private final float[] radius = new float[BUBBLE_COUNT];
    private final float[] speed = new float[BUBBLE_COUNT];
    private boolean started = false;

    public BubbleViscosity(Context context) {
        this(context, null);
    }

    public BubbleViscosity(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(120, 105, 197, 93));
    }

    private void resetBubble(int i, int width, int height) {
        // The radius ranges from 4 to 4 + width/20: at width 400, nextInt(21) gives 0 to 20, so
        // the radius is 4 to 24. The Math.max(1, ...) guards keep nextInt's bound positive.
        radius[i] = 4 + random.nextInt(Math.max(1, width / 20 + 1));
        x[i] = random.nextInt(Math.max(1, width));
        // A reset bubble starts just below the bottom edge, and its speed is 1 to 4 pixels per
        // frame.
        y[i] = height + radius[i];
        speed[i] = 1 + random.nextInt(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (!started) {
            for (int i = 0; i < BUBBLE_COUNT; i++) {
                resetBubble(i, width, height);
                // Initial heights are scattered across the view so that the bubbles do not all
                // rise in from the bottom together at the start.
                y[i] = random.nextInt(height);
            }
            started = true;
        }
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
            y[i] -= speed[i];
            if (y[i] < -radius[i]) {
                resetBubble(i, width, height);
            }
        }
        postInvalidateOnAnimation();
    }
}
