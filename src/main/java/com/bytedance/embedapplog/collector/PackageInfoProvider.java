/*
 * Fills package and version fields. Each value set in SettingsStore takes precedence, and the
 * installed PackageInfo supplies the fallback. When a cloud package is configured, it goes under
 * one decoded key and the real package name under another. If NameNotFoundException occurs, it is
 * logged and the method returns false, but the package-name fields are already in the header by
 * then.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get channel and version information.
 */
class PackageInfoProvider extends HeaderBase {
    private final Context context;
    private final SettingsStore config;

    PackageInfoProvider(Context context, SettingsStore config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        String packageName = context.getPackageName();
        // With no cloud package configured, only the context's package name is written.
        if (TextUtils.isEmpty(config.getCloudPackage())) {
            header.put(StringDecoder.decode(""), packageName);
        } else {
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode(""), null);
            }
            header.put(StringDecoder.decode(""), config.getCloudPackage());
            header.put(StringDecoder.decode(""), packageName);
        }
        PackageInfo packageInfo;
        try {
            // Flags 0 request basic package info; versionCode is read once here and serves as the
            // fallback for all three integer version fields below.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int verCode = packageInfo.versionCode;
            if (!TextUtils.isEmpty(config.getVersion())) {
                header.put(StringDecoder.decode(""), config.getVersion());
            } else {
                header.put(StringDecoder.decode(""), packageInfo.versionName);
            }
            if (!TextUtils.isEmpty(config.getVersionMinor())) {
                header.put(StringDecoder.decode(""), config.getVersionMinor());
            } else {
                // When no minor version is configured, an empty string is still written, so that
                // key is present whenever the lookup succeeds.
                header.put(StringDecoder.decode(""), "");
            }
            // Zero means unset for each integer override, so a configured value of 0 falls back to
            // the package versionCode, e.g. 0 with a versionCode of 42 writes 42.
            if (config.getVersionCode() != 0) {
                header.put(StringDecoder.decode(""), config.getVersionCode());
            } else {
                header.put(StringDecoder.decode(""), verCode);
            }

            if (config.getUpdateVersionCode() != 0) {
                header.put(StringDecoder.decode(""), config.getUpdateVersionCode());
            } else {
                header.put(StringDecoder.decode(""), verCode);
            }

            if (config.getManifestVersionCode() != 0) {
                header.put(StringDecoder.decode(""), config.getManifestVersionCode());
            } else {
                header.put(StringDecoder.decode(""), verCode);
            }
            // App name and channel are written only when configured; neither has a fallback from
            // the package.
            if (!TextUtils.isEmpty(config.getAppName())) {
                header.put(StringDecoder.decode(""), config.getAppName());
            }
            if (!TextUtils.isEmpty(config.getTweakedChannel())) {
                header.put(StringDecoder.decode(""), config.getTweakedChannel());
            }
            // The label is resolved only when labelRes is a positive resource id; an app whose
            // label is a literal string has labelRes 0, so nothing is written.
            if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.labelRes > 0) {
                header.put(StringDecoder.decode(""), context.getString(packageInfo.applicationInfo.labelRes));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError(e);
            return false;
        }
        return true;
    }
}
