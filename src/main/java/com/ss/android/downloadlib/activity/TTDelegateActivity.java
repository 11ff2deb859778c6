/*
 * Hosts an invisible activity that either asks for runtime permissions on behalf of a target and
 * reports the result, or launches an intent for a URI, then finishes itself. The static starters
 * put a type code (1 or 2) and its arguments into intent extras and start this activity from the
 * context stored in DownloadSettings. onCreate and onNewIntent store the intent in mPendingIntent,
 * and onResume dispatches it once. Permission results come back through onRequestPermissionsResult
 * to the helper, which invokes the callback that notifies PermissionUtils and finishes through
 * CrashRecordStore.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.rom.CrashRecordStore;
import com.ss.android.downloadlib.rom.PermissionUtils;
import com.ss.android.download.api.config.PermissionCallback;

import java.lang.ref.WeakReference;

/**
 * Invisible activity that requests runtime permissions or opens a URI on behalf of the download library.
 */
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent waiting to be dispatched on the next onResume; it is set back to null once handled,
     * so later resumes do nothing.
     */
    private Intent mPendingIntent = null;

    public static void startPermissionRequest(String target, String[] permissions) {
        Intent intent = new Intent(DownloadSettings.getContext(), TTDelegateActivity.class);
        // The stored context is not necessarily an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.putExtra(StringDecoder.decode(""), target);
        intent.putExtra(StringDecoder.decode(""), permissions);
        // If no context is stored, the intent is built but never started, so the request is
        // silently dropped.
        if (DownloadSettings.getContext() != null) {
            DownloadSettings.getContext().startActivity(intent);
        }
    }

    public static void startUriRequest(String uri) {
        Intent intent = new Intent(DownloadSettings.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 2);
        intent.putExtra(StringDecoder.decode(""), uri);
        if (DownloadSettings.getContext() != null) {
            DownloadSettings.getContext().startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeTransparent();
        mPendingIntent = getIntent();

        // When the system recreates this activity in a fresh process, settings may have no context
        // yet, so the activity itself is stored.
        if (DownloadSettings.getContext() == null)
            DownloadSettings.init(this);
    }

    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Alpha 0 keeps the window invisible while it only hosts a permission dialog or a launch.
        layoutParams.alpha = 0.0F;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance replaces any unhandled request with the newest one, which runs on the
        // following onResume.
        mPendingIntent = intent;

        if (DownloadSettings.getContext() == null)
            DownloadSettings.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handlePendingIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper matches the request code and calls the callback that was passed to it in
        // requestPermissions.
        DownloadSettings.getPermissionHelper().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    private void handlePendingIntent() {
        if (mPendingIntent == null) {
            return;
        }
        // A missing type reads as 0 and falls to the default branch, which just finishes.
        switch (mPendingIntent.getIntExtra(StringDecoder.decode(""), 0)) {
            case 1:
                final String target = mPendingIntent.getStringExtra(StringDecoder.decode(""));
                String[] permission = mPendingIntent.getStringArrayExtra(StringDecoder.decode(""));
                requestPermissions(target, permission);
                break;
            case 2:
                String uri = mPendingIntent.getStringExtra(StringDecoder.decode(""));
                openUri(uri);
                break;
            default:
                CrashRecordStore.finishActivity(this);
                break;
        }
        // Clearing here stops a second dispatch when the activity resumes again after the
        // permission dialog closes.
        mPendingIntent = null;
    }

    private void requestPermissions(final String target, String[] permissions) {
        // With no target or no permissions there is nothing to request or report, so the activity
        // finishes at once.
        if (TextUtils.isEmpty(target) || permissions == null || permissions.length <= 0) {
            CrashRecordStore.finishActivity(this);
            return;
        }

        PermissionCallback callback = new PermissionCallback() {
            // A weak reference keeps the callback held by the helper from keeping the activity
            // alive; finishActivity may then receive null.
            private WeakReference<Activity> activityRef = new WeakReference<Activity>(TTDelegateActivity.this);
            @Override
            public void onGranted() {
                PermissionUtils.notifyGranted(target);
                CrashRecordStore.finishActivity(activityRef.get());
            }

            @Override
            public void onDenied(String permission) {
                PermissionUtils.notifyDenied(target, permission);
                CrashRecordStore.finishActivity(activityRef.get());
            }
        };
        // Below API 23 permissions are granted at install time, so success is reported directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                DownloadSettings.getPermissionHelper().requestPermissions(this, permissions, callback);
            } catch (Exception e) {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    private void openUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            CrashRecordStore.finishActivity(this);

            return;
        }

        try {
            Uri mUri = Uri.parse(uri);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(mUri);
            intent.putExtra(StringDecoder.decode(""), uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the launch succeeded or threw, so the invisible activity never stays on
            // screen.
            CrashRecordStore.finishActivity(this);
        }
    }
}
