/*
 * Manages a rotating list of floating ad icons for one page. loadAds fetches the list on an IO
 * thread, drops entries that have reached their click limit in CpcShowCounter or whose package is
 * installed, then reports the outcome to an AdCallback on the main thread. The list, the current
 * index and the reload flags are instance state that every method shares, and getCurrentIndex
 * wraps the index back to zero whenever it runs past the list. onAdIconClick routes a tap on the
 * current icon by its iconType to a browser, a WeChat mini-program launch, an APK download or an
 * Intent. When clickReload is on, those paths move to the next icon through showNextAd, either
 * directly or through RefreshHandler after 800 ms.
 */
package com.welnetec.clearpro.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.adhelper.CpcShowCounter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.BrowserDataInfo;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.net.ApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.SelfPushView;
import com.welnetec.clearpro.webview.UrlDispatcher;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮广告管理类。
 * <p>
 * 职责：
 * <ul>
 *   <li>从服务端加载悬浮广告配置列表（频控、过滤）</li>
 *   <li>图标点击路由分发（Intent 跳转、应用内浏览器、微信小程序、应用下载）</li>
 *   <li>广告切换轮播（按点击次数限制过滤）</li>
 *   <li>曝光/点击上报（发送到统计接口）</li>
 *   <li>通过 RefreshHandler 延迟触发图标切换</li>
 * </ul>
 */
public class FloatAdManager {

    // page keys of the floating ad requests
    public static final String DEFAULT_ICON = StringDecoder.decode("");
    public static final String CLEAN_TAG = StringDecoder.decode("");
    public static final String TYPE_GAME = StringDecoder.decode("");
    public static final String TIP_KEY = StringDecoder.decode("");
    public static String iconKey = StringDecoder.decode("");

    public static String LOG_TAG = StringDecoder.decode("");
    public static String LOG_PREFIX = StringDecoder.decode("");
    public static String LOG_ITEM = StringDecoder.decode("");
    public static String LOG_EXTRA = StringDecoder.decode("");
    public static String LOG_ACTION = StringDecoder.decode("");
    public static String LOG_STATE = StringDecoder.decode("");
    public static String LOG_STATUS = StringDecoder.decode("");
    public static String LOG_CLICK = StringDecoder.decode("");
    public static String LOG_SHOW = StringDecoder.decode("");
    public static String LOG_LOAD = StringDecoder.decode("");
    public static String LOG_HIDE = StringDecoder.decode("");
    public static String LOG_ERROR = StringDecoder.decode("");
    public static String LOG_SKIP = StringDecoder.decode("");
    public static String LOG_RESULT = StringDecoder.decode("");
    public static String LOG_EVENT = StringDecoder.decode("");
    public static String LOG_COUNT = StringDecoder.decode("");

    /** 当前广告列表 */
    List<ADFloatInfo.IconListBean> iconList = new ArrayList<>();
    /** 当前显示的广告索引 */
    private int currentIndex = 0;
    /**
     * textView, iconView, adListener and pageKey are assigned only by openIcon's non-applet path.
     * RefreshHandler reads them, so they hold null until that path has run once.
     */
    private TextView textView;
    private ImageView iconView;
    GlideImageLoader.PathCallback adListener;
    private String pageKey;
    /** 点击重载列表开关 */
    private boolean clickReload = false;
    /** 初始重载列表开关 */
    private boolean initReload = false;
    /** 为 true 时跳过下一次切换 */
    private boolean skipReload = false;
    private IconClickListener iconClickListener;
    /**
     * Uses the no-argument Handler constructor, so handleMessage runs on the looper of the thread
     * that constructs this manager.
     */
    RefreshHandler refreshHandler = new RefreshHandler();
    /**
     * Built lazily on the first non-Wi-Fi download tap and reused afterwards. Its sure() reads
     * iconList and the index at press time, but the views, pageKey and listener it passes to
     * downloadApk are the ones captured from that first tap.
     */
    private DialogWithTitle dialog;
    /**
     * Read by every callback and listener call, so they all report the tag from the most recent
     * loadAds call.
     */
    private String requestTag;

