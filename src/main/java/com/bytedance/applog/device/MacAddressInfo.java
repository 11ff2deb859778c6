/*
 * Determines a MAC address and writes it into dst, using the settings preferences as a cache. On
 * API 23 and above, it first walks the network interfaces for one decoded interface name and
 * formats that interface's hardware bytes. If that yields nothing, it asks WifiManager for the
 * connection info. An address that is found is stored in preferences when it differs from the
 * cached one, then emitted; otherwise the cached address, if present, is emitted. collect returns
 * true even when no address comes from any source.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.applog.util.Logger;
import com.longbo.wsclean.StringDecoder;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

class MacAddressInfo extends BaseCollector {
    private final Context context;
    private final SettingsStore storage;

    MacAddressInfo(Context context, SettingsStore storage) {
        super(true, false);
        this.context = context;
        this.storage = storage;
    }

    @Override
    protected boolean collect(JSONObject dst) throws JSONException {
        String macAddress = null;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // The null check covers getNetworkInterfaces returning null; the loop stops at the
                // first matching interface with a non-empty hardware address and skips matches
                // without one.
                for (Enumeration<NetworkInterface> enumNetworks = NetworkInterface.getNetworkInterfaces();
                     enumNetworks != null && enumNetworks.hasMoreElements(); ) {
                    NetworkInterface ni = enumNetworks.nextElement();
                    if (StringDecoder.decode("").equals(ni.getName())) {
                        byte[] bs = ni.getHardwareAddress();
                        if (bs == null || bs.length <= 0) {
                            continue;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : bs) {
                            sb.append(String.format(StringDecoder.decode(""), b));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        macAddress = sb.toString();
                        break;
                    }
                }
            } catch (SocketException e) {
                Logger.printException(e);
            }
        }
        // This also runs below API 23, where the interface scan is skipped entirely.
        if (TextUtils.isEmpty(macAddress)) {
            try {
                // A SecurityException is logged and leaves macAddress empty, so the cached value
                // can still be emitted below.
                WifiManager wifi = (WifiManager) context.getSystemService(StringDecoder.decode(""));
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            } catch (SecurityException e) {
                Logger.printException(e);
            }
        }
        // The cached value is read before the check so the write can be skipped when it is
        // unchanged, avoiding a preference edit on every collect.
        SharedPreferences prefs = storage.getSettingsPrefs();
        String localMac = prefs.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(macAddress)) {
            // cache the current address so it can serve as a fallback later
            if (!TextUtils.equals(localMac, macAddress)) {
                prefs.edit().putString(StringDecoder.decode(""), macAddress).apply();
            }
            dst.put(StringDecoder.decode(""), macAddress);
        } else if (!TextUtils.isEmpty(localMac)) {
            dst.put(StringDecoder.decode(""), localMac);
        }
        return true;
    }
}
