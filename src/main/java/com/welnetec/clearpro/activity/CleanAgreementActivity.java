/*
 * Shows the agreement screen, clears a stored cache directory, starts background network syncs
 * after the window is laid out, and forwards to FragmentViewPagerMainActivity. initData binds the
 * views and click listeners, reports an event, and deletes the cache subdirectory while restoring
 * the default skin theme. It then posts a Runnable to the decor view and ends by calling
 * jumpToMain. jumpToMain and the confirm branch of onClick run the same sequence: set a preference
 * flag, read the current ad detail, find the loader registered for it, and ask that loader for an
 * ad according to its concrete type. Both then start the main activity and finish. The static
 * start method stores a day value in preferences before launching this activity.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.adhelper.AdCache;
import com.welnetec.clearpro.adhelper.AdLoadListener;
import com.welnetec.clearpro.adhelper.NativeAdPool;
import com.welnetec.clearpro.adhelper.AdBindingRegistry;
import com.welnetec.clearpro.adhelper.AdRotationHelper;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AppStorageDirs;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.util.Calendar;

import solid.ren.skinlibrary.loader.SkinManager;

public class CleanAgreementActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llUserAgreement;
    private TextView tvUseragreementHtml;
    private TextView tvPrivacyHtml;
    /**
     * Gates the confirm button in onClick: only a checked box lets the tap continue to the main
     * screen.
     */
    private CheckBox cb_photo_inner;

    @Override
    public int getLayoutId() {
        // Window flags are set as a side effect of supplying the layout id; FLAG_FULLSCREEN hides
        // the status bar for this window.
        setStatusBarColorEnabled(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_clean_agreement;
    }

    @Override
    public void initData() {
        llUserAgreement = findViewById(R.id.ll_user_agreement);
        tvUseragreementHtml = findViewById(R.id.tv_useragreement_html);
        tvPrivacyHtml = findViewById(R.id.tv_privacy_html);
        cb_photo_inner = findViewById(R.id.cb_photo_inner);
        TextView tv_btn_text = findViewById(R.id.tv_btn_text);
        tv_btn_text.setText(getString(R.string.clean_phone));

        // Both links are rendered as HTML through Html.fromHtml, and anti-aliasing on their paint
        // smooths the resulting text.
        tvUseragreementHtml.setText(Html.fromHtml(StringDecoder.decode("")));
        tvPrivacyHtml.setText(Html.fromHtml(StringDecoder.decode("")));
        tvUseragreementHtml.getPaint().setAntiAlias(true);
        tvPrivacyHtml.getPaint().setAntiAlias(true);

        // All three views share this activity as listener, and onClick tells them apart by view
        // id.
        tv_btn_text.setOnClickListener(this);
        tvUseragreementHtml.setOnClickListener(this);
        tvPrivacyHtml.setOnClickListener(this);
        com.welnetec.clearpro.analytics.AdEventTracker.reportEvent(
                CleanAppApplication.getAppInstance(),
                com.welnetec.clearpro.analytics.AdEventTracker.AGREEMENT_EVENT);

        // Remove the stored directory if it exists, then reset through the skin library
        File file = new File(AppStorageDirs.getInstance().getCacheSubDir());
        // Deletion and the theme reset happen only when the directory is present, so a fresh
        // install skips both.
        if (file.exists()) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            FileUtils3.deleteFolder(file);
            SkinManager.getInstance()
                    .restoreDefaultTheme();
        }

        // post queues the Runnable on the main thread, so it runs after initData, including the
        // synchronous jumpToMain call, has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                AppUtils.getMemoryUsagePercent();
                // Every sync call below is skipped when there is no network, and none of them is
                // retried here.
                if (NetworkUtils.isNetworkConnected()) {

                    // The skin update check runs only when tryAcquireAfterDays returns true for
                    // its key with a window of 1.
                    if (DateUtil.tryAcquireAfterDays(StringDecoder.decode(""), 1)) {
                        AdApiClient.checkSkinUpdate();
                    }
                    CleanDoneHelper.fetchAndSaveFinishConfig();
                    AdApiClient.syncApkList();
                    AdApiClient.syncApkSwitches();
                    AdApiClient.loadAdShowPlaces();
                    AdApiClient.init();
                    // The elapsed time is now minus a stored timestamp. If 1500 ms passed since it
                    // was stored, 1500 is recorded. If nothing is stored, the default of 0 makes
                    // the value the full current epoch milliseconds.
                    AdApiClient.recordLaunchTime(
                            System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0),
                            CleanAgreementActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
            }
        });
        // Called directly rather than from a click, so the screen forwards without waiting for the
        // user.
        jumpToMain();
    }

    private void jumpToMain() {
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        com.welnetec.clearpro.analytics.AdEventTracker.reportEvent(
                CleanAgreementActivity.this,
                StringDecoder.decode(""));
        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
        AdControllerInfoList.DetailBean detailBean = AdConfigHelper.getCurrentDetail(StringDecoder.decode(""));

        // Short-circuit order matters: null is tested before getResource, and the list size before
        // get(0). Reordering would throw instead of falling back to the main activity.
        if (!NetworkUtils.isNetworkConnected() || detailBean == null ||
                detailBean.getResource() == 0 ||
                detailBean.getCommonSwitch() == null ||
                detailBean.getCommonSwitch().size() <= 0 ||
                detailBean.getCommonSwitch().get(0) == null) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            startActivity(new Intent(CleanAgreementActivity.this, FragmentViewPagerMainActivity.class));
            finish();
            return;
        }
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The registry key combines the detail's ads code with the first switch entry's ad id. An
        // unregistered key yields null, which is handled below.
        AdLoadListener adLoadListener = AdBindingRegistry.getInstance().getBinding(
                detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
        if (adLoadListener == null){
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            startActivity(new Intent(CleanAgreementActivity.this, FragmentViewPagerMainActivity.class));
            finish();
            return;
        }
        // The instanceof chain picks the typed getAd for each loader class. A listener matching
        // none of the three fetches nothing but still reaches the main activity below.
        if (adLoadListener instanceof NativeAdPool) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            NativeResponse response = ((NativeAdPool) adLoadListener).getAd(detailBean.getCommonSwitch().get(0).getAdsId(),
                    StringDecoder.decode(""), detailBean.getAdsCode());

            if (response != null){
                response.getImageUrl();
            }
        }else if (adLoadListener instanceof AdRotationHelper) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            NativeUnifiedADData response = ((AdRotationHelper) adLoadListener).getAd(detailBean.getCommonSwitch().get(0).getAdsId(),
                    StringDecoder.decode(""), detailBean.getAdsCode());
            if (response != null){
                response.getImgUrl();
            }
        }else if (adLoadListener instanceof AdCache){
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            TTNativeAd response = ((AdCache) adLoadListener).getAd(detailBean.getCommonSwitch().get(0).getAdsId(),
                    StringDecoder.decode(""), detailBean.getAdsCode());
            // Each step is checked before indexing, so a null list, an empty list, or a null first
            // image skips the call.
            if (response != null && response.getImageList() != null && response.getImageList().size() > 0
                    && response.getImageList().get(0) != null){
                response.getImageList().get(0).getImageUrl();
            }
        }
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Every path through this method ends by starting the main activity and calling finish, so
        // this screen does not remain on the back stack.
        startActivity(new Intent(CleanAgreementActivity.this, FragmentViewPagerMainActivity.class));
        finish();
    }

    @Override
    public void onClick(View V) {
        // Dispatches on the clicked view id. Only the confirm button and the privacy link have
        // cases here.
        switch (V.getId()) {
            case R.id.tv_btn_text:
                // The timestamp is written before the checkbox is tested, so even an unchecked tap
                // overwrites it.
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                // A checked box runs the same ad lookup and forwarding sequence as jumpToMain.
                if (cb_photo_inner.isChecked()) {

                    LogWriter.writeLog(LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    com.welnetec.clearpro.analytics.AdEventTracker.reportEvent(
                            CleanAgreementActivity.this,
                            StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                    AdControllerInfoList.DetailBean detailBean = AdConfigHelper.getCurrentDetail(StringDecoder.decode(""));

                    // Same guard as in jumpToMain: offline, a missing detail, zero resource, or an
                    // empty or null first switch sends the user straight to the main activity.
                    if (!NetworkUtils.isNetworkConnected() || detailBean == null ||
                            detailBean.getResource() == 0 ||
                            detailBean.getCommonSwitch() == null ||
                            detailBean.getCommonSwitch().size() <= 0 ||
                            detailBean.getCommonSwitch().get(0) == null) {
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        startActivity(new Intent(CleanAgreementActivity.this, FragmentViewPagerMainActivity.class));
                        finish();
                        return;
                    }
                    LogWriter.writeLog(LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    // An unregistered loader key returns null and leads to the fallback below.
                    AdLoadListener adLoadListener = AdBindingRegistry.getInstance().getBinding(
                            detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
                    if (adLoadListener == null){
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        startActivity(new Intent(CleanAgreementActivity.this, FragmentViewPagerMainActivity.class));
                        finish();
                        return;
                    }
                    // Loader type decides which SDK ad object is requested. An unmatched type
                    // simply continues to the main activity.
                    if (adLoadListener instanceof NativeAdPool) {
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        NativeResponse response = ((NativeAdPool) adLoadListener).getAd(detailBean.getCommonSwitch().get(0).getAdsId(),
                                StringDecoder.decode(""), detailBean.getAdsCode());

                        if (response != null){
                            response.getImageUrl();
                        }
                    }else if (adLoadListener instanceof AdRotationHelper) {
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        NativeUnifiedADData response = ((AdRotationHelper) adLoadListener).getAd(detailBean.getCommonSwitch().get(0).getAdsId(),
                                StringDecoder.decode(""), detailBean.getAdsCode());
                        if (response != null){
                            response.getImgUrl();
                        }
                    }else if (adLoadListener instanceof AdCache){
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        TTNativeAd response = ((AdCache) adLoadListener).getAd(detailBean.getCommonSwitch().get(0).getAdsId(),
                                StringDecoder.decode(""), detailBean.getAdsCode());
                        // Guards against a null or empty image list before reading its first
                        // element.
                        if (response != null && response.getImageList() != null && response.getImageList().size() > 0
                                && response.getImageList().get(0) != null){
                            response.getImageList().get(0).getImageUrl();
                        }
                    }
                    LogWriter.writeLog(LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    // Finishing after starting the main activity keeps the agreement screen out of
                    // the back stack.
                    startActivity(new Intent(CleanAgreementActivity.this, FragmentViewPagerMainActivity.class));
                    finish();
                } else {
                    // With the box unchecked, the user stays on this screen and sees only a short
                    // toast.
                    Toast.makeText(this, getString(R.string.clean_plase_read_user_agreement), Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.tv_privacy_html:
                // The privacy statement opens on top without finishing this activity, so Back
                // returns here.
                startActivity(new Intent(this, PrivacyStatementActivity.class));
                break;
        }
    }

    /**
     * Suppresses the lint check that flags the Calendar field constants passed to get.
     */
    @SuppressLint("WrongConstant")
    public static void start(Context context) {
        Calendar calendar = Calendar.getInstance();
        // The stored value is day-of-year plus year: day 10 of year N stores N + 10, and day 300
        // of the same year stores N + 300.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), day + year);
        // The Intent is started from the given context as is, so a non-activity caller must supply
        // any flags it needs.
        Intent intent = new Intent(context, CleanAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; the activity holds no extra resources to release.
        super.onDestroy();
    }
}
