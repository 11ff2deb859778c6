/*
 * Interstitial ad slot driven by two flags: D means the ad is ready but not yet shown, and E means
 * it is on screen. a(int, int) sets the size and loads the ad, and onContainerReady then sets D.
 * a(Activity, RelativeLayout) shows the ad only when D is set and E is not. It flips both flags,
 * clears old views, and wraps adSlotBase in a transparent layout with the ad view hidden.
 * onContainerLoaded posts c to the main thread to reveal the view and, for the video pre-play
 * size, add a countdown overlay. d removes everything when the ad completes or the countdown ends.
 */
package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.production.AdLoadCallback;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class b extends AdProductionBase implements com.baidu.mobads.production.f.a {

    public final String x = StringDecoder.decode("");
    /**
     * Set by onContainerReady and cleared when the ad is shown.
     */
    private boolean D = false;
    /**
     * Set when the ad is shown and cleared by onAdComplete.
     */
    private boolean E = false;
    /**
     * Activity from the last show; until the first show it stays null and u() does nothing.
     */
    private Activity F;
    // 用于logger
    protected final IXAdLogger y = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private Boolean G;
    private f C;

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return t();
    }

    public b(Context ctx, RelativeLayout container, Boolean isVideo, AdSize adSize, String slotKey) {
        super(ctx);
        setId(slotKey);
        setActivity(ctx);
        setAdSlotBase(container);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        G = isVideo;
        // videoEnabled is always true here, so f replaces baseUrl and getSlotUrl defers to the
        // superclass.
        C = new f(getApplicationContext(), getActivity(), slotType, true);
        C.setProd(IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL.getValue());
        C.setAdType(adSize.getValue());
        C.setApId(slotKey);
        initSlot(slotKey);
    }

    /**
     * Intentionally empty; loading starts from a(int, int).
     */
    public void loadAd() {
    }

    protected void configureTimeout() {
        timeout = 8000;
    }

    @Override
    public void request() {
        super.sendRequest(C);
    }

    @Override
    protected void handleLoad(RequestConfig req, AdLoadCallback cb, int timeout) {
        // cb must be non-null. The response text is built locally around the slot URL and the HTML
        // creative type and is handed straight back with the same req.
        cb.onResponse(req, StringDecoder.decode("")
                + C.getSlotUrl()
                + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HTML.getValue()
                + StringDecoder.decode(""));
    }

    public void start() {
        super.start();
    }

    public void q() {
    }

    /**
     * 代码中请求广告，SDK读取代码中设置的广告尺寸显示广告
     */
    public void a(int width, int height) {
        // Ignores new size requests while an ad is ready or showing. After onAdComplete both flags
        // are false, so a fresh load is allowed.
        if (D || E) {
            return;
        }
        C.setWidth(width);
        C.setHeight(height);
        load();
    }

    public void a(Activity ac) {
    }

    public void a(final Activity activity, final RelativeLayout relativeLayout) {
        try {
            y.d(StringDecoder.decode(""));
            // Flags change before anything else, so a repeated call takes the E branch and only
            // logs a warning.
            if (D && !E) {
                E = true;
                D = false;
                F = activity;
                start();
                // When called on the UI thread, runOnUiThread runs d at once, so adSlotBase is
                // detached and emptied before it is re-added below.
                u();
                adSlotBase.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout layout = new RelativeLayout(activity);
                layout.setBackgroundColor(Color.TRANSPARENT);

                // add the wrapper layout to the host layout, the ad view to the container and the container to the wrapper
                relativeLayout.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                adSlotBase.addView(AppInfo.getAdView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                layout.addView(adSlotBase, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                // Stays invisible until c runs after the container loads.
                AppInfo.getAdView().setVisibility(View.INVISIBLE);
            } else if (E) {
                y.w(StringDecoder.decode(""));
            } else if (!D) {
                y.w(StringDecoder.decode(""));
            }
        } catch (Exception e) {
            y.d(e);
        }
    }

    public void r() {
        new Handler(Looper.getMainLooper()).post(new c(this));
    }

    final boolean w() {
        return s();
    }

    protected boolean s() {
        // True only for the InterstitialForVideoBeforePlay size; this decides the dimmed
        // background and the countdown in c.
        return AdSize.InterstitialForVideoBeforePlay.getValue() == C.getApt();
    }

    protected void onContainerReady(IXAdContainer ctr, HashMap<String, Object> data) {
        // 请求成功，等待调用
        D = true;
    }

    protected void onContainerLoaded(IXAdContainer iAdContainer, HashMap<String, Object> hashMap) {
        // Posting through r() lets this callback arrive on any thread.
        r();
    }

    public com.baidu.mobads.vo.AdSlotParams t() {
        return C;
    }

    protected void u() {
        if (F != null) {
            F.runOnUiThread(new d(this));
        }
    }

    public boolean v() {
        return D;
    }

    protected void onAdComplete(IXAdContainer ctr, HashMap<String, Object> data) {
        u();
        // D is already false from the show step, so another a(int, int) load is needed before the
        // next show.
        E = false;
    }

    @Override
    public void onResponse(IXAdResponseInfo adInstanceInfo) {
    }

    /**
     * Countdown overlay, reused across shows; A holds its text and B its timer.
     */
    private RelativeLayout z;
    TextView A;
    private CountDownTimer B;

    final View x() {
        // The overlay is built only once, but a new timer starts on every call, so c calls y()
        // first to cancel the previous timer.
        if (z == null) {
            z = new RelativeLayout(context);
            // 255 * 0.165 = 42.075, which truncates to an alpha of 42, or about 16% black.
            z.setBackgroundColor(Color.argb((int) (255 * 0.165), 0, 0, 0));
            A = new TextView(context);
            A.setTextColor(Color.RED);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            z.addView(A, param);
        }
        // Runs 6000 ms with 1000 ms ticks; e caps the displayed value at 5.
        B = new e(this, 5000 + 1000, 1000);
        B.start();
        return z;
    }

    final void y() {
        // Detaching matters because addView throws if the overlay still has a parent when c
        // re-adds it.
        if (z != null && z.getParent() != null) {
            ((ViewGroup) z.getParent()).removeView(z);
        }
        if (B != null) {
            y.d(StringDecoder.decode(""));
            try {
                B.cancel();
            } catch (Exception e) {
                y.d(e);
            }
        }
    }

    final RelativeLayout.LayoutParams z() {
        // 20 dp converted to pixels, for example 40 px at density 2.0, in a square at the
        // top-right.
        int csz = (int) (20 * XAdSDKFoundationFacade.getInstance().getCommonUtils().getScreenDensity(
                context));
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(csz, csz);
        coverParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        coverParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        return coverParams;
    }

    public boolean a(int keyCode, KeyEvent event) {
        // 点击返回按钮无效
        return true;
    }
}
