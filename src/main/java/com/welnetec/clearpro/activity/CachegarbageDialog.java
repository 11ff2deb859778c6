/*
 * Shows a modal dialog that records today's date under a preference key each time it is built,
 * then picks its third button's label from a stored int. Closing sends 0 to the callback and
 * dismisses. The main button reports a click, starts an action intent on API 21 and up, then 500
 * ms later opens CleanPermissionSDK23GuideActivity with two extras and dismisses. The third button
 * updates stored ints according to which label it shows, then sends 0 to the callback and
 * dismisses.
 */
package com.welnetec.clearpro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23GuideActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.PreferenceHelper;

public class CachegarbageDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null. It gets 0 from the close and third buttons but is never called on the
     * main-button path.
     */
    private ProgressListener callback;
    private TextView threeDayButton;
    /**
     * Kept so that activities can be started from the delayed runnable after construction.
     */
    private Context context;

    public CachegarbageDialog(Context context, ProgressListener callback) {
        super(context, R.style.customClearDialogStyle);

        this.setCanceledOnTouchOutside(false);    //点击外部不消失

        this.context = context;
        this.callback = callback;

        setContentView(R.layout.activity_user_app_usestate);

        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_DIALOG_SHOW);
        // Overwritten with today's date on every construction, before any button is pressed.
        PreferenceHelper.getInstance().putString(StringDecoder.decode(""),
                DateUtil.getToday());

        TextView t1 = findViewById(R.id.tv_content_text);
        t1.setText(Html.fromHtml(StringDecoder.decode("")));
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_btn_text).setOnClickListener(this);
        threeDayButton = findViewById(R.id.tv_btn_three_day);
        threeDayButton.setOnClickListener(this);

        // The label is chosen from a stored int. A value of 0, which is also the default when the
        // key is absent, gives the three-days label. Any other value, such as 1 or -2, gives the
        // never-follow-up label and reports that event immediately.
        if(PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0) == 0) {
            threeDayButton.setText(context.getString(R.string.show_after_three_days));
        } else {
            threeDayButton.setText(context.getString(R.string.nerver_follow_up));
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_NEVER_FOLLOW_UP);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (callback != null) {
                    callback.onProgress(0);
                }
                dismiss();
                break;
            case R.id.tv_btn_text:
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_DIALOG_CLICK);
                // The action intent starts at once. The guide activity starts 500 ms later, so it
                // comes after it.
                startActionIntent();

                // 延迟 500ms 打开引导页并关闭弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        intent = new Intent(context, CleanPermissionSDK23GuideActivity.class);
                        // Nested conditionals compare decoded strings with
                        // CleanAppApplication.emptyText to choose which decoded string goes into
                        // the second extra.
                        String SafebrowsingHostType = StringDecoder.decode("")
                                .equals(CleanAppApplication.emptyText) ? StringDecoder.decode("")
                                : StringDecoder.decode("").equals(CleanAppApplication.emptyText)
                                ? StringDecoder.decode("") : !StringDecoder.decode("")
                                .equals(CleanAppApplication.emptyText) ? StringDecoder.decode("") : StringDecoder.decode("");
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), SafebrowsingHostType);
                        context.startActivity(intent);
                        dismiss();
                    }
                }, 500L);
                break;
            case R.id.tv_btn_three_day:
                // The branch is decided by the label set in the constructor, compared with the
                // string resource rather than with the stored int.
                if(CleanAppApplication.getAppInstance().getString(R.string.show_after_three_days).equals(threeDayButton.getText())) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_FOLLOW_UP_SET);
                    // Adds 2 to one stored int (read as 0 when absent) and then sets another key
                    // to 1.
                    PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0)+2);
                    PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
                } else {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_FOLLOW_UP_CLEARED);
                    // Stores -2 in place of the follow-up setting.
                    PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), -2);
                }

                // Sent after either branch, then the dialog is closed.
                if (callback != null) {
                    callback.onProgress(0);
                }
                dismiss();
                break;
        }
    }

    /**
     * API 21 及以上按 action 启动界面
     */
    private void startActionIntent() {
        // Below API 21 nothing is started here, but the delayed guide screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(new Intent(StringDecoder.decode("")));
        }
    }
}
