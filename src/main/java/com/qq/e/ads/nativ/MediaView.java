/*
 * A FrameLayout for video ads that, once a positive width:height ratio is set, forces its measured
 * size to that ratio. setRatio only stores the two fields that onMeasure reads and does not
 * request layout, so the ratio takes effect on a later measure pass. The ratio is applied only
 * when SDKStatus reports version code 11 or 12; otherwise measuring is left to FrameLayout
 * unchanged. Attaching to a window logs a debug line, plus an error when hardware acceleration is
 * off on API 11 and up.
 */
package com.qq.e.ads.nativ;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

/**
 * 用于展示视频广告的View。<br>
 * <br>
 * {@link #MediaView(Context)}创建一个MediaView 的实例<br>
 * {@link #setRatio(int, int)} 设置宽高比，MediaView
 * 会按照设置的宽高比等比缩放；<br>
 */
public final class MediaView extends FrameLayout {

    /**
     * 创建一个MediaView 的实例
     * 
     * @param context Context对象
     */
    public MediaView(Context context) {
        super(context);
    }

    /**
     * 创建一个MediaView 的实例
     * 
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建一个MediaView 的实例
     * 
     * @param context Context对象
     * @param attrs AttributeSet对象
     * @param defStyle 定义风格
     */
    public MediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onAttachedToWindow() {
        GDTLogger.d(StringDecoder.decode(""));
        super.onAttachedToWindow();
        // isHardwareAccelerated exists only from API 11, so the SDK_INT check guards the call and
        // the lint annotation silences the warning.
        if (Build.VERSION.SDK_INT >= 11 && !isHardwareAccelerated()) {
            GDTLogger.e(StringDecoder.decode(""));
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both ratio parts must be positive, so an unset ratio (fields still 0) skips scaling and
        // never divides by zero.
        if ((SDKStatus.getSDKVersionCode() == 11 || SDKStatus.getSDKVersionCode() == 12)
                && ratioWidth > 0 && ratioHeight > 0) {
            // 如果给定了宽高比，且sdk版本在11或12
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Cross products compare the ratios without integer division; for 16:9 in 1080x1000,
            // 9*1080=9720 < 16*1000=16000, so width 1080 is kept and height becomes 1080*9/16=607.
            // A zero height also lands here.
            if (ratioHeight * widthSize < ratioWidth * heightSize || heightSize == 0) {
                // 如果以heightSize为准，按比例计算出的 scaledWidthSize < widthSize
                // 或 heightSize == 0
                // 采用widthSize
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize * ratioHeight
                        / ratioWidth, MeasureSpec.EXACTLY);
            } else if (ratioHeight * widthSize > ratioWidth * heightSize || widthSize == 0) {
                // 如果以widthSize为准，按比例计算出的 scaledHeightSize < heightSize
                // 或  widthSize == 0
                // 采用heightSize
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize * ratioWidth
                        / ratioHeight, MeasureSpec.EXACTLY);
                // Height is kept and width derived from it; for 16:9 in 1080x400, 9720 > 6400, so
                // width becomes 400*16/9=711.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            } else {
                // 不必缩放
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                // Sizes already match the ratio exactly, but are still forced to EXACTLY so both
                // branches and this one report fixed sizes.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Both default to 0, which leaves onMeasure's ratio sizing off until setRatio stores positive
     * values.
     */
    private int ratioWidth;
    private int ratioHeight;

    /**
     * 设置宽高比
     *
     * @param width 宽度
     * @param height 高度
     */
    public final void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }
}
