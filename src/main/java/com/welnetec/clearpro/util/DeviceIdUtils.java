/*
 * Produces a device identifier string and saves it through PreferenceHelper so that later calls
 * return the saved value. getDeviceUuid reads the saved value first. When that value is empty it
 * tries getImei, then getAndroidId, then getBuildUuid, and moves to the next source whenever the
 * previous one gives an empty value or one made only of pattern matches. It writes whichever
 * result it ends with back under the same key. getImei and getAndroidId return an empty string
 * instead of null or an exception.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Holds the last result, but getDeviceUuid overwrites it from preferences on every call, so
     * the preference read still happens each time.
     */
    private static String cachedId = "";

    public static String getDeviceUuid(Context context) {
        // A non-empty saved value wins over every hardware source, so the identifier stays the
        // same once saved even if the IMEI or Android ID later becomes readable or changes.
        cachedId = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        } else {
            if (TextUtils.isEmpty(cachedId)) {
                cachedId = getImei(context);
            }
            if (cachedId == null) {
                cachedId = "";
            }
            // Removes every match of the decoded pattern and trims the rest; if nothing remains,
            // the IMEI counts as absent and the Android ID is tried next.
            if (TextUtils.isEmpty(cachedId.replaceAll(StringDecoder.decode(""), "").trim())) {
                cachedId = "";
            }
            if (TextUtils.isEmpty(cachedId)) {
                cachedId = getAndroidId(context);
            }
            if (cachedId == null) {
                cachedId = "";
            }
            if (TextUtils.isEmpty(cachedId.replaceAll(StringDecoder.decode(""), "").trim())) {
                cachedId = "";
            }
            if (TextUtils.isEmpty(cachedId)) {
                cachedId = getBuildUuid();
            }
            // Saving the chosen value lets the next call return it at the first check without
            // touching any hardware source.
            PreferenceHelper.getInstance().putString(StringDecoder.decode(""),cachedId);
            return cachedId;
        }
    }

    public static String getBuildUuid() {

        // Appends the last decimal digit of each of thirteen Build field lengths, so a BRAND of
        // length 6 adds "6" and a BOARD of length 12 adds "2"; devices whose fields have equal
        // lengths share this string.
        String m_szDeviceId = StringDecoder.decode("") +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;


        String serial;
        try {
            // Reads a Build field by its decoded name through reflection. The field's string hash
            // becomes the low 64 bits and the digit string's hash the high 64 bits, with each int
            // hash sign-extended to long.
            serial = Build.class.getField(StringDecoder.decode("")).get(null).toString();
            return new UUID(m_szDeviceId.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // If the field is missing or unreadable, a decoded constant is hashed instead, so the
            // UUID then depends only on the digit string.
            serial = StringDecoder.decode("");
        }
        return new UUID(m_szDeviceId.hashCode(), serial.hashCode()).toString();
    }

    public static String getAndroidId(Context context) {
        String ANDROID_ID;
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
            // A null or empty result, or one equal to the decoded sentinel, becomes an empty
            // string, so callers never receive null.
            if(TextUtils.isEmpty(ANDROID_ID) || ANDROID_ID == null || ANDROID_ID.equals(StringDecoder.decode(""))){
                ANDROID_ID = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            ANDROID_ID = "";
        }
        return ANDROID_ID;
    }


    /**
     * The lint permission check is suppressed; without phone-state permission the call throws, and
     * the catch below turns that into an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context mContext) {
        String imei_mi;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(""));
            // API 26 and later use getImei, API 23 to 25 read slot 0 through getDeviceId(int), and
            // older releases use the single-slot getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                imei_mi = tm.getImei();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imei_mi = tm.getDeviceId(0);
                } else {
                    imei_mi = tm.getDeviceId();
                }
            }

            if (TextUtils.isEmpty(imei_mi) || imei_mi.equals(StringDecoder.decode(""))) {
                imei_mi = "";
            }

        } catch (Exception e) {
            imei_mi = "";
        }

        // Repeats the emptiness and sentinel check so every path, including the catch, returns a
        // non-null string.
        return (TextUtils.isEmpty(imei_mi) || imei_mi.equals(StringDecoder.decode(""))) ? "" : imei_mi;
    }
}
