package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanFlashPageActivity;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.overlay.PageTracker;

public class FlashPageLauncher {

    public static boolean tryShowFlashPage(final Context context,String placeId) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastShownTime=ClearTaskReceiver.getInstance().getLastShownTime();
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode("")+(currentTimeMillis-lastShownTime)/1000);
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode("")+((currentTimeMillis-lastShownTime)<1000*60));
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode("")+ClearTaskReceiver.getInstance().getLastShownTime());
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,StringDecoder.decode("")+lastShownTime);
        if(!ClearTaskReceiver.getInstance().isStarted()){
            ClearTaskReceiver.getInstance().stop();
            return false;
        }
        AdApiClient.reportEvent(placeId,(currentTimeMillis-lastShownTime)/1000+"");
        if(StringConstants.mode != 1){
        }
        if (!PageTracker.shown) {
            PageTracker.shown = true;
            launchFlashPage(context);
        }
        ClearTaskReceiver.getInstance().stop();
        return true;
    }

    @SuppressLint("WrongConstant")
    private static void launchFlashPage(Context context) {
        Intent intent = new Intent(context, CleanFlashPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
