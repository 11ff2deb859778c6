/*
 * Holds one floating advertisement's settings and turns a JSON object into that model. parse reads
 * the scalar values straight into a Builder, then hands the tag, header and tracking arrays to
 * three helpers that fill the same Builder, and finally calls build, which copies every builder
 * field into a new FloatAdModel. The model exposes its values through IFloatAd getters, and
 * setExpireTime is the only way to change one after construction. Any exception during parsing
 * yields null instead of a partly filled model.
 */
package com.ss.android.downloadad.ad.model;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.download.api.ad.IFloatAd;
import com.ss.android.download.api.model.CoverImage;
import com.ss.android.download.api.model.CrashSessionTracker;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.socialbase.downloader.ipc.IUriResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from Builder, since the constructor is private and takes one. Lists, maps
 * and JSON objects are held by reference, so a list changed after it was given to the builder
 * shows the change through the getters.
 */
public class FloatAdModel implements IFloatAd {
    private long adId;
    private long expireTime;
    private boolean enabled;
    private int type;
    private String title;
    private String description;
    private String imageUrl;
    private CoverImage coverImage;
    private List<String> tags;
    private JSONObject extra;
    private String packageName;
    private List<String> trackUrls;
    private String webUrl;
    private String logExtra;
    private String buttonText;
    private Map<String, String> headers;
    private boolean showDialog;
    private boolean allowDownload;
    private boolean showBanner;
    private JSONObject payload;
    private String downloadUrl;
    private boolean silent;
    private boolean supportsResume;
    private int retryCount;
    private String downloadPath;
    private String deepLink;
    /**
     * The initializer is overwritten in the constructor by the builder's value, which itself
     * starts as true.
     */
    private boolean autoStart = true;
    private CrashSessionTracker tracker;
    private IUriResolver uriResolver;

    /**
     * Assigns each field from the builder one by one. Builder has no setter for downloadPath,
     * deepLink, retryCount, tracker, uriResolver or autoStart, so through the shown setters these
     * arrive with the builder's initial values: null, zero or true.
     */
    private FloatAdModel(Builder builder) {
        this.adId = builder.adId;
        this.expireTime = builder.expireTime;
        this.enabled = builder.enabled;
        this.type = builder.type;
        this.title = builder.title;
        this.description = builder.description;
        this.imageUrl = builder.imageUrl;
        this.coverImage = builder.coverImage;
        this.tags = builder.tags;
        this.extra = builder.extra;
        this.packageName = builder.packageName;
        this.trackUrls = builder.trackUrls;
        this.logExtra = builder.logExtra;
        this.buttonText = builder.buttonText;
        this.webUrl = builder.webUrl;
        this.headers = builder.headers;
        this.showDialog = builder.showDialog;
        this.allowDownload = builder.allowDownload;
        this.showBanner = builder.showBanner;
        this.payload = builder.payload;
        this.autoStart = builder.autoStart;
        this.downloadUrl = builder.downloadUrl;
        this.downloadPath = builder.downloadPath;
        this.silent = builder.silent;
        this.retryCount = builder.retryCount;
        this.deepLink = builder.deepLink;
        this.tracker = builder.tracker;
        this.supportsResume = builder.supportsResume;
        this.uriResolver = builder.uriResolver;
    }

    @Override
    public long getAdId() { return adId; }

    @Override
    public long getExpireTime() { return expireTime; }

    @Override
    public String getPackageName() { return packageName; }

    @Override
    public String getButtonText() { return buttonText; }

    @Override
    public String getWebUrl() { return webUrl; }

    @Override
    public Map<String, String> getHeaders() { return headers; }

    @Override
    public boolean isShowDialog() { return showDialog; }

    @Override
    public boolean isAllowDownload() { return allowDownload; }

    @Override
    public boolean isShowBanner() { return showBanner; }

    @Override
    public String getDownloadUrl() { return downloadUrl; }

    @Override
    public boolean isSilent() { return silent; }

    @Override
    public int getRetryCount() { return retryCount; }

    @Override
    public String getDeepLink() { return deepLink; }

    /**
     * Returns null for a null argument or when any read throws, and otherwise returns a built
     * model. A key that is absent falls back to what the JSONObject opt methods give (empty
     * string, zero or null) or to the builder's default.
     */
    public static FloatAdModel parse(JSONObject json) {
        if (json == null) return null;

        // A fresh builder is made for each call. enabled keeps its default of true because parse
        // never calls setEnabled.
        Builder builder = new Builder();
        try {
            // The three display and download flags are true only when the stored int is exactly 1.
            // A missing key gives optInt's 0, so an absent dialog entry turns showDialog's default
            // of true into false. The cover image is built from one string, with its other two
            // arguments fixed to empty strings.
            builder.setAdId(JsonUtils.getLong(json, StringDecoder.decode("")))
                    .setType(json.optInt(StringDecoder.decode("")))
                    .setExpireTime(JsonUtils.getLong(json, StringDecoder.decode("")))
                    .setTitle(json.optString(StringDecoder.decode("")))
                    .setDescription(json.optString(StringDecoder.decode("")))
                    .setPackageName(json.optString(StringDecoder.decode("")))
                    .setLogExtra(json.optString(StringDecoder.decode("")))
                    .setImageUrl(json.optString(StringDecoder.decode("")))
                    .setCoverImage(new CoverImage(json.optString(StringDecoder.decode("")), "", ""))
                    .setButtonText(json.optString(StringDecoder.decode("")))
                    .setShowDialog(json.optInt(StringDecoder.decode("")) == 1)
                    .setAllowDownload(json.optInt(StringDecoder.decode("")) == 1)
                    .setShowBanner(json.optInt(StringDecoder.decode("")) == 1)
                    .setPayload(json.optJSONObject(StringDecoder.decode("")))
                    .setWebUrl(json.optString(StringDecoder.decode("")))
                    .setExtra(json.optJSONObject(StringDecoder.decode("")));

            // These run after the scalar chain and write into the same builder. Each one leaves
            // its collection at null when its array is missing.
            parseTags(json, builder);
            parseHeaders(json, builder);
            parseTrackUrls(json, builder);
        } catch (Exception ex) {
            // The stack trace is printed and the partly filled builder is dropped, so callers see
            // null rather than a model with only some fields set.
            ex.printStackTrace();
            return null;
        }
        // Reached only when every step above finished without throwing.
        return builder.build();
    }

