/*
 * Hosts a web page in an activity whose browser is supplied by subclasses through abstract hooks
 * (createWebView, loadUrlInner, refreshWebView, canGoBack, getLoadProgress, getCurrentUrl,
 * destroyWebView). initData runs a fixed sequence: read intent extras into fields, build the views
 * and insert the subclass's web view, then load the URL, so loadingView and timeoutHandler exist
 * before the first load. The subclass reports progress, errors and loaded URLs back through public
 * callbacks that switch between the loading, no-network and refresh views and send one-shot report
 * records. Each load also posts a delayed message to ActivityHandler, which shows a slow-network
 * toast if progress is still low. Back, close and the back key share one exit rule: finish
 * directly, log and finish, or jump to originUrl first.
 */
package com.welnetec.clearpro.webview;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivolin.next.adapter.PopuBaseAdapter;
import com.mivolin.next.bean.MenuItemBean;
import com.mivolin.next.common.commonwidget.util.DpConverter;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.BrowserDataInfo;
import com.welnetec.clearpro.entity.SelfUrlReportInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Address loaded into the web view, taken from intent extras in loadIntentData and
     * onNewIntent. The refresh listener may rewrite it with a prefix. It is also sent in reports
     * and stored by the feedback button.
     */
    private String url = "";

    /**
     * Compared with R.string.clean_user_server in updateNetworkView; when they match, a failed
     * load hides the loading view instead of showing the no-network view. It is null when the
     * first intent lacks the extra, but onNewIntent defaults it to "".
     */
    private String serverUrl = "";

    /**
     * Set by onPageLoadError and cleared only by reportUrl. While it is true, every progress
     * callback re-shows the refresh view, and updateNetworkView never marks the network ready.
     */
    private boolean loadFailed = false;

    /**
     * When true, the close and back buttons finish directly and skip the originUrl jump.
     */
    private boolean fromNotification = false;

    /**
     * Normalised to "" in loadIntentData and defaulted to "" in onNewIntent, so the equals checks
     * against the decoded code never see null. It selects both the report paths and the exit path.
     */
    private String classCode = "";

    private String originUrl;

    private boolean showTitle = false;

    private boolean showCompanyInfo = false;

    /**
     * Read only from the first intent (onNewIntent does not refresh it). isShowShareIcon() == 1
     * plus an installed-app check swaps the close and more buttons for the share button.
     */
    private BrowserDataInfo browserData;

    /**
     * Shared by every instance. Each check is retryLimit.contains(url), so it asks whether url is
     * a substring of this string. Matching pages hide close, share, more and feedback, exit
     * without the originUrl jump, and use a decoded fixed title.
     */
    private static String retryLimit = com.longbo.wsclean.StringDecoder.decode("");

    /**
     * Sent as the apk name in reports. It is filled in only by reportLoadedUrl, so a reportUrl
     * call made before that sends the initial "".
     */
    private String webName = "";

    /**
     * Becomes true only in updateNetworkView after a successful, connected check, and is never
     * reset. reportUrl requires it.
     */
    private boolean networkReady = false;

    /**
     * One-shot guard: reportLoadedUrl sends at most one type-7 report per activity instance.
     */
    private boolean shouldReport = true;

    /**
     * One-shot guard: reportUrl sends at most one type-5 report per activity instance.
     */
    private boolean reportPending = true;
    /**
     * A non-empty value takes priority over every other title choice in initViews.
     */
    private String titleText;

    private FrameLayout webContainer;

    private ProgressBar progressBar;

    private CleanCommenLoadingView loadingView;

    private TextView titleView;

    /**
     * Built lazily on the first tap of the more button and reused afterwards, so the menu items
     * and click listener are set up only once.
     */
    private PopupWindow morePopup;

    private List<MenuItemBean> menuItems;

    private LinearLayout companyInfoLayout;

    private TextView companyNameView;

    private RelativeLayout backButton;

    private ImageView feedbackButton;

    private ImageView closeButton;

    private ImageView shareButton;
    private String apkName;
    private String companyName;
    private ImageView moreButton;

    private RelativeLayout bottomBar;

    /**
     * When true, the posted setup in initViews hides the bottom bar. It is never shown again.
     */
    private boolean hideBottomBar = false;

    /**
     * The company info bar is shown only when both this and companyName are non-empty. Tapping the
     * bar copies this text.
     */
    private String copyText;

    /**
     * When true, loadIntentData and onNewIntent set two global flags in StringConstants; they are
     * never cleared here.
     */
    private boolean showShareIcon = false;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
        }
    };

    boolean stateFlag = true;

    boolean pendingFlag = false;

    boolean enabledFlag = true;

    /**
     * 用外部应用打开Url
     *
     * @param url
     */
    public void openUrl(String url) {
        // Any exception from startActivity is printed and swallowed, for example
        // ActivityNotFoundException when no app handles the intent, so the caller never sees a
        // failure.
        try {
            Intent it = new Intent(com.longbo.wsclean.StringDecoder.decode(""), Uri.parse(url));
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes. With no load error and a connection, it marks the network ready and hides
     * the loader. Otherwise, unless serverUrl equals the user-server string, it shows the
     * no-network view with this activity as reload target. In that remaining case it just hides
     * the loader.
     */
    public void updateNetworkView() {
        if (!loadFailed && NetworkUtils.isNetworkConnected()) {
            networkReady = true;
            loadingView.hide();
        } else if (!getString(R.string.clean_user_server).equals(serverUrl)) {
            loadingView.showNoNetView();
            loadingView.reloading(this);
        } else {
            loadingView.hide();
        }
    }

    /**
     * The report is sent only once, when the network was marked ready, classCode matches the
     * decoded code and no type-5 report was sent yet. loadFailed is cleared on every call, even
     * when nothing is sent.
     */
    public void reportUrl(String url) {
        if (networkReady
                && com.longbo.wsclean.StringDecoder.decode("").equals(classCode)
                && reportPending) {
            SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
            selfUrlReportInfo.setApkname(webName);
            selfUrlReportInfo.setDownurl(url);
            selfUrlReportInfo.setClasscode(com.longbo.wsclean.StringDecoder.decode(""));
            AdApiClient.reportSelfUrl(selfUrlReportInfo, 5);
            reportPending = false;
        }
        loadFailed = false;
    }

    /**
     * Order matters here: the loader is hidden above 10%, but a pending error then re-shows the
     * refresh view, so the error state wins. Example: progress 50 with no error shows the bar at
     * 50 and hides the loader; progress 100 hides the bar.
     */
    public void onPageProgressChanged(int progress) {
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
        if (progress > 10) {
            loadingView.hide();
        }
        if (loadFailed) {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        } else if (progress > 70 && NetworkUtils.isNetworkConnected()) {
            loadingView.hide();
        }
    }

    public abstract String getCurrentUrl();

    /**
     * Marks the load as failed so later progress callbacks keep the refresh view. It then shows
     * either the refresh view or the no-network view, and registers the reload target in both
     * cases.
     */
    public void onPageLoadError(int errorCode) {
        loadFailed = true;
        if (errorCode != WebViewClient.ERROR_HOST_LOOKUP && (!AppUtils.isNetworkConnected
                (getApplicationContext()))) {
            loadingView.showRefreshView();
        } else {
            loadingView.showNoNetView();
        }
        loadingView.reloading(this);
    }

    /**
     * Reports once per instance, and only when classCode matches the decoded code. If the
     * placement lookup returns null, webName keeps its previous value. The report uses the field
     * url, not the parameter.
     */
    public void reportLoadedUrl(String url) {
        if (com.longbo.wsclean.StringDecoder.decode("").equals(classCode)
                && shouldReport) {
            UrlAdInfo.ApkListBean bean = AppUtils.findApkByPlaceId(com.longbo.wsclean.StringDecoder.decode(""));
            if (bean != null) {
                webName = bean.getWebName();
            }
            SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
            selfUrlReportInfo.setApkname(webName);
            selfUrlReportInfo.setDownurl(this.url);
            selfUrlReportInfo.setClasscode(com.longbo.wsclean.StringDecoder.decode(""));
            AdApiClient.reportSelfUrl(selfUrlReportInfo, 7);
            shouldReport = false;
        }
    }

    /**
     * eventId goes only into the log line. The tracked event is always the same decoded name,
     * whatever eventId is passed.
     */
    public void logEvent(String eventId) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode("") + eventId);
        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
    }

    /**
     * Message 1 is the five-second timeout posted after each load or refresh. Example: progress 35
     * with a connection gives the toast, while progress 41 gives none. The isFinishing check skips
     * the toast for an activity that is closing.
     */
    public void onHandlerMessage(Message message) {
        switch (message.what) {
            case 1:
                if (getLoadProgress() <= 40 && NetworkUtils.isNetworkConnected()) {
                    if (!isFinishing()) {
                        Toast.makeText(this, getResources().getString(R.string.net_not_well), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public abstract void destroyWebView();

    public abstract boolean canGoBack();

    public abstract int getLoadProgress();

    public abstract void refreshWebView();

    public abstract View createWebView();

    @Override
    public void finish() {
        // Broadcasts before the activity finishes, so every exit path (close, back,
        // reportAndFinish) sends it.
        AppUtils.broadcastMessage(com.longbo.wsclean.StringDecoder.decode(""));
        super.finish();
    }

    boolean urlLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.clean_activity_browser;
    }

    /**
     * Does nothing while canGoBack() is true. Unlike the button handlers, it does not check
     * fromNotification or retryLimit: it logs and finishes only for a non-matching classCode with
     * an empty originUrl, and otherwise jumps to originUrl with classCode before finishing.
     */
    public void handleBack() {
        if (!canGoBack()) {
            if (!com.longbo.wsclean.StringDecoder.decode("").equals(classCode) &&
                    StringUtils.isEmpty(originUrl)) {
                reportAndFinish();
            } else {
                UrlDispatcher.getInstance().jumpToUrl(this, originUrl, classCode);
                finish();
            }
        }
    }

    private void showMorePopup(View v) {
        if (morePopup == null) {
            morePopup = new PopupWindow();

            View popuView = LayoutInflater.from(this).inflate(R.layout.detail_popu_view, null);
            morePopup.setWidth(DisplayUtil.dip2pxWithAppContext(120));
            morePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // PopupWindow needs a background drawable for outside touches to dismiss it on older
            // platform versions.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setContentView(popuView);
            ListView listView = (ListView) popuView.findViewById(R.id.lv_game_pop);


            // Each menu title is matched against the refresh and copy-URL strings to get action 3
            // or 4. Any other title keeps the default action, which onMenuItemSelected ignores.
            if (menuItems == null || menuItems.size() == 0) {
                menuItems = new ArrayList<MenuItemBean>();
                String[] menuNames = getResources().getStringArray(
                        R.array.detail_more_collected_remove_collected);

                for (int i = 0; i < menuNames.length; i++) {
                    MenuItemBean menu = new MenuItemBean();
                    menu.setTitle(menuNames[i]);
                    if (menuNames[i].equals(getResources().getString(R.string.refresh))) {
                        menu.setAction(3);
                    } else if (menuNames[i].equals(getResources().getString(R.string.copy_url))) {
                        menu.setAction(4);
                    }
                    menuItems.add(menu);
                }
            }

            PopuBaseAdapter adapter = new PopuBaseAdapter(getApplicationContext(), menuItems);

            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The selection is handled only if the popup is still showing, which stops a
                    // stray second tap from running an action twice.
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                        onMenuItemSelected(menuItems.get(i));
                    }
                }
            });
        }

        // Measuring with 0 specs gives sizes before the first layout. Example at density 3: popup
        // 360px, button 90px and 15dp = 45px give an x offset of -(360 - 45 - 45) = -270, and the
        // y offset is a third of the button height upward.
        v.measure(0, 0);
        morePopup.getContentView().measure(0, 0);
        // 显示在按钮下方
        morePopup.showAsDropDown(v, -(morePopup.getWidth() - v.getWidth() / 2 - DpConverter
                .dpToPx(this, 15f)), -v.getHeight() / 3);
    }

    /**
     * Action 3 reloads and re-arms the five-second slow-load check. Action 4 copies the current
     * URL; the copied toast is shown even when no clipboard service is returned.
     */
    private void onMenuItemSelected(MenuItemBean menu) {
        switch (menu.getAction()) {
            case 3: {
                // 刷新网页
                refreshWebView();
                timeoutHandler.sendEmptyMessageDelayed(1, 5000);
            }
            break;
            case 4: {
                ClipboardManager cmb = (ClipboardManager) getSystemService(com.longbo.wsclean.StringDecoder.decode(""));
                if (cmb != null) {
                    cmb.setText(getCurrentUrl());
                }
                ToastUtil.showResource(R.string.tip_url_copy_to_clip);
            }
            break;
        }
    }

    @Override
    public void initData() {
        LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
        // Created before loadUrl, because loadUrl posts the timeout message to it.
        timeoutHandler = new ActivityHandler(this);

        // 加载数据
        loadIntentData();

        // 初始化布局
        initViews();

        // 加载网络地址
        loadUrl();

        // 根据Intent上报
        UrlDispatcher.getInstance().reportFromIntent(BaseWebViewActivity.this, getIntent());

    }

    /**
     * Goes through handleBack instead of the default, so the activity closes only by the rules
     * there.
     */
    @Override
    public void onBackPressed() {
        // 控制WebView是否返回
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_feedback: {
                // 问题反馈
                Intent intent = new Intent();
                // The feedback intent carries retryLimit, and the current url is saved in
                // preferences before the dispatcher handles the intent.
                intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), retryLimit);
                PreferenceHelper.getInstance().putString(com.longbo.wsclean.StringDecoder.decode(""), url);
                UrlDispatcher.getInstance().handleIntent(this, intent);
            }
            break;
            case R.id.iv_close: {
                // && binds tighter than ||, so this reads as fromNotification or (url non-empty
                // and inside retryLimit).
                if (fromNotification || !StringUtils.isEmpty(url) && retryLimit.contains(url)) {
                    finish();
                } else if (!com.longbo.wsclean.StringDecoder.decode("").equals(classCode) &&
                        StringUtils.isEmpty(originUrl)) {
                    reportAndFinish();
                } else {
                    UrlDispatcher.getInstance().jumpToUrl(this, originUrl, classCode);
                    finish();
                }
            }
            break;
            case R.id.rl_back: {
                // 返回
                AdEventTracker.reportEvent(this, com.longbo.wsclean.StringDecoder.decode(""));
                if (!canGoBack()) {
                    if (fromNotification || !StringUtils.isEmpty(url) && retryLimit.contains(url)) {
                        finish();
                    } else if (!com.longbo.wsclean.StringDecoder.decode("").equals(classCode) &&
                            StringUtils.isEmpty(originUrl)) {
                        reportAndFinish();
                    } else {
                        UrlDispatcher.getInstance().jumpToUrl(this, originUrl, classCode);
                        finish();
                    }

                }
            }
            break;
            case R.id.iv_right_more: {
                // 更多菜单
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    showMorePopup(v);
                }
            }
            break;
            case R.id.bt_connect_error_refresh:
                // Reloads only when a connection exists; otherwise it shows a toast and leaves the
                // current view unchanged.
                if (AppUtils.isNetworkConnected(BaseWebViewActivity.this)) {
                    loadUrl();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // A decoded address is loaded into the web view before it is destroyed, and then the
        // container drops its child views.
        loadUrlInner(com.longbo.wsclean.StringDecoder.decode(""));
        destroyWebView();

        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        super.onDestroy();
        if (companyNameView != null) {
            companyNameView.setSelected(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // 4 is KeyEvent.KEYCODE_BACK. It is consumed by returning true, so the default back
        // handling never runs; every other key goes to the superclass.
        if (keyCode == 4) {
            LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
            handleBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Null until initData runs, so loadUrl and the refresh paths depend on initData having run
     * first.
     */
    ActivityHandler timeoutHandler;

    protected void loadUrl() {

        LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("") + url);
        // This check only writes a log line and does not stop the load.
        if (StringUtils.isEmpty(url) || !retryLimit.contains(url) && urlLoaded) {
            LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
        }
        // With an empty url the loading view stays visible with no load and no timeout started,
        // and it changes only through later callbacks.
        loadingView.showLoadingView();
        if (!TextUtils.isEmpty(url)) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode("") + url);

            loadUrlInner(url);
            timeoutHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    public abstract void loadUrlInner(String url);

    @Override
    protected void onNewIntent(Intent intent) {
        LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
        // This re-reads the same extras as loadIntentData, but serverUrl and classCode default to
        // "" here, browserData is not re-read and the views are not rebuilt. getIntent() keeps
        // returning the first intent because setIntent is not called.
        if (intent != null && intent.getExtras() != null) {
            this.url = intent.getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.hideBottomBar = intent.getExtras().getBoolean(com.longbo.wsclean.StringDecoder.decode(""));
            this.serverUrl = intent.getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""), "");
            this.titleText = intent.getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.fromNotification = intent.getBooleanExtra(StringConstants.EXTRA_FROM_NOTIFICATION, false);
            this.classCode = intent.getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""), "");
            this.originUrl = intent.getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.urlLoaded = intent.getExtras().getBoolean(com.longbo.wsclean.StringDecoder.decode(""));
            showTitle = intent.getBooleanExtra(com.longbo.wsclean.StringDecoder.decode(""), false);
            showCompanyInfo = intent.getBooleanExtra(com.longbo.wsclean.StringDecoder.decode(""), false);
            showShareIcon = intent.getBooleanExtra(com.longbo.wsclean.StringDecoder.decode(""), false);
            apkName = intent.getStringExtra(com.longbo.wsclean.StringDecoder.decode(""));
            companyName = intent.getStringExtra(com.longbo.wsclean.StringDecoder.decode(""));
            copyText = intent.getStringExtra(com.longbo.wsclean.StringDecoder.decode(""));
        }

        if (showShareIcon) {
            StringConstants.shareIconPending = true;
            StringConstants.shareIconShown = true;
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode("") + url);
        // Reloads straight away with the new url; the button visibility and title chosen in
        // initViews stay as they were.
        loadUrl();

    }

    @Override
    protected void onPause() {
        // The broadcast comes before super.onPause and the web view call comes after it; onResume
        // below uses the same order.
        AppUtils.broadcastMessage(com.longbo.wsclean.StringDecoder.decode(""));
        super.onPause();
        loadUrlInner(com.longbo.wsclean.StringDecoder.decode(""));
    }

    @Override
    protected void onResume() {
        AppUtils.broadcastMessage(com.longbo.wsclean.StringDecoder.decode(""));
        super.onResume();
        loadUrlInner(com.longbo.wsclean.StringDecoder.decode(""));
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void loadIntentData() {
        // With no extras, every field keeps its declared default, and the load later finds an
        // empty url.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.url = getIntent().getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.hideBottomBar = getIntent().getExtras().getBoolean(com.longbo.wsclean.StringDecoder.decode(""));
            this.serverUrl = getIntent().getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.titleText = getIntent().getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.fromNotification = getIntent().getBooleanExtra(StringConstants.EXTRA_FROM_NOTIFICATION, false);
            this.classCode = getIntent().getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.originUrl = getIntent().getExtras().getString(com.longbo.wsclean.StringDecoder.decode(""));
            this.urlLoaded = getIntent().getExtras().getBoolean(com.longbo.wsclean.StringDecoder.decode(""));
            this.showTitle = getIntent().getBooleanExtra(com.longbo.wsclean.StringDecoder.decode(""), false);
            this.showCompanyInfo = getIntent().getBooleanExtra(com.longbo.wsclean.StringDecoder.decode(""), false);
            this.browserData = (BrowserDataInfo) getIntent().getSerializableExtra(com.longbo.wsclean.StringDecoder.decode(""));
            this.showShareIcon = getIntent().getBooleanExtra(com.longbo.wsclean.StringDecoder.decode(""), false);
            this.apkName = getIntent().getStringExtra(com.longbo.wsclean.StringDecoder.decode(""));
            this.companyName = getIntent().getStringExtra(com.longbo.wsclean.StringDecoder.decode(""));
            this.copyText = getIntent().getStringExtra(com.longbo.wsclean.StringDecoder.decode(""));
        }
        if (showShareIcon) {
            StringConstants.shareIconPending = true;
            StringConstants.shareIconShown = true;
        }
        if (TextUtils.isEmpty(classCode)) {
            classCode = "";
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode("") + url);
    }

    private void initViews() {

        // 初始化控件
        loadingView = (CleanCommenLoadingView) findView(R.id.clean_loading_view);
        webContainer = (FrameLayout) findView(R.id.webView);

        feedbackButton = (ImageView) findView(R.id.img_feedback);
        titleView = (TextView) findView(R.id.tv_title);
        closeButton = (ImageView) findView(R.id.iv_close);
        moreButton = (ImageView) findView(R.id.iv_right_more);
        shareButton = (ImageView) findView(R.id.iv_share);
        bottomBar = (RelativeLayout) findView(R.id.ll_browser_bottombar);
        backButton = (RelativeLayout) findView(R.id.rl_back);
        companyNameView = (TextView) findView(R.id.tv_companyname);
        companyInfoLayout = (LinearLayout) findView(R.id.ll_company_info);

        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(copyText)) {
            companyNameView.setText(getString(R.string.h5_url_service_provider, companyName, copyText));
            companyInfoLayout.setVisibility(View.VISIBLE);
            companyInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(com.longbo.wsclean.StringDecoder.decode(""));
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copyText));
                    ToastUtil.show(com.longbo.wsclean.StringDecoder.decode(""), Toast.LENGTH_LONG);
                }
            });
        } else {
            companyInfoLayout.setVisibility(View.GONE);
        }
        // 创建浏览器

        webContainer.addView(createWebView(), 0);
        webContainer = (FrameLayout) findView(R.id.webView);
        // The feedback button starts hidden or follows the layout default, and is made visible
        // only when the intent did not flag the URL as already loaded.
        if (!urlLoaded) {
            feedbackButton.setVisibility(View.VISIBLE);
        }
        // Pages matching retryLimit lose every header action except back.
        if (!StringUtils.isEmpty(url) && retryLimit.contains(url)) {
            closeButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.INVISIBLE);
            feedbackButton.setVisibility(View.GONE);
        }
        // 监听
        feedbackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        // The posted runnable runs after initData returns, so these visibility, title and
        // refresh-listener settings apply after the first loadUrl call has started.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The share button replaces close and more only when the intent's browser data
                // asks for it and the checked app is installed; otherwise close and more are
                // shown.
                if (StringUtils.isEmpty(url) || !retryLimit.contains(url)) {
                    if (browserData != null && browserData.isShowShareIcon() == 1 && AppUtils.
                            isAppInstalled(com.longbo.wsclean.StringDecoder.decode(""))) {
                        shareButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.INVISIBLE);
                        moreButton.setVisibility(View.INVISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                        closeButton.setVisibility(View.VISIBLE);
                        moreButton.setVisibility(View.VISIBLE);
                    }
                }

                if (hideBottomBar) {
                    bottomBar.setVisibility(View.GONE);
                }

                // Title priority: the intent title first, then the decoded fixed title for
                // retryLimit pages, then the generic news title.
                if (!StringUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                } else if (!StringUtils.isEmpty(url) && retryLimit.contains(url)) {
                    titleView.setText(com.longbo.wsclean.StringDecoder.decode(""));
                } else {
                    titleView.setText(getString(R.string.clean_web_news));
                }

                loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
                    @Override
                    public void onLoadingRefresh() {
                        if (!NetworkUtils.isNetworkConnected()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(url)) {
                            // The prefix is written back into url, so it is added once, and later
                            // reloads, reports and feedback use the prefixed form.
                            if (!url.contains(com.longbo.wsclean.StringDecoder.decode(""))) {
                                url = com.longbo.wsclean.StringDecoder.decode("") + url;
                            }
                            loadUrlInner(url);
                            timeoutHandler.sendEmptyMessageDelayed(1, 5000);
                        }
                    }
                });
            }
        });
    }

    private void reportAndFinish() {
        // Logs whether the URL was flagged as loaded, then goes through finish, which also sends
        // the exit broadcast.
        LogWriter.writeLog(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("") + urlLoaded);
        finish();
    }


    /**
     * Holds the activity only weakly, so a pending five-second message does not keep a closed
     * activity alive; messages that arrive after the activity is collected are dropped. The
     * no-argument Handler binds to the looper of the thread that creates it, which is the thread
     * running initData.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BaseWebViewActivity> activityRef;

        private ActivityHandler(BaseWebViewActivity activity) {
            activityRef = new WeakReference<BaseWebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onHandlerMessage(msg);
            }
        }
    }

}
