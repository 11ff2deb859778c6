package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.FloatAdPresenter;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;

import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {

    public static boolean isAdLoaded;
    public static boolean isAdShown;
    public static boolean isFloatAdShown;
    private RelativeLayout backgroundLayout;
    private TextView adDescView;
    private TextView activeTitleText;
    private TextView activeRedPointText;
    private View activeTopHintView;
    private LinearLayout activeLayout;
    private RelativeLayout homeCoinLayout;
    private ImageView loadingIcon;
    private RelativeLayout loadingContainer;
    private RelativeLayout cleanMainPageLayout;
    private ImageView accelPicImage;
    private ImageView adIconView;
    private ImageView cleanIcon;
    private RelativeLayout runMoney4Layout;
    private RelativeLayout runMoney2Layout;
    private RelativeLayout runMoney1Layout;
    private RelativeLayout runMoney3Layout;
    private RelativeLayout headerLayout;
    private CleanMainScanCircleView scanCircleView;
    private UrlAdInfo.ApkListBean adApkBean;
    private ImageView adIcon;
    private TextView homeTopCoinText;
    private LinearLayout emptyContainer;
    private LinearLayout resultFooter;
    /*
     * 通知栏清理
     * */
    private RelativeLayout notifyCleanLayout;
    /*应用缓存*/
    private View cacheLayout;
    private View bigLayout;
    private RelativeLayout cleanCountLayout;
    private TextView cleanTitleText;
    /*大文件*/
    private TextView bigContentText;
    /*qq群*/
    private TextView cleanCountText;
    private TextView cacheContentText;
    private RelativeLayout bottomLayout;
    private ImageView cleanIcon2;
    private ImageView cachePicImage;
    private ImageView cleanBadgeIcon;
    private ImageView cleanArrowIcon;
    private RelativeLayout bannerContainerLayout;
    private ImageView bigPicImage;
    /*微信朋友圈*/
    private TextView cleanLabelText;
    /*手机加速*/
    private TextView accelContentText;
    private TextView cleanHintText;
    private TextView accelTitleText;
    Animator inAnimator;
    MainHandler handler;
    public AdLoader2 adHelper;
    private RelativeLayout bannerLayout;
    private TextView bannerTitle;
    private TextView actionButton;
    private TextView bannerAction;
    private TextView accelerateText;
    private TextView bannerSize;
    private ImageView activeIcon;
    private TextView bannerHint;
    private RelativeLayout funLayout;
    /*应用管理*/
    private RelativeLayout bannerBody;
    private ImageView activePicImage;

    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        hasStartedScan = false;
        handler = new MainHandler(this);
        ImmersionBar.with(this);

        resultFooter = (LinearLayout) obtainView(R.id.fragment_main_top_line_bg);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        bannerContainerLayout = (RelativeLayout) obtainView(R.id.fl_item_main_bannerContainer);
        adIcon = (ImageView) obtainView(R.id.item_shortvideo_img);
        BounceZoomScrollView bounceZoomScrollView = (BounceZoomScrollView) obtainView(R.id.bzsv_main);
        loadingContainer = (RelativeLayout) obtainView(R.id.rl_main_top);
        //clean_main_page_layout
        cleanMainPageLayout = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        backgroundLayout = (RelativeLayout) obtainView(R.id.scan_garbage_btn);
        View accelerateLayout = obtainView(R.id.rl_item_main_content_accelerate);
        accelContentText = (TextView) obtainView(R.id.tv_item_main_content_accelerate);
        accelTitleText = (TextView) obtainView(R.id.tv_item_main_title_accelerate);
        accelPicImage = (ImageView) obtainView(R.id.iv_item_main_pic_accelerate);
        loadingIcon = (ImageView) obtainView(R.id.iv_item_main_pic_wx);
        cleanArrowIcon = (ImageView) obtainView(R.id.iv_item_main_pic_qq);
        bigPicImage = (ImageView) obtainView(R.id.iv_item_main_pic_big);
        cleanBadgeIcon = (ImageView) obtainView(R.id.iv_item_main_pic_clean); // 应用管理 的图标
        cachePicImage = (ImageView) obtainView(R.id.iv_item_main_pic_cache);
        cleanIcon2 = (ImageView) obtainView(R.id.iv_item_main_pic_residue);
        bigLayout = obtainView(R.id.rl_item_main_content_big);
        bannerBody = (RelativeLayout) obtainView(R.id.rl_item_main_content_clean);
        bannerRow = (RelativeLayout) obtainView(R.id.rl_item_main_selfappmarket);
        cleanLabelText = (TextView) obtainView(R.id.tv_item_main_content_wx);
        cleanCountText = (TextView) obtainView(R.id.tv_item_main_content_qq);
        bigContentText = (TextView) obtainView(R.id.tv_item_main_content_big);
        cacheContentText = (TextView) obtainView(R.id.tv_item_main_content_cache);
        cleanTitleText = (TextView) obtainView(R.id.tv_item_main_content_residue);
        bannerNote = (TextView) obtainView(R.id.btn_item_main_content_residue);
        funLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_fun);
        activeIcon = (ImageView) obtainView(R.id.iv_item_main_pic_fun);
        bannerSize = (TextView) obtainView(R.id.tv_item_main_title_fun);
        bannerHint = (TextView) obtainView(R.id.tv_item_main_content_fun);
        View cleanLabelLayout = obtainView(R.id.rl_item_main_content_wx);
        cleanCountLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_qq);
        cacheLayout = obtainView(R.id.rl_item_main_content_cache);
        bannerDivider = obtainView(R.id.item_dot);
        bannerAction = (TextView) obtainView(R.id.tv_main_btn_text);
        bannerLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_ttgame);
        bannerLayout.setOnClickListener(this);
        notifyCleanLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_notify_clean);
        notifyCleanLayout.setOnClickListener(this);
        View notify_top_hint = obtainView(R.id.v_notify_top_hint);
        activeLayout = (LinearLayout) obtainView(R.id.ly_item_main_active);
        activeRedPointText = (TextView) obtainView(R.id.tv_red_point_active);
        activePicImage = (ImageView) obtainView(R.id.iv_item_main_pic_active);
        activeTitleText = (TextView) obtainView(R.id.tv_item_main_title_active);
        adDescView = (TextView) obtainView(R.id.tv_item_main_content_active);
        ImageView gotoActiveIcon = (ImageView) obtainView(R.id.iv_item_main_goto_active);
        activeTopHintView = obtainView(R.id.v_active_top_hint);
        activeLayout.setOnClickListener(this);
        gotoActiveIcon.setOnClickListener(this);
        cleanHintText = (TextView) obtainView(R.id.tv_main_bottom_day_num);
        bottomLayout = (RelativeLayout) obtainView(R.id.rl_main_page_number);
        bannerTitle = (TextView) obtainView(R.id.scan_garbagesize_tv);
        bannerLabel = (TextView) obtainView(R.id.scan_garbagemb_tv);
        actionButton = (TextView) obtainView(R.id.scan_garbage_detail_tv);
        ImageView notifyCleanIcon = (ImageView) obtainView(R.id.iv_item_main_pic_notify_clean);
        appMarketIcon = (ImageView) obtainView(R.id.clean_garbage_img);
        accelerateText = (TextView) obtainView(R.id.clean_garbage_tv1);
        scanCircleView = (CleanMainScanCircleView) obtainView(R.id.rl_main_top_change_bg);
        headerLayout = (RelativeLayout) obtainView(R.id.rl_main_top_change);
        bottomLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        adIconView = (ImageView) obtainView(R.id.iv_main_business);
        adIconView.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        cleanLabelLayout.setOnClickListener(this);
        cleanCountLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        bannerBody.setOnClickListener(this);
        bannerRow.setOnClickListener(this);
        funLayout.setOnClickListener(this);
        appMarketIcon.setOnClickListener(this);
        bounceZoomScrollView.setOnScrollListener(this);
        bounceZoomScrollView.setDropRlView(loadingContainer);
        obtainView(R.id.rl_item_main_content_residue).setOnClickListener(this);
        homeTopCoinText = (TextView) obtainView(R.id.home_top_coin_text);
        emptyContainer = (LinearLayout) obtainView(R.id.home_top_coin_ll);
        emptyContainer.setOnClickListener(this);
        runMoney1Layout = (RelativeLayout) obtainView(R.id.rl_run_money1);
        runMoney2Layout = (RelativeLayout) obtainView(R.id.rl_run_money2);
        runMoney3Layout = (RelativeLayout) obtainView(R.id.rl_run_money3);
        runMoney4Layout = (RelativeLayout) obtainView(R.id.rl_run_money4);
        homeCoinLayout = (RelativeLayout) obtainView(R.id.home_coin_rl);
        homeCoinLayout.setVisibility(View.GONE);
        runMoney1Layout.setOnClickListener(this);
        runMoney2Layout.setOnClickListener(this);
        runMoney3Layout.setOnClickListener(this);
        runMoney4Layout.setOnClickListener(this);

        startBounceAnimation(runMoney1Layout);
        startBounceAnimation(runMoney2Layout);
        startBounceAnimation(runMoney3Layout);
        startBounceAnimation(runMoney4Layout);

        createFadeInAnimator();
        createFadeOutAnimator();

        WindowManager wm1 = getActivity().getWindowManager();
        int width = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();
        LogWriter.log(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + width);
        LogWriter.log(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + height);

        if (Build.VERSION.SDK_INT < 18) {
            notifyCleanLayout.setVisibility(View.GONE);
            notify_top_hint.setVisibility(View.GONE);
        }
        if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(
                StringDecoder.decode(""),
                0L) < 60000L) {
            updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_blue),
                    null,
                    solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                            .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_green_skin));
            accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
        } else {
            updateTitle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                    solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷()
                            .喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));
            accelerateText.setText(cleanModel.getDefaultTitle());
        }
        com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().showAd(getActivity(), adListener);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), accelPicImage,
                R.drawable.clean_new_main_page_fast_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), loadingIcon,
                R.drawable.clean_new_main_page_wechat_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), cleanArrowIcon,
                R.drawable.clean_new_main_page_qq_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), bigPicImage,
                R.drawable.clean_new_main_page_video_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), notifyCleanIcon,
                R.drawable.clean_new_main_page_notify_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), cleanBadgeIcon,
                R.drawable.clean_new_main_page_app_manager_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), cachePicImage,
                R.drawable.clean_new_main_pic_cache_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), activeIcon,
                R.drawable.clean_new_main_page_game);

        getActivity().getWindow().getDecorView().post(new Runnable() {

            @Override
            @SuppressLint("")
            public void run() {
                // days since the stored timestamp, shown as the usage day count
                int useDayNum = DateUtil.today() - DateUtil.toEpochDays(PreferenceHelper.getInstance().getLong(
                        StringDecoder.decode(""),
                        System.currentTimeMillis()));
                if (useDayNum < 0) {
                    cleanHintText.setText(StringDecoder
                            .decode(""));
                } else {
                    cleanHintText.setText((useDayNum + 1) + "");
                }
                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        true)) {
                    bannerDivider.setVisibility(View.VISIBLE);
                }

                notifyCleanLayout.setVisibility(View.GONE);

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        true)) {
                    bannerBody.setVisibility(View.VISIBLE);
                }
                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false)) {
                    bannerRow.setVisibility(View.GONE);
                }
                if (!PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false)) {
                    funLayout.setVisibility(View.GONE);
                }

                checkFloatState();

                if (adApkBean != null) {
                    if (!TextUtils.isEmpty(adApkBean.getPathurl())) {

                        if (PreferenceHelper.getInstance().getBoolean(
                                StringDecoder.decode(
                                        ""),
                                false)) {
                            funLayout.setVisibility(View.VISIBLE);
                        } else {
                            funLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(
                        StringDecoder.decode(""),
                        0L) > 60000L &&
                        PreferenceHelper.getInstance().getBoolean(
                                StringDecoder.decode(
                                        ""),
                                false)) {
                    if (PermissionChecker.areBasicPermissionsGranted()) {
                        hasStartedScan = true;
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                                StringDecoder.decode(
                                        ""));
                        startScan();
                    }
                }
                if (cleanHelper != null) {
                    cleanHelper.bindIcon(FloatAdManager.DEFAULT_ICON, iconHandler);
                }

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (bounceHelper != null) {
                        bounceHelper.bindIcon(FloatAdPresenter.logTag, iconHandler);
                    }
                }

                if (NetworkUtils.isNetworkConnected()) {
                    loadAdFloatInfo();
                }
                addFloatView();
                setupFloatView();
                updateFloatVisibility();

            }
        });

        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        AdApiClient.syncApkSwitches();
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                UrlAdInfo.ApkListBean bean = ActionThrottle.findApkByPlaceId(
                        StringDecoder.decode(""));
                if (bean != null) {
                    emitter.onNext(bean);
                }

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    ADFloatInfo info =
                            PreferenceHelper.getInstance().getObject(
                                    StringDecoder
                                            .decode("") +
                                            FloatAdPresenter.logTag, ADFloatInfo.class);
                    if (info != null) {
                        emitter.onNext(info);
                    }
                }

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false)) {
                    bean = ActionThrottle.findApkByPlaceId(
                            StringDecoder.decode(""));
                    if (bean != null) {
                        emitter.onNext(bean);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.喽堗秷喽堗秷喽堗秷喽堗畣())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object arg) {
                        if (arg instanceof UrlAdInfo.ApkListBean) {
                            UrlAdInfo.ApkListBean bean = (UrlAdInfo.ApkListBean) arg;
                            if (StringDecoder
                                    .decode("")
                                    .equals(bean.getPlaceId())) {

                                if (!StringUtils2.isEmpty(bean.getIcon())) {
                                    GlideImageLoader.loadImageWithFallback(activeIcon, bean.getIcon(),
                                            R.drawable.clean_new_main_page_game, getActivity());
                                }
                                if (!TextUtils.isEmpty(bean.getWebName())) {
                                    bannerSize.setText(bean.getWebName());
                                }
                                if (!TextUtils.isEmpty(bean.getDes())) {
                                    bannerHint.setText(bean.getDes());
                                }
                                adApkBean = bean;
                            } else if (StringDecoder
                                    .decode("")
                                    .equals(bean.getPlaceId())) {
                                UrlAdInfo.ApkListBean apkinfos = (UrlAdInfo.ApkListBean) arg;
                                if (apkinfos != null) {
                                    cleanIcon = (ImageView) obtainView(R.id.cleanapp_iv_market);
                                    cleanIcon.setOnClickListener(CleanMainFragmentScrollView.this);
                                    if (!TextUtils.isEmpty(apkinfos.getIcon())) {
                                        cleanIcon.setVisibility(View.VISIBLE);
                                        GlideImageLoader.loadImageWithListener(cleanIcon, apkinfos.getIcon(),
                                                CleanAppApplication.getAppInstance(), null);
                                    }
                                }
                                scheduleBottomHint();
                            }

                        } else if (arg instanceof ADFloatInfo) {
                            ADFloatInfo iconInfo = (ADFloatInfo) arg;
                            if (iconInfo != null) {
                                if (iconInfo.getIconList() != null && iconInfo.getIconList().size() > 0) {
                                    bindAdView(FloatAdPresenter.logTag, iconInfo.getIconList().get(0));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
