/*
 * A Handler on the main looper that holds only a weak reference to its owner, so queued messages
 * do not keep the owner alive. Subclasses must check getOwner() for null before using it.
 */
package com.welnetec.chargclock.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 只弱引用持有者的 Handler，持有者被回收后 getOwner() 返回 null
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return ownerRef.get();
    }
}
