package com.welnetec.clearpro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.callback.CleanProgressListener;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener, CleanProgressListener,
        CountdownListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.lookup(""), StringDecoder.lookup("") + resultCode + StringDecoder.lookup("") + data);
        loadCleanConfig();
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final int id = data.getIntExtra(StringDecoder.lookup(""), 0);
                if (id != 0) {
                    View view = getView().findViewById(id);
                    if (view != null) {
                        view.performClick();
                    }
                    ArrayList<String> granedPermissions = data.getStringArrayListExtra(StringDecoder.lookup(""));
                    if (granedPermissions != null) {
                        //set event
                        String event = AdEventTracker.eventDefault;
                        switch (id) {
                            case R.id.rl_item_main_content_clean:
                                event = AdEventTracker.eventClean;
                                break;
                            case R.id.scan_garbage_btn:
                                event = AdEventTracker.eventDefault;
                                break;
                            case R.id.rl_item_main_content_wx:
                                event = AdEventTracker.eventWx;
                                break;
                            case R.id.rl_item_main_content_qq:
                                event = AdEventTracker.eventQq;
                                break;
                            case R.id.rl_item_main_content_big:
                                event = AdEventTracker.eventBig;
                                break;
                            case R.id.rl_item_main_content_accelerate:
                                event = AdEventTracker.eventAccelerate;
                                break;
                            case R.id.rl_item_main_content_cache:
                                event = AdEventTracker.eventCache;
                                break;
                            case R.id.rl_item_main_selfappmarket:
                                event = AdEventTracker.eventSelfAppMarket;
                                break;
                            case R.id.rl_item_main_content_notify_clean:
                                event = AdEventTracker.eventNotifyClean;
                                break;
                            default:
                                break;
                        }
                        if (granedPermissions.contains(PermissionChecker.storagePermissions[0])) {
                            //report first
                            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeyFirst, AdEventTracker.pairValue, event);
                        }
                        if (granedPermissions.contains(PermissionChecker.phonePermissions[0])) {
                            //report second
                            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeySecond, AdEventTracker.pairValue, event);
                        }

                    }
                }
            }
        } else if (requestCode == 546 && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                final int id = data.getIntExtra(StringDecoder.lookup(""), 0);

                ArrayList<String> granedPermissions = data.getStringArrayListExtra(StringDecoder.lookup(""));
                if (granedPermissions != null) {
                    //set event
                    String event = AdEventTracker.eventDefault;
                    switch (id) {
                        case R.id.rl_item_main_content_clean:
                            event = AdEventTracker.eventClean;
                            break;
                        case R.id.scan_garbage_btn:
                            event = AdEventTracker.eventDefault;
                            break;
                        case R.id.rl_item_main_content_wx:
                            event = AdEventTracker.eventWx;
                            break;
                        case R.id.rl_item_main_content_qq:
                            event = AdEventTracker.eventQq;
                            break;
                        case R.id.rl_item_main_content_big:
                            event = AdEventTracker.eventBig;
                            break;
                        case R.id.rl_item_main_content_accelerate:
                            event = AdEventTracker.eventAccelerate;
                            break;
                        case R.id.rl_item_main_content_cache:
                            event = AdEventTracker.eventCache;
                            break;
                        case R.id.rl_item_main_selfappmarket:
                            event = AdEventTracker.eventSelfAppMarket;
                            break;
                        case R.id.rl_item_main_content_notify_clean:
                            event = AdEventTracker.eventNotifyClean;
                            break;
                        default:
                            break;
                    }
                    if (granedPermissions.contains(PermissionChecker.storagePermissions[0])) {
                        //report first
                        AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeyFirst, AdEventTracker.pairValue, event);
                    }
                    if (granedPermissions.contains(PermissionChecker.phonePermissions[0])) {
                        //report second
                        AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeySecond, AdEventTracker.pairValue, event);
                    }
                }

            }
        }
    }

    static class MainHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    public CrashUploader crashUploader;
    public boolean isPaused = false;

    @Override
    public void onTick(Long millisUntilFinished) {

    }

}
