/*
 * Looks up a MAC address. On API 23 and above it first scans network interfaces for one whose name
 * matches a decoded string; if that yields nothing, it reads WifiManager connection info. A found
 * address is written to the header and saved in the config preferences when it differs from the
 * stored one. Otherwise the stored value is written, if there is one. The method always returns
 * true, and the header gets no entry when both lookups and the stored value are empty.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get mac address if possible.
 */
class MacAddressProvider extends HeaderBase {
    private final Context context;
    private final SettingsStore config;

    MacAddressProvider(Context context, SettingsStore config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        // Proactive collection
        String macAddress = null;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Enumeration<NetworkInterface> en;
                // The scan stops at the first matching interface whose hardware address is
                // non-empty; a matching interface with no address is passed over and the scan goes
                // on.
                for (en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                    NetworkInterface ni = en.nextElement();
                    if (StringDecoder.decode("").equals(ni.getName())) {
                        //获取地址
                        byte[] mac = ni.getHardwareAddress();
                        if (mac != null && mac.length > 0) {
                            StringBuilder buf = new StringBuilder();
                            for (byte b : mac) {
                                // Each byte is formatted with a decoded pattern and appended in
                                // order; after the loop the last character of the joined text is
                                // removed before it becomes the address.
                                buf.append(String.format(StringDecoder.decode(""), b));
                            }
                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            macAddress = buf.toString();
                            break;
                        }
                    }
                }
            } catch (SocketException e) {
                // A SocketException during the scan is logged and leaves macAddress null, so the
                // WifiManager path runs next.
                LogUtils.logError(e);
            }
        }
        if (TextUtils.isEmpty(macAddress)) {
            WifiManager wifiMan = null;
            WifiInfo wifiInfo = null;
            try {
                wifiMan = (WifiManager) context.getSystemService(StringDecoder.decode(""));
                wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                }
            } catch (SecurityException e) {
                // A SecurityException while reading connection info is logged and leaves the
                // address empty, so the stored preference value decides the header entry.
                LogUtils.logError(e);
            }
        }
        // Persistent storage
        SharedPreferences prefs = config.getConfigPrefs();
        String prefMacAddress = prefs.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(macAddress)) {
            // The preference is written only when the value changed, which avoids an edit on every
            // call; apply() saves asynchronously.
            if (!TextUtils.equals(prefMacAddress, macAddress)) {
                prefs.edit().putString(StringDecoder.decode(""), macAddress).apply();
            }
            header.put(StringDecoder.decode(""), macAddress);
        } else if (!TextUtils.isEmpty(prefMacAddress)) {
            header.put(StringDecoder.decode(""), prefMacAddress);
        }
        return true;
    }
}
