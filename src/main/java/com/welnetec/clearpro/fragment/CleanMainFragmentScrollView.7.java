package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.fragment.CleanHelper;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.CleanEventBusEntity;
import com.welnetec.clearpro.entity.CleanEventBusEntityEvent;
import com.welnetec.clearpro.entity.CleanGarbageSizeInfoEvent;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.entity.CleanZZtoSJJSEvent;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.entity.HongbaoRainEvent;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.OnelevelGarbageInfoEvent;
import com.welnetec.clearpro.model.CleanTipProvider;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.SizeFormatter;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {
    
    // An inner Handler class must be static to avoid leaking the outer instance.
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
    // ========== EventBus ==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HongbaoRainEvent msg) {
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            
            try {
                updateAdVisibility();
            }catch (Exception e){
                e.printStackTrace();
            }
            
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanZZtoSJJSEvent msg) {
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            startCleaning2();
            grantClickReward();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanJfTvShowEvent msg) {
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            LogUtil2.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + adCount, new Object[0]);
            refreshGarbageTotal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanEventBusEntityEvent msg) {
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            CleanEventBusEntity event = msg.node;
            if (event != null && event.getIntent() != null && event.getIntent().getExtras() != null) {
                String home = event.getIntent().getExtras().getString(StringDecoder.decode(""), "");
                String dialog = event.getIntent().getExtras().getString(StringDecoder.decode(""), "");
                if (StringDecoder.decode("").equals(home) && StringDecoder.decode("").equals(dialog)) {
                    showCleanResult();
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());

                    if (StringDecoder.decode("").equals(event.getKey())) {
                        updateTitle(-1, getResources().getString(R.string.scan_garbage), CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    }
                }

            }
        }

    }

    @SuppressLint("RestrictedApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanGarbageSizeInfoEvent msg) {
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            int star = 2;
            garbageSize = msg.info.getGarbageSize();
            if (garbageSize == 0) {
                showCleanResult();
                updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string.scan_garbage), solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_green_skin));
            } else {

                if ((garbageSize >> 20) < 300) {
                    star = 0;
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));
                    setIconDrawable(R.drawable.clean_main_garbage_number_green, null);
                    headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                    garbageLevel = 1;
                    bannerLabel.setText(cleanModel.getTipText());
                } else if (garbageSize >> 20 <= 600) {

                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_yellow_skin));
                    setIconDrawable(R.drawable.clean_main_garbage_number_yellow, null);
                    headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                    bannerLabel.setText(cleanModel.getTipText());
                    garbageLevel = 2;

                } else {
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null, solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗(R.drawable.clean_new_main_page_btn_red_skin));
                    setIconDrawable(R.drawable.clean_main_garbage_number_red, null);
                    bannerLabel.setText(cleanModel.getTipText());
                    headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                    garbageLevel = 3;
                    star = 3;
                }

                Message message = handler.obtainMessage();
                message.what = 20;
                message.obj = SizeFormatter.formatSizeParts(garbageSize);
                handler.sendMessage(message);


                scanCircleView.setStopColor(star);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventToPermissionEvent event) {
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            permissionRequested = true;
        }
    }

    /**
     * Keeps the ad helper's garbage list in step with removed or updated entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnelevelGarbageInfoEvent event) {
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            OnelevelGarbageInfo info = event.info;
            if (adHelper != null) {
                for (int i = 0; i < adHelper.garbageItems.size(); i++) {
                    OnelevelGarbageInfo cache = adHelper.garbageItems.get(i);
                    if (cache.getGarbagetype().equals(info.getGarbagetype()) && cache.getAppGarbageName().equals(info.getAppGarbageName())) {
                        if (info.isRemoved()) {
                            adHelper.garbageItems.remove(cache);
                        } else {
                            adHelper.garbageItems.set(i, info);
                        }
                    }
                }
            }

        }
    }

    int iconIndex;
    private RelativeLayout headerLayout, garbageLayout;
    private ImageView adIconView, iconView;
    private TextView adTitleView;
    private TextView accelerateText, bannerLabel;
    private RelativeLayout bottomLayout;
    private long garbageSize;
    private CleanMainScanCircleView scanCircleView;
    MainHandler handler;
    public AdLoader2 adHelper;
    CleanFloatMoveView floatMoveView;
    int adCount = 0;
    private CleanHelper cleanHelper = new CleanHelper();
    public int garbageLevel = 1;
    private boolean permissionRequested = false;
    private CleanTipProvider cleanModel = new CleanTipProvider();
    boolean adShown2;

    @Override
    public void onPause() {
        adShown2 = true;
        if (cleanHelper != null && adIconView != null && adTitleView != null && adIconView.getVisibility() == View.VISIBLE) {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            if (garbageLayout != null) {
                garbageLayout.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }
}
