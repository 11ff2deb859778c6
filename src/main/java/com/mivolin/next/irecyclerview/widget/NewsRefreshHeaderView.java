/*
 * Pull-to-refresh header that shows an LVNews indicator and a status label, updating both from the
 * refresh callbacks. onStart records the header height in mHeight, and onMove compares the current
 * pull distance with it to choose the label text. onRefresh sets a label and starts the indicator,
 * and onComplete sets a final label and stops it. onMove depends on onStart having run first,
 * because mHeight starts at zero.
 */
package com.mivolin.next.irecyclerview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolin.next.common.commonwidget.loadingview.LVNews;
import com.mivolin.next.irecyclerview.RefreshTrigger;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;

public class NewsRefreshHeaderView extends RelativeLayout implements RefreshTrigger {
    private LVNews mRefreshView;
    private int mHeight;
    private TextView tvRefresh;

    public NewsRefreshHeaderView(Context context) {
        this(context, null);
    }

    public NewsRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_news_refresh_header, this);
        mRefreshView = (LVNews) findViewById(R.id.lv_news);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        // The indicator colour is taken from a colour resource when the view is built.
        mRefreshView.setViewColor(getResources().getColor(R.color.item_news_source_color_for_common));
    }

    @Override
    public void onStart(boolean refreshing, int headerHeight, int height) {
        mHeight = headerHeight;
    }

    @Override
    public void onMove(boolean auto, boolean visible, int headerHeight) {
        // Automatic moves leave the label unchanged; only non-auto moves update it.
        if (auto) {
            return;
        }

        // With mHeight 200, a pull of 100 or less sets the first text, 101 to 199 keeps the
        // current text, and 200 or more sets the second text; integer halving turns an mHeight of
        // 201 into 100.
        if (headerHeight <= mHeight / 2) {
            tvRefresh.setText(StringDecoder.decode(""));
        } else if (headerHeight < mHeight) {

        } else {
            tvRefresh.setText(StringDecoder.decode(""));
        }
    }

    @Override
    public void onRefresh() {
        tvRefresh.setText(StringDecoder.decode(""));
        startLVNewsAnim();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        tvRefresh.setText(StringDecoder.decode(""));
        stopLVNewsAnim();
    }

    @Override
    public void onReset() {

    }

    public void onComplete(String text, Drawable drawable) {

    }

    private void startLVNewsAnim() {
        if (mRefreshView != null) {
            // setValue is posted, so it runs on the UI thread after the current onRefresh callback
            // returns instead of inside it.
            mRefreshView.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.setValue(100);
                }
            });
        }
    }

    private void stopLVNewsAnim() {
        if (mRefreshView != null) {
            mRefreshView.stopAnim();
        }
    }

}
