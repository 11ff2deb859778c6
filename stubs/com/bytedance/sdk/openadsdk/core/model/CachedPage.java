// Stand-in for the ad SDK's cached-page model core.model.CachedPage: one web template kept by the page cache.
package com.bytedance.sdk.openadsdk.core.model;

public class CachedPage {
    private String type;
    private String key;
    private String content;
    private String url;
    private String webContentUrl;
    private String version;

    public String getType() {
        return type;
    }

    public CachedPage setType(String type) {
        this.type = type;
        return this;
    }

    public String getKey() {
        return key;
    }

    public CachedPage setKey(String key) {
        this.key = key;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CachedPage setContent(String content) {
        this.content = content;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public CachedPage setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getWebContentUrl() {
        return webContentUrl;
    }

    public CachedPage setWebContentUrl(String webContentUrl) {
        this.webContentUrl = webContentUrl;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CachedPage setVersion(String version) {
        this.version = version;
        return this;
    }
}
