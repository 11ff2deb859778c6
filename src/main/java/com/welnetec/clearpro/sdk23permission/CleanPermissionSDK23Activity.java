/*
 * Shows a prompt for a set of runtime permissions taken from the launch intent, requests them
 * through AndPermission, and reports the outcome both as an activity result and as a
 * GrantedPermissionSDK23Event on EventBus. initData reads the extras, builds the prompt text,
 * registers with EventBus, clears cached grant flags that disagree with the live permission state,
 * reports a shown event per permission group, and then starts the request through
 * applyPermissions. The grant and deny callbacks update the cached flags. They then either finish
 * through checkAndFinish or open the app settings page with a guide activity on top, setting
 * awaitingSettings so that onResume rechecks on return. checkAndFinish re-reads the real
 * permission state to choose between finishWithGranted and finishWithDenied, so the result follows
 * the system rather than the callback lists.
 */
package com.welnetec.clearpro.sdk23permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanPermissionSDK23IDEvent;
import com.welnetec.clearpro.entity.GrantedPermissionSDK23Event;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on the two close controls and the apply button; the rest of the flow is driven by
 * initData, the AndPermission callbacks and onResume.
 */
public class CleanPermissionSDK23Activity extends BaseActivity implements View.OnClickListener{

    /**
     * These keys name extras on the launch intent and also on the result intent. EXTRA_PERMISSIONS
     * carries a String[] going in but an ArrayList<String> coming back, so a caller reading the
     * result must use getStringArrayListExtra.
     */
    public static final String EXTRA_PERMISSIONS = StringDecoder.decode("");
    public static final String EXTRA_MESSAGE = StringDecoder.decode("");
    public static final String EXTRA_INDEX = StringDecoder.decode("");
    /**
     * startFromFragmentWithMessage stores its message under this key rather than EXTRA_MESSAGE, so
     * that value lands in source and is echoed back only by finishWithGranted.
     */
    public static final String EXTRA_PAGE_ID = StringDecoder.decode("");

    FrameLayout rootLayout;
    TextView contentView;
    /**
     * The requested permissions from EXTRA_PERMISSIONS. initData, updateContentText and the finish
     * paths iterate or wrap it without a null check, so every launcher must supply this extra.
     */
    String[] permissions;
    /**
     * Set to true just before the app settings page is opened. onResume reads it and clears it, so
     * the settings recheck runs once per trip.
     */
    public volatile boolean awaitingSettings = false;
    /**
     * Holds the EXTRA_MESSAGE value. It is compared with decoded constants to decide which
     * detailed analytics events are reported.
     */
    String tag;
    /**
     * Passed through unchanged into the granted result; it stays 0 when the launcher gives no
     * index.
     */
    int index = 0;
    String source = null;

    /**
     * A fresh random id per instance, posted in the ID event from initData.
     */
    String pageId;