    /**
     * Unlike parseTrackUrls, an array that is present but empty still yields an empty list.
     * Elements that are not strings are converted by optString.
     */
    private static void parseTags(JSONObject json, Builder builder) {
        JSONArray tagsArray = json.optJSONArray(StringDecoder.decode(""));
        if (tagsArray != null) {
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < tagsArray.length(); ++i) {
                tags.add(tagsArray.optString(i));
            }
            builder.setTags(tags);
        }
    }

    /**
     * Pairs the two arrays by index, so key i maps to value i.
     */
    private static void parseHeaders(JSONObject json, Builder builder) {
        JSONArray keysArray = json.optJSONArray(StringDecoder.decode(""));
        JSONArray valuesArray = json.optJSONArray(StringDecoder.decode(""));
        // Both arrays must be present. If either is missing, no header map is set and getHeaders
        // returns null.
        if (keysArray != null && valuesArray != null) {
            Map<String, String> headers = new HashMap<>();
            // The loop runs over the key array's length only. With three keys and two values, the
            // third key gets optString's empty string for the missing index. Values beyond the
            // last key are ignored. A repeated key keeps the value of its last occurrence, because
            // HashMap.put replaces the earlier one.
            for (int i = 0; i < keysArray.length(); ++i) {
                headers.put(keysArray.optString(i), valuesArray.optString(i));
            }
            builder.setHeaders(headers);
        }
    }

    /**
     * Copies the tracking URLs in array order into a new list.
     */
    private static void parseTrackUrls(JSONObject json, Builder builder) {
        JSONArray trackUrlsArray = json.optJSONArray(StringDecoder.decode(""));
        // An empty array is treated like a missing one, so trackUrls stays null instead of
        // becoming an empty list.
        if (trackUrlsArray != null && trackUrlsArray.length() > 0) {
            List<String> trackUrls = new ArrayList<>();
            for (int i = 0; i < trackUrlsArray.length(); ++i) {
                trackUrls.add(trackUrlsArray.optString(i));
            }
            builder.setTrackUrls(trackUrls);
        }
    }

    @Override public boolean isEnabled() { return enabled; }

    @Override public String getTitle() { return title; }

    @Override public String getDescription() { return description; }

    @Override public CoverImage getCoverImage() { return coverImage; }

    @Override public List<String> getTags() { return tags; }

    @Override public JSONObject getExtra() { return extra; }

    @Override public int getType() { return type; }

    @Override public CrashSessionTracker getTracker() { return tracker; }

    @Override public boolean isSupportsResume() { return supportsResume; }

    @Override public IUriResolver getUriResolver() { return uriResolver; }

    /**
     * Lets the expiry be replaced on a built model without rebuilding it. Every other field keeps
     * the value or reference that build gave it.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Each setter returns the same builder so calls can be chained, as parse does. build may be
     * called more than once; each call makes a new model that shares the builder's collection and
     * JSON references.
     */
    public static final class Builder {
        private long adId;
        private long expireTime;
        /**
         * Defaults that apply when no setter is called: enabled, showDialog and allowDownload
         * start true, and showBanner starts false.
         */
        private boolean enabled = true;
        private int type;
        private String title;
        private String description;
        private String imageUrl;
        private CoverImage coverImage;
        private List<String> tags;
        private JSONObject extra;
        private String packageName;
        private List<String> trackUrls;
        private String buttonText;
        private String webUrl;
        private String logExtra;
        private Map<String, String> headers;
        private boolean showDialog = true;
        private boolean allowDownload = true;
        private boolean showBanner = false;
        private JSONObject payload;
        /**
         * No setter or other shown code changes this, so models built here receive true.
         */
        private boolean autoStart = true;
        private String downloadUrl;
        private boolean silent;
        private boolean supportsResume;
        /**
         * retryCount, downloadPath, deepLink, tracker and uriResolver have no setters either, so
         * they stay zero or null.
         */
        private int retryCount;
        private String downloadPath;
        private String deepLink;
        private CrashSessionTracker tracker;
        private IUriResolver uriResolver;

        public Builder() {
        }

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setEnabled(boolean enable) {
            this.enabled = enable;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setCoverImage(CoverImage coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setTrackUrls(List<String> trackUrls) {
            this.trackUrls = trackUrls;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public Builder setAllowDownload(boolean allowDownload) {
            this.allowDownload = allowDownload;
            return this;
        }

        public Builder setShowBanner(boolean showBanner) {
            this.showBanner = showBanner;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setSupportsResume(boolean supportsResume) {
            this.supportsResume = supportsResume;
            return this;
        }

        /**
         * Passes the whole builder to the private constructor, which reads its private fields
         * directly, as the enclosing class may.
         */
        public FloatAdModel build() {
            return new FloatAdModel(this);
        }
    }
}
