/*
 * Abstract base activity shared by the TTRewardVideoActivity and TTFullScreenVideoActivity
 * screens. Subclasses are expected to call c() to bind views, n() to build the C and D bridges
 * from c_3 and d_3, and a(String) to load web content. a(String) hands C and D to its web clients,
 * so running it before n() gives those clients null bridges. Web-view callbacks and the o()/z()
 * transitions post messages 500, 600 and 700 to handler F, and a(Message) handles them by
 * restoring alpha, revealing e and f, and running a per-second countdown. The lifecycle methods
 * pause, resume, save and release the A object, the C bridge, the B object and the t object.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.IListenerManager;
import com.bytedance.sdk.openadsdk.ITTAppDownloadListener;
import com.bytedance.sdk.openadsdk.batch.d;
import com.bytedance.sdk.openadsdk.batch.i;
import com.bytedance.sdk.openadsdk.core.a.e;
import com.bytedance.sdk.openadsdk.core.ab;
import com.bytedance.sdk.openadsdk.core.model.k;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.v;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.c;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.bytedance.sdk.openadsdk.core.widget.webview.a_2;
import com.bytedance.sdk.openadsdk.volume.b;
import com.bytedance.sdk.openadsdk.multipro.b_2;
import com.bytedance.sdk.openadsdk.utils.HomeWatcherReceiver;
import com.bytedance.sdk.openadsdk.utils.ae;
import com.bytedance.sdk.openadsdk.utils.af;
import com.bytedance.sdk.openadsdk.utils.ag;
import com.bytedance.sdk.openadsdk.utils.p;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.y;
import com.longbo.wsclean.StringDecoder;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励视频与全屏视频广告页的公共基类
 */
public abstract class TTBaseVideoActivity extends Activity implements b, HomeWatcherReceiver.a, ag.a {
    /**
     * Queried by p(), q() and r(), paused and resumed across lifecycle callbacks, and set to null
     * in onDestroy after A.j(); every use first checks it for null.
     */
    c A;
    /**
     * When non-null, s() routes clicks through it and installs a click interceptor on it;
     * onResume, onPause and onDestroy call its b(), c() and d() methods.
     */
    com.bytedance.sdk.openadsdk.downloadnew.core.a B;

    /**
     * Built in n() around c_3; the a(boolean, boolean), b(boolean), c(boolean) and a(int, int)
     * helpers send their JSON events through it.
     */
    v C;
    /**
     * Built in n() around d_3 with the same values as C except the debug flag, the ay size
     * provider and the extra params; d() passes it to the d_3 web clients.
     */
    v D;
    /**
     * Created and registered in a(Context) with this activity as its callback, then detached and
     * unregistered in b(Context) during onDestroy.
     */
    HomeWatcherReceiver E;
    String H;
    int J;
    Context b;
    String I;
    /**
     * Main web view that loads L; d_3 is a second web view that shows first when s_2.j() and
     * s_2.a() == 1, and F() swaps them later.
     */
    SSWebView c_3;
    SSWebView d_3;
    k s_2;
    int K;
    int N;
    int Q;

    protected String aa;

    String L;
    i t;
    protected IListenerManager Z;
    private ExecutorService aG;

    protected com.bytedance.sdk.openadsdk.core.widget.a W;
    private com.bytedance.sdk.openadsdk.e.c aB;

    /**
     * Handler on the main looper whose messages reach a(Message) through the ag.a interface, so
     * every countdown and reveal step runs on the UI thread.
     */
    final ag F = new ag(Looper.getMainLooper(), this);
    /**
     * Maps each download URL to its controller, so a second download of the same URL calls f() on
     * the existing controller instead of creating a new one.
     */
    final Map<String, com.bytedance.sdk.openadsdk.downloadnew.core.a> G = Collections.synchronizedMap(new HashMap<String, com.bytedance.sdk.openadsdk.downloadnew.core.a>());

    boolean z = false;
    /**
     * The value 15 selects portrait in onResume, a 153dp title width in a() and different text in
     * g() and h(); any other value selects landscape and the wider layout.
     */
    int O = 5;
    /**
     * Filled by b() from s_2.i(); -200 makes b() fetch a per-slot value instead, and -1 (while v
     * is true) makes a_4 visible at once.
     */
    int P = 3;
    /**
     * When false, c() makes a_4 invisible; b() shows a_4 for P == -1 only while this is true.
     */
    boolean v = true;
    RelativeLayout f;
    RelativeLayout a_4;
    ImageView e;
    FrameLayout o;

    /**
     * Flipped exactly once by whichever of o() or z() runs first, so the switch to the post-video
     * state cannot repeat; onResume skips resuming playback once it is set.
     */
    final AtomicBoolean R = new AtomicBoolean(false);
    /**
     * Set by b(String) right after playback is started, then consumed by x(), so the first
     * onResume after start does not restart playback a second time.
     */
    final AtomicBoolean S = new AtomicBoolean(false);
    final AtomicBoolean T = new AtomicBoolean(false);
    /**
     * Set only in z(); a(Message) checks it before resuming the A object for full-screen screens.
     */
    final AtomicBoolean U = new AtomicBoolean(false);
    protected final AtomicBoolean V = new AtomicBoolean(false);

    String u_2;
    String x;
    int y_2;
    long w;
    boolean M = false;

    RelativeLayout i;
    TextView n;

    protected final String X = Build.MODEL;
    TextView m_2;
    TextView g;
    TextView ap;
    ImageView h_3;


    TTRoundRectImageView j;
    TTRoundRectImageView af_2;
    TextView k;
    TextView l;
    TTRatingBar r;
    TextView ag;
    TTRatingBar ah;
    TextView ai;
    TextView aj;
    LinearLayout ae_2;
    FrameLayout p_2;
    FrameLayout q;

    protected boolean ab_2 = false;
    protected boolean ac = false;
    protected int ad = 0;
    private boolean aA;
    /**
     * Stays true until c_3 reports a load error for the page; o() and z() use a false value to
     * show the ae_2 panel instead of the web content.
     */
    AtomicBoolean ak = new AtomicBoolean(true);
    /**
     * Error code and message recorded by the c_3 error callbacks and sent by H() together with an.
     */
    int al = 0;
    String am = "";
    int an = 7;
    boolean ao;

    /**
     * Wall-clock time when the c_3 page started loading; c(String) reports the elapsed
     * milliseconds since then.
     */
    long aq = 0L;
    /**
     * Countdown value left after the last tick; onResume restarts the 700 countdown from here.
     */
    int ar = 0;

    /**
     * Seconds left before the 600 reveal fires, decremented on each countdown tick; onResume
     * reschedules the reveal with what remains.
     */
    long as = 0L;

