/*
 * Reuses one paint and oval for both arcs; every setter invalidates so the ring redraws with the
 * new value.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Storage ring of the storage tab: a full circle in the background colour and, over it, an arc of
 * progress percent (0-100) in the progress colour, starting at the top.
 */
public class RoundProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int bgColor = 0xFFE0E0E0;
    private int perColor = 0xFF33CC99;
    private int progress;

    public RoundProgress(Context context) {
        super(context);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setPerColor(int perColor) {
        this.perColor = perColor;
        invalidate();
    }

    public void setProgerss(int progress) {
        // Clamps to 0..100, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and insetting the oval by half of it keeps
        // the stroke inside the view: a 200 by 200 view gets a 20 wide ring on an oval from 10 to
        // 190.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(perColor);
        // -90 degrees is the top; progress 25 sweeps 90 degrees clockwise to the right side.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, paint);
    }
}
