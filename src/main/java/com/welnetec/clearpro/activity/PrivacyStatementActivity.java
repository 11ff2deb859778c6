/*
 * Shows the privacy statement with accept and decline buttons. Accepting writes false under a
 * decoded preference key, opens FragmentViewPagerMainActivity and closes this screen. Declining,
 * or tapping the back bar, just closes it without writing anything.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.SpUtil;

public class PrivacyStatementActivity extends AppCompatActivity {
    private RelativeLayout RlNextBtn;
    private Button okBtn, noBtn;
    private TextView RlText;
    private Boolean privacyState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        okBtn = (Button) findViewById(R.id.service_ok_btn);
        noBtn = (Button) findViewById(R.id.service_no_btn);
        // Defaults to true when nothing is stored. The cast requires the stored value to be a
        // Boolean.
        privacyState = (Boolean) SpUtil.get(getApplication(), StringDecoder.decode(""), privacyState);
        RlText = (TextView) findViewById(R.id.title_text);
        RlText.setText(StringDecoder.decode(""));
        RlNextBtn = (RelativeLayout) findViewById(R.id.RlNextBtn);
        RlNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyStatementActivity.this.finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button writes the preference. Finishing right after startActivity
                // keeps this screen off the back stack.
                SpUtil.put(getApplication(), StringDecoder.decode(""), false);
                Intent intent = new Intent();
                intent.setClass(PrivacyStatementActivity.this, FragmentViewPagerMainActivity.class);
                startActivity(intent);
                PrivacyStatementActivity.this.finish();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyStatementActivity.this.finish();
            }
        });
    }
}
