/*
 * Started service that puts one clickable image over other apps at the right edge of the screen
 * and takes it away when destroyed. onStartCommand adds the view at most once and only with
 * overlay permission; tapping the view opens FragmentViewPagerMainActivity. The service cannot be
 * bound.
 */
package com.welnetec.clearpro.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;

/**
 * 桌面悬浮球：有悬浮窗权限时在桌面显示一个图标，点击回到主页
 */
public class FloatService extends Service {

    private WindowManager windowManager;
    private ImageView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the view is showing adds nothing. Without permission the service
        // keeps running with no view, and a later start after permission is granted adds it.
        if (floatView == null && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            floatView = new ImageView(this);
            floatView.setImageResource(R.drawable.icon_shortcut_clean_memory);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent main = new Intent(FloatService.this, FragmentViewPagerMainActivity.class);
                    // Needed because the activity is started from a service context.
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(main);
                }
            });
            // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input and focus to the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(floatView, params);
        }
        // START_STICKY asks the system to restart the service after killing it; the restart may
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // floatView is cleared after removal so that a later start can add a fresh view.
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
