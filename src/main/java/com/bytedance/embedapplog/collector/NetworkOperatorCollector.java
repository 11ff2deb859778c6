/*
 * Reads the network operator name, the numeric operator code and a device id from the telephony
 * service. Each value goes into the header under its own decoded key, and empty values are skipped
 * by DeviceIdManager.putIfNotEmpty.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.TelephonyUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONObject;

/**
 * 从 {@link TelephonyManager} 读取运营商名称、运营商代码及设备标识并写入 header.
 */
class NetworkOperatorCollector extends HeaderBase {

    private final Context context;

    NetworkOperatorCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean fillHeader(JSONObject header) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // Without the service nothing is written and the header is reported as not filled.
        if (tm == null) {
            return false;
        }

        try {
            String operator = tm.getNetworkOperatorName();
            DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), operator);
            String code = tm.getNetworkOperator();
            DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), code);
            String imei = TelephonyUtils.getDeviceId(tm);
            DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), imei);
            return true;
        } catch (Exception ignored) {
            LogUtils.logError(ignored);
        }
        return false;
    }
}
