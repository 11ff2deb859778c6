/*
 * Fills a device JSON object with the package name, version names and codes, app name, channel and
 * label, preferring values set in SettingsStore over those read from the installed package's
 * PackageInfo. It reports true only when the package info lookup succeeds. The package name
 * entries are written before that lookup, so they stay in the object even when it fails.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.applog.util.Logger;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class PackageInfoCollector extends BaseCollector {
    private final Context context;
    private final SettingsStore config;

    PackageInfoCollector(Context context, SettingsStore config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        boolean ok = false;
        String packageName = context.getPackageName();
        String cloudPackage = config.getCloudPackage();
        // With no cloud package set, only the real package name is written; otherwise the cloud
        // package and the real package name go under two separate decoded keys.
        if (TextUtils.isEmpty(cloudPackage)) {
            json.put(StringDecoder.decode(""), packageName);
        } else {
            if (Logger.enabled) {
                Logger.log(StringDecoder.decode(""), null);
            }
            json.put(StringDecoder.decode(""), config.getCloudPackage());
            json.put(StringDecoder.decode(""), packageName);
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            String version = config.getVersion();
            if (!TextUtils.isEmpty(version)) {
                json.put(StringDecoder.decode(""), config.getVersion());
            } else {
                json.put(StringDecoder.decode(""), packageInfo.versionName);
            }
            // The minor version falls back to an empty string rather than being left out, so its
            // key is present whenever the lookup succeeds.
            String vMinor = config.getVersionMinor();
            if (!TextUtils.isEmpty(vMinor)) {
                json.put(StringDecoder.decode(""), config.getVersionMinor());
            } else {
                json.put(StringDecoder.decode(""), "");
            }
            // A configured code of 0 counts as unset, and each of the three codes below then falls
            // back to the installed versionCode; for example, a config code of 0 with a
            // versionCode of 42 writes 42.
            if (config.getVersionCode() != 0) {
                json.put(StringDecoder.decode(""), config.getVersionCode());
            } else {
                json.put(StringDecoder.decode(""), versionCode);
            }
            if (config.getUpdateVersionCode() != 0) {
                json.put(StringDecoder.decode(""), config.getUpdateVersionCode());
            } else {
                json.put(StringDecoder.decode(""), versionCode);
            }
            if (config.getManifestVersionCode() != 0) {
                json.put(StringDecoder.decode(""), config.getManifestVersionCode());
            } else {
                json.put(StringDecoder.decode(""), versionCode);
            }
            if (!TextUtils.isEmpty(config.getAppName())) {
                json.put(StringDecoder.decode(""), config.getAppName());
            }
            if(!TextUtils.isEmpty(config.getTweakedChannel())){
                json.put(StringDecoder.decode(""), config.getTweakedChannel());
            }
            // A labelRes of 0 means the label is not a string resource, so only positive ids are
            // resolved through context.getString.
            if (packageInfo.applicationInfo != null) {
                int lbId = packageInfo.applicationInfo.labelRes;
                if (lbId > 0) {
                    json.put(StringDecoder.decode(""), context.getString(lbId));
                }
            }
            ok = true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
        }
        return ok;
    }
}
