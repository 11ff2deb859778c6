/*
 * Sends SDK status and error reports to a server as JSON through S2SSRequest and the shared
 * NetworkClientImpl. The static reportError needs an initialized GDTADManager. It gathers user,
 * device and app info plus an error map, then submits without a callback. reportStatus is reached
 * through the singleton and builds a fuller payload with buildReportJson. It submits that payload
 * at most once per instance at high priority, and on a successful reply it hands the body to the
 * plugin factory and may start a plugin update. Both reply paths also send a record with the
 * elapsed time to RetCodeService.
 */
package com.qq.e.comm.services;

import android.content.Context;
import android.os.Build;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.plugin.c;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.StatusJson;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.net.rr.S2SSRequest;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An eagerly created singleton whose only per-instance state is the reported flag.
 */
public class StatusReporter {
  private static final StatusReporter instance = new StatusReporter();
  /**
   * Read without the lock as a fast path in reportStatus, then checked again under the class lock;
   * volatile makes the write at the end of the locked block visible to that unlocked read.
   */
  private volatile Boolean reported = false;

  public static StatusReporter getInstance() {
    return instance;
  }

  public static void reportError(String error, Throwable throwable) {
    // Without an initialized manager there is no SM, DeviceStatus or APPStatus to read, so the
    // error is only logged locally.
    if (GDTADManager.getInstance() == null || !GDTADManager.getInstance().isInitialized()) {
      GDTLogger.w(StringDecoder.decode(""));
      return;
    }

    try {
      JSONObject jsonObject = StatusJson.buildUserInfo(GDTADManager.getInstance().getSM());
      jsonObject.put(StringDecoder.decode(""), StatusJson.buildDeviceInfo(GDTADManager.getInstance().getDeviceStatus()));
      jsonObject.put(StringDecoder.decode(""), StatusJson.buildAppInfo(GDTADManager.getInstance().getAppStatus()));

      Map errMsgMap = new HashMap();
      // With a throwable, the second entry joins the caller's message, the throwable's message and
      // its stack trace with carriage returns, e.g. "load failed\rtimeout\r[...]"; without one,
      // the class entry stays empty and only the message is sent.
      if (throwable != null) {
        errMsgMap.put(StringDecoder.decode(""), throwable.getClass().getName());
        errMsgMap.put(StringDecoder.decode(""), error + "\r" + throwable.getMessage() + "\r" + Arrays.toString(throwable.getStackTrace()));
      } else {
        errMsgMap.put(StringDecoder.decode(""), "");
        errMsgMap.put(StringDecoder.decode(""), error);
      }
      JSONObject errMsgObj = new JSONObject(errMsgMap);
      jsonObject.put(StringDecoder.decode(""), errMsgObj);

      S2SSRequest req = new S2SSRequest(StringDecoder.decode(""), jsonObject.toString().getBytes(Charset.forName(StringDecoder.decode(""))));
      // No callback is given, so the outcome is neither logged nor passed to RetCodeService.
      NetworkClientImpl.getInstance().submit(req);
    } catch (Throwable t) {
      GDTLogger.w(StringDecoder.decode(""), t);
    }
  }

  /**
   * Builds the status payload on top of the user-info object; a null sm, pm or deviceStatus leaves
   * its nested object empty instead of failing. If a JSONException occurs, the sections added
   * before it are kept and returned.
   */
  private static String buildReportJson(SM sm, PM pm, DeviceStatus deviceStatus, APPStatus appStatus, long cost) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject = StatusJson.buildUserInfo(sm);
      // 构建配置与插件签名信息
      String key = StringDecoder.decode("");
      JSONObject value = new JSONObject();
      if (sm != null) {
        value.putOpt(StringDecoder.decode(""), sm.getDevCloudSettingSig());
        value.putOpt(StringDecoder.decode(""), sm.getSdkCloudSettingSig());
      }
      if (pm != null) {
        value.putOpt(StringDecoder.decode(""), pm.getLocalSig());
        value.putOpt(StringDecoder.decode(""), pm.getPluginVersion());
      }
      jsonObject.put(key, value);

