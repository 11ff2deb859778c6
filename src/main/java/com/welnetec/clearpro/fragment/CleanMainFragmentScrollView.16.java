package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.ReportInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {

    private CleanMainScanCircleView scanCircleView;
    private TextView actionButton;
    private RelativeLayout bottomLayout, headerLayout, backgroundLayout, buttonLayout;
    private ImageView cleanIcon2;
    private TextView cleanHintText, accelTitleText, accelContentText, accelerateText;
    public static boolean isAdLoaded;
    public boolean animationRunning = false;
    private long garbageSize;
    MainHandler handler;
    public CrashUploader adHelper;
    public int garbageLevel = 1;
    private long scanStartTime;
    Animator cleanAnimatorIn;
    Animator activeAnimator;


    private void createFadeInAnimator() {
        cleanAnimatorIn = ObjectAnimator.ofFloat(backgroundLayout, StringDecoder.decode(""), new float[]{0f, 1f});
        cleanAnimatorIn.setDuration(50l);
    }

    private void createFadeOutAnimator() {
        activeAnimator = ObjectAnimator.ofFloat(backgroundLayout, StringDecoder.decode(""), new float[]{1f, 0f});
        activeAnimator.setDuration(50l);
    }

    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView fragment) {
            viewRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    private void startCleaning() {
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0) + 1);
        FragmentViewPagerMainActivity.isSplashShown = false;
        garbageSize = 0;
        updateTitle(-1, getResources().getString(R.string.clean_stop_clean), null);
        if (adHelper == null) {
            adHelper = new CrashUploader(getActivity(), this);
        }
        GarbageScanner.progressListener = CleanMainFragmentScrollView.this;
        adHelper.start();
        animationRunning = true;
        animateProgress();
    }



    // Steps the displayed size toward the current total, then finishes at the total
    private void animateProgress() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                while (animationRunning) {
                    int loop = 29;
                    long target = garbageSize;
                    long delta = (garbageSize - scanStartTime) > 0 ? (target - scanStartTime) / 30 : 0;
                    while (loop > 0 && delta > 10 && !FragmentViewPagerMainActivity.isSplashShown) {
                        loop--;
                        scanStartTime += delta;
                        Message message = handler.obtainMessage();
                        message.what = 20;
                        message.obj = ActionThrottle.formatSizeParts(scanStartTime);
                        handler.sendMessage(message);
                        SystemClock.sleep(80);
                    }

                    if (FragmentViewPagerMainActivity.isSplashShown) {
                        break;
                    } else {
                        scanStartTime = target;
                        Message message = handler.obtainMessage();
                        message.what = 20;
                        message.obj = ActionThrottle.formatSizeParts(scanStartTime);
                        handler.sendMessage(message);

                    }
                }

                long remaining = garbageSize - scanStartTime;
                long delta = remaining > 0 ? remaining / 20 : 0;
                int tempLoop = 19;
                while (tempLoop > 0) {
                    tempLoop--;
                    scanStartTime += delta;
                    Message message = handler.obtainMessage();
                    message.what = 20;
                    message.obj = ActionThrottle.formatSizeParts(scanStartTime);
                    handler.sendMessage(message);
                    SystemClock.sleep(30);
                }

                scanStartTime = garbageSize;
                Message message = handler.obtainMessage();
                message.what = 20;
                message.obj = ActionThrottle.formatSizeParts(scanStartTime);
                handler.sendMessage(message);
                handler.sendEmptyMessageDelayed(21,50);
                sendMediaScanBroadcast(getActivity());
            }
        });
    }

    @SuppressLint({"RestrictedApi", ""})
    private void showCleanResult() {
        scanCircleView.stopAllAnim();
        accelerateText.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        setIconDrawable(0, solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_main_green_phone_tick_skin));
        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
        garbageLevel = 1;
        updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_green_skin));
        int accelerateClickCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);

        if (accelerateClickCount == 0) {
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
            accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
        } else {
            if (DateUtil.today() == PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0)) {
                long accelSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
                if (accelSize > 0) {
                    accelerateText.setText(StringDecoder.decode("") + ActionThrottle.formatSize(accelSize));
                } else {
                    accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
                }

            } else {
                accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
            }
        }

    }


    private void reportGarbageInfo() {
        if (adHelper != null && adHelper.garbageList != null && DateUtil.tryAcquireAtHour(StringDecoder.decode(""), 24)) {
            ArrayList<ReportInfo> list = new ArrayList<>();
            for (OnelevelGarbageInfo info : adHelper.garbageList) {
                if (info == null || info.getGarbagetype() == null || info.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
                    continue;
                }
                ReportInfo reportInfo = new ReportInfo();
                if (info.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                    reportInfo.setLitterType(1);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                    reportInfo.setLitterType(2);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                    if (TextUtils.isEmpty(info.getAppPackageName())) {
                        continue;
                    }
                    reportInfo.setLitterType(3);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                    reportInfo.setLitterType(4);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                    reportInfo.setLitterType(5);
                }
                reportInfo.setVerCode("" + CleanAppApplication.versionCode);
                reportInfo.setVerName("" + CleanAppApplication.versionName);
                reportInfo.setLitterName(info.getGarbagetype().toString());
                reportInfo.setType(1);
                reportInfo.setLitterSize(info.getTotalSize() / 1024L);
                if (info.getAppGarbageName() == null) {
                    reportInfo.setApkName("");
                } else {
                    reportInfo.setApkName(info.getAppGarbageName());
                }
                if (info.getAppPackageName() == null) {
                    reportInfo.setPackName("");
                } else {
                    reportInfo.setPackName(info.getAppPackageName());
                }
                list.add(reportInfo);
            }
            AdApiClient.reportGarbageList(list);
        }
    }
}
