/*
 * Shows an inflated layout as an overlay window at the bottom of the screen, full width, with
 * translucent pixels, through the WindowManager. The constructor builds the layout params once;
 * show reuses the view if it already exists, detaches it if it is attached, and adds it again. Any
 * touch or key on the overlay calls close, which removes the window and drops the view so the next
 * show inflates a new one.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.WindowTypeUtil;

public class CleanNotifyPremissionView implements View.OnKeyListener {

    private View mFloatView;
    private Context mContext = CleanAppApplication.getAppInstance();
    private WindowManager wm;
    private WindowManager.LayoutParams mParams;

    public CleanNotifyPremissionView() {
        wm = (WindowManager) mContext.getSystemService(StringDecoder.decode(""));
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.BOTTOM;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.flags = 4456576;

        mParams.format = PixelFormat.TRANSLUCENT;
        // The window type is set by WindowTypeUtil after the other params.
        new WindowTypeUtil().setWindowType(mParams);
    }

    /**
     * 关闭悬浮窗
     */
    public void close() {

        // Removes the view only if it is attached; calling close again with nothing shown does
        // nothing.
        if (mFloatView != null) {
            if (mFloatView.getParent() != null) {
                wm.removeView(mFloatView);
            }
            mFloatView = null;
        }

    }

    @Override
    public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
        return false;
    }

    public void show() {
        if (mFloatView == null) {
            mFloatView = View.inflate(mContext, R.layout.activity_notify_permission_notify, null);
        }

        if (mFloatView != null) {
            // Lets the overlay take focus so its key listener can receive key events such as back.
            mFloatView.setFocusableInTouchMode(true);
            mFloatView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Closes on any touch and returns false, so the event still reaches the view's
                    // own handling.
                    close();
                    return false;
                }
            });
            mFloatView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    close();
                    // Any key, back included, closes the overlay and consumes the event.
                    return true;
                }
            });
        }

        try {
            if (mFloatView != null) {
                // Detaching first avoids adding an already attached view, which WindowManager
                // rejects with an exception.
                if (mFloatView.getParent() != null) {
                    wm.removeView(mFloatView);
                }
            }
            // Any exception from adding the window is ignored, leaving the overlay unshown.
            wm.addView(mFloatView, mParams);
            mFloatView.setClickable(true);
        } catch (Exception e) {

        }
    }


}
