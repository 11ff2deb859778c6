/*
 * Drives one ad's app download from click to install. p() registers listener w with the shared
 * d.c() service under this object's hashCode, and o() removes that registration. h() turns a click
 * into the first route that works: a deep link, launching the already installed app, opening
 * d_3.a(), opening the model's P() link, and finally starting the download through j(), which may
 * first ask for confirmation depending on the network. Status callbacks from w update the state
 * code k and the flag l, then go either to the local holder t or, in multi-process mode, to an
 * IListenerManager on a background thread. Link opens are checked 3000 ms later on the main thread
 * through u_2 and a(Message); the constructor registers at once, b() and a(Activity) re-register,
 * and d() releases everything.
 */
package com.bytedance.sdk.openadsdk.downloadnew.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.IListenerManager;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.batch.j;
import com.bytedance.sdk.openadsdk.core.aa;
import com.bytedance.sdk.openadsdk.core.model.b;
import com.bytedance.sdk.openadsdk.core.model.k;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.downloadnew.core.a;
import com.bytedance.sdk.openadsdk.utils.ae;
import com.bytedance.sdk.openadsdk.utils.ag;
import com.bytedance.sdk.openadsdk.utils.g;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.u;
import com.bytedance.sdk.openadsdk.utils.y;
import com.longbo.wsclean.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves as both the download controller and the ag.a callback, so messages posted to u_2 come
 * back into a(Message) on the main looper.
 */
public class b_2 implements a, ag.a {

