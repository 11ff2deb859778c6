package com.welnetec.clearpro.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.entity.CleanLoginEvent;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {

    private TextView pointsText;
    private Button moreButton;
    private Button fifthRowButton;
    private Button actionButton;
    private String todayDate;
    private int coinCount = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanLoginEvent event) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (event != null && TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            initData();
        }
    }


    // Returns true when the saved date differs from today's date.
    private boolean checkDailyReset() {
        boolean needReset = false;
        String savedDate = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), "");
        todayDate = new SimpleDateFormat(StringDecoder.decode("")).format(new Date());

        if (!savedDate.equals(todayDate)) {
            Log.e(StringDecoder.decode(""), savedDate);
            Log.e(StringDecoder.decode(""), todayDate);
            LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + savedDate + StringDecoder.decode("") + todayDate);
            needReset = true;
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
        } else {
            LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + savedDate + StringDecoder.decode("") + todayDate);
            Log.e(StringDecoder.decode(""), savedDate);
        }

        return needReset;
    }



    private void saveDate(String date) {
        SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), date);
        LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + date);
    }

    private void startPulseAnimation(ImageView clock) {
        ScaleAnimation pulseAnimation = new ScaleAnimation(
                1.0f, 1.1f,
                1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        pulseAnimation.setDuration(500);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        clock.startAnimation(pulseAnimation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanJfTvShowEvent event) {
        try {
            if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
                LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + coinCount);
                refreshBalance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the stored coin count and shows the rounded user balance.
     */
    private void refreshBalance() {
        coinCount = (int) SpUtil.get(getActivity().getApplicationContext(), StringDecoder.decode(""), coinCount);
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        float rawValue = (float) this.coinCount / 10000f;
        String formatted = df.format(rawValue);
        double roundedValue = Double.parseDouble(formatted);
        BigDecimal bd = new BigDecimal(roundedValue);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        double roundedCoins = bd.doubleValue();
        LogUtil2.logDebug(StringDecoder.decode(""), roundedCoins + StringDecoder.decode(""));
        double userBalance = ActionThrottle.getUserBalance();
        BigDecimal bigDecimal = new BigDecimal(userBalance);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        userBalance = bigDecimal.doubleValue();
        pointsText.setText(StringDecoder.decode("") + userBalance);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        TtAdManager.destroyExpressAd(StringConstants.expressAdId);
    }

    private class RewardAdListener implements AdCallbacks.RewardVideoListener {
        @Override
        public void onRewardVideoCached() {
            // 广告加载完成，可显示
        }

        @Override
        public void onAdShow() {
            // 广告展示
        }

        @Override
        public void onAdClose() {
            try {
                onResponse(StringDecoder.decode(""), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoComplete() {
            // 播放完成
        }

        @Override
        public void onVideoError() {
            // 播放错误
        }

        @Override
        public void onSkippedVideo() {
            // 跳过
        }

        @Override
        public void onError(int code, String message) {
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
    }
}
