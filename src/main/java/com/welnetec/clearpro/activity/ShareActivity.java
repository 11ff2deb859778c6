/*
 * Builds a plain-text ACTION_SEND intent, wraps it in the system chooser with a decoded title and
 * starts it; the activity finishes straight away, so after sharing the user returns to the screen
 * underneath.
 */
package com.welnetec.clearpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.longbo.wsclean.StringDecoder;

/**
 * Invite page of the wallet tab: hands the invite text to the system share sheet and closes.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, StringDecoder.decode(""));
        startActivity(Intent.createChooser(share, StringDecoder.decode("")));
        finish();
    }
}
