package com.welnetec.clearpro.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.entity.FragmentJumpEvent;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import org.greenrobot.eventbus.EventBus;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {
    private TextView cleanTitleText;
    private ImageView cleanIcon;
    private TextView cacheContentText;
    private RelativeLayout bannerLayout;
    public CrashUploader adHelper;
    private LinearLayout emptyContainer;
    private TextView bannerAction;
    int cleanCount;
    private RelativeLayout runMoney4Layout;
    private RelativeLayout runMoney2Layout;
    private RelativeLayout runMoney1Layout;
    private RelativeLayout runMoney3Layout;
    private TextView bannerSize;
    private ImageView activeIcon;
    private RelativeLayout buttonLayout;
    private RelativeLayout funLayout;
    private ImageView appMarketIcon;

    private CleanMainScanCircleView scanCircleView;
    private TextView bannerBody;
    private View bannerDivider;
    private TextView bannerLabel;
    private RelativeLayout rlItemMainContentAccelerate;
    private RelativeLayout bannerRow;
    private ImageView iconView;
    int adCount = 0;
    private TextView accelerateText;
    private TextView bannerHint;
    private TextView bannerNote;
    private TextView actionButton;
    private TextView homeTopCoinText;
    CleanFloatMoveView floatMoveView;

    ADFloatInfo floatInfo;
    private double cleanRatio = 0.0;
    private boolean flagD = false;
    private AdFloatListener adListener = new AdFloatListener();

    private FloatAdManager cleanHelper = new FloatAdManager();
    int rewardCoins;
    boolean rewardFlag;

    @Override
    public void onClick(View v) {
        if (getActivity() == null)  return;
        if(buttonLayout != null && buttonLayout.getVisibility() == View.VISIBLE)  fadeOutView(buttonLayout);
        if(cleanIcon != null) cleanIcon.clearAnimation();
        switch (v.getId()) {
            case R.id.scan_garbage_btn://开始扫描m
                onMainButtonClick();
                break;
            case R.id.ly_item_main_active:
                dispatchButtonMessage();
                break;
            case R.id.iv_main_business:
                loadBannerAd();
                break;
            case R.id.scan_garbage_detail_tv://查看详情m
                openScanResultList();
                break;
            case R.id.iv_item_main_goto_active:
                SpUtil.putBoolean(getActivity(), StringDecoder.decode(""), true);
                hideContentWithAnimation();
                break;
            case R.id.home_top_coin_ll:
                EventBus.getDefault().post(new FragmentJumpEvent(StringDecoder.decode("")));
                break;
            case R.id.cleanapp_iv_market:
                openAppStore();
                break;
            case R.id.rl_main_page_number:
                onMainButtonClick();
                break;
            case R.id.clean_garbage_img:
                onMainButtonClick();
                break;
            case R.id.rl_main_pop:
                grantClickReward();
                triggerPrimaryClick();
                break;
            case R.id.rl_item_main_content_accelerate:
                grantClickReward();
                startCleaning2();
                break;
            case R.id.rl_item_main_content_clean://应用管理m
                grantClickReward();
                openAppManager();
                break;
            case R.id.rl_item_main_content_big:
                grantClickReward();
                openVideoCleaner();
                break;
            case R.id.rl_item_main_content_cache:
                grantClickReward();
                openCacheCleaner();
                break;
            case R.id.rl_item_main_content_notify_clean:
                grantClickReward();
                handleNotifyClean();
                break;
            case R.id.rl_item_main_content_fun:
                grantClickReward();
                reportAndOpenAd();
                break;
            case R.id.rl_item_main_content_qq:
                grantClickReward();
                cleanQq();
                break;
            case R.id.rl_item_main_content_residue:
                grantClickReward();
                cleanResidue();
                break;
            case R.id.rl_item_main_content_ttgame:
                grantClickReward();
                loadAd();
                break;
            case R.id.rl_item_main_content_wx:
                grantClickReward();
                handleCleanClick();//微信清理
                break;
            case R.id.rl_item_main_selfappmarket:
                grantClickReward();
                openAppStore2();
                break;
            case R.id.rl_run_money4:
                if (!ActionThrottle.isScanThrottled()) {
                    runMoney4Layout.setVisibility(View.GONE);
                    cleanCount = 60;
                    showFloatAd();
                }
                break;
            case R.id.rl_run_money3:
                if (!ActionThrottle.isScanThrottled()) {
                    runMoney3Layout.setVisibility(View.GONE);
                    cleanCount = 80;

                    showFloatAd();
                }
                break;
            case R.id.rl_run_money2:
                if (!ActionThrottle.isScanThrottled()) {
                    runMoney2Layout.setVisibility(View.GONE);
                    cleanCount = 30;
                    showFloatAd();
                }
                break;
            case R.id.rl_run_money1:
                if (!ActionThrottle.isScanThrottled()) {
                    runMoney1Layout.setVisibility(View.GONE);
                    cleanCount = 50;
                    showFloatAd();
                }
                break;
        }
    }

    private void grantClickReward() {
        if (!flagD) {
            SpUtil.putBoolean(getActivity().getApplication(), StringDecoder.decode(""), true);
            ActionThrottle.updateCleanedSize(adCount + 500);
            EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
        }
    }

    final void refreshGarbageTotal() {
        emptyContainer.setVisibility(View.VISIBLE);
        adCount = (int) SpUtil.getInt(getActivity().getApplicationContext(), StringDecoder.decode(""), adCount);
        String sizeString = new DecimalFormat(StringDecoder.decode("")).format(adCount / 10000f);
        double val_1 = Double.parseDouble(sizeString);
        BigDecimal decimalValue = new BigDecimal(val_1);
        double coinDouble = decimalValue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        LogUtil2.logDebug(StringDecoder.decode(""), coinDouble + StringDecoder.decode(""));
        double total = coinDouble + cleanRatio + ActionThrottle.getUserBalance();

        double scaledTotal = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        homeTopCoinText.setText(StringDecoder.decode("") + scaledTotal);
    }

    /**
     * 更新领域扫描垃圾奖励内容
     **/
    private void updateGarbageReward() {
        adCount = (int) SpUtil.getInt(getActivity().getApplicationContext(), StringDecoder.decode(""), adCount);
        if (2000000 - adCount < 5000) {
            ActionThrottle.updateCleanedSize(adCount);
            EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
        } else {
            int whole = adCount + cleanCount;
            ActionThrottle.updateCleanedSize(whole);
            EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
            refreshGarbageTotal();
        }
    }

    final void showFloatAd() {

        AdManager.getInstance().doShowInterstitial(getActivity(), adListener);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (cleanHelper != null) {
            cleanHelper = null;
        }
        if (scrollHelper != null) {
            scrollHelper = null;
        }
        if (scanCircleView != null) {
            scanCircleView.stopAllAnim();
        }
        if(adHelper != null) adHelper.release();
        super.onDestroy();

        TtAdManager.destroyExpressAd(StringConstants.keyNameNu);
        TtAdManager.destroyExpressAd(StringConstants.keyNameOmicron);
    }

    static class MainHandler extends Handler {


        WeakReference<CleanMainFragmentScrollView> viewRef;
        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            viewRef.get().onHandleMessage(msg);


        }
    }

}
