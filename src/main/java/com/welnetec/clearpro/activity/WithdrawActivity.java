/*
 * Shows a withdrawal screen. It adds the stored cash balance to the money value of the user's
 * points, lets the user pick one of four fixed amounts and a payment type, and sends the request
 * over HTTP. onCreate reads the points and the button flag first, then bindViews wires the
 * clickable views to onClick, and only then updateUi fills the text, sets the default selections
 * and loads the ads, since it writes to the bound views. Clicks set selectedAmount and
 * paymentType, which withdraw and submitWithdraw read when the request is built. A successful
 * response lowers the stored money value and closes the activity.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.bean.TakeMoneyResultBean;
import com.welnetec.clearpro.dialog.DialogFragmentExplain;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.ContextToastUtil;
import com.welnetec.clearpro.util.CooldownGuard;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.Call;

/**
 * @description: 提现页面
 */
public class WithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Amount in whole units, set by the four amount buttons. It starts at 50 to match num1View,
     * which updateUi selects by default, and it is sent multiplied by 100.
     */
    private int selectedAmount = 50;
    /**
     * Set by the ll_ali and ll_wx clicks and appended to the withdrawal URL as is.
     */
    private String paymentType = StringDecoder.decode("");
    private TextView moneyView;
    private TextView num1View;
    private TextView num2View;
    private TextView num3View;
    private TextView num4View;
    private EditText numInput;
    private TextView withdrawView;
    private TextView qqView;
    private TextView titleView;
    private TextView historyView;
    private LinearLayout aliLayout;
    private LinearLayout wxLayout;
    /**
     * Changed only in the success callback, where the withdrawn amount is subtracted before the
     * result is stored.
     */
    private float money;
    private RelativeLayout backLayout;
    private RelativeLayout historyLayout;
    private FrameLayout expressContainer;
    /**
     * Balance parsed from preferences in updateUi. Together with pointsValue it is checked against
     * selectedAmount before a request is sent.
     */
    private double cash;
    private int points = 0;
    /**
     * Money value of the points. It stays 0 when points is 0 or less, because updateUi converts
     * only positive points.
     */
    private double pointsValue = 0;
    private Button yyButton;
    private boolean yyEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initStatusBar();
        // The stored value is cast to int, so this preference must hold an Integer.
        points = (int) SpUtil.get(getApplicationContext(), StringDecoder.decode(""), points);
        // Read before bindViews, which uses it to show or hide yyButton.
        yyEnabled = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), yyEnabled);
        bindViews();
        updateUi();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_006cff));
        }
    }

    private void updateUi() {
        //读取余额
        String moneyString = PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        // Double.parseDouble throws on text that is not a number, so the stored balance must be a
        // numeric string.
        cash = Double.parseDouble(moneyString);
        //更新标题
        titleView.setText(StringDecoder.decode(""));
        historyView.setText(StringDecoder.decode(""));
        //积分转金额
        if (points > 0) {
            // Locale.US symbols keep the decimal separator a dot, which Double.parseDouble on the
            // next line needs.
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US));
            String p = decimalFormat.format(points / 10000f);//format 返回的是字符串
            pointsValue = Double.parseDouble(p);
            // For 12345 points the quotient is 1.2345, and rounding to two places with HALF_UP
            // gives 1.23.
            pointsValue = new BigDecimal(pointsValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            cash = new BigDecimal(cash).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double totalPoints = pointsValue + cash;
            // The sum is rounded again because double addition can leave stray digits. For
            // example, 1.23 plus 48.77 is shown as 50.0.
            totalPoints = new BigDecimal(totalPoints).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            moneyView.setText("" + totalPoints);
        } else {
            //更新提现金额
            moneyView.setText(StringDecoder.decode(""));
        }

        selectPayLayout(aliLayout);
        selectAmountView(num1View);

        // Only pointsValue is compared here, not cash. When the points alone are worth more than
        // 50, the withdraw button gets the selected state and another label.
        if (pointsValue > 50) {
            withdrawView.setSelected(true);
            withdrawView.setText(StringDecoder.decode(""));
        }

        // The ad loaded under this id is released in onDestroy under the same id.
        showExpressAd(StringConstants.expressAdId, expressContainer);

        //弹窗
        TtAdManager.loadInteractionAd(WithdrawActivity.this, StringConstants.interactionAdId);
    }

    private void bindViews() {
        backLayout = findViewById(R.id.rl_back);
        historyLayout = findViewById(R.id.rl_history);
        titleView = findViewById(R.id.tv_top_title);
        historyView = findViewById(R.id.tv_history);
        moneyView = findViewById(R.id.tv_money);
        num1View = findViewById(R.id.tv_num1);
        num2View = findViewById(R.id.tv_num2);
        num3View = findViewById(R.id.tv_num3);
        num4View = findViewById(R.id.tv_num4);
        withdrawView = findViewById(R.id.tv_withdraw);
        qqView = findViewById(R.id.tv_qq);
        aliLayout = findViewById(R.id.ll_ali);
        wxLayout = findViewById(R.id.ll_wx);
        numInput = findViewById(R.id.et_num);
        expressContainer = findViewById(R.id.tixian_express_container);

        backLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        num1View.setOnClickListener(this);
        num2View.setOnClickListener(this);
        num3View.setOnClickListener(this);
        num4View.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        yyButton = findViewById(R.id.yy_btn);
        yyButton.setOnClickListener(this);
        if (yyEnabled) {
            yyButton.setVisibility(View.VISIBLE);
        } else {
            yyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable view bound in bindViews has a case here. Amount cases keep selectedAmount
        // and the highlighted view in step.
        switch (v.getId()) {
            case R.id.yy_btn:
                startActivity(new Intent(this, YYActivity.class));
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_history:
                DialogFragmentExplain.newInstance().show(getSupportFragmentManager(), StringDecoder.decode(""));
                break;
            case R.id.tv_num1:
                selectedAmount = 50;
                selectAmountView(num1View);
                break;
            case R.id.tv_num2:
                selectedAmount = 80;
                selectAmountView(num2View);
                break;
            case R.id.tv_num3:
                selectedAmount = 100;
                selectAmountView(num3View);
                break;
            case R.id.tv_num4:
                selectedAmount = 200;
                selectAmountView(num4View);
                break;
            case R.id.tv_withdraw:
                // While CooldownGuard reports a cooldown, a tap does nothing.
                if (!CooldownGuard.isWithinCooldown()) {
                    withdraw();
                }
                break;
            case R.id.tv_qq://复制QQ号到剪切板
                openQq(StringDecoder.decode(""));
                break;
            case R.id.ll_ali:
                paymentType = StringDecoder.decode("");
                selectPayLayout(aliLayout);
                break;
            case R.id.ll_wx:
                paymentType = StringDecoder.decode("");
                selectPayLayout(wxLayout);
                break;
            default:
                break;
        }
    }

    private void openQq(String qq) {
        // This is the legacy android.text.ClipboardManager; setText replaces what is on the
        // clipboard.
        ClipboardManager cm = (ClipboardManager) getSystemService(StringDecoder.decode(""));
        cm.setText(qq);
        ContextToastUtil.showShortToast(WithdrawActivity.this, StringDecoder.decode(""));
        // startActivity throws when no app handles the URI, and the catch then shows a toast
        // instead of crashing.
        try {
            String url = StringDecoder.decode("") + qq;
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ContextToastUtil.showShortToast(WithdrawActivity.this, StringDecoder.decode(""));
        }
    }

    private void withdraw() {
        String number = numInput.getText().toString();
        // An empty account field shows a toast. Otherwise the combined balance is checked.
        if (!"".equals(number)) {
            // For example, 1.23 in points plus 48.77 in cash makes 50.0, which passes for 50 and
            // fails for 80.
            if ((pointsValue + cash) >= selectedAmount) {
                submitWithdraw(number);
            } else {
                ContextToastUtil.showShortToast(WithdrawActivity.this, StringDecoder.decode(""));
            }
        } else {
            ContextToastUtil.showShortToast(WithdrawActivity.this, StringDecoder.decode(""));
        }
    }

    private void submitWithdraw(String number) {
        // Uri.encode escapes the typed account text for the query. The amount is multiplied by
        // 100, so 50 is sent as 5000.
        String url = StringDecoder.decode("") + Uri.encode(number) + StringDecoder.decode("") + paymentType + StringDecoder.decode("") + (selectedAmount * 100);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The catch covers malformed JSON and a null bean, which Gson returns for an empty
                // response.
                try {
                    TakeMoneyResultBean takeMoneyResultBean = new Gson().fromJson(response, TakeMoneyResultBean.class);
                    // Only a matching response code logs the event, updates the stored value and
                    // closes the screen. Any other code leaves the screen open.
                    if (StringDecoder.decode("").equals(takeMoneyResultBean.getResponseCode())) {
                        MobclickAgent.onEvent(WithdrawActivity.this, StringDecoder.decode(""));
                        // Subtracts the whole selected amount and stores the result with SpUtil
                        // under its decoded key.
                        money = money - selectedAmount;
                        SpUtil.put(WithdrawActivity.this, StringDecoder.decode(""), money);
                        WithdrawActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付方式选择
     */
    private void selectPayLayout(LinearLayout index) {
        //复原之前选中的项
        aliLayout.setSelected(false);
        // Both rows are cleared before one is set, so at most one payment row is highlighted.
        wxLayout.setSelected(false);
        //选中该次点击的item
        index.setSelected(true);
    }

    /**
     * 金额选择
     */
    private void selectAmountView(TextView index) {
        //复原之前选中的项
        num1View.setSelected(false);
        // All four amount views are cleared first, so exactly one stays highlighted after the
        // call.
        num2View.setSelected(false);
        num3View.setSelected(false);
        num4View.setSelected(false);
        //选中该次点击的item
        index.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // This only hides the button. Once the flag is false, nothing in this class shows the
        // button again.
        if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), yyEnabled)) {
            yyButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Releases the express ad that showExpressAd loaded in updateUi, found by the same id.
        super.onDestroy();

        //销毁信息流广告
        TtAdManager.destroyExpressAd(StringConstants.expressAdId);
    }

    /**
     * 加载信息流广告
     */
    private void showExpressAd(String adId, FrameLayout expressContainer) {
        // Passes a fixed width of 600 and height of 150 to the ad manager for the container.
        TtAdManager.loadBannerIntoGroupWithSize(WithdrawActivity.this, adId, expressContainer, 600.0f, 150.0f);
    }


}
