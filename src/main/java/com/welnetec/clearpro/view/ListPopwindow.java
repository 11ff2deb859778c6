/*
 * Builds a dropdown popup that lists strings, with one entry marked as selected. It is sized to
 * show at most five 48dp rows and is 135dp wide. An item tap, any key on the list or a touch
 * reaching the content view closes it. The optional onPopListener receives the tapped position and
 * a notice on every dismissal. changeSeleteItem moves the mark and refreshes the list.
 */
package com.welnetec.clearpro.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.adapter.ListPopupWindowAdapter;

import java.util.List;

public class ListPopwindow extends PopupWindow {
    private ListPopupWindowAdapter mListPopupWindowAdapter;
    private onPopListener mListener;

    public ListPopwindow(final Activity context, Fragment fragment, List<String> data, String selectName, View parent) {
        super(context);
        // 初始化View和Data
        initViewAndData(context, data, selectName);
        // Calls dismiss only when a fragment is given and currently added.
        if (fragment != null && fragment.isAdded()) {
            this.dismiss();
        }
    }

    public ListPopwindow(final Activity context, List<String> data, String selectName, View parent) {
        super(context);
        // 初始化View和Data
        initViewAndData(context, data, selectName);
    }

    private void initViewAndData(final Activity context, List<String> data, String selectName) {
        // 获取自定义布局文件popup_window_ranking_classify的视图
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_ranking_classify, null);
        // 获取listView的视图
        ListView lv_ranking_classify = (ListView) popupView.findViewById(R.id.lv_ranking_classify);

        // Any key event on the list closes the popup and is consumed.
        lv_ranking_classify.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                ListPopwindow.this.dismiss();
                return true;
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // density_padding is the 48dp row height in pixels, and pop_height (135dp) is used as the
        // list width below.
        final float density_padding = density * 48;
        final float pop_height = density * 135;
        float screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        // 所有item的高的总和，即为ListView的总高
        int lv_height = 0;
        // 超过5个展示5个，不超过5个展示全部个数，item高48dp
        if (data.size() > 5) {
            // The float is cast before multiplying, so at density 2.75 a row is 132 px. Eight
            // items then give 660 px, and three give 396 px.
            lv_height = (int) density_padding * 5;
        } else {
            lv_height = (int) density_padding * data.size();
        }
        // popWindow宽高
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置下拉框视图
        setContentView(popupView);
        // 为popWindow内listView设置背景色
        lv_ranking_classify.setBackgroundColor(Color.WHITE);
        // listView的宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv_ranking_classify.getLayoutParams();
        // The cast above relies on the list's parent in the layout being a LinearLayout.
        layoutParams.height = lv_height;
        layoutParams.width = (int) pop_height;
        lv_ranking_classify.setLayoutParams(layoutParams);
        mListPopupWindowAdapter = new ListPopupWindowAdapter(context, data, selectName, density_padding);

        lv_ranking_classify.setAdapter(mListPopupWindowAdapter);
        lv_ranking_classify.setPressed(true);
        // 设置下拉框可获得焦点
        setFocusable(true);
        // 设置下拉框可触边外收起
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background is set alongside outside touchability so that taps outside close
        // the popup.
        setBackgroundDrawable(new BitmapDrawable());

        lv_ranking_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // 点击选项后下拉框自动收起
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 收起popuwindow
                ListPopwindow.this.dismiss();
                // The position is delivered after the popup has been told to close.
                if (mListener != null) {
                    mListener.onItemClickListener(position);
                }
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onPopupWindowDismissListener();
                }
            }
        });

        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is dropped before closing, and the touch is consumed.
                ListPopwindow.this.setFocusable(false);
                ListPopwindow.this.dismiss();
                return true;
            }
        });
    }

    /**
     * This also relies on the adapter, which the constructors always build.
     */
    public void changeSeleteItem(String title) {
        if (mListPopupWindowAdapter != null) {
            mListPopupWindowAdapter.changeSeleteName(title);
            mListPopupWindowAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPopupWindowClickListener(onPopListener listener) {
        this.mListener = listener;
    }

    public interface onPopListener {
        public void onItemClickListener(int position);

        public void onPopupWindowDismissListener();
    }

}
