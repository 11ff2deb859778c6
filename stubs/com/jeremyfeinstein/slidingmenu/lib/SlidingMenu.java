// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a menu layout lying behind the activity's content; toggle()
// slides the content aside to show the menu (leaving the behind offset of content in view) and back.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private float behindScrollScale;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        behind.setVisibility(View.INVISIBLE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    /**
     * Only stored. This stub never draws a shadow, while the library paints this drawable along
     * the content's edge.
     */
    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
    }

    /** How much of the content stays in view while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * Only stored. This stub has no touch handling, so the menu opens and closes only through
     * toggle(). In the library, this mode sets where a swipe can drag the menu open.
     */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /**
     * Only stored. The menu here never moves, while the library scrolls it by this fraction of the
     * content's slide.
     */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    /** Moves the activity's content into this menu's content pane and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            above.addView(child);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, behind, false));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        int distance = Math.max(0, getWidth() - behindOffset);
        behind.setVisibility(View.VISIBLE);
        behind.setAlpha(1f);
        above.animate().translationX(mode == RIGHT ? -distance : distance).setDuration(250).start();
        menuShowing = true;
    }

    private void showContent() {
        above.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!menuShowing) {
                    behind.setVisibility(View.INVISIBLE);
                }
            }
        }).start();
        behind.setAlpha(1f - fadeDegree);
        menuShowing = false;
    }
}
