/*
 * Shows the result screen after a cleaning run. It reads the cleaned amount, source and scan mode
 * from the launching Intent, sets the title and result text, and offers shortcut entries to other
 * cleaning screens. initData binds the views and then calls showResult, which fills the fields
 * that onClick, navigateBackToMain and finish read later. Each shortcut either opens its target
 * and finishes, or starts the permission screen with request code 546 and the clicked view's id,
 * so that onActivityResult can replay the click. The back key, the back arrow and the finish
 * button all go through navigateBackToMain.
 */
package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanEventBusEntity;
import com.welnetec.clearpro.entity.CleanEventBusEntityEvent;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.wxclean.CleanWxDeepActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 不联网清理完成界面
 */
public class CleanNoNetCleanFinishActivity extends BaseActivity implements View.OnClickListener {
    private TextView cleanedText;
    private TextView titleView;
    /**
     * Cleaned amount taken from the Intent, 0 when the extra is absent; most modes show it as a
     * formatted size, but one mode shows the raw number.
     */
    private long garbageSize;
    private TextView buttonText;
    private RelativeLayout notifyLayout;
    private RelativeLayout wxLayout;
    private RelativeLayout bigLayout;
    private String fromSource;
    private String scanMode;
    /**
     * Set by showResult for one scan mode; while true, navigateBackToMain returns early whenever
     * AppUtils.checkState(this, 2) is true.
     */
    private boolean modeEmpty = false;

