/*
 * Turns the visible children into tabs: selection lives in each child's selected flag plus the
 * selected field, and clicks are routed through the listeners that setCallBack installs.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部导航栏：每个可见的子项是一个标签，点击时回调旧位置和新位置
 */
public class MainBottomBar extends LinearLayout {

    public interface CallBack {
        void call(int oldPosition, int position);
    }

    private CallBack callBack;
    private int selected = 0;

    public MainBottomBar(Context context) {
        super(context);
    }

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Listeners go on the children present now, so call this after the tabs are added; children
     * added later get no click listener.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions count visible children only: with children A, hidden B and C, a
                    // click on C yields 1; a child not found among them is ignored.
                    int position = visibleTabs().indexOf(v);
                    if (position < 0) {
                        return;
                    }
                    int oldPosition = selected;
                    setSelected(position);
                    if (MainBottomBar.this.callBack != null) {
                        // Fires even when the clicked tab is already selected, with equal old and
                        // new positions.
                        MainBottomBar.this.callBack.call(oldPosition, position);
                    }
                }
            });
        }
    }

    public void setSelected(int position) {
        List<View> tabs = visibleTabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        // An out-of-range position deselects every tab but is still stored.
        selected = position;
    }

    private List<View> visibleTabs() {
        List<View> tabs = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                tabs.add(getChildAt(i));
            }
        }
        return tabs;
    }
}
