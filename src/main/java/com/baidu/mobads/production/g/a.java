/*
 * Runs a splash-slot ad: the constructor fills a request object `y` with slot type, size, app id
 * and accepted action types. `request()` timestamps the start and passes `y` to the base class.
 * The request hook adds the static `E` and `F` to the slot attributes before the callback
 * continues. When the container loads, it reports timing stats and starts the ad unless `b()` has
 * already cancelled it. When `e()` holds, `a()` checks a local file's size against a header value
 * from its remote URL. It then either downloads the file with observer `G` or hands the existing
 * path to `f`.
 */
package com.baidu.mobads.production.g;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.notification.f;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.production.b_2;
import com.baidu.mobads.production.u;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.i;
import com.baidu.mobads.utils.o;
import com.baidu.mobads.vo.XAdInstanceInfo;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class a extends b_2 {

    /**
     * Splash duration from the seven-argument constructor (0 with the six-argument one); added to
     * `y`'s attributes when load stats are reported.
     */
    private int D;
    /**
     * Set by `b()`; once true, `c(...)` still reports stats but returns before `start()`.
     */
    private boolean A = false;
    protected final IXAdLogger x = XAdSDKFoundationFacade.getInstance()
            .getAdLogger();
    /**
     * Static, so shared by every instance; read by the request hook and by `r()`.
     */
    private static boolean E = false;
    /**
     * Static value set through `b(int)` and written into every later request's slot attributes.
     */
    private static int F = 0;
    /**
     * Observer handed to the downloader in `a()`; it calls back into `f` or `a(String)` on this
     * object.
     */
    private Observer G = new b(this);
    /**
     * Storage directory; `B + C` is the local file path, also read by the observer.
     */
    String B;
    String C;
    Context z;
    /**
     * Request parameters built once in the constructor and returned by both `q()` and
     * `getAdRequestInfo()`.
     */
    private d y;

    public a(Context activity, RelativeLayout adSlotContainer,
                     String appSId, boolean isAdMuted, int w, int h) {
        super(activity);

        this.setId(appSId);
        this.setActivity(activity);
        this.setAdSlotBase(adSlotContainer);
        o_2 = IXAdConstants4PDK.SlotType.SLOT_TYPE_SPLASH;
        this.z = activity;
        y = new d(getApplicationContext(),
                o_2);
        y.a(isAdMuted);
        i c = XAdSDKFoundationFacade.getInstance()
                .getAdConstants();
        String acceptedByConfig = "";
        // When `isAdMuted` is true, several action types are accepted and joined into one string,
        // and download is added only if `o.b(activity)` is true; otherwise only the "none" action
        // type is sent.
        if (isAdMuted) {
            List<String> actionTypes = new ArrayList<String>();
            actionTypes.add(c.getSupportedActionType4RequestingNone());
            actionTypes.add(c.getSupportedActionType4RequestingLandingPage());
            actionTypes.add(c.a());
            // The returned package utils object is not used here.
            XAdSDKFoundationFacade.getInstance().getPackageUtils();
            if (o.b(activity)) {
                actionTypes.add(c.getSupportedActionType4RequestingDownload());
            }
            acceptedByConfig = XAdSDKFoundationFacade.getInstance()
                    .getCommonUtils().a(actionTypes);
        } else {
            acceptedByConfig = c.getSupportedActionType4RequestingNone();
        }
        y.b(acceptedByConfig);
        y.d(w);
        y.e(h);
        y.d(appSId);
        this.e(appSId);
    }

    public a(Context activity, RelativeLayout adSlotContainer,
                     String appSId, boolean isAdMuted, int w, int h, int splashDuration) {
        this(activity, adSlotContainer, appSId, isAdMuted, w, h);
        // Runs after the full six-argument setup, so only `D` differs between the two
        // constructors.
        this.D = splashDuration;
    }


    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return this.q();
    }

    @Override
    protected void h() {
        // Fixes the inherited field `m` at 4200 for this slot type.
        m = 4200;
    }

    @Override
    public void request() {
        // Request start time kept in the shared constants class and later sent as one of the load
        // stats.
        com.baidu.mobads.constants.a.m = System.currentTimeMillis();
        m();

        a(y);
        try {
            // Created on the activity's thread; any failure is only printed, so `request()` still
            // completes.
            WebView webView = new WebView(this.getActivity());
            webView.loadDataWithBaseURL(null, "", StringDecoder.decode(""), StringDecoder.decode(""), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void a(com.baidu.mobads.openad.d.b requestConfig, u callback, int responseCode) {
        com.baidu.mobads.vo.b slotInfo = (com.baidu.mobads.vo.b) k.d();
        JSONObject attr = slotInfo.getAttribute();
        if (attr == null) {
            attr = new JSONObject();
        }
        try {
            attr.put(StringDecoder.decode(""), E);
            attr.put(StringDecoder.decode(""), F);
            attr.put(StringDecoder.decode(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        slotInfo.a(attr);
        callback.a(requestConfig, responseCode);
    }

    @Override
    protected void c(IXAdContainer container, HashMap<String, Object> data) {
        // Load time; together with the earlier constants `l` to `q` and the cancel flag `A`, it is
        // sent as strings in one stats map.
        com.baidu.mobads.constants.a.r = System.currentTimeMillis();

        try {
            HashMap<String, String> stats = new HashMap<String, String>();
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.l));
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.m));
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.n));
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.o));
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.p));
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.q));
            stats.put(StringDecoder.decode(""), String.valueOf(com.baidu.mobads.constants.a.r));
            stats.put(StringDecoder.decode(""), String.valueOf(A));
            IXAdResponseInfo adResponseInfo = getAdResponseInfo();
            IXAdInstanceInfo invoke = adResponseInfo != null ? adResponseInfo.getPrimaryAdInstanceInfo() : null;

            JSONObject attr = y.d().getAttribute();
            if (attr == null) {
                attr = new JSONObject();
            }
            try {
                attr.put(StringDecoder.decode(""), D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((com.baidu.mobads.vo.b) y.d()).a(attr);
            com.baidu.mobads.b.a.a().a(
                    z,
                    StringDecoder.decode(""), invoke, y.d(), stats);
        } catch (Exception e) {
            // Any reporting failure is logged and does not stop the start logic below.
            x.e(e);
        }

        if (A) return;

        start();
        Handler handler = new Handler(z.getMainLooper());
        com.baidu.mobads.e.a event = new com.baidu.mobads.e.a(StringDecoder.decode(""));
        dispatchEvent(event);
        try {
            // With no data, or a creative other than `VIDEO`/`RM`, control goes to `a(handler)`;
            // `VIDEO` and `RM` are reported with the ad instead.
            if (data == null) {
                a(handler);
            } else {
                // A missing or wrong-typed entry throws here and is caught by the outer catch, so
                // nothing after it runs.
                IXAdInstanceInfo ad = (IXAdInstanceInfo) data.get(StringDecoder.decode(""));
                IXAdInstanceInfo.CreativeType creativeType = ad.getCreativeType();
                if (creativeType == IXAdInstanceInfo.CreativeType.VIDEO ||
                        creativeType == IXAdInstanceInfo.CreativeType.RM) {
                    com.baidu.mobads.b.a.a().a(
                            z,
                            StringDecoder.decode(""),
                            ad, y.d(), StringDecoder.decode(""));
                } else {
                    a(handler);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void a(Handler handler) {
    }

    @Override
    public void b() {
        // Must happen before the container load for `c(...)` to skip `start()`; the report goes
        // out with a null map.
        A = true;
        try {
            IXAdResponseInfo adResponseInfo = getAdResponseInfo();
            IXAdInstanceInfo invoke = adResponseInfo != null ? adResponseInfo.getPrimaryAdInstanceInfo() : null;
            com.baidu.mobads.b.a.a().a(
                    z, StringDecoder.decode(""), invoke,
                    y.d(), (HashMap) null);
        } catch (Exception e) {
            x.e(e);
        }
    }

    @Override
    protected void d(IXAdContainer container, HashMap<String, Object> data) {
        // Only `VIDEO` and `RM` creatives are reported; all other cases do nothing.
        if (data != null) {
            IXAdInstanceInfo ad = (IXAdInstanceInfo) data.get(StringDecoder.decode(""));
            IXAdInstanceInfo.CreativeType creativeType = ad.getCreativeType();
            if (creativeType == IXAdInstanceInfo.CreativeType.VIDEO ||
                    creativeType == IXAdInstanceInfo.CreativeType.RM) {
                com.baidu.mobads.b.a.a().a(
                        z, StringDecoder.decode(""), ad, y.d(), StringDecoder.decode(""));
            }
        }
    }

    public com.baidu.mobads.vo.d q() {
        return y;
    }

    @Override
    public void g() {
        // Records the load-call time and then loads the inherited `h`, logging instead when `h` is
        // null.
        com.baidu.mobads.constants.a.q = System.currentTimeMillis();
        if (h != null) {
            h.load();
        } else {
            x.e(StringDecoder.decode(""));
        }
    }

    @Override
    public void c(IXAdResponseInfo adResponseInfo) {}

    @Override
    public void a(boolean value, IXAdInstanceInfo instanceInfo) {
        // Reports only when `d(instanceInfo)` holds, with `value` appended to the report string; a
        // false `value` also calls `a(String)` on this object.
        if (this.d(instanceInfo)) {
            com.baidu.mobads.b.a.a().a(
                    this.z,
                    StringDecoder.decode(""),
                    instanceInfo, y.d(), StringDecoder.decode("") + value);
            if (!value) {
                this.a(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public boolean a(IXAdInstanceInfo info) {
        return d(info);
    }

    @Override
    protected void e(IXAdContainer container, HashMap<String, Object> data) {
        // Base handling runs first; a non-empty feedback string in `data` is then reported with no
        // instance info.
        super.e(container, data);

        try {
            if (data != null) {
                String feedback = (String) data.get(StringDecoder.decode(""));
                if(!TextUtils.isEmpty(feedback)) {
                    com.baidu.mobads.b.a.a().a(
                            z,
                            StringDecoder.decode(""),
                            null, y.d(), StringDecoder.decode(""),
                            feedback);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String b(IXAdInstanceInfo info) {

        // Uses the main picture URL when `c(info)` holds; otherwise the base class chooses.
        if (c(info)) {
            return info.getMainPictureUrl();
        }
        return super.b(info);
    }

    @Override
    public boolean e(IXAdInstanceInfo info) {
        // True if either `c(info)` or the instance-wide `e()` holds.
        return c(info) || e();
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    protected void a() {
        // Does nothing unless `e()` holds; the local path is `B` and `C` concatenated directly,
        // with no separator added.
        if (e()) {
            IXAdURIUitls urlRelated = XAdSDKFoundationFacade.getInstance().getURIUitls();
            B = XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(z);
            C = XAdSDKFoundationFacade.getInstance().getCommonUtils().md5(StringDecoder.decode(""));
            File file = new File(B + C);

            try {
                URL url = new URL(urlRelated.replaceURLWithSupportProtocol(StringDecoder.decode("")));
                if (a(file, url)) {
                    ((XAdInstanceInfo) d).setSplash3DLocalUrl(null);
                    IOAdDownloader downloader = new f(z, url, B, C, false);
                    downloader.addObserver(G);
                    downloader.start();
                } else {
                    // An up-to-date local copy skips the download and goes straight to `f`.
                    f(B + C);
                }
            } catch (MalformedURLException e) {
                // A bad URL is only printed, leaving the stored local URL unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the path on `d`, then logs an error if `e()` holds while the local creative URL is
     * empty, or otherwise calls `b(String)`; the observer runs it on the main thread.
     */
    final void f(String path) {
        ((XAdInstanceInfo) d).setSplash3DLocalUrl(path);
        if (e() &&
                TextUtils.isEmpty(((XAdInstanceInfo) d).getLocalCreativeURL())) {
            x.e(StringDecoder.decode(""));
        } else {
            b(StringDecoder.decode(""));
        }
    }

    /**
     * Returns true (download needed) unless the file exists and the header value is positive and
     * equal to the file length. For example, a 2048-byte file with header 2048 gives false, while
     * header 1000 gives true. A missing header makes `parseInt` throw, which is caught, so the
     * result is true. An absent file returns true without opening a connection.
     */
    private boolean a(File localFile, URL url) {
        if (localFile.exists()) {
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(StringDecoder.decode(""));
                int netContentLength = Integer.parseInt(conn.getHeaderField(StringDecoder.decode("")));
                // The connection is closed before the comparison, so it is released whichever
                // branch follows.
                conn.disconnect();
                if (netContentLength > 0 && localFile.length() == netContentLength) {
                    conn.disconnect();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static boolean r() {
        return E;
    }

    /**
     * Static, so it changes `F` for all instances' later requests.
     */
    public static void b(int mode) {
        F = mode;
    }
}
