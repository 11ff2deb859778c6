package com.welnetec.clearpro.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.RedPacketOverlay;
import com.welnetec.clearpro.util.LogUtil2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import org.greenrobot.eventbus.EventBus;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {
    private TextView pointsText;
    private Button inviteButton;

    private Button actionButton2;
    private Button eleventhActionButton;

    private int baseCoins = 0;
    int bonusPoints = 0;

    private ImageView checkInTopIcon5;
    private boolean flagE = false;
    private boolean flagF = false;

    private void loadAdIntoLayout(String adId, FrameLayout adContainer) {
        LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("") + adId);
        try {
            View adView = TtAdManager.getAdView(adId);
            if (adView == null || adView.getParent() != null) {
                LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(getActivity(), adId, adContainer);
            } else {
                LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onResponse(String title, int multiplier) {  //multiplier 奖励的倍数
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
        if (RedPacketOverlay.isScanThrottled()) {
            return;
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        RelativeLayout root = (RelativeLayout) (LayoutInflater.from(getActivity())
                .inflate(R.layout.activity_clear_finish, null));
        ImageView close_btn = (ImageView) root.findViewById(R.id.iv_ad_close);
        FrameLayout flAdContainer = (FrameLayout) root.findViewById(R.id.insert_ex_express_container_diy);
        TextView jinqi_money_tv = (TextView) root.findViewById(R.id.jinbi_money_tv);
        TextView clear_title_tv = (TextView) root.findViewById(R.id.clear_title_tv);
        ImageView finish_head_iv = (ImageView) root.findViewById(R.id.finish_head_iv);
        ImageView jinqi_linqu_btn = (ImageView) root.findViewById(R.id.jinbi_linqu_btn);
        TextView jinbi_all_tv = (TextView) root.findViewById(R.id.dialog_jinbi_all_tv);
        clear_title_tv.setText(title);
        jinqi_money_tv.setText(com.longbo.wsclean.StringDecoder.decode("") + bonusPoints);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        finish_head_iv.setImageResource(R.drawable.dialog_liaght_bg);
        AnimationDrawable animationDrawable = (AnimationDrawable) finish_head_iv.getDrawable();
        animationDrawable.start();
        startPulseAnimation(jinqi_linqu_btn);

        // Format and round the value to two decimal places
        double formattedValue = Double.parseDouble(new DecimalFormat(com.longbo.wsclean.StringDecoder.decode("")).format(baseCoins / 10000f));
        double coin = new BigDecimal(formattedValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double money = RedPacketOverlay.getUserBalance();
        double moneyD = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        LogUtil2.logDebug(com.longbo.wsclean.StringDecoder.decode(""), coin + com.longbo.wsclean.StringDecoder.decode(""));
        jinbi_all_tv.setText(com.longbo.wsclean.StringDecoder.decode("") + moneyD + com.longbo.wsclean.StringDecoder.decode(""));

        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = this.getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        int contentHeight = root.getMeasuredHeight();
        wl.height = (int) (contentHeight * 1.5);
        wl.alpha = 0.8f;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);
        loadAdIntoLayout(StringConstants.AD_SLOT_KEY, flAdContainer);
        if (title.equals(com.longbo.wsclean.StringDecoder.decode(""))) {
            jinqi_money_tv.setText(com.longbo.wsclean.StringDecoder.decode("") + bonusPoints);
            jinqi_linqu_btn.setImageResource(R.drawable.wallet_dialog_success_btn);
            jinqi_linqu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedPacketOverlay.updateCleanedSize(baseCoins + bonusPoints * multiplier);
                    EventBus.getDefault().post(new CleanJfTvShowEvent(com.longbo.wsclean.StringDecoder.decode("")));
                    dialog.dismiss();
                }
            });
        } else {
            jinqi_linqu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    flagE = true;
                    requestAd();
                    int totalValue = baseCoins + bonusPoints * multiplier;
                    RedPacketOverlay.updateCleanedSize(totalValue);
                    EventBus.getDefault().post(new CleanJfTvShowEvent(com.longbo.wsclean.StringDecoder.decode("")));
                    pointsText.setText("" + totalValue);
                }
            });
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagF) {
                    flagF = false;
                    requestAd();
                }
                int totalValue = baseCoins + bonusPoints * multiplier;
                RedPacketOverlay.updateCleanedSize(totalValue);
                EventBus.getDefault().post(new CleanJfTvShowEvent(com.longbo.wsclean.StringDecoder.decode("")));
                pointsText.setText("" + totalValue);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
