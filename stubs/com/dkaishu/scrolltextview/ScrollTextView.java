// Stand-in for ScrollTextView (com.dkaishu.scrolltextview): a text line that rolls through a list of texts, each with its own
// click listener.
package com.dkaishu.scrolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextView extends TextView {
    private static final long SCROLL_INTERVAL = 3000L;

    public interface OnScrollClickListener {
        void onClick();
    }

    private final List<String> texts = new ArrayList<>();
    private final List<OnScrollClickListener> listeners = new ArrayList<>();
    private int current;
    private boolean scrolling;

    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || texts.isEmpty()) {
                return;
            }
            current = (current + 1) % texts.size();
            setText(texts.get(current));
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current < listeners.size() && listeners.get(current) != null) {
                    listeners.get(current).onClick();
                }
            }
        });
    }

    public void setTextContent(List<String> textList, List<OnScrollClickListener> listenerList) {
        texts.clear();
        listeners.clear();
        if (textList != null) {
            texts.addAll(textList);
        }
        if (listenerList != null) {
            listeners.addAll(listenerList);
        }
        current = 0;
        setText(texts.isEmpty() ? "" : texts.get(0));
    }

    public void startTextScroll() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        postDelayed(nextText, SCROLL_INTERVAL);
    }

    public void stopTextScroll() {
        scrolling = false;
        removeCallbacks(nextText);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTextScroll();
        super.onDetachedFromWindow();
    }
}
