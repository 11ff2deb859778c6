/*
 * Registers one BroadcastReceiver for five battery and charger actions and passes each one to the
 * matching method of a single BatteryStateListener. register and unregister must be called in
 * pairs. The listener field doubles as the registered flag, so unregister does nothing until
 * register has run.
 */
package com.welnetec.chargclock.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听电池广播：电量变化、电量低、电量恢复、充电器接上和断开
 */
public class BatteryListener {

    public interface BatteryStateListener {
        void onStateChanged();

        void onStateOkay();

        void onStateLow();

        void onStatePowerDisconnected();

        void onStatePowerConnected();
    }

    private final Context context;
    private BatteryStateListener stateListener;
    /**
     * The null checks drop intents that arrive after unregister or that carry no action.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (stateListener == null || intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so the latest one is normally
                // delivered soon after the receiver is registered.
                case Intent.ACTION_BATTERY_CHANGED:
                    stateListener.onStateChanged();
                    break;
                case Intent.ACTION_BATTERY_LOW:
                    stateListener.onStateLow();
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    stateListener.onStateOkay();
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    stateListener.onStatePowerConnected();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    stateListener.onStatePowerDisconnected();
                    break;
                default:
                    break;
            }
        }
    };

    public BatteryListener(Context context) {
        this.context = context;
    }

    public void register(BatteryStateListener listener) {
        // The listener is stored before registering so that no delivered intent finds it missing.
        stateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (stateListener != null) {
            // Clearing the listener afterwards keeps a second unregister call from unregistering a
            // receiver that is no longer registered.
            context.unregisterReceiver(receiver);
            stateListener = null;
        }
    }
}
