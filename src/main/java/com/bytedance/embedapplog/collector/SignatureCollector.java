/*
 * Computes a hex digest of the app's first signing certificate with HexDigest.digestHex and puts
 * it into the header under a decoded key. Lookup failures are logged rather than thrown, so the
 * method returns true even when no digest is written.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bytedance.embedapplog.util.HexDigest;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 APK 第一个签名的摘要并写入 header.
 */
class SignatureCollector extends HeaderBase {

    private final Context context;

    SignatureCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // GET_SIGNATURES fills info.signatures; a NameNotFoundException or any other failure
            // leaves info null.
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Exception ignore) {
            LogUtils.logError(ignore);
        }
        String sha1 = null;
        if (info != null && info.signatures != null && info.signatures.length > 0) {
            // Only the first entry is hashed; any further signatures are ignored.
            Signature sig = info.signatures[0];
            if (sig != null) {
                byte[] sigBytes = sig.toByteArray();
                sha1 = HexDigest.digestHex(sigBytes);
            }
        }
        // When no digest could be computed, no key is written and the header stays unchanged.
        if (sha1 != null) {
            header.put(StringDecoder.decode(""), sha1);
        }
        return true;
    }
}
