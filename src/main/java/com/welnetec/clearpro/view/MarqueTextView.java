/*
 * A text view that always reports itself as focused, so marquee scrolling, which a TextView set up
 * for it runs only while focused, starts without the view having real focus.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @Description 自动启动跑马灯效果的TextView
 */

public class MarqueTextView extends AppCompatTextView{
    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
