package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.BrowserDataInfo;
import com.welnetec.clearpro.entity.CleanSelfUserInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.CrashUploader;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.webview.UrlDispatcher;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener, GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener {

    private RelativeLayout backgroundLayout;

    public CrashUploader adHelper;

    ADFloatInfo floatInfo;

    private TextView bannerAction;

    private ImageView appMarketIcon;

    int iconIndex;

    static class MainHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            viewRef.get().dispatchMessage(msg);
        }
    }

    @SuppressLint("WrongConstant")
    private void launchIconTarget(int target, Context context, ADFloatInfo.IconListBean icon, CleanSelfUserInfo userInfo, int yuyinZhibo) {
        if (icon != null) {
            if (icon.getWeChatApplet() != null) {
                // 小程序跳转
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, StringConstants.wechatAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = icon.getWeChatApplet().getRawID();
                if (!StringUtils2.isEmpty(icon.getWeChatApplet().getDeeplink())) {
                    req.path = icon.getWeChatApplet().getDeeplink();
                }
                req.miniprogramType = 0;
                iwxapi.sendReq(req);
            } else {
                if (target == 1) {
                    Intent browserIntent = new Intent(StringDecoder.decode(""));
                    browserIntent.addCategory(StringDecoder.decode(""));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                    startActivity(browserIntent);
                } else {
                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                    browserDataInfo.setShowShareIcon(icon.getIsShare());
                    browserDataInfo.setShareTitle(icon.getShareTitle());
                    browserDataInfo.setShareImageUrl(icon.getShareImage());
                    browserDataInfo.setShareDesc(icon.getShareDesc());
                    browserDataInfo.setShareTip(icon.getShareTip());
                    browserDataInfo.setClassCode(icon.getClassCode());
                    browserDataInfo.setInfoId(icon.getId());  // 赋值浏览器展示使用
                    Intent intent = new Intent();// 跳转H5页面
                    intent.putExtra(StringDecoder.decode(""), floatInfo.getIconList().get(iconIndex).getWebUrl());
                    intent.putExtra(StringDecoder.decode(""), browserDataInfo);
                    intent.putExtra(StringDecoder.decode(""), icon.getCompanyFullName());
                    intent.putExtra(StringDecoder.decode(""), icon.getCompanyShortName());
                    intent.putExtra(StringDecoder.decode(""), icon.getCompanyTel());
                    if (yuyinZhibo == 1) {
                        intent.putExtra(StringDecoder.decode(""), true);
                    }
                    UrlDispatcher.getInstance().handleIntent(getActivity(), intent);
                }
            }
            AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(),// 记录广告请求日志
                    floatInfo.getIconList().get(iconIndex).getIconName(), floatInfo.getIconList().get(iconIndex).getPageKey(),
                    floatInfo.getIconList().get(iconIndex).getClassCode(), 5,
                    "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
        }
    }

    private void setIconDrawable(int iconResId, Drawable drawable) {
        if (drawable != null) {
            appMarketIcon.setImageDrawable(drawable);
            appMarketIcon.setVisibility(View.VISIBLE);
        } else {
            if (!StringChecks.matchesThird()) {
                appMarketIcon.setImageResource(iconResId);
                appMarketIcon.setVisibility(View.VISIBLE);
            } else {
                appMarketIcon.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitle(int textColor, String text, Drawable drawable) {
        if (textColor != -1) {
            bannerAction.setTextColor(textColor);
        }
        if (!TextUtils.isEmpty(text)) {
            bannerAction.setText(text);
        }
        if (drawable != null) {
            backgroundLayout.setBackground(drawable);
        }
    }
}
