/*
 * Collects the fields of one report event through chained setters and turns them into a
 * JSONObject. The self-typed parameter T lets a subclass's setters return the subclass, so a chain
 * keeps access to its own methods. An instance initializer gives every new builder a creation time
 * in seconds and zeroes the retry count and type before any setter runs. toJson writes strings
 * only when non-empty and counters only when positive, but it always writes the type and always
 * writes a user agent.
 */
package com.bytedance.sdk.openadsdk.report.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONObject;

public class ReportBuilder<T extends ReportBuilder> implements JsonSource {

  private String adId;
  private String eventName;
  private String eventTag;
  private String extra;

  private String userAgent;

  private long timestamp;
  private int retryCount;
  private String refer;
  private int type;

  private String url;
  private String label;
  private String remark;

  private String deeplink;

  /**
   * The cast is unchecked; it matches when a subclass names itself as T, as create() does for the
   * base class.
   */
  private T self() {
    return (T) this;
  }

  public String getAdId() {
    return adId;
  }

  public T setAdId(String adId) {
    this.adId = adId;
    return self();
  }

  public String getDeeplink() {
    return deeplink;
  }

  public T setDeeplink(String deeplink) {
    this.deeplink = deeplink;
    return self();
  }
  

  public String getEventName() {
    return eventName;
  }

  public T setEventName(String eventName) {
    this.eventName = eventName;
    return self();
  }

  public String getEventTag() {
    return eventTag;
  }

  public T setEventTag(String eventTag) {
    this.eventTag = eventTag;
    return self();
  }

  public String getExtra() {
    return extra;
  }

  public T setExtra(String extra) {
    this.extra = extra;
    return self();
  }

  public String getUserAgent() {
    return userAgent;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public T setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return self();
  }

  public int getRetryCount() {
    return retryCount;
  }

  public T setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return self();
  }

  public String getRefer() {
    return refer;
  }

  public T setRefer(String refer) {
    this.refer = refer;
    return self();
  }

  public int getType() {
    return type;
  }

  public T setType(int type) {
    this.type = type;
    return self();
  }

  public String getUrl() {
    return url;
  }

  public T setUrl(String url) {
    this.url = url;
    return self();
  }

  public String getLabel() {
    return label;
  }

  public T setLabel(String label) {
    this.label = label;
    return self();
  }

  public String getRemark() {
    return remark;
  }

  public T setRemark(String remark) {
    this.remark = remark;
    return self();
  }

  /**
   * Returns a plain base builder whose setters return ReportBuilder.
   */
  public static ReportBuilder<ReportBuilder> create() {
    return new ReportBuilder<>();
  }

  {
    // extra starts from a decoded default instead of null; toJson still skips it if that default
    // is empty.
    extra = StringDecoder.decode("");
    // Integer division truncates milliseconds to whole seconds, for example 5,250 ms becomes 5.
    timestamp = System.currentTimeMillis() / 1000L;
    retryCount = 0;
    type = 0;

  }

  @Override
  public JSONObject toJson() {
    JSONObject obj = new JSONObject();

    // One try covers every put, so a failure stops the remaining fields, and the object is
    // returned with only the fields written before it.
    try {
      if (!TextUtils.isEmpty(getAdId())) {
        obj.put(StringDecoder.decode(""), getAdId());
      }

      if (!TextUtils.isEmpty(getEventName())) {
        obj.put(StringDecoder.decode(""), getEventName());
      }
      if (!TextUtils.isEmpty(getEventTag())) {
        obj.put(StringDecoder.decode(""), getEventTag());
      }
      if (!TextUtils.isEmpty(getExtra())) {
        obj.put(StringDecoder.decode(""), getExtra());
      }

      // falls back to the default user agent when none was set
      if (!TextUtils.isEmpty(getUserAgent())) {
        obj.put(StringDecoder.decode(""), getUserAgent());
      } else {
        obj.put(StringDecoder.decode(""), AdUtils.getUserAgent());
      }

      // A zero or negative timestamp is left out of the JSON.
      if (getTimestamp() > 0) {
        obj.put(StringDecoder.decode(""), getTimestamp());
      }

      // The initial count of 0 is omitted, so only entries that were retried carry this field.
      if (getRetryCount() > 0) {
        obj.put(StringDecoder.decode(""), getRetryCount());
      }
      if (!TextUtils.isEmpty(getRefer())) {
        obj.put(StringDecoder.decode(""), getRefer());
      }

      // Written with no check, so the default type 0 still appears in the output.
      obj.put(StringDecoder.decode(""), getType());

      if (!TextUtils.isEmpty(getUrl())) {
        obj.put(StringDecoder.decode(""), getUrl());
      }
      if (!TextUtils.isEmpty(getLabel())) {
        obj.put(StringDecoder.decode(""), getLabel());
      }
      if (!TextUtils.isEmpty(getRemark())) {
        obj.put(StringDecoder.decode(""), getRemark());
      }
      if (!TextUtils.isEmpty(getDeeplink())) {
        obj.put(StringDecoder.decode(""), getDeeplink());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return obj;
  }
}
