/*
 * Drives a two-step phone sign-in: the user types a number and requests a code, then types the
 * code and logs in. sendCode sends a GET built from a decoded prefix and the typed number, and
 * starts a countdown on the code button when the server answers. login sends a second GET built
 * from the phone captured by sendCode, the typed code and a stored integer. A successful JSON
 * reply is parsed with Gson, its user fields are written to preferences, a CleanLoginEvent is
 * posted on EventBus and the screen closes.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.bean.loginBean;
import com.welnetec.clearpro.entity.CleanLoginEvent;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.CountDownTextTimer;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NumberMasker;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private TextView serviceTxt;
    private Button phoneLoginBtn;
    private EditText codeEdit;
    private Button codeBtn;
    private RelativeLayout RlNextBtn;
    /**
     * Set from the phone field only in sendCode; login reuses this value, so a number typed after
     * the last code request is not what gets sent.
     */
    private String phone = "";
    private String code = "";
    private ImageView phoneImg, codeImg;
    private NumberMasker numberMasker;
    private TextView RlText;
    private Intent i;
    /**
     * Integer loaded from preferences in onCreate. It is appended to the login URL and, on a first
     * login, used as the base for updateCleanedSize.
     */
    private int savedValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephoneset);
        numberMasker = new NumberMasker();

        i = getIntent();
        // The field's current value 0 is passed as the default, so a missing entry yields 0. The
        // cast requires the stored value to be an Integer.
        savedValue = (Integer) SpUtil.get(CleanAppApplication.getAppInstance().getApplicationContext(), StringDecoder.decode(""), savedValue);
        initViews();

    }

    private void initViews() {
        phoneImg = (ImageView) findViewById(R.id.phone_img);
        codeImg = (ImageView) findViewById(R.id.code_img);
        phoneEdit = (EditText) findViewById(R.id.set_phone_edt);
        codeEdit = (EditText) findViewById(R.id.set_code_edt);
        codeBtn = (Button) findViewById(R.id.get_code_btn);
        phoneLoginBtn = (Button) findViewById(R.id.phone_login_btn);
        serviceTxt = (TextView) findViewById(R.id.phone_service_tv);
        RlNextBtn = (RelativeLayout) findViewById(R.id.RlNextBtn);
        RlText = (TextView) findViewById(R.id.title_text);

        codeBtn.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        phoneLoginBtn.setOnClickListener(this);
        codeEdit.setOnClickListener(this);
        serviceTxt.setOnClickListener(this);
        RlNextBtn.setOnClickListener(this);
        RlText.setText(StringDecoder.decode(""));

    }

    @Override
    public void onClick(View v) {
        // Every listener registered in initViews routes here and is dispatched by view id.
        switch (v.getId()) {
            case R.id.phone_service_tv:
                Intent intent = new Intent();
                intent.setClass(PhoneLoginActivity.this, PrivacyStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.get_code_btn:
                sendCode();
                break;
            case R.id.phone_login_btn:
                login();
                break;
            // Clicking a field swaps its icon to the highlighted drawable; nothing here resets it
            // afterward.
            case R.id.set_code_edt:
                codeImg.setBackgroundResource(R.mipmap.code_true);
                break;
            case R.id.set_phone_edt:
                phoneImg.setBackgroundResource(R.mipmap.phone_true);
                break;
            case R.id.RlNextBtn:

                PhoneLoginActivity.this.finish();

                break;
            default:
                break;
        }
    }


    private void sendCode() {
        phone = phoneEdit.getText().toString();
        // The masker's result decides whether a request is sent at all. An empty result stops
        // here, with no request and no change to the button.
        String msg = numberMasker.maskPhone(phone, this);
        String encrypt = StringDecoder.decode("");
        // The URL is the decoded prefix followed directly by the raw typed number, without URL
        // encoding.
        String codeUrl = encrypt + phone;
        if (!TextUtils.isEmpty(msg)) {
            codeBtn.setText(StringDecoder.decode(""));
            OkHttpUtils
                    .get()
                    .url(codeUrl)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(PhoneLoginActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {

                    // The countdown starts only after the server answers. On error only a toast is
                    // shown, and the button keeps the text set before the request.
                    new CountDownTextTimer(codeBtn, 60000L, 1000L).start();
                }

                @Override
                public void onAfter(int id) {

                }
            });
        }

    }

    private void login() {
        try {
            code = codeEdit.getText().toString();
            // An empty code shows a toast and sends nothing. The phone is not checked here, and it
            // stays empty if sendCode never ran.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            } else {
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
                // Decoded separators are joined with the phone, the code and savedValue in that
                // order. With savedValue 0, for example, the URL ends in 0.
                String encrypt = StringDecoder.decode("") + phone + StringDecoder.decode("") + code + StringDecoder.decode("") + savedValue;
                NoOpLog.logDebugFormat(StringDecoder.decode(""), encrypt);
                OkHttpUtils
                        .get()
                        .url(encrypt)
                        .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
                        Toast.makeText(PhoneLoginActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), response);
                        try {
                            Gson gson = new Gson();
                            loginBean loginBean = gson.fromJson(response, com.welnetec.clearpro.bean.loginBean.class);
                            // A reply counts as success only when isSuccess is non-empty and
                            // equals the decoded value. Any other reply is ignored silently and
                            // leaves the screen open.
                            if (!TextUtils.isEmpty(loginBean.getIsSuccess())) {
                                if (loginBean.getIsSuccess().equals(StringDecoder.decode(""))) {
                                    String userid = loginBean.getData().getUserid();
                                    String token = loginBean.getData().getToken();
                                    String username = loginBean.getData().getUsername();
                                    String phone = loginBean.getData().getPhone();
                                    int first = loginBean.getData().getFirst();
                                    // The server's first flag maps 1 to true and every other value
                                    // to false.
                                    boolean isFirst = (first == 1) ? true : false;
                                    int qiandaoday = loginBean.getData().getQiandaoday();
                                    PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
                                    SpUtil.put(getApplication(), StringDecoder.decode(""), userid);
                                    SpUtil.put(getApplication(), StringDecoder.decode(""), token);
                                    SpUtil.put(getApplication(), StringDecoder.decode(""), username);
                                    SpUtil.put(getApplication(), StringDecoder.decode(""), phone);
                                    SpUtil.put(getApplication(), StringDecoder.decode(""), qiandaoday);
                                    PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), isFirst);
                                    // On a first login the cleaned size is updated to savedValue
                                    // plus 1000, so a stored 250 becomes 1250.
                                    if (first == 1) {
                                        AppUtils.updateCleanedSize(savedValue + 1000);
                                    }
                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
                                    // Posted only after all preferences are written, so
                                    // subscribers see the new user data.
                                    EventBus.getDefault().post(new CleanLoginEvent(StringDecoder.decode("")));
                                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                    // Closing happens only on success, so failures leave the user
                                    // here to retry.
                                    PhoneLoginActivity.this.finish();
                                }
                            }
                        } catch (Exception e) {
                            // Catches parse failures and replies without a data object (getData()
                            // returning null), so the callback does not throw.
                            e.printStackTrace();
                            NoOpLog.logInfoFormat(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
                        }
                    }

                    @Override
                    public void onAfter(int id) {

                    }

                });
            }

        } catch (Exception e) {
            // Covers only the synchronous part, which reads the code field and builds the request.
            // Exceptions inside the callbacks are handled there.
            e.printStackTrace();
            NoOpLog.logInfoFormat(StringDecoder.decode(""), "" + e.toString());
        }
    }
}
