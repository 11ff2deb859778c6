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
import com.baidu.mobads.production.b_2;
import com.baidu.mobads.production.u;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd2 extends b_2 implements com.baidu.mobads.production.f.a {
    private AdSize adSize;
    public final String savedUrl = StringDecoder.decode("");
    private boolean loaded = false;
    boolean isShowing = false;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private Boolean fullScreen;
    private InterstitialRequestInfo requestInfo;
    private Activity mActivity;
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
        this.o_2 = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        this.fullScreen = fullScreen;
        this.adSize = AdSize.InterstitialGame;

        XAdSDKFoundationFacade.getInstance().getAdConstants();

        this.requestInfo = new InterstitialRequestInfo(this.getApplicationContext(), this.getActivity(), this.o_2, true);
        this.requestInfo.d(s);
        this.requestInfo.f(AdSize.InterstitialGame.getValue());
        com.baidu.mobads.vo.b info = (com.baidu.mobads.vo.b) this.requestInfo.d();
        JSONObject attr = info.getAttribute();
        if(attr == null) {
            attr = new JSONObject();
        }

        try {
            attr.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        info.a(attr);
        this.e(s);
    }

    @Override
    public void g() {
    }

    @Override
    protected void h() {
        this.m = 8000;
    }

    @Override
    public void request() {
        super.a(this.requestInfo);
    }

    @Override
    protected void a(com.baidu.mobads.openad.d.b requestConfig, u callBack, int resonseCode) {
        callBack.a(requestConfig, StringDecoder.decode("") + this.requestInfo.b() + StringDecoder.decode("") + IXAdInstanceInfo.CreativeType.HTML.getValue() + StringDecoder.decode(""));
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void a(Activity activity) {
        if(this.loaded && !this.isShowing) {
            this.isShowing = true;
            this.loaded = false;
            mActivity = activity;
            this.start();
            Rect frame = new Rect();
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.getWindowVisibleDisplayFrame(frame);
            e.setBackgroundColor(0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = frame.top;
            ViewGroup decorView2 = getDecorView2(activity);
            adContainerLayout = new RelativeLayout(activity);
            adContainerLayout.addView(e, layoutParams);
            decorView2.addView(adContainerLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            e.setFocusableInTouchMode(true);
            e.setFocusable(true);
            e.requestFocus();

        } else if(this.isShowing) {
            this.logger.w(StringDecoder.decode(""));
        } else if(!this.loaded) {
            this.logger.w(StringDecoder.decode(""));
        }

    }

    @Override
    public void a(Activity activity, RelativeLayout adContainerLayout) {
    }

    private ViewGroup getDecorView2(Context context) {
        Activity activity = (Activity)context;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        return (ViewGroup)decorView;
    }

    @Override
    protected void c(IXAdContainer adContainer, HashMap<String, Object> data) {
        this.loaded = true;
        if (data != null) {
            final Object url = data.get(StringDecoder.decode(""));
            if (url != null && ((String)url).equals(StringDecoder.decode(""))) {
            }

        }
    }

    @Override
    protected void d(IXAdContainer adContainer, HashMap<String, Object> data) {
    }

    public com.baidu.mobads.vo.d getRequestInfo() {
        return this.requestInfo;
    }

    public void dismissOnUiThread() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new CloseTask(this));
        }
    }

    @Override
    public boolean v() {
        return this.loaded;
    }

    @Override
    protected void e(IXAdContainer adContainer, HashMap<String, Object> data) {
        this.dismissOnUiThread();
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
    public void c(IXAdResponseInfo iXAdResponseInfo) {

    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return getRequestInfo();
    }

}
