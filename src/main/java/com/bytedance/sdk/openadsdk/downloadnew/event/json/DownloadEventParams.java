/*
 * Holds the tag, label, extra JSON and material of a download event, and converts them to and from
 * a JSONObject so they can ride inside the extra data that DownloadEventFactory.buildEvent
 * attaches. Setters return this for chaining after create(). fromJson reads four keys and toJson
 * writes four keys, each through StringDecoder.
 */
package com.bytedance.sdk.openadsdk.downloadnew.event.json;

import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.e.k;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONObject;

public class DownloadEventParams {
    public String eventTag;
    public String eventLabel;
    public JSONObject extraJson;
    public k material;

    public static DownloadEventParams create() {
        return new DownloadEventParams();
    }

    /**
     * A null input returns null; any other input always yields an object whose fields stay null
     * when absent. Values read before an exception are kept: if b_2.a throws, the tag, label and
     * extra survive but material stays null.
     */
    public static DownloadEventParams fromJson(JSONObject eventParams) {
        DownloadEventParams ret = null;
        if (eventParams != null) {
            String eventTag = null;
            String eventLabel = null;
            JSONObject extraJson = null;
            k material = null;
            try {
                // The null fallback makes an absent key give null rather than an empty string.
                eventTag = eventParams.optString(StringDecoder.decode(""), null);
                eventLabel = eventParams.optString(StringDecoder.decode(""), null);
                extraJson = eventParams.optJSONObject(StringDecoder.decode(""));
                JSONObject materialJson = eventParams.optJSONObject(StringDecoder.decode(""));
                material = b_2.a(materialJson);
            } catch (Exception ignored) {
            }
            ret = DownloadEventParams.create()
                    .setEventTag(eventTag)
                    .setEventLabel(eventLabel)
                    .setExtraJson(extraJson)
                    .setMaterial(material);
        }
        return ret;
    }

    public DownloadEventParams setMaterial(k material) {
        this.material = material;
        return this;
    }

    public DownloadEventParams setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public DownloadEventParams setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
        return this;
    }

    public DownloadEventParams setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    /**
     * With org.json, putting a null value removes the key, so a null tag or label leaves its key
     * out. Extra and material are written only when set. A failure is swallowed and returns
     * whatever was already put.
     */
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put(StringDecoder.decode(""), eventTag);
            ret.put(StringDecoder.decode(""), eventLabel);
            if (extraJson != null) {
                ret.put(StringDecoder.decode(""), extraJson);
            }
            if (material != null) {
                ret.put(StringDecoder.decode(""), material.S());
            }
        } catch (Exception ignored) {
        }
        return ret;
    }
}
