/*
 * A draggable floating badge inflated from clean_main_float_view, with a picture and a close icon.
 * onTouchEvent moves it with the finger while keeping it on screen, clear of a band of mMaxY at
 * the bottom. It writes each new position into its layout params so the parent keeps it there on
 * later layouts. A short, small touch counts as a tap and goes to OnclickIcomClickListenner. Touch
 * start and end go to FocusListenner, and the close icon forwards to XIconClickListenner.
 * mFocusListenner is called on every down and up without a null check, so it must be set before
 * the first touch.
 */
package com.welnetec.clearpro.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GlideImageLoader;

public class CleanFloatMoveView extends RelativeLayout {
    private Activity mContext;

    private long pressTime;
    /**
     * View-local finger coordinates at ACTION_DOWN. Moves compare the current local finger point
     * against them, which measures how far the finger has left its grab point as the view follows.
     */
    private int lastX;
    private int lastY;
    /**
     * Read once in init from the application's display metrics.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * mMaxY is 70dp reserved at the bottom; mMid is a 3dp band at the edges.
     */
    private int mMaxY;
    /**
     * Captured on the first touch, because measured sizes are still 0 while the constructor runs.
     */
    private int width;
    private int height;
    private int mMid;

    /**
     * Passed to the tap callback so it can tell whether the close icon state is active.
     */
    private boolean isShowCancel = false;
    private boolean isClick = false;
    private boolean isHaveFouse;
    private WindowManager.LayoutParams mFloatViewParams;

    FocusListenner mFocusListenner;
    ImageView iv_clean_main_float_ad_close;
    ImageView iv_clean_main_float_ad_pic;


