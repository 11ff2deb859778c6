/*
 * Draws a rectangle outline edge by edge in proportion to a value from 0 to 100, and redraws
 * whenever the value or colour changes. stopAnim simply resets the value to 0, which clears the
 * drawing.
 */
package com.mivolin.next.common.commonwidget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh mark: a news page outline drawn as far as the pull has gone (0 to 100).
 */
public class LVNews extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;

    public LVNews(Context context) {
        this(context, null);
    }

    public LVNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setValue(int value) {
        // Out-of-range input is clamped: 130 draws the full outline and -5 draws nothing.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void stopAnim() {
        setValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // w, h and the offset s keep the outline inset by half the stroke width, so no edge is
        // clipped at the view's border. Each quarter of the value draws one edge, going clockwise.
        // At value 40, p is 0.4: the top edge is full and the right edge covers (0.4 - 0.25) * 4 =
        // 0.6 of its length.
        float w = getWidth() - paint.getStrokeWidth();
        float h = getHeight() - paint.getStrokeWidth();
        float p = value / 100f;
        float s = paint.getStrokeWidth() / 2;
        canvas.drawLine(s, s, s + w * Math.min(1f, p * 4), s, paint);
        if (p > 0.25f) canvas.drawLine(s + w, s, s + w, s + h * Math.min(1f, (p - 0.25f) * 4), paint);
        if (p > 0.5f) canvas.drawLine(s + w, s + h, s + w - w * Math.min(1f, (p - 0.5f) * 4), s + h, paint);
        if (p > 0.75f) canvas.drawLine(s, s + h, s, s + h - h * Math.min(1f, (p - 0.75f) * 4), paint);
    }
}
