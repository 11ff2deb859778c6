/*
 * Static helpers with one piece of shared state, the throttle map. Every throttle method goes
 * through isWithin with its own key, so each kind of action has its own window and is rejected
 * while that window is open. Points, the launch count and the per-day counters live in
 * PreferenceHelper under fixed keys, and refreshDailyRecords zeroes the day's counters when the
 * stored day differs. App helpers query PackageManager on the application context from
 * CleanAppApplication, and the size helpers turn StatFs block counts into bytes that
 * formatSizeStrings and formatSize render.
 */
package com.welnetec.clearpro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadState;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.entity.AppDetailInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.http.AdApiClient;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's small shared rules: click and action throttles, size formatting, installed-app and device
 * queries, status bar colouring, the user's points and the daily records.
 */
public class AppUtils {

    /**
     * Throttle windows in milliseconds: 500 for clicks, 1000 for the other actions, 3000 for
     * scans.
     */
    public static final long CLICK_INTERVAL_MS = 500;
    public static final long ACTION_INTERVAL_MS = 1000;
    public static final long SCAN_INTERVAL_MS = 3000;

    private static final String PREF_POINTS = "user_points";
    private static final String PREF_LAUNCH_COUNT = "launch_count";
    private static final String PREF_DAY = "daily_records_day";
    private static final String PREF_DAILY_PREFIX = "daily_count_";
    private static final String PREF_VERSION_CODE = "cached_version_code";

    /**
     * Last accepted time per throttle key; it is static, so every caller in the process shares
     * each window.
     */
    private static final Map<String, Long> lastTimes = new HashMap<>();

    /** True when the previous accepted call of this kind was less than intervalMs ago; otherwise records this call. */
    static synchronized boolean isWithin(String kind, long intervalMs) {
        // The whole method holds the class lock, so a check and its record happen together even
        // across kinds.
        long now = System.currentTimeMillis();
        Long last = lastTimes.get(kind);
        // Rejected calls leave the stored time alone, so the window runs from the last accepted
        // call: with 500 ms, calls at 0, 400 and 600 ms are accepted, rejected and accepted. The
        // first call of a kind always passes.
        if (last != null && now - last < intervalMs) {
            return true;
        }
        lastTimes.put(kind, now);
        return false;
    }

    public static boolean isClickTooFast() {
        // RewardVideoAdManager also checks this window when an ad closes, so a click accepted
        // within 500 ms before the close makes that close be ignored, and an accepted close counts
        // as a click for the next 500 ms.
        return isWithin("click", CLICK_INTERVAL_MS);
    }

    public static boolean isActionThrottled() {
        // These wrappers share the one-second interval, but each has its own key, so an accepted
        // action call does not block a request or a send.
        return isWithin("action", ACTION_INTERVAL_MS);
    }

    public static boolean isThrottled() {
        return isWithin("throttled", ACTION_INTERVAL_MS);
    }

    public static boolean isRequestThrottled() {
        return isWithin("request", ACTION_INTERVAL_MS);
    }

    public static boolean isSendThrottled() {
        return isWithin("send", ACTION_INTERVAL_MS);
    }

    public static boolean isScanThrottled() {
        return isWithin("scan", SCAN_INTERVAL_MS);
    }

    /** Runs the task on the pool unless a task of the same name ran less than a second ago. */
    public static void tryRun(String name, Runnable runnable) {
        // Keys get a run: prefix so task names cannot collide with the fixed kinds; a dropped task
        // is not retried later.
        if (!isWithin("run:" + name, ACTION_INTERVAL_MS)) {
            TaskExecutor.execute(name, runnable);
        }
    }

    // ---- sizes

    /** {number, unit} of a byte count: 1023 → {"1023", "B"}, 1536 → {"1.50", "KB"}. */
    public static String[] formatSizeStrings(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Stops at TB, so larger counts keep growing the number: 2^50 bytes gives 1024.00 TB.
        // Negative counts never divide and stay in B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes are shown whole; every larger unit gets two decimals rounded by DecimalFormat, so
        // 1900 bytes, about 1.855 KB, becomes 1.86.
        String number = unit == 0 ? String.valueOf((long) value) : new DecimalFormat("0.00").format(value);
        return new String[]{number, units[unit]};
    }