    /**
     * 广告请求回调。
     * <p>由 loadAds() 调用,通知加载结果。</p>
     */
    public interface AdCallback {
        /** 广告请求出错时回调 */
        void onAdLoaded(String pageKey);
        /** 无广告数据时回调 */
        void onAdClosed(String pageKey);
        /** 广告加载成功时回调，附带当前图标地址 */
        void onAdSwitched(String pageKey, String iconUrl);
    }

    /**
     * 广告切换处理器。
     * <p>当 RefreshHandler 接收到 msg.what=1 时，调用 showNextAd() 切换到下一个广告。</p>
     */
    public class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is acted on, and onAdIconClick and openIcon send it with an 800 ms
            // delay. Passing true sends showNextAd down its clickReload condition, so the switch
            // happens only while clickReload is still set.
            switch (msg.what) {
                case 1:
                    showNextAd(true, pageKey, iconView, textView, adListener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载广告列表。
     * <p>流程：
     * <ol>
     *   <li>调用 API 获取广告配置</li>
     *   <li>开启/关闭点击重载和初始重载</li>
     *   <li>过滤：去掉已达点击上限、已安装的广告</li>
     *   <li>上报当前广告的曝光数据</li>
     *   <li>有广告时回调 onAdSwitched；无数据回调 onAdClosed；出错回调 onAdLoaded</li>
     * </ol>
     * </p>
     */
    public void loadAds(String tag, final AdCallback callback) {
        // Kept in a field rather than captured, so an overlapping second loadAds changes the tag
        // that the first request's callbacks report.
        requestTag = tag;
        // subscribeOn puts the request and the doOnNext filtering on the IO scheduler. observeOn
        // then delivers the same model object to the Observer on the main thread, after iconList
        // has already been rebuilt.
        ApiClient.getService(1).getTopIconsRx(ApiClient.getConnectionTag(), tag).subscribeOn(Schedulers.io()).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                applyAdInfo((ADFloatInfo) o);
            }

            public void applyAdInfo(ADFloatInfo baseModel) {
                // A null model or a null icon list leaves iconList, the index and both reload
                // flags exactly as the previous load left them.
                if (baseModel != null && baseModel.getIconList() != null) {
                    setClickReload(baseModel.getClickReload() == 1);
                    setInitReload(baseModel.getInitReload() == 1);
                    iconList.clear();
                    setCurrentIndex(0);
                    // Removes entries from the server list in place, and the i-- step re-checks
                    // the element that shifts into slot i. With [A, B, C] where A and B are at
                    // their limit, A is removed at i = 0, i drops to -1, the loop raises it back
                    // to 0, and B is removed next.
                    for(int i = 0; i < baseModel.getIconList().size(); ++i) {
                        ADFloatInfo.IconListBean iconListBean = (ADFloatInfo.IconListBean) baseModel.getIconList().get(i);
                        if(CpcShowCounter.getInstance().hasReachedLimit(iconListBean.getWebUrl(), iconListBean.getClickNumLimit())){
                            baseModel.getIconList().remove(i);
                            i--;
                        }
                    }
                    // filterIcons returns baseModel.getIconList() itself when it is non-empty, so
                    // later removals from iconList also change the model's list. An empty server
                    // list yields a fresh empty ArrayList.
                    iconList = filterIcons(baseModel);
                    if (iconList!=null&&iconList.size() > 0) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + getCurrentIndex());
                        // The index was reset to 0 above, so each successful load sends event code
                        // 7 for the first remaining icon, using that icon's own pageKey.
                        reportAdClick(iconList.get(getCurrentIndex()).getPageKey());
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // Three outcomes are possible. A null model goes to onAdClosed. A non-empty iconList
            // goes to onAdSwitched with the first icon's address. Anything else goes to
            // onAdClosed. When the model's icon list was null, iconList still holds an earlier
            // load's entries, and this check uses those.
            public void handleAdInfo(ADFloatInfo baseModel) {
                if(baseModel == null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + requestTag);
                    if(callback != null) {
                        callback.onAdClosed(requestTag);
                    }
                } else if(iconList!=null && iconList.size() > 0) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + requestTag + StringDecoder.decode("") + iconList.size());
                    if(callback != null) {
                        callback.onAdSwitched(requestTag, getIconUrl());
                    }
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + requestTag);
                    if(callback != null) {
                        callback.onAdClosed(requestTag);
                    }
                }
            }

            @Override
            public void onNext(Object baseModel) {
                this.handleAdInfo((ADFloatInfo) baseModel);
            }

            @Override
            public void onError(Throwable e) {
                // Network failures, failed casts and exceptions thrown inside doOnNext all end
                // here. They are reported through onAdLoaded, not onAdClosed.
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + requestTag);
                if(callback != null) {
                    callback.onAdLoaded(requestTag);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Each load sets clickReload when the server value equals 1. showNextAd, onAdIconClick,
     * openIcon and downloadApk read it to decide whether a tap moves on to the next icon.
     */
    public void setClickReload(boolean clickReload) {
        this.clickReload = clickReload;
    }

    public boolean isClickReload() {
        return clickReload;
    }

    /**
     * Each load sets initReload when the server value equals 1. It lets showNextAd switch icons
     * when called with isDownloaded false.
     */
    public void setInitReload(boolean initReload) {
        this.initReload = initReload;
    }

    public boolean isInitReload() {
        return this.initReload;
    }

    public String getCurrentTips() {
        // Returns "" for an empty list. Because it goes through getCurrentIndex, an out-of-range
        // index is reset to 0 as a side effect.
        return iconList != null && iconList.size() > 0 ? iconList.get(getCurrentIndex()).getTips() : "";
    }

    public interface IconClickListener {
        /**
         * showNextAd calls this with requestTag and the newly current icon, or with null once
         * every icon has been filtered out.
         */
        void onAdIconClicked(String key,ADFloatInfo.IconListBean iconListBean);
    }

    /**
     * 根据开关显示或隐藏悬浮图标与提示文字。
     */
    public void updateAdViews(boolean visible, ImageView iconView, TextView tipsView) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + visible);
        // With an empty list nothing changes and the views keep their state. Hiding requires both
        // views to be non-null, and so does showing.
        if (iconList != null && iconList.size() > 0) {
            if (!visible&&tipsView!=null&&iconView!=null) {
                iconView.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
            } else if (visible) {
                if (tipsView!=null&&iconView!=null) {
                    iconView.setVisibility(View.VISIBLE);
                    // The tips view is shown only when the current icon has non-empty tips, and
                    // its text is refreshed each time it is shown.
                    if (StringUtils.isEmpty(getCurrentTips())) {
                        tipsView.setVisibility(View.GONE);
                    } else {
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setText(getCurrentTips());
                    }
                }
            }
        }
    }

    /**
     * 获取当前广告的图标地址。
     * <p>若地址包含特定分隔串，则只取其前面的部分。</p>
     */
    private String getIconUrl() {
        String iconUrl = "";
        // getCurrentIndex has already wrapped the index, so this fails only for an empty list, and
        // the result is then "".
        if (iconList.size() > getCurrentIndex()) {
            iconUrl = iconList.get(getCurrentIndex()).getIcon();
        }

        // When the address contains the marker string, only the text before its first occurrence
        // is returned. An empty address, or one without the marker, is returned unchanged.
        return !StringUtils.isEmpty(iconUrl) && iconUrl.contains(StringDecoder.decode("")) ? iconUrl.substring(0, iconUrl.indexOf(StringDecoder.decode(""))) : iconUrl;
    }

    /**
     * 过滤广告列表。
     * <p>过滤逻辑：
     * <ul>
     *   <li>packName 非空且已安装 → 排除</li>
     *   <li>带小程序信息但指定应用未安装 → 清除小程序信息</li>
     *   <li>带小程序信息且指定应用已安装 → 使用小程序的图片/标题</li>
     *   <li>iconType=4 且唤起目标包名未安装 → 排除</li>
     * </ul>
     * </p>
     */
    private List<ADFloatInfo.IconListBean> filterIcons(ADFloatInfo baseModel) {
        List<ADFloatInfo.IconListBean> filteredIcons = new ArrayList<>();
        if (baseModel.getIconList() != null && baseModel.getIconList().size() != 0) {
            ArrayList<ADFloatInfo.IconListBean> removeIcons = new ArrayList<>();

            // Removals are collected and applied after the loop, because removing from a list
            // while a for-each loop iterates it throws ConcurrentModificationException.
            for (ADFloatInfo.IconListBean iconListBean : baseModel.getIconList()) {
                if (!StringUtils.isEmpty(iconListBean.getPackName()) && AppUtils.isAppInstalled(iconListBean.getPackName())) {
                    removeIcons.add(iconListBean);
                } else {
                    // When the app checked by package name is not installed, the applet data is
                    // cleared. The tap then takes the non-applet routes in onAdIconClick and
                    // openIcon.
                    if (iconListBean.getWeChatApplet() != null && !AppUtils.isAppInstalled(CleanAppApplication.getContext(), StringDecoder.decode(""))) {
                        iconListBean.setWeChatApplet(null);
                    } else if (iconListBean.getWeChatApplet() != null && AppUtils.isAppInstalled(CleanAppApplication.getContext(), StringDecoder.decode(""))) {
                        // The icon becomes the applet's images value only when the applet icon is
                        // non-null, images is non-empty and images lacks the marker string. An
                        // empty images value falls back to the applet icon. Otherwise the icon
                        // stays as served.
                        if (iconListBean.getWeChatApplet().getIcon() != null && !StringUtils.isEmpty(iconListBean.getWeChatApplet().getImages()) && !iconListBean.getWeChatApplet().getImages().contains(StringDecoder.decode(""))) {
                            iconListBean.setIcon(iconListBean.getWeChatApplet().getImages());
                        } else if (iconListBean.getWeChatApplet().getIcon() != null && StringUtils.isEmpty(iconListBean.getWeChatApplet().getImages())) {
                            iconListBean.setIcon(iconListBean.getWeChatApplet().getIcon());
                        }

                        // The tips follow the same rule. The applet title is used when present,
                        // the applet name when the title is empty, and in both cases only when the
                        // name is non-null.
                        if (iconListBean.getWeChatApplet().getName() != null && !StringUtils.isEmpty(iconListBean.getWeChatApplet().getTitle())) {
                            iconListBean.setTips(iconListBean.getWeChatApplet().getTitle());
                        } else if (iconListBean.getWeChatApplet().getName() != null && StringUtils.isEmpty(iconListBean.getWeChatApplet().getTitle())) {
                            iconListBean.setTips(iconListBean.getWeChatApplet().getName());
                        }
                    } else if (iconListBean.getIconType() == 4 && !AppUtils.isAppInstalled(iconListBean.getWakePackname())) {
                        removeIcons.add(iconListBean);
                    }
                }
            }

            if (removeIcons.size() > 0) {
                baseModel.getIconList().removeAll(removeIcons);
            }

            filteredIcons = baseModel.getIconList();
        }
        return filteredIcons;
    }

    public ADFloatInfo.IconListBean getCurrentIcon() {
        return iconList != null && iconList.size() > 0 ? iconList.get(getCurrentIndex()) : null;
    }

    /** 返回当前索引，越界时归零 */
    public int getCurrentIndex() {
        // Writes the reset back to the field. With 3 icons and currentIndex 3, this returns 0 and
        // stores 0.
        if (currentIndex >= iconList.size()) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void showNextAd(boolean isDownloaded, String pageKey, ImageView iconView, TextView textView, GlideImageLoader.PathCallback adListener){
        // A set skipReload consumes exactly one call. The call clears the flag and returns without
        // filtering or switching.
        if (skipReload) {
            skipReload = false;
            return;
        }
        if(iconList!=null && iconList.size() > 0){
            // Runs on every call that is not skipped, whatever the reload flags say. It uses the
            // same in-place i-- removal as loadAds, so limits recorded by onAdIconClick take
            // effect here.
            for(int i = 0; i < iconList.size(); i++){
                ADFloatInfo.IconListBean iconListBean = iconList.get(i);
                if(CpcShowCounter.getInstance().hasReachedLimit(iconListBean.getWebUrl(), iconListBean.getClickNumLimit())){
                    iconList.remove(i);
                    i--;
                }
            }
        }
        if (iconList != null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isDownloaded + StringDecoder.decode("") + isClickReload() + StringDecoder.decode("") + isInitReload());
            // && binds tighter than ||. A call with isDownloaded false switches only if initReload
            // is set, and a call with true switches only if clickReload is set. Any other call
            // reloads the current icon's image without advancing.
            if (!isDownloaded && isInitReload() || isDownloaded && isClickReload()) {
                ArrayList<ADFloatInfo.IconListBean> removeIcons = new ArrayList<>();

                // Installed packages are checked again because apps may have been installed since
                // the list was loaded, for example through downloadApk.
                for (ADFloatInfo.IconListBean iconListBean : iconList) {
                    if (!StringUtils.isEmpty(iconListBean.getPackName()) && AppUtils.isAppInstalled(iconListBean.getPackName())) {
                        removeIcons.add(iconListBean);
                    }
                }

                if (removeIcons.size() > 0) {
                    iconList.removeAll(removeIcons);
                }

                // When the list is now empty, both views are hidden and the listener gets null.
                // The code below then skips the image load and the report.
                if (iconList.size() == 0) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + pageKey);
                    if (iconView != null) {
                        iconView.setVisibility(View.GONE);
                    }

                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }

                    if (iconClickListener != null) {
                        iconClickListener.onAdIconClicked(requestTag, null);
                    }

                }

                // Advances relative to the old position, and the next getCurrentIndex wraps it.
                // With 3 icons at index 2, the index is set to 3 and then read back as 0.
                setCurrentIndex(getCurrentIndex() + 1);
                if (iconList.size() > 0) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + getCurrentIndex());
                    // Loads the new icon into iconView, and the image callback goes to adListener
                    // with pageKey.
                    GlideImageLoader.loadImageWithCallback(iconView, getIconUrl(), CleanAppApplication.getContext(), adListener, pageKey);
                    if (iconClickListener != null) {
                        iconClickListener.onAdIconClicked(requestTag, getCurrentIcon());
                    }
                }

                if (iconList.size() > 0) {
                    // Sends event code 7 for the icon that just became current.
                    reportAdClick(iconList.get(getCurrentIndex()).getPageKey());
                }

            } else {
                // No index change, filtering aside. The current icon, re-wrapped if removals
                // shortened the list, is drawn again and reported to the listener.
                GlideImageLoader.loadImageWithCallback(iconView, getIconUrl(), CleanAppApplication.getContext(), adListener, pageKey);
                if (iconClickListener != null) {
                    iconClickListener.onAdIconClicked(requestTag, getCurrentIcon());
                }

            }
        }
    }

    /**
     * 广告图标点击路由分发。
     * <p>根据广告类型执行不同操作：
     * <ul>
     *   <li>type=1: → openIcon()</li>
     *   <li>type=3: 有小程序信息则启动小程序，否则检查权限与网络后 → downloadApk()</li>
     *   <li>type=4: 通过 Intent 打开 webUrl</li>
     * </ul>
     * 同时上报点击统计事件到服务端。</p>
     */
    @SuppressLint("WrongConstant")
    public void onAdIconClick(Context context, String pageKey, ImageView iconView, TextView textView, GlideImageLoader.PathCallback adListener) {
        // Without a network the tap only shows a toast. Nothing is counted, reported or routed.
        if (!NetworkUtils.isNetworkConnected()) {
            try {
                Toast.makeText(CleanAppApplication.getContext(), CleanAppApplication.getContext().getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconList);
            // A null context or an empty list makes the tap a no-op.
            if (context != null && iconList.size() > 0) {
                int type = iconList.get(getCurrentIndex()).getIconType();
                int linkType = iconList.get(getCurrentIndex()).getLinkType();
                int isNeedLogin = iconList.get(getCurrentIndex()).getIsNeedLogin();
                ADFloatInfo.IconListBean iconListBean = iconList.get(getCurrentIndex());
                // Every routed tap is recorded against the icon's webUrl and clickNumLimit. Once
                // the limit is reached, loadAds and showNextAd drop the icon.
                CpcShowCounter.getInstance().recordShow(iconListBean.getWebUrl(), iconListBean.getClickNumLimit());
                // Sends event code 5 with the caller's pageKey before any routing, so unknown icon
                // types are still counted and reported.
                reportAdExposure(pageKey);
                // The default label sits before case 3, but Java matches labels by value, so types
                // 3 and 4 still reach their own cases.
                switch (type) {
                    case 1:
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isNeedLogin);
                        openIcon(linkType, context, pageKey, iconView, textView, iconListBean, isNeedLogin, adListener);
                        break;
                    default:
                        break;
                    case 3:
                        // With applet data, type 3 launches the mini program through the WeChat
                        // SDK instead of downloading. Unlike the other paths, no icon switch is
                        // scheduled here.
                        if (iconListBean != null && iconListBean.getWeChatApplet() != null) {
                            IWXAPI api = WXAPIFactory.createWXAPI(context, StringConstants.WECHAT_APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = iconListBean.getWeChatApplet().getRawID(); // 填小程序原始id
                            if (!StringUtils.isEmpty(iconListBean.getWeChatApplet().getDeeplink())) {
                                req.path = iconListBean.getWeChatApplet().getDeeplink();
                            }
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + req.path);
                            ////可选打开 开发版，体验版和正式版
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        } else if (!PermissionChecker.areBasicPermissionsGranted()) {
                            CleanPermissionSDK23Activity.start(context, PermissionChecker.storagePermissions);
                            EventBus.getDefault().post(new EventToPermissionEvent(StringDecoder.decode("")));
                        } else if (!NetworkUtils.isWifiConnected()) {
                            if (dialog == null) {
                                dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void sure() {
                                        downloadApk(iconList.get(getCurrentIndex()), iconView, pageKey, textView, adListener);
                                    }
                                });
                            }

                            // Title and content are set before every show, so the prompt names the
                            // APK of the icon that is current now, even though the dialog is
                            // reused.
                            dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), iconList.get(getCurrentIndex()).getApkName()));
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            // On Wi-Fi the download starts at once with no prompt.
                            downloadApk(iconList.get(getCurrentIndex()), iconView, pageKey, textView, adListener);
                        }
                        break;
                    case 4:
                        try {
                            Intent intent = new Intent(StringDecoder.decode(""));
                            intent.addCategory(StringDecoder.decode(""));
                            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an
                            // Activity, for example the application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(iconList.get(getCurrentIndex()).getWebUrl()));
                            // Any failure in building or starting the Intent, such as no activity
                            // handling it, is swallowed. The switch below is still scheduled.
                            context.startActivity(intent);
                        } catch (Exception ignored) {

                        }

                        // The delayed switch runs through RefreshHandler, which uses the views and
                        // pageKey cached by openIcon, not this call's arguments.
                        if (isClickReload()) {
                            try {
                                refreshHandler.sendEmptyMessageDelayed(1, 800L);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                }

            }
        }
    }

    @SuppressLint("WrongConstant")
    private void openIcon(int linkType, Context context, String pageKey, ImageView iconView, TextView textView, ADFloatInfo.IconListBean iconListBean, int isNeedLogin, GlideImageLoader.PathCallback adListener) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBean);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + linkType);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pageKey);
        // A null icon skips all routing, but the clickReload switch at the end is still scheduled.
        if (iconListBean != null) {
            if (iconListBean.getWeChatApplet() == null) {
                // A webUrl containing the marker string sends only an analytics event through
                // AdEventTracker, and no page is opened.
                if (!StringUtils.isEmpty(iconList.get(getCurrentIndex()).getWebUrl()) && iconList.get(getCurrentIndex()).getWebUrl().contains(StringDecoder.decode(""))) {
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (linkType == 1) {
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.addCategory(StringDecoder.decode(""));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(iconList.get(getCurrentIndex()).getWebUrl()));
                    context.startActivity(intent);
                } else {
                    BrowserDataInfo dataInfo = new BrowserDataInfo();
                    dataInfo.setShowShareIcon(iconListBean.getIsShare());
                    dataInfo.setShareTitle(iconListBean.getShareTitle());
                    dataInfo.setShareImageUrl(iconListBean.getShareImage());
                    dataInfo.setShareDesc(iconListBean.getShareDesc());
                    dataInfo.setShareTip(iconListBean.getShareTip());
                    dataInfo.setClassCode(iconListBean.getClassCode());
                    dataInfo.setInfoId(iconListBean.getId());
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder.decode(""), iconList.get(getCurrentIndex()).getWebUrl());
                    intent.putExtra(StringDecoder.decode(""), dataInfo);
                    intent.putExtra(StringDecoder.decode(""), iconList.get(getCurrentIndex()).getIconName());
                    intent.putExtra(StringDecoder.decode(""), iconListBean.getCompanyFullName());
                    intent.putExtra(StringDecoder.decode(""), iconListBean.getCompanyShortName());
                    intent.putExtra(StringDecoder.decode(""), iconListBean.getCompanyTel());

                    // The login extra is added only when isNeedLogin is exactly 1. Otherwise it is
                    // absent rather than false.
                    if (isNeedLogin == 1) {
                        intent.putExtra(StringDecoder.decode(""), true);
                    }
                    UrlDispatcher.getInstance().handleIntent(context, intent);
                }

                // Cached only on the non-applet path, for the delayed RefreshHandler switch. An
                // applet launch leaves any earlier values in place.
                this.iconView = iconView;
                this.textView = textView;
                this.adListener = adListener;
                this.pageKey = pageKey;

            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(context, StringConstants.WECHAT_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = iconListBean.getWeChatApplet().getRawID(); // 填小程序原始id
                if (!StringUtils.isEmpty(iconListBean.getWeChatApplet().getDeeplink())) {
                    req.path = iconListBean.getWeChatApplet().getDeeplink();
                }
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + req.path);
                ////可选打开 开发版，体验版和正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isClickReload());
        // Switches icons 800 ms after each tap routed here while clickReload is set, whichever
        // branch ran above.
        if (isClickReload()) {
            try {
                refreshHandler.sendEmptyMessageDelayed(1, 800L);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }

    public void reportAdClick(String pageKey) {
        // Does nothing for an empty list. It sends event code 7 for the current icon through
        // AdApiClient.logEvent, passing both the caller's pageKey and the icon's own pageKey, with
        // the icon id as a string.
        if (iconList.size() > 0 && getCurrentIndex() < iconList.size()) {
            ADFloatInfo.IconListBean iconListBean = iconList.get(getCurrentIndex());
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBean);
            AdApiClient.logEvent(pageKey, iconListBean.getIconName(), iconListBean.getPageKey(), iconListBean.getClassCode(), 7, iconListBean.getId() + "", 0);
        }
    }

    public void reportAdExposure(String pageKey) {
        // Same as reportAdClick but with event code 5. onAdIconClick calls it on every routed tap.
        if (iconList.size() > 0 && getCurrentIndex() < iconList.size()) {
            ADFloatInfo.IconListBean iconListBean = iconList.get(getCurrentIndex());
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBean);
            AdApiClient.logEvent(pageKey, iconListBean.getIconName(), iconListBean.getPageKey(), iconListBean.getClassCode(), 5, iconListBean.getId() + "", 0);
        }
    }

    private void downloadApk(ADFloatInfo.IconListBean iconListBean, ImageView iconView, String pageKey, TextView textView, GlideImageLoader.PathCallback adListener) {
        // Each call creates a new SelfPushView and hands it the icon's download, version and
        // tracking fields.
        SelfPushView selfPushView = new SelfPushView();
        selfPushView.startDownload(iconListBean.getDownUrl(), iconListBean.getApkName(), iconListBean.getPackName(), iconListBean.getIcon(), iconListBean.getVerName(), iconListBean.getVerCode(), iconListBean.getClassCode(), iconListBean.getPageKey());
        String newPageKey = iconListBean.getPageKey();
        // When clickReload is set, the next icon is shown at once rather than after 800 ms. The
        // icon's own pageKey is passed instead of the caller's.
        if (isClickReload()) {
            showNextAd(true, newPageKey, iconView, textView, adListener);
        }
    }

}