    /**
     * Initial reveal delay in seconds, kept fixed so a(Message) can compute the remaining fraction
     * as / at.
     */
    long at = 0L;
    /**
     * Set once the c_3 page has started in the s_2.j() and s_2.a() == 1 case; onResume then
     * restarts the countdown and the reveal timer.
     */
    AtomicBoolean au = new AtomicBoolean(false);
    /**
     * Event label chosen once per instance by subclass type, used by both page-finished reports.
     */
    String av = this instanceof TTRewardVideoActivity
            ? StringDecoder.decode("")
            : StringDecoder.decode("");
    /**
     * View from the most recent az click, read and cleared by the B click interceptor when it
     * reports that click itself.
     */
    View ax = null;
    private e az;
    protected static RemoteCallbackList<ITTAppDownloadListener> Y = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // aA is restored before super.onCreate so the flag is in place before any subclass setup
        // that follows.
        if (savedInstanceState != null) {
            aA = savedInstanceState.getBoolean(StringDecoder.decode(""));
        }
        super.onCreate(savedInstanceState);
        if (g_2.b().l()) {
            getWindow().addFlags(2621440);
        }
        // Each window call is wrapped separately so that a failure in requestWindowFeature does
        // not stop the rest of onCreate.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(1024);
            getWindow().addFlags(16777216);
        } catch (Throwable th) {

        }
        try {
            m.a(this);
        } catch (Throwable th) {

        }
        // The saved value is restored only when it is positive; a zero or missing value leaves w
        // at its default of 0.
        if (savedInstanceState != null && savedInstanceState.getLong(StringDecoder.decode("")) > 0) {
            w = savedInstanceState.getLong(StringDecoder.decode(""), 0);
        }
        b = this;


        // aB reports changes to this activity through b(int); aH starts from aB.c() so the first
        // b(int) call compares against the current value.
        aB = new com.bytedance.sdk.openadsdk.e.c(getApplicationContext());
        aB.a(this);
        aH = aB.c();
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + (aH));
    }

    /**
     * Sets the title width for the current orientation; in the non-15 layout it also applies the
     * landscape margins through d(false), and full-screen screens show a_4 at once.
     */
    void a() {
        if (O == 15) {
            if (k != null) {
                k.setMaxWidth((int) af.a(this, 153));
            }
        } else {
            if (k != null) {
                k.setMaxWidth((int) af.a(this, 404));
            }

            d(false);
        }
        if (this instanceof TTFullScreenVideoActivity) {
            a_4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the close-delay config. Example: s_2.i() returns -200 and Q is 7, so P comes from
     * m.f().k("7"); if that gives -1 while v is true, a_4 is shown immediately.
     */
    void b() {
        P = s_2.i();
        if (P == -200) {
            P = m.f().k(Q + "");
        }
        if (P == -1 && v) {
            a_4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds every view by resource name through y.e; any view missing from the layout stays null,
     * which is why most later accesses are null-checked.
     */
    protected void c() {
        d_3 = (SSWebView) findViewById(y.e(this,
                StringDecoder.decode("")));
        c_3 = (SSWebView) findViewById(y.e
                (this, StringDecoder.decode
                        ("")));

        f = (RelativeLayout) findViewById(y.e(this,
                StringDecoder.decode("")));
        e = (ImageView) findViewById(y.e(this,
                StringDecoder.decode("")));

        m_2 = (TextView) findViewById(y.e(this,
                StringDecoder.decode("")));
        g = (TextView) findViewById(y.e(this,
                StringDecoder.decode("")));

        ap = (TextView) findViewById(y.e(this,
                StringDecoder.decode("")));
        h_3 = (ImageView) findViewById(y.e(this,
                StringDecoder.decode("")));
        i = (RelativeLayout) findViewById(y.e(this, StringDecoder.decode
                ("")));
        o = (FrameLayout) findViewById(
                y.e(this,
                        StringDecoder.decode("")));
        p_2 = (FrameLayout) findViewById(y.e(this, StringDecoder.decode
                ("")));
        q = (FrameLayout) findViewById(y.e(this, StringDecoder.decode
                ("")));
        ae_2 = (LinearLayout) findViewById(y.e(this, StringDecoder.decode
                ("")));
        n = (TextView) findViewById(y.e(this, StringDecoder.decode
                ("")));
        a_4 = (RelativeLayout) findViewById(y.e(this, StringDecoder
                .decode("")));
        j = (TTRoundRectImageView) findViewById(y.e(this, StringDecoder
                .decode("")));
        k = (TextView) findViewById(y.e(this, StringDecoder.decode
                ("")));
        l = (TextView) findViewById(y.e(this,
                StringDecoder.decode("")));
        r = (TTRatingBar) findViewById(y.e(this, StringDecoder
                .decode("")));
        if (r != null) {
            // One empty star and four filled stars, with each star sized in dp converted by af.c.
            r.setStarEmptyNum(1);
            r.setStarFillNum(4);
            r.setStarImageWidth(af.c(this, 15));
            r.setStarImageHeight(af.c(this, 14));
            r.setStarImagePadding(af.c(this, 4));
            r.a();
        }
        // When s_2.j() and s_2.a() == 1, the native parts are hidden, d_3 is shown while c_3 stays
        // invisible, and only the mute button h_3 and its container i remain.
        if (s_2 != null && s_2.j() && s_2.a() == 1) {
            af.a(o, View.GONE);
            af.a(p_2, View.GONE);
            af.a(q, View.GONE);
            af.a(a_4, View.GONE);
            af.a(k, View.GONE);
            af.a(j, View.GONE);
            af.a(l, View.GONE);
            af.a(r, View.GONE);
            af.a(e, View.GONE);
            af.a(f, View.GONE);
            af.a(c_3, View.INVISIBLE);
            af.a(d_3, View.VISIBLE);
            af.a(h_3, View.VISIBLE);
            af.a(i, View.VISIBLE);
            af.a(n, View.GONE);
            af.a(ap, View.GONE);
            if (this instanceof TTRewardVideoActivity) {
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) this.i.getLayoutParams();
                int leftMargin = (int) af.a(this.b, 56.0f);
                int topMargin = (int) af.a(this.b, 20.0f);
                FrameLayout.LayoutParams layoutParam2 = (FrameLayout.LayoutParams) this.i.getLayoutParams();
                layoutParam2.gravity = Gravity.START | Gravity.TOP;
                layoutParam2.leftMargin = leftMargin;
                layoutParam2.topMargin = topMargin;
                this.i.setLayoutParams(layoutParam);
            }
        }
        if (c_3 != null) {
            // The listener removes itself on its first callback, so the web view size is sent to C
            // only once; the removal method has a different name below API 16.
            c_3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        c_3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        c_3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int measuredWidth = c_3.getMeasuredWidth();
                    int measuredHeight = c_3.getMeasuredHeight();
                    // The size is sent only while c_3 is visible, so in the d_3-first case, where
                    // c_3 is invisible, nothing is sent.
                    if (c_3.getVisibility() == View.VISIBLE) {
                        a(measuredWidth, measuredHeight);
                    }
                }
            });
        }

        G();

        if (!v) {
            a_4.setVisibility(View.INVISIBLE);
        }
        // The mute icon reflects the current M so that it matches the restored or default mute
        // state before any click.
        int muteOnIconRes = M ? y.d(this, StringDecoder.decode("")) :
                y.d(this, StringDecoder.decode(""));
        if (h_3 != null) {
            h_3.setImageResource(muteOnIconRes);
        }
        try {
            // The try block keeps a failed layout-params cast on n or a_4 from interrupting view
            // setup.
            if (ab_2 && s_2 != null && s_2.H() == 5) {
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) this.n.getLayoutParams();
                layoutParam.height = (int) af.a(this, 55.0f);
                layoutParam.topMargin = (int) af.a(this, 20.0f);
                n.setLayoutParams(layoutParam);
                RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) this.a_4.getLayoutParams();
                bottomParam.bottomMargin = (int) af.a(this, 12.0f);
                a_4.setLayoutParams(bottomParam);
            }
        } catch (Throwable th) {
        }

        // Gives o the full screen width at 16:9 and splits the remaining height into ad. Example:
        // width 1080 gives height 607, and with screen height 1920, ad = (1920 - 607) / 2 = 656;
        // s() later gives p_2 and q that height.
        if (s_2 != null && ab_2 && o != null) {
            int screenWidth = af.b(TTBaseVideoActivity.this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) o.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 9 / 16;
            o.setLayoutParams(layoutParams);

            ad = (af.c((Context) TTBaseVideoActivity.this) - layoutParams.height) / 2;
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + (ad));
        }
    }

    /**
     * Reports a single event and label for s_2 through d.b, with no extra JSON.
     */
    private void a(String eventName, String label) {
        d.b(this, s_2, eventName, label, (JSONObject) null);
    }

    /**
     * Enables reporting in c(String); A() and B() set it, and one specific type value in c(String)
     * clears it.
     */
    boolean aw = false;
    /**
     * Starts true and is cleared by any d_3 error callback, so d_3 reports a finished page only
     * when no error was seen.
     */
    private boolean aC = true;
    /**
     * Ensures F() swaps c_3 and d_3 only once, even though onPageFinished can fire many times.
     */
    private AtomicBoolean aD = new AtomicBoolean(false);

    /**
     * Builds the d_3 URL. The base comes from m.f().m(); if the base is empty or s_2 or s_2.E() is
     * missing, it is returned unchanged, and d() then refuses to load an empty one.
     */
    private String E() {
        String dynamicUrlComponent = m.f().m();
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")
                + dynamicUrlComponent);
        // Without s_2.E() there is no data for the query, so the base URL is returned as it is.
        if (TextUtils.isEmpty(dynamicUrlComponent) || s_2 == null || s_2.E() == null) {
            return dynamicUrlComponent;
        }
        StringDecoder.decode("");
        String scenarioPrefix = O == 15
                ? StringDecoder.decode("")
                : StringDecoder.decode("");
        String appName = s_2.E().c();
        int downloadStars = s_2.E().e();
        int downloadCount = s_2.E().f();
        String iconUrl = s_2.u() == null ? "" : s_2.u().a();
        String materialIdStr = s_2.D();
        String buttonCopy = s_2.E().d();
        String contextInfo = s_2.E().b();
        String bodyText = s_2.E().c();
        String title = s_2.A();
        // Free-text fields are URL-encoded, while the numeric fields and the literal true are
        // appended raw; the query is joined to the base with one more decoded separator.
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode(""))
                .append(URLEncoder.encode(appName))
                .append(StringDecoder.decode(""))
                .append(downloadStars)
                .append(StringDecoder.decode(""))
                .append(downloadCount)
                .append(StringDecoder.decode(""))
                .append(URLEncoder.encode(iconUrl))
                .append(StringDecoder.decode(""))
                .append(true)
                .append(StringDecoder.decode(""))
                .append(URLEncoder.encode(materialIdStr))
                .append(StringDecoder.decode(""))
                .append(URLEncoder.encode(buttonCopy))
                .append(StringDecoder.decode(""))
                .append(URLEncoder.encode(contextInfo))
                .append(StringDecoder.decode(""))
                .append(URLEncoder.encode(bodyText))
                .append(StringDecoder.decode(""))
                .append(scenarioPrefix)
                .append(StringDecoder.decode(""))
                .append(URLEncoder.encode(title));
        String result = dynamicUrlComponent + StringDecoder.decode("") + sb.toString();
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")
                + result);
        return result;
    }

    /**
     * getAndSet makes the swap a one-shot, so later page-finished calls leave d_3 hidden and c_3
     * visible.
     */
    private void F() {
        if (!aD.getAndSet(true)) {
            if (c_3 != null && d_3 != null) {
                af.a(c_3, View.VISIBLE);
                af.a(d_3, View.GONE);
            }
        }
    }

    /**
     * Applies the shared settings from the a_2 builder, then sets a user agent derived from the
     * view and K; mixed-content mode is set only from API 21, where the setting exists.
     */
    private void a(SSWebView webView) {
        if (webView != null) {
            a_2.a(b)
                    .a(false)
                    .b(false)
                    .a(webView);
            webView.getSettings().setUserAgentString(p.a(webView, K));
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(1);
            }
        }
    }

    /**
     * Returns false and loads nothing when d_3 is absent or E() yields an empty URL; otherwise it
     * installs clients, starts loading and returns true.
     */
    protected boolean d() {
        if (d_3 == null) {
            return false;
        }
        String url = E();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        d_3.setWebViewClient(new com.bytedance.sdk.openadsdk.core.widget.webview.c(b, D, s_2.D(), null) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reports av only if no error callback has cleared aC before the page finished.
                if (TTBaseVideoActivity.this.aC) {
                    TTBaseVideoActivity.this.a(TTBaseVideoActivity.this.av, StringDecoder.decode(""));
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                TTBaseVideoActivity.this.aC = false;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                TTBaseVideoActivity.this.aC = false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                TTBaseVideoActivity.this.aC = false;
            }
        });
        d_3.loadUrl(url);
        d_3.getSettings().setDisplayZoomControls(false);
        d_3.setWebChromeClient(new com.bytedance.sdk.openadsdk.core.widget.webview.b(D, t));
        // Reuses the controller already stored for this URL, or creates one and stores it; in both
        // cases f() starts the controller and the subclass C() hook runs afterwards.
        d_3.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String s1, final String s2, final String s3, final long l) {
                if (G.containsKey(url)) {
                    com.bytedance.sdk.openadsdk.downloadnew.core.a mController =
                            G.get(url);
                    if (mController != null) {
                        mController.f();
                    }
                } else {
                    String appName = null;
                    if (s_2 != null && s_2.u() != null) {
                        appName = s_2.u().a();
                    }
                    com.bytedance.sdk.openadsdk.downloadnew.core.a mController = com.bytedance.sdk.openadsdk.downloadnew.a_2
                            .a(TTBaseVideoActivity.this, url, appName);
                    G.put(url, mController);
                    mController.f();
                }
                TTBaseVideoActivity.this.C();
            }
        });
        return true;
    }

    /**
     * Creates t around c_3, installs a web client that tracks load errors and drives the timers,
     * configures both web views, then loads L into c_3.
     */
    protected void a(String eventName) {
        if (c_3 != null) {
            t = new i(this, s_2, c_3).a(true);
            t.a(eventName);
            c_3.setWebViewClient(new com.bytedance.sdk.openadsdk.core.widget.webview.c(b, C, H, t) {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                    WebResourceResponse resourceResponse;
                    // When s_2.j() is true, every request goes through the h.a resource layer,
                    // which receives the template and dynamic URLs from s_2.r(); otherwise the
                    // parent client handles it.
                    if (TTBaseVideoActivity.this.s_2.j()) {
                        String templateUrl = TTBaseVideoActivity.this.s_2.r().h();
                        String dynamicUrl = TTBaseVideoActivity.this.s_2.r().i();
                        resourceResponse = com.bytedance.sdk.openadsdk.core.h.a.a().a(dynamicUrl, templateUrl, url);
                    } else {
                        resourceResponse = super.shouldInterceptRequest(webView, url);
                    }
                    return resourceResponse;
                }

                @TargetApi(21)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                    WebResourceResponse response;
                    try {
                        // Delegates to the String overload so both API paths share one rule; if
                        // building the URL throws, the parent handles the request instead.
                        response = shouldInterceptRequest(webView, request.getUrl().toString());
                    } catch (Throwable ex) {
                        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                        response = super.shouldInterceptRequest(webView, request);
                    }
                    return response;
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String message, String s2) {
                    // Any main-frame or resource error marks the load as failed and stores the
                    // code and message for H().
                    TTBaseVideoActivity.this.ak.set(false);
                    TTBaseVideoActivity.this.al = errorCode;
                    TTBaseVideoActivity.this.am = message;
                    super.onReceivedError(webView, errorCode, message, s2);
                }

                @TargetApi(23)
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                    TTBaseVideoActivity.this.ak.set(false);
                    if (error != null && error.getDescription() != null) {
                        TTBaseVideoActivity.this.al = error.getErrorCode();
                        TTBaseVideoActivity.this.am = error.getDescription().toString();
                    }
                    super.onReceivedError(webView, request, error);
                }

                @TargetApi(21)
                @Override
                public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Only an HTTP error on the main URL L counts as a failure, so a failed image
                    // or script request does not hide the page.
                    if (request != null && request.getUrl() != null && TTBaseVideoActivity.this.L.equals(request.getUrl().toString())) {
                        TTBaseVideoActivity.this.ak.set(false);
                        if (errorResponse != null) {
                            TTBaseVideoActivity.this.al = errorResponse.getStatusCode();
                            TTBaseVideoActivity.this.am = StringDecoder.decode("");
                        }
                    }
                    super.onReceivedHttpError(webView, request, errorResponse);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Only a load with no recorded error, in the s_2.j() and s_2.a() == 1
                        // case, swaps the web views and reports av.
                        if (TTBaseVideoActivity.this.ak.get() && TTBaseVideoActivity.this.s_2.a() == 1
                                && TTBaseVideoActivity.this.s_2.j()) {
                            TTBaseVideoActivity.this.F();
                            TTBaseVideoActivity.this.a(TTBaseVideoActivity.this.av, StringDecoder.decode(""));
                        }
                    } catch (Throwable th) {
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    super.onPageStarted(view, url, bitmap);
                    // Starts both timers for the s_2.j() and s_2.a() == 1 case. Example: a
                    // threshold of 5 sets as and at to 5 and posts 600 after 5000 ms, while
                    // message 700 starts the visible countdown at the configured delay.
                    if (TTBaseVideoActivity.this.s_2 != null && TTBaseVideoActivity.this.s_2.j()
                            && TTBaseVideoActivity.this.s_2.a() == 1) {
                        boolean isReward = TTBaseVideoActivity.this instanceof TTRewardVideoActivity;
                        int delay = m.f().m(String.valueOf(TTBaseVideoActivity.this.Q));
                        int threshold = m.f().a(String.valueOf(TTBaseVideoActivity.this.Q), isReward);
                        TTBaseVideoActivity.this.as = threshold;
                        TTBaseVideoActivity.this.at = threshold;
                        TTBaseVideoActivity.this.F.sendEmptyMessageDelayed(600, threshold * 1000);

                        Message msg = Message.obtain();
                        msg.what = 700;
                        msg.arg1 = delay;
                        TTBaseVideoActivity.this.F.sendMessage(msg);
                        TTBaseVideoActivity.this.aq = System.currentTimeMillis();
                        Map<String, Object> linkParams = null;
                        if (!TextUtils.isEmpty(TTBaseVideoActivity.this.aa)) {
                            linkParams = new HashMap<String, Object>();
                            linkParams.put(StringDecoder.decode(""), TTBaseVideoActivity.this.aa);
                        }
                        // The show event name differs between reward and full-screen screens; aa
                        // is attached only when it is non-empty.
                        if (isReward) {
                            d.a(c, TTBaseVideoActivity.this.s_2, StringDecoder.decode(""), linkParams);
                        } else {
                            d.a(c, TTBaseVideoActivity.this.s_2, StringDecoder.decode(""), linkParams);
                        }
                        TTBaseVideoActivity.this.D();
                        TTBaseVideoActivity.this.au.set(true);
                    }
                }
            });
            a(c_3);
            // d_3 is configured and loaded only in the same s_2.a() == 1 and s_2.j() case that c()
            // uses to show it first.
            if (s_2.a() == 1 && s_2.j()) {
                a(d_3);
                d();
            }
            // Web contents debugging follows ao, and ao also turns on DOM storage for c_3; both
            // need API 19.
            if (Build.VERSION.SDK_INT >= 19) {
                SSWebView.setWebContentsDebuggingEnabled(ao);
                if (ao) {
                    c_3.getSettings().setDomStorageEnabled(true);
                }
            }
            c_3.loadUrl(L);
            // For one specific event name, c_3 is drawn in software with a white background.
            if (StringDecoder.decode("").equals(eventName)) {
                c_3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                c_3.setBackgroundColor(Color.WHITE);
            }
            c_3.getSettings().setDisplayZoomControls(false);
            c_3.setWebChromeClient(new com.bytedance.sdk.openadsdk.core.widget.webview.b(C, t));
            // Same download handling as for d_3; both listeners share G, so a URL started from
            // either view reuses one controller.
            c_3.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, final String s1, final String s2, final String s3, final long l) {
                    if (G.containsKey(url)) {
                        com.bytedance.sdk.openadsdk.downloadnew.core.a mController =
                                G.get(url);
                        if (mController != null) {
                            mController.f();
                        }
                    } else {
                        String appName = null;
                        if (s_2 != null && s_2.u() != null) {
                            appName = s_2.u().a();
                        }
                        com.bytedance.sdk.openadsdk.downloadnew.core.a mController = com.bytedance.sdk.openadsdk.downloadnew.a_2
                                .a(TTBaseVideoActivity.this, url, appName);
                        G.put(url, mController);
                        mController.f();
                    }
                    TTBaseVideoActivity.this.C();
                }
            });
        }
    }

    /**
     * Starts playback only when the web-first mode is off. a(w, false) plays from w; S tells x()
     * to skip its next resume, and a failed start goes straight to o() with an extra value of 1 in
     * the report.
     */
    protected void b(String eventName) {
        if (s_2.a() != 1 || !s_2.j()) {

            boolean isSuccess = a(w, false);
            S.set(true);
            if (!isSuccess) {
                o();
                Map<String, Object> extraValues = new HashMap<>();
                extraValues.put(StringDecoder.decode(""), 1);
                a(eventName, extraValues);
            }
        }
    }

    /**
     * ac picks the language-aware text from v(); otherwise u() supplies the plain call-to-action
     * text.
     */
    protected void e() {
        if (n != null) {
            String ctaText =
                    ac ? v() : u();
            n.setText(ctaText);
        }
    }

    /**
     * Shows the download count, defaulting to 6870 without s_2.E(). Counts above 10000 are shown
     * as whole ten-thousands plus a suffix: 25000 becomes "2" plus suffix, while 9999 stays
     * "9999".
     */
    protected void f() {
        if (l != null) {
            int downloadCount = 6870;
            if (s_2.E() != null) {
                downloadCount = s_2.E().f();
            }
            String formatPattern = y.a(this, StringDecoder.decode(""));
            String downloadText = String.format(formatPattern, downloadCount > 10000 ? (downloadCount / 10000) + StringDecoder.decode("") : "" + downloadCount);
            l.setText(downloadText);
        }
    }

    protected void g() {
        if (j != null) {
            // Falls back to a bundled drawable when s_2.u() or its value is missing or empty.
            if (s_2.u() != null && !TextUtils.isEmpty(s_2.u().a())) {
                com.bytedance.sdk.openadsdk.g.c.a(b)
                        .a(s_2.u().a(), j);
            } else {
                j.setImageResource(y.d(this, StringDecoder.decode("")));
            }
        }
        if (k != null) {
            // The E().c() text replaces the title only in the O == 15 layout; otherwise, or when
            // that text is empty, s_2.A() is used.
            if (O == 15 && s_2.E() != null && !TextUtils.isEmpty(s_2.E().c())) {
                k.setText(s_2.E().c());
            } else {
                k.setText(s_2.A());
            }
        }
    }

    /**
     * Takes the page URL from s_2.r(); when O is 15 it appends one of two suffixes, chosen by
     * whether L already contains a given substring. A null or empty L is left as it is.
     */
    protected void h() {
        L = s_2.r() != null ? s_2.r().h() : null;
        if (!TextUtils.isEmpty(L)) {
            if (O == 15) {
                if (L.contains(StringDecoder.decode(""))) {
                    L = L + StringDecoder.decode("");
                } else {
                    L = L + StringDecoder.decode("");
                }
            }
        }
    }


    protected void a(boolean mute) {
        if (h_3 != null) {
            int muteIconRes = mute ?
                    y.d(this, StringDecoder.decode("")) :
                    y.d(this, StringDecoder.decode(""));
            h_3.setImageResource(muteIconRes);
        }
    }


    /**
     * Each click flips M after picking the icon from the old value, then sends M to A.c when
     * s_2.a() != 1, or to the page through c(boolean) in the web-first case.
     */
    void i() {
        if (h_3 != null) {
            h_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int muteOnIconRes = M ? y.d
                            (TTBaseVideoActivity.this, StringDecoder.decode("")) :
                            y.d(TTBaseVideoActivity.this,
                                    StringDecoder.decode(""));
                    h_3.setImageResource(muteOnIconRes);
                    M = !M;
                    if (A != null && s_2 != null && s_2.a() != 1) {
                        A.c(M);
                    } else if (s_2 != null && s_2.j() && s_2.a() == 1) {
                        c(M);
                    }
                }
            });
        }
    }

    /**
     * ap is always hidden in the web-first case; otherwise it is hidden when s_2.b() is 0 and
     * shown for any other value.
     */
    protected void j() {
        if (s_2.j() && s_2.a() == 1) {
            if (ap != null) {
                ap.setVisibility(View.GONE);
            }
        } else {
            if (s_2 != null) {
                if (s_2.b() == 0) {
                    if (ap != null) {
                        ap.setVisibility(View.GONE);
                    }
                } else {
                    if (ap != null) {
                        ap.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    protected void k() {
        if (ap != null) {
            ap.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the ae_2 panel views, which o() and z() reveal when c_3 failed to load; their stars
     * are slightly larger (16dp) than those from c().
     */
    private void G() {
        ae_2 = (LinearLayout) findViewById(y.e(this, StringDecoder.decode("")));
        af_2 = (TTRoundRectImageView) findViewById(y.e(this, StringDecoder.decode("")));
        ag = (TextView) findViewById(y.e(this, StringDecoder.decode("")));
        ah = (TTRatingBar) findViewById(y.e(this, StringDecoder.decode("")));
        ai = (TextView) findViewById(y.e(this, StringDecoder.decode("")));
        aj = (TextView) findViewById(y.e(this, StringDecoder.decode("")));
        if (ah != null) {
            ah.setStarEmptyNum(1);
            ah.setStarFillNum(4);
            ah.setStarImageWidth(af.c(this, 16));
            ah.setStarImageHeight(af.c(this, 16));
            ah.setStarImagePadding(af.c(this, 4));
            ah.a();
        }
    }

    /**
     * Only false has an effect: it adds top margins of 50dp and 35dp and fixes aj at 342dp wide;
     * true leaves the layout unchanged.
     */
    private void d(boolean vertical) {
        if (!vertical) {
            if (af_2 != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) af_2.getLayoutParams();
                lp.setMargins(0, (int) af.a(this, 50), 0, 0);
                af_2.setLayoutParams(lp);
            }
            if (aj != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) aj.getLayoutParams();
                lp.setMargins(0, (int) af.a(this, 35), 0, 0);
                lp.width = (int) af.a(this, 342);
                aj.setLayoutParams(lp);
            }
        }
    }

    /**
     * Fills the ae_2 panel. Unlike g(), the E().c() text is used regardless of O; the count uses
     * the same 6870 default and ten-thousand rule as f().
     */
    protected void l() {
        if (af_2 != null) {
            if (s_2.u() != null && !TextUtils.isEmpty(s_2.u().a())) {
                com.bytedance.sdk.openadsdk.g.c.a(b)
                        .a(s_2.u().a(), af_2);
            } else {
                af_2.setImageResource(y.d(this, StringDecoder.decode("")));
            }
        }
        if (ag != null) {
            if (s_2.E() != null && !TextUtils.isEmpty(s_2.E().c())) {
                ag.setText(s_2.E().c());
            } else {
                ag.setText(s_2.A());
            }
        }
        if (ai != null) {
            int downloadCount = 6870;
            if (s_2.E() != null) {
                downloadCount = s_2.E().f();
            }
            String formatPattern = y.a(this, StringDecoder.decode(""));
            String countText = String.format(formatPattern, downloadCount > 10000 ? (downloadCount / 10000) + StringDecoder.decode("") : "" + downloadCount);
            ai.setText(countText);
        }
        if (aj != null) {
            String buttonText =
                    u();
            aj.setText(buttonText);
        }
    }

    /**
     * Reports a web load failure with an, the ids derived from s_2.G(), and the code al and
     * message am recorded by the c_3 error callbacks.
     */
    private void H() {
        if (s_2 != null) {
            int adId = ae.d(s_2.G());
            String pageId = ae.h(s_2.G());
            com.bytedance.sdk.openadsdk.f.a.c builder = com.bytedance.sdk.openadsdk.f.a.c.b().a(an).c(adId + "").f(pageId);
            builder.b(al).g(am);
            builder.h(s_2.G()).d(s_2.D());
            com.bytedance.sdk.openadsdk.f.a_2.a().k(builder);
        }
    }

    /**
     * A one-second bounce on a_4 over two properties: 0 rises to 1 by 65% of the time, dips to
     * 0.9, returns to 1, drops to 0.95, and ends at 1.
     */
    protected void m() {
        if (a_4 != null) {
            Keyframe kf0 = Keyframe.ofFloat(0f, 0.0f);
            Keyframe kf1 = Keyframe.ofFloat(0.65f, 1.0f);
            Keyframe kf2 = Keyframe.ofFloat(0.765f, 0.9f);
            Keyframe kf3 = Keyframe.ofFloat(0.88f, 1.0f);
            Keyframe kf4 = Keyframe.ofFloat(0.95f, 0.95f);
            Keyframe kf5 = Keyframe.ofFloat(1.0f, 1.0f);
            PropertyValuesHolder pvhX = PropertyValuesHolder.
                    ofKeyframe(StringDecoder.decode(""), kf0, kf1, kf2, kf3, kf4, kf5);
            PropertyValuesHolder pvhY = PropertyValuesHolder.
                    ofKeyframe(StringDecoder.decode(""), kf0, kf1, kf2, kf3, kf4, kf5);
            ObjectAnimator translationAnimator = ObjectAnimator.ofPropertyValuesHolder(a_4, pvhX, pvhY);
            translationAnimator.setDuration(1000);
            translationAnimator.start();
        }
    }

    /**
     * Builds C from c_3, so it must run after c(); only C gets the ao flag, the ay size provider
     * and the aa extra param, while D gets the shared fields for d_3.
     */
    void n() {
        Map<String, Object> extraParams = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(aa)) {
            extraParams.put(StringDecoder.decode(""), aa);
        }
        C = new v(b);
        C.a(c_3)
                .a(s_2)
                .a(H)
                .b(I)
                .a(J)
                .a(ao)
                .a(ay)
                .c(ae.g(s_2))
                .a(extraParams);

        D = new v(this);
        D.a(d_3)
                .a(s_2)
                .a(H)
                .b(I)
                .a(J)
                .c(ae.g(s_2));
    }

    /**
     * Runs the switch after playback ends or fails; R lets only the first call act. A failed c_3
     * without s_2.j() shows the ae_2 panel and reports via H(); otherwise c_3 fades in through
     * message 500 after 20 ms.
     */
    void o() {
        if (W != null && W.isShowing()) {
            W.dismiss();
        }
        g.setVisibility(View.GONE);
        m_2.setVisibility(View.GONE);
        if (!R.getAndSet(true)) {
            if (!ak.get() && s_2 != null && !s_2.j()) {
                c_3.setVisibility(View.GONE);
                ae_2.setVisibility(View.VISIBLE);
                e.setVisibility(View.VISIBLE);
                f.setVisibility(View.VISIBLE);
                J();
                H();
            } else {
                c_3.setAlpha(0);
                e.setAlpha(0);
                f.setAlpha(0);
                c_3.setVisibility(View.VISIBLE);
                if (this instanceof TTRewardVideoActivity) {
                    if (s_2 != null && s_2.j()) {
                        // For reward screens, a configured delay of -1 shows e and f at once, a
                        // delay of 0 or more posts message 600 after that many milliseconds, and
                        // any value below -1 shows neither.
                        int delay = m.f().n(Q + "");
                        if (delay == -1) {
                            e.setVisibility(View.VISIBLE);
                            f.setVisibility(View.VISIBLE);
                        } else if (delay >= 0) {
                            F.sendEmptyMessageDelayed(600, delay);
                        }
                    } else if (s_2 != null && !s_2.j()) {
                        int delay = m.f().l(Q + "");
                        if (delay == -1) {
                            e.setVisibility(View.VISIBLE);
                            f.setVisibility(View.VISIBLE);
                        } else if (delay >= 0) {
                            F.sendEmptyMessageDelayed(600, delay);
                        }
                    }
                } else {
                    e.setVisibility(View.VISIBLE);
                    f.setVisibility(View.VISIBLE);
                }
                // c_3, e and f were set to alpha 0 above; message 500 restores full alpha once the
                // layout has a frame to draw.
                F.sendEmptyMessageDelayed(500, 20);
                a(M, true);
                b(true);
                k();
                if (C != null) {
                    C.b(true);
                }
            }
        }
    }

    /**
     * True only when A and A.s() both exist and the A.s().g() check passes; onPause uses it before
     * calling A.g().
     */
    boolean p() {
        return A != null && A.s() != null && A.s().g();
    }

    protected boolean q() {
        return A != null && A.s() != null && A.s().i();
    }

    protected boolean r() {
        return A != null && A.v();
    }

    /**
     * The event tag depends on the subclass; full-screen screens drop extraValues and send null,
     * while reward screens pass extraValues through.
     */
    private void a(String eventName, JSONObject extraValues) {
        if (this instanceof TTFullScreenVideoActivity) {
            d.a(b, s_2, StringDecoder.decode(""), eventName, (JSONObject) null);
        }
        if (this instanceof TTRewardVideoActivity) {
            d.a(b, s_2, StringDecoder.decode(""), eventName, extraValues);
        }
    }


    /**
     * Builds the az handler used on the clickable areas. Each click goes to the subclass hook,
     * records whether it hit one particular view in aA, and keeps the view in ax for the B
     * interceptor.
     */
    @SuppressLint("ClickableViewAccessibility")
    void s() {
        if (s_2 == null) return;
        String eventTag = this instanceof TTRewardVideoActivity ? StringDecoder.decode("") :
                StringDecoder.decode("");
        az = new e(this, s_2, eventTag, J) {
            @Override
            public void a_(View view, int clickType, int width, int height, int videoResumeIndicator) {
                TTBaseVideoActivity.this.a(view, clickType, width, height, videoResumeIndicator);
                TTBaseVideoActivity.this.aA = view.getId() == y.e(TTBaseVideoActivity.this, StringDecoder.decode(""));
                TTBaseVideoActivity.this.ax = view;
                // Without B the click is reported through a(View); with B only four view ids are
                // reported here, without the play stats from t().
                if (TTBaseVideoActivity.this.B == null) {
                    TTBaseVideoActivity.this.a(view);
                } else {
                    if (view.getId() == y.e(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                        TTBaseVideoActivity.this.a(StringDecoder.decode(""), (JSONObject) null);
                    } else if (view.getId() == y.e(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                        TTBaseVideoActivity.this.a(StringDecoder.decode(""), (JSONObject) null);
                    } else if (view.getId() == y.e(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                        TTBaseVideoActivity.this.a(StringDecoder.decode(""), (JSONObject) null);
                    } else if (view.getId() == y.e(TTBaseVideoActivity.this, StringDecoder.decode(""))) {
                        TTBaseVideoActivity.this.a(StringDecoder.decode(""), (JSONObject) null);
                    }
                }
            }
        };
        az.a(a_4);
        if (!TextUtils.isEmpty(aa)) {
            Map<String, Object> extraParams = new HashMap<String, Object>();
            extraParams.put(StringDecoder.decode(""), aa);
            az.a(extraParams);
        }
        if (B != null) {
            az.a(B);
            B.a(1, new com.bytedance.sdk.openadsdk.downloadnew.core.a.a_2() {
                @Override
                public boolean a(int clickArea, k model, String logTag, String label, Object extra) {
                    // Returning true lets B continue with its default handling; the branches below
                    // return false when they report the click themselves.
                    if (clickArea != 1 || model == null || TextUtils.isEmpty(logTag) || TextUtils.isEmpty(label)) {
                        return true;
                    }

                    boolean shouldProceed = true;

                    if (logTag.equals(StringDecoder.decode("")) && label.equals(StringDecoder.decode(""))) {
                        TTBaseVideoActivity.this.a(TTBaseVideoActivity.this.ax);
                        TTBaseVideoActivity.this.ax = null;
                        shouldProceed = false;
                    } else if (logTag.equals(StringDecoder.decode("")) && label.equals(StringDecoder.decode(""))) {
                        TTBaseVideoActivity.this.a(TTBaseVideoActivity.this.ax);
                        TTBaseVideoActivity.this.ax = null;
                        shouldProceed = false;
                    } else if (!logTag.equals(StringDecoder.decode("")) && !logTag.equals(StringDecoder.decode(""))) {
                        if (logTag.equals(StringDecoder.decode(""))
                                && StringDecoder.decode("").equals(label)
                                && TTBaseVideoActivity.this.s_2.j() && TTBaseVideoActivity.this.s_2.a() == 1) {
                            d.p(TTBaseVideoActivity.this.b, TTBaseVideoActivity.this.s_2, logTag, StringDecoder.decode(""), null);
                            shouldProceed = false;
                        }
                    } else {
                        // The label is matched by hash code first and then confirmed with equals,
                        // as a Java switch on a string does, so a hash collision cannot pick the
                        // wrong case.
                        int index = -1;
                        switch (label.hashCode()) {
                            case -1297985154:
                                if (label.equals(StringDecoder.decode(""))) {
                                    index = 1;
                                }
                                break;
                            case -777040223:
                                if (label.equals(StringDecoder.decode(""))) {
                                    index = 2;
                                }
                                break;
                            case 1682049151:
                                if (label.equals(StringDecoder.decode(""))) {
                                    index = 0;
                                }
                                break;
                            default:
                                break;
                        }
                        switch (index) {
                            case 0:
                                d.a((Context) TTBaseVideoActivity.this, TTBaseVideoActivity.this.s_2, logTag, StringDecoder.decode(""), (Map) null);
                                shouldProceed = false;
                                break;
                            case 1:
                                d.a((Context) TTBaseVideoActivity.this, TTBaseVideoActivity.this.s_2, logTag, StringDecoder.decode(""), (Map) null);
                                shouldProceed = false;
                                break;
                            case 2:
                                d.p(TTBaseVideoActivity.this.b, TTBaseVideoActivity.this.s_2, logTag, StringDecoder.decode(""), null);
                                shouldProceed = false;
                                break;
                            default:
                                break;
                        }
                    }
                    return shouldProceed;
                }
            });
        }

        // The flags in s_2.d() decide per area whether a tap goes through az (click and touch) or
        // aE (report only); in the ab_2 layout the flag a covers a_4, the title, the count, the
        // rating and the icon together.
        if (s_2 != null && s_2.d() != null) {
            if (s_2.d().e) {
                n.setOnClickListener(az);
                n.setOnTouchListener(az);
            } else {
                n.setOnClickListener(aE);
            }
            if (ab_2) {
                if (s_2.d().a) {
                    a_4.setOnClickListener(az);
                    a_4.setOnTouchListener(az);
                    k.setOnClickListener(az);
                    k.setOnTouchListener(az);
                    l.setOnClickListener(az);
                    l.setOnTouchListener(az);
                    r.setOnClickListener(az);
                    r.setOnTouchListener(az);
                    j.setOnClickListener(az);
                    j.setOnTouchListener(az);
                } else {
                    a_4.setOnClickListener(aE);
                    k.setOnClickListener(aE);
                    l.setOnClickListener(aE);
                    r.setOnClickListener(aE);
                    j.setOnClickListener(aE);
                }
            } else {
                if (s_2.d().c) {
                    a_4.setOnClickListener(az);
                    a_4.setOnTouchListener(az);
                } else {
                    a_4.setOnClickListener(aE);
                }
            }
        }

        if (o != null && s_2 != null && s_2.d() != null) {
            if (s_2.d().f) {
                o.setOnClickListener(az);
            } else {
                o.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TTBaseVideoActivity.this.a(view);
                    }
                });
            }
        }

        // p_2 and q fill the ad-high bands above and below the 16:9 video in the ab_2 layout, with
        // their own flags b and d choosing az or aE.
        if (ab_2) {
            if (s_2.d() != null && p_2 != null) {
                p_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p_2.getLayoutParams();
                lp.height = ad;
                p_2.setLayoutParams(lp);
                if (s_2.d().b) {
                    p_2.setOnClickListener(az);
                    p_2.setOnTouchListener(az);
                } else {
                    p_2.setOnClickListener(aE);
                }
            }

            if (s_2.d() != null && q != null) {
                q.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) q.getLayoutParams();
                lp.height = ad;
                q.setLayoutParams(lp);
                if (s_2.d().d) {
                    q.setOnClickListener(az);
                    q.setOnTouchListener(az);
                } else {
                    q.setOnClickListener(aE);
                }
            }
        }
        // The empty listener makes the ae_2 panel consume taps so that they do not reach the views
        // underneath.
        ae_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        aj.setOnClickListener(az);
        aj.setOnTouchListener(az);
    }

    private View.OnClickListener aE = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TTBaseVideoActivity.this.a(view);
        }
    };

    /**
     * Maps the clicked view id to an event name; the later branches attach the play stats from
     * t(). A null view, or an id that matches none of the branches, reports nothing.
     */
    private void a(View view) {
        if (view == null) return;
        if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), (JSONObject) null);
        } else if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), (JSONObject) null);
        } else if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), (JSONObject) null);
        } else if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), (JSONObject) null);
        } else if (view.getId() == y.e(this, StringDecoder.decode("")) || view.getId() == y.e
                (this, StringDecoder.decode("")) || view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), t());
        } else if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), t());
        } else if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), t());
        } else if (view.getId() == y.e(this, StringDecoder.decode(""))) {
            a(StringDecoder.decode(""), t());
        }
    }

    /**
     * Reads the two play values from A, or zeros when A is null; returns null if building the JSON
     * throws.
     */
    protected JSONObject t() {
        JSONObject extraValues = null;
        try {
            long totalPlayDuration;
            int completionPercentage;
            if (A != null) {
                totalPlayDuration = A.o();
                completionPercentage = A.p();
            } else {
                totalPlayDuration = 0;
                completionPercentage = 0;
            }
            extraValues = new JSONObject();
            extraValues.put(StringDecoder.decode(""), totalPlayDuration);
            extraValues.put(StringDecoder.decode(""), completionPercentage);
        } catch (Throwable th) {

        }
        return extraValues;
    }

    /**
     * Uses s_2.C() when it is non-empty; otherwise the default text is replaced only when s_2.t()
     * is not 4.
     */
    protected String u() {
        String ctaText = StringDecoder.decode("");
        if (s_2 != null) {
            if (TextUtils.isEmpty(s_2.C())) {
                if (s_2.t() != 4) {
                    ctaText = StringDecoder.decode("");
                }
            } else {
                ctaText = s_2.C();
            }
        }
        return ctaText;
    }

    /**
     * Picks the call-to-action text by device language. Text that ae.j accepts and that is longer
     * than 2 characters, or that it rejects and that is longer than 7 characters, is swapped for
     * the short text from e(boolean). Example: a rejected 8-character text becomes the short text.
     */
    protected String v() {
        String ctaText = StringDecoder.decode("");
        String language = ae.b(this);
        if (language == null) {
            language = "";
        }
        boolean isChinese = true;
        boolean isEnglish;
        try {
            isChinese = language.equals(Locale.CHINESE.getLanguage()) ||
                    language.equals(Locale.CHINA.getLanguage()) ||
                    language.equals(Locale.TRADITIONAL_CHINESE.getLanguage());

            isEnglish = language.equals(Locale.ENGLISH.getLanguage());

        } catch (Throwable th) {
            isEnglish = false;
        }
        if (isChinese) {
            ctaText = StringDecoder.decode("");
        } else if (isEnglish) {
            ctaText = StringDecoder.decode("");
        }

        // Languages other than Chinese and English keep s_2.C() or the first default unchanged,
        // since only those two flags trigger a replacement.
        if (s_2 != null) {
            if (TextUtils.isEmpty(s_2.C())) {
                if (s_2.t() != 4) {
                    if (isChinese) {
                        ctaText = StringDecoder.decode("");
                    } else if (isEnglish) {
                        ctaText = StringDecoder.decode("");
                    }
                }
            } else {
                ctaText = s_2.C();
                if (ctaText != null && ae.j(ctaText) && ctaText.length() > 2) {
                    if (isChinese) {
                        ctaText = e(true);
                    } else if (isEnglish) {
                        ctaText = e(false);
                    }
                } else if (ctaText != null && !ae.j(ctaText) && ctaText.length() > 7) {
                    if (isChinese) {
                        ctaText = e(true);
                    } else if (isEnglish) {
                        ctaText = e(false);
                    }
                }
            }
            // For English text that ae.j rejects, n gets a 4dp bottom margin; the layout-params
            // cast assumes n sits in a LinearLayout.
            if (isEnglish) {
                if (!ae.j(ctaText)) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) n
                            .getLayoutParams();
                    lp.bottomMargin = af.c(this, 4);
                    n.setLayoutParams(lp);
                }
            }

        }
        return ctaText;
    }

    /**
     * Returns null without s_2; otherwise the text depends on the language flag and on whether
     * s_2.t() is 4.
     */
    private String e(boolean isChinese) {
        if (s_2 == null) {
            return null;
        }
        if (isChinese) {
            if (s_2.t() != 4) {
                return StringDecoder.decode("");
            } else {
                return StringDecoder.decode("");
            }
        } else {
            if (s_2.t() != 4) {
                return StringDecoder.decode("");
            } else {
                return StringDecoder.decode("");
            }
        }
    }

    /**
     * Only with ac set, gives the found layout a rounded background with a 17dp radius, a 3dp
     * stroke and parsed fill and stroke colors.
     */
    void w() {
        if (ac) {
            int[] colors = new int[1];
            colors[0] = Color.parseColor(StringDecoder.decode(""));
            int cornerRadius = af.c(this, 17);
            int strokeColor = Color.parseColor(StringDecoder.decode(""));
            int strokeWidth = af.c(this, 3);
            com.bytedance.sdk.openadsdk.core.widget.c.a backgroundBuilder = new com.bytedance.sdk.openadsdk.core.widget.c.a()
                    .a(colors[0]).b(strokeColor).a(colors)
                    .c(cornerRadius).d(0).e(strokeWidth);
            com.bytedance.sdk.openadsdk.core.widget.c.a((LinearLayout)
                    findViewById(y.e(this, StringDecoder.decode(""))), backgroundBuilder);
        }
    }


    @Override
    protected void onResume() {
        // Orientation is requested before super.onResume, so the screen locks to the O-based
        // layout on every return to this activity.
        if (O == 15) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        if (aB != null) {
            aB.a(this);
            aB.a();
        }
        // Before R is set, Android versions below O (except three models matched against
        // Build.MODEL) resume the A object directly, and all others go through x().
        if (!R.get()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                    !StringDecoder.decode("").equals(X) &&
                    !StringDecoder.decode("").equals(X) &&
                    !StringDecoder.decode("").equals(X)) {
                if (q()) {
                    A.i();
                }
            } else {
                x();
            }
        }
        if (C != null) {
            C.a();
            if (c_3 != null) {
                // C learns the page's visibility and mute state again, matching whichever of c_3
                // and the video is currently shown.
                if (c_3.getVisibility() == View.VISIBLE) {
                    C.b(true);
                    b(true);
                    a(false, true);
                } else {
                    C.b(false);
                    b(false);
                    a(true, false);
                }
            }

        }
        if (B != null) {
            B.b();
        }

        if (t != null) {
            t.a();
        }

        // Restarts the web-first timers that onStop removed. Example: stopped with as at 3 and ar
        // at 3, the reveal is posted after 3000 ms and the countdown restarts at 3.
        if (au.get() && s_2 != null && s_2.a
                () == 1 && s_2.j()) {
            c(StringDecoder.decode(""));
            F.sendEmptyMessageDelayed(600, as * 1000);

            Message cdMsg = Message.obtain();
            cdMsg.what = 700;
            cdMsg.arg1 = ar;
            F.sendMessage(cdMsg);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (t != null) {
            t.b();
        }
        // Removing messages 600 and 700 stops the countdown and the reveal while stopped; onResume
        // reschedules both from as and ar.
        if (s_2 != null && s_2.a() == 1 && s_2.j()) {
            F.removeMessages(700);
            F.removeMessages(600);
            c(StringDecoder.decode(""));
        }
    }

    /**
     * Consumes S first, so right after b(String) starts playback nothing happens. Otherwise it
     * restarts from w when the A.s() checks pass, or when I() had stopped playback (aF), which is
     * then cleared.
     */
    protected void x() {
        if (!S.getAndSet(false) && A != null) {
            if (A.s() != null) {
                com.bytedance.sdk.openadsdk.core.video.c.d player = A.s();
                if (player.i() || player.j()) {
                    ((com.bytedance.sdk.openadsdk.core.video.b.a) A).w();
                    a(w, true);
                }
            } else if (aF) {
                ((com.bytedance.sdk.openadsdk.core.video.b.a) A).w();
                a(w, true);
                aF = false;
            }
        }
    }

    private boolean aF = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: below Android O (except the three models) it only calls A.g();
        // otherwise I() saves the position and may stop playback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                !StringDecoder.decode("").equals(X) &&
                !StringDecoder.decode("").equals(X) &&
                !StringDecoder.decode("").equals(X)) {
            try {
                if (p()) {
                    A.g();
                }
            } catch (Throwable ex) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("")
                        + ex.getMessage());
            }

        } else {
            I();
        }
        if (C != null) {
            C.b();
            C.b(false);
            b(false);
            a(true, false);
        }
        if (B != null) {
            B.c();
        }
    }

    /**
     * Saves the current position into w first, so x() and onSaveInstanceState can resume from it;
     * when it calls g() and j() it sets aF so that x() restarts playback.
     */
    private void I() {
        if (A != null && A.s() != null) {
            w = A.l();
            if (A.s().h() || !A.s().l()) {
                A.g();
                A.j();
                aF = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view through ab before clearing c_3, then releases the A object, C, B,
        // t, the aB callback and the receiver E.
        super.onDestroy();
        ab.a(b, c_3);
        ab.a(c_3);
        if (A != null) {
            A.j();
            A = null;
        }
        c_3 = null;
        if (C != null) {
            C.c();
        }
        if (B != null) {
            B.d();
        }
        if (t != null) {
            t.c();
        }
        if (aB != null) {
            aB.b();
            aB.a(null);
        }
        b(getApplicationContext());

        // The destroy event is sent only when b_2.b() is true; it runs on the y() executor, with
        // zero sizes and empty strings.
        if (b_2.b()) {
            try {
                a(StringDecoder.decode(""), 0, 0, "", "");
            } catch (Throwable e) {
                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        try {
            outState.putString(StringDecoder.decode(""), s_2 != null ? s_2.S().toString() : null);
            outState.putString(StringDecoder.decode(""), u_2);
            // Saves the live position from A when it exists, otherwise the last w from I();
            // onCreate reads it back into w only when it is positive.
            outState.putLong(StringDecoder.decode(""), A == null ? w : A.l());
            outState.putString(StringDecoder.decode(""), x);
            outState.putInt(StringDecoder.decode(""), y_2);
            outState.putBoolean(StringDecoder.decode(""), M);
            outState.putBoolean(StringDecoder.decode(""), aA);
        } catch (Throwable th) {

        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // 不做处理 back键
    }

    private void J() {
        af.a(h_3, View.GONE);
        af.a(i, View.GONE);
    }

    /**
     * Starts playback at the given position; returns false when the start fails, which b(String)
     * handles by calling o().
     */
    protected abstract boolean a(long position, boolean autoPause);

    public abstract void C();

    protected abstract void D();

    @Override
    public void a(Message data) {
        // 500 clears the mute button and countdown and restores the alpha set to 0 by o() or z();
        // for full-screen screens it also resumes the A object when p() and U hold.
        if (data.what == 500) {
            J();
            af.a(m_2, View.GONE);
            if (c_3 != null) {
                c_3.setAlpha(1f);
                e.setAlpha(1f);
                f.setAlpha(1f);
            }
            if (this instanceof TTFullScreenVideoActivity && A != null && p() && U.get()) {
                A.h();
                A.k();
            }

        } else if (data.what == 600) {
            e.setVisibility(View.VISIBLE);
            f.setVisibility(View.VISIBLE);

        } else if (data.what == 700 && s_2.a() == 1) {
            int nextCd = data.arg1;
            if (nextCd > 0) {
                // 每秒递减一次倒计时
                af.a(m_2, View.VISIBLE);
                m_2.setText(String.valueOf(nextCd));
                Message newData = Message.obtain();
                newData.what = 700;
                newData.arg1 = nextCd - 1;
                as -=
                        1;
                F.sendMessageDelayed(newData, 1000);

                ar = nextCd - 1;
            } else {
                m_2.setVisibility(View.GONE);
                if (this instanceof TTRewardVideoActivity) {
                    c(10001);
                } else {
                    c(10002);
                }
            }
            // Reward screens also compare the remaining fraction as / at against the integer g
            // from config. Example: with at = 10, a tick that leaves as at 10 gives 1.0, which
            // meets g = 1, while as at 9 gives 0.9, which does not.
            if (this instanceof TTRewardVideoActivity) {
                int threshold = m.f().p(String.valueOf(Q)).g;
                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")
                        + ((float) as) / at + StringDecoder.decode("") + threshold);
                if (at > 0 && (float) as / at >= threshold) {
                    c(10000);
                }
            }
        }
    }


    /**
     * Creates the executor lazily on first use; being single-threaded, it runs the posted
     * callbacks one at a time in submission order, off the main thread.
     */
    protected ExecutorService y() {
        if (aG == null) {
            aG = Executors.newSingleThreadExecutor();
        }
        return aG;

    }

    private void a(String eventName, long id, long fileSize,
                   String packageName, String appItemContent) {
        // The remote callback runs on the executor, and any failure in it is logged instead of
        // reaching the caller.
        y().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TTBaseVideoActivity.this.a(3)
                            .executeAppDownloadCallback(eventName, id, fileSize, packageName, appItemContent);
                } catch (Throwable ex) {
                    LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""),
                            ex);
                }
            }
        });
    }

    /**
     * The manager is cached on first use, so the type passed on any later call is ignored: a(3)
     * followed by a(5) returns the manager obtained for 3.
     */
    protected IListenerManager a(int type) {
        if (this.Z == null) {
            this.Z =
                    com.bytedance.sdk.openadsdk.multipro.aidl.a.a.asInterface
                            (com.bytedance.sdk.openadsdk.multipro.aidl.a_2
                                    .a(
                                            AppContextHolder.getContext())
                                    .a(type));
        }
        return Z;
    }

    /**
     * Differs from o(): it also sets U, does not dismiss W or hide m_2, fades in after 100 ms, and
     * on a failed load resumes full-screen playback at once instead of waiting for message 500.
     */
    void z() {
        g.setVisibility(View.GONE);
        if (!R.getAndSet(true)) {
            U.set(true);
            if (!ak.get() && s_2 != null && !s_2.j()) {
                c_3.setVisibility(View.GONE);
                ae_2.setVisibility(View.VISIBLE);
                e.setVisibility(View.VISIBLE);
                f.setVisibility(View.VISIBLE);
                J();
                H();
                if (this instanceof TTFullScreenVideoActivity && A != null && p() && U.get()) {
                    A.h();
                    A.k();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    c_3.setAlpha(0);
                    e.setAlpha(0);
                    f.setAlpha(0);
                }
                c_3.setVisibility(View.VISIBLE);
                if (this instanceof TTRewardVideoActivity) {

                    if (s_2 != null && s_2.j()) {
                        int delay = m.f().n(Q + "");
                        if (delay == -1) {
                            e.setVisibility(View.VISIBLE);
                            f.setVisibility(View.VISIBLE);
                        } else if (delay >= 0) {
                            F.sendEmptyMessageDelayed(600, delay);
                        }
                    } else if (s_2 != null && !s_2.j()) {
                        int delay = m.f().l(Q + "");
                        if (delay == -1) {
                            e.setVisibility(View.VISIBLE);
                            f.setVisibility(View.VISIBLE);
                        } else if (delay >= 0) {
                            F.sendEmptyMessageDelayed(600, delay);
                        }
                    }
                } else {
                    e.setVisibility(View.VISIBLE);
                    f.setVisibility(View.VISIBLE);
                }
                F.sendEmptyMessageDelayed(500, 100);
                a(M, true);
                if (C != null) {
                    C.b(true);
                    b(true);
                }
                k();
            }
        }
    }

    /**
     * These four helpers send JSON events to C; if C is null the exception is caught and printed,
     * so no event is sent and nothing is thrown.
     */
    protected void a(boolean isMuted, boolean shouldShow) {
        try {
            JSONObject extraValues = new JSONObject();
            extraValues.put(StringDecoder.decode(""), isMuted);
            extraValues.put(StringDecoder.decode(""), shouldShow);
            C.a(StringDecoder.decode(""), extraValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void b(boolean isShow) {
        try {
            JSONObject showExtra = new JSONObject();
            showExtra.put(StringDecoder.decode(""), isShow ? 1 : 0);
            C.a(StringDecoder.decode(""), showExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void c(boolean isMute) {
        try {
            JSONObject muteExtra = new JSONObject();
            muteExtra.put(StringDecoder.decode(""), isMute);
            C.a(StringDecoder.decode(""), muteExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void a(int width, int height) {
        try {
            JSONObject sizeExtra = new JSONObject();
            sizeExtra.put(StringDecoder.decode(""), width);
            sizeExtra.put(StringDecoder.decode(""), height);
            C.a(StringDecoder.decode(""), sizeExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only with A present, merges values into the base map from ae.a, with duplicate keys taking
     * the caller's values, then reports the event with A.n() and A.p().
     */
    protected void a(String eventName, String source, Map<String, Object> values) {
        if (A != null) {
            Map<String, Object> extraObject = ae.a(s_2, A.m(), A.s());
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }

            d.a(b, s_2, eventName, source, A.n(), A.p(), extraObject);
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("")
                    + eventName
                    + StringDecoder.decode("") + A.n()
                    + StringDecoder.decode("") + A.p());
        }
    }

    protected void a(String eventName, Map<String, Object> values) {
        if (A != null) {
            Map<String, Object> extraObject = ae.a(s_2, A.m(), A.s());
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }
            // Adds one more entry computed from A and z after the merge, so it overrides any
            // caller value with the same key.
            extraObject.put(StringDecoder.decode(""), ae.a(A, z));

            d.a(b, s_2, eventName, StringDecoder.decode(""), A.n(), A.p(), extraObject);
        }
    }

    /**
     * Last value passed to b(int), starting from aB.c() in onCreate; only its sign is compared.
     */
    private int aH = -1;

    /**
     * Sends a mute change to the page only when the sign changes. Example: aH = 3 and type = 0
     * calls c(true), while aH = -1 and type = 4 calls c(false); other calls just store the type.
     */
    @Override
    public void b(int type) {
        if (type > 0) {
            if (this.aH > 0) {
                this.aH = type;
            } else {
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                c(false);
                this.aH = type;
            }
        } else {
            if (this.aH > 0) {
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                c(true);
                this.aH = type;
            } else {
                this.aH = type;
            }
        }
    }

    /**
     * Reports the milliseconds since aq with the subclass tag, only while aw is set; one specific
     * type value clears aw, so later calls report nothing until A() or B() sets it again.
     */
    void c(String type) {
        if (aw) {
            String tag = this instanceof TTRewardVideoActivity ? StringDecoder.decode
                    ("") : StringDecoder.decode("");
            Map<String, Object> params = new HashMap<String, Object>();

            long costTime = System.currentTimeMillis() - aq;
            params.put(StringDecoder.decode(""), costTime);
            d.o(this, s_2, tag, type, params);
            if (StringDecoder.decode("").equals(type)) {
                aw = false;
            }
        }
    }


    @Override
    public void A() {
        aw = true;
    }

    @Override
    public void B() {
        aw = true;
    }

    /**
     * Registers E for the decoded action and sets this activity as its callback; failures are
     * swallowed so that screen setup continues.
     */
    protected void a(Context context) {
        try {
            E = new HomeWatcherReceiver();
            E.a(this);
            IntentFilter filter = new IntentFilter(
                    StringDecoder.decode(""));
            context.registerReceiver(E, filter);
        } catch (Throwable th) {

        }
    }

    /**
     * Detaches the callback before unregistering; the catch also covers a receiver that was never
     * created or registered.
     */
    protected void b(Context context) {
        try {
            E.a(null);
            context.unregisterReceiver(E);
        } catch (Throwable th) {
        }
    }

    protected abstract void a(View view, int clickType, int width, int height, int videoResumeIndicator);

    protected float a(Activity activity) {
        return af.b(activity, af.f(activity));
    }


    protected float b(Activity activity) {
        return af.b(activity, af.g(activity));
    }


    public abstract void c(int offer);


    /**
     * Gives C the measured size of c_3, falling back to the screen height or width when c_3 is
     * null or not yet measured (0 or less).
     */
    protected com.bytedance.sdk.openadsdk.e.a ay = new com.bytedance.sdk.openadsdk.e.a() {
        @Override
        public int a() {
            int height = -1;
            if (TTBaseVideoActivity.this.c_3 != null) {
                height = TTBaseVideoActivity.this.c_3.getMeasuredHeight();
            }
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")
                    + height);
            if (height <= 0) {
                return af.c(TTBaseVideoActivity.this.b);
            }
            return height;
        }

        @Override
        public int b() {
            int width = -1;
            if (TTBaseVideoActivity.this.c_3 != null) {
                width = TTBaseVideoActivity.this.c_3.getMeasuredWidth();
            }
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")
                    + width);
            if (width <= 0) {
                return af.b(TTBaseVideoActivity.this.b);
            }
            return width;
        }
    };
}
