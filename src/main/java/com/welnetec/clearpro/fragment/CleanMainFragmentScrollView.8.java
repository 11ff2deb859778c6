package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CachegarbageDialog;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.callback.CleanProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.AdTypes;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.manager.ActivityStackManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.UsageAccessChecker;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment
        implements View.OnClickListener,
                   GarbageScanner.ProgressListener,
                   BounceZoomScrollView.OnScrollListener,
                   CleanProgressListener, CountdownListener {

    public static boolean cleanDone;
    public static boolean scanDone;
    private RelativeLayout backgroundLayout;
    private TextView adDescView;
    private TextView activeTitleText;
    private TextView activeRedPointText;
    private View activeTopHintView;
    private LinearLayout activeLayout;
    private RelativeLayout loadingContainer;
    private ImageView adIconView;
    private TextView adTitleView;
    private RelativeLayout cleanResultLayout;
    private CachegarbageDialog cacheDialog;
    private ImageView cleanBadgeIcon;
    private ImageView cleanStateIcon;
    private RelativeLayout bannerContainerLayout;
    private TextView cleanLabelText;
    Animator cleanAnimatorIn;
    Animator activeAnimator;
    MainHandler handler;
    public AdLoader2 adHelper;
    CleanFloatMoveView floatMoveView;
    private RelativeLayout bannerLayout;
    private ImageView activePicImage;
    private boolean floatIconPending = false;
    private FloatAdManager cleanHelper = new FloatAdManager();
    public boolean animationRunning = false;
    public boolean isPaused = false;
    private boolean keyPathBeta = false;
    GlideImageLoader.PathCallback adCallback;
    boolean adShown2;

    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef; // 弱引用

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().processMessage(msg);
            }
        }
    }

    private void refreshAdVisibility() {

        int showAd = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        if (showAd != 0) {
            TtAdManager.loadBannerIntoGroup(getActivity(), StringConstants.BANNER_SLOT_ID, bannerContainerLayout);
        } else {
            bannerContainerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadCleanConfig();

        refreshAdVisibility();

        if (keyPathBeta) {
            keyPathBeta = false;
        } else {
            if (FragmentViewPagerMainActivity.class.getSimpleName().equals(ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName()) && isPaused) {
                if (cacheDialog == null || (cacheDialog != null && !cacheDialog.isShowing())) {
                    isPaused = false;
                    postUiUpdate();
                }
            }

            if (getUserVisibleHint() && adShown2) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    updateFloatIcon(floatIconPending);
                    floatIconPending = false;
                }
                if (cleanHelper != null) {
                    if (adIconView != null && adIconView.getVisibility() == View.VISIBLE) {
                        cleanHelper.showNextAd(false, FloatAdManager.CLEAN_TAG, adIconView, adTitleView, adCallback);
                        cleanHelper.updateAdViews(true, adIconView, adTitleView);
                    }
                }
                if (cleanHelper != null) {
                    cleanHelper.updateAdViews(true, adIconView, adTitleView);
                }

                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && scrollHelper != null
                        && !PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && activeLayout.getVisibility() == View.VISIBLE) {
                    scrollHelper.applyMode(false, FloatAdManager.TYPE_GAME);
                    scrollHelper.setActive(true);
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bounceHelper != null
                        && bounceHelper.getContentView() != null) {
                    bounceHelper.applyMode(false, AdTypes.TYPE_BANNER);
                    bounceHelper.setActive(true);
                }
                adShown2 = false;
            }

            if (!animationRunning && cleanResultLayout != null) {
                refreshCleanView();
            }

            refreshIconView();
        }
    }

    // Saves an empty bundle instead of the fragment's own state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }


    // Fades the header background out once scrolled past a fortieth of the container height, back in above it.
    @Override
    public void onScroll(int l, int t) {
        if (StringChecks.matchesThird()) {
            int startHeight = loadingContainer.getHeight() / 40;
            if (t > startHeight) {
                if (!activeAnimator.isRunning() && backgroundLayout.getAlpha() != 0f) {
                    cleanAnimatorIn.cancel();
                    activeAnimator.start();
                }
            } else {
                if (!cleanAnimatorIn.isRunning() && backgroundLayout.getAlpha() != 1f) {
                    activeAnimator.cancel();
                    cleanAnimatorIn.start();
                }
            }
        }
    }

    @Override
    public void onScrollStickChange(boolean stickTop) {
    }

    public void postUiUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                CleanMainFragmentScrollView.this.startScan();
                CleanMainFragmentScrollView.this.isPaused = false;
                if (UsageAccessChecker.hasUsageAccess()) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_CLEAN_DONE);
                }
            }
        });
    }

    @Override
    public void onPathScanned(String path) {

    }

    @Override
    public void onScanStarted() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + System.currentTimeMillis());
        animationRunning = false;
    }

    public void sendMediaScanBroadcast(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(StringDecoder.decode(""));
        } else {
            intent = new Intent(StringDecoder.decode(""));
        }
        try {
            intent.setData(Uri.parse(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath()));
            getActivity().sendBroadcast(intent);
        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }

    public void bindAdView(String ev, ADFloatInfo.IconListBean icon) {
        if (AdTypes.TYPE_BANNER.equals(ev)) {
            if (icon == null) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                ImageView adImage = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView adTitle = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView adDesc = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView adRedPoint = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                GlideImageLoader.loadCachedImageResized(adImage, icon.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getAppInstance());
                adTitle.setText(icon.getIconName());
                if (TextUtils.isEmpty(icon.getTips())) {
                    adRedPoint.setVisibility(View.GONE);
                } else {
                    adRedPoint.setVisibility(View.VISIBLE);
                    adRedPoint.setText(icon.getTips());
                }
                adDesc.setText(icon.getAdDesc());
            }
        } else if (FloatAdManager.TYPE_GAME.equals(ev)) {
            if (icon == null) {
                activeLayout.setVisibility(View.GONE);
                activeTopHintView.setVisibility(View.GONE);
            } else {
                activeLayout.setVisibility(View.VISIBLE);
                activeTopHintView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadCachedImageResized(activePicImage, icon.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getAppInstance());
                activeTitleText.setText(icon.getIconName());
                adDescView.setText(icon.getAdDesc());
                if (TextUtils.isEmpty(icon.getTips())) {
                    activeRedPointText.setVisibility(View.GONE);
                } else {
                    activeRedPointText.setVisibility(View.VISIBLE);
                    activeRedPointText.setText(icon.getTips());
                }
            }
        }
    }

}
