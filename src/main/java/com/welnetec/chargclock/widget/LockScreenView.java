/*
 * Draws a slider with an optional icon and label at each end and a circle in the middle that
 * follows a horizontal drag. A drag must start in the middle third of the width. If it is released
 * at least a third of the width to the left or right, the listener's left or right method is
 * called, but only if that side has an icon. The circle then snaps back to the centre.
 */
package com.welnetec.chargclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 锁屏滑块：从中间按下后向左或向右拖过三分之一宽度即触发对应一侧
 */
public class LockScreenView extends View {

    public interface OnTriggerListener {
        void onTriggerLeft();

        void onTriggerRight();
    }

    private OnTriggerListener triggerListener;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private String leftText;
    private String rightText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float offsetX;
    private boolean dragging = false;

    public LockScreenView(Context context) {
        this(context, null);
    }

    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        triggerListener = listener;
    }

    public void setTargetDrawablesAndTexts(int leftRes, int rightRes, String leftText, String rightText) {
        // A resource id of 0 leaves that side empty, which also disables triggering toward that
        // side.
        leftDrawable = leftRes == 0 ? null : ContextCompat.getDrawable(getContext(), leftRes);
        rightDrawable = rightRes == 0 ? null : ContextCompat.getDrawable(getContext(), rightRes);
        this.leftText = leftText;
        this.rightText = rightText;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float third = getWidth() / 3f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a touch outside the middle third declines the gesture, so no
                // MOVE or UP events arrive for it.
                dragging = event.getX() >= third && event.getX() <= 2 * third;
                downX = event.getX();
                offsetX = 0;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    offsetX = event.getX() - downX;
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL only resets; the trigger is checked on UP alone. With a width of 300 the
                // threshold is 100: a drag from 150 to 40 moves -110 and triggers left, while a
                // drag from 150 to 60 moves -90 and triggers nothing.
                if (dragging && triggerListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    float moved = event.getX() - downX;
                    if (moved <= -third && leftDrawable != null) {
                        triggerListener.onTriggerLeft();
                    } else if (moved >= third && rightDrawable != null) {
                        triggerListener.onTriggerRight();
                    }
                }
                dragging = false;
                offsetX = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Icons are squares sized to the height or a quarter of the width, whichever is smaller,
        // and centred vertically. For a 400 by 200 view, size is 100 and top is 50.
        int size = Math.min(h, w / 4);
        int top = (h - size) / 2;
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, top, size, top + size);
            leftDrawable.draw(canvas);
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(w - size, top, w, top + size);
            rightDrawable.draw(canvas);
        }
        if (leftText != null) {
            // Labels sit one text size below the icons; the right label is measured so that it
            // ends at the right edge.
            canvas.drawText(leftText, 0, top + size + paint.getTextSize(), paint);
        }
        if (rightText != null) {
            canvas.drawText(rightText, w - paint.measureText(rightText), top + size + paint.getTextSize(), paint);
        }
        // The knob is drawn with the same white paint, shifted by the current drag offset.
        canvas.drawCircle(w / 2f + offsetX, h / 2f, size / 2f, paint);
    }
}