    /** A byte count with its unit; whole numbers only when noDecimals. */
    public static String formatSize(long size, boolean noDecimals) {
        String[] parts = formatSizeStrings(size);
        if (noDecimals) {
            // Cuts the decimals instead of rounding them, so 1.86KB becomes 1KB.
            int dot = parts[0].indexOf('.');
            if (dot >= 0) {
                parts[0] = parts[0].substring(0, dot);
            }
        }
        return parts[0] + parts[1];
    }

    public static String formatSize(long size) {
        return formatSize(size, false);
    }

    public static long getTotalStorageBytes() {
        // Block count times block size of the data partition, multiplied in long so large volumes
        // don't overflow int.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getAvailableStorageBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps, which can be fewer than the free blocks.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static long getExternalTotalSize() {
        // Unmounted external storage reports 0 instead of querying StatFs.
        if (!isExternalStorageMounted()) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getExternalAvailableSize() {
        if (!isExternalStorageMounted()) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Percentage of the device memory in use. */
    public static int getMemoryUsagePercent() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        CleanAppApplication.getActivityManager().getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        // Multiplies before dividing, in long arithmetic, and truncates: a total of 4,000,000,000
        // with 1,000,000,000 free gives 75. The zero check above keeps a missing total from
        // causing a division by zero.
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    // ---- points of the user

    /** Stores the user's points total. */
    public static void updateCleanedSize(int total) {
        // Overwrites the stored total instead of adding to it; getUserBalance scales the stored
        // int.
        PreferenceHelper.getInstance().putInt(PREF_POINTS, total);
    }

    public static double toTenThousandUnits(double points) {
        return points / 10000d;
    }

    /** The user's points as money: ten thousand points make one unit. */
    public static double getUserBalance() {
        // A missing value reads as 0; 12345 points give 1.2345.
        return toTenThousandUnits(PreferenceHelper.getInstance().getInt(PREF_POINTS, 0));
    }

    /** The app entry stored under the given key, or null. */
    public static UrlAdInfo.ApkListBean findApkByPlaceId(String key) {
        // Only the first list entry is returned; a missing object, a missing list and an empty
        // list all give null.
        UrlAdInfo info = PreferenceHelper.getInstance().getObject(key, UrlAdInfo.class);
        if (info == null || info.getApkList() == null || info.getApkList().isEmpty()) {
            return null;
        }
        return info.getApkList().get(0);
    }

    // ---- daily records

    /** Starts the day's counters afresh on the first launch of a day. */
    public static void refreshDailyRecords() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        long today = DateUtil.today();
        // The stored day defaults to -1, so the very first run also resets. Later launches on the
        // same day leave the counters alone. adjustMaxCount adds to the show counter zeroed here,
        // so run this before counting on a new day.
        if (prefs.getLong(PREF_DAY, -1) != today) {
            prefs.putLong(PREF_DAY, today);
            for (String kind : new String[]{"show", "click", "reward"}) {
                prefs.putInt(PREF_DAILY_PREFIX + kind, 0);
            }
        }
    }

    /** Counts one more launch. */
    public static void updateLaunchState() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // This counter is not among those refreshDailyRecords zeroes, so it keeps counting across
        // days.
        prefs.putInt(PREF_LAUNCH_COUNT, prefs.getInt(PREF_LAUNCH_COUNT, 0) + 1);
    }

