package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CachegarbageDialog;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdApi;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.FloatAdPresenter;
import com.welnetec.clearpro.model.CleanTipProvider;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;
import com.welnetec.clearpro.view.DialogWithTitle;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener {

    // Forwards messages to the fragment as long as it has not been collected.
    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> fragmentRef;

        MainHandler(CleanMainFragmentScrollView view) {
            fragmentRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleMessage(msg);
            }
        }
    }

    public static boolean adShown;
    public static boolean cleanFinished;
    public static boolean scanFinished;
    private RelativeLayout rootLayout;
    private RelativeLayout.LayoutParams rootLayoutParams;
    private DialogWithTitle titleDialog;
    private TextView accelerateText;
    private TextView adTitleView;
    private TextView adDescView;
    private View activeTopHintView;
    private LinearLayout activeLayout;
    Dialog loadingDialog;
    int scrollOffset;
    private RelativeLayout homeCoinLayout;
    private ImageView iconView;
    private RelativeLayout cleanMainPageLayout;
    private RelativeLayout garbageLayout;
    private ImageView appMarketIcon;
    private RelativeLayout notifyCleanLayout;
    private ImageView adIconView;
    private ImageView bigPicImage;
    private TextView bannerHint;
    private RelativeLayout runMoney1Layout;
    private RelativeLayout runMoney2Layout;
    private RelativeLayout runMoney3Layout;
    private RelativeLayout runMoney4Layout;
    private int progress;
    private long lastScanTime;
    private long garbageSize;
    private RelativeLayout buttonLayout;
    private CleanMainScanCircleView scanCircleView;
    private UrlAdInfo.ApkListBean apkBean;
    private ImageView cachePicImage;
    private TextView bigContentText;
    private LinearLayout emptyContainer;
    private LinearLayout contentContainer;
    private RelativeLayout funLayout;
    private View bannerDivider;
    private View bottomDivider;
    private RelativeLayout accelPicLayout;
    private CachegarbageDialog cacheGarbageDialog;
    private TextView bannerTitle;
    private TextView bannerSize;
    private TextView bannerAction;
    private TextView actionButton;
    private RelativeLayout headerLayout;
    private ImageView bannerImage;
    private ImageView cleanIcon;
    private RelativeLayout bannerRow;
    private ImageView accelPicImage;
    private ImageView accelIconImage;
    private RelativeLayout bottomLayout;
    private ImageView garbagePicImage;
    private TextView bannerLabel;
    private TextView bannerNote;
    private TextView accelTitleText;
    private TextView accelContentText;
    Animator cleanAnimatorIn;
    Animator cleanAnimatorOut;
    MainHandler mainHandler;
    public AdLoader2 adLoader;
    ADFloatInfo floatInfo;
    CleanFloatMoveView floatMoveView;
    private RelativeLayout bannerLayout;
    private TextView bigTitleText;
    private TextView cacheContentText;
    private TextView cleanContentText;
    private TextView qqTitleText;
    private TextView descText;
    private ImageView cleanBadgeIcon;
    private TextView bufferText;
    private RelativeLayout cacheLayout;
    private RelativeLayout bigLayout;
    private TextView activeTitleText;
    private RelativeLayout qqLayout;
    private TextView cleanLabelText;
    private ImageView cleanStateIcon;
    private ImageView loadingIcon;
    private View cleanDivider;
    private ImageView activePicImage;
    private int screenWidth;
    private int screenHeight;
    int adCount = 0;
    private double cleanRatio = 0;
    private boolean cleanOnAdClose = true;
    private boolean adPrepared = false;
    private boolean adEnabled = true;
    private boolean scanning = false;
    private AdFloatListener adListener = new AdFloatListener();
    private boolean scanNotified = false;
    private long lastTime = 0;
    private int cleanType = 0;
    private boolean cleaning = false;
    private FloatAdApi floatAdApi = new FloatAdApi();
    private FloatAdPresenter scrollHelper = new FloatAdPresenter(this);
    private FloatAdPresenter bounceHelper = new FloatAdPresenter(this);
    private boolean permissionRequested = false;
    public boolean animationRunning = false;
    public boolean isPaused = false;
    public int currentPage = 1;
    private boolean resumed = false;
    private CleanTipProvider cleanModel = new CleanTipProvider();
    private boolean isNewUser = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
    FloatAdApi.Request2 floatAdCallback = new FloatAdApi.Request2() {
        @Override
        public void onAdClosed(String whichAdFrame) {
            if (whichAdFrame.equals(FloatAdApi.LOG_TAG)) {
                if (activeLayout != null)
                    activeLayout.setVisibility(View.GONE);
                if (activeTopHintView != null)
                    activeTopHintView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdApi.LOG_PREFIX)) {
                if (adIconView != null)
                    adIconView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdPresenter.logTag)) {
                if (bannerLayout != null)
                    bannerLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdLoaded(String whichAdFrame) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + whichAdFrame);
            if (whichAdFrame.equals(FloatAdApi.LOG_TAG)) {
                if (activeLayout != null)
                    activeLayout.setVisibility(View.GONE);
                if (activeTopHintView != null)
                    activeTopHintView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdApi.LOG_PREFIX)) {
                if (adIconView != null)
                    adIconView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdPresenter.logTag)) {
                if (bannerLayout != null)
                    bannerLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdSwitched(String whichAdFrame, String url) {
            if (whichAdFrame.equals(FloatAdApi.LOG_TAG)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHintView.setVisibility(View.GONE);
                GlideImageLoader.loadImageWithCallback(activePicImage,
                        url, CleanAppApplication.getAppInstance(), adCallback, whichAdFrame);

            } else if (whichAdFrame.equals(FloatAdApi.LOG_PREFIX)) {
                if (adIconView != null) {
                    adIconView.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImageWithCallback(adIconView,
                            url, CleanAppApplication.getAppInstance(), adCallback, whichAdFrame);
                }
            } else if (whichAdFrame.equals(FloatAdPresenter.logTag)) {
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && Build.VERSION.SDK_INT >= 21) {
                    if (TextUtils.isEmpty(url))
                        bindAdView(FloatAdPresenter.logTag, null);
                    else
                        bindAdView(FloatAdPresenter.logTag, bounceHelper.getCurrentIcon());
                }
            }
        }

    };
    GlideImageLoader.LoadCallback adCallback;
    int scrollY;
    private boolean isVisibleToUser;
    private boolean viewCreated;
    boolean adClicked;
}
