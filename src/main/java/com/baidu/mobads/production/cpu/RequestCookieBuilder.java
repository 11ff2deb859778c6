/*
 * Writes device and network details into the WebView CookieManager and returns a short identifier
 * string. One constructor fills channelId and leaves userId null, the other fills userId and sets
 * channelId to -1. Both set up the cookie manager and then the operator sets. Cookies are written
 * only when buildIdentifier calls setDeviceCookies, and each call writes them again.
 */
package com.baidu.mobads.production.cpu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class RequestCookieBuilder {
    /**
     * Stays null if CookieManager.getInstance throws; putCookie then catches the resulting
     * NullPointerException and only prints it.
     */
    private CookieManager cookieManager;
    private Context context;
    /**
     * Set to -1 in user-id mode, but buildIdentifier branches on userId, not on this value.
     */
    private int channelId;
    private Set<String> mobileOperators;
    private Set<String> unicomOperators;
    private Set<String> telecomOperators;
    /**
     * Both helpers are fetched at field initialisation, before either constructor body runs.
     */
    private IXAdSystemUtils systemUtils = XAdSDKFoundationFacade.getInstance().getSystemUtils();
    private IXAdCommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
    private String productId;
    private String userId;

    public RequestCookieBuilder(Context context, int channelId, String productId) {
        this.context = context;
        this.channelId = channelId;
        this.productId = productId;
        this.userId = null;
        initCookies();
        initOperatorSets();
    }

    public RequestCookieBuilder(Context context, String userId, String productId) {
        this.context = context;
        this.userId = userId;
        this.productId = productId;
        this.channelId = -1;
        initCookies();
        initOperatorSets();
    }

    private void initCookies() {
        try {
            // Each step has its own try, so a failing createInstance does not stop the
            // CookieManager from being obtained.
            CookieSyncManager.createInstance(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String buildIdentifier() {
        setDeviceCookies();
        // If the second constructor received a null userId, this falls to the else branch and
        // returns -1 as the channel part.
        if (userId != null) {
            return StringDecoder.decode("") + productId + StringDecoder.decode("") + userId;
        } else {
            return StringDecoder.decode("") + channelId + StringDecoder.decode("") + productId;
        }
    }

    /**
     * Membership in these three sets decides the code getOperatorType returns.
     */
    private void initOperatorSets() {
        /* setup lists of operator IDs */
        mobileOperators = new HashSet<String>();
        mobileOperators.add(StringDecoder.decode(""));
        mobileOperators.add(StringDecoder.decode(""));
        mobileOperators.add(StringDecoder.decode(""));
        unicomOperators = new HashSet<String>();
        unicomOperators.add(StringDecoder.decode(""));
        unicomOperators.add(StringDecoder.decode(""));
        telecomOperators = new HashSet<String>();
        telecomOperators.add(StringDecoder.decode(""));
        telecomOperators.add(StringDecoder.decode(""));
    }

    private void setDeviceCookies() {
        int height;  /* screen height */
        int width; /* screen width */
        int rssi; /* WIFI RSSI */
        String bmac; /* WIFI mac address */
        String ssid; /* WIFI SSID */
        int bw; /* WIFI indicator */
        final Rect r1 = commonUtils.getScreenRect(context);
        height = r1.height();
        width = r1.width();
        // bw is 1 on Wi-Fi, else 0; off Wi-Fi bmac and ssid are null and rssi is 0.
        bw = isWifiConnected() ? 1 : 0;
        bmac = bw != 0 ? stripSeparators(getWifiMacAddress()) : null;
        rssi = bw != 0 ? getWifiRssi() : 0;
        ssid = bw != 0 ? getWifiSsid() : null;
        String cookie = systemUtils.getCUID(context);
        putCookie(StringDecoder.decode(""), getAppVersion());
        putCookie(StringDecoder.decode(""), systemUtils.getIMEI(context));
        putCookie(StringDecoder.decode(""), systemUtils.getAndroidId(context));
        putCookie(StringDecoder.decode(""), stripSeparators(systemUtils.getMacAddress(context)));
        putCookie(StringDecoder.decode(""), cookie);
        putCookie(StringDecoder.decode(""), NetworkTypeUtil.getNetworkType(context));
        putCookie(StringDecoder.decode(""), getOperatorType());
        // A fixed value of 1 is written under this key on every call.
        putCookie(StringDecoder.decode(""), 1);
        putCookie(StringDecoder.decode(""), height);
        putCookie(StringDecoder.decode(""), width);
        // A null value is appended by StringBuffer as the text "null", so off Wi-Fi this cookie
        // holds "null".
        putCookie(StringDecoder.decode(""), bmac);
        putCookie(StringDecoder.decode(""), rssi);
        putCookie(StringDecoder.decode(""), ssid);
        putCookie(StringDecoder.decode(""), bw);
    }

    private void putCookie(String key, Object v) {
        // Each call builds one cookie as key, a separator, the value and a suffix; all fourteen
        // cookies go to the same decoded URL.
        final StringBuffer cookie = new StringBuffer().append(key).append(StringDecoder.decode("")).append(v).append(StringDecoder.decode(""));
        try {
            cookieManager.setCookie(StringDecoder.decode(""), cookie.toString());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private boolean isWifiConnected() {
        boolean connectedWifi = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            final NetworkInfo networkState = connectivityManager.getActiveNetworkInfo();
            // Only an active network of TYPE_WIFI counts; a null active network gives false.
            if (networkState != null && networkState.getType() == ConnectivityManager.TYPE_WIFI) {
                connectedWifi = true;
            }
        } catch (Exception failed) {
            connectedWifi = false;
            failed.printStackTrace();
        }
        return connectedWifi;
    }

    private int getWifiRssi() {
        int rssi = 0;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wi = wm.getConnectionInfo();
            // No connection info or an exception yields 0, the same value used off Wi-Fi.
            rssi = (wi == null ? 0 : wi.getRssi());
        } catch (Exception failed) {
            failed.printStackTrace();
        }
        return rssi;
    }

    private String getWifiSsid() {
        String s = null;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wi = wm.getConnectionInfo();
            s = (wi == null ? "" : wi.getSSID());
            final boolean quoted =
                    s.startsWith(StringDecoder.decode("")) && s.endsWith(StringDecoder.decode(""));
            // The name is kept without its first and last character only when it starts and ends
            // with the decoded marker; otherwise the result is "". A null SSID or a one-character
            // SSID throws here and is caught, also giving "".
            s = (quoted ? s.substring(1, s.length() - 1) : "");
        } catch (Exception failed) {
            s = "";
            failed.printStackTrace();
        }
        return s;
    }

    private String getWifiMacAddress() {
        String s = null;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wi = wm.getConnectionInfo();
            // Returns null when no connection info exists but "" on an exception; stripSeparators
            // keeps null as null.
            s = (wi == null ? null : wi.getMacAddress());
        } catch (Exception failed) {
            failed.printStackTrace();
            s = "";
        }
        return s;
    }

    private String getAppVersion() {
        String version = null;
        try {
            final PackageInfo pi =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only a non-null versionName gets the replacement. Only NameNotFoundException is
            // caught, so other exceptions reach setDeviceCookies and buildIdentifier.
            version = (pi == null ? null : pi.versionName);
            if (version != null) {
                version = version.replace(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (PackageManager.NameNotFoundException failed) {
            failed.printStackTrace();
        }
        return version;
    }

    private int getOperatorType() {
        String operator =  systemUtils.getNetworkOperator(context);
        // The checks run in order: null gives 0, a mobile set match 1, telecom 2, unicom 3. An
        // operator string found in no set gives 99.
        return operator == null ? 0
                : mobileOperators.contains(operator) ? 1
                : telecomOperators.contains(operator) ? 2
                : unicomOperators.contains(operator) ? 3
                : 99;
    }

    private String stripSeparators(String s) {
        return s == null ? null : s.replace(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