    private static void b(String message) {
        LogUtils.debug(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), message);
    }

    private final ag u_2;
    /**
     * Current download state as last reported by listener w: 1 idle, 2 started, 3 active, 4
     * paused, 5 failed, 6 finished, 7 installed; j() and m() branch on these codes.
     */
    private final AtomicInteger k = new AtomicInteger(1);
    /**
     * Set when a click opened an app, a link or a download, or when the app is installed; cleared
     * when the download becomes active or paused. e() exposes it to the caller.
     */
    private final AtomicBoolean l = new AtomicBoolean(false);
    /**
     * Holds the last long value handed over by w's callbacks through a(long).
     */
    private final AtomicLong o;
    /**
     * True while this instance is registered with d.c() by p(); o() only unregisters when it is
     * set.
     */
    private final AtomicBoolean p = new AtomicBoolean(false);
    private final k e;
    private final b d_3;
    /**
     * Tag passed along with every report and to the builders in the constructor.
     */
    private String f;
    private com.bytedance.sdk.openadsdk.downloadnew.core.c t;
    private u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e j_2;
    private u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2 h;
    private u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563 i;
    private boolean n;
    private boolean m_2 = false;
    /**
     * Weak so a held Activity can still be collected; r() falls back to the application context
     * when it is cleared or null.
     */
    private WeakReference<Context> c;
    private WeakReference<View> q;
    /**
     * Download ids registered through a(int, listener), kept so d() can release each one.
     */
    private HashSet<Integer> s_2;
    /**
     * Cached proxy, filled lazily by l().
     */
    protected IListenerManager a;
    protected ExecutorService b_3;
    /**
     * Derived from the model in the constructor; a(String, ...) forwards callbacks only when it is
     * 7 or 8.
     */
    private int g_3 = -1;
    private boolean r = false;
    /**
     * Auto-start flag, true by default; when set, a failed link open in a(Message) falls through
     * to v() and starts the download.
     */
    private boolean v;

    /**
     * If the model has no E() value, the constructor only logs and leaves t, j_2, h and i null;
     * the methods that use them check d_3 first, so such an instance stays inert. Otherwise it
     * makes sure the app context exists and builds the three configs from the model and tag.
     */
    public b_2(Context context, k model, String tag) {
        this.b_3 = Executors.newSingleThreadExecutor();
        this.u_2 = new ag(Looper.getMainLooper(), this);
        this.o = new AtomicLong();
        this.v = true;
        this.c = new WeakReference<>(context);
        this.e = model;
        this.d_3 = model.E();
        this.f = tag;
        this.g_3 = ae.c(model.G());
        b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + tag);
        if (this.d_3 == null) {
            LogUtils.error(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        } else {
            if (AppContextHolder.getContext() == null) {
                m.a(context);
            }

            this.t = new com.bytedance.sdk.openadsdk.downloadnew.core.c();
            // All three builders take the model; j_2 and i also take the tag, and j_2 is the
            // object that p(), o(), f() and b(long) pass to d.c().
            this.j_2 = com.bytedance.sdk.openadsdk.downloadnew.a.b.b.a(this.f, this.e, null).喽堗秷喽堗秷喽堗秷喽堗秷();
            this.h = com.bytedance.sdk.openadsdk.downloadnew.a.b.b.a(this.e).喽堗秷喽堗秷喽堗秷喽堗秷();
            this.i = com.bytedance.sdk.openadsdk.downloadnew.a.b.b.a(this.e, this.f).喽堗秷喽堗秷喽堗秷喽堗秷();
            // Registers straight away, so a new instance receives status callbacks through w
            // without an extra call.
            this.a();
        }
    }

    // Hands the callback to the listener manager on a single background thread
    private void a(String type, long downloadProgress, long totalSize, String fileName, String appName) {
        // Callbacks are dropped, not queued, when g_3 is anything other than 7 or 8.
        if (this.g_3 == 7 || this.g_3 == 8) {
            this.b_3.execute(new Runnable() {
                @Override
                public void run() {
                    // Any Throwable from the remote call is logged and swallowed so the single
                    // executor thread keeps serving later callbacks.
                    try {
                        b_2.this.l().executeAppDownloadCallback(type, downloadProgress, totalSize, fileName, appName);
                    } catch (Throwable e) {
                        LogUtils.info(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), e);
                    }
                }
            });
        }
    }

    protected IListenerManager l() {
        // Resolved once through a_2 with the code 3 and cached in a; later calls reuse the cached
        // proxy.
        if (this.a == null) {
            this.a = com.bytedance.sdk.openadsdk.multipro.aidl.a.b.asInterface(com.bytedance.sdk.openadsdk.multipro.aidl.a_2.a(AppContextHolder.getContext()).a(3));
        }
        return this.a;
    }

    @Override
    public void a() {
        // p() registers with d.c(); n() has no body.
        this.p();
        this.n();
    }

    private void n() {
    }

    @Override
    public void b() {
        // Resume hook: makes sure the app context exists before p() registers, because r() falls
        // back to it when the weak reference is empty.
        if (AppContextHolder.getContext() == null) {
            m.a(this.r());
        }
        this.n = true;
        this.p();
    }

    @Override
    public void c() {
        // Only clears n; the registration from p() stays until o() runs.
        this.n = false;
    }

    @Override
    public void d() {
        // Teardown order: t is reset, the d.c() registration is removed, every recorded download
        // id is released, and the context reference is dropped, after which r() returns only the
        // application context.
        if (this.t != null) {
            this.t.a();
        }

        this.o();
        if (this.s_2 != null) {
            Iterator<Integer> iterator = this.s_2.iterator();

            // Removing through the iterator empties the set while walking it without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                Integer downloadId = iterator.next();
                d.a(downloadId.intValue());
                iterator.remove();
            }
        }
        if (this.c != null) {
            this.c.clear();
            this.c = null;
        }
    }

    @Override
    public void a(Activity activity) {
        // Swaps in the Activity and re-registers so d.c() receives it; a null Activity leaves the
        // old context in place.
        if (activity != null) {
            this.c = new WeakReference<>(activity);
            this.p();
        }
    }

    @Override
    public void a(View view) {
        // A null view keeps the previous reference.
        if (view != null) {
            this.q = new WeakReference<>(view);
        }
    }

    public void b(boolean forceOpen) {
        this.r = forceOpen;
    }

    /**
     * The flag is cleared before the call, so a second o() does not unregister again; the key is
     * this object's hashCode, the same one p() registered with.
     */
    private synchronized void o() {
        b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + this.p.get());
        if (this.d_3 != null) {
            if (this.p.get()) {
                this.p.set(false);
                d.c().喽堗秷喽堗秷喽堗秷喽堗秷(this.j_2.喽堗秷喽堗秷喽堗秷喽堗秷(), this.hashCode());
            }

        }
    }

    /**
     * Registers listener w with d.c() on every call, keyed by hashCode together with j_2, and
     * marks p so o() knows there is something to remove; a(TTAppDownloadListener) calls o() first.
     */
    private synchronized void p() {
        b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + this.p.get());
        if (this.d_3 != null) {
            if (this.p.get()) {
                ;
            }

            this.p.set(true);
            d.c().喽堗秷喽堗秷喽堗秷喽堗秷(this.r(), this.hashCode(), this.w, this.j_2);
        }
    }

    @Override
    public boolean e() {
        return this.l.get();
    }

    /**
     * Called by w with a value from each status callback.
     */
    public void a(long interval) {
        this.o.set(interval);
    }

    @Override
    public void f() {
        // Needs both a context and d_3, otherwise nothing happens. If e.k() is false and
        // d.a(context, d_3.b()) returns true, it only logs; otherwise it hands d_3.b(), j_2's
        // value, the constant 2 and the configs i and h to d.c().
        if (this.r() == null || this.d_3 == null) {
            return;
        }

        if (!this.e.k() && d.a(this.r(), this.d_3.b())) {
            b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        } else {
            b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + this.k);
            d.c().喽堗秷喽堗秷喽堗秷喽堗秷(this.d_3.b(), this.j_2.喽堗秷喽堗秷喽堗秷喽堗畣(), 2, this.i, this.h);
            b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + this.k);
        }
    }

    @Override
    public void g() {
        // Same as b(long) with 0.
        this.b(0L);
    }

    public void b(long downloadId) {
        if (this.d_3 != null) {
            // Clears p before calling d.c() with j_2's value and true, then p() registers again so
            // listener w is attached after the reset.
            this.p.set(false);
            d.c().喽堗秷喽堗秷喽堗秷喽堗秷(this.j_2.喽堗秷喽堗秷喽堗秷喽堗秷(), true);
            this.p();
        }
    }

    @Override
    public void h() {
        // Click handler: tries each route in order and stops at the first that works: deep link
        // m(), installed app k(), link q(), session link c(v), then v(), which starts or resumes
        // the download through j(). Successful routes mark l; k() marks it itself, so its branch
        // is empty.
        if (this.r() == null || this.d_3 == null) {
            return;
        }

        if (this.m()) {
            this.l.set(true);
        } else if (this.k()) {
            ;
        } else if (this.q()) {
            this.l.set(true);
        } else if (this.c(this.v)) {
            this.l.set(true);
        } else {
            this.v();
        }
    }

    @Override
    public boolean i() {
        // True only when e, e.q(), d_3 and d_3.a() are all present and e.q().b() is 3; only then
        // does q() try to open d_3.a().
        return this.e != null && this.e.q() != null && this.d_3 != null && this.e.q().b() == 3 && this.d_3.a() != null;
    }

    private boolean q() {
        boolean canOpenMarket = false;
        // On success the check is deferred: message 9 reaches u_2 after 3000 ms and a(Message)
        // decides there how the open is reported. An immediate failure is reported at once with
        // d(false).
        if (this.d_3 != null && this.i()) {
            canOpenMarket = b_2.a(this.r(), this.d_3.a());
            if (canOpenMarket) {
                Message msg = Message.obtain();
                msg.what = 9;
                this.u_2.sendMessageDelayed(msg, 3000L);
            } else {
                this.d(false);
            }
        }

        return canOpenMarket;
    }

    /**
     * Returns true once startActivity returns without throwing; a null context or any Throwable,
     * such as ActivityNotFoundException, gives false. The flag 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an Activity, and the
     * link is also put in an extra.
     */
    public static boolean a(Context context, String marketUrl) {
        boolean canOpenMarket = false;
        if (context != null) {
            try {
                Uri uri = Uri.parse(marketUrl);
                Intent intent = new Intent(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
                intent.setData(uri);
                intent.addFlags(268435456);
                intent.putExtra(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), marketUrl);
                context.startActivity(intent);
                canOpenMarket = true;
            } catch (Throwable err) {
                ;
            }
        }

        return canOpenMarket;
    }

    public static boolean b(Context context, String sessionId) {
        boolean canOpenMarket = false;
        // Works like the static a(...), but the id must be non-empty and contain a fixed marker
        // string, and no extra is added; a Throwable while parsing or starting gives false.
        if (context != null && !TextUtils.isEmpty(sessionId) && sessionId.contains(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""))) {
            try {
                Uri uri = Uri.parse(sessionId);
                Intent intent = new Intent(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
                intent.setData(uri);
                intent.addFlags(268435456);
                context.startActivity(intent);
                canOpenMarket = true;
            } catch (Throwable err) {
                ;
            }
        }

        return canOpenMarket;
    }

    private Context r() {
        // Can still return null when both the weak reference and the app context are empty; f()
        // and h() check for that.
        return this.c != null && this.c.get() != null ? this.c.get() : AppContextHolder.getContext();
    }

    public boolean m() {
        // Returns true only when the deep link activity actually starts; an empty link, an intent
        // that ae.a rejects, or a missing F() all return false so h() moves on.
        if (this.e.F() != null) {
            boolean ret = true;
            String deepLinkUrl = this.e.F().a();
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                Uri uri = Uri.parse(deepLinkUrl);
                Intent intent = new Intent(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
                intent.setData(uri);
                if (ae.a(this.r(), intent)) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    if (!(this.r() instanceof Activity)) {
                        intent.addFlags(268435456);
                    }

                    try {
                        this.r().startActivity(intent);
                        // The report is skipped when a(...) returns true.
                        if (!this.a(this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), this.e)) {
                            com.bytedance.sdk.openadsdk.c.d.p(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), null);
                        }
                        j.a().a(this.e, this.f);
                        return ret;
                    } catch (Throwable e) {
                        // If starting throws, aa.a is called with the model's v() value when
                        // present, and false sends h() to the next route.
                        if (this.e.v() != null) {
                            aa.a(this.r(), this.e.v(), this.e, ae.a(this.f), this.f, true);
                        }
                        return false;
                    }
                }
            }

            // Fallback report when the deep link could not be used: never sent while the download
            // is active (3) or paused (4), and after the first time only while l is set. Example:
            // first click with k at 1 sends it and sets m_2; a second click with l false skips it.
            if (this.k.get() != 4 && this.k.get() != 3 && (!this.m_2 || this.l.get())) {
                this.m_2 = true;
                if (!this.a(this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), this.e)) {
                    com.bytedance.sdk.openadsdk.c.d.p(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), null);
                }
            }
        }

        return false;
    }

    @Override
    public boolean a(boolean autoStart) {
        // Stores the auto-start flag that a(Message) reads later, then tries the d_3.a() link.
        this.v = autoStart;
        return this.q();
    }

    @Override
    public boolean j() {
        // From idle (k is 1) it checks the network: no network shows a toast, a(networkType) true
        // asks first through s(), otherwise t() starts at once; this branch returns true. In any
        // other state it calls f() and returns false, clearing l when active or paused and setting
        // it when finished.
        boolean result = true;
        if (this.k.get() == 1) {
            int networkType = u.c(this.r());
            if (networkType == 0) {
                Toast.makeText(this.r(), y.b(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("")), Toast.LENGTH_SHORT).show();
            } else if (this.a(networkType)) {
                this.s();
            } else {
                this.t();
            }
        } else {
            this.f();
            if (this.k.get() == 3 || this.k.get() == 4) {
                    this.l.set(false);
                result = false;
            } else if (this.k.get() == 6) {
                    this.l.set(true);
                result = false;
            } else {
                    result = false;
            }
        }

        return result;
    }

    /**
     * Decides whether to ask the user before downloading, based on the mode m.f().b(): -1 asks
     * unless g_2.b().d(networkType) is true; 0 never asks; 2 asks unless the network type is 4; 3
     * always asks. Any other mode asks only when g_2.b().d(networkType) is false and the required
     * size exceeds m.f().c().
     */
    private boolean a(int networkType) {
        switch(m.f().b()) {
            case -1:
                if (g_2.b().d(networkType)) {
                    return false;
                }
                break;
            case 0:
                return false;
            case 2:
                if (networkType == 4) {
                    return false;
                }
                break;
            case 3:
                return true;
            default:
                if (g_2.b().d(networkType)) {
                    return false;
                } else {
                    long requiredSize;
                    // Uses d_3.g() when positive, else 104857600 bytes (100 MiB). Example: g() is
                    // 0 and m.f().c() is 52428800, so 104857600 > 52428800 and the dialog is
                    // shown.
                    if (this.d_3 != null && this.d_3.g() > 0L) {
                        requiredSize = this.d_3.g();
                    } else {
                        requiredSize = 104857600L;
                    }

                    return requiredSize > m.f().c();
                }
        }

        return true;
    }

    private void s() {
        String message = y.a(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        // The formatted message includes d_3.c() when it is non-empty; otherwise the plain
        // resource string is used.
        if (this.d_3 != null && !TextUtils.isEmpty(this.d_3.c())) {
            message = String.format(y.a(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("")), this.d_3.c());
        }

        String title = y.a(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        boolean isDestroyedOrFinishing = false;
        // A dialog on a destroyed or finishing Activity fails, so such contexts take the a(title,
        // message) path; isDestroyed needs API 17, so older versions check isFinishing only.
        if (this.r() != null && this.r() instanceof Activity) {
            Activity activity = (Activity)this.r();
            if (Build.VERSION.SDK_INT >= 17) {
                isDestroyedOrFinishing = activity.isDestroyed() || activity.isFinishing();
            } else {
                isDestroyedOrFinishing = activity.isFinishing();
            }
        }

        if (this.r() != null && this.r() instanceof Activity && !isDestroyedOrFinishing) {
            int themeId;
            // The theme resource is chosen by API level, with 21 as the split.
            if (Build.VERSION.SDK_INT >= 21) {
                themeId = y.g(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
            } else {
                themeId = y.g(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.r(), themeId);
            // Only the positive button starts the download via t(); the negative button and cancel
            // leave the state unchanged.
            builder.setTitle(title).setMessage(message).setPositiveButton(y.a(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    b_2.this.t();
                }
            }).setNegativeButton(y.a(this.r(), u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            builder.show();
        } else {
            // Non-Activity or finishing contexts fall back to g.a, keyed by d_3.b().
            this.a(title, message);
        }

    }

    private void a(String title, String permissionTips) {
        // Both texts must be non-empty and d_3 present; otherwise nothing is shown and the
        // download is not started.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(permissionTips) && this.d_3 != null) {
            g.a(this.d_3.b(), title, permissionTips, new g.a() {
                @Override
                public void a() {
                    b_2.this.t();
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                }
            });
        }
    }

    private void t() {
        // Starts or resumes via f() and sets l right away, without waiting for a status callback
        // from w.
        this.u();
        this.l.set(true);
    }

    private void u() {
        this.f();
    }

    @Override
    public boolean k() {
        // Launches the installed app named by d_3.d() through c(context, name); on success it sets
        // l, reports unless a(...) returns true, and returns true so h() stops.
        if (this.d_3 != null) {
            String packageName = this.d_3.d();
            if (!TextUtils.isEmpty(packageName) && this.c(this.r(), packageName)) {
                this.l.set(true);
                if (!this.a(this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), this.e)) {
                    String label = ae.f(this.e);
                    com.bytedance.sdk.openadsdk.c.d.q(this.r(), this.e, this.f, label, null);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Tries the model's P() link through the static b(...); the attempt is reported whether or not
     * it opens. Success posts message 10 with a 3000 ms delay for a(Message); failure reports
     * e(false) at once. Returns false when e or P() is missing.
     */
    public boolean c(boolean autoStart) {
        this.v = autoStart;
        boolean canOpenMarket = false;
        if (this.e != null && !TextUtils.isEmpty(this.e.P())) {
            canOpenMarket = b_2.b(this.r(), this.e.P());
            com.bytedance.sdk.openadsdk.c.d.b(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
            if (canOpenMarket) {
                Message msg = Message.obtain();
                msg.what = 10;
                this.u_2.sendMessageDelayed(msg, 3000L);
            } else {
                this.e(false);
            }

            return canOpenMarket;
        } else {
            return canOpenMarket;
        }
    }

    public boolean c(Context context, String sessionId) {
        boolean ret = false;
        if (context != null && !TextUtils.isEmpty(sessionId)) {
            try {
                // Requires ae.c to accept the name and ae.b to return a launch intent; if either
                // fails, the result is false.
                if (!ae.c(context, sessionId)) {
                    return false;
                } else {
                    try {
                        Intent launchIntent = ae.b(context, sessionId);
                        if (launchIntent == null) {
                            return false;
                        } else {
                            launchIntent.putExtra(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), true);
                            context.startActivity(launchIntent);
                            return true;
                        }
                    } catch (Exception e) {
                        if (this.e.v() != null) {
                            aa.a(this.r(), this.e.v(), this.e, ae.a(this.f), this.f, true);
                        }
                        return true;
                    }
                }
            } catch (Throwable err) {
                ;
            }
        }

        return ret;
    }

    private boolean a(String downloadTag, String eventTag, k adInfo) {
        // Callers skip their own report when this returns true.
        return d.a(downloadTag, eventTag, adInfo, 1);
    }

    @Override
    public void a(TTAppDownloadListener listener) {
        // A null listener is ignored. o() runs before p() so the registration is redone from
        // scratch after t gains the listener.
        if (listener != null) {
            if (this.t != null) {
                this.t.a(listener);
            }
            this.o();
            this.p();
        }
    }

    @Override
    public void a(int downloadId, a.a_2 listener) {
        // The set is created on the first id; duplicates collapse in the HashSet, so d() releases
        // each id once.
        if (this.s_2 == null) {
            this.s_2 = new HashSet<>();
        }
        this.s_2.add(downloadId);
        d.a(downloadId, listener);
    }

    // Records each download status change and passes it on to the callback
    private final u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 w = new u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817() {
        @Override
        public void a() {
            // Idle: state 1. In multi-process mode it goes through a(String, ...), which drops it
            // unless g_3 is 7 or 8; otherwise t.onIdle() is called.
            b_2.this.k.set(1);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), 0L, 0L, null, null);
            } else if (b_2.this.t != null) {
                b_2.this.t.onIdle();
            }
        }

        @Override
        public void a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e params, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2 config) {
            // Start: state 2, stores the params value via a(long), and reports onIdle just like
            // the idle callback.
            b_2.this.k.set(2);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + params.喽堗秷喽堗秷喽堗秷喽堗畣());
            b_2.this.a(params.喽堗秷喽堗秷喽堗秷喽堗畣());
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), 0L, 0L, null, null);
            } else if (b_2.this.t != null) {
                b_2.this.t.onIdle();
            }
        }

        @Override
        public void a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 progress, int state) {
            // Active: state 3 and l cleared, so e() reports false while downloading; the progress
            // values and d_3.c() are forwarded.
            b_2.this.k.set(3);
            b_2.this.l.set(false);
            b_2.this.a(progress.喽堗秷喽堗秷喽堗秷喽堗秷);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗穮 + u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗);
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            } else if (b_2.this.t != null) {
                b_2.this.t.onDownloadActive(progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            }
        }

        @Override
        public void b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 progress, int state) {
            // Paused: state 4, and l is also cleared.
            b_2.this.k.set(4);
            b_2.this.l.set(false);
            b_2.this.a(progress.喽堗秷喽堗秷喽堗秷喽堗秷);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗穮 + u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗);
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            } else if (b_2.this.t != null) {
                b_2.this.t.onDownloadPaused(progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            }
        }

        @Override
        public void a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 progress) {
            // Failed: state 5; l keeps its previous value.
            b_2.this.k.set(5);
            b_2.this.a(progress.喽堗秷喽堗秷喽堗秷喽堗秷);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗穮 + u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗);
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            } else if (b_2.this.t != null) {
                b_2.this.t.onDownloadFailed(progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            }

        }

        @Override
        public void b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 progress) {
            // Installed: state 7 and l set; the local holder only receives one progress value and
            // d_3.c().
            b_2.this.k.set(7);
            b_2.this.l.set(true);
            b_2.this.a(progress.喽堗秷喽堗秷喽堗秷喽堗秷);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗穮 + u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗);
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            } else if (b_2.this.t != null) {
                b_2.this.t.onInstalled(progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            }

        }

        @Override
        public void c(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 progress) {
            // Finished: state 6; l is not touched here, and j() sets it when it sees state 6.
            b_2.this.k.set(6);
            b_2.this.a(progress.喽堗秷喽堗秷喽堗秷喽堗秷);
            b_2.b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗穮 + u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷("") + progress.喽堗秷喽堗秷喽堗秷喽堗);
            if (com.bytedance.sdk.openadsdk.multipro.b_2.b()) {
                b_2.this.a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""), progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喽堗, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            } else if (b_2.this.t != null) {
                b_2.this.t.onDownloadFinished(progress.喽堗秷喽堗秷喽堗秷喽堗穮, progress.喽堗秷喽堗秷喽堗秷喈嗋秷, b_2.this.d_3.c());
            }
        }
    };

    // Runs a few seconds after a market link was opened
    @Override
    public void a(Message msg) {
        // Message 9 comes from q() and message 10 from c(boolean). When g_2.b() exists and its a()
        // returns false, the open counts as failed: 9 then tries the session link if v is set and
        // downloads if that also fails, while 10 downloads directly if v is set. Otherwise the
        // open is reported as a success.
        switch(msg.what) {
            case 9:
                if (g_2.b() != null && !g_2.b().a()) {
                    this.d(false);
                    if (this.v && !this.c(this.v)) {
                        this.v();
                    }
                } else {
                    this.d(true);
                }
                break;
            case 10:
                if (g_2.b() != null && !g_2.b().a()) {
                    this.e(false);
                    if (this.v) {
                        this.v();
                    }
                } else {
                    this.e(true);
                }
                break;
            default:
                break;
        }
    }

    private void d(boolean open) {
        // d reports the outcome of the q() route and e below reports the c(boolean) route, each
        // with its own event string.
        if (open) {
            com.bytedance.sdk.openadsdk.c.d.a(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        } else {
            com.bytedance.sdk.openadsdk.c.d.a(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        }

    }

    private void e(boolean open) {
        if (open) {
            com.bytedance.sdk.openadsdk.c.d.b(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        } else {
            com.bytedance.sdk.openadsdk.c.d.b(this.r(), this.e, this.f, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.喽堗秷喽堗秷喽堗秷喽堗秷(""));
        }

    }

    private void v() {
        // Downloads only when d_3 and d_3.b() exist; j() then chooses between the network check
        // and resuming, based on the state.
        if (this.d_3 != null && this.d_3.b() != null) {
            this.j();
        }
    }
}
