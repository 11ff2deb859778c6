/*
 * Post-clean reward screen: it shows a random coin reward, the user's rounded balance and a banner
 * ad, and on entry it asks the interstitial ad manager to show an ad. The intent extras are copied
 * into intentData, which picks an ad code to prepare now and a next page to open later. Tapping
 * the claim button marks the reward as doubled and shows another interstitial. Every interstitial
 * close goes through rewardCallback into showMoneyDialog. Closing the page, pressing back or
 * closing the dialog ends in openNextPage, which forwards the stored extras and finishes this
 * activity.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.bean.AggAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.util.AdConfigStore;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;

public class CleanInsertPageEXActivity extends BaseActivity {
    /**
     * Holder for the banner ad on the main page; showBannerInto fills it during initData.
     */
    private FrameLayout expressContainer;
    private ImageView linquButton;
    private TextView moneyText;
    private TextView allMoneyText;
    private ImageView headImage;
    private RelativeLayout finishRoot;

    /**
     * Native ad the lifecycle helpers below act on; they only touch it when it is a
     * NativeUnifiedADData.
     */
    private Object adObject = null;
    private long lastShowTime = 0;


    /**
     * Stored coin count loaded in initData; it is added to the reward when the cleaned size is
     * updated.
     */
    private int cachedMoney = 0;
    /**
     * Reward shown on screen, chosen once by pickRandomAmount; the dialog shows it doubled when
     * doubleRewardPending is set.
     */
    private int rewardAmount;
    String extraSource;

    /**
     * Set by the claim button before the interstitial opens, so showMoneyDialog displays twice the
     * reward.
     */
    private boolean doubleRewardPending = false;
    private double savedMoney = 0;
    /**
     * Caps interstitial retries after ad errors: starting at 2, an error retries (2 to 1), a
     * second error retries (1 to 0), and a third error gets no retry.
     */
    private int remainingRetries = 2;
    public String sourceTag = "";
    /**
     * Filled from the intent extras by readIntentExtras; openNextPage uses it to choose and fill
     * the next page.
     */
    private CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();
    /**
     * Ad code chosen in openNextPage; onDestroy uses it to remove the matching cached ads.
     */
    private String nextAdCode = null;
    boolean pendingDialog = false;

    /**
     * Releases the native ad on destroy; any exception from the SDK is swallowed so teardown
     * continues.
     */
    public void destroyNativeAd(){
        try {
            if(adObject!=null && adObject instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adObject).destroy();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only video-pattern native ads are paused; other patterns have nothing playing.
     */
    public void pauseNativeVideo(){
        try {
            if(adObject!=null && adObject instanceof NativeUnifiedADData ) {
                if(((NativeUnifiedADData) adObject).getAdPatternType() == AdPatternType.NATIVE_VIDEO){
                    ((NativeUnifiedADData) adObject).pauseVideo();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resumes the ad itself first, then its video playback when the ad is a native video.
     */
    public void resumeNativeAd(){
        try {
            if(adObject!=null && adObject instanceof NativeUnifiedADData ) {
                ((NativeUnifiedADData) adObject).resume();
                if(((NativeUnifiedADData) adObject).getAdPatternType() == AdPatternType.NATIVE_VIDEO){
                    ((NativeUnifiedADData) adObject).resumeVideo();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the status bar as a side effect before returning the layout, so the transparent,
     * untinted bar is set up along with the content.
     */
    @Override
    public int getLayoutId() {
        setStatusBarColorRes(R.color.transparanet);
        setStatusBarTinted(false);
        return R.layout.activity_clear_finish;
    }

    /**
     * Matches the content string against a chain of decoded constants; each branch sets a source
     * tag and prepares the ad for one code, and the first match wins.
     */
    public void handleIntentInfo(CleanDoneIntentDataInfo intentData) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(intentData.getmContent())
                || StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            prepareAdForCode(StringDecoder.decode(""));
        }else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            prepareAdForCode(StringDecoder.decode(""));
        }else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            prepareAdForCode(StringDecoder.decode(""));
        }else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            prepareAdForCode(StringDecoder.decode(""));
            setSourceTag(StringDecoder.decode(""));
        }else if (!StringDecoder.decode("").equals(intentData.getmContent())) {
            prepareAdForCode(StringDecoder.decode(""));
            setSourceTag(StringDecoder.decode(""));
        }else {
            setSourceTag(StringDecoder.decode(""));
            prepareAdForCode(StringDecoder.decode(""));
        }
    }

    @Override
    @SuppressLint("")
    public void initData() {
        // The first interstitial is requested before any view is bound; when it closes,
        // rewardCallback opens the money dialog.
        com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().showInterstitial(this,rewardCallback);
        if (getIntent() != null) {
            extraSource = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // Reads the stored coin count, with the current field value 0 as the default when nothing
        // is saved.
        cachedMoney = (int) SpUtil.get(getApplication(),
                StringDecoder.decode(""),
                cachedMoney);
        expressContainer = (FrameLayout) findViewById(R.id.insert_ex_express_container_diy);
        linquButton = (ImageView) findViewById(R.id.jinbi_linqu_btn);
        moneyText = (TextView) findViewById(R.id.jinbi_money_tv);
        headImage = (ImageView) findViewById(R.id.finish_head_iv);
        allMoneyText = (TextView) findViewById(R.id.dialog_jinbi_all_tv);
        finishRoot = (RelativeLayout)findViewById(R.id.insert_page_ex_finish_rl);

        headImage.setImageResource(R.drawable.dialog_liaght_bg);
        // The drawable set just above is an animation list, so the cast holds and start() runs its
        // frames.
        AnimationDrawable backAnimation = (AnimationDrawable) headImage.getDrawable();
        backAnimation.start();
        startScaleAnimation(linquButton);

        // Picked once per screen; the dialog later shows this same value, or double it.
        rewardAmount = pickRandomAmount();
        moneyText.setText(StringDecoder.decode("") + rewardAmount);
        double temp = AppUtils.toTenThousandUnits(cachedMoney);
        double totalMoney = AppUtils.getUserBalance();
        // new BigDecimal(double) keeps the exact binary value before rounding to two places, so
        // 3.14159 becomes 3.14 but 2.675 becomes 2.67, because its binary form is slightly below
        // 2.675.
        BigDecimal bd = new BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
        totalMoney = bd.doubleValue();
        NoOpLog.logDebug(StringDecoder.decode(""), (temp) + StringDecoder.decode(""));
        allMoneyText.setText(StringDecoder.decode("") + totalMoney + StringDecoder.decode(""));

        // Adds this reward to the stored coins as the base value; closing the dialog later records
        // the doubled reward instead.
        AppUtils.updateCleanedSize((rewardAmount + cachedMoney));

        findView(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextPage(1);
            }
        });
        // Must run before openNextPage can be reached, because the next page's choice and extras
        // come from intentData.
        readIntentExtras();
        showBannerInto(StringConstants.INSERT_AD_CODE,expressContainer);

        linquButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection no ad is requested and the doubled flag stays
                // unset; only a toast appears.
                if (NetworkUtils.isNetworkConnected()) {
                    doubleRewardPending = true;
                    com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().doShowInterstitial(CleanInsertPageEXActivity.this,rewardCallback);
                    return;
                }
                Toast.makeText(CleanInsertPageEXActivity.this,StringDecoder.decode(""),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Pulses the view from 100% to 110% about its centre, 500 ms each way, so one full in-and-out
     * cycle takes one second and repeats forever.
     */
    private void startScaleAnimation(ImageView view){
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                openNextPage(2);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    protected void onDestroy() {
        // Cached ads for the code chosen in openNextPage are removed before the native ad is
        // destroyed.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        AdManager.getInstance().removeAds(AdCacheManager.getInstance().getAdTypeList(nextAdCode));
        destroyNativeAd();
        super.onDestroy();
        TtAdManager.destroyExpressAd(StringConstants.INSERT_AD_CODE);
    }

    @Override
    protected void onPause() {
        // The native video is paused before the base class pauses.
        pauseNativeVideo();
        super.onPause();
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode(""));
        removeMessages();
    }

    @Override
    protected void onResume() {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode(""));
        // Double.parseDouble throws NumberFormatException when the stored text is not numeric, so
        // the preference must hold a number.
        savedMoney = Double.parseDouble(PreferenceHelper.getInstance().getString(StringDecoder.decode(""),StringDecoder.decode("")));
        super.onResume();
        resumeNativeAd();
        // When a dialog is pending, resuming skips the screen and goes straight on with tag 6.
        if (pendingDialog) {
            openNextPage(6);
        }
    }
    private void readIntentExtras() {
        // Nothing is copied when the intent has no extras, so intentData keeps its defaults and no
        // ad is prepared.
        if (getIntent().getExtras() != null) {
            intentData.setComeFrom(getIntent().getExtras()
                    .getString(StringDecoder.decode("")));
            intentData.setGarbageSize(getIntent()
                    .getExtras().getLong(StringDecoder.decode("")));
            intentData.setmContent(getIntent()
                    .getStringExtra(StringDecoder.decode("")));
            intentData.setmWxData(getIntent()
                    .getStringExtra(StringDecoder.decode("")));

            handleIntentInfo(intentData);
        }
    }
    /**
     * The who value only appears in the log, tagging which path called: 1 close button, 2 back
     * key, 6 resume.
     */
    private void openNextPage(int who) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode(""));

        // Same content matching as handleIntentInfo, but here it stores the ad code for onDestroy.
        if (StringDecoder.decode("").equals(intentData.getmContent())
                || StringDecoder.decode("").equals(intentData.getmContent())) {
            nextAdCode = StringDecoder.decode("");
        }else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            nextAdCode = StringDecoder.decode("");
        }else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            nextAdCode = StringDecoder.decode("");
        }else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            nextAdCode = StringDecoder.decode("");
        }else if (!StringDecoder.decode("").equals(intentData.getmContent())) {
            nextAdCode = StringDecoder.decode("");
        }else {
            nextAdCode = StringDecoder.decode("");
        }
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,
                StringDecoder.decode("")+nextAdCode+StringDecoder.decode("")+who);

        CleanDoneConfigBean bean = AdCacheManager.getInstance().getFinishConfigBean(intentData.getmContent());
        Intent intent;
        // A finish config that allows the change sends the user to the hurry page; a missing
        // config or a refusal falls back to the news list.
        if (bean != null && CleanDoneHelper.isChangeAllowed(bean)) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent = new Intent(this, HurryFinishDoneActivity.class);
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent = new Intent(this, CleanFinishDoneNewsListActivity.class);
        }
        intent.putExtra(StringDecoder.decode(""), intentData.getComeFrom());
        intent.putExtra(StringDecoder.decode(""), intentData.getmContent());
        intent.putExtra(StringDecoder.decode(""), intentData.getGarbageSize());

        // Extra data is forwarded only when it is longer than two characters: "ab" is dropped,
        // "abc" is passed on.
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length() > 2) {
            intent.putExtra(StringDecoder.decode(""), intentData.getmWxData());
        }
        startActivity(intent);
        // Finishing means the back stack never returns to this reward page.
        finish();
    }
    /**
     * Writes the fetched ad's ids into the first switch entry and sets the resource; it does
     * nothing when the bean is null or has no switch entries.
     */
    private void fillDetailBean(AggAd aggAd, AdControllerInfoList.DetailBean detailBean) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") , StringDecoder.decode(""));
        if (detailBean != null && detailBean.getCommonSwitch() != null
                && detailBean.getCommonSwitch().size() > 0) {
            detailBean.getCommonSwitch().get(0).setAdsId(
                    aggAd.getAdParam().getAdsId());
            detailBean.setResource(
                    aggAd.getAdParam().getSource());
        }
    }
    /**
     * Fetches a cached ad of type 4 for the code and returns early, recording nothing, when no ad
     * or no origin ad is present.
     */
    private void prepareAdForCode(String code) {
        AggAd aggAd = AdManager.getInstance().fetchAd(4, code);
        AdControllerInfoList adControllerInfoList = AdConfigStore.getInstance().getAdControllerInfoList(code);
        if (aggAd == null || aggAd.getOriginAd() == null) {
            return;
        }
        AdControllerInfoList.DetailBean detailBean = null;
        // Takes the first configured detail entry when the config has any.
        if(adControllerInfoList!=null && adControllerInfoList.getDetail()!=null && adControllerInfoList.getDetail().size()>0){
            detailBean = adControllerInfoList.getDetail().get(0);
        }
        // Without config, a detail is built from the ad's own parameters with a single switch
        // entry holding its ads id.
        if(detailBean == null){
            detailBean = new AdControllerInfoList.DetailBean();
            if(aggAd!=null && aggAd.getAdParam()!=null){
                detailBean.setAdsCode(code);
                detailBean.setId(aggAd.getAdParam().getId());
                detailBean.setResource(aggAd.getAdParam().getSource());
                ArrayList<AdControllerInfoList.DetailBean.CommonSwitchBean> list = new ArrayList<>();

                AdControllerInfoList.DetailBean.CommonSwitchBean commonSwitchBean =
                        new AdControllerInfoList.DetailBean.CommonSwitchBean();
                commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                list.add(commonSwitchBean);
                detailBean.setCommonSwitch(list);
            }
        }
        // The display is recorded only after a usable ad was found.
        AdCacheManager.getInstance().recordAdDisplay(code);
        fillDetailBean(aggAd, detailBean);
    }

    private void showBannerInto(String adId, ViewGroup adContainer) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode("")+adId);
        try {
            View ad = TtAdManager.getAdView(adId);
            // A cached view is reused only when it has no parent, since adding a view that already
            // has a parent throws IllegalStateException; otherwise a fresh banner is loaded into
            // the group.
            if (ad != null && ad.getParent() == null) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode(""));
                adContainer.removeAllViews();
                adContainer.addView(ad);
            } else {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(this,adId,adContainer);
            }
        } catch (Exception data) {
            data.printStackTrace();
        }
    }

    /**
     * Picks a uniformly random index into the price table; the guard returns 0 when the table has
     * no entries, which also avoids indexing an empty array.
     */
    private int pickRandomAmount() {
        int[] prices = {};
        int rand = (int)(Math.random()*prices.length);
        return prices.length > 0 ? prices[rand] : 0;
    }

    @SuppressLint("")
    private void showMoneyDialog() {
        // When AppUtils reports throttling, no dialog is built, so the page stays as it is.
        if (AppUtils.isThrottled()) {
            return;
        }
        Dialog moneyGetDialog = new Dialog(this, R.style.ShareDialog);
        RelativeLayout rootLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.dialog_clear_finish, null);
        ImageView iv = (ImageView) rootLayout.findViewById(R.id.iv_ad_close_dialog);
        RelativeLayout expressAdLayout = (RelativeLayout) rootLayout.findViewById(R.id.insert_ex_express_container_dialog);
        TextView moneyNumber = (TextView) rootLayout.findViewById(R.id.jinbi_money_tv_dialog);
        TextView allMoneyNumber = (TextView) rootLayout.findViewById(R.id.dialog_jinbi_all_tv_ex);
        moneyGetDialog.setContentView(rootLayout);
        Window dialogWindow = moneyGetDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // US symbols make the formatted text use '.' as the decimal mark, which parseDouble needs;
        // the coin count is divided by 10000 first, so 12345 coins start as 1.2345.
        double temp =  Double.parseDouble(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(cachedMoney / 10000f));
        BigDecimal bd = new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP);
        double nowjinbior = bd.doubleValue();

        double totalMoney = AppUtils.getUserBalance();
        BigDecimal bd2 = new BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
        totalMoney = bd2.doubleValue();

        NoOpLog.logDebug(StringDecoder.decode(""), (nowjinbior) + StringDecoder.decode(""));
        allMoneyNumber.setText(StringDecoder.decode("") + totalMoney + StringDecoder.decode(""));
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The measured size is not used; the window is sized to the full display width and height
        // below.
        rootLayout.measure(0, 0);
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.alpha = 0.9f;
        dialogWindow.setAttributes(layoutParams);
        // Touches outside the dialog do not close it, so the close icon is the only exit.
        moneyGetDialog.setCanceledOnTouchOutside(false);

        if(doubleRewardPending){
            moneyNumber.setText(StringDecoder.decode("") + (rewardAmount*2));
        }else {
            moneyNumber.setText(StringDecoder.decode("") + (rewardAmount));
        }
        showBannerInto(StringConstants.INSERT_AD_CODE,expressAdLayout);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the doubled reward plus the stored coins whether or not the claim button
                // was used, then leaves for the next page.
                AppUtils.updateCleanedSize((rewardAmount*2+cachedMoney));
                openNextPage(1);
                finish();
                moneyGetDialog.dismiss();
            }
        });
        moneyGetDialog.show();
        // Hides the page beneath the dialog so only the dialog and its banner are visible.
        finishRoot.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Message 1 comes from onError after 500 ms and retries the interstitial while retries
            // remain.
            case 1:
                if (remainingRetries > 0) {
                    remainingRetries--;
                    com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().showInterstitial(CleanInsertPageEXActivity.this,rewardCallback);
                }
                break;
            default:
                break;
        }
    }
    private class RewardAdCallback implements RewardVideoListener {

        @Override
        public void onRewardVideoCached() {

        }

        /**
         * Preloads the banner while the interstitial is showing, so showBannerInto in the dialog
         * can find a ready view.
         */
        @Override
        public void onAdShow() {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode(""));
            TtAdManager.loadBannerAd(StringConstants.INSERT_AD_CODE);
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {

        }

        /**
         * Every interstitial close, from entry or from the claim button, leads into the money
         * dialog.
         */
        @Override
        public void onAdClose() {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") , StringDecoder.decode(""));
            showMoneyDialog();
        }

        @Override
        public void onError(int code, String message) {
            Toast.makeText(CleanInsertPageEXActivity.this,StringDecoder.decode("") ,Toast.LENGTH_LONG).show();
            // Retries through the handler after a short delay instead of calling the ad manager
            // again from inside its own callback.
            sendDelayedMessage(1, 500L);
        }

        @Override
        public void onSkippedVideo() {

        }
    }
    /**
     * Shared by every interstitial request in this screen, so all closes and errors are handled in
     * the same way.
     */
    private RewardAdCallback rewardCallback = new RewardAdCallback();
}
