package com.baidu.mobads.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;

/** Stand-in for the Baidu SDK common helpers. */
public class CommonUtils implements IXAdCommonUtils {

    @Override
    public String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /** URL-encodes like JavaScript's encodeURIComponent (spaces as %20). */
    @Override
    public String encodeURIComponent(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%21", "!")
                    .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (Exception e) {
            return text;
        }
    }

    @Override
    public String getTextEncoder(String text) {
        return text == null ? "" : encodeURIComponent(text);
    }

    /** The items joined by commas, as a request lists them. */
    public String join(java.util.List<String> items) {
        return android.text.TextUtils.join(",", items);
    }

    /** The screen's density (pixels per dp). */
    public float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The screen's size in pixels. */
    @Override
    public android.graphics.Rect getScreenRect(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /** The Baidu app id the host set through {@code AdView.setAppSid}. */
    public String getAppId(Context context) {
        return com.baidu.mobads.AdView.getAppSid();
    }

    /** Reports a finished ad download to the ad server; there is none in this build, so it is logged. */
    public void sendDownloadAdLog(Context context, int type, String action, String productId, String packageName,
                                  String appId, String extra, String brand, String model, String osVersion, int sdkInt) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(type, action, productId, packageName, appId, extra,
                brand, model, osVersion, sdkInt);
    }

    /** Opens the URL in the system browser. */
    public void browserOutside(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
