/*
 * Sends an Android broadcast built from an a_2 request. The method checks the context and action,
 * then builds an Intent with the request bundle and the caller's package name, content, long value
 * and a fixed integer. It adds a checksum from b.a and broadcasts, requiring a receiver permission
 * when request.a is set.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.longbo.wsclean.StringDecoder;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.d;

public final class a {

    public static final class a_2 {
        public String action;
        public Bundle bundle;
        public String content;
        public String a;
        public long b;
    }
    /**
     * Returns false with nothing sent if context is null or d.b holds for the action, and true
     * once the broadcast has gone out.
     */
    public static boolean a(Context context, a_2 request) {
        if (null == context) {
        	Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        	return false;
        }
        if (d.b(request.action)) {
        	Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        	return false;
        }
        // A null permission lets any receiver get the broadcast; otherwise the permission is
        // request.a plus a decoded suffix.
        String permission = null;
        if (!d.b(request.a)) {
        	permission = request.a + StringDecoder.decode("");
        }
        Intent intent = new Intent(request.action);
        if (null != request.bundle) {
            intent.putExtras(request.bundle);
        }
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decode(""), 621085696);
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), request.content);
        intent.putExtra(StringDecoder.decode(""), request.b);
        // The checksum takes the same integer constant and package name written into the extras
        // above, so these values must stay in step.
        intent.putExtra(StringDecoder.decode(""), b.a(request.content, 621085696, packageName));
        context.sendBroadcast(intent, permission);
        Log.d(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(intent).append(StringDecoder.decode("")).append(permission).toString());
        return true;
    }
}
