package com.welnetec.clearpro.fragment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.AdClickCounter;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.http.ApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.listener.MainPageCallback;
import com.welnetec.clearpro.listener.MainPageListener;
import com.welnetec.clearpro.listener.MainPageObserver;
import com.welnetec.clearpro.util.AppUtil;
import com.welnetec.clearpro.util.EventHelper;
import com.welnetec.clearpro.util.PrefsUtil;
import com.welnetec.clearpro.util.RecentAppUtil;
import com.welnetec.clearpro.util.StringUtil;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        EventHelper.EventListener,
        BounceZoomScrollView.OnScrollListener, MainPageListener,
        MainPageObserver {

    public static boolean globalFlag;
    public static boolean globalSwitch;

    private ImageView adIcon;
    private ImageView cleanBadgeIcon;
    private ImageView extraIcon;

    public MainPageCallback mainPageCallback;

    ADFloatInfo floatInfo;
    CleanFloatMoveView floatMoveView;
    int iconIndex;

    private boolean autoPlay;
    private boolean initReload;

    // Holds the fragment weakly so queued messages do not keep it alive.
    static class SafeHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        SafeHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onMessage(msg);
            }
        }
    }

    private void loadAdFloatInfo() {
        ApiClient.fetchFloatAdInfo(StringDecoder.decode(""),
                new ApiClient.ResponseCallback() {
            @Override
            public void onError4(Throwable e, boolean isNetError) {
                if (floatMoveView != null) {
                    floatMoveView.setVisibility(View.GONE);
                }
            }

            @Override
            public <T extends BaseResponseData> void onSuccess2(T response) {
                floatInfo = (ADFloatInfo) response;
                if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                    return;
                }

                autoPlay = (floatInfo.getClickReload() == 1);
                initReload = (floatInfo.getInitReload() == 1);
                iconIndex = 0;

                List<ADFloatInfo.IconListBean> toRemove = new ArrayList<>();
                for (ADFloatInfo.IconListBean item : floatInfo.getIconList()) {
                    if (item.getWeChatApplet() != null
                            && !AppUtil.isPackageInstalled(
                            CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""))) {
                        item.setWeChatApplet(null);
                    } else if (item.getWeChatApplet() != null
                            && AppUtil.isPackageInstalled(
                            CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""))) {
                        if (item.getWeChatApplet().getIcon() != null
                                && !StringUtil.isEmpty(item.getWeChatApplet().getImages())
                                && !item.getWeChatApplet().getImages().contains(
                                        StringDecoder.decode(""))) {
                            item.setIcon(item.getWeChatApplet().getImages());
                        } else if (item.getWeChatApplet().getIcon() != null) {
                            item.setIcon(item.getWeChatApplet().getIcon());
                        }
                        if (item.getWeChatApplet().getName() != null
                                && !StringUtil.isEmpty(item.getWeChatApplet().getTitle())) {
                            item.setTips(item.getWeChatApplet().getTitle());
                        } else if (item.getWeChatApplet().getName() != null) {
                            item.setTips(item.getWeChatApplet().getName());
                        }
                    } else if (item.getIconType() == 4
                            && !AppUtil.isAppInstalled(item.getWakePackname())) {
                        toRemove.add(item);
                    }
                }
                if (toRemove.size() > 0) {
                    floatInfo.getIconList().removeAll(toRemove);
                }

                for (int i = 0; i < floatInfo.getIconList().size(); i++) {
                    if (AdClickCounter.getInstance().hasReachedLimit(
                            floatInfo.getIconList().get(i).getWebUrl(),
                            floatInfo.getIconList().get(i).getClickNumLimit())) {
                        floatInfo.getIconList().remove(i);
                        i--;
                    }
                }
                if (floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                    return;
                }
                String iconUrl = floatInfo.getIconList().get(0).getIcon();
                if (!StringUtil.isEmpty(iconUrl)
                        && iconUrl.contains(StringDecoder.decode(""))) {
                    int markEnd = iconUrl.indexOf(StringDecoder.decode(""));
                    if (markEnd > 0) {
                        iconUrl = iconUrl.substring(0, markEnd);
                        if (floatMoveView != null) {
                            floatMoveView.setImageResorce(iconUrl);
                        }
                    }
                } else if (floatMoveView != null) {
                    floatMoveView.setImageResorce(iconUrl);
                }
                PrefsUtil.getInstance().putInt(
                        StringDecoder.decode(""), 0);
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    ApiClient.logEvent(
                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                            floatInfo.getIconList().get(iconIndex).getIconName() + "",
                            floatInfo.getIconList().get(iconIndex).getPageKey() + "",
                            floatInfo.getIconList().get(iconIndex).getClassCode() + "",
                            7,
                            floatInfo.getIconList().get(iconIndex).getId() + "",
                            0);
                }
            }
        });
    }

    private void refreshIconView() {
        if (StringUtil.isEmpty(RecentAppUtil.getLastAppName())) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
        }
        adIcon.setImageDrawable(getResources().getDrawable(
                RecentAppUtil.getAppIconRes(
                        RecentAppUtil.getLastAppName(),
                        CleanAppApplication.getAppInstance())));
    }
}
