/*
 * Shows the about screen. It reads the app's own version name from the package manager, displays
 * it after a decoded prefix, and sets a decoded title. Tapping the back control closes the screen,
 * and tapping the service row opens PrivacyStatementActivity.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;

public class AboutActivity extends AppCompatActivity {

    private TextView titleView;
    private RelativeLayout backButtonLayout;
    private RelativeLayout serviceLayout;
    private TextView versionText;
    /**
     * Written by loadVersionName; if the lookup fails it stays null, and the version text then
     * ends in the literal "null".
     */
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        bindViews();
    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * about_activity layout. Calling it again re-reads the version and replaces both click
     * listeners.
     */
    public void bindViews() {
        // 获取版本号
        try {
            // loadVersionName already catches NameNotFoundException; this catch covers any other
            // exception and leaves versionName unchanged.
            versionName = loadVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        serviceLayout = findViewById(R.id.about_service_rl);
        versionText = findViewById(R.id.about_version_tv);
        versionText.setText(StringDecoder.decode("") +versionName);

        titleView = findViewById(R.id.title_text);
        titleView.setText(StringDecoder.decode(""));

        backButtonLayout = findViewById(R.id.RlNextBtn);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this activity, returning to whatever screen lies below it in the
                // back stack.
                finish();
            }
        });

        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privacyIntent = new Intent();
                privacyIntent.setClass(AboutActivity.this, PrivacyStatementActivity.class);
                startActivity(privacyIntent);
            }
        });
    }

    /**
     * Looks up this app's own package. It stores the result in the field as well as returning it,
     * so the assignment in bindViews writes the same value twice.
     */
    private String loadVersionName() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 8192);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