    public CleanFloatMoveView(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    public CleanFloatMoveView(Activity context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        init();
    }

    public CleanFloatMoveView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void hideErroeiCon() {
        isShowCancel = false;
        iv_clean_main_float_ad_close.setVisibility(View.GONE);
    }

    public boolean isHaveFouse() {
        return isHaveFouse;
    }

    public boolean isShowCancel() {
        return isShowCancel;
    }

    /**
     * Raw screen coordinates at ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    float downX;
    float downY;
    int drawTopX;
    int drawTopY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (width == 0) {
            width = getMeasuredWidth();// 控件的宽度
            height = getMeasuredHeight();// 控件的高度
        }
        //获取到手指处的横坐标和纵坐标
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = event.getRawX();
                downY = event.getRawY();
                pressTime = System.currentTimeMillis();
                isHaveFouse = true;
                mFocusListenner.focusenable(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float rx = event.getRawX();
                float ry = event.getRawY();
                int dxx = 0;
                int dyy = 0;
                // The horizontal step is dropped when the view is within mMid of the left edge and
                // moving left, or within mMid of the right edge and moving right.
                if (getLeft() <= mMid && x - lastX <= 0) {

                } else if (getRight() >= mScreenWidth - mMid && x - lastX >= 0) {

                } else {
                    dxx = x - lastX;
                }

                // The vertical rule is the same, except the lower limit also leaves room for mMaxY
                // and the view's own height.
                if (getTop() <= mMid && y - lastY <= 0) {

                } else if (getTop() >= mScreenHeight - mMaxY - mMid - height && y - lastY >= 0) {

                } else {
                    dyy = y - lastY;
                }
                drawTopX = getLeft() + dxx;// 左
                drawTopY = getTop() + dyy;// 上
                // Clamps to the screen. Example: screen width 1080, width 200, left 900 and a step
                // of 50 give 950; 950 + 200 exceeds 1080, so drawTopX becomes 880.
                if (drawTopX < 0) {
                    drawTopX = 0;
                } else if (drawTopX + width > mScreenWidth) {
                    drawTopX = mScreenWidth - width;
                }
                if (drawTopY < 0) {
                    drawTopY = 0;
                } else if (drawTopY + height > mScreenHeight - mMaxY - mMid) {//超屏幕底部
                    drawTopY = mScreenHeight - mMaxY - mMid - height;
                }
                layout(drawTopX, drawTopY, drawTopX + width, drawTopY + width);

                // Mirrors the new position into the margins so the parent's next layout pass keeps
                // the view where it was dragged.
                RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) this.getLayoutParams();
                if (getLeft() < mScreenWidth / 2) {
                    if (getTop() >= mScreenHeight - mMaxY - mMid - height) {//超屏幕底部
                        pp.setMargins(getLeft(), mScreenHeight - mMaxY - mMid - height, 0, 0);
                    } else {
                        pp.setMargins(getLeft(), getTop(), 0, 0);
                    }

                } else {
                    if (getTop() >= mScreenHeight - mMaxY - mMid - height) {//超屏幕底部
                        pp.setMargins(getLeft(), mScreenHeight - mMaxY - mMid - height, 0, 0);
                    } else {
                        pp.setMargins(getLeft(), getTop(), 0, 0);
                    }

                }
                this.setLayoutParams(pp);

                break;
            case MotionEvent.ACTION_UP:
                float rupX = event.getRawX();
                float rupY = event.getRawY();
                // Counts as a tap when the finger moved less than 30 raw pixels on at least one
                // axis and the press lasted under 800 ms.
                if ((Math.abs(rupX - downX) < 30 || Math.abs(rupY - downY) < 30)) {//抬起时位置偏移较小，认为是点击。
                    long cur = System.currentTimeMillis();
                    if ((cur - pressTime) < 800) {
                        onclickListenner.doSomething(isShowCancel);//点击事件
                    }
                    pressTime = System.currentTimeMillis();
                }

                isHaveFouse = false;
                mFocusListenner.focusenable(false);
                break;
            default:
                break;
        }
        // Consumes every event so the gesture stays with this view.
        return true;
    }

    public void setImageResorce(String path) {
        GlideImageLoader.loadImageWithPlaceholder(iv_clean_main_float_ad_pic, path, mContext);
        // Makes the close icon visible without changing isShowCancel.
        iv_clean_main_float_ad_close.setVisibility(VISIBLE);
    }

    XIconClickListenner xIconClickListenner;

    public void setxIconClickListenner(XIconClickListenner xIconClickListenner) {
        this.xIconClickListenner = xIconClickListenner;
    }

    public interface XIconClickListenner {
        void xIconClick();
    }

    private void init() {
        // A null context leaves the view hidden, and the screen size and child views unset.
        if (mContext == null) {
            setVisibility(View.GONE);
        } else {
            mScreenHeight = CleanAppApplication.getDisplayMetricsInfo().heightPixels;
            mScreenWidth = CleanAppApplication.getDisplayMetricsInfo().widthPixels;

            View layout = View.inflate(mContext, R.layout.clean_main_float_view, null);
            iv_clean_main_float_ad_close = layout.findViewById(R.id.iv_clean_main_float_ad_close);
            iv_clean_main_float_ad_pic = layout.findViewById(R.id.iv_clean_main_float_ad_pic);
            addView(layout);
            mMaxY = DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 70);
            mMid = DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 3);
            iv_clean_main_float_ad_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // xIconClickListenner must be set before the close icon can be clicked.
                    xIconClickListenner.xIconClick();
                }
            });
        }


    }


    public interface FocusListenner {
        void focusenable(boolean enable);
    }

    public void setmFocusListenner(FocusListenner focusListenner) {
        this.mFocusListenner = focusListenner;
    }

    OnclickIcomClickListenner onclickListenner;
    OnLongClickListenner onlongclick;

    public void setOnclickListenner(OnclickIcomClickListenner onclickListenner) {
        this.onclickListenner = onclickListenner;
    }

    public interface OnclickIcomClickListenner {
        void doSomething(boolean showDelete);
    }


    public void setOnlongclick(OnLongClickListenner onlongclick) {
        this.onlongclick = onlongclick;
    }

    public void setShowCancel(boolean showCancel) {
        this.isShowCancel = showCancel;
    }

    public interface OnLongClickListenner {
        void isShowCancel(boolean isPressed);
    }

    /**
     * Unlike hideErroeiCon, this only changes visibility and leaves isShowCancel as it was.
     */
    public void showErroeiCon() {
        iv_clean_main_float_ad_close.setVisibility(View.VISIBLE);
    }

}
