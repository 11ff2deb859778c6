/*
 * Draws one stroked ring in the theme color that grows from smallR toward half the view width
 * while fading out, then snaps back and repeats. run is a blocking loop meant to run on its own
 * thread; it changes the radius and fade every 25 ms and asks for redraws through postInvalidate.
 * onSizeChanged supplies the center and the largest radius, and init sets the paint and the growth
 * step. The loop ends only when justStopAnim(true) is called. The paint is created in init, which
 * only the attribute-set constructor calls.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.DisplayUtil;

public class CleanNoGarbageBgCircle extends View implements Runnable {

    private int circleColor;
    private Paint mPaint;

    private boolean stopAnim = false;

    /**
     * Current ring radius, which run changes and onDraw reads.
     */
    private int radial = 50;

    private int mCenterX , mCenterY;

    private int radial2 = 50;

    private int largeR = 0;
    private int smallR = 0;
    private int smallR2 = 0;

    /**
     * Amount subtracted from full opacity in onDraw; it grows by 6 per step.
     */
    private int reduceTrasmit = 0;

    private float lineWidth = 5;

    /**
     * Pixels added to the radius per step, set once in init from screen density.
     */
    private int oneReduceTep = 0;

    public CleanNoGarbageBgCircle(Context context) {
        super(context, null);
    }

    public CleanNoGarbageBgCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Passing true makes the run loop exit at its next check, within about 25 ms.
     */
    public void justStopAnim(boolean justStopAnim) {
        this.stopAnim = justStopAnim;
    }

    @Override
    public void run() {
        while (!stopAnim) {
            // While the ring fits, it grows and fades, and a redraw is posted. Once it passes
            // largeR, it resets to smallR with full opacity, and no redraw is posted in that step.
            if (radial <= largeR) {
                radial = radial + oneReduceTep;

                reduceTrasmit+=6;

                postInvalidate();
            } else {
                radial = smallR;
                reduceTrasmit = 0;
            }
           // After 41 steps the fade reaches 246; clamping it to 255 makes the alpha 0, fully
           // transparent, rather than letting the alpha go negative.
           if(reduceTrasmit > 245){
               reduceTrasmit = 255;
           }

            try {
                // An interrupt is only printed and the loop continues, so stopAnim is the only way
                // out.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSmallR(int smallR) {
        // Also resets the current radius so the next ring starts from the new size.
        this.smallR = smallR;
        radial = smallR;
    }
    public void setSmallR2(int smallR2) {
        this.smallR2 = smallR;
        radial2 = smallR2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // largeR stays 0 until onSizeChanged runs, so nothing is drawn before the first layout.
        if(largeR>0){
            mPaint.setAlpha(255 - reduceTrasmit);
            canvas.drawCircle(mCenterX, mCenterY, radial, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2;
        mCenterY = h / 2;
        // Example: w = 300 gives center x 150, largeR 145 and a stroke of 3 px; widths under 100
        // px fall back to a 2 px stroke.
        largeR = w / 2 - (int)(lineWidth);
        if(w/100>0){
            mPaint.setStrokeWidth(w/100);
        }else{
            mPaint.setStrokeWidth(2);
        }
    }

    private void init() {
        stopAnim = false;
        circleColor = getContext().getResources().getColor(R.color.clean_theme_color);

        mPaint = new Paint();
        mPaint.setColor(circleColor); //设置圆的颜色

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE); //设置为空心模式

        // 按屏幕密度计算每次扩散的步长，最小为 2
        int density = DisplayUtil.dip2px(CleanAppApplication.getAppInstance(),1);

        int tempResult = density>=3?density/2:  density==2?density-1:density;

        double temp = tempResult*0.80;
        // Traces: 1, 2 or 3 px per dp give 1 × 0.8 → 0; 4 gives 4; 6 gives 3 × 0.8 → 2; 8 gives 4
        // × 0.8 → 3. Results of 2 or less then become 2.
        tempResult = density == 4 ? 4 : (int)(temp);

        if(tempResult>2){

        }else{
            tempResult = 2;
        }

        oneReduceTep = tempResult;
    }
}
