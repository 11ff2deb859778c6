/*
 * start packs the permission names into the intent; onCreate reads them back only to count them
 * into the guide text, so the names themselves are never shown.
 */
package com.welnetec.clearpro.sdk23permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;

/**
 * 跳到系统设置页后盖在上面的引导：提示用户在设置里打开所列权限，点击任意处关闭
 */
public class CleanPermissionSDK23GuideActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "permissions";

    public static void start(Context context, String[] permissions) {
        Intent intent = new Intent(context, CleanPermissionSDK23GuideActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_permission_sdk23_guide);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        TextView contentView = (TextView) findViewById(R.id.tv_guide_content);
        // A missing extra counts as 0 permissions instead of failing; the count is the format
        // argument of clean_permission_guide.
        contentView.setText(getString(R.string.clean_permission_guide, permissions == null ? 0 : permissions.length));
        findViewById(R.id.fl_guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
