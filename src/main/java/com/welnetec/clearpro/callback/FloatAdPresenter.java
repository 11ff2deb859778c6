/*
 * Drives a rotating promotional icon on a scrolling main screen. fetchIcons loads an icon list
 * from the server on an IO thread. It drops entries whose click limit is reached or whose package
 * is already installed, then reports the result to a callback on the main thread. The filtered
 * list and a wrapping index are shared state across the class: getIconIndex resets the index to 0
 * once it passes the end, so reads by index stay in range while the list is non-empty. onIconClick
 * counts and reports a click, then acts by icon type; when the server's click-reload flag is set,
 * a later reloadIcons advances to the next icon and rebinds the scroll view.
 */
package com.welnetec.clearpro.callback;

import static com.longbo.wsclean.StringDecoder.decode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.CpcShowCounter;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.BrowserDataInfo;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.fragment.CleanMainFragmentScrollView;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.net.ApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.PreferenceHelper;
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

public class FloatAdPresenter {
    /**
     * Compared with the requested page key in fetchIcons; only when they match is the filtered
     * response saved to preferences under a key built from this value.
     */
    public static String logTag = decode("");

    /**
     * View that receives the current icon, or null for no icon, through bindAdView.
     */
    private CleanMainFragmentScrollView scrollView;
    /**
     * Icons left after filtering. fetchIcons replaces the whole list, while reloadIcons removes
     * entries from it in place.
     */
    private List<ADFloatInfo.IconListBean> iconList = new ArrayList<>();
    /**
     * Always read through getIconIndex, which wraps it to 0. After setIconIndex(getIconIndex() +
     * 1) it may briefly equal the list size until the next read.
     */
    private int iconIndex = 0;
    /**
     * Server flag, true when the response value is 1: rotate to the next icon after a click.
     */
    private boolean clickReload = false;
    /**
     * Server flag, true when the response value is 1: rotate when reloadIcons is called without a
     * click.
     */
    private boolean initReload = false;
    /**
     * Created on the first download attempt off Wi-Fi and reused afterwards. Its title and content
     * are reset on every show.
     */
    private DialogWithTitle downloadDialog;// 下载应用对话框
    /**
     * Last page key given to reloadIcons or fetchIcons; refreshScrollView binds with it.
     */
    private String pageKey;

