/*
 * Converts dp to whole pixels, rounding to the nearest: 12dp at density 1.3 is 15.6, which becomes
 * 16.
 */
package com.mivolin.next.common.commonwidget.util;

import android.content.Context;

public class DpConverter {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
