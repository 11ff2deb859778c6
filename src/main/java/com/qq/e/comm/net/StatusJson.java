/*
 * Builds the JSON objects that describe the SDK plugin, the user session, the host app and the
 * device. Each builder reads from its status object and puts fields with putOpt, which skips null
 * values. For null user, app or device input, the builder returns an empty object. The device
 * builder adds the mobile network type from getNetworkType4 and copies the location-area and
 * cell-ID map entries under their own keys.
 */
package com.qq.e.comm.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusJson {
  public static JSONObject buildPluginInfo(PM pm) throws JSONException {
    JSONObject pluginInfo = new JSONObject();
    // putOpt adds nothing when the value is null, so a missing version leaves the key out rather
    // than storing a JSON null.
    pluginInfo.putOpt(StringDecoder.decode(""),
        SDKStatus.getSDKVersion());
    pluginInfo.putOpt(StringDecoder.decode(""),
        pm.getPluginVersion());
    pluginInfo
        .putOpt(StringDecoder.decode(""), 1);
    return pluginInfo;
  }

  public static JSONObject buildUserInfo(SM sm) throws JSONException {
    JSONObject userInfo = new JSONObject();
    // Unlike buildPluginInfo, these builders accept null and return an empty object for it.
    if (sm != null) {
      userInfo.putOpt(StringDecoder.decode(""),
          sm.getSuid());
      userInfo.putOpt(StringDecoder.decode(""),
          sm.getSid());
    }
    return userInfo;
  }

  public static JSONObject buildAppInfo(APPStatus appStatus) throws JSONException {
    JSONObject appStatusInfo = new JSONObject();
    if (appStatus != null) {
      appStatusInfo.putOpt(
          StringDecoder.decode(""),
          appStatus.getAPPName());
      appStatusInfo.putOpt(
          StringDecoder.decode(""),
          appStatus.getAPPID());
      appStatusInfo.putOpt(StringDecoder.decode(""),
          appStatus.getAPPVersion());
      appStatusInfo.putOpt(
          StringDecoder.decode(""),
          appStatus.getAPPRealName());
    }
    return appStatusInfo;
  }

  public static JSONObject buildDeviceInfo(DeviceStatus ds) throws JSONException {
    JSONObject deviceInfo = new JSONObject();
    if (ds != null) {
      // 设备方向
      deviceInfo.putOpt(
          StringDecoder.decode(""),
          ds.getScreenOrientation());

      deviceInfo.putOpt(
          StringDecoder.decode(""),
          ds.getDataNet());
      // 仅在移动网络下才有网络类型
      String nType = getNetworkType4();
      // The network type is null when the active network is not mobile or the lookup failed, so
      // the key is added only on a mobile network.
      if (!StringUtil.isEmpty(nType)) {
        deviceInfo.putOpt(
            StringDecoder.decode(""), nType);
      }

      deviceInfo.putOpt(StringDecoder.decode(""),
          ds.getLat());
      deviceInfo.putOpt(StringDecoder.decode(""),
          ds.getLng());

      // Each entry is stored under its map key. A key that matches one written earlier replaces
      // that earlier value.
      Map<String, String> lacCeilInfo = ds.getLacAndCeilId();
      for (Map.Entry<String, String> entry : lacCeilInfo.entrySet()) {
        deviceInfo.putOpt(entry.getKey(), entry.getValue());
      }

    }
    return deviceInfo;

  }

  /**
   * The type is the TelephonyManager network type code written as a decimal string, for example 13
   * becomes "13".
   */
  private static String getNetworkType4() {
    String type = null;
    Context context = GDTADManager.getInstance().getAppContext();
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(StringDecoder
              .decode(""));

      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

      // A null NetworkInfo means there is no active connection, which is treated the same as a
      // non-mobile network.
      if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        TelephonyManager telephonyManager = (TelephonyManager) context
            .getSystemService(StringDecoder
                .decode(""));
        int networkType = telephonyManager.getNetworkType();
        type = networkType + "";
      }

    } catch (Exception e1) {
    }
    // Every exception is swallowed, so any failure in the lookup returns null.
    return type;
  }

}