      // 构建device info
      String deviceInfoKey = StringDecoder.decode("");
      JSONObject deviceType = new JSONObject();
      if (deviceStatus != null) {
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getPlainDid());
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.model);
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getLanguage());
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getDeviceWidth());
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getDeviceHeight());
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getDeviceDensity());
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getVersion());
        deviceType.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
        deviceType.putOpt(StringDecoder.decode(""), deviceStatus.getOperator());
        deviceType.putOpt(StringDecoder.decode(""), Build.MANUFACTURER);
      }

      jsonObject.put(deviceInfoKey, deviceType);
      // 构建app info
      JSONObject appTypes = StatusJson.buildAppInfo(appStatus);
      jsonObject.put(StringDecoder.decode(""), appTypes);

      JSONObject statusJson1 = StatusJson.buildDeviceInfo(deviceStatus);
      jsonObject.put(StringDecoder.decode(""), statusJson1);
      JSONObject localInfo = StatusJson.buildPluginInfo(pm);
      jsonObject.put(StringDecoder.decode(""), localInfo);

      // 耗时以毫秒计
      JSONObject extendObj = new JSONObject();
      JSONObject perfObj = new JSONObject();
      // cost must be a System.nanoTime() reading taken when the timed work began; for example, a
      // start 250,000,000 ns earlier yields 250 ms.
      perfObj.put(StringDecoder.decode(""), (System.nanoTime() - cost) / 1000000);
      extendObj.put(StringDecoder.decode(""), perfObj);
      jsonObject.put(StringDecoder.decode(""), extendObj);

    } catch (JSONException e) {
      GDTLogger.e(StringDecoder.decode(""), e);
    }
    return jsonObject.toString();
  }

  /**
   * The unlocked check skips the lock once a report has gone out, and the check under the lock
   * stops a second thread that was waiting on it. sm is dereferenced for the suid below, so it
   * must be non-null here even though buildReportJson accepts null.
   */
  public final void reportStatus(Context context, final SM sm, final PM pm, DeviceStatus deviceStatus, APPStatus appStatus, final long cost) {
    if (reported) {
      return;
    }
    synchronized (StatusReporter.class) {
      if (reported) {
        return;
      }
      String data = buildReportJson(sm, pm, deviceStatus, appStatus, cost);
      GDTLogger.d(StringDecoder.decode("") + data);
      // Suid不为空时使用另一个上报地址
      final String statusUrl = !StringUtil.isEmpty(sm.getSuid()) ? StringDecoder.decode("") : StringDecoder.decode("");
      // The wall-clock start used for the latency that both callbacks send to RetCodeService.
      final long start = System.currentTimeMillis();
      NetworkCallBack callBack = new NetworkCallBack() {
        @Override
        public void onResponse(Request request, Response response) {
          try {
            if (response.getStatusCode() == 200) {
              String body = response.getStringContent();
              GDTLogger.d(StringDecoder.decode("") + body);
              if (StringUtil.isEmpty(body)) {
                GDTLogger.report(StringDecoder.decode(""));
                return;
              }
              JSONObject jsonObject = new JSONObject(body);
              // Defaults to -1, so a reply without the code field counts as a failure and nothing
              // is applied.
              int ret = -1;
              if (jsonObject.has(StringDecoder.decode(""))) {
                ret = jsonObject.getInt(StringDecoder.decode(""));
              }

              if (ret != 0) {
                GDTLogger.e(StringDecoder.decode("") + ret);
              } else {
                if (pm != null) {
                  // Pass the response config to the plugin first.
                  try {
                    // The config is passed before any update, so the plugin gets the new settings
                    // even when no update info is present; a failure here is printed and does not
                    // stop the update check.
                    pm.getPOFactory().config(1, body);
                  } catch (c e1) {
                    e1.printStackTrace();
                  }
                  // Update the plugin when the response carries both fields.
                  if (jsonObject.has(StringDecoder.decode(""))) {
                    JSONObject obj = jsonObject.getJSONObject(StringDecoder.decode(""));
                    // Both fields must be present; an object with only one of them is ignored.
                    if (obj.has(StringDecoder.decode("")) && obj.has(StringDecoder.decode(""))) {
                      String pluginUrl = obj.getString(StringDecoder.decode(""));
                      String pluginVersion = obj.getString(StringDecoder.decode(""));
                      pm.update(pluginUrl, pluginVersion);
                    }
                  }
                }
              }
            } else {
              GDTLogger.e(StringDecoder.decode("") + response.getStatusCode());
            }
          } catch (IOException e) {
            GDTLogger.e(StringDecoder.decode(""), e);
          } catch (JSONException e) {
            GDTLogger.e(StringDecoder.decode(""), e);
          } finally {
            // Runs for every response outcome, including non-200 codes and parse failures, so each
            // request is recorded with its HTTP status and elapsed milliseconds.
            RetCodeService.getInstance().send(new RetCodeService.RetCodeInfo(StringDecoder.decode(""),
                StringDecoder.decode(""), "", response.getStatusCode(),
                (int) (System.currentTimeMillis() - start), 0, 0, 1));
          }
        }

        @Override
        public void onException(Exception e) {
          GDTLogger.e(StringDecoder.decode(""), e);
          // A transport failure has no response code, so it is recorded with status -1.
          RetCodeService.getInstance().send(new RetCodeService.RetCodeInfo(StringDecoder.decode(""), StringDecoder.decode(""),
              "", -1, (int) (System.currentTimeMillis() - start), 0, 0, 1));
        }
      };
      S2SSRequest req = new S2SSRequest(statusUrl, data.getBytes(Charset.forName(StringDecoder.decode(""))));
      NetworkClientImpl.getInstance().submit(req, NetworkClient.Priority.High, callBack);
      // Set once the request has been submitted, before any reply arrives, so a report that fails
      // on the server or in transport is not retried by later calls.
      reported = true;
    }
  }
}
