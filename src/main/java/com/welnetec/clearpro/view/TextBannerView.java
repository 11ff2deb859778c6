/*
 * Keeps its own copy of the items and one self-reposting runnable that advances index on each
 * tick; setDatas restarts the cycle and detaching stops it.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动公告条：依次显示给定的各条文字，每条停留几秒
 */
public class TextBannerView extends TextView {

    private static final long INTERVAL_MS = 3000;
    private final List<CharSequence> items = new ArrayList<CharSequence>();
    private int index = 0;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) {
                // Wraps around: with three items the index runs 0, 1, 2, 0.
                index = (index + 1) % items.size();
                setText(items.get(index));
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TextBannerView(Context context) {
        super(context);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<? extends CharSequence> datas) {
        // Removing the pending tick first keeps two cycles from running at once.
        removeCallbacks(next);
        items.clear();
        items.addAll(datas);
        index = 0;
        if (!items.isEmpty()) {
            setText(items.get(0));
            // A single item is shown without scheduling any change.
            if (items.size() > 1) {
                postDelayed(next, INTERVAL_MS);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detaching, rotation stays stopped until setDatas is called again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
