/*
 * Relays app-download progress events across processes to registered ITTAppDownloadListener
 * callbacks, through one process-wide instance. A remote side registers a listener, then calls
 * executeAppDownloadCallback with an action key and byte counts. The synchronized dispatcher
 * either tears the callback list down, or maps the key to one listener method and calls it on each
 * live callback. The static list is shared by all callers and is null until the first
 * registration, and null again after teardown.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.a;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.ITTAppDownloadListener;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

/**
 * 下载状态的回调
 */
public class b extends com.bytedance.sdk.openadsdk.multipro.aidl.a.a {

    /**
     * Lazily created singleton; volatile so the double-checked locking in a() hands out a fully
     * built instance.
     */
    private static volatile b b;
    /**
     * Shared registry of remote download listeners; null before registerTTAppDownloadListener runs
     * and reset to null by b().
     */
    public static RemoteCallbackList<ITTAppDownloadListener> a = null;

    public static b a() {
        if (b == null)
            synchronized (b.class) {
                if (b == null)
                    b = new b();
            }
        return b;
    }

    @Override
    public void registerTTAppDownloadListener(ITTAppDownloadListener ittDownloadListener) throws RemoteException {
        // A new list is built on each registration, so only the listener from the latest call is
        // kept and earlier ones stop getting broadcasts.
        a = new RemoteCallbackList<>();
        a.register(ittDownloadListener);
    }

    @Override
    public void executeAppDownloadCallback(String action, long totalBytes, long currBytes, String fileName, String appName) throws RemoteException {
        a(action, totalBytes, currBytes, fileName, appName);
    }

    /**
     * Synchronized on the singleton so two broadcasts on the list never overlap; each
     * beginBroadcast must be closed by finishBroadcast before the next begins. Each listener call
     * has its own try, so one failing remote process does not stop delivery to the rest; an action
     * matching no key reaches no method.
     */
    private synchronized void a(String action, long totalBytes, long currBytes, String fileName, String appName) {
        try {
            if (StringDecoder.decode("").equals(action)) {
                b();
            } else {
                if (a != null) {
                    // Count of live callbacks snapshotted for this pass; callbacks whose process
                    // has died are left out.
                    int N = a.beginBroadcast();        //遍历注册服务
                    for (int i = 0; i < N; i++) {
                        try {
                            ITTAppDownloadListener bannerMsgListener = a.getBroadcastItem(i);
                            if (bannerMsgListener != null) {
                                //分发回调
                                if (StringDecoder.decode("").equals(action)) {
                                    bannerMsgListener.onIdle();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    bannerMsgListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                                } else if (StringDecoder.decode("").equals(action)) {
                                    bannerMsgListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                                } else if (StringDecoder.decode("").equals(action)) {
                                    bannerMsgListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                                } else if (StringDecoder.decode("").equals(action)) {
                                    bannerMsgListener.onDownloadFinished(totalBytes, fileName, appName);
                                } else if (StringDecoder.decode("").equals(action)) {
                                    bannerMsgListener.onInstalled(fileName, appName);
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + action + StringDecoder.decode(""), e);
                        }

                    }
                    a.finishBroadcast();
                }
            }
        } catch (Throwable e) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + action + StringDecoder.decode(""), e);
        }
    }

    /**
     * Invokes each registered listener through a cast to another callback type, then kills the
     * list and clears the field, so later dispatches find nothing until a new registration. A
     * listener of another type fails the cast inside the per-item try and is only logged.
     */
    private void b() {
        try {
            if (a != null) {
                int N = a.beginBroadcast();        //遍历注册服务
                for (int i = 0; i < N; i++) {
                    try {
                        ITTAppDownloadListener bannerMsgListener = a.getBroadcastItem(i);
                        if (bannerMsgListener != null) {
                            //分发回调
                            ((com.bytedance.sdk.openadsdk.multipro.aidl.b.e) bannerMsgListener).a();
                        }
                    } catch (Throwable e) {
                        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                }
                a.finishBroadcast();
                // kill unregisters every callback and leaves the list unusable, hence the null
                // assignment after it.
                a.kill();
                a = null;
            }
        } catch (Throwable e) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }
}
