/*
 * Runs as an Android service that forwards its lifecycle callbacks to a delegate obtained from the
 * ad manager's factory. The delegate is created lazily in onBind or onStartCommand, using an app
 * id read from the incoming intent. Until it exists, the forwarding callbacks do nothing or fall
 * back to the base class. Once loaded, it is reused for later calls.
 */
package com.qq.e.comm;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

public class DownloadService extends Service {

  /**
   * Stays null until loadDelegate succeeds, so every forwarding callback checks it first.
   */
  private SVSD delegate;

  /**
   * Returns whether a delegate exists afterwards. It initializes the manager with the app id,
   * builds the delegate, then calls its onCreate, because the service's own onCreate ran before
   * any delegate existed.
   */
  private boolean loadDelegate(String appId) {
    if (delegate == null) {
      try {
        if (GDTADManager.getInstance().initWith(getApplicationContext(), appId)) {
          delegate =
              GDTADManager.getInstance().getPM().getPOFactory()
                  .getAPKDownloadServiceDelegate(this);

          delegate.onCreate();
        } else {
          GDTLogger.report(StringDecoder.decode(""));
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return delegate != null;
  }

  @Override
  public IBinder onBind(Intent intent) {
    GDTLogger.d(StringDecoder.decode(""));
    if (delegate != null) {
      return delegate.onBind(intent);
    }
    String appId = intent.getStringExtra(StringDecoder.decode(""));
    GDTLogger.d(StringDecoder.decode("") + appId);

    // An absent or empty app id, or a failed load, yields a null binder.
    if (!StringUtil.isEmpty(appId) && loadDelegate(appId)) {
      return delegate.onBind(intent);
    } else {
      return null;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (delegate != null) {
      delegate.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    if (delegate != null) {
      delegate.onDestroy();
    }
  }

  @Override
  public void onLowMemory() {
    if (delegate != null) {
      delegate.onLowMemory();
    }
  }

  @Override
  public void onRebind(Intent intent) {
    if (delegate != null) {
      delegate.onRebind(intent);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Not sticky, so the system does not recreate the service after killing it.
    int ret = Service.START_NOT_STICKY;
    if (intent == null) {
      // With no intent there is no app id to load from, so this start request is stopped at once.
      stopSelf(startId);
      return ret;
    }
    String appId = intent.getStringExtra(StringDecoder.decode(""));
    if (!StringUtil.isEmpty(appId) && loadDelegate(appId)) {
      ret = delegate.onStartCommand(intent, flags, startId);
    } else {
      GDTLogger.w(StringDecoder.decode(""));
    }
    return ret;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    if (delegate != null) {
      delegate.onTaskRemoved(rootIntent);
    }
  }

  @Override
  public void onTrimMemory(int level) {
    if (delegate != null) {
      delegate.onTrimMemory(level);
    }
  }

  @Override
  public boolean onUnbind(Intent intent) {
    if (delegate != null) {
      return delegate.onUnbind(intent);
    }
    // Without a delegate, the base Service result is returned.
    return super.onUnbind(intent);
  }

}