    @Override
    public void finish() {
        // When both the source and the mode match the decoded values, an event wrapping an Intent
        // with two extras is posted on the default EventBus before super.finish, so it is sent
        // even as the activity closes.
        if (StringDecoder.decode("").equals(fromSource) &&
                StringDecoder.decode("").equals(scanMode)) {
            CleanEventBusEntity cleanEventBusEntity = new CleanEventBusEntity(StringDecoder.decode(""),
                    new Intent().putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
            EventBus.getDefault().post(new CleanEventBusEntityEvent(StringDecoder.decode(""), cleanEventBusEntity));
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets the white status bar colour and the
        // slide-in-from-bottom transition as side effects.
        setStatusBarColorRes(R.color.clean_theme_white);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        return R.layout.activity_memory_cleaned;
    }

    @Override
    public void initData() {
        TextView title_tv = (TextView) findView(R.id.tv_title);
        title_tv.setText(getString(R.string.clean_title));
        findViewById(R.id.rl_back).setOnClickListener(this);
        // bindViews must run before showResult, because showResult writes to titleView,
        // cleanedText, bigLayout and wxLayout, which stay null until they are bound.
        bindViews();
        showResult();
    }

    /**
     * 权限页返回后，重新触发原先点击的按钮
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 546 is the request code that every startWithIndex call in onClick uses, and only an OK
        // result replays a click.
        if ((requestCode == 546) && (resultCode == Activity.RESULT_OK)) {
            if (intent != null) {
                int btnId = intent.getIntExtra(StringDecoder.decode(""), 0);
                // 0 is the default when the extra is missing and means there is no button to
                // replay. For example, tapping the WeChat entry without permission passes
                // R.id.rl_item_main_content_wx; the permission screen returns that id, and
                // performClick runs onClick again, where the now skippable check opens the target.
                if (btnId != 0) {
                    View button = findViewById(btnId);
                    if (button != null) {
                        button.performClick();
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // navigateBackToMain runs first, and super.onBackPressed still closes this screen even
        // after the main screen has been launched.
        navigateBackToMain();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.btn_fastclean:
                navigateBackToMain();
                break;
            case R.id.rl_item_main_content_wx:
                /**
                 * 权限检测
                 */
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    // Reports an event, opens the deep clean screen with an int extra of 0 and a
                    // string extra, then finishes so this screen leaves the back stack.
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                    startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanWxDeepActivity.class).putExtra(StringDecoder.decode(""), 0).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                    finish();
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_wx);
                }
                break;
            case R.id.rl_item_main_content_big:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    // The big-file entry reports its event only for one scan mode, but it opens
                    // the video screen in every mode.
                    if (StringDecoder.decode("").equals(scanMode)) {
                        AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                    }
                    startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanVideoActivity.class));
                    finish();
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(CleanNoNetCleanFinishActivity.this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_big);
                }
                break;
            case R.id.rl_item_main_content_notify_clean:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    // Three outcomes are possible: without notification listener access the intro
                    // screen opens. With access, a stored flag (default true) picks the
                    // notification clean screen, and false picks the settings screen with an
                    // extra. Every outcome finishes this screen.
                    if (!AppUtils.isNotificationListenerEnabled()) {
                        startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanNotifyCleanFirstActivity.class));
                    } else {
                        boolean notifyInit = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true);
                        if (!notifyInit) {
                            Intent intent = new Intent(CleanNoNetCleanFinishActivity.this, CleanNotifySetting.class);
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanNotifyCleanActivity.class));
                        }
                    }
                    finish();
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(CleanNoNetCleanFinishActivity.this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_notify_clean);
                }
                break;
            case R.id.rl_item_main_content_clean:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    startActivity(new Intent(CleanNoNetCleanFinishActivity.this, CleanAppManagerActivity.class));
                    finish();
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(CleanNoNetCleanFinishActivity.this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_clean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true after navigateBackToMain, so the superclass
        // never sees it; every other key goes to super.
        boolean onField = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                navigateBackToMain();
                onField = true;
                break;
            default:
                onField = super.onKeyDown(keyCode, event);
                break;
        }
        return onField;
    }

    public void navigateBackToMain() {
        // The early return leaves the activity open and skips all navigation.
        if (modeEmpty) {
            if (AppUtils.checkState(this, 2)) {
                return;
            }
        }
        // Four source values lead to the main pager screen without finishing here; any other
        // source calls finish, which may post the event described above.
        if (StringDecoder.decode("").equals(fromSource)
                || StringDecoder.decode("").equals(fromSource)
                || StringDecoder.decode("").equals(fromSource)
                || StringDecoder.decode("").equals(fromSource)) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        } else {
            finish();
        }
    }

    /**
     * 根据传入的扫描类型显示清理结果
     */
    private void showResult() {
        // Without extras the method returns before any field is set, so garbageSize stays 0,
        // fromSource and scanMode stay null and modeEmpty stays false.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // Because the default is 0, a missing size is treated as nothing cleaned.
        garbageSize = getIntent().getLongExtra(StringDecoder.decode(""), 0);
        fromSource = getIntent().getExtras().getString(StringDecoder.decode(""));
        scanMode = getIntent().getExtras().getString(StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(scanMode)) {
            modeEmpty = true;
        }
        // The speed-up title appears only when scanMode matches one of two values; every other
        // mode, including null, gets the scan-finished title.
        if (!StringDecoder.decode("").equals(scanMode)
                && !StringDecoder.decode("").equals(scanMode)) {
            titleView.setText(getResources().getString(R.string.clean_finishdone_for_scan));
        } else {
            titleView.setText(getResources().getString(R.string.clean_finishdone_for_speed));
        }
        if (StringDecoder.decode("").equals(scanMode)
                || StringDecoder.decode("").equals(scanMode)) {
            // A positive size is formatted by AppUtils.formatSize, placed between two decoded
            // strings and parsed as HTML; a size of zero or below shows the no-garbage text.
            if (garbageSize > 0) {
                cleanedText.setText(Html.fromHtml(StringDecoder.decode("") + AppUtils.formatSize(garbageSize, false) + StringDecoder.decode("")));
            } else {
                cleanedText.setText(getString(R.string.clean_finish_no_garb));
            }
        } else if (StringDecoder.decode("").equals(scanMode)) {
            if (garbageSize > 0) {
                cleanedText.setText(Html.fromHtml(StringDecoder.decode("") + AppUtils.formatSize(garbageSize, false) + StringDecoder.decode("")));
            } else {
                cleanedText.setText(getString(R.string.clean_notfound_garbage));
            }
        } else if (StringDecoder.decode("").equals(scanMode)) {
            //统计
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            // This mode reveals the big-file entry and inserts garbageSize unformatted, so 3
            // becomes the decoded prefix followed by "3" and then the suffix.
            bigLayout.setVisibility(View.VISIBLE);
            if (garbageSize > 0) {
                cleanedText.setText(Html.fromHtml(StringDecoder.decode("") + garbageSize + StringDecoder.decode("")));
            } else {
                cleanedText.setText(StringDecoder.decode(""));
            }
        } else if (StringDecoder.decode("").equals(scanMode)) {
            // This mode reports its event and reveals the WeChat entry, then uses the same size
            // formatting as the first branch.
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            //统计
            wxLayout.setVisibility(View.VISIBLE);
            if (garbageSize > 0) {
                cleanedText.setText(Html.fromHtml(StringDecoder.decode("") + AppUtils.formatSize(garbageSize, false) + StringDecoder.decode("")));
            } else {
                cleanedText.setText(getString(R.string.clean_finish_no_garb));
            }
        } else {
            // Any unmatched mode, including null, shows the no-garbage text.
            cleanedText.setText(getString(R.string.clean_finish_no_garb));
        }
    }


    /**
     * 初始化界面
     */
    private void bindViews() {
        // The clean entry and the finish button are kept only as locals because they only need
        // listeners. All five clickable views share this activity as their listener, and onClick
        // tells them apart by id.
        RelativeLayout clean = (RelativeLayout) findViewById(R.id.rl_item_main_content_clean);
        bigLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_big);
        notifyLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_notify_clean);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_wx);
        Button clean_finish_button = (Button) findViewById(R.id.btn_fastclean);
        cleanedText = (TextView) findViewById(R.id.tv_cleaned);
        titleView = (TextView) findViewById(R.id.tv_title);
        buttonText = (TextView) findViewById(R.id.tv_btn_text);
        buttonText.setText(getString(R.string.clean_finish_button));
        clean.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        clean_finish_button.setOnClickListener(this);
    }
}
