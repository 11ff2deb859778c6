/*
 * Delivers full-screen video ad events to remote listeners registered per ad code id, through one
 * process-wide instance. Each registration stores a new callback list under its code id.
 * executeFullVideoCallback passes a code id and action key to a synchronized dispatcher. It looks
 * up the list and calls the listener method matching the key on each callback. For a removal key
 * it also drops the entry first and, for the kill key, releases the list after broadcasting.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.a;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 全屏视频回调
 */
public class e extends com.bytedance.sdk.openadsdk.multipro.aidl.a.a {

    private static volatile e b;

    /**
     * Keyed by code id; entries are added by registration and leave only through the removal
     * action.
     */
    private static Map<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>> a
            = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>>());

    public static e a() {
        if (b == null)
            synchronized (e.class) {
                if (b == null)
                    b = new e();
            }
        return b;
    }

    @Override
    public synchronized void registerFullVideoListener(String codeId, IFullScreenVideoAdInteractionListener fullVideoAdInteractionListener) throws RemoteException {
        RemoteCallbackList<IFullScreenVideoAdInteractionListener> listeners = new RemoteCallbackList<>();
        listeners.register(fullVideoAdInteractionListener);
        a.put(codeId, listeners);
    }

    @Override
    public void executeFullVideoCallback(String codeId, String action) throws RemoteException {
        a(codeId, action);
    }

    /**
     * Registration and dispatch are both synchronized on the singleton, so they do not interleave
     * and each beginBroadcast is closed before another starts. A failure in one listener is logged
     * and the loop goes on; the outer catch keeps any other error from reaching the remote caller.
     */
    private synchronized void a(String codeId, String action) {
        try {
            if (a != null) {
                RemoteCallbackList<IFullScreenVideoAdInteractionListener> listeners;
                //移除监听
                if (StringDecoder.decode("").equals(action)) {
                    // The entry is taken out of the map first, so later events for this code id
                    // find nothing, while this last event still reaches the list.
                    listeners = a.remove(codeId);
                } else {
                    listeners = a.get(codeId);
                }
                if (listeners != null) {
                    int N = listeners.beginBroadcast();        //遍历注册服务
                    for (int i = 0; i < N; i++) {
                        try {
                            IFullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = listeners.getBroadcastItem(i);
                            if (fullScreenVideoAdInteractionListener != null) {
                                //分发回调
                                if (StringDecoder.decode("").equals(action)) {
                                    fullScreenVideoAdInteractionListener.onAdShow();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    fullScreenVideoAdInteractionListener.onAdClose();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    fullScreenVideoAdInteractionListener.onVideoComplete();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    fullScreenVideoAdInteractionListener.onSkippedVideo();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    fullScreenVideoAdInteractionListener.onAdVideoBarClick();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    fullScreenVideoAdInteractionListener.onDestroy();
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + action + StringDecoder.decode(""), e);
                        }
                    }
                    listeners.finishBroadcast();
                    //释放所有回调
                    if (StringDecoder.decode("").equals(action)) {
                        listeners.kill();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + action + StringDecoder.decode(""), e);
        }
    }
}
