/*
 * Formats dates with a pattern obtained from StringDecoder and launches ClearActivity with two
 * string extras; the two methods share no state.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.ClearActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClearActivityHelper {
    @SuppressLint("SimpleDateFormat")
    public String formatDate(Date date){
        // A new SimpleDateFormat is built on every call, so callers never share one formatter
        // instance.
        SimpleDateFormat sbf = new SimpleDateFormat(StringDecoder.decode(""));
        return sbf.format(date);
    }

    public static void startClearActivity(Context context, String from, String action){
        Intent intent = new Intent(context, ClearActivity.class);
        intent.putExtra(StringDecoder.decode(""),from);
        intent.putExtra(StringDecoder.decode(""),action);
        context.startActivity(intent);
    }
}
