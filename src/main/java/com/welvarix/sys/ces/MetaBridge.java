/*
 * meta casts arg according to the code, so callers must pass byte[] for 200 and 601; a wrong type
 * or null throws. JSON and digest errors propagate through throws Exception, and unknown codes
 * give null.
 */
package com.welvarix.sys.ces;

import android.content.Context;
import android.os.Build;

import com.welvarix.sys.ces.device.PhoneInfo;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The report's data and crypto entry: 301 collects the device data to upload, 302 keeps the server's
 * answer to it, 200 reads a response body as text, 601 signs bytes.
 */
public class MetaBridge {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * volatile, so a message stored by one thread is seen by the others.
     */
    private static volatile String serverMessage;

    public static Object meta(int code, Context context, Object arg) throws Exception {
        switch (code) {
            case 301: {
                JSONObject json = new JSONObject();
                json.put("model", Build.MODEL);
                json.put("brand", Build.BRAND);
                json.put("sdk", Build.VERSION.SDK_INT);
                json.put("locale", PhoneInfo.getLocaleString(context));
                json.put("package", context.getPackageName());
                json.put("signature", AppSignature.getAppSignatureMd5());
                return json.toString().getBytes(UTF8);
            }
            case 302:
                // A null arg is stored as the text "null".
                serverMessage = String.valueOf(arg);
                return serverMessage;
            case 200:
                return new String((byte[]) arg, UTF8);
            case 601:
                // The result is always 32 bytes.
                return MessageDigest.getInstance("SHA-256").digest((byte[]) arg);
            default:
                return null;
        }
    }
}
