package anetwork.channel.http;

import android.content.Context;

/** Stand-in for the Alibaba network SDK settings holder: the running application's context. */
public class NetworkSdkSetting {

    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
