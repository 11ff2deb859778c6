// Stand-in for ImmersionBar (com.gyf.immersionbar): draws the app behind a coloured (or transparent) status bar, with dark or
// light status-bar icons, and sizes placeholder views to the status bar's height.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkFontAlpha;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new instance in this stub, unlike ImmersionBar, which keeps and reuses one
     * instance per activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Colour resource of the status bar. */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        if (activity != null) {
            statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        }
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Dark status-bar icons; where the system cannot draw them, the bar is darkened by statusAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = statusAlpha;
        return this;
    }

    /** A view in the layout that stands in for the status bar (it gets the bar's height and colour). */
    public ImmersionBar statusBarView(int viewId) {
        statusBarView = activity == null ? null : activity.findViewById(viewId);
        return this;
    }

    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int color = statusBarColor;
        if (darkFont) {
            // Below Android M this stub only darkens the bar colour, unlike ImmersionBar, which
            // also tries vendor-specific ways to get dark icons on older systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = blendBlack(color, darkFontAlpha);
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (statusBarView != null) {
            setStatusBarView(activity, statusBarView);
            statusBarView.setBackgroundColor(color);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(color);
        }
    }

    private static int blendBlack(int color, float alpha) {
        float keep = 1 - alpha;
        return Color.argb(Color.alpha(color) + (int) ((255 - Color.alpha(color)) * alpha),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }

    /** Gives each view the status bar's height, so content laid out below it clears the bar. */
    public static void setStatusBarView(Activity activity, View... views) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int height = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
