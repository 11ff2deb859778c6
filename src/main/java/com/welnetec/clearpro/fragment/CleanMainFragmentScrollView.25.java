package com.welnetec.clearpro.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CachegarbageDialog;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.model.CleanTipProvider;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 清理主页面
 */


public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {
    //view

    private TextView cleanTitleText;

    private LinearLayout activeLayout;


    public CrashUploader adHelper;


    private RelativeLayout homeCoinLayout;

    private ImageView adIconView;
    private TextView adTitleView;

    private CachegarbageDialog cachegarbageDialog;

    int cleanCount;
    int adCount = 0;

    ADFloatInfo floatInfo;
    private RelativeLayout garbageLayout;
    private RelativeLayout bannerLayout;


    private TextView bannerTitle;
    private TextView bannerAction;
    private ImageView iconView;


    private FloatAdManager cleanHelper = new FloatAdManager();
    private CleanTipProvider cleanModel = new CleanTipProvider();


    GlideImageLoader.PathCallback adCallback;
    public static boolean adShown3 = false;


    private void loadBannerAd() {
        if (cleanHelper != null && adIconView != null && adTitleView != null) {
            cleanHelper.loadTipAds(getActivity(),
                    FloatAdManager.TIP_KEY,
                    adIconView,
                    adTitleView, adCallback);
        }
        if (garbageLayout != null) {
            garbageLayout.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
    }


    private void hideContentWithAnimation() {
        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);

        Animation exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        activeLayout.startAnimation(exitAnimation);
    }

    private void openAppStore() {

        PreferenceHelper.getInstance().putString(StringDecoder.decode(""), DateUtil.today());

        if (garbageLayout != null) {
            garbageLayout.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }


        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

        Intent intentTool = new Intent(getActivity(), CleanAppStoreActivity.class);
        startActivity(intentTool);
    }



    private void startBounceAnimation(RelativeLayout layout) {
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(
                layout,
                StringDecoder.decode(""),
                0f, -DisplayUtil.dp2px(getActivity(), 8.0f), 0f
        );

        bounceAnimator.setRepeatMode(ValueAnimator.RESTART);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setDuration(2000);
        bounceAnimator.start();
    }


    private void loadAdView(String name, RelativeLayout adLayout) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + name);
        try {
            View cachedView = TtAdManager.getAdView(name);
            if (cachedView == null || cachedView.getParent() != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(getActivity(), name, adLayout);
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                adLayout.removeAllViews();
                adLayout.addView(cachedView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("")
    private void showCleanFinishDialog() {
        if (!ActionThrottle.isScanThrottled()) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clear_finish, null);

            ImageView adCloseDialog = root.findViewById(R.id.iv_ad_close_dialog);
            RelativeLayout adContent = root.findViewById(R.id.insert_ex_express_container_dialog);

            TextView clearTv = root.findViewById(R.id.jinbi_money_tv_dialog);
            TextView jinbiAll = root.findViewById(R.id.dialog_jinbi_all_tv_ex);


            dialog.setContentView(root);

            Window dialogWindow = dialog.getWindow();

            dialogWindow.setGravity(Gravity.CENTER);

            dialogWindow.setWindowAnimations(R.style.DialogAnimation);


            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
            root.measure(0, 0);
            lp.height = (int) getResources().getDisplayMetrics().heightPixels; // 高度
            lp.alpha = 0.8f;
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);

            // 计算获取金币数量
            clearTv.setText(StringDecoder.decode("") + cleanCount);

            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            double wanReward = Double.parseDouble(df.format(adCount / 10000.0f));

            BigDecimal bd = new BigDecimal(wanReward);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            wanReward = bd.doubleValue();

            double totalBalance = ActionThrottle.getUserBalance();

            bd = new BigDecimal(totalBalance);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

            totalBalance = bd.doubleValue();

            LogUtil2.logDebug(StringDecoder.decode(""), wanReward + StringDecoder.decode(""));

            jinbiAll.setText(StringDecoder.decode("") + totalBalance + StringDecoder.decode(""));

            loadAdView(StringConstants.keyNameBeta, adContent);


            adCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateGarbageReward();
                    dialog.dismiss();
                }
            });

            if (dialog != null) {
                dialog.show();
            }
        }
    }


    private void updateAdVisibility() {
        if (homeCoinLayout == null) {
            LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        int currentCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + currentCount);


        if (currentCount == 0) {
            homeCoinLayout.setVisibility(View.GONE);
        } else {
            String adLevel = (String) SpUtil.getValue(getActivity().getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
            if (adLevel.equals(StringDecoder.decode(""))) {
                homeCoinLayout.setVisibility(View.VISIBLE);
            } else {
                homeCoinLayout.setVisibility(View.GONE);
            }
        }
    }


    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onHandleMessage(msg);
            }
        }
    }
}
