/*
 * Delivers rewarded video ad events, including the reward result, to remote listeners registered
 * per ad code id, through one process-wide instance. Each registration stores a new callback list
 * under its code id. executeRewardVideoCallback forwards the code id, action key and reward fields
 * to a synchronized dispatcher. It looks up the list and calls the matching listener method on
 * each callback. For a removal key it drops the map entry before broadcasting, and for the kill
 * key it releases the list afterward.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.a;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频回调
 */
public class f extends com.bytedance.sdk.openadsdk.multipro.aidl.a.a {

    private static volatile f b;

    /**
     * Keyed by code id and shared by all callers; an entry stays until the removal action takes it
     * out or a new registration for the same id replaces it.
     */
    private static Map<String, RemoteCallbackList<IRewardAdInteractionListener>> a
            = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IRewardAdInteractionListener>>());

    public static f a() {
        if (b == null)
            synchronized (f.class) {
                if (b == null)
                    b = new f();
            }
        return b;
    }

    @Override
    public synchronized void registerRewardVideoListener(String codeId, IRewardAdInteractionListener rewardAdInteractionListener) throws RemoteException {
        RemoteCallbackList<IRewardAdInteractionListener> listeners = new RemoteCallbackList<>();
        listeners.register(rewardAdInteractionListener);
        a.put(codeId, listeners);
    }

    @Override
    public void executeRewardVideoCallback(String codeId, String action, boolean rewardVerify, int rewardAmount, String rewardName) throws RemoteException {
        a(codeId, action, rewardVerify, rewardAmount, rewardName);
    }

    /**
     * Synchronized with registration on the singleton, so a list is never replaced midway through
     * a broadcast. Each listener call is guarded on its own, so a dead or throwing remote process
     * is logged and skipped, and the outer catch keeps errors from going back to the caller.
     */
    private synchronized void a(String codeId, String action, boolean rewardVerify, int rewardAmount, String rewardName) {
        try {
            if (a != null) {
                RemoteCallbackList<IRewardAdInteractionListener> listeners;
                //移除监听
                if (StringDecoder.decode("").equals(action)) {
                    // Removed before broadcasting so this last event is still delivered while
                    // later events for the same code id find no entry and do nothing.
                    listeners = a.remove(codeId);
                } else {
                    listeners = a.get(codeId);
                }
                if (listeners != null) {
                    int N = listeners.beginBroadcast();        //遍历注册服务
                    for (int i = 0; i < N; i++) {
                        try {
                            IRewardAdInteractionListener rewardListener = listeners.getBroadcastItem(i);
                            if (rewardListener != null) {
                                //分发回调
                                if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onAdShow();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onAdClose();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onVideoComplete();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onVideoError();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onAdVideoBarClick();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    // Example: a remote call with rewardVerify true, rewardAmount
                                    // 10 and rewardName "coin" reaches each listener here
                                    // unchanged.
                                    rewardListener.onRewardVerify(rewardVerify,rewardAmount,rewardName);
                                } else if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onSkippedVideo();
                                } else if (StringDecoder.decode("").equals(action)) {
                                    rewardListener.onDestroy();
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
