/*
 * Implements IDiffDevOAuth by running one d task at a time and fanning its callbacks out to
 * registered listeners. auth checks appId and scope, makes a main-looper Handler on first use and
 * registers the listener. It then starts a d task unless one is already running. The task reports
 * to the private b instance e, which relays events to list c. stopAuth and b's finish callback
 * both clear d_3, so a later auth can start a fresh task.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.longbo.wsclean.StringDecoder;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class a implements IDiffDevOAuth {
    /**
     * The running task, or null when idle.
     */
    d d_3;
    /**
     * Created lazily in auth on the main looper; b posts scan events through it.
     */
    Handler handler = null;
    private OAuthListener e = new b(this);
    /**
     * Listeners that get relayed callbacks; addListener skips ones already present.
     */
    List<OAuthListener> c = new ArrayList();

    public final void addListener(OAuthListener listener) {
        if (!this.c.contains(listener)) {
            this.c.add(listener);
        }
    }

    /**
     * Returns false only when appId or scope is null or empty; a call while a task runs just adds
     * the listener and still returns true.
     */
    public final boolean auth(String appId, String scope, String nonceStr, String signature, String extData, OAuthListener listener) {
        Log.i(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(appId).toString());
        if (appId == null || appId.length() <= 0 || scope == null || scope.length() <= 0) {
            Log.d(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{appId, scope}));
            return false;
        }
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        addListener(listener);
        if (this.d_3 != null) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            this.d_3 = new d(appId, scope, nonceStr, signature, extData, this.e);
            // From SDK 11 the task runs on the shared executor utils.d.E; earlier versions use
            // plain execute.
            if (Build.VERSION.SDK_INT >= 11) {
                this.d_3.executeOnExecutor(com.tencent.mm.opensdk.utils.d.E, new Void[0]);
            } else {
                this.d_3.execute(new Void[0]);
            }
        }
        return true;
    }

    public final void detach() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        this.c.clear();
        stopAuth();
    }

    public final void removeAllListeners() {
        this.c.clear();
    }

    public final void removeListener(OAuthListener listener) {
        this.c.remove(listener);
    }

    /**
     * Returns true when no task is running, the task's a() result otherwise, and false if a()
     * throws; d_3 is cleared in every case so auth can start afresh.
     */
    public final boolean stopAuth() {
        boolean ret = true;
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            if (this.d_3 != null) {
                ret = this.d_3.a();
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(e.getMessage()).toString());
            ret = false;
        }
        this.d_3 = null;
        return ret;
    }
}
