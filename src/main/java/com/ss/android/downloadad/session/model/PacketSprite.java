/*
 * Mutable record of twelve fields with getters and setters that converts to and from org.json
 * objects. The copying constructor builds a record from an existing one, stamps the current time
 * as createTime, and takes timeout and active from its arguments. toJson writes each field under a
 * key from StringDecoder, and fromJson reads the fields back, so the key calls in the two methods
 * must stay matched field for field.
 */
package com.ss.android.downloadad.session.model;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.sdk.api.util.JsonUtils;

import org.json.JSONObject;

public class PacketSprite
{
  private long firstId;
  private long secondId;
  /**
   * Starts at 1 for new records, but fromJson sets 0 when its key is missing, because optInt
   * defaults to zero.
   */
  private int stage = 1;
  private String label;
  private String tag;
  private long createTime;
  /**
   * Starts true, but fromJson sets false when its key is missing, because optBoolean defaults to
   * false.
   */
  private boolean enabled = true;
  private JSONObject extra;
  private int index;
  private long timeout;
  private String code;
  private boolean active;

  public PacketSprite() {}

  /**
   * Stage is not copied, so the new record keeps stage 1 whatever the source held. Extra is the
   * source's own JSONObject instance, so edits through either record show in both.
   */
  public PacketSprite(PacketSprite paramFloatAdApi, boolean paramBoolean, long paramLong)
  {
    this.firstId = paramFloatAdApi.getFirstId();
    this.secondId = paramFloatAdApi.getSecondId();
    this.tag = paramFloatAdApi.getTag();
    this.label = paramFloatAdApi.getLabel();
    // Marks the moment of copying, not the source's createTime.
    this.createTime = System.currentTimeMillis();
    this.extra = paramFloatAdApi.getExtra();
    this.enabled = paramFloatAdApi.isEnabled();
    this.index = paramFloatAdApi.getIndex();
    this.code = paramFloatAdApi.getCode();
    this.timeout = paramLong;
    this.active = paramBoolean;
  }

  public long getFirstId()
  {
    return this.firstId;
  }

  public void setFirstId(long paramLong)
  {
    this.firstId = paramLong;
  }

  public long getSecondId()
  {
    return this.secondId;
  }

  public void setSecondId(long paramLong)
  {
    this.secondId = paramLong;
  }

  public int getStage()
  {
    return this.stage;
  }

  public void setStage(int paramInt)
  {
    this.stage = paramInt;
  }

  public String getLabel()
  {
    return this.label;
  }

  public void setLabel(String paramString)
  {
    this.label = paramString;
  }

  public long getCreateTime()
  {
    return this.createTime;
  }

  public void setCreateTime(long paramLong)
  {
    this.createTime = paramLong;
  }

  public String getTag()
  {
    return this.tag;
  }

  public void setTag(String paramString)
  {
    this.tag = paramString;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }

  public JSONObject getExtra()
  {
    return this.extra;
  }

  public void setExtra(JSONObject paramJSONObject)
  {
    this.extra = paramJSONObject;
  }

  public void setIndex(int paramInt)
  {
    this.index = paramInt;
  }

  public void setCode(String paramString)
  {
    this.code = paramString;
  }

  public int getIndex()
  {
    return this.index;
  }

  public String getCode()
  {
    return this.code;
  }

  public void setTimeout(long paramLong)
  {
    this.timeout = paramLong;
  }

  public long getTimeout()
  {
    return this.timeout;
  }

  public void setActive(boolean paramBoolean)
  {
    this.active = paramBoolean;
  }

  public boolean isActive()
  {
    return this.active;
  }

  /**
   * A null tag, label, code or extra leaves its key out, because org.json's put removes a mapping
   * when given null. If an exception occurs, the object is returned with only the fields written
   * before it.
   */
  public JSONObject toJson()
  {
    JSONObject localJSONObject;
    localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(StringDecoder.decode(""), this.firstId);
      localJSONObject.put(StringDecoder.decode(""), this.secondId);
      localJSONObject.put(StringDecoder.decode(""), this.tag);
      localJSONObject.put(StringDecoder.decode(""), this.stage);
      localJSONObject.put(StringDecoder.decode(""), this.label);
      localJSONObject.put(StringDecoder.decode(""), this.enabled);
      localJSONObject.put(StringDecoder.decode(""), this.createTime);
      localJSONObject.put(StringDecoder.decode(""), this.extra);
      localJSONObject.put(StringDecoder.decode(""), this.index);
      localJSONObject.put(StringDecoder.decode(""), this.code);
      localJSONObject.put(StringDecoder.decode(""), this.timeout);
      localJSONObject.put(StringDecoder.decode(""), this.active);
      return localJSONObject;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localJSONObject;
  }

  /**
   * Returns null only for null input. Missing numeric keys read as the defaults of the opt calls,
   * so a missing index gives 0.
   */
  public static PacketSprite fromJson(JSONObject paramJSONObject)
  {
    PacketSprite localPacketSprite = null;
    if (paramJSONObject != null)
    {
      localPacketSprite = new PacketSprite();
      // On failure the fields read so far are kept and the object is still returned
      try
      {
        localPacketSprite.setFirstId(JsonUtils.optLong(paramJSONObject, StringDecoder.decode("")));

        localPacketSprite.setSecondId(JsonUtils.optLong(paramJSONObject, StringDecoder.decode("")));

        localPacketSprite.setTag(paramJSONObject.optString(StringDecoder.decode("")));

        localPacketSprite.setStage(paramJSONObject.optInt(StringDecoder.decode("")));

        localPacketSprite.setLabel(paramJSONObject.optString(StringDecoder.decode("")));

        localPacketSprite.setEnabled(paramJSONObject.optBoolean(StringDecoder.decode("")));

        localPacketSprite.setCreateTime(JsonUtils.optLong(paramJSONObject, StringDecoder.decode("")));

        localPacketSprite.setIndex(paramJSONObject.optInt(StringDecoder.decode("")));

        localPacketSprite.setCode(paramJSONObject.optString(StringDecoder.decode("")));

        localPacketSprite.setTimeout(JsonUtils.optLong(paramJSONObject, StringDecoder.decode("")));
        // Unlike the opt calls above, getBoolean throws when the key is absent or not a boolean.
        // That jumps to the outer catch before extra is read, so extra stays null.
        localPacketSprite.setActive(paramJSONObject.getBoolean(StringDecoder.decode("")));
        // Extra is read last in its own try, so a failure here only sets it to null and keeps
        // every field already read.
        try
        {
          localPacketSprite.setExtra(paramJSONObject.optJSONObject(StringDecoder.decode("")));
        }
        catch (Exception localException1)
        {
          localPacketSprite.setExtra((JSONObject)null);
        }
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
    return localPacketSprite;
  }

  /**
   * Returns the stored extra itself when present, so changes to the result alter the record. When
   * the record or its extra is null, it returns a new empty object that is not attached to any
   * record.
   */
  public static JSONObject extraOrNew(PacketSprite paramPacketSprite)
  {
    if ((paramPacketSprite == null) || (paramPacketSprite.getExtra() == null))
      return new JSONObject();
    return paramPacketSprite.getExtra();
  }
}
