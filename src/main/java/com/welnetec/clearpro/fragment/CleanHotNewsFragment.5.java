package com.welnetec.clearpro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.bean.UserDataBean;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {
    private Button actionButton2, eleventhActionButton, inviteButton, cleanButton, fifthRowButton;
    private TextView pointsText;
    private ImageView checkInTopIcon5, checkInTopIcon3, checkInTopIcon2, checkInTopIcon4,
            checkInTopIcon1, checkInTopIcon6, checkInTopIcon7;
    private Button checkInIconButton4, checkInIconButton2, checkInIconButton1, checkInIconButton3,
            checkInIconButton6, checkInIconButton5, checkInIconButton7,
            actionButton, checkInButton2, checkInButton3, checkInButton7, checkInButton5,
            checkInButton4, checkInButton6;
    private TextView checkInText6, checkInText4, checkInText3, checkInText5, checkInText2,
            checkInText1, dayLabel7Text, checkInText7;
    private RelativeLayout bannerLayout, contentLayout, checkInLayout7, checkInLayout2,
            checkInLayout1, checkInLayout6, checkInLayout4, checkInLayout3, checkInLayout5;
    private TextView headerTitle, headerSubtitle;
    private String authToken = "";
    private AdConfig adConfig = new AdConfig();

    @Override
    public void initView() {
        AdManager.getInstance().showInterstitial(getActivity(),adConfig);
        actionButton2 = obtainView(R.id.wallet_tixian_btn);
        contentLayout = obtainView(R.id.zz_share_user_rl);
        pointsText = obtainView(R.id.wallet_jf_tv);
        eleventhActionButton = obtainView(R.id.new_user_btn);
        inviteButton = obtainView(R.id.yaoqing_btn);
        cleanButton = obtainView(R.id.lijiqiang_btn);
        fifthRowButton = obtainView(R.id.kan_video_btn);
        dayLabel7Text = obtainView(R.id.wallet_qd_days_tv);
        bannerLayout = obtainView(R.id.new_user_rl);
        headerTitle = obtainView(R.id.new_user_tv);
        headerSubtitle = obtainView(R.id.new_user_beizhu_tv);
        checkInLayout1 = obtainView(R.id.qd_rl1);
        checkInLayout2 = obtainView(R.id.qd_rl2);
        checkInLayout3 = obtainView(R.id.qd_rl3);
        checkInLayout4 = obtainView(R.id.qd_rl4);
        checkInLayout5 = obtainView(R.id.qd_rl5);
        checkInLayout6 = obtainView(R.id.qd_rl6);
        checkInLayout7 = obtainView(R.id.qd_rl7);
        actionButton = obtainView(R.id.qd_btn1);
        checkInButton2 = obtainView(R.id.qd_btn2);
        checkInButton3 = obtainView(R.id.qd_btn3);
        checkInButton4 = obtainView(R.id.qd_btn4);
        checkInButton5 = obtainView(R.id.qd_btn5);
        checkInButton6 = obtainView(R.id.qd_btn6);
        checkInButton7 = obtainView(R.id.qd_btn7);
        checkInText1 = obtainView(R.id.qd_tv1);
        checkInText2 = obtainView(R.id.qd_tv2);
        checkInText3 = obtainView(R.id.qd_tv3);
        checkInText4 = obtainView(R.id.qd_tv4);
        checkInText5 = obtainView(R.id.qd_tv5);
        checkInText6 = obtainView(R.id.qd_tv6);
        checkInText7 = obtainView(R.id.qd_tv7);
        checkInIconButton1 = obtainView(R.id.qd_iv1);
        checkInIconButton2 = obtainView(R.id.qd_iv2);
        checkInIconButton3 = obtainView(R.id.qd_iv3);
        checkInIconButton4 = obtainView(R.id.qd_iv4);
        checkInIconButton5 = obtainView(R.id.qd_iv5);
        checkInIconButton6 = obtainView(R.id.qd_iv6);
        checkInIconButton7 = obtainView(R.id.qd_iv7);
        checkInTopIcon1 = obtainView(R.id.qd_top_iv1);
        checkInTopIcon2 = obtainView(R.id.qd_top_iv2);
        checkInTopIcon3 = obtainView(R.id.qd_top_iv3);
        checkInTopIcon4 = obtainView(R.id.qd_top_iv4);
        checkInTopIcon5 = obtainView(R.id.qd_top_iv5);
        checkInTopIcon6 = obtainView(R.id.qd_top_iv6);
        checkInTopIcon7 = obtainView(R.id.qd_top_iv7);
        actionButton2.setOnClickListener(this);
        eleventhActionButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        fifthRowButton.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    final void loadUserData() {
        try {
            authToken = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), "");
            String url = StringDecoder.decode("") + authToken;
            OkHttpUtils.喽堗秷喽堗秷喽堗秷喈嗋秷().url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            LogUtil2.d(StringDecoder.decode(""), s);
                            try {
                                Gson gson = new Gson();
                                UserDataBean userDataBean = gson.fromJson(s, UserDataBean.class);
                                // Check if operation was successful
                                if (userDataBean.getIsSuccess().equals(StringDecoder.decode(""))) {
                                    renderSignInState(userDataBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAfter(int i) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
