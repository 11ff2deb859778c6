/*
 * Drives a screen that lists randomly generated reward tasks, keeps a notification showing the
 * user's amount, and runs a chain of video ads. Tapping a task row records its position and starts
 * a reward flow through EggPromoManager, sometimes after a progress dialog. When that flow reports
 * progress, the row is replaced and a completion or progress dialog follows. Tapping the market
 * line shows a full-screen or reward video depending on whether adCounter is even or odd. Each ad
 * close feeds adHandler, which starts the next ad or grants the reward after 18 closes.
 */
package com.welnetec.clearpro.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.AppConstants;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanSplashActivity;
import com.welnetec.clearpro.bean.PartTimeJob;
import com.welnetec.clearpro.bean.UserBean;
import com.welnetec.clearpro.dialog.CompleteDialog;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.reward.RewardVideoAdManager;
import com.welnetec.clearpro.reward.UserCache;
import com.welnetec.clearpro.reward.RewardVideoManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.GetMoneyEvent;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.AdSdkManager;
import com.welnetec.clearpro.util.ListDividerDecoration;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.JsonCallback;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.RandomUtil;
import com.welnetec.clearpro.weight.NewcomerPackageDialog;
import com.welnetec.clearpro.weight.RewardProgressDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CleanZZFragment extends BaseFragment {

    private static final String TAG = StringDecoder.decode("");
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    private RemoteViews notificationViews;
    private LinearLayout appMarketLine;
    /**
     * Five labels, one picked at random for each row's ad-time text every time the row is bound.
     */
    private String[] adTimeTexts = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private CommonAdapter<PartTimeJob> partTimeAdapter;
    private RecyclerView partRecyclerView;
    private List<PartTimeJob> partTimeJobs = new ArrayList<>();
    private CompleteDialog completeDialog;
    /**
     * Adapter position of the tapped row waiting to be replaced; -1 means no row is pending.
     */
    private int selectedPosition = -1;
    /**
     * Reset by each startCollect and set by the listener's onFinish; handleRewardProgress reads it
     * to choose between the completion dialog and the progress dialog.
     */
    private boolean rewardGranted = false;
    private TTAdNative adNative;
    /**
     * Each of these two fields holds at most one loaded, unshown ad; showAd sets the field back to
     * null after showing it, so an ad object is never shown twice.
     */
    private TTRewardVideoAd rewardVideoAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Ad closes counted in the current round: an even value selects a full-screen video, an odd
     * value a reward video, and adHandler resets it to 0 at 18.
     */
    private int adCounter = 0;
    private boolean isFirst = true;

    @Override
    public int getContentViewId() {
        return R.layout.frag_zhuanz;
    }

    /**
     * Runs only from adHandler at the end of a full ad round: it persists the finished flag, shows
     * a toast, and posts GetMoneyEvent on the default EventBus for any subscriber.
     */
    private void grantReward(){
        PrefsHelper.getInstance().putBoolean(AppConstants.KEY_AD_TASK_FINISHED, true);
        Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(new GetMoneyEvent(StringDecoder.decode("")));
    }

    /**
     * Preloads reward ads through both managers and creates adNative, which loadRewardAd and
     * loadFullScreenAd both dereference. The full-screen preload lets the first tap, with
     * adCounter at 0, find an ad ready.
     */
    @Override
    public void initData() {
        FragmentActivity activity = getActivity();
        RewardVideoAdManager.getInstance(activity).loadAd();
        RewardVideoManager.getInstance((Context) activity).loadAd(activity);
        adNative = AdSdkManager.getAdManager().createAdNative(getActivity());
        AdSdkManager.getAdManager().requestPermissionIfNecessary(getActivity());
        loadFullScreenAd();
    }

    @Override
    public void initView() {
        appMarketLine = obtainView(R.id.zz_appmarket_line);
        appMarketLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                // If no ad of the needed kind is loaded yet, this tap only starts a load and
                // nothing is shown until a later tap.
                showAd(adCounter);
            }
        });

        partRecyclerView = obtainView(R.id.id_rv_part);
        // The jobs are filled before the adapter is built on the same list, so later removals and
        // additions in onProgress show up after notifyDataSetChanged.
        populateJobs();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        partRecyclerView.setLayoutManager(manager);
        FragmentActivity readActivity = getActivity();
        partTimeAdapter = new CommonAdapter<PartTimeJob>(getActivity(), R.layout.item_home_part_time, partTimeJobs) {
            @Override
            protected void convert(ViewHolder holder, final PartTimeJob job, final int position) {
                RelativeLayout completeLayout = holder.getView(R.id.id_rl_gocomplete);
                completeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                        // The position is the one captured when the row was bound; onProgress
                        // later removes the row at this index.
                        selectedPosition = position;
                        // If the promo is eligible today, a progress dialog showing the job's
                        // reward runs first, and startCollect(true) sends progress to
                        // handleRewardProgress. Otherwise startCollect(false) goes straight to the
                        // completion dialog.
                        if (EggPromoManager.getInstance().isEligibleToday()){
                            RewardProgressDialog progressDialog = new RewardProgressDialog(mActivity);
                            progressDialog.show();
                            progressDialog.setRewardNum(job.getRewardNum()) ;
                            progressDialog.setOnDoneListener(new RewardProgressDialog.OnDoneListener() {
                                @Override
                                public void onDone() {
                                    startCollect(true);
                                }
                            });
                        }else {
                            startCollect(false);
                        }
                    }
                });
                holder.setText(R.id.id_tv_rewardnum, StringDecoder.decode("") + job.getRewardNum() + StringDecoder.decode(""));
                holder.setText(R.id.id_tv_ad_time, adTimeTexts[RandomUtil.randomInRange(0, 5)] + StringDecoder.decode(""));
            }
        };

        partRecyclerView.setAdapter(partTimeAdapter);
        ListDividerDecoration lineDecoration = new ListDividerDecoration(readActivity, ContextCompat.getDrawable(readActivity, R.drawable.recycle_item_high_color));
        partRecyclerView.addItemDecoration(lineDecoration);
        // On success, enables the promo manager, stores the new-user flag, caches the user as JSON
        // and pushes the formatted amount into the notification. A failure is ignored and any
        // exception in the success path is printed.
        EggPromoManager.getInstance().requestInfo(new JsonCallback<UserBean>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(UserBean response) {
                if (response != null) {
                    try {
                        EggPromoManager.getInstance().setEnabled(true);
                        // Only an isnew value of exactly 1 stores true and opens the newcomer
                        // dialog; every other value stores false.
                        if (response.getIsnew() == 1) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                            new NewcomerPackageDialog(readActivity).show();
                        } else {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                        }
                        UserCache.getInstance().saveUser(GsonUtil.toJson(response));
                        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                        String num = df.format(response.getAmount());
                        updateNotification(num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // updateNotification skips while notificationViews is null, so an amount that arrives
        // before this call is not shown.
        initNotification();
    }

    /**
     * Adds 20 jobs with rewards in tenths, for example a random value of 17 becoming 1.7. The
     * division is floating point because rewardNum is a float.
     */
    private void populateJobs() {
        for (int i = 0; i < 20; i++) {
            float rewardNum = RandomUtil.randomInRange(5, 30);
            partTimeJobs.add(new PartTimeJob(rewardNum / 10));
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Builds the persistent notification and posts it once. On API 26 and later a
     * minimum-importance channel is created and the builder bound to it, since notifications there
     * need a channel. Tapping the rl_notifi area of the custom layout opens CleanSplashActivity
     * through a PendingIntent with request code 1 and FLAG_UPDATE_CURRENT.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getActivity().getSystemService(StringDecoder.decode(""));
        notificationBuilder = new Notification.Builder(getActivity());
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel=new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(StringDecoder.decode(""));
        }

        notificationViews = new RemoteViews(getActivity().getPackageName(), R.layout.notification_layout);
        notificationBuilder.setContent(notificationViews);
        notificationBuilder.setSmallIcon(R.mipmap.logo_zq);
        notificationBuilder.setAutoCancel(true);
        Intent intent = new Intent(getActivity(), CleanSplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.rl_notifi, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The notification id 1 is also used by updateNotification, so later updates replace
            // this notification instead of adding new ones.
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Changes tv_money on the same RemoteViews held from initNotification and reposts under id 1.
     */
    public void updateNotification(CharSequence text) {
        if (notificationViews != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationViews.setTextViewText(R.id.tv_money, text);
            notificationBuilder.setContent(notificationViews);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Resets rewardGranted, raises a persisted counter by one and passes a listener to tryShowAd.
     * For example, a stored 3 becomes 4, is saved, and 4 is what maybeShowLoading later receives.
     */
    public void startCollect(final boolean isPartReward) {
        rewardGranted = false;
        int num = PrefsHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        final int next = num + 1;

        PrefsHelper.getInstance().putInt(StringDecoder.decode(""), next);
        // onFinish only sets rewardGranted, so handleRewardProgress reflects whether onFinish ran
        // before onProgress.
        class MRewardListener implements EggPromoManager.PacketSprite {
            public void onFinish() {
                rewardGranted = true;
            }

            public void onProgress(float amount) {
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                // Removing and then adding one new random job keeps a full list at 20 rows (20 →
                // 19 → 20). Resetting to -1 afterwards stops a second progress call from removing
                // another row.
                if (selectedPosition != -1) {
                    partTimeJobs.remove(selectedPosition);
                    if (partTimeJobs.size() < 20) {
                        float rewardNum = RandomUtil.randomInRange(5, 30);
                        partTimeJobs.add(new PartTimeJob(rewardNum / 10));
                    }
                    partTimeAdapter.notifyDataSetChanged();
                    selectedPosition = -1;
                }
                if (isPartReward) {
                    handleRewardProgress(amount);
                } else {
                    showCompleteAndCheck(amount);
                }
            }

            /**
             * When the reward was already granted, the completion dialog is shown, and if it
             * returns false with a nonzero amount, maybeShowLoading runs with this call's counter.
             * Otherwise only the progress dialog appears. Traces: amount 0 returns false but skips
             * the loading step; amount 1.5 with tryAcquireEgg false does call maybeShowLoading.
             */
            private void handleRewardProgress(float amount) {
                if (rewardGranted) {
                    if (!showCompleteAndCheck(amount)) {
                        if (amount != 0.0F) {
                            EggPromoManager.getInstance().maybeShowLoading(mContext, next);
                        }
                    }
                } else {
                    EggPromoManager.getInstance().showProgressDialog(mActivity, amount);
                }
            }

            /**
             * A zero amount switches to the alternate title and hint and returns false without
             * calling tryAcquireEgg. Any other amount returns the result of tryAcquireEgg.
             */
            private boolean showCompleteAndCheck(float amount) {
                boolean egg = false;
                if (completeDialog == null) {
                    completeDialog = new CompleteDialog(mContext, StringDecoder.decode(""), getActivity(), false);
                }

                String showTitle = StringDecoder.decode("");
                String showHint = StringDecoder.decode("");

                if (amount == 0.0f) {
                    egg = true;
                    showTitle = StringDecoder.decode("");
                    showHint = StringDecoder.decode("");
                }

                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                completeDialog.show();
                completeDialog.onAdFinished(true);
                completeDialog.setHint(showHint);
                completeDialog.setTitle(showTitle);
                completeDialog.setMoney(amount);
                completeDialog.setCancelable(false);
                // Clearing the field after showing means the next call builds a new CompleteDialog
                // rather than reusing this one.
                completeDialog = null;
                if (egg) {
                    return false;
                }
                return EggPromoManager.getInstance().tryAcquireEgg(mContext);
            }
        }
        EggPromoManager.getInstance().tryShowAd(getActivity(), new MRewardListener());
    }
    /**
     * The parameter hides the field, so the parity check uses the value passed in; for example,
     * adHandler passing 3 selects the reward video. A load started here only stores the ad, and it
     * is shown on a later showAd call.
     */
    private void showAd(int adCounter){
        if (adCounter % 2 == 0){
            if (fullScreenVideoAd != null){
                fullScreenVideoAd.showFullScreenVideoAd(getActivity());
                fullScreenVideoAd = null;
            } else {
                loadFullScreenAd();
            }
        }else {
            if (rewardVideoAd != null){
                rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES,StringDecoder.decode(""));
                rewardVideoAd = null;
            } else {
                loadRewardAd();
            }
        }
    }

    /**
     * Requests a vertical 1080x1920 reward video for the reward code id. On load it stores the ad
     * and attaches listeners; onError does nothing, so rewardVideoAd stays null.
     */
    private void loadRewardAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(StringConstants.REWARD_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringDecoder.decode("")) //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(StringDecoder.decode("")) // 用户id
                .setMediaExtra(StringDecoder.decode("")) //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //视频的播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Starting the reward video preloads a full-screen ad, because the next
                        // step in the round, with an even counter, needs one.
                        loadFullScreenAd();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The next step goes through adHandler as a queued message instead of
                        // calling showAd here, so it runs after this close callback returns.
                        adCounter = adCounter + 1;
                        Message message = new Message();
                        message.what = adCounter;
                        adHandler.sendMessage(message);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. msg.what carries the counter back into the field. When every step finds
     * an ad loaded, a round is 18 ads: showAd runs with 0 to 17, giving 9 full-screen and 9 reward
     * videos, and the close that brings the counter to 18 resets it and calls grantReward.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adCounter = msg.what;
            if (adCounter >= 18){
                adCounter = 0;
                grantReward();
            } else {
                showAd(adCounter);
            }
        }
    };

    /**
     * Requests a vertical 1080x1920 full-screen video for the full-screen code id. On load it
     * stores the ad and attaches listeners, and load errors are ignored.
     */
    private void loadFullScreenAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(StringConstants.FULLSCREEN_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                fullScreenVideoAd = ttFullScreenVideoAd;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Showing a full-screen ad preloads a reward ad for the next, odd step.
                        loadRewardAd();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Same as the reward ad's close: the counter rises by one and the next
                        // step is queued through adHandler.
                        adCounter = adCounter + 1;
                        Message message = new Message();
                        message.what = adCounter;
                        adHandler.sendMessage(message);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }
}
