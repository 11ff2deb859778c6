package com.welnetec.clearpro.fragment;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.PhoneLoginActivity;
import com.welnetec.clearpro.activity.ShareActivity;
import com.welnetec.clearpro.activity.WithdrawActivity;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.entity.CleanZZtoSJJSEvent;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.PreferenceHelper;
import org.greenrobot.eventbus.EventBus;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {

    private TextView pointsText;

    private Button actionButton;
    private Button checkInButton1, checkInButton2, checkInButton3, checkInButton4, checkInButton5, checkInButton6, checkInButton7;

    private int baseCoins = 0;
    private String pendingCode;
    private int clickCount = 0;

    private boolean withdrawFlag = false;

    int bonusPoints = 0;

    private boolean newUserFlag = false;
    private boolean loginFlag = false;
    private boolean signedToday = false;
    private boolean signedThisSession = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_tixian_btn:
                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                LogUtil2.log(StringDecoder.decode(""), withdrawFlag);
                break;

            case R.id.yaoqing_btn:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;

            case R.id.new_user_btn:
                if (!loginFlag && newUserFlag) {
                    Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
                    startActivity(intent);
                } else if (loginFlag && !newUserFlag) {
                    EventBus.getDefault().post(new CleanZZtoSJJSEvent(StringDecoder.decode("")));
                } else {
                    EventBus.getDefault().post(new CleanZZtoSJJSEvent(StringDecoder.decode("")));
                }
                break;
            case R.id.lijiqiang_btn:
            case R.id.kan_video_btn:
                bonusPoints = 100;
                requestAd();
                break;
            // Daily check-in slots: each day grants its own bonus, once per day
            case R.id.qd_rl1:
            case R.id.qd_btn1:
            case R.id.qd_iv1:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 50;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton1.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl2:
            case R.id.qd_btn2:
            case R.id.qd_iv2:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 100;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton2.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl3:
            case R.id.qd_btn3:
            case R.id.qd_iv3:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 150;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton3.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl4:
            case R.id.qd_btn4:
            case R.id.qd_iv4:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 150;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));

                    pointsText.setText(newTotal + "");
                    checkInButton4.setText(StringDecoder.decode(""));

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl5:
            case R.id.qd_btn5:
            case R.id.qd_iv5:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 200;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton5.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl6:
            case R.id.qd_btn6:
            case R.id.qd_iv6:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 300;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton6.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;

            case R.id.qd_rl7:
            case R.id.qd_btn7:
            case R.id.qd_iv7:
                if (signedToday) {
                    Toast.makeText(getActivity(), StringDecoder.decode(""), 1).show();
                } else {
                    bonusPoints = 50;
                    signedToday = true;
                    signedThisSession = true;
                    clickCount = clickCount + 1;
                    processCode(pendingCode);

                    int newTotal = baseCoins + bonusPoints;
                    ActionThrottle.updateCleanedSize(newTotal);

                    EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
                    checkInButton7.setText(StringDecoder.decode(""));

                    pointsText.setText(newTotal + "");

                    onResponse(StringDecoder.decode(""), 1);

                    SpUtil.saveInt(getActivity().getApplication(), StringDecoder.decode(""), clickCount);

                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), signedToday);
                }
                break;
        }
    }
}