    public FloatAdPresenter(CleanMainFragmentScrollView scrollView) {
        this.scrollView = scrollView;
    }
    /**
     * Without a strict network connection, only a toast is shown and nothing is counted.
     * Otherwise, with a context and at least one icon, the current icon is counted and a click
     * reported before dispatching on iconType: 1 opens a link or mini program, 3 launches a mini
     * program or downloads an app, 4 starts a view intent. Other types are counted and reported
     * only.
     */
    @SuppressLint("WrongConstant")
    public void onIconClick(final Context context, final String pageKey) {
        // 无网络，给出提示
        if (!NetworkUtils.isNetworkConnectedStrict()) {
            // A missing string resource only prints a stack trace instead of failing the click.
            try {
                Toast.makeText(CleanAppApplication.getAppInstance(),
                        CleanAppApplication.getAppInstance().getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + iconList);
            if (context != null && iconList.size() > 0) {
                // All values use the same wrapped index. For example, a stored index of 3 with 3
                // icons reads icon 0.
                int iconType = iconList.get(getIconIndex()).getIconType();
                int linkType = iconList.get(getIconIndex()).getLinkType();
                int isNeedLogin = iconList.get(getIconIndex()).getIsNeedLogin();

                ADFloatInfo.IconListBean bean = iconList.get(getIconIndex());
                // The count is recorded before any launch, so the click still counts toward the
                // limit if the launch later fails.
                CpcShowCounter.getInstance().recordShow(bean.getWebUrl(), bean.getClickNumLimit());

                reportClick(pageKey);
                switch (iconType) {
                    case 1:
                        LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + isNeedLogin);
                        openIcon(linkType, context, pageKey, bean, isNeedLogin);
                        break;
                    case 3:
                        // 没有存储权限，提示需要权限
                        if (!PermissionChecker.areBasicPermissionsGranted()) {
                            CleanPermissionSDK23Activity.start(context, PermissionChecker.storagePermissions);
                            EventBus.getDefault().post(new EventToPermissionEvent(decode("")));
                            break;
                        }

                        // A mini-program entry takes precedence over the APK download. filterIcons
                        // clears the entry when the required app is missing, which sends such
                        // icons to the download path.
                        if (bean != null && bean.getWeChatApplet() != null) {
                            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, StringConstants.WECHAT_APP_ID); // 传递的是应用ID
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = bean.getWeChatApplet().getRawID(); // 传递的是小程序原始ID
                            if (!StringUtils.isEmpty(bean.getWeChatApplet().getDeeplink())) {
                                req.path = bean.getWeChatApplet().getDeeplink();
                            }
                            LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + req.path);
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                            iwxapi.sendReq(req);
                        } else {
                            // Off Wi-Fi, the user must confirm the download in a non-cancelable
                            // dialog; on Wi-Fi it starts at once.
                            if (!NetworkUtils.isWifiConnected()) {
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {

                                        @Override
                                        public void sure() {
                                            // Reads the icon at confirm time, so a rotation
                                            // between show and confirm downloads whichever icon is
                                            // current then.
                                            downloadApk(iconList.get(getIconIndex()));
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(context.getString(R.string.clean_download_content),
                                        iconList.get(getIconIndex()).getApkName()));
                                downloadDialog.setCancelable(false);
                                downloadDialog.show();
                            } else {
                                downloadApk(iconList.get(getIconIndex()));
                            }
                        }
                        break;
                    // Errors from starting the intent are swallowed. The reload below runs
                    // regardless.
                    case 4://唤端
                        try {
                            Intent intent = new Intent(decode(""));
                            intent.addCategory(decode(""));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(iconList.get(getIconIndex()).getWebUrl()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            //有异常也不处理，不影响点击
                        }

                        // 最后刷新icon
                        if (isClickReload()) {
                            try {
                                // Handler() binds to the calling thread's Looper and throws
                                // without one; the catch absorbs that. The 800 ms delay lets the
                                // launch begin before the icon changes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reloadIcons(true, pageKey);
                                    }
                                }, 800);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }
    /**
     * First removes icons whose URL has reached its click limit. If the reload kind matches the
     * server flag, it also drops icons whose package is now installed and rotates to the next
     * icon, binding null when none remain. Otherwise it rebinds the current icon unchanged. A show
     * is then reported for the icon current afterwards.
     */
    public void reloadIcons(boolean isClick, String pageKey) {

        this.pageKey = pageKey;

        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode(""));
        // 检查加载的图标是否已达到次数
        if (iconList != null && iconList.size() > 0) {
            for (int i = 0; i < iconList.size(); i++) {
                if (CpcShowCounter.getInstance().hasReachedLimit(iconList.get(i).getWebUrl(), iconList.get(i).getClickNumLimit())) {
                    iconList.remove(i);
                    // Stepping back keeps the next element from being skipped. For [A, B, C] with
                    // A over its limit: A is removed, i goes to -1 then 0, and B, now at 0, is
                    // checked.
                    i--;
                }
            }
        }
        if (iconList != null) {
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, decode("") + isClick +
                            decode("") + isClickReload() +
                            decode("") + isInitReload());
            // For example, a click with clickReload false skips rotation and only rebinds, as does
            // a non-click reload with initReload false.
            if ((!isClick && isInitReload()) || (isClick && isClickReload())) {
                List<ADFloatInfo.IconListBean> iconRemoveList = new ArrayList<>();
                //过滤掉包名命中的图标
                for (ADFloatInfo.IconListBean bean : iconList) {
                    if (!StringUtils.isEmpty(bean.getPackName())) {
                        if (AppUtils.isAppInstalled(bean.getPackName())) {
                            iconRemoveList.add(bean);
                        }
                    }
                }
                if (iconRemoveList.size() > 0) {
                    iconList.removeAll(iconRemoveList);
                }
                if (scrollView != null) {
                    if (iconList.size() == 0) {
                        scrollView.bindAdView(pageKey, null);
                    } else {
                        // With 3 icons at index 2, the index becomes 3 and getIconIndex wraps it
                        // to 0, so rotation cycles through the list.
                        setIconIndex(getIconIndex() + 1);
                        scrollView.bindAdView(pageKey, getCurrentIcon());
                    }
                }
            } else {
                scrollView.bindAdView(pageKey, getCurrentIcon());
            }
            if (iconList.size() > 0) {
                // The event's page key is the icon's own page key, not the screen's key passed to
                // this method.
                reportShow(iconList.get(getIconIndex()).getPageKey());
            }
        }
    }
    public ADFloatInfo.IconListBean getCurrentIcon() {
        // Returns null when there are no icons, which bindAdView receives as "no icon".
        return iconList != null && iconList.size() > 0 ? iconList.get(getIconIndex()) : null;
    }
    public int getIconIndex() {
        // On an empty list this returns 0, so callers check the size before indexing.
        if (iconIndex >= iconList.size()) {
            iconIndex = 0;
        }
        return iconIndex;
    }
    public String getCurrentTips() {
        // Returns an empty string rather than null when there are no icons.
        return iconList != null && iconList.size() > 0 ? iconList.get(getIconIndex()).getTips() : "";
    }
    public boolean isClickReload() {
        return clickReload;
    }
    public boolean isInitReload() {
        return initReload;
    }
    /**
     * doOnNext runs on the IO thread before observeOn switches to the main thread, so iconList is
     * already replaced when showIcons reads it. The callback gets onLoaded with the trimmed icon
     * URL when icons remain, onEmpty when the data is null or nothing survives filtering, and
     * onFailed on error.
     */
    public void fetchIcons(final String pageKey, final FloatIconRequest.IconCallback callback) {
        this.pageKey = pageKey;
        // 创建api实体
        ApiClient.getService(1)
                .getTopIconsRx(ApiClient.getConnectionTag(), pageKey)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ADFloatInfo>() {
                    @Override
                    public void accept(ADFloatInfo dataInfo) throws Exception {
                        applyIcons(dataInfo);
                    }

                    public void applyIcons(ADFloatInfo dataInfo) {
                        // A response without an icon list leaves the previous icons, flags and
                        // index untouched.
                        if (dataInfo != null && dataInfo.getIconList() != null) {
                            setClickReload(dataInfo.getClickReload() == 1);
                            setInitReload(dataInfo.getInitReload() == 1);
                            // Flags, list and index are reset before filtering, so the first
                            // surviving icon is shown first.
                            iconList.clear();
                            setIconIndex(0);
                            // 检查加载的图标是否已达到次数
                            for (int i = 0; i < dataInfo.getIconList().size(); i++) {
                                if (CpcShowCounter.getInstance().hasReachedLimit(dataInfo.getIconList().get(i).getWebUrl(),
                                        dataInfo.getIconList().get(i).getClickNumLimit())) {
                                    // Removes from the response's own list, so the later filtering
                                    // and the saved copy both exclude icons over their limit.
                                    dataInfo.getIconList().remove(i);
                                    i--;
                                }
                            }
                            // filterIcons returns the response's own list after its removals, or a
                            // new empty list, so iconList now shares the list held by dataInfo.
                            iconList = filterIcons(dataInfo);
                            if (iconList != null && iconList.size() > 0) {
                                reportShow(iconList.get(getIconIndex()).getPageKey());
                                if (logTag.equals(pageKey)) {
                                    // The saved object is the response after filtering, because
                                    // the filtering changed it in place.
                                    PreferenceHelper.getInstance().putObject(decode("") + logTag, dataInfo);
                                }
                            }
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ADFloatInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ADFloatInfo dataInfo) {
                        showIcons(dataInfo);
                    }

                    public void showIcons(ADFloatInfo dataInfo) {
                        if (dataInfo == null) {
                            LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + pageKey);
                            if (callback != null) {
                                callback.onEmpty(pageKey);
                            }
                        } else {
                            if (iconList != null && iconList.size() > 0) {
                                LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + pageKey + decode("") + iconList.size());
                                if (callback != null) {
                                    // getIconBase gives the current icon's URL, cut before a
                                    // marker if present.
                                    callback.onLoaded(pageKey, getIconBase());
                                }
                            } else {
                                LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + pageKey);
                                if (callback != null) {
                                    callback.onEmpty(pageKey);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + pageKey);
                        if (callback != null) {
                            callback.onFailed(pageKey);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    public void setClickReload(boolean reload) {
        clickReload = reload;
    }
    public void setIconIndex(int index) {
        iconIndex = index;
    }

    public void setInitReload(boolean reload) {
        initReload = reload;
    }
    /**
     * Does nothing when the list is empty. Otherwise it binds the current icon or null by the
     * flag, using the page key last stored by reloadIcons or fetchIcons.
     */
    public void refreshScrollView(boolean isExistIcon) {
        if (iconList != null && iconList.size() > 0) {
            if (isExistIcon) {
                scrollView.bindAdView(pageKey, getCurrentIcon());
            } else {
                scrollView.bindAdView(pageKey, null);
            }
        }
    }

    /**
     * Returns the current icon's URL up to the first occurrence of the marker string, or the whole
     * URL when the marker is absent. Returns empty when there is no icon at the index.
     */
    private String getIconBase() {
        String iconUrl = "";
        if (iconList.size() > getIconIndex()) {
            iconUrl = iconList.get(getIconIndex()).getIcon();
        }
        if (!StringUtils.isEmpty(iconUrl) && iconUrl.contains(decode(""))) {
            int index = iconUrl.indexOf(decode(""));
            iconUrl = iconUrl.substring(0, index);
        }
        return iconUrl;
    }
    /**
     * Only the first matching branch applies to each icon. An installed package removes the icon.
     * An applet entry is cleared when its required app is missing. Otherwise the applet's image
     * and title replace the icon and tips. A type 4 icon without an applet is removed unless its
     * wake package is installed.
     */
    private List<ADFloatInfo.IconListBean> filterIcons(ADFloatInfo dataInfo) {
        List<ADFloatInfo.IconListBean> iconTempList = null;
        if (dataInfo.getIconList() == null || dataInfo.getIconList().size() == 0) {
            iconTempList = new ArrayList<>();
        } else {
            List<ADFloatInfo.IconListBean> iconRemoveList = new ArrayList<>();
            //过滤掉包名命中的图标，并按检查结果处理小程序
            for (ADFloatInfo.IconListBean bean : dataInfo.getIconList()) {
                // An icon whose package is installed is removed before its applet or type is
                // checked.
                if (!StringUtils.isEmpty(bean.getPackName()) && AppUtils.isAppInstalled(bean.getPackName())) {
                    iconRemoveList.add(bean);
                } else if (bean.getWeChatApplet() != null && !AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), decode(""))) {
                    bean.setWeChatApplet(null);
                } else if (bean.getWeChatApplet() != null && AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), decode(""))) {
                    if (bean.getWeChatApplet().getIcon() != null && !StringUtils.isEmpty(bean.getWeChatApplet().getImages()) &&
                            !bean.getWeChatApplet().getImages().contains(decode(""))) {
                        bean.setIcon(bean.getWeChatApplet().getImages());
                    } else if (bean.getWeChatApplet().getIcon() != null && StringUtils.isEmpty(bean.getWeChatApplet().getImages())) {
                        bean.setIcon(bean.getWeChatApplet().getIcon());
                    }
                    // Both branches need a non-null name. The title is preferred, and the name is
                    // used when the title is empty.
                    if (bean.getWeChatApplet().getName() != null && !StringUtils.isEmpty(bean.getWeChatApplet().getTitle())) {
                        bean.setTips(bean.getWeChatApplet().getTitle());
                    } else if (bean.getWeChatApplet().getName() != null && StringUtils.isEmpty(bean.getWeChatApplet().getTitle())) {
                        bean.setTips(bean.getWeChatApplet().getName());
                    }
                } else if (bean.getIconType() == 4) {
                    if (!AppUtils.isAppInstalled(bean.getWakePackname())) {
                        iconRemoveList.add(bean);
                    }
                }
            }
            if (iconRemoveList.size() > 0) {
                // Removal waits until after the loop, since removing inside a for-each over the
                // same list throws ConcurrentModificationException.
                dataInfo.getIconList().removeAll(iconRemoveList);
            }
            iconTempList = dataInfo.getIconList();
        }

        return iconTempList;
    }
    /**
     * An applet entry launches the mini program first. linkType 1 starts an external view intent
     * on the URL. Any other value hands an intent with the URL, share data, title, login flag and
     * company details to UrlDispatcher. If clickReload is set, a reload follows in every case.
     */
    @SuppressLint("WrongConstant")
    private void openIcon(int linkType, Context context, final String pageKey, ADFloatInfo.IconListBean bean, int isNeedLogin) {
        LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + bean);
        LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + linkType);
        LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + pageKey);
        if (bean != null) {
            if (bean.getWeChatApplet() != null) {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, StringConstants.WECHAT_APP_ID); // 传递的是应用ID
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getWeChatApplet().getRawID(); // 传递的是小程序原始ID
                if (!StringUtils.isEmpty(bean.getWeChatApplet().getDeeplink())) {
                    req.path = bean.getWeChatApplet().getDeeplink();
                }
                LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + req.path);
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                iwxapi.sendReq(req);
            } else if (linkType == 1) {
                Intent intent = new Intent(decode(""));
                intent.addCategory(decode(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The URL comes from the current list entry, which is the same icon as bean when
                // called from onIconClick.
                intent.setData(Uri.parse(iconList.get(getIconIndex()).getWebUrl()));
                context.startActivity(intent);
            } else {
                BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                browserDataInfo.setShowShareIcon(bean.getIsShare());
                browserDataInfo.setShareTitle(bean.getShareTitle());
                browserDataInfo.setShareImageUrl(bean.getShareImage());
                browserDataInfo.setShareDesc(bean.getShareDesc());
                browserDataInfo.setShareTip(bean.getShareTip());
                browserDataInfo.setClassCode(bean.getClassCode());
                browserDataInfo.setInfoId(bean.getId());

                Intent intent = new Intent();
                intent.putExtra(decode(""), iconList.get(getIconIndex()).getWebUrl());
                intent.putExtra(decode(""), browserDataInfo);
                intent.putExtra(decode(""), iconList.get(getIconIndex()).getIconName());
                // The login extra is added only when the value is 1; otherwise it is absent, not
                // false.
                if (isNeedLogin == 1) {
                    intent.putExtra(decode(""), true);
                }
                intent.putExtra(decode(""), bean.getCompanyFullName());
                intent.putExtra(decode(""), bean.getCompanyShortName());
                intent.putExtra(decode(""), bean.getCompanyTel());
                UrlDispatcher.getInstance().handleIntent(context, intent);
            }
        }
        LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + isClickReload());
        // 最后刷新icon
        if (isClickReload()) {
            try {
                // The same 800 ms delayed reload as the type 4 path, so both paths rotate the icon
                // the same way.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadIcons(true, pageKey);
                    }
                }, 800);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
    private void downloadApk(ADFloatInfo.IconListBean entity) {
        // The download is handed off with the icon's own fields, so changes to the list later do
        // not affect it.
        new SelfPushView().startDownload(entity.getDownUrl(), entity.getApkName(), entity.getPackName(), entity.getIcon(),
                entity.getVerName(), entity.getVerCode(), entity.getClassCode(), entity.getPageKey());
        String pageKey = entity.getPageKey();
        // Unlike the launch paths, this reload runs immediately with no delay. It passes the
        // icon's page key, which also overwrites the stored pageKey.
        if (isClickReload()) {
            reloadIcons(true, pageKey);
        }
    }
    //上报展示
    private void reportShow(String pageKey) {
        // The index check repeats getIconIndex's wrap, so the size test is the one that matters.
        if (iconList.size() > 0 && getIconIndex() < iconList.size()) {
            // Passes 7 where reportClick passes 5. The id is turned into a string by
            // concatenation, and the last argument is 0 in both.
            AdApiClient.logEvent(pageKey, iconList.get(getIconIndex()).getIconName(), iconList.get(getIconIndex()).getPageKey(),
                    iconList.get(getIconIndex()).getClassCode(), 7, iconList.get(getIconIndex()).getId() + "", 0);
        }
    }
    private void reportClick(String pageKey) {
        //上报点击
        if (iconList.size() > 0 && getIconIndex() < iconList.size()) {
            // Called before the type dispatch, so the click is reported even when the action fails
            // or is blocked by permissions.
            AdApiClient.logEvent(pageKey, iconList.get(getIconIndex()).getIconName(),
                    iconList.get(getIconIndex()).getPageKey(),
                    iconList.get(getIconIndex()).getClassCode(), 5, iconList.get(getIconIndex()).getId() + "", 0);
        }
    }



}
