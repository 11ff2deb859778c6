/*
 * Static helpers for a download library, covering five areas: hex digests of files, lenient JSON
 * reads and merges, PackageManager queries about installed packages and downloaded APK archives,
 * dotted version comparison, and starting apps or URIs. The version checks run as a chain:
 * createPendingTask asks whether a package is installed and may downgrade its state through
 * isVersionAtLeast and compareVersionNames, and isAdPendingReady, isAppPendingReady and
 * launchAppFromModel build on that chain. The launch methods report every outcome, success
 * included, by throwing DownloadException with different codes, so callers must read the exception
 * rather than expect a normal return. Several helpers fall back to DownloadSettings.getContext()
 * when given no Context, and none of the methods keep state between calls.
 */
package com.ss.android.downloadlib.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadlib.a.model.PendingTask;
import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.cache.exception.DownloadException;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.core.api.model.AppModel;
import com.ss.android.core.api.config.CrashLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    private static Object[] emptyObjects = new Object[0];

    private static Object[] objectPool = new Object[73];

    /**
     * Lowercase hex table indexed by a 4-bit value (0–15), used by bytesToHexRange to emit two
     * characters per byte.
     */
    static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String cachedValue = null;

    /**
     * 文件摘要
     */
    public static String fileDigest(File file) {
        FileInputStream in = null;
        String fileDigest = null;
        try {
            // The digest algorithm name comes from StringDecoder; if getInstance rejects it, the
            // NoSuchAlgorithmException lands in the empty catch and the method returns null.
            MessageDigest digester = MessageDigest.getInstance(StringDecoder.decode(""));
            if (digester == null) {
                return fileDigest;
            }
            in = new FileInputStream(file);
            // Streams the file in 8 KB chunks so large APKs are hashed without loading them whole
            // into memory.
            byte[] bytes = new byte[8192];
            int byteCount;
            // read returns -1 at end of stream; the loop also stops on 0, and only the bytes
            // actually read are fed to the digester.
            while ((byteCount = in.read(bytes, 0, bytes.length)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] digest = digester.digest();

            fileDigest = bytesToHex(digest);
            return fileDigest;

        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Reached only when an exception was caught (missing file, read error, bad algorithm), so
        // callers get null instead of a digest.
        return fileDigest;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    public static String bytesToHexRange(byte[] bytes, int start, int length) {
        if (bytes == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // The range [start, start + length) must lie inside the array; for example start 2 and
        // length 3 on a 4-byte array gives 5 > 4 and throws.
        if (start < 0 || start + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] hexChars = new char[length * 2];
        int curChar = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255; for example byte -81 becomes
            // 175, then 175 >> 4 = 10 gives 'a' and 175 & 0xF = 15 gives 'f', producing "af".
            int v = bytes[i + start] & 0xFF;
            hexChars[curChar++] = HEX_DIGITS[v >> 4];
            hexChars[curChar++] = HEX_DIGITS[v & 0xF];
        }
        return new String(hexChars, 0, length * 2);
    }

    /**
     * Same result as isFilePresent: false for a null or empty path, otherwise whether the path
     * exists on disk (file or directory).
     */
    public static boolean fileExists(String filePath) {
        boolean exists = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            exists = file.exists();
        }
        return exists;
    }


    public static boolean isFilePresent(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Reads the field as a string and parses it as a long, so numbers stored as JSON strings also
     * work; a missing key, a null object, a non-integer such as "12.5" or any parse failure yields
     * 0.
     */
    public static long handleParsingJsonNumber(JSONObject o, String name) {
        long value = 0;
        if (o != null) {
            try {
                value = Long.valueOf(o.optString(name));
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * Copies every top-level key of src into dst, overwriting keys that dst already has; if a
     * JSONException stops the loop, dst keeps only the keys copied so far.
     */
    public static void copyJsonFields(JSONObject src, JSONObject dst) {
        if (src != null && dst != null) {
            try {
                Iterator<String> it = src.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = src.get(key);
                    dst.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> list;
        boolean flag;
        try {
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
            // default category are counted, which is what an implicit startActivity would pick.
            list = context.getPackageManager().queryIntentActivities(intent, 65536);
            flag = list == null || list.isEmpty();
        } catch (Exception e) {
            // A failed query counts as unresolvable, so the method returns false instead of
            // throwing.
            flag = true;
        }
        return !flag;
    }

    public static Drawable loadApkIcon(Context context, String downloadFilePath) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(downloadFilePath)) {
            PackageManager manager = context.getPackageManager();

            PackageInfo info = manager.getPackageArchiveInfo(downloadFilePath, 0);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // An ApplicationInfo read from an archive does not point at the file, so both
                // source paths are set to the APK path; loadIcon needs them to load the icon from
                // the archive's resources.
                appInfo.sourceDir = downloadFilePath;
                appInfo.publicSourceDir = downloadFilePath;
                try {
                    drawable = appInfo.loadIcon(manager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        if (context == null) {
            // With no Context given, the global one from DownloadSettings is used; if that is also
            // null, the method returns false.
            context = DownloadSettings.getContext();
        }
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = null;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which the catch maps to false.
                info = packageManager.getPackageInfo(packageName, 0);
                isInstalled = info != null;
            } catch (Exception e) {
                isInstalled = false;
            }
        }
        return isInstalled;
    }

    /**
     * Builds a PendingTask whose state says whether the package is installed and acceptable:
     * STATE_READY when installed, STATE_DONE when the version check runs and fails, and the
     * default state from the PendingTask constructor otherwise, including on any exception.
     */
    public static PendingTask createPendingTask(String packageName, int versionCode, String versionName) {
        PendingTask pendingTask = new PendingTask();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                Context context = DownloadSettings.getContext();
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                if (info != null) {
                    pendingTask.setState(PendingTask.STATE_READY);

                    CrashLogManager manager = DownloadSettings.getCrashLogManager();
                    // The version check runs only when the crash-log manager exists and is
                    // enabled; otherwise an installed package stays READY whatever its version.
                    if (manager != null && manager.isEnabled()) {
                        boolean isVersionMatched =
                                isVersionAtLeast(info.versionCode, versionCode, info.versionName, versionName);
                        if (!isVersionMatched) {
                            pendingTask.setState(PendingTask.STATE_DONE);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return pendingTask;
    }

    /**
     * True when no minimum is given (code 0 and empty name), when a positive minimum code is met,
     * or else when the version names compare as equal or newer. For example, app code 5 against
     * minimum 7 falls through to the name comparison, and a -2 result from compareVersionNames
     * (empty or unparsable names) counts as not meeting the minimum.
     */
    private static boolean isVersionAtLeast(int appCode, int minCode,
                                            String appVersion, String minVersion) {
        return (minCode == 0 && (TextUtils.isEmpty(minVersion))) ||
                (minCode > 0 && appCode >= minCode) ||
                (compareVersionNames(appVersion, minVersion) >= 0);
    }

    public static boolean isAdPendingReady(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        // Readiness is decided by PendingTask.isReady on the task built from the ad's package name
        // and minimum version.
        return createPendingTask(adModel.getPackageName(), adModel.getVersionCode(), adModel.getVersionName()).isReady();
    }

    public static boolean isAppPendingReady(AppModel appModel) {
        if (appModel == null) {
            return false;
        }
        return createPendingTask(appModel.getPackageName(), appModel.getVersionCode(), appModel.getVersionName()).isReady();
    }


    /**
     * Like isIntentResolvable, but query exceptions propagate to the caller, and a null Context
     * falls back to DownloadSettings.getContext().
     */
    public static boolean hasResolvingActivity(Context context, Intent intent) {
        boolean flag = false;
        if (intent != null) {
            context = context != null ? context : DownloadSettings.getContext();

            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 65536);
            if (list != null && list.size() > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * True only when the downloaded archive exists, declares exactly this package name, and has
     * the same versionCode as the installed copy; any failure gives false.
     */
    public static boolean isSameVersionInstalled(Context context, String downloadFilePath, String packageName) {
        if (context == null || TextUtils.isEmpty(downloadFilePath) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isVersionSame = false;

        try {
            File downloadFile = new File(downloadFilePath);
            if (downloadFile.exists()) {

                PackageInfo apkPackageInfo = context.getPackageManager().getPackageArchiveInfo(downloadFile.getAbsolutePath(), 0);
                if (apkPackageInfo != null && apkPackageInfo.packageName.equals(packageName)) {

                    int apkVersion = apkPackageInfo.versionCode;
                    PackageInfo nativePackageInfo = null;

                    try {
                        // Not-installed is expected here and leaves nativePackageInfo null, which
                        // makes the result false.
                        nativePackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    if (nativePackageInfo != null && apkVersion == nativePackageInfo.versionCode) {
                        isVersionSame = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isVersionSame;
    }

    /**
     * Takes the package name from the archive itself and returns true when the installed copy's
     * versionCode is greater than or equal to the archive's; for example archive 10 against
     * installed 12 gives true, and archive 12 against installed 10 gives false.
     */
    public static boolean isInstalledVersionNotOlder(Context context, String downloadFilePath) {
        if (context == null || downloadFilePath == null || TextUtils.isEmpty(downloadFilePath)) {
            return false;
        }
        boolean isVersionSame = false;

        try {
            File downloadFile = new File(downloadFilePath);
            if (downloadFile.exists()) {
                PackageInfo apkPackageInfo = context.getPackageManager().getPackageArchiveInfo(downloadFile.getAbsolutePath(), 0);

                if (apkPackageInfo != null) {
                    String packageName = apkPackageInfo.packageName;
                    int apkVersion = apkPackageInfo.versionCode;
                    PackageInfo nativePackageInfo = null;

                    try {
                        nativePackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    if (nativePackageInfo != null && apkVersion <= nativePackageInfo.versionCode) {
                        isVersionSame = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isVersionSame;
    }

    /**
     * Returns null when the package has no launcher entry; the caller must handle that and also
     * supply a non-null Context.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        Intent aIntent = packageManager.getLaunchIntentForPackage(packageName);

        if (aIntent != null) {
            // The decoded category is added only when it is missing, which avoids a duplicate
            // entry in the category set.
            if (!aIntent.hasCategory(StringDecoder.decode(""))) {
                aIntent.addCategory(StringDecoder.decode(""));
            }
            // Clearing the package leaves the launch intent aimed only at its explicit component.
            aIntent.setPackage(null);

            // NEW_TASK lets a non-Activity Context start it, and RESET_TASK_IF_NEEDED brings an
            // existing task of the app forward in its launch state.
            aIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return aIntent;
        }
        return null;
    }

    // 打开结果总是以 DownloadException 的形式抛出
    public static void openUriPreferRom(Context context, String uri) throws DownloadException {


        // Result codes: 4 means invalid input, an unresolvable intent or a failure while starting,
        // and 3 is thrown after startActivity has been called.
        if (context == null || TextUtils.isEmpty(uri)) {
            throw new DownloadException(4);
        }

        try {

            // The URI is built by prefixing the caller's string with a decoded scheme string, and
            // the intent action is also decoded.
            Uri dataUri = Uri.parse(StringDecoder.decode("") + uri);
            Intent intent = new Intent(StringDecoder.decode(""), dataUri);

            if (!isIntentResolvable(context, intent)) {
                throw new DownloadException(4, 1, uri);
            }

            // The value from RomUtils is used as a package name; the intent is pinned to that
            // package only when it is installed, and otherwise the system chooses the handler.
            String rom = RomUtils.getRomVersion();
            if (isPackageInstalled(context, rom)) {
                intent.setPackage(rom);
            }

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);

            throw new DownloadException(3, 0, uri);
        } catch (DownloadException e) {
            throw e;
        } catch (Throwable e) {
            throw new DownloadException(4, 0, uri);
        }
    }

    public static void openUrlOrApp(Context context, String uri, AppModel appModel)
            throws DownloadException {

        if (context == null) {
            throw new DownloadException(0);
        }

        if (TextUtils.isEmpty(uri)) {
            // An empty uri means launch the app itself; both delegates finish by throwing their
            // own DownloadException, and that exception is what the caller receives.
            launchAppFromModel(context, appModel);
        } else {
            launchUri(context, uri, appModel.getPackageName());
        }

        throw new DownloadException(0);
    }

    @Deprecated
    public static void openUrlOrPackage(Context context, String uri, String packageName) throws DownloadException {

        if (context == null) {
            throw new DownloadException(0);
        }

        if (TextUtils.isEmpty(uri)) {
            openPackage(context, packageName);
        } else {
            launchUri(context, uri, packageName);
        }

        throw new DownloadException(0);
    }

    public static void launchAppFromModel(Context context, AppModel appModel) throws DownloadException {
        if (context == null) {
            throw new DownloadException(0);
        }

        // The app must pass the same installed-and-version check as createPendingTask, so a
        // too-old install is not launched.
        if (!AppUtils.isAppPendingReady(appModel)) {
            throw new DownloadException(0);
        }

        Intent intent = AppUtils.getLaunchIntent(context, appModel.getPackageName());
        if (intent == null) {
            throw new DownloadException(0);
        }

        // Marks the intent with a decoded boolean extra before starting it.
        intent.putExtra(StringDecoder.decode(""), true);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new DownloadException(0);
        }

        // Code 2 with the package name signals that the app was started; a failed start throws
        // code 0.
        throw new DownloadException(2, 0, appModel.getPackageName());
    }

    @Deprecated
    public static void openPackage(Context context, String packageName) throws DownloadException {

        if (context == null) {
            throw new DownloadException(0);
        }

        // Unlike launchAppFromModel, only checks that the package is installed, with no version
        // check.
        if (!AppUtils.isPackageInstalled(context, packageName)) {
            throw new DownloadException(0);
        }

        Intent intent = AppUtils.getLaunchIntent(context, packageName);
        if (intent == null) {
            throw new DownloadException(0);
        }

        intent.putExtra(StringDecoder.decode(""), true);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new DownloadException(0);
        }

        throw new DownloadException(2, 0, packageName);
    }

    public static void launchUri(Context context, String uri, String tag) throws DownloadException {

        if (context == null) {
            throw new DownloadException(0);
        }

        // The URI is used as given, with no prefix, and the action name is decoded.
        Uri dataUri = Uri.parse(uri);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(dataUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!AppUtils.hasResolvingActivity(context, intent)) {
            throw new DownloadException(0);
        }

        // On API 26 through 28 the request is handed to TTDelegateActivity.startUriRequest and the
        // intent built here is not started; other API levels start it directly from the given
        // Context.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 29) {
            TTDelegateActivity.startUriRequest(uri);
        } else {
            intent.putExtra(StringDecoder.decode(""), uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        // Code 1 with the caller's tag reports that the URI was dispatched.
        throw new DownloadException(1, 0, tag);
    }

    /**
     * Returns true whenever the Context is non-null, even when building or starting the intent
     * threw; only a null Context gives false.
     */
    public static boolean tryStartUri(Context context, String uri) {
        if (context != null) {
            try {
                Uri dataUri = Uri.parse(uri);

                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setData(dataUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra(StringDecoder.decode(""), uri);

                context.startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return true;
        }

        return false;
    }

    /**
     * Reads this app's own targetSdkVersion; 0 means the lookup failed.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }


    /**
     * The same algorithm name is used for the key spec and for Mac.getInstance, so callers pass an
     * HMAC name; unknown algorithms or unusable keys surface as the declared Exception.
     */
    public static byte[] computeHmac(byte[] data, byte[] key, String hmacSHA1) throws Exception {
        SecretKeySpec signingKey = new SecretKeySpec(key, hmacSHA1);
        Mac mac = Mac.getInstance(hmacSHA1);
        mac.init(signingKey);
        return mac.doFinal(data);
    }

    /**
     * A limit of 0 always yields "" (even for null), and a longer string is cut to the limit, for
     * example "abcdef" with 3 gives "abc"; null or empty input with a nonzero limit comes back
     * unchanged.
     */
    public static String truncate(String value, int maxListCount) {
        if (maxListCount == 0) {
            value = "";
        } else if (!TextUtils.isEmpty(value)) {
            if (value.length() > maxListCount) {
                value = value.substring(0, maxListCount);
            }
        }
        return value;
    }

    public static boolean isRetryableError(com.ss.android.socialbase.downloader.error.DownloadException e) {
        boolean retryable = false;
        int errorCode = e.getCode();
        String message = e.getMessage();

        // Code 1006 is retryable on its own, while codes 1023, 1039 and 1040 are retryable only
        // when the message contains the decoded marker text.
        if (errorCode == 1006) {
            retryable = true;
        } else if (errorCode == 1023 || errorCode == 1039 || errorCode == 1040) {
            if (!TextUtils.isEmpty(message)) {
                if (message.contains(StringDecoder.decode(""))) {
                    retryable = true;
                }
            }
        }

        return retryable;
    }

    /**
     * Returns 1, 0 or -1 for newer, equal or older, and -2 when either name is empty or a part is
     * not an integer (the NumberFormatException is caught).
     */
    public static int compareVersionNames(String versionName1, String versionName2) {
        int res = -1;
        try {

            if (TextUtils.isEmpty(versionName1) || TextUtils.isEmpty(versionName2)) {
                res = -2;
                return res;
            }


            if (versionName1.equals(versionName2)) {
                res = 0;
                return res;
            }

            // Both names are split on a decoded separator and compared part by part as integers;
            // for example parts [1,3] against [1,2,5] differ at the second part and return 1.
            String[] v1s = versionName1.split(StringDecoder.decode(""));
            String[] v2s = versionName2.split(StringDecoder.decode(""));
            int len = Math.min(v1s.length, v2s.length);
            int diff = 0;
            int i;
            for (i = 0; i < len; i++) {
                diff = Integer.parseInt(v1s[i]) - Integer.parseInt(v2s[i]);
                if (diff != 0) {
                    break;
                }
            }
            // When the shared parts are equal, extra parts decide: any positive extra part on the
            // first name gives 1, on the second gives -1, and all-zero extras give 0, so [1,2]
            // against [1,2,0] returns 0.
            if (diff == 0) {
                for (int j = i; j < v1s.length; j++) {
                    if (Integer.parseInt(v1s[j]) > 0) {
                        res = 1;
                        return res;
                    }
                }
                for (int j = i; j < v2s.length; j++) {
                    if (Integer.parseInt(v2s[j]) > 0) {
                        res = -1;
                        return res;
                    }
                }
                res = 0;
                return res;
            } else {
                res = diff > 0 ? 1 : -1;
                return res;
            }
        } catch (Exception e) {
            res = -2;
        }
        return res;
    }


    public static void finishSafely(Activity activity) {
        if (activity != null) {
            // Skipping an Activity that is already finishing avoids calling finish twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * Returns "" rather than null when the Context or path is missing, the file is absent, or the
     * archive cannot be parsed.
     */
    public static String getPackageNameFromApk(Context context, String path) {
        String pkgName = "";
        if (context != null && !TextUtils.isEmpty(path)) {
            try {
                File apk = new File(path);
                if (apk.exists()) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
                    if (packageInfo != null) {
                        pkgName = packageInfo.packageName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkgName;

    }

    public static boolean isModelNotListed(){
        String mCurrentModel = Build.MODEL;
        // The model list comes from a setting under a decoded key; an empty or absent setting
        // means no model is listed, so the method returns true.
        String models = DownloadSettings.getSettings().optString(StringDecoder.decode(""), "");

        if (TextUtils.isEmpty(models)) {
            return true;
        } else {
            // Entries are split on a decoded separator and empty entries are skipped; Build.MODEL
            // matching any entry case-insensitively returns false, so model "x1" against entries
            // "X1" and "Y2" gives false.
            String[] modelArray = models.split(StringDecoder.decode(""));
            if (modelArray != null) {
                for (String model : modelArray) {
                    if(TextUtils.isEmpty(mCurrentModel) || TextUtils.isEmpty(model)){
                        continue;
                    }
                    if(mCurrentModel.equalsIgnoreCase(model)){
                        return false;
                    }
                }
            }
            return true;
        }
    }

}
