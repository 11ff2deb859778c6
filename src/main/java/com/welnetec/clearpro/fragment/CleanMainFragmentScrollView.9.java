package com.welnetec.clearpro.fragment;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.FloatAdPresenter;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment  implements View.OnClickListener,
        BounceZoomScrollView.OnScrollListener , GarbageScanner.ProgressListener, ProgressListener, CountdownListener {

    public static boolean needRefresh;
    public static boolean hasCleaned;
    private ImageView adIconView;
    private ImageView cleanIcon;
    private TextView adTitleView;
    private RelativeLayout buttonLayout;
    MainHandler handler;
    public AdLoader2 adLoader;
    ADFloatInfo floatInfo;
    CleanFloatMoveView floatMoveView;
    private FloatAdManager cleanHelper = new FloatAdManager();
    public boolean dataLoaded = false;
    private boolean permissionRequested = false;
    GlideImageLoader.LoadCallback adCallback;
    int iconIndex;
    boolean adShown2;

    // Holds the fragment weakly so pending messages do not leak it.
    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.viewRef == null || this.viewRef.get() == null) {
                return;
            }
            this.viewRef.get().onMessage(msg);
        }
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        if (permissionRequested) {
            permissionRequested = false;
        } else if (userVisibleHint && isResumed()) {
            if (adShown2) {
                if (this.floatMoveView != null && this.floatMoveView.getVisibility() == 0) {
                    updateFloatIcon(false);
                }
                if (this.cleanHelper != null && adTitleView != null && this.adIconView.getVisibility() == 0) {
                    this.cleanHelper.showNextAd(false, FloatAdManager.LOG_PREFIX, this.adIconView, adTitleView, this.adCallback);
                    this.cleanHelper.updateAdViews(true, this.adIconView, adTitleView);
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), false) && bounceHelper != null && !PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), false)) {
                    bounceHelper.refreshAd(false, FloatAdManager.LOG_TAG);
                    bounceHelper.setShowing(true);
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), false) && Build.VERSION.SDK_INT >= 21 && scrollHelper != null && scrollHelper.getAdView() != null) {
                    scrollHelper.refreshAd(false, FloatAdPresenter.logTag);
                    scrollHelper.setShowing(true);
                }
                adShown2 = false;
            } else {
                if (this.cleanHelper != null && this.adIconView.getVisibility() == 0) {
                    this.cleanHelper.reportAdExposure(FloatAdManager.LOG_PREFIX);
                }
                if (this.floatInfo != null && this.floatInfo.getIconList() != null && this.floatInfo.getIconList().size() > 0 && this.iconIndex < this.floatInfo.getIconList().size() && this.floatMoveView.getVisibility() == 0) {
                    AdApiClient.logEvent(this.floatInfo.getIconList().get(this.iconIndex).getPageKey(), "" + this.floatInfo.getIconList().get(this.iconIndex).getIconName(), "" + this.floatInfo.getIconList().get(this.iconIndex).getPageKey(), "" + this.floatInfo.getIconList().get(this.iconIndex).getClassCode(), 7, "" + this.floatInfo.getIconList().get(this.iconIndex).getId(), 0);
                }
            }
        }
    }

    public void scheduleBottomHint() {
        MainHandler handler = this.handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CleanMainFragmentScrollView.this.getActivity() == null || !CleanMainFragmentScrollView.this.getUserVisibleHint()) {
                    return;
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), true)) {
                    ViewStub buttonView = (ViewStub) CleanMainFragmentScrollView.this.obtainView(R.id.vs_clean_main_fragment_buttom_view);
                    if (buttonView != null) {
                        buttonView.inflate();
                        CleanMainFragmentScrollView.this.buttonLayout = (RelativeLayout) CleanMainFragmentScrollView.this.obtainView(R.id.rl_main_fragment_buttom_message);
                        if (CleanMainFragmentScrollView.this.buttonLayout != null) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.onScanStep(""), false);
                            CleanMainFragmentScrollView.this.fadeInView(CleanMainFragmentScrollView.this.buttonLayout);
                            CleanMainFragmentScrollView.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (CleanMainFragmentScrollView.this.buttonLayout != null && CleanMainFragmentScrollView.this.buttonLayout.getVisibility() == 0) {
                                        CleanMainFragmentScrollView.this.fadeOutView(CleanMainFragmentScrollView.this.buttonLayout);
                                    }
                                }
                            }, 6000L);
                        }
                    }
                }
                if (CleanMainFragmentScrollView.this.cleanIcon != null && CleanMainFragmentScrollView.this.cleanIcon.getVisibility() == 0) {
                    Animation animation = AnimationUtils.loadAnimation(CleanMainFragmentScrollView.this.getActivity(), R.anim.shake_round_anim);
                    CleanMainFragmentScrollView.this.cleanIcon.startAnimation(animation);
                }
            }
        }, 2000L);
    }

    void loadFloatData() {
        TaskExecutor.execute(StringDecoder.onScanStep(""), new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        ActionThrottle.getMemoryUsagePercent();
    }

    @Override
    protected void lazyLoad() {
    }
}
