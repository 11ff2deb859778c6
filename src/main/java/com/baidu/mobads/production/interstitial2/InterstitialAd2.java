/*
 * Interstitial ad product that shows its slot as an overlay on an activity window. The constructor
 * builds one request object, adds an attribute to its product info and initializes the slot; q()
 * loads, request() sends that object, and handleLoad answers the callback with a string built
 * around the slot URL. onContainerReady sets the loaded flag, and a(Activity) consumes it to show
 * once. onAdComplete posts CloseTask to tear the overlay down. The loaded and isShowing flags
 * together gate each show.
 */
package com.baidu.mobads.production.interstitial2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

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
import com.baidu.mobads.vo.AdAttributeInfo;
import com.baidu.mobads.vo.AdSlotParams;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd2 extends AdProductionBase implements com.baidu.mobads.production.f.a {
    private AdSize adSize;
    public final String savedUrl = StringDecoder.decode("");
    /**
     * Set by onContainerReady, cleared by each successful show, and reported by v(); one completed
     * load allows one show.
     */
    private boolean loaded = false;
    /**
     * Package-private so CloseTask can reset it when it closes the overlay.
     */
    boolean isShowing = false;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private Boolean fullScreen;
    private InterstitialRequestInfo requestInfo;
    /**
     * Assigned only when a show succeeds; until then dismissOnUiThread does nothing.
     */
    private Activity mActivity;
    /**
     * Replaced by a new layout on every show; CloseTask removes it from the decor view.
     */
    RelativeLayout adContainerLayout;

    // Lets CloseTask reach the private decor view lookup.
    static ViewGroup decorViewOf(InterstitialAd2 ad, Context context) {
        return ad.getDecorView2(context);
    }

    public InterstitialAd2(Context context, RelativeLayout parent, Boolean fullScreen, String s) {
        super(context);
        setId(s);
        setActivity(context);
        setAdSlotBase(parent);
        this.slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        this.fullScreen = fullScreen;
        this.adSize = AdSize.InterstitialGame;

        XAdSDKFoundationFacade.getInstance().getAdConstants();

        // Passing true makes InterstitialRequestInfo rewrite its base URL and return the inherited
        // slot URL instead of the fixed fallback.
        this.requestInfo = new InterstitialRequestInfo(this.getApplicationContext(), this.getActivity(), this.slotType, true);
        this.requestInfo.setApId(s);
        this.requestInfo.setAdType(AdSize.InterstitialGame.getValue());
        AdAttributeInfo info = (AdAttributeInfo) this.requestInfo.getAdProdInfo();
        JSONObject attr = info.getAttribute();
        // The product info may have no attribute object yet; a fresh one gives the put below a
        // target, and setAttribute stores it back.
        if(attr == null) {
            attr = new JSONObject();
        }

        try {
            attr.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        info.setAttribute(attr);
        this.initSlot(s);
    }

    @Override
    public void loadAd() {
    }

    @Override
    protected void configureTimeout() {
        this.timeout = 8000;
    }

    @Override
    public void request() {
        // Always sends the request object built in the constructor, so the attribute added there
        // goes with every request.
        super.sendRequest(this.requestInfo);
    }

    @Override
    protected void handleLoad(RequestConfig requestConfig, AdLoadCallback callBack, int resonseCode) {
        // The response code is ignored. The callback gets decoded segments joined around the slot
        // URL and the HTML creative type value.
        callBack.onResponse(requestConfig, StringDecoder.decode("") + this.requestInfo.getSlotUrl() + StringDecoder.decode("") + IXAdInstanceInfo.CreativeType.HTML.getValue() + StringDecoder.decode(""));
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void a(Activity activity) {
        // Example: after a load, loaded=true and isShowing=false, so the ad shows and the flags
        // flip. A second call before closing hits the isShowing warning. After closing, loaded
        // stays false until another load completes.
        if(this.loaded && !this.isShowing) {
            this.isShowing = true;
            this.loaded = false;
            mActivity = activity;
            this.start();
            Rect frame = new Rect();
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // Fills frame with the window's visible area; its top edge becomes the slot's top
            // margin below. For example, frame.top=72 places the slot 72 pixels down, clear of the
            // area above the visible frame.
            decorView.getWindowVisibleDisplayFrame(frame);
            // Color value 0 is fully transparent.
            adSlotBase.setBackgroundColor(0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = frame.top;
            ViewGroup decorView2 = getDecorView2(activity);
            adContainerLayout = new RelativeLayout(activity);
            // A view can have only one parent; CloseTask empties the wrapper before dropping it,
            // so the slot can be added to a new wrapper on the next show.
            adContainerLayout.addView(adSlotBase, layoutParams);
            decorView2.addView(adContainerLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Takes focus so key events go to the slot while the overlay is shown.
            adSlotBase.setFocusableInTouchMode(true);
            adSlotBase.setFocusable(true);
            adSlotBase.requestFocus();

        } else if(this.isShowing) {
            this.logger.w(StringDecoder.decode(""));
        } else if(!this.loaded) {
            this.logger.w(StringDecoder.decode(""));
        }

    }

    @Override
    public void a(Activity activity, RelativeLayout adContainerLayout) {
    }

    /**
     * The cast is unchecked, so a non-Activity context throws ClassCastException; inside CloseTask
     * that is caught and logged.
     */
    private ViewGroup getDecorView2(Context context) {
        Activity activity = (Activity)context;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        return (ViewGroup)decorView;
    }

    @Override
    protected void onContainerReady(IXAdContainer adContainer, HashMap<String, Object> data) {
        // Marked loaded whether or not data is present.
        this.loaded = true;
        if (data != null) {
            final Object url = data.get(StringDecoder.decode(""));
            if (url != null && ((String)url).equals(StringDecoder.decode(""))) {
            }

        }
    }

    @Override
    protected void onContainerLoaded(IXAdContainer adContainer, HashMap<String, Object> data) {
    }

    public AdSlotParams getRequestInfo() {
        return this.requestInfo;
    }

    public void dismissOnUiThread() {
        // View removal has to happen on the UI thread. If the ad was never shown there is no
        // activity, and the call is skipped.
        if (mActivity != null) {
            mActivity.runOnUiThread(new CloseTask(this));
        }
    }

    @Override
    public boolean v() {
        return this.loaded;
    }

    @Override
    protected void onAdComplete(IXAdContainer adContainer, HashMap<String, Object> data) {
        this.dismissOnUiThread();
        // Cleared here at once as well, since the posted CloseTask runs later.
        this.isShowing = false;
    }


    @Override
    public void q() {
        load();
    }

    @Override
    public void a(int i, int i1) {

    }

    @Override
    public void onResponse(IXAdResponseInfo iXAdResponseInfo) {

    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return getRequestInfo();
    }

}
