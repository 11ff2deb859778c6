package com.baidu.mobads.production;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.openad.c.Event;
import com.baidu.mobads.openad.c.c;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdSlotParams;
import com.baidu.mobads.vo.XAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Baidu SDK ad production base: one ad slot's life. {@code load} sends the slot's request;
 * an answer would be shown in a container made by the downloaded ad engine, which this build does not have,
 * so every load ends in the slot's error event ("no ad"). Also holds the shared activation monitor, which
 * keeps the downloaded apps whose first start is to be reported.
 */
public class AdProductionBase extends c {

    public static final String EVENT_ERROR = "AdError";

    private static final AdProductionBase instance = new AdProductionBase();

    private final ActivationMonitor monitor = new ActivationMonitor();

    protected Context context;
    protected Activity activity;
    public RelativeLayout adSlotBase;
    protected String id;
    protected IXAdConstants4PDK.SlotType slotType;
    protected int timeout;
    protected AdSlotParams slotParams;
    public IXAdContainer AppInfo;
    protected RequestParameters requestParameters;
    private IXAdResponseInfo adResponseInfo;

    private AdProductionBase() {
    }

    public AdProductionBase(Context context) {
        this.context = context;
    }

    public static AdProductionBase getInstance() {
        return instance;
    }

    public ActivationMonitor getXMonitorActivation(Context context, String processName) {
        return monitor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActivity(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public void setAdSlotBase(RelativeLayout adSlotBase) {
        this.adSlotBase = adSlotBase;
    }

    protected void initSlot(String id) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d("AdProductionBase", "slot", id, slotType);
    }

    public void applyParameters(RequestParameters parameters) {
        this.requestParameters = parameters;
    }

    public IXAdRequestInfo getAdRequestInfo() {
        return slotParams;
    }

    public IXAdProdInfo getProdInfo() {
        return slotParams == null ? null : slotParams.getAdProdInfo();
    }

    /** A record of a downloaded app, filled by the download command and watched for its first start. */
    public XAppInfo createAppInfo() {
        return new XAppInfo();
    }

    public IXAdResponseInfo getAdResponseInfo() {
        return adResponseInfo;
    }

    public void setAdResponseInfo(IXAdResponseInfo adResponseInfo) {
        this.adResponseInfo = adResponseInfo;
    }

    /** Starts the slot: its timeout, then its request on the worker. */
    public void load() {
        configureTimeout();
        startWorker();
    }

    protected void configureTimeout() {
    }

    protected void startWorker() {
        request();
    }

    public void request() {
    }

    protected void sendRequest(AdSlotParams params) {
        onSlotParamsReady(params);
    }

    protected void onSlotParamsReady(AdSlotParams params) {
        slotParams = params;
        prepareRequest();
        handleLoad(new RequestConfig(params.getSlotUrl(), null), new AdLoadCallback(this), timeout);
    }

    /** Drops the previous answer before a new request. */
    protected void prepareRequest() {
        adResponseInfo = null;
    }

    protected void handleLoad(RequestConfig config, AdLoadCallback callback, int timeout) {
        callback.request(config, timeout);
    }

    /** An answer arrived: the ad engine that would show it is not part of this build. */
    protected void processResponse(String response) {
        reportError("no ad engine");
    }

    public void onResponse(IXAdResponseInfo response) {
    }

    protected void onContainerReady(IXAdContainer container, HashMap<String, Object> data) {
    }

    protected void onContainerLoaded(IXAdContainer container, HashMap<String, Object> data) {
    }

    protected void onAdComplete(IXAdContainer container, HashMap<String, Object> data) {
    }

    public void loadAd() {
    }

    public void start() {
        if (AppInfo != null) {
            AppInfo.start();
        }
    }

    protected void finish() {
        AppInfo = null;
    }

    protected void handleError(XAdErrorCode code, String message) {
        reportError(code.getMessage() + " " + message);
    }

    protected void reportError(String message) {
        dispatchEvent(new Event(EVENT_ERROR, message));
    }

    public static class ActivationMonitor {
        private final List<IXAppInfo> apps = new ArrayList<IXAppInfo>();

        public synchronized void addAppInfoForMonitor(IXAppInfo info) {
            apps.add(info);
        }

        /** Starts watching the kept apps for their first start. */
        public synchronized void startMonitor() {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d("ActivationMonitor", "watching", apps.size());
        }
    }
}
