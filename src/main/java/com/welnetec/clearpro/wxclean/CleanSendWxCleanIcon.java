/*
 * Acts as a launcher entry that opens CleanWxClearNewActivity with one extra set, then finishes
 * itself so this empty screen does not stay in the back stack.
 */
package com.welnetec.clearpro.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.longbo.wsclean.StringDecoder;

public class CleanSendWxCleanIcon extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent dandidte_intent = new Intent(this, CleanWxClearNewActivity.class);
        dandidte_intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(dandidte_intent);
        finish();
    }
}
