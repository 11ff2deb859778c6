/*
 * Sends ad and app statistics as HTTP requests through HttpSender. A single eagerly built instance
 * serves all callers, and its constructor schedules a DelayedStartTask on the main thread. App and
 * command reports go through AppInfoParams and buildSignedUrl, then sendUrl. Ad events are sampled
 * at random, built into a CustomRequestParams payload, then passed to sendUrl. URL and event
 * reports go through sendRequest, which appends device, OS and SDK query parameters. The static
 * reported flag and urlPrefix/urlSuffix are state shared across the process.
 */
package com.baidu.mobads.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.command.DownloadCommand;
import com.baidu.mobads.command.download.AppDownloadCommand;
import com.baidu.mobads.constants.AdConstants;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.interfaces.utils.IXAdConstants;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.d.HttpSender;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.utils.AdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.request.AppInfoParams;
import com.baidu.mobads.vo.request.CustomRequestParams;
import com.baidu.mobads.vo.request.DefaultRequestParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AdStatsReporter
{
  /**
   * Created when the class is initialised, so the constructor's delayed task is scheduled on first
   * use of the class.
   */
  private static AdStatsReporter instance = new AdStatsReporter();
  /**
   * Both are read at call time in reportUrl and wrap a decoded constant; they are empty until
   * assigned.
   */
  public static volatile String urlPrefix = "";
  public static volatile String urlSuffix = "";
  private static boolean reported = false;
  private Context appContext;
  protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();

  private AdStatsReporter()
  {
    // Posting to the main looper makes DelayedStartTask run on the UI thread 2000 ms after
    // construction, with this instance passed to it.
    Handler myHandler = new Handler(Looper.getMainLooper());
    myHandler.postDelayed(new DelayedStartTask(this), 2000L);
  }

  public static AdStatsReporter getInstance()
  {
    return instance;
  }
  /**
   * The first non-null context wins and later calls are ignored; passing null leaves the field
   * open to a later call.
   */
  public void setContext(Context context) {
    if (this.appContext == null)
      this.appContext = context;
  }

  /**
   * Nothing is sent when buildAppInfo yields null for the command.
   */
  public void reportCommand(Context context, DownloadCommand command)
  {
    reportCommandWithId(context, StringDecoder.decode(""), command);
  }

  public void onCommand(DownloadCommand command)
  {
  }

  public void reportApp(Context context, IXAppInfo appInfo)
  {
    reportAppWithId(context, StringDecoder.decode(""), appInfo);
  }

  /**
   * Takes the same path as reportApp, through reportAppWithId.
   */
  public void reportAppActivation(Context context, IXAppInfo appInfo)
  {
    reportAppWithId(context, StringDecoder.decode(""), appInfo);
  }

  /**
   * Non-empty URLs containing the decoded marker become a one-off event; every other URL,
   * including null or empty, goes straight to sendRequest with a fresh builder.
   */
  public void reportUrl(String url)
  {
    if ((!TextUtils.isEmpty(url)) && (url.contains(StringDecoder.decode("")))) {
      // reported at most once per process
      if (!reported) {
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), urlPrefix + StringDecoder.decode("") + urlSuffix);
        // reportEvent catches its own exceptions, so the flag is set even when building or sending
        // that event failed.
        reported = true;
      }
    }
    else
      sendRequest(url, StringDecoder.decode(""), null);
  }

  /**
   * The url argument becomes a query parameter in sendRequest, not the request target; key and val
   * come first, then every default parameter.
   */
  public void reportEvent(String url, String key, String val)
  {
    try {
      Uri.Builder builder = new Uri.Builder().appendQueryParameter(StringDecoder.decode(""), key);

      builder.appendQueryParameter(StringDecoder.decode(""), val);
      // A new DefaultRequestParams each call, so the values reflect the state at this moment.
      DefaultRequestParams params = new DefaultRequestParams();
      Map<String, String> result = params.getAllParams();
      for (Map.Entry<String, String> entry : result.entrySet()) {
        String k = entry.getKey();
        String v = entry.getValue();
        builder.appendQueryParameter(k, v);
      }
      sendRequest(url, StringDecoder.decode(""), builder);
    }
    catch (Exception localException) {
      XAdSDKFoundationFacade.getInstance().getAdLogger().e(localException);
    }
  }

  /**
   * Parameters are added to the given builder, or to a new one when null; if appending throws, the
   * exception is logged and the request is still sent with whatever was appended.
   */
  private void sendRequest(String url, String event, Uri.Builder builder) {
    IXAdConstants constants = XAdSDKFoundationFacade.getInstance().getAdConstants();
    IXAdCommonUtils adUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
    if (builder == null)
      builder = new Uri.Builder();
    try
    {
      builder.appendQueryParameter(StringDecoder.decode(""), event).appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode("")).appendQueryParameter(StringDecoder.decode(""), constants.getAppSid()).appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode("") + AdConstants.SDK_VERSION + StringDecoder.decode("") + StringDecoder.decode("")).appendQueryParameter(StringDecoder.decode(""), url).appendQueryParameter(StringDecoder.decode(""), Build.VERSION.RELEASE).appendQueryParameter(StringDecoder.decode(""), new StringBuilder().append(Build.VERSION.SDK_INT).append("").toString()).appendQueryParameter(StringDecoder.decode(""), "" + adUtils.getTextEncoder(Build.BRAND)).appendQueryParameter(StringDecoder.decode(""), constants.getAppPackageNameOfPublisher());
    }
    catch (Exception localException)
    {
      XAdSDKFoundationFacade.getInstance().getAdLogger().e(localException);
    }
    // The target is a decoded constant, with query parameters taken from the builder and method
    // code 0.
    RequestConfig config = new RequestConfig(StringDecoder.decode(""), "");
    config.setBuilder(builder);
    config.setMethod(0);
    HttpSender httpSender = new HttpSender();
    httpSender.send(config);
  }

  private void reportCommandWithId(Context context, String requestId, DownloadCommand command)
  {
    IXAppInfo appInfo = AppDownloadCommand.buildAppInfo(command);
    if (appInfo != null)
      reportAppWithId(context, requestId, appInfo);
  }

  /**
   * If signing fails, buildSignedUrl returns an empty string and sendUrl is still called with it.
   */
  private void reportAppWithId(Context context, String requestId, IXAppInfo appInfo)
  {
    AppInfoParams params = new AppInfoParams(context, appInfo);
    params.adId = appInfo.getAdId();
    Map<String, String> paramsMap = params.getAllParams();
    String extraUrl = buildSignedUrl(context, requestId, paramsMap);
    sendUrl(extraUrl);
  }

  public void reportAdWithParams(Context context, String eventType, IXAdInstanceInfo xAdInstanceInfo, IXAdProdInfo xAdProdInfo, Object... params)
  {
    // A chance of 0.1 sends about one call in ten.
    reportAdWithChance(0.1D, context, eventType, xAdInstanceInfo, xAdProdInfo, params);
  }

  public void reportAdWithChance(double percent, Context context, String eventType, IXAdInstanceInfo xAdInstanceInfo, IXAdProdInfo xAdProdInfo, Object... params)
  {
    HashMap map = new HashMap();
    try {
      for (int i = 0; i < params.length; i++)
        map.put(StringDecoder.decode("") + i, String.valueOf(params[i]));
      // The raw HashMap resolves to the map overload, not back to this varargs method.
      reportAdWithChance(percent, context, eventType, xAdInstanceInfo, xAdProdInfo, map);
    }
    catch (Exception e) {
      AdLogger.getInstance().e(e);
    }
  }

  public void reportAdWithMap(Context context, String eventType, IXAdInstanceInfo xAdInstanceInfo, IXAdProdInfo xAdProdInfo, HashMap<String, String> extMap)
  {
    // nextDouble is below 1.0, so a chance of 1.0 always passes the check.
    reportAdWithChance(1.0D, context, eventType, xAdInstanceInfo, xAdProdInfo, extMap);
  }

  public void reportAdWithChance(double percent, Context context, String eventType, IXAdInstanceInfo xAdInstanceInfo, IXAdProdInfo xAdProdInfo, HashMap<String, String> extMap)
  {
    try
    {
      // only a random sample of the events, given by percent, is sent
      Random rdm = new Random();
      double current = rdm.nextDouble();
      // The test is strict: percent 0 never sends, and with percent 0.1 a draw of 0.05 sends but a
      // draw of exactly 0.1 does not.
      if (percent > current) {
        if (extMap == null) {
          extMap = new HashMap();
        }
        // This writes into the caller's map unless it was null, recording the rate as text such as
        // "0.1".
        extMap.put(StringDecoder.decode(""), String.valueOf(percent));
        CustomRequestParams params = new CustomRequestParams(eventType, xAdInstanceInfo, xAdProdInfo, extMap);
        sendUrl(params.buildPayload(context));
      }
    } catch (Exception e) {
      AdLogger.getInstance().e(e);
    }
  }

  private void sendUrl(String url) {
    // Type 1 is stored as the request method.
    sendUrlWithType(1, url);
  }

  private void sendUrlWithType(int type, String url) {
    HttpSender report = new HttpSender();
    RequestConfig config = new RequestConfig(url, "");
    config.method = type;
    report.send(config, Boolean.valueOf(true));
  }

  // builds the query from the params and appends an MD5 signature over their encoded values
  private String buildSignedUrl(Context context, String requestId, Map<String, String> paramsMap)
  {
    // Stays empty if any step below throws.
    String finalUrl = "";
    try {
      StringBuilder builder = new StringBuilder(
        StringDecoder.decode("") + requestId + StringDecoder.decode(""));

      StringBuilder contentBuilder = new StringBuilder();
      // The current time goes into the caller's map, so it appears in both the query and the
      // signed content.
      paramsMap.put(StringDecoder.decode(""), "" + System.currentTimeMillis());
      IXAdCommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
      // The signature depends on the key set's iteration order, since values are hashed in the
      // order visited.
      Set<String> keys = paramsMap.keySet();

      for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
        String key = it.next();
        String val = paramsMap.get(key);
        // Entries with a null key or value are left out of both the query and the signature.
        if ((key != null) && (val != null))
        {
          String result = commonUtils.encodeURIComponent(key);

          String result2 = commonUtils.encodeURIComponent(val);

          builder.append(result).append(StringDecoder.decode("")).append(result2).append(StringDecoder.decode(""));

          // Only encoded values, each followed by a decoded separator, go into the signed content;
          // keys are not included.
          contentBuilder.append(result2).append(StringDecoder.decode(""));
        }
      }

      // A decoded constant closes the content before it is hashed.
      contentBuilder.append(StringDecoder.decode(""));
      String signature = commonUtils.getMD5(contentBuilder.toString());
      this.logger.d(StringDecoder.decode("") + contentBuilder);
      builder.append(StringDecoder.decode("") + signature + StringDecoder.decode(""));
      this.logger.d(StringDecoder.decode("") + builder);
      // Two decoded constants are prepended to form the address.
      finalUrl = StringDecoder.decode("") + StringDecoder.decode("") + builder.toString();
    }
    catch (Exception e) {
      this.logger.d(e);
    }
    return finalUrl;
  }
}
