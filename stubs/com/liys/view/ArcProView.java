// Stand-in for ArcProView (com.liys.view): a round progress view drawing a background ring, the progress arc and a centred text.
// Colours are given as colour resources, the text size in sp and the ring width in dp.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ArcProView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private double maxProgress = 100;
    private double progress;
    private String text = "";

    public ArcProView(Context context) {
        this(context, null);
    }

    public ArcProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setProgressSize(5);
        setTextSize(14);
    }

    public void setProgressColor(int colorRes) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgressColorBackground(int colorRes) {
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextColor(int colorRes) {
        textPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setProgressSize(int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        backgroundPaint.setStrokeWidth(px);
        progressPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        arcBounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        float sweep = maxProgress > 0 ? (float) (360 * Math.min(progress, maxProgress) / maxProgress) : 0;
        canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, arcBounds.centerX(), arcBounds.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
