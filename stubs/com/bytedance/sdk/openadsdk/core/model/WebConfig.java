// Stand-in for the ad SDK's web-resource config core.model.WebConfig (sent by the ad server's settings):
// a version and the rules (url + file hash) of the web files to keep in the local cache.
package com.bytedance.sdk.openadsdk.core.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WebConfig {
    private String version;
    private final List<WebConfigRule> rules = new ArrayList<>();

    public static WebConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WebConfig config = new WebConfig();
        config.version = json.optString("version", null);
        JSONArray array = json.optJSONArray("resources");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    config.rules.add(new WebConfigRule(item.optString("url", null), item.optString("md5", null)));
                }
            }
        }
        return config;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("version", version);
            JSONArray array = new JSONArray();
            for (WebConfigRule rule : rules) {
                array.put(new JSONObject().put("url", rule.getUrl()).put("md5", rule.getHash()));
            }
            json.put("resources", array);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public String getVersion() {
        return version;
    }

    public List<WebConfigRule> getRules() {
        return rules;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(version);
    }

    public static class WebConfigRule {
        private final String url;
        private final String hash;

        public WebConfigRule(String url, String hash) {
            this.url = url;
            this.hash = hash;
        }

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof WebConfigRule)) {
                return false;
            }
            WebConfigRule other = (WebConfigRule) o;
            return TextUtils.equals(url, other.url) && TextUtils.equals(hash, other.hash);
        }

        @Override
        public int hashCode() {
            return (url == null ? 0 : url.hashCode()) * 31 + (hash == null ? 0 : hash.hashCode());
        }
    }
}
