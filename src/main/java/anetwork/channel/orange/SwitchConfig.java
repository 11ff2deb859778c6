/*
 * Holds process-wide feature switches as volatile static flags that plain getters read, and starts
 * configuration loading. init builds an OrangeConfigManager, refreshes it, and then reads the last
 * sync time from the default shared preferences, defaulting to 0.
 */
package anetwork.channel.orange;

import android.preference.PreferenceManager;

import anetwork.channel.http.NetworkSdkSetting;

public class SwitchConfig {

   /**
    * Assigned only in init and null until init runs.
    */
   private static volatile ConfigRefresher instance;

   private static final String prefKey = com.longbo.wsclean.StringDecoder.decode("");

   private static volatile boolean checkEnabled = true;
   private static volatile boolean uploadEnabled = true;
   private static volatile boolean mainEnabled = true;
   private static volatile boolean statEnabled = true;
   private static volatile boolean logEnabled = true;
   private static volatile boolean statOverride = false;
   private static volatile long lastSyncTime = 0L;

   public static void init() {
      instance = new OrangeConfigManager();
      instance.refresh();
      // NetworkSdkSetting must already hold a context here, because the default shared preferences
      // are looked up from it.
      lastSyncTime = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext()).getLong(prefKey, 0L);
   }

   public static boolean isCheckEnabled() {
      return checkEnabled;
   }

   public static boolean isUploadEnabled() {
      return uploadEnabled;
   }

   public static boolean isMainEnabled() {
      return statEnabled;
   }

   public static boolean isStatActive() {
      // True only when both flags are set; statOverride starts false, so this returns false unless
      // that flag is changed.
      return statEnabled && statOverride;
   }

   public static boolean isLogEnabled() {
      return logEnabled;
   }
}
