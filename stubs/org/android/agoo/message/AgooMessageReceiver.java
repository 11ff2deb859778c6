package org.android.agoo.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stand-in for the agoo push dispatcher: hands a received push message, registration or
 * unregistration on to the app's own service that handles {@link #ACTION_RECEIVE}.
 */
public class AgooMessageReceiver {

    public static final int MESSAGE_ACTION = 1;
    public static final int REGISTER_ACTION = 2;
    public static final int UNREGISTER_ACTION = 3;

    static final String ACTION_RECEIVE = "org.android.agoo.intent.action.RECEIVE";

    public static String getIntentServiceClassName(Context context) {
        Intent query = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        return services.get(0).serviceInfo.name;
    }

    public static boolean executeMessage(Context context, Intent intent) {
        return dispatch(context, intent, MESSAGE_ACTION);
    }

    public static boolean executeRegistration(Context context, Intent intent) {
        return dispatch(context, intent, REGISTER_ACTION);
    }

    public static boolean executeUnregistration(Context context, Intent intent) {
        return dispatch(context, intent, UNREGISTER_ACTION);
    }

    private static boolean dispatch(Context context, Intent intent, int what) {
        String className = getIntentServiceClassName(context);
        if (className == null || intent == null) {
            return false;
        }
        Intent forward = new Intent(intent);
        forward.setAction(ACTION_RECEIVE);
        forward.setClassName(context, className);
        forward.putExtra("what", what);
        return context.startService(forward) != null;
    }
}
