/*
 * Plain TextView subclass whose constructors pass their arguments straight to TextView, so it
 * behaves exactly like one and can be named in layouts.
 */
package com.welnetec.clearpro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text button of the app's reward dialogs.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
