/*
 * Shows the user agreement layout, sets the title bar text to the agreement title and makes the
 * RlNextBtn area close the screen, returning to the one that opened it.
 */
package com.welnetec.clearpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;

/**
 * 用户协议页：标题、协议正文、返回
 */
public class UserAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, which would otherwise find no
        // views.
        setContentView(R.layout.activity_user_agreement);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.clean_user_agreement);
        RelativeLayout backButtonLayout = (RelativeLayout) findViewById(R.id.RlNextBtn);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
