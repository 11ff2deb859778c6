/*
 * Listens for volume-change broadcasts and, when one concerns the music stream, passes that
 * stream's current level to a single callback. Callers set the listener, call register, and later
 * call unregister, which also drops the listener. The receiver holds its monitor only weakly.
 */
package com.bytedance.sdk.openadsdk.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.lang.ref.WeakReference;

public class VolumeMonitor {

  private AudioManager audioManager;
  private VolumeCallback listener;
  private Context context;
  private ChangeReceiver receiver;
  private boolean registered = false;

  public VolumeMonitor(Context context) {
    this.context = context;
    // If this comes back null, getVolume reports -1.
    this.audioManager = (AudioManager) (context.getApplicationContext().getSystemService(StringDecoder.decode("")));
  }

  public void setListener(VolumeCallback listener) {
    this.listener = listener;
  }

  public void register() {
    this.receiver = new ChangeReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(StringDecoder.decode(""));
    this.context.registerReceiver(this.receiver, intentFilter);
    // This flag is the only thing that lets unregister act.
    this.registered = true;
  }

  public void unregister() {
    if (this.registered) {
      try {
        this.context.unregisterReceiver(this.receiver);
        // Cleared only after unregistering succeeds; if unregisterReceiver throws, registered
        // stays true and the listener is kept.
        this.listener = null;
        this.registered = false;
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

  }

  public int getVolume() {
    // Stream 3 is AudioManager.STREAM_MUSIC, the same stream onReceive filters on.
    return this.audioManager != null ? this.audioManager.getStreamVolume(3) : -1;
  }

  public VolumeCallback getListener() {
    return this.listener;
  }

  private static class ChangeReceiver extends BroadcastReceiver {

    /**
     * Weak, so a registered receiver does not keep the monitor alive; once the monitor is
     * collected, broadcasts are ignored.
     */
    private WeakReference<VolumeMonitor> owner;

    public ChangeReceiver(VolumeMonitor owner) {
      this.owner = new WeakReference<>(owner);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (StringDecoder.decode("").equals(intent.getAction()) && intent.getIntExtra(StringDecoder.decode(""), -1) == AudioManager.STREAM_MUSIC) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        VolumeMonitor mVolumeMonitor = this.owner.get();
        if (mVolumeMonitor != null) {
          VolumeCallback listener = mVolumeMonitor.getListener();
          if (listener != null) {
            int vol = mVolumeMonitor.getVolume();
            // Skips the -1 that getVolume returns without an AudioManager.
            if (vol >= 0) {
              listener.onVolumeChanged(vol);
            }
          }
        }
      }

    }
  }
}
