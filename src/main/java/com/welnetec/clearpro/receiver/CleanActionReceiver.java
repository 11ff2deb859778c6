package com.welnetec.clearpro.receiver;

import android.content.BroadcastReceiver;

/**
 * 应用内清理动作广播的接收者，由使用方给出 onReceive
 */
public abstract class CleanActionReceiver extends BroadcastReceiver {
}
