/*
 * Stamps ad event builders and passes them to the shared event reporter from AppContextHolder, and
 * uploads batches of failed web resources. Most send methods follow one pattern: skip a null
 * builder, set a decoded ad id, set the time in whole seconds, then report on the caller's thread.
 * The async variants and reportBatch run on a shared pool of five threads. The async variants
 * first ask markSent, which keeps a per-event-name flag in SettingsStore, whether to report.
 * reportBatch builds an encrypted JSON payload through buildBatchJson before uploading it.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.Codec;
import com.bytedance.sdk.openadsdk.core.SettingsStore;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.NetType;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.WebResourceEntry;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.model.ReportBuilder;
import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.bytedance.sdk.openadsdk.utils.AppIdInfo;
import com.bytedance.sdk.openadsdk.utils.DeviceInfoUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsReporter {

  /**
   * Shared by sendOnceAsync, sendCheckedAsync and reportBatch; at most five of their tasks run at
   * once and the rest queue.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(5);
  /**
   * volatile so that the double-checked locking in getInstance publishes a fully constructed
   * instance to other threads.
   */
  private static volatile StatsReporter instance;

  private StatsReporter() {

  }

 public static StatsReporter getInstance() {
    if (instance == null) {
      synchronized (StatsReporter.class) {
        if (instance == null) {
          instance = new StatsReporter();
        }
      }
    }
    return instance;
  }

  private boolean isNull(ReportBuilder param) {
    return param == null;
  }

  public void sendStat(ReportBuilder param) {
    if (!isNull(param)) {
      // Whole seconds since the epoch, truncated: 12345 ms becomes 12.
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendClick(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendClose(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendShow(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendSkip(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendReplay(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendComplete(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  // Bit 2 marks that a value was stored, bit 1 holds the last stored type
  private boolean markSent(String key, int type) {
    boolean allowed = false;
    SettingsStore store = SettingsStore.getInstance(AppContextHolder.getContext());
    int toSent = store.getInt(key, 0);
    int result = toSent;
    // Allowed when nothing was stored yet or the stored type differs. With type 1, the first call
    // sees 0 and stores 3. A repeat sees 3 (bit 2 set, bit 1 equal to 1) and is refused. A later
    // type 0 call is allowed and stores 2.
    if ((result & 2) == 0 || (result & 1) != type) {
      allowed = true;
    }
    if (allowed) {
      // type + 2 sets bit 2 and keeps the type in bit 1, which holds only for a type of 0 or 1.
      store.putInt(key, type + 2);
    }
    return allowed;
  }

  public void sendOnceAsync(final ReportBuilder param) {
    if (isNull(param)) {
      return;
    }
    // Runs on the pool, so the SettingsStore read and the report happen off the caller's thread;
    // no timestamp is set on this path.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (!isNull(param)) {
          if (markSent(param.getEventName(), 1)) {
            param.setAdId(StringDecoder.decode(""));
            AppContextHolder.getEventReporter().report(param);
          }
        }
      }
    });
  }

  public void sendCheckedAsync(final ReportBuilder param) {
    if (isNull(param)) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (!isNull(param)) {
          // Type 0 is refused only when the last stored type was also 0, so this method and
          // sendOnceAsync each report again once the other has run.
          if (markSent(param.getEventName(), 0)) {
            param.setAdId(StringDecoder.decode(""));
            AppContextHolder.getEventReporter().report(param);
          }
        }
      }
    });
  }

  /**
   * Like sendWithTime, except the builder keeps whatever timestamp it already had.
   */
  public void sendNoTime(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendWithTime(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  /**
   * Reports the builder unchanged; neither the ad id nor the timestamp is set.
   */
  public void sendDirect(ReportBuilder param) {
    if (!isNull(param)) {
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void sendLog(ReportBuilder param) {
    if (!isNull(param)) {
      param.setAdId(StringDecoder.decode(""));
      param.setTimestamp(System.currentTimeMillis() / 1000);
      AppContextHolder.getEventReporter().report(param);
    }
  }

  public void reportWithFlag(boolean flag, String[] trackments) {
    JSONObject object = new JSONObject();
    try {
      object.put(StringDecoder.decode(""), flag ? 1 : 0);
      // With null or empty trackments the second key is left out. Empty entries are skipped, and
      // each kept entry is followed by a decoded separator, so the joined string ends with one.
      if (trackments != null && trackments.length > 0) {
        StringBuilder builder = new StringBuilder();
        for (String track : trackments) {
          if (!TextUtils.isEmpty(track)) {
            builder.append(track).append(StringDecoder.decode(""));
          }
        }
        object.put(StringDecoder.decode(""), builder.toString());
      }
    } catch (Throwable th) {
    }
    // Any JSON error above is swallowed, and the event still goes out with the fields added before
    // it, carried in the deeplink field.
    ReportBuilder builder = ReportBuilder.create().setAdId(StringDecoder.decode("")).
        setTimestamp(System.currentTimeMillis() / 1000).setDeeplink(object.toString());
    AppContextHolder.getEventReporter().report(builder);
  }

  public void reportBatch(final List<WebResourceEntry> failedResources, final AdModel model) {
    if (failedResources == null || failedResources.size() == 0 || model == null) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // Checked when the task runs, not when it is queued: with the wifi-only setting on, any
        // network type other than 4 drops the batch without retrying.
        if (AppContextHolder.getSettings().isWifiOnly() && NetworkUtils.getNetworkType(AppContextHolder.getContext()) != 4) {
          return;
        }
        JSONObject statObj = buildBatchJson(failedResources, model);
        AppContextHolder.getUploader().upload(statObj, 1);
      }
    });
  }

  private JSONObject buildBatchJson(List<WebResourceEntry> failedResources, AdModel model) {
    if (failedResources == null || failedResources.size() == 0 || model == null) {
      return null;
    }
    JSONObject result = new JSONObject();
    JSONObject baseObj = new JSONObject();
    try {
      baseObj.put(StringDecoder.decode(""), model.getPosId());
      baseObj.put(StringDecoder.decode(""), NetworkUtils.getNetworkType(AppContextHolder.getContext()));
      baseObj.put(StringDecoder.decode(""), System.currentTimeMillis() / 1000);
      baseObj.put(StringDecoder.decode(""), model.getUniqueKey());
      baseObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
      baseObj.put(StringDecoder.decode(""), AdSdkManager.getInstance().getAppId());
      baseObj.put(StringDecoder.decode(""), NetType.get(AppContextHolder.getContext()));
      AppIdInfo idInfo = DeviceInfoUtils.getIdInfo(AppContextHolder.getContext());
      JSONObject idObj = new JSONObject();
      // When no id info is available, an empty object is still added under its key.
      if (idInfo != null) {
        idObj.put(StringDecoder.decode(""), idInfo.secondaryId);
        idObj.put(StringDecoder.decode(""), idInfo.primaryId);
      }
      baseObj.put(StringDecoder.decode(""), idObj);
      JSONArray resourcesArray = new JSONArray();
      // Null entries are skipped; each remaining entry contributes its own toJson output.
      for (WebResourceEntry entry : failedResources) {
        if (entry != null) {
          resourcesArray.put(entry.toJson());
        }
      }
      baseObj.put(StringDecoder.decode(""), resourcesArray);
      // The whole base object is passed through AdUtils.encode and then encrypted with a decoded
      // key; only that ciphertext goes into the result.
      String encodedInfo = Codec.encrypt(AdUtils.encode(baseObj.toString()),
          StringDecoder.decode(""));
      result.put(StringDecoder.decode(""), encodedInfo);
      LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + encodedInfo);
    } catch (Exception e) {
    }
    // If anything above throws before the ciphertext is added, an empty object comes back and
    // reportBatch still uploads it.
    return result;
  }
}
