/*
 * Collects a question and a phone number from two text fields. Submitting with an empty question
 * shows a toast and stops. Otherwise the phone text goes through NumberMasker.maskPhone. An empty
 * result opens a dialog whose positive button clears the form and whose negative button only
 * dismisses. Any other result clears the form at once. The header button closes the activity.
 */
package com.welnetec.clearpro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.NumberMasker;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText questionInput, phoneInput;
    private Button submitButton;
    private TextView titleText;
    private RelativeLayout nextButton;
    private String question, phone;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        bindViews();
    }

    private void bindViews() {
        questionInput = (EditText) findViewById(R.id.et_question);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        submitButton = (Button) findViewById(R.id.bt_feedback_post);
        titleText = (TextView) findViewById(R.id.title_text);
        nextButton = (RelativeLayout) findViewById(R.id.RlNextBtn);

        titleText.setText(StringDecoder.decode(""));

        submitButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_feedback_post:
                submit();
                break;
            case R.id.RlNextBtn:
                finish();
                break;
        }
    }

    /**
     * Shows a long toast, then empties both fields.
     */
    private void resetForm() {
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        questionInput.setText("");
        phoneInput.setText("");
    }
    
    private void submit() {
        question = questionInput.getText().toString();
        // Only the exact empty string is rejected, so text made only of spaces passes.
        if ("".equals(question)) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            return;
        }

        phone = phoneInput.getText().toString();
        NumberMasker nc = new NumberMasker();
        String temp = nc.maskPhone(phone, this);
        // Only an empty result from maskPhone leads to the confirmation dialog.
        if ("".equals(temp)) {
            // The dialog is themed through a ContextThemeWrapper with R.style.dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
            builder.setTitle(StringDecoder.decode(""));
            builder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    resetForm();
                }
            });
            builder.setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            resetForm();
        }
    }
}
