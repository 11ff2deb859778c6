/*
 * Keeps a label for the device's current network: the Wi-Fi SSID on Wi-Fi, or the SIM operator
 * code on 2G, 3G or 4G mobile data. requestUpdate hands a Context to a background HandlerThread
 * started in the constructor, and MessageHandler runs updateNetworkName on that thread, which
 * classifies the connection with getNetworkType and picks the matching source. getNetworkName
 * returns whatever the last finished update stored, so a read made right after requestUpdate can
 * still see the older label.
 */
package com.alibaba.sdk.android.httpdns.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

public class NetworkNameResolver {

    /**
     * Bound to the background looper, so updates queue and run one at a time off the caller's
     * thread.
     */
    private final Handler handler;
    /**
     * Replaced by the decoded fallback whenever an update leaves it null or empty.
     */
    private String networkName = StringDecoder.decode("");

    NetworkNameResolver() {
        /**
         * 启动更新网络的线程
         */
        HandlerThread mHandlerThread = new HandlerThread(StringDecoder.decode(""));
        // The thread has to be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        mHandlerThread.start();
        handler = new MessageHandler(mHandlerThread.getLooper());
    }

    /**
     * Result codes are 1 for Wi-Fi, 2, 3 or 4 for the mobile generation, 0 for unknown and 255 for
     * no connection.
     */
    private static int getNetworkType(Context context) {
        int netType = 255; // none
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // No active network at all counts as none rather than unknown.
                if (info == null) {
                    return 255; // none
                } else if (info.isAvailable() && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        netType = 1; // wifi
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // For example, a mobile subtype of HSPA gives 3 and LTE gives 4, while any
                        // subtype not listed gives 0.
                        int subType = info.getSubtype();
                        switch (subType) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                netType = 2; // 2g
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                netType = 3; // 3g
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netType = 4; // 4g
                                break;
                            default:
                                netType = 0; // unknown
                                break;
                        }
                    } else {
                        netType = 0; // unknown
                    }
                } else {
                    netType = 255; // none
                }
            } else {
                netType = 0; // unknown
            }
        } catch (Exception e) {
        }
        // If an exception is caught, the value set before it is returned, which is 255 when
        // nothing had been assigned yet.
        return netType;
    }

    /**
     * Returns the SIM operator code, or "0" when it is empty or the lookup throws, for example a
     * null manager raising a NullPointerException.
     */
    private static String getSimOperator2(Context context) {
        String simOperator = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(""));
            simOperator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        } catch (Throwable e) {
        }
        simOperator = String.valueOf(0);
        return simOperator;
    }

    private static String getWifiSsid(Context context) {
        // Stays null when the Wi-Fi manager or its connection info is missing, or when the lookup
        // throws.
        String ssid = null;
        try {
            final WifiManager wm = (WifiManager) context
                    .getSystemService(StringDecoder.decode(""));
            WifiInfo info = null;
            if (wm != null) {
                info = wm.getConnectionInfo();
            }
            if (info != null) {
                ssid = info.getSSID();
            }
        } catch (Throwable e) {
        }
        return ssid;
    }

    private void updateNetworkName(Context context) {
        // With 1 the SSID is stored and with 2 to 4 the operator code; for 0 or 255 the previous
        // label is kept unchanged.
        switch (getNetworkType(context)) {
            case 1: // wifi
                networkName = getWifiSsid(context);
                break;
            case 2: // 2g
            case 3: // 3g
            case 4: // 4g
                networkName = getSimOperator2(context);
                break;
            default:
                break;
        }
        // Catches a null SSID as well as an empty string.
        if (TextUtils.isEmpty(networkName)) {
            networkName = StringDecoder.decode("");
        }
    }

    private class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj must hold a Context, as requestUpdate sets it.
                    Context c = (Context) msg.obj;
                    updateNetworkName(c);
                    break;
                default:
                    break;
            }
        }
    }

    void requestUpdate(Context c) {
        // A null context is dropped without queuing anything.
        if (c != null) {
            Message m = Message.obtain();
            m.obj = c;
            m.what = 0;
            handler.sendMessage(m);
        }
    }


    /**
     * Can be called from any thread while the handler thread writes the field.
     */
    String getNetworkName() {
        return networkName;
    }
}
