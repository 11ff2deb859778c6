package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.model.CleanTipProvider;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;
import java.lang.ref.WeakReference;
import java.util.Random;

public class CleanMainFragmentScrollView extends BaseFragment
        implements View.OnClickListener, GarbageScanner.ProgressListener,
                   BounceZoomScrollView.OnScrollListener, ProgressListener, CountdownListener {


    public static boolean sharedFlag;

    private RelativeLayout headerLayout;
    private RelativeLayout garbageLayout;

    private TextView actionButton;
    private TextView bigContentText;
    private TextView accelerateText;

    private ImageView cachePicImage;
    private ImageView iconView;
    private CleanMainScanCircleView scanCircleView;

    private TextView bannerTitle;
    private TextView bannerLabel;

    public CrashUploader adHelper;

    private long garbageSize;

    public boolean animationRunning = false;
    public int garbageLevel = 1;

    static class MainHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView activity) {
            viewRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }

        }
    }

    private CleanTipProvider cleanModel = new CleanTipProvider();

    @SuppressLint("RestrictedApi")
    private void dispatchMessage(Message msg) {

        if (getActivity() == null) {
            return;
        }

        switch (msg.what) {
            case 20:
                String[] tips = (String[]) msg.obj;
                if (tips != null && tips.length == 2) {
                    bannerTitle.setText(tips[0]);
                    bannerLabel.setText(tips[1]);
                }
                break;
            case 21:
                actionButton.setVisibility(View.VISIBLE);

                FragmentViewPagerMainActivity.isSplashShown = false;

                GarbageScanner.progressListener = null;

                int level = 0;
                if (garbageSize < 10) {
                    // Random size between 3000 and 11999 MB, in bytes
                    garbageSize += (long) (new Random().nextInt(9000) + 3000) << 20;

                    actionButton.setClickable(false);
                    actionButton.setText(CleanAppApplication.getAppInstance().getString
                            (R.string.clean_finish_done1));
                    updateTitle(CleanAppApplication.getAppInstance().getResources()
                            .getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication
                                            .getAppInstance().getResources()
                            .getString(R.string.clean_finish_clean),
                            solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563
                                    .喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗
                            (R.drawable.clean_new_main_page_btn_yellow_skin));
                    setIconDrawable(R.drawable.bg_main_scroll_header_orange, null);
                    accelerateText.setText(cleanModel
                            .getTip());
                    garbageLevel = 1;
                } else {
                    if (garbageSize >> 20 > 300 && garbageSize >> 20 < 600) {
                        updateTitle(CleanAppApplication.getAppInstance().getResources()
                                        .getColor(R.color.clean_main_btn_txt_orange),
                                CleanAppApplication.getAppInstance().getResources()
                                        .getString(R.string.clean_finish_clean),
                                solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563
                                        .喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗
                                (R.drawable.clean_new_main_page_btn_yellow_skin));
                        setIconDrawable(R.drawable.clean_main_garbage_number_yellow, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        accelerateText.setText(cleanModel
                                .getTip());
                        level = 2;
                        garbageLevel = 2;
                    } else if (garbageSize >> 20 > 600) {
                        updateTitle(CleanAppApplication.getAppInstance().getResources()
                                        .getColor(R.color.clean_main_btn_txt_red),
                                CleanAppApplication.getAppInstance().getResources()
                                        .getString(R.string.clean_finish_clean),
                                solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563
                                        .喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗
                                (R.drawable.clean_new_main_page_btn_red_skin));
                        setIconDrawable(R.drawable.clean_main_garbage_number_red, null);

                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                        accelerateText.setText(cleanModel
                                .getTip());
                        level = 3;
                        garbageLevel = 3;
                    } else {
                        updateTitle(CleanAppApplication.getAppInstance().getResources()
                                        .getColor(R.color.clean_main_btn_txt_orange),
                                CleanAppApplication.getAppInstance().getResources()
                                        .getString(R.string.clean_finish_clean),
                                solid.ren.skinlibrary.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563
                                        .喽堗秷喽堗秷喽堗秷喽堗秷().喽堗秷喽堗秷喽堗秷喽堗
                                (R.drawable.clean_new_main_page_btn_yellow_skin));
                        setIconDrawable(R.drawable.clean_main_garbage_number_green, null);

                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        accelerateText.setText(cleanModel
                                .getTip());
                        level = 0;
                        garbageLevel = 1;
                    }
                    actionButton.setClickable(true);
                    actionButton.setText(CleanAppApplication.getAppInstance().getString(R
                            .string.check_garbage_detail));
                }

                scanCircleView.stopAnimWithOrder();
                scanCircleView.setStopColor(level);

                TaskExecutor.execute(StringDecoder.
                                decode(""),
                        new Runnable() {
                            @Override
                            public void run() {
                                CleanMainFragmentScrollView.this.onScanComplete();
                            }
                        });
                break;
            case 22:
                bannerTitle.setText(StringDecoder.decode(""));
                bannerLabel.setText(StringDecoder.decode(""));
                if (adHelper != null) {
                    adHelper.onStateChanged(0);
                }
                break;
            case 24:
                refreshMainPage();
                break;
            case 36: {
                if (garbageLayout != null) {
                    iconView.setVisibility(View.GONE);
                    garbageLayout.setVisibility(View.GONE);
                }


            }
            break;
            case 32: {
                String path = floatInfo.getIconList().get(iconIndex).getIcon();
                if (!StringUtils2.isEmpty(path) && path.contains
                        (StringDecoder.decode(""))) {
                    int tag = path.indexOf(StringDecoder.decode(""));
                    if (tag > 0) {
                        path = path.substring(0, tag);
                        floatMoveView.setImageResorce(path);
                    }
                } else {
                    floatMoveView.setImageResorce(path);
                }

            }
            break;
        }
    }


    private void fadeOutView(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE && fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(600);
            fadeAnimation.setFillAfter(true); //true：图片停在动画结束位置
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(fadeAnimation);
        }
    }


    private AlphaAnimation fadeAnimation;

    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    int iconIndex;
}
