/*
 * Listens for responses from one service and completes the callbacks that callers put in the
 * public map, keyed by data id. onResponse ignores other service ids, fails the callback on a
 * non-200 code, parses the body as JSON and fails it again unless the result code matches. It then
 * dispatches on the command field: one command stores the device token, marks the package bound in
 * the shared cache and passes the token to an IRegister callback; one sets the alias; one clears
 * it; two more just report success. The finally block removes the callback for the data id when
 * the service id matches, including after a thrown exception.
 */
package com.taobao.agoo.register;

import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.base.AccsAbstractDataListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UtilityImpl;
import com.taobao.accs.utl.e;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.android.agoo.common.Config;
import org.json.JSONException;
import org.json.JSONObject;

public class AgooRegisterListener extends AccsAbstractDataListener {
    /**
     * Entries are added by callers before sending and removed in onResponse; a response with no
     * entry still runs, just without notifying anyone.
     */
    public Map<String, ICallback> callbacks = new HashMap<String, ICallback>();
    /**
     * Static, so every listener instance shares one cache; only the first constructor creates it.
     */
    public static AgooBindCache bindCache = null;

    public AgooRegisterListener(Context context) {
        if (bindCache == null) {
            bindCache = new AgooBindCache(context.getApplicationContext());
        }
    }

    /**
     * Pushed data, send results and bind events are ignored here; only onResponse does work.
     */
    @Override
    public void onData(String dataId, String serviceId, String s2, byte[] bytes, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String serviceId, String dataId, int code, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
        try {
            if (!StringDecoder.decode("").equals(serviceId)) {
                return;
            }

            ICallback callback = callbacks.get(dataId);
            // Non-200 codes are reported with the code as text, and the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(code), StringDecoder.decode(""));
                }
                return;
            }

            // A null body throws here and lands in the catch, so the callback is never told.
            String response = new String(data, StringDecoder.decode(""));
            ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), dataId, StringDecoder.decode(""), callback, StringDecoder.decode(""), response);
            JSONObject json = new JSONObject(response);
            String resultCode = e.a(json, StringDecoder.decode(""), null);

            String cmd = e.a(json,StringDecoder.decode(""),null);
            // A missing result code also fails, and String.valueOf turns it into the text "null".
            if (!StringDecoder.decode("").equals(resultCode)) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(resultCode), StringDecoder.decode(""));
                }

                return;
            }

            if (StringDecoder.decode("").equals(cmd)) {
                String deviceToken = e.a(json, StringDecoder.decode(""), null);

                // An empty token fails with an empty error code and leaves the bind cache
                // unchanged.
                if (TextUtils.isEmpty(deviceToken)) {
                    if (callback != null) {
                        callback.onFailure("", StringDecoder.decode(""));
                    }
                    return;
                }
                Config.a(GlobalClientInfo.getContext(), deviceToken);

                //标记bind状态，并刷新缓存
                bindCache.markBound(GlobalClientInfo.getContext().getPackageName());

                // Only IRegister callbacks receive the token, and the utdid is saved only on this
                // path; other callback types get no success call.
                if (callback != null && callback instanceof IRegister) {
                    UtilityImpl.saveUtdid(StringDecoder.decode(""), GlobalClientInfo.getContext());
                    ((IRegister) callback).onSuccess(deviceToken);
                }
                return;
            }

            if (StringDecoder.decode("").equals(cmd)) {
                handleTokenResult(json, callback);
                return;
            }

            if (StringDecoder.decode("").equals(cmd)) {
                // Passes null to the same setter that handleTokenResult uses to store an alias,
                // matching the clearing of the cached alias below.
                Config.b(GlobalClientInfo.getContext(), null);

                if (callback != null) {
                    callback.onSuccess();
                }

                //清除别名缓存
                bindCache.clearBoundAlias();
                return;
            }

            // These two commands change no state. A command matching none of the branches reaches
            // the finally with no callback notified.
            if (StringDecoder.decode("").equals(cmd) || StringDecoder.decode("").equals(cmd)) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }

        } catch (Throwable throwable) {
            // Parse and callback errors are only logged; the callback is still removed in finally.
            ALog.e(StringDecoder.decode(""), StringDecoder.decode(""), throwable, new Object[0]);
        } finally {

            if (StringDecoder.decode("").equals(serviceId)) {
                // Removing here keeps each data id's callback from being used for more than one
                // response.
                callbacks.remove(dataId);
            }
        }

    }

    @Override
    public void onSendData(String dataId, String serviceId, int code, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onBind(String s, int i, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, TaoBaseService.ExtraInfo extraInfo) {

    }


    /**
     * Stores the alias read from the response, but caches the callback's extra value as the bound
     * alias, and only when a callback exists.
     */
    private void handleTokenResult(JSONObject json, ICallback callback) throws JSONException {
        String alias = e.a(json, StringDecoder.decode(""), null);

        if (!TextUtils.isEmpty(alias)) {
            Config.b(GlobalClientInfo.getContext(), alias);
            if (callback != null) {
                callback.onSuccess();
                //刷新缓存值
                bindCache.setBoundAlias(callback.extra);
            }

        } else {
            if (callback != null) {
                // An empty or missing alias fails with an empty error code and stores nothing.
                callback.onFailure("", StringDecoder.decode(""));
            }
        }
    }

}