    /**
     * initData also calls setContentView with this same layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_permission_sdk_23;
    }

    @Override
    public void initData() {
        // A new UUID for every created instance, so each page's ID event carries its own id.
        pageId = UUID.randomUUID().toString();

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        setContentView(R.layout.activity_clean_permission_sdk_23);
        // Makes the status bar transparent, and lets ImmersionBar size the given view to the
        // status bar height so the content starts below it.
        AppUtils.initImmersionBar(this, false, R.color.transparanet);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.btn_apply).setOnClickListener(this);
        rootLayout = findViewById(R.id.fl_root);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.fl_btn_close).setOnClickListener(this);
        // 解析 Intent
        final Intent intent = getIntent();
        // A null intent leaves every field at its default. A missing permissions extra leaves the
        // field null, and updateContentText below dereferences it.
        if (intent != null) {
            permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
            index = intent.getIntExtra(EXTRA_INDEX, 0);
            source = intent.getStringExtra(EXTRA_PAGE_ID);
            tag = intent.getStringExtra(EXTRA_MESSAGE);
        }
        // Must run after contentView is looked up and permissions is read, because it writes the
        // prompt text from both.
        updateContentText();

        // 注册 ID 事件
        EventBus.getDefault().register(this);
        EventBus.getDefault()
                .post(new CleanPermissionSDK23IDEvent(StringDecoder.decode(""), pageId));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        for (int i = 0; i < permissions.length; i ++) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + permissions[i]);
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 记录的授权状态与实际不符时重置
        if ((PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode("")) && !PermissionChecker.areBasicPermissionsGranted())) {
            PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
            PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
        }
        if (PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode("")) && !PermissionChecker.isPhoneStateAllowed()) {
            PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
            PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
        }
        if (PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode("")) && !PermissionChecker.isPhoneStateAllowed()) {
            PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
            PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
        }

        // 埋点
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.storagePermissions[0])) {
            AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_PAGE_SHOWN);
        }
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.phonePermissions[0])) {
            AdEventTracker.reportEvent(this, AdEventTracker.PHONE_PAGE_SHOWN);
        }
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.extraPermissions[0])) {
            AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_PAGE_SHOWN);
        }

            // The request starts at once, without waiting for btn_apply. The apply branch in
            // onClick repeats the same steps if the layout is ever shown and tapped.
            applyPermissions();

    }

    /** 标题返回 */
    @Override
    public void onBackPressed() {
        AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        finishWithDenied();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.fl_btn_close:
                onBackPressed();
                break;
            case R.id.btn_apply:
                // 埋点
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));

                // The prompt layout is hidden before the system dialog appears;
                // onPermissionsDenied later sets it to GONE.
                rootLayout.setVisibility(View.INVISIBLE);
                // 申请权限
                if (permissions.length == 0) {
                    checkAndFinish();
                } else {
                    // 埋点
                    if (PermissionChecker.containsPermission(permissions, PermissionChecker.storagePermissions[0])) {
                        AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_APPLY);
                        AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_REQUEST);
                    }
                    if (PermissionChecker.containsPermission(permissions, PermissionChecker.phonePermissions[0])) {
                        AdEventTracker.reportEvent(this, AdEventTracker.PHONE_APPLY);
                        AdEventTracker.reportEvent(this, AdEventTracker.PHONE_REQUEST);
                    }
                    if (PermissionChecker.containsPermission(permissions, PermissionChecker.extraPermissions[0])) {
                        AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_APPLY);
                        AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_REQUEST);
                        // Records when the extra group was requested, in the non-cache preference
                        // store, unlike the grant flags, which use getCacheInstance.
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    }
                    requestPermissions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the layout, reports apply and request events per requested group, and either finishes
     * at once for an empty list or starts the runtime request.
     */
    private void applyPermissions() {
        // 埋点
        AdEventTracker.reportEvent(this, StringDecoder.decode(""));

        rootLayout.setVisibility(View.INVISIBLE);
        // 申请权限
        if (permissions.length == 0) {
            checkAndFinish();
        } else {
            // 埋点
            if (PermissionChecker.containsPermission(permissions, PermissionChecker.storagePermissions[0])) {
                AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_APPLY);
                AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_REQUEST);
            }
            if (PermissionChecker.containsPermission(permissions, PermissionChecker.phonePermissions[0])) {
                AdEventTracker.reportEvent(this, AdEventTracker.PHONE_APPLY);
                AdEventTracker.reportEvent(this, AdEventTracker.PHONE_REQUEST);
            }
            if (PermissionChecker.containsPermission(permissions, PermissionChecker.extraPermissions[0])) {
                AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_APPLY);
                AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_REQUEST);
                // Same timestamp as in onClick, written each time the extra group is requested.
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            }
            requestPermissions();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> s) {
                        onPermissionsGranted(s);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> s) {
                        onPermissionsDenied(s);
                    }
                })
                .start();
    }

    /**
     * 权限已授予
     * @param grantedPermissions 已授予的权限
     */
    private void onPermissionsGranted(List<String> grantedPermissions) {
        // Apart from the special case below, each requested group whose first permission was
        // granted is reported and flagged, and the result is then decided from the live state.
        for (String p : grantedPermissions) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + p);
        }
        // On a special manufacturer the runtime grant can report phone permission as granted while
        // isPhoneStateAllowed still fails. The user is then sent to the app settings instead of
        // the page finishing.
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.phonePermissions[0]) && PermissionChecker.isSpecialManufacturer() && !PermissionChecker.isPhoneStateAllowed()) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // Set before the settings page opens, so that onResume rechecks when the user comes
            // back.
            awaitingSettings = true;
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            PermissionChecker.openAppSettings(CleanPermissionSDK23Activity.this);
            final CleanPermissionSDK23Activity activity = this;
            // The guide activity starts 300 ms later, after the settings screen has been launched,
            // and lists the phone permissions.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CleanPermissionSDK23GuideActivity.start(activity, PermissionChecker.phonePermissions);
                }
            },300);
        } else {
            // Each group is matched by its first permission in the granted list. The detailed
            // event is sent only when tag equals the decoded constant, but the cache flag is set
            // either way.
            if (grantedPermissions.contains(PermissionChecker.storagePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));

                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportDetailEvent(this, AdEventTracker.GRANTED_CATEGORY, AdEventTracker.PERMISSION_ACTION, AdEventTracker.STORAGE_LABEL);
                }
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""),true);
            }
            if (grantedPermissions.contains(PermissionChecker.phonePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));

                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportDetailEvent(this, AdEventTracker.GRANTED_CATEGORY, AdEventTracker.PERMISSION_ACTION, AdEventTracker.PHONE_LABEL);
                }
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""),true);
            }
            if (grantedPermissions.contains(PermissionChecker.extraPermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));

                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportDetailEvent(this, AdEventTracker.GRANTED_CATEGORY, AdEventTracker.PERMISSION_ACTION, AdEventTracker.EXTRA_LABEL);
                }
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""),true);
            }
            // Uses the live state rather than grantedPermissions, so a partial grant ends in
            // finishWithDenied.
            checkAndFinish();
        }
    }

    /**
     * 权限被拒绝
     * @param deniedPermissions 已拒绝的权限
     */
    private void onPermissionsDenied(List<String> deniedPermissions) {
        // A fixed-size view over the field. The local list declared below is also named
        // permissions and shadows the field until the end of this method.
        List<String> basicPermissions = Arrays.asList(permissions);
        rootLayout.setVisibility(View.GONE);
        // 保存已授予的
        ArrayList<String> permissions = new ArrayList<>();
        for (String permission : basicPermissions) {
            if (!deniedPermissions.contains(permission)) {
                permissions.add(permission);
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + permission);
            }
        }
        if (permissions.size() > 0) {
            if (permissions.contains(PermissionChecker.storagePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
            }
            if (permissions.contains(PermissionChecker.phonePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
            }
            if (permissions.contains(PermissionChecker.extraPermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
            }
        }
        for (String p : deniedPermissions) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + p);
        }
        // 没有被永久拒绝的权限
        if (!AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            if (deniedPermissions.contains(PermissionChecker.storagePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_DENIED);
                }
            }
            if (deniedPermissions.contains(PermissionChecker.phonePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
            if (deniedPermissions.contains(PermissionChecker.extraPermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
            checkAndFinish();
        } else {
            // At least one denial is permanent. Each denied permission is sorted into never-ask or
            // plain-denied.
            ArrayList<String> denyPermissions = new ArrayList<>();
            ArrayList<String> neverAskPermissions = new ArrayList<>();
            // Set only when a never-ask permission is the first member of a group whose cache flag
            // shows it was granted earlier.
            boolean agreedBeforeAndNeverAsk = false;
            for (String permission : deniedPermissions) {
                // 默认不再提示的权限
                if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, permission)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + permission);
                    neverAskPermissions.add(permission);
                    if (permission.equals(PermissionChecker.storagePermissions[0]) && PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""))) {
                        agreedBeforeAndNeverAsk = true;
                    }
                    if (permission.equals(PermissionChecker.phonePermissions[0]) && PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""))) {
                        agreedBeforeAndNeverAsk = true;
                    }
                    if (permission.equals(PermissionChecker.extraPermissions[0]) && PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""))) {
                        agreedBeforeAndNeverAsk = true;
                    }
                } else {
                    denyPermissions.add(permission);
                }
            }
            // Only then is the user sent to settings, and the guide is given every denied
            // permission, including plain denials. Otherwise the page finishes.
            if (agreedBeforeAndNeverAsk && neverAskPermissions.size() > 0) {
                // 跳转到设置页调整权限
                awaitingSettings = true;
                PermissionChecker.openAppSettings(CleanPermissionSDK23Activity.this);
                final CleanPermissionSDK23Activity activity = this;
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Captures the method's deniedPermissions parameter; the local list named
                        // permissions is not used here.
                        CleanPermissionSDK23GuideActivity.start(activity, deniedPermissions.toArray(new String[0]));
                    }
                },300);
            } else {
                checkAndFinish();
            }
            // 埋点
            if (neverAskPermissions.contains(PermissionChecker.storagePermissions[0])) {
                // tag is compared in turn with two decoded constants; the first match sends a
                // detailed never-ask event and the second a plain one.
                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportDetailEvent(this, AdEventTracker.NEVER_ASK_CATEGORY, AdEventTracker.PERMISSION_ACTION, AdEventTracker.STORAGE_LABEL);
                } else if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_NEVER_ASK);
                }
                // The never-ask flag for the group is set whatever tag holds.
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
            }
            if (neverAskPermissions.contains(PermissionChecker.phonePermissions[0])) {
                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportDetailEvent(this, AdEventTracker.NEVER_ASK_CATEGORY, AdEventTracker.PERMISSION_ACTION, AdEventTracker.PHONE_LABEL);
                }
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
            }
            if (neverAskPermissions.contains(PermissionChecker.extraPermissions[0])) {
                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportDetailEvent(this, AdEventTracker.NEVER_ASK_CATEGORY, AdEventTracker.PERMISSION_ACTION, AdEventTracker.EXTRA_LABEL);
                }
                PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
            }
            // Plain denials are reported per group. Only storage sends an extra denied event, and
            // only when tag matches.
            if (denyPermissions.contains(PermissionChecker.storagePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                if (StringDecoder.decode("").equals(tag)) {
                    AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_DENIED);
                }
            }
            if (denyPermissions.contains(PermissionChecker.phonePermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
            if (denyPermissions.contains(PermissionChecker.extraPermissions[0])) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
        }
    }

    // 页面 ID 事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanPermissionSDK23IDEvent event) {
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            if (event.pageId != null && pageId != null) {
                event.pageId.equals(pageId);
            }
        }
    }

    // 已授权广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Starts the page for a result. The message becomes tag and selects the detailed analytics
     * events. setFlags replaces any flags already on the intent rather than adding to them.
     */
    @SuppressLint("WrongConstant")
    public static void startWithMessage(Activity activity, int requestCode, String[] permissions, String message) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 保存信息
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_MESSAGE, message);

        // 添加跳转标记位
        intent.setFlags(0x00010000);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only permissions are sent, so index reads as 0 and tag and source stay null.
     */
    @SuppressLint("WrongConstant")
    public static void startForResult(Activity activity, int requestCode, String[] permissions) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 保存信息
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // 添加跳转标记位
        intent.setFlags(0x00010000);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The index comes back unchanged under EXTRA_INDEX in the granted result.
     */
    @SuppressLint("WrongConstant")
    public static void startWithIndex(Activity activity, int requestCode, String[] permissions, int index) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 保存信息
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_INDEX, index);
        // 添加跳转标记位
        intent.setFlags(0x00010000);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses startActivity, so no result is returned. The caller learns the outcome only through the
     * GrantedPermissionSDK23Event posted on EventBus.
     */
    @SuppressLint("WrongConstant")
    public static void start(Context context, String[] permissions) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 保存信息
        Intent intent = new Intent(context, CleanPermissionSDK23Activity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // 添加跳转标记位
        intent.setFlags(0x00010000);
        context.startActivity(intent);
    }

    /**
     * The result goes to the fragment's onActivityResult. The fragment must be attached, because
     * getActivity() supplies the intent's context.
     */
    @SuppressLint("WrongConstant")
    public static void startFromFragment(Fragment fragment, int requestCode, String[] permissions) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 保存信息
        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // 添加跳转标记位
        intent.setFlags(0x00010000);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant of startWithIndex; the index is echoed back in the granted result.
     */
    @SuppressLint("WrongConstant")
    public static void startFromFragmentWithIndex(Fragment fragment, int requestCode, String[] permissions, int index) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // 保存信息
            Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            intent.putExtra(EXTRA_INDEX, index);
            // 添加跳转标记位
            intent.setFlags(0x00010000);
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant that sets both the index for the result and the message that becomes tag.
     */
    @SuppressLint("WrongConstant")
    public static void startFromFragmentWithIndexAndMessage(Fragment fragment, int requestCode, String[] permissions, int index, String message) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // 保存信息
            Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            intent.putExtra(EXTRA_INDEX, index);
            intent.putExtra(EXTRA_MESSAGE, message);
            // 添加跳转标记位
            intent.setFlags(0x00010000);
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing when the fragment has no context. The message goes under EXTRA_PAGE_ID and
     * becomes source. The request code is fixed at 546, which the fragment must match in
     * onActivityResult.
     */
    @SuppressLint("WrongConstant")
    public static void startFromFragmentWithMessage(Fragment fragment, String[] permissions, String message) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        if (fragment.getContext() != null) {
            // 保存信息
            Intent intent = new Intent(fragment.getContext(), CleanPermissionSDK23Activity.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            intent.putExtra(EXTRA_PAGE_ID, message);
            // 添加跳转标记位
            intent.setFlags(0x00010000);
            fragment.startActivityForResult(intent, 546);
        }
    }

    /**
     * Undoes the EventBus registration made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // 从设置页返回后，记录已开启的权限
            if (awaitingSettings) {
                if (PermissionChecker.areBasicPermissionsGranted()) {
                    if (PermissionChecker.containsPermission(permissions, PermissionChecker.storagePermissions[0])) {
                        AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_GRANTED_IN_SETTINGS);
                    }
                    PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""),true);
                }
                if (PermissionChecker.isPhoneStateAllowed()) {
                    if (PermissionChecker.containsPermission(permissions, PermissionChecker.phonePermissions[0])) {
                        AdEventTracker.reportEvent(this, AdEventTracker.PHONE_GRANTED_IN_SETTINGS);
                    }
                    PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""),true);
                }
                if (PermissionChecker.isPhoneStateAllowed()) {
                    if (PermissionChecker.containsPermission(permissions, PermissionChecker.extraPermissions[0])) {
                        AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_GRANTED_IN_SETTINGS);
                    }
                    PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""),true);
                }
                checkAndFinish();
                // Cleared after checkAndFinish, so a later resume does not repeat the recheck.
                awaitingSettings = false;
            }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds HTML from decoded pieces: a prefix, one piece per requested group, a separator before
     * the phone or extra piece only when an earlier group was added, then a suffix. Storage plus
     * extra gives prefix, storage, separator, extra, suffix. Phone alone gives prefix, phone,
     * suffix.
     */
    private void updateContentText() {
        StringBuffer permissionStr = new StringBuffer(StringDecoder.decode(""));
        boolean resetFlag = false;
        List<String> pList = Arrays.asList(permissions);
        if (pList.contains(PermissionChecker.storagePermissions[0])) {
            permissionStr.append(StringDecoder.decode(""));
            resetFlag = true;
        }
        if (pList.contains(PermissionChecker.phonePermissions[0])) {
            if (resetFlag) {
                permissionStr.append(StringDecoder.decode(""));
            }
            permissionStr.append(StringDecoder.decode(""));
            resetFlag = true;
        }
        if (pList.contains(PermissionChecker.extraPermissions[0])) {
            if (resetFlag) {
                permissionStr.append(StringDecoder.decode(""));
            }
            permissionStr.append(StringDecoder.decode(""));
        }
        permissionStr.append(StringDecoder.decode(""));
        // The text is rendered as HTML through Html.fromHtml.
        contentView.setText(Html.fromHtml(permissionStr.toString()));
    }

    /**
     * 根据权限状态结束页面
     */
    private void checkAndFinish() {
        if (PermissionChecker.hasPermissions(permissions)) {
            finishWithGranted();
        } else {
            finishWithDenied();
        }
    }

    /**
     * 成功获取权限后，通知 activity 更新
     */
    private void finishWithGranted() {
        // Application static state is reset only when the permission check reports it is
        // skippable.
        if (PermissionChecker.isPermissionCheckSkippable()) {
            CleanAppApplication.resetStaticState();
        }

        // The result carries index, source and, when permissions is non-null, the requested list
        // as an ArrayList.
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_PAGE_ID, source);
        ArrayList<String> permissionList = null;
        if (permissions != null) {
            permissionList = new ArrayList<>(Arrays.asList(permissions));
            intent.putExtra(EXTRA_PERMISSIONS, permissionList);
        }

        // 埋点
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.storagePermissions[0])) {
            AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_RESULT);
        }
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.phonePermissions[0])) {
            AdEventTracker.reportEvent(this, AdEventTracker.PHONE_RESULT);
        }
        if (PermissionChecker.containsPermission(permissions, PermissionChecker.extraPermissions[0])) {
            AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_RESULT);
        }

        // setResult must come before finish() for the caller to receive it. The fade transition
        // follows finish(), and the event is posted last, carrying the same list, which is null
        // when permissions was null.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        EventBus.getDefault()
                .post(new GrantedPermissionSDK23Event(StringDecoder.decode(""), permissionList));
    }

    /**
     * 点击关闭取消授权申请
     */
    private void finishWithDenied() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // Checks each requested permission against the system, using the application context. Any
        // that are granted are returned even though the result code is RESULT_CANCELED. For [A, B]
        // with only A granted, the caller gets RESULT_CANCELED with [A].
        ArrayList<String> grantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if ((ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), permission) == PackageManager.PERMISSION_GRANTED)) {
                // 返回的列表仅含用户主动同意授予的
                grantedPermissions.add(permission);
            }
        }
        // 埋点
        if (grantedPermissions.size() > 0) {
            String[] buf = grantedPermissions.toArray(new String[0]);
            if (PermissionChecker.containsPermission(buf, PermissionChecker.storagePermissions[0])) {
                AdEventTracker.reportEvent(this, AdEventTracker.STORAGE_RESULT);
            }
            if (PermissionChecker.containsPermission(buf, PermissionChecker.phonePermissions[0])) {
                AdEventTracker.reportEvent(this, AdEventTracker.PHONE_RESULT);
            }
            if (PermissionChecker.containsPermission(buf, PermissionChecker.extraPermissions[0])) {
                AdEventTracker.reportEvent(this, AdEventTracker.EXTRA_RESULT);
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PERMISSIONS, grantedPermissions);
            setResult(RESULT_CANCELED, intent);
        } else {
            // With nothing granted, the canceled result has no data intent.
            setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Unlike the granted path, the list posted here is never null; it is empty when nothing
        // was granted.
        EventBus.getDefault()
                .post(new GrantedPermissionSDK23Event(StringDecoder.decode(""), grantedPermissions));
    }
}
