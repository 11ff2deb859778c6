package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.CpcShowCounter;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.DisplayUtil2;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener {
    private RelativeLayout.LayoutParams iconLayoutParams;
    public static boolean adShown = false;
    public static boolean adShown3 = false;
    public AdLoader2 adHelper;
    private RelativeLayout cleanMainPageLayout;
    ADFloatInfo floatInfo;
    CleanFloatMoveView floatMoveView;
    private boolean iconRotationEnabled;
    private boolean autoPlay;
    int iconIndex;
    private RelativeLayout bannerContainerLayout;
    Animator animator;
    private int screenWidth;
    private int heightPx;
    private AlphaAnimation fadeInAnimation;

    private void updateFloatIcon(boolean z) {
        if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
            floatMoveView.setVisibility(View.GONE);
        } else {
            // drop icons whose click limit has been reached
            for (int i = 0; i < floatInfo.getIconList().size(); i++) {
                if (CpcShowCounter.getInstance().hasReachedLimit(floatInfo.getIconList().get(i).getWebUrl(), floatInfo.getIconList().get(i).getClickNumLimit())) {
                    floatInfo.getIconList().remove(i);
                    i--;
                }
            }
            if (floatInfo.getIconList().size() == 0) {
                floatMoveView.setVisibility(View.GONE);
                return;
            }
            if (z && !autoPlay || !z && !iconRotationEnabled) {
                if (floatInfo != null && floatInfo.getIconList() != null) {
                    if (iconIndex >= floatInfo.getIconList().size()) {
                        iconIndex = 0;
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                    }
                    iconIndex = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
                    String iconU = floatInfo.getIconList().get(iconIndex).getIcon();
                    // only the part of the icon address before the separator is shown
                    if (!StringUtils2.isEmpty(iconU) && iconU.contains(StringDecoder.decode(""))) {
                        int bIndex = iconU.indexOf(StringDecoder.decode(""));
                        if (bIndex > 0) {
                            floatMoveView.setImageResorce(iconU.substring(0, bIndex));
                        }
                    } else {
                        floatMoveView.setImageResorce(iconU);
                    }
                    AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
                }
            } else {
                // advance to the next icon, wrapping around at the end of the list
                if (floatInfo != null && floatInfo.getIconList() != null) {
                    iconIndex++;
                    if (iconIndex >= floatInfo.getIconList().size()) {
                        iconIndex = 0;
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                    } else {
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), iconIndex);
                    }
                    iconIndex = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);

                    AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);


                    String iconU = floatInfo.getIconList().get(iconIndex).getIcon();
                    if (!StringUtils2.isEmpty(iconU) && iconU.contains(StringDecoder.decode(""))) {
                        int bIndex = iconU.indexOf(StringDecoder.decode(""));
                        if (bIndex > 0) {
                            floatMoveView.setImageResorce(iconU.substring(0, bIndex));
                        }
                    } else {
                        floatMoveView.setImageResorce(iconU);
                    }
                }
            }
        }
    }

    private void fadeInView(View bannerContainerLayout) {
        if (bannerContainerLayout == null)
            return;
        if (fadeInAnimation != null)
            fadeInAnimation.cancel();
        bannerContainerLayout.setVisibility(View.VISIBLE);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(600);
        fadeInAnimation.setFillAfter(true);
        bannerContainerLayout.startAnimation(fadeInAnimation);
    }

    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    private void checkFloatState() {

        if (DateUtil.tryAcquireAfterDays(StringDecoder.decode(""), 1)) {
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
        }
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false) && scrollHelper != null) {
            if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                scrollHelper.bind(FloatAdManager.iconKey, scrollTarget);
            }

        }
    }

    private void addFloatView() {

        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
        floatMoveView = new CleanFloatMoveView(getActivity());
        floatMoveView.requestFocus(0);
        int splashHeight = DisplayUtil2.dip2px(CleanAppApplication.getAppInstance(), 60.0f);
        iconLayoutParams = new RelativeLayout.LayoutParams(splashHeight, splashHeight);
        heightPx = CleanAppApplication.getDisplayMetricsInfo().heightPixels;
        screenWidth = CleanAppApplication.getDisplayMetricsInfo().widthPixels;
        // place the icon at the right edge, a third of the way down the screen
        iconLayoutParams.setMargins(screenWidth - splashHeight, heightPx / 3, 0, 0);
        floatMoveView.setLayoutParams(iconLayoutParams);
        cleanMainPageLayout.addView(floatMoveView);
    }

    private void updateFloatVisibility() {
        if (DateUtil.today() > DateUtil.toEpochDays(PreferenceHelper.getInstance().getLong(StringConstants.keyPrefix + StringDecoder.decode("")))) {
            floatMoveView.setVisibility(View.VISIBLE);
        } else {
            floatMoveView.setVisibility(View.GONE);
        }
    }


}