    /** One more show of the finish page today. */
    public static void adjustMaxCount() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putInt(PREF_DAILY_PREFIX + "show", prefs.getInt(PREF_DAILY_PREFIX + "show", 0) + 1);
    }

    /** Remembers the running version code, for the next start to tell an update apart. */
    public static void cacheVersionCode() {
        // Stores CleanAppApplication.trimCount under the cached version-code key.
        PreferenceHelper.getInstance().putInt(PREF_VERSION_CODE, CleanAppApplication.trimCount);
    }

    public static boolean isNotifyAllowed() {
        return NotificationManagerCompat.from(CleanAppApplication.getAppInstance()).areNotificationsEnabled();
    }

    public static boolean isNotificationListenerEnabled() {
        Context context = CleanAppApplication.getAppInstance();
        // The secure setting lists enabled listener components. A null value means none are
        // enabled; otherwise any occurrence of this package name in the text counts as enabled.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    public static boolean hasOverlayPermission(Context context) {
        // Before Marshmallow the overlay permission is granted at install, so this is always true
        // there; FloatService applies the same check inline.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    // ---- installed apps

    public static Context getAppContext() {
        return CleanAppApplication.getAppInstance();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name gives false without asking PackageManager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isAppInstalled(getAppContext(), packageName);
    }

    public static int versionCodeOf(Context context, String packageName) {
        try {
            // -1 marks an app that is not installed; downloadStateOf relies on this.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isSystemApp(String packageName) {
        try {
            ApplicationInfo info = getAppContext().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not a system app.
            return false;
        }
    }

    public static boolean isDebuggable() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean targetsAndroidO(Context context) {
        // Both must hold: the app targets O or later and the device runs O or later.
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Installed apps that are not system apps. */
    public static List<ApkInfo> getUserApps(Context context) {
        // Unlike getOtherApps, this keeps this app itself in the list.
        return listApps(context, false);
    }

    /** Installed apps other than this one. */
    public static List<ApkInfo> getOtherApps(Context context) {
        List<ApkInfo> apps = listApps(context, true);
        // Runs backwards so that removing an entry does not skip the one after it.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (context.getPackageName().equals(apps.get(i).getPackName())) {
                apps.remove(i);
            }
        }
        return apps;
    }

    private static List<ApkInfo> listApps(Context context, boolean withSystem) {
        PackageManager pm = context.getPackageManager();
        List<ApkInfo> apps = new ArrayList<>();
        // From Android 11 on, the result holds only the packages visible to this app under package
        // visibility rules.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo info = packageInfo.applicationInfo;
            // A package without ApplicationInfo counts as non-system and takes its package name as
            // its label.
            boolean system = info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (system && !withSystem) {
                continue;
            }
            ApkInfo apk = new ApkInfo();
            apk.setPackName(packageInfo.packageName);
            apk.setAppName(info == null ? packageInfo.packageName : String.valueOf(info.loadLabel(pm)));
            apk.setSystemApp(system);
            apps.add(apk);
        }
        return apps;
    }

    /** State of an app entry: installed (or older installed), else its download's state. */
    public static DownloadState downloadStateOf(Context context, DownloadInfo task, String packageName, int versionCode) {
        // An installed copy wins over any download: installed 5 against entry 7 gives NEEDUPDATE,
        // and installed 7 or 9 gives INSTALLED.
        int installed = versionCodeOf(context, packageName);
        if (installed >= 0) {
            return installed < versionCode ? DownloadState.NEEDUPDATE : DownloadState.INSTALLED;
        }
        // Not installed, with no task or no state, gives NOEXIST.
        if (task == null || task.getState() == null) {
            return DownloadState.NOEXIST;
        }
        // A finished download whose file is gone also reports NOEXIST, the same as one never
        // downloaded; any other case returns the task's own state.
        if (task.getState() == DownloadState.SUCCESS
                && (task.getFileSavePath() == null || !new File(task.getFileSavePath()).exists())) {
            return DownloadState.NOEXIST;
        }
        return task.getState();
    }

    /** Opens the system installer on the downloaded package. */
    public static void installDownloadedApk(Context context, DownloadInfo task) {
        // Returns silently when there is no task or no saved path.
        if (task == null || task.getFileSavePath() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(task.getFileSavePath())), "application/vnd.android.package-archive");
        // Needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchFromInfo(DownloadInfo info) {
        // Uses getPackName and falls back to getPackageName when it is null.
        launchPackage(info.getPackName() != null ? info.getPackName() : info.getPackageName());
    }

    public static void launchFromInfo(AppDetailInfo info) {
        launchPackage(info.getPackName());
    }

    public static void launchPackage(String packageName) {
        launchPackageWithFlag(packageName, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void launchPackageWithFlag(String packageName, int flags) {
        Context context = getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package without a launcher activity gives a null intent, and nothing is started.
        if (intent != null) {
            intent.addFlags(flags);
            context.startActivity(intent);
        }
    }

    /** Asks the system to uninstall the package. */
    public static void reportError(String packageName) {
        // The package: URI with ACTION_DELETE opens the system uninstall confirmation; NEW_TASK is
        // needed because it starts from the application context.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }

    public static void killBackgroundApp(String packageName, int pid) {
        // Skips this app's own pid, so the app never kills itself. killBackgroundProcesses then
        // asks the system to end the package's background processes; this needs the
        // KILL_BACKGROUND_PROCESSES permission and leaves foreground processes running.
        if (pid > 0 && pid != android.os.Process.myPid()) {
            android.os.Process.killProcess(pid);
        }
        CleanAppApplication.getActivityManager().killBackgroundProcesses(packageName);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names. Since Android O the system reports only the
        // caller's own services here, so the check works only for this app's services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pins a launcher shortcut that opens the given activity. */
    public static void createShortcut(Context context, Class<?> target, String label, int iconRes) {
        Intent intent = new Intent(context, target);
        intent.setAction(Intent.ACTION_VIEW);
        // Below O, or when the launcher cannot pin shortcuts, nothing happens and nothing is
        // reported back. The shortcut id is the target's class name, so repeated requests for the
        // same activity share one id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(context, target.getName())
                        .setShortLabel(label)
                        .setIcon(Icon.createWithResource(context, iconRes))
                        .setIntent(intent)
                        .build();
                manager.requestPinShortcut(info, null);
            }
        }
    }

    /** The app's icon when it is installed, otherwise the default picture. */
    public static void setAppIcon(String imageUrl, String packageName, ImageView imageView, int defaultRes) {
        // Any failure, including a package that is not installed, falls back to defaultRes.
        try {
            imageView.setImageDrawable(getAppContext().getPackageManager().getApplicationIcon(packageName));
        } catch (Exception e) {
            imageView.setImageResource(defaultRes);
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        // A null bitmap gives null instead of an empty drawable.
        return bitmap == null ? null : new BitmapDrawable(getAppContext().getResources(), bitmap);
    }

    public static void broadcastMessage(String action) {
        // Sends an implicit broadcast carrying only the action, with no extras and no target
        // package.
        getAppContext().sendBroadcast(new Intent(action));
    }

    // ---- ad reports

    public static void reportAdShow(String packageName, String title, String desc, Object detail) {
        AdApiClient.reportAdShow(packageName, title, desc, detail);
    }

    public static void reportAdClick(String packageName, String title, String desc, Object detail) {
        AdApiClient.reportAdClick(packageName, title, desc, detail);
    }

    // ---- device

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMacAddress() {
        // Returns the OS release string from Build.VERSION.RELEASE.
        return Build.VERSION.RELEASE;
    }

    public static String getSystemSettingString() {
        // The secure ANDROID_ID value for this device and app signing key.
        return Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getConfigValue(String name) {
        // Reads a JVM system property and gives an empty string when it is unset.
        return System.getProperty(name, "");
    }

    public static boolean isRegionFlagSet() {
        // Compares the country of the current configuration's locale with CN, ignoring case.
        return "CN".equalsIgnoreCase(getAppContext().getResources().getConfiguration().locale.getCountry());
    }

    public static String getScreenInfo() {
        DisplayMetrics metrics = CleanAppApplication.getDisplayMetricsInfo();
        // Width and height in pixels joined by an asterisk, for example 1080*2340.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1 on wifi, 2 on a mobile network, 0 without a connection. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, ethernet included, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** True (and the back press is taken) when the activity holds at least the given number of fragments. */
    public static boolean checkState(Activity activity, int count) {
        // Only back stacks of support-library FragmentActivity are counted; any other activity
        // gives false. With 2 entries, a count of 2 gives true and a count of 3 gives false.
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                    .getBackStackEntryCount() >= count;
        }
        return false;
    }

    // ---- text

    public static String fallbackText(String text) {
        return text == null ? "" : text;
    }

    /** The title without its #topic# tags and surrounding spaces. */
    public static String formatTitle(String title) {
        // Each #...# pair is removed together with what it encloses, then the ends are trimmed:
        // "#news# Hello #x#" gives "Hello". A lone # stays, and a null title stays null.
        return title == null ? null : title.replaceAll("#[^#]*#", "").trim();
    }

    /** Replaces \\uXXXX escapes with their characters. */
    public static String unescapeUnicode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf((char) Integer.parseInt(matcher.group(1), 16)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    // ---- status bar

    /** Colours the status bar; dark icons when darkFont. */
    public static void initImmersionBar(Activity activity, boolean darkFont, int colorRes) {
        // The colour resource is resolved against the activity before it is applied.
        applyStatusBar(activity.getWindow(), darkFont, ContextCompat.getColor(activity, colorRes));
    }

    public static void initImmersionBarWithDialog(Activity activity, Dialog dialog, String tag, boolean darkFont, int colorRes) {
        // A dialog without a window is left unchanged; the colour is still resolved through the
        // activity.
        if (dialog.getWindow() != null) {
            applyStatusBar(dialog.getWindow(), darkFont, ContextCompat.getColor(activity, colorRes));
        }
    }

    private static void applyStatusBar(Window window, boolean darkFont, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour is set only from Lollipop on.
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes and the other visibility flags are kept; below
            // M the icon colour stays as the system sets it.
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
