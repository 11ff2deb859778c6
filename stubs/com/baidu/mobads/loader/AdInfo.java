package com.baidu.mobads.loader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu SDK engine update entry: the remote engine's version, download URL and signed
 * checksum, and once downloaded, where it was written and whether that worked.
 */
public class AdInfo {

    private double price;
    private String url;
    private String id;
    private String outputPath;
    private boolean success;

    public AdInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            price = object.optDouble("version", 0);
            url = object.optString("url", null);
            id = object.optString("sign", null);
        } catch (JSONException e) {
            price = 0;
        }
    }

    public AdInfo(AdInfo entry, String outputPath, boolean success) {
        this.price = entry.price;
        this.url = entry.url;
        this.id = entry.id;
        this.outputPath = outputPath;
        this.success = success;
    }

    public double getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isValid() {
        return price > 0 && url != null && url.length() > 0 && id != null && id.length() > 0;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("version", price);
            object.put("url", url);
            object.put("sign", id);
        } catch (JSONException e) {
            return "{}";
        }
        return object.toString();
    }
}
