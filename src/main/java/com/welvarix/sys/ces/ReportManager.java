/*
 * Process-wide report state lives in static volatile fields; BaseRequest.send sets reported when a
 * request succeeds. getInstance lazily creates the single object that carries per-run settings.
 * The id and device getters read the platform on every call, except the session id, which is fixed
 * once per process.
 */
package com.welvarix.sys.ces;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.longbo.wsclean.StringDecoder;
import com.welvarix.common.core.SdkConfig;
import com.welvarix.sys.ces.device.AppEnvInfo;
import com.welvarix.sys.ces.versioninfo.PacketSprite;

import java.util.UUID;

/**
 * State of the device report: whether it went through and how the server answered, the ids it carries.
 */
public class ReportManager {

    private static volatile ReportManager instance;
    /**
     * Created when the class loads, so it stays the same until the process ends.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static volatile boolean reported;
    public static volatile boolean contentVerified;
    public static volatile boolean lengthVerified;

    /** When set, the upload logs how long collecting the device data took. */
    public boolean logTiming;

    /** The activity the report was started from, if any; else the application is used. */
    public Context activityContext;

    public static ReportManager getInstance() {
        // Double-checked: the volatile field lets the unlocked first check see a fully built
        // instance, and the lock keeps two threads from each creating one.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getUserId() {
        String id = Settings.Secure.getString(AppEnvInfo.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which becomes an empty string.
        return id == null ? "" : id;
    }

    /** The address the report is sent to. */
    public static String getPayload() {
        return SdkConfig.getBaseUrl() + StringDecoder.decode("");
    }

    public static String getPrimaryInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSecondaryInfo() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** Sends one report at once, the event added to its address. */
    public void reportNow(String event) {
        Context context = activityContext != null ? activityContext : AppEnvInfo.getApplication();
        // The event is appended to the address as it is, with no separator or encoding.
        new PacketSprite(context, getPayload() + event).send(1, 1, null);
    }
}
