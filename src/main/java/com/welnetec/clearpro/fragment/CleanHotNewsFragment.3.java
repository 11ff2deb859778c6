package com.welnetec.clearpro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.SpUtil;
import org.greenrobot.eventbus.EventBus;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener {

    private TextView statusTitleText;
    private RelativeLayout statusLayout;
    private TextView statusDescText;
    private RelativeLayout featureLayout;
    private Button secondActionButton;
    private Button taskButton;
    private TextView amountText;
    private Button firstOptionButton;
    private RelativeLayout taskLayout;
    private Button secondOptionButton;
    private Button thirdOptionButton;
    private Button fourthOptionButton;
    private TextView taskDoneText;
    private int amount = 0;
    private int savedCount = 0;
    private int taskCount = 0;
    private boolean featureEnabled = false;
    private int displayMode = 1;
    private boolean stepOneDone = false;
    private boolean stepTwoDone = false;
    private String storedText = "";
    private boolean settingEnabled = false;
    private double rateValue = 0.0;
    private AdConfig adConfig = new AdConfig();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void initData() {
        amount = (Integer) SpUtil.get(getActivity()
                .getApplicationContext(),
                StringDecoder.decode(""),
                amount);
        savedCount = (Integer) SpUtil.get(getActivity()
                .getApplication(),
                StringDecoder.decode(""),
                savedCount);
        featureEnabled = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""));
        stepTwoDone = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""));
        rateValue = Double.parseDouble(PreferenceHelper.getDefault()
                .getString(StringDecoder.decode(""),
                StringDecoder.decode("")));
        stepOneDone = (Boolean) SpUtil.get(getActivity().getApplication(),
                StringDecoder.decode(""),
                stepOneDone);
        settingEnabled = PreferenceHelper.getDefault()
                .getBoolean(StringDecoder.decode(""),
                false);
        taskCount = (Integer) SpUtil.get(getActivity()
                .getApplication(),
                StringDecoder.decode(""),
                taskCount);
        storedText = (String) SpUtil.get(getActivity().getApplication(),
                StringDecoder.decode(""),
                "");
        displayMode = PreferenceHelper.getDefault()
                .getInt(StringDecoder.decode(""),
                1);
        checkDailyReset();
        refreshViewsForState();
        // 任务尚未完成时显示任务按钮并监听点击
        if (taskCount == 0) {
            taskButton.setVisibility(View.VISIBLE);
            taskButton.setText(StringDecoder.decode(""));
            taskDoneText.setVisibility(View.GONE);
            taskLayout.setOnClickListener(this);
            taskButton.setOnClickListener(this);
            secondActionButton.setOnClickListener(this);
        }
        if (amount > 0) {
            amountText.setText("" + amount);
        } else {
            amountText.setText(StringDecoder.decode(""));
        }
        if (displayMode != 1) {
            featureLayout.setVisibility(View.GONE);
        } else {
            featureLayout.setVisibility(View.VISIBLE);
        }
        if (!stepOneDone && !stepTwoDone) {
            statusTitleText.setText(StringDecoder.decode(""));
            statusDescText.setText(StringDecoder.decode(""));
        }
        if (stepOneDone && !stepTwoDone) {
            statusTitleText.setText(StringDecoder.decode(""));
            statusDescText.setText(StringDecoder.decode(""));
        }
        if (!stepOneDone && stepTwoDone) {
            statusTitleText.setText(StringDecoder.decode(""));
            statusDescText.setText(StringDecoder.decode(""));
        }
        if (stepOneDone && !stepTwoDone) {
            statusLayout.setVisibility(View.GONE);
        }
        LogUtil2.d(StringDecoder.decode(""),
                StringDecoder.decode("")
                + stepOneDone
                + StringDecoder.decode("")
                + stepTwoDone, new Object[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        refreshBalance();
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        // 直接调用请求广告方法
        AdManager.getInstance().doShowInterstitial(getActivity(), adConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().喽堗秷喽堗秷喽堗秷喽堗秷(this);
        // 重新加载状态和刷新UI
        initData();
    }

}
