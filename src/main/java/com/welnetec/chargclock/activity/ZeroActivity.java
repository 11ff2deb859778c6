/*
 * Shows eight prize tiles whose counts are kept in shared preferences and go up by one each time a
 * reward video finishes. onCreate reads the stored counts, binds the views, prints each count and
 * starts loading a reward video. A click on a tile either plays that video or, once the tile's
 * count has reached its threshold, opens an address form and resets the count to zero. The clicked
 * tile is remembered in idCount, so the video-complete callback, which arrives later on the ad SDK
 * listener, tells addCount which counter to bump. A loaded video is shown at most once, and
 * closing it starts the next load.
 */
package com.welnetec.chargclock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.BaseClockActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.AdSdkManager;
import com.welnetec.clearpro.util.ContextToastUtil;
import com.welnetec.clearpro.util.StringConstants;

public class ZeroActivity extends BaseClockActivity implements View.OnClickListener{

    /**
     * Ad loader created in onCreate; loadAd dereferences it, so it must be set before the first
     * loadAd call.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set true on the first active-download callback and back to false when the download goes
     * idle.
     */
    private boolean mHasShowDownloadActive = false;
    private TTFullScreenVideoAd mttFullVideoAd;
    private boolean isFullAd = false;
    /**
     * The loaded, not yet shown reward video. It is null until the load callback fires and again
     * right after it is shown, which is what makes playAd reload instead of replaying.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TextView list_tv_qty1,list_tv_qty2,list_tv_qty3,list_tv_qty4,list_tv_qty5,list_tv_qty6,list_tv_qty7,list_tv_qty8;

    /**
     * Tiles, labels, counters and zeroCountKey constants are matched by their digit: tile N shows
     * its count in list_tv_qtyN and stores it under zeroCountKeyN.
     */
    private RelativeLayout zero_rl1,zero_rl2,zero_rl3,zero_rl4,zero_rl5,zero_rl6,zero_rl7,zero_rl8;
    /**
     * In-memory copies of the stored counts, filled by getSpData and kept equal to storage by
     * addCount and by the reset path in onClick.
     */
    private int zero_count1,zero_count2,zero_count3,zero_count4,zero_count5,zero_count6,zero_count7,zero_count8;
    private Dialog dialog;
    /**
     * Number of the tile whose reward is pending. onClick sets it before a video plays and
     * addCount reads it when the video completes, so a click on another tile before completion
     * moves the reward to that tile.
     */
    private int idCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zero_shop_activity);
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSdkManager.getAdManager().requestPermissionIfNecessary(this);
        // Order matters: counts must be read before initData prints them, views must be found
        // before initData sets their text, and mTTAdNative must exist before loadAd uses it.
        getSpData();
        initview();
        initData();
        // A separate interstitial ad is requested through the helper with its own code id; nothing
        // else in this activity depends on it.
        TtAdManager.loadInteractionAd(this, StringConstants.interactionCodeId);
        loadAd();
    }

    /**
     * Looks up the eight labels and eight tiles and routes every tile click to this activity's
     * onClick.
     */
    private void initview(){
        setTitle(StringDecoder.decode(""));
        list_tv_qty1 = findViewById(R.id.list_tv_qty1);
        list_tv_qty2 = findViewById(R.id.list_tv_qty2);
        list_tv_qty3 = findViewById(R.id.list_tv_qty3);
        list_tv_qty4 = findViewById(R.id.list_tv_qty4);
        list_tv_qty5 = findViewById(R.id.list_tv_qty5);
        list_tv_qty6 = findViewById(R.id.list_tv_qty6);
        list_tv_qty7 = findViewById(R.id.list_tv_qty7);
        list_tv_qty8 = findViewById(R.id.list_tv_qty8);
        zero_rl1 = findViewById(R.id.zero_rl1);
        zero_rl2 = findViewById(R.id.zero_rl2);
        zero_rl3 = findViewById(R.id.zero_rl3);
        zero_rl4 = findViewById(R.id.zero_rl4);
        zero_rl5 = findViewById(R.id.zero_rl5);
        zero_rl6 = findViewById(R.id.zero_rl6);
        zero_rl7 = findViewById(R.id.zero_rl7);
        zero_rl8 = findViewById(R.id.zero_rl8);
        zero_rl1.setOnClickListener(this);
        zero_rl2.setOnClickListener(this);
        zero_rl3.setOnClickListener(this);
        zero_rl4.setOnClickListener(this);
        zero_rl5.setOnClickListener(this);
        zero_rl6.setOnClickListener(this);
        zero_rl7.setOnClickListener(this);
        zero_rl8.setOnClickListener(this);
    }

    /**
     * Each count defaults to 0 when its key has never been written, so a first launch shows every
     * tile at zero.
     */
    private void getSpData(){
        zero_count1 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey1,0);
        zero_count2 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey2,0);
        zero_count3 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey3,0);
        zero_count4 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey4,0);
        zero_count5 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey5,0);
        zero_count6 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey6,0);
        zero_count7 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey7,0);
        zero_count8 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey8,0);
    }

    /**
     * Each label wraps its count in the same prefix and suffix strings used wherever a label is
     * refreshed.
     */
    private void initData(){
        list_tv_qty1.setText(StringDecoder.decode("")+zero_count1+StringDecoder.decode(""));
        list_tv_qty2.setText(StringDecoder.decode("")+zero_count2+StringDecoder.decode(""));
        list_tv_qty3.setText(StringDecoder.decode("")+zero_count3+StringDecoder.decode(""));
        list_tv_qty4.setText(StringDecoder.decode("")+zero_count4+StringDecoder.decode(""));
        list_tv_qty5.setText(StringDecoder.decode("")+zero_count5+StringDecoder.decode(""));
        list_tv_qty6.setText(StringDecoder.decode("")+zero_count6+StringDecoder.decode(""));
        list_tv_qty7.setText(StringDecoder.decode("")+zero_count7+StringDecoder.decode(""));
        list_tv_qty8.setText(StringDecoder.decode("")+zero_count8+StringDecoder.decode(""));
    }


    @Override
    public void onClick(View v) {
        // Six tiles follow one pattern and differ only in their threshold: record the tile in
        // idCount, then either redeem (show the form and reset) or play a video. Tiles 2 and 7
        // only show a toast and leave idCount unchanged.
        switch (v.getId()){
            case R.id.zero_rl1:
                idCount = 1;
                // The threshold is checked before any video plays, so the stored count itself must
                // already be at or above it. With tile 4 at 58, a click plays a video and
                // completion stores 59; the next click opens the form instead.
                if (zero_count1 >= 29999){
                    dialogShow();
                    // The count is reset as soon as the form opens, before anything is submitted.
                    // Both storage and the in-memory copy are zeroed, so the next addCount starts
                    // from 0.
                    SpUtil.put(getApplication(), StringConstants.zeroCountKey1,0);
                    zero_count1 = 0;
                    list_tv_qty1.setText(StringDecoder.decode("")+zero_count1+StringDecoder.decode(""));
                }else {
                    playAd();
                }
                break;

            case R.id.zero_rl2:
                ContextToastUtil.showShortToast(ZeroActivity.this, StringDecoder.decode(""));
                break;

            case R.id.zero_rl3:
                idCount = 3;
                if (zero_count3 >= 19999){
                    dialogShow();
                    SpUtil.put(getApplication(), StringConstants.zeroCountKey3,0);
                    zero_count3 = 0;
                    list_tv_qty3.setText(StringDecoder.decode("")+zero_count3+StringDecoder.decode(""));
                }else {
                    playAd();
                }
                break;

            case R.id.zero_rl4:
                idCount = 4;
                if ( zero_count4>= 59){
                    dialogShow();
                    SpUtil.put(getApplication(), StringConstants.zeroCountKey4,0);
                    zero_count4 = 0;
                    list_tv_qty4.setText(StringDecoder.decode("")+zero_count4+StringDecoder.decode(""));
                }else {
                    playAd();
                }
                break;

            case R.id.zero_rl5:
                idCount = 5;
                if (zero_count5 >= 59){
                    dialogShow();
                    SpUtil.put(getApplication(), StringConstants.zeroCountKey5,0);
                    zero_count5 = 0;
                    list_tv_qty5.setText(StringDecoder.decode("")+zero_count5+StringDecoder.decode(""));
                }else {
                    playAd();
                }
                break;

            case R.id.zero_rl6:
                idCount = 6;
                if ( zero_count6 >= 999){
                    dialogShow();
                    SpUtil.put(getApplication(), StringConstants.zeroCountKey6,0);
                    zero_count6 = 0;
                    list_tv_qty6.setText(StringDecoder.decode("")+zero_count6+StringDecoder.decode(""));
                }else {
                    playAd();
                }
                break;

            case R.id.zero_rl7:
                ContextToastUtil.showShortToast(ZeroActivity.this, StringDecoder.decode(""));
                break;

            case R.id.zero_rl8:
                idCount = 8;
                if ( zero_count8 >= 9999){
                    dialogShow();
                    SpUtil.put(getApplication(), StringConstants.zeroCountKey8,0);
                    zero_count8 = 0;
                    list_tv_qty8.setText(StringDecoder.decode("")+zero_count8+StringDecoder.decode(""));
                }else {
                    playAd();
                }
                break;
        }
    }

    /**
     * Shows the cached reward video if one has loaded. Otherwise it starts a new load and shows a
     * toast, so an early tap earns nothing and the user must tap again once loading succeeds.
     */
    private void playAd(){
        if (mttRewardVideoAd != null) {
            isFullAd = true;
            mttRewardVideoAd.showRewardVideoAd(ZeroActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, StringDecoder.decode(""));
            // Dropping the reference keeps the same video from being shown twice; the next one
            // arrives through onRewardVideoAdLoad after onAdClose starts that load.
            mttRewardVideoAd = null;
        } else {
            loadAd();
            ContextToastUtil.showShortToast(ZeroActivity.this, StringDecoder.decode(""));
        }
    }

    /**
     * Adds one to the counter of the tile recorded in idCount. Each branch rereads the stored
     * value, using the in-memory count only as the default, then increments, stores and redraws
     * that tile's label.
     */
    private void addCount(){
        switch (idCount){
            case 1:
                // The stored value, not the field, is the base. With 10 stored and the field at 7,
                // both end at 11.
                zero_count1 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey1,zero_count1);
                zero_count1++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey1, zero_count1);
                list_tv_qty1.setText(StringDecoder.decode("")+zero_count1+StringDecoder.decode(""));
                break;

            case 2:
                zero_count2 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey2,zero_count2);
                zero_count2++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey2, zero_count2);
                list_tv_qty2.setText(StringDecoder.decode("")+zero_count2+StringDecoder.decode(""));
                break;

            case 3:
                zero_count3 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey3,zero_count3);
                zero_count3++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey3, zero_count3);
                list_tv_qty3.setText(StringDecoder.decode("")+zero_count3+StringDecoder.decode(""));
                break;

            case 4:
                zero_count4 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey4,zero_count4);
                zero_count4++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey4, zero_count4);
                list_tv_qty4.setText(StringDecoder.decode("")+zero_count4+StringDecoder.decode(""));
                break;

            case 5:
                zero_count5 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey5,zero_count5);
                zero_count5++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey5, zero_count5);
                list_tv_qty5.setText(StringDecoder.decode("")+zero_count5+StringDecoder.decode(""));
                break;

            case 6:
                zero_count6 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey6,zero_count6);
                zero_count6++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey6, zero_count6);
                list_tv_qty6.setText(StringDecoder.decode("")+zero_count6+StringDecoder.decode(""));
                break;

            case 7:
                zero_count7 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey7,zero_count7);
                zero_count7++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey7, zero_count7);
                list_tv_qty7.setText(StringDecoder.decode("")+zero_count7+StringDecoder.decode(""));
                break;

            case 8:
                zero_count8 = (int) SpUtil.get(getApplication(), StringConstants.zeroCountKey8,zero_count8);
                zero_count8++;
                SpUtil.put(getApplication(), StringConstants.zeroCountKey8, zero_count8);
                list_tv_qty8.setText(StringDecoder.decode("")+zero_count8+StringDecoder.decode(""));
                break;
        }
    }

    /**
     * Requests one portrait reward video with reward amount 1. The result arrives asynchronously
     * in onRewardVideoAdLoad, which caches it in mttRewardVideoAd and attaches the interaction and
     * download listeners.
     */
    private void loadAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(StringConstants.rewardCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringDecoder.decode("")) //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(StringDecoder.decode(""))//用户id
                .setMediaExtra(StringDecoder.decode(""))
                .setOrientation(TTAdConstant.VERTICAL).build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A failed load leaves mttRewardVideoAd null, so the next tile click takes playAd's
            // reload branch.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Listeners are attached at load time, before the video is shown, so they are in
                // place for every callback of this ad.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Preloads the next video as soon as this one closes, since playAd cleared
                        // the reference when it showed this one.
                        loadAd();

                    }
                    // Only full playback credits the tile. onSkippedVideo, onVideoError and
                    // onRewardVerify are empty, so skipping or an error adds nothing and the count
                    // does not depend on the reward check.
                    public void onVideoComplete() {
                       addCount();
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag changes only once per active download run; onIdle clears it
                        // again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the express ad only if one is held; the reward video is not destroyed here.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    private TTNativeExpressAd mTTAd;

    /**
     * Builds a fresh dialog with three text fields for address, name and phone on every call. Each
     * call replaces the dialog field, which is the one the submit handler dismisses.
     */
    private void dialogShow() {
        dialog = new Dialog(this, R.style.ShareDialog);
        LinearLayout window = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.set_user_dialog, null);
        EditText user_address_edt = window.findViewById(R.id.user_address_edt);
        EditText user_name_edt = window.findViewById(R.id.user_name_edt);
        EditText user_phone_edt = window.findViewById(R.id.user_phone_edt);
        View submit = window.findViewById(R.id.set_user_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs all three fields non-empty; otherwise a toast is shown and the
                // dialog stays open. On success the fields are cleared, a different toast appears
                // and the dialog closes.
                if (TextUtils.isEmpty(user_address_edt.getText().toString()) || TextUtils.isEmpty(user_name_edt.getText().toString()) || TextUtils.isEmpty(user_phone_edt.getText().toString())) {
                    ContextToastUtil.showShortToast(ZeroActivity.this, StringDecoder.decode(""));
                } else {
                    ContextToastUtil.showShortToast(ZeroActivity.this, StringDecoder.decode(""));
                    user_address_edt.setText("");
                    user_name_edt.setText("");
                    user_phone_edt.setText("");
                    dialog.dismiss();
                }

            }
        });
        dialog.setContentView(window);
        // Touching outside does not close the dialog, so only a valid submit or the back key
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

}
