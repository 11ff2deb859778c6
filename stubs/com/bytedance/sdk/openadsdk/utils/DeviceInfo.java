// Stand-in for the Pangle SDK's device helper com.bytedance.sdk.openadsdk.utils.DeviceInfo: the Android ID.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceId() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
