/*
 * Drives a profile-style screen. initView finds the views, attaches click handlers and registers
 * with EventBus; initData, which needs those views, runs again on every resume and activity
 * result. initData re-reads stored values, rebuilds the balance text and reloads the banner ad.
 * Tapped rows open other activities or copy a stored string to the clipboard. A CleanJfTvShowEvent
 * with a matching tag redraws the balance, and onDestroy drops the EventBus registration.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.AboutActivity;
import com.welnetec.clearpro.activity.FeedbackActivity;
import com.welnetec.clearpro.activity.PrivacyStatementActivity;
import com.welnetec.clearpro.activity.UserAgreementActivity;
import com.welnetec.clearpro.activity.WithdrawActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CleanMineFragmentNew extends BaseFragment implements View.OnClickListener{
    private TextView jifenTv;
    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout jifenLayout;
    private TextView jifenTv1;
    private int jifenCount2 = 0;
    private LinearLayout loginLine;
    private ImageView headIv;
    private TextView userNameTv;
    private boolean isLoaded = false;
    private String userName = "";
    private double jlsy1 = 0;
    private RelativeLayout privacyLayout,xieyiLayout;
    private TableRow jinbiRow;
    /**
     * Starts from a decoded value and is replaced in initData by the stored one, with this value
     * as the fallback.
     */
    private String qq =StringDecoder.decode("");
    private RelativeLayout bannerContainer;

    @Override
    public void onClick(View v) {
        // One Intent serves every branch, and only its target class changes; a click on a view
        // without a matching case builds it but starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.my_rl_about:
                intent.setClass(getActivity(),AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.my_rl_yjfk:
                intent.setClass(getActivity(),FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.my_rl_qq:
                onClickCopy(StringDecoder.decode(""),StringDecoder.decode(""));
                break;
            // Both IDs fall through to the same branch and open WithdrawActivity.
            case R.id.mine_login_line:
            case R.id.my_rl_jifen:
                intent.setClass(getActivity(),WithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.my_rl_yinsi:
                intent.setClass(getActivity(),PrivacyStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.my_rl_xieyi:
                intent.setClass(getActivity(),UserAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initData() {
        isLoaded = PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""),false);
        // The current field is the default, so a missing key keeps the value already held.
        userName = (String)SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""),userName);
        qq = (String)SpUtil.get(getActivity().getApplication(),StringDecoder.decode(""),qq);
        updateJifenText();
        // Runs on every initData call, so each resume either reuses the cached ad view or asks for
        // a new load.
        loadBannerAd(StringConstants.bannerAdId,bannerContainer);
    }

    @Override
    public void initView() {
        aboutLayout = (RelativeLayout) obtainView(R.id.my_rl_about);
        feedbackLayout = (RelativeLayout) obtainView(R.id.my_rl_yjfk);
        qqLayout = (RelativeLayout) obtainView(R.id.my_rl_qq);
        jifenTv = (TextView)obtainView(R.id.mine_jifen_tv);
        jifenTv1= (TextView)obtainView(R.id.mine_jifen_tv1);
        loginLine= (LinearLayout)obtainView(R.id.mine_login_line);
        headIv =(ImageView) obtainView(R.id.mine_head_iv);
        userNameTv=(TextView)obtainView(R.id.user_name_tv);

        jifenLayout=(RelativeLayout)obtainView(R.id.my_rl_jifen);
        jinbiRow=(TableRow)obtainView(R.id.main_jinbi_tr);
        privacyLayout=(RelativeLayout)obtainView(R.id.my_rl_yinsi);
        xieyiLayout=(RelativeLayout)obtainView(R.id.my_rl_xieyi);
        bannerContainer=(RelativeLayout)obtainView(R.id.fl_item_mine_bannerContainer);


        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        xieyiLayout.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the stored name, balance and ad each time the fragment comes back to the
        // foreground.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also refreshes after a started activity returns, since it may have changed the stored
        // values.
        initData();
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    public void onClickCopy(String qq1,String tips1){
        // Uses the older android.text.ClipboardManager, which only holds plain text through
        // setText.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(StringDecoder.decode(""));
        cmb.setText(qq1);
        // tips1 is placed twice in the long toast, between decoded pieces.
        Toast.makeText(getActivity(),StringDecoder.decode("")
                +tips1+StringDecoder.decode("")
                +tips1+StringDecoder.decode("")
                ,Toast.LENGTH_LONG).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("")
    public void onEventMainThread(CleanJfTvShowEvent event) {
        try {
            // Only events whose tag equals the decoded value trigger a redraw; any exception is
            // caught here so it does not escape EventBus delivery.
            if(TextUtils.equals(event.tag,StringDecoder.decode(""))){
                NoOpLog.logDebugFormat(StringDecoder.decode(""),StringDecoder.decode("")+jifenCount2);

                updateJifenText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateJifenText() {
        // The stored count is an int that defaults to 0, and a count of 0 or less takes the else
        // branch.
        jifenCount2 = (int) SpUtil.get(getActivity().getApplicationContext(), StringDecoder.decode(""), 0);
        // The stored decimal string must parse as a double, or parseDouble throws
        // NumberFormatException.
        jlsy1 = (double) Double.parseDouble(PreferenceHelper.getInstance().getString(StringDecoder.decode(""),StringDecoder.decode("")));
        if (jifenCount2>0){
            DecimalFormat dc=new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US));
            // Scales the count down by 10000: a count of 12500 becomes 1.25f before formatting.
            float f =jifenCount2/10000f;
            double  jlsy2 =  Double.parseDouble(dc.format(f));

            // new BigDecimal(double) keeps the exact binary value, so a double like 2.675, held as
            // 2.67499…, rounds to 2.67 rather than 2.68.
            BigDecimal c1 =new BigDecimal(jlsy2);
            double jlsy3 = c1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*将jlsy2四舍五入保留两位尾数*/
            BigDecimal b3 =new BigDecimal(jlsy1);
            // Overwrites the field with its rounded form, so later reads see the two-decimal
            // value.
            jlsy1 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*将jlsy1四舍五入保留两位尾数*/

            // Adding two rounded doubles can bring back binary error (0.1 + 0.2 gives
            // 0.30000000000000004), which the next rounding removes; for example 1.25 + 0.5 gives
            // 1.75.
            double  jlsy4 =  jlsy3+jlsy1;
            BigDecimal b2 =new BigDecimal(jlsy4);
            jlsy4 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*将jlsy4四舍五入保留两位尾数*/

            // Both text views always show the same total after the same decoded prefix.
            jifenTv.setText(StringDecoder.decode("")+jlsy4);
            jifenTv1.setText(StringDecoder.decode("")+jlsy4);

        }else {

            // With no positive count, the stored decimal is parsed but not shown, and both views
            // get fixed text.
            jifenTv.setText(StringDecoder.decode(""));
            jifenTv1.setText(StringDecoder.decode(""));


        }

    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView so EventBus stops holding and calling this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Prefers an already built ad view and falls back to a fresh load into the container.
     */
    private void loadBannerAd(String id,RelativeLayout bannerContainer) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + id);

        try {
            View bannerAd = TtAdManager.getAdView(id);
            // The cached view is reused only if it has no parent, because Android throws when a
            // view that already has a parent is added to another group.
            if (bannerAd != null && bannerAd.getParent() == null ) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));

                // Clearing first keeps just one ad in the container across repeated initData
                // calls.
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerAd);
            }else {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));

                TtAdManager.loadBannerIntoGroup(getActivity(),id,bannerContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
