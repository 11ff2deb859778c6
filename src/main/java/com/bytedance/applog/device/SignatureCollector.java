/*
 * Reads the app's own signing certificates and, when a first one is present, writes its bytes
 * encoded by ByteUtil.encode under one decoded key. A missing package, an empty signature array or
 * a null first entry just skips the key, and collect still returns true.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bytedance.applog.util.ByteUtil;
import com.bytedance.applog.util.Logger;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureCollector extends BaseCollector {
    private final Context context;

    SignatureCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean collect(final JSONObject json) throws JSONException {
        final PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
            packageInfo = null;
        }
        String md5 = null;
        if (packageInfo != null
                && packageInfo.signatures != null
                && packageInfo.signatures.length > 0) {
            // Only the first certificate is used, and any further signers are ignored.
            Signature signature = packageInfo.signatures[0];
            if (signature != null) {
                // toByteArray gives the encoded certificate itself; no digest is computed in this
                // method before ByteUtil.encode.
                byte[] digest = signature.toByteArray();
                md5 = ByteUtil.encode(digest);
            }
        }
        if (md5 != null) {
            json.put(StringDecoder.decode(""), md5);
        }
        return true;
    }
}
