// Stand-in for the app downloader's com.ss.android.socialbase.appdownloader.AppInstallUtils (not in the sources): file
// and package checks around a downloaded APK, and the hand-over to the installer. Only the members the sources call.
package com.ss.android.socialbase.appdownloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.longbo.wsclean.StringDecoder;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.ipc.IUriProvider;

import java.io.File;

import org.json.JSONObject;

public final class AppInstallUtils {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private AppInstallUtils() {
    }

    private static PackageInfo readArchive(Context context, String path) {
        if (context == null || path == null || !new File(path).exists()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    // The installed app has the downloaded APK's package and version already.
    public static boolean isSameVersionInstalled(Context context, String savePath, String fileName) {
        PackageInfo archive = readArchive(context, new File(savePath, fileName).getPath());
        if (archive == null) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(archive.packageName, 0);
            return installed.versionCode == archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // What getPackageArchiveInfo reads of an APK.
    public static int getActivityFlags() {
        return PackageManager.GET_ACTIVITIES;
    }

    // The uri the installer reads the file through: the task's provider's, else the file's own.
    public static Uri resolveUri(int downloadId, IUriProvider provider, Context context, String channelId, File file) {
        if (provider != null) {
            try {
                Uri uri = provider.queryUri(file.getPath(), APK_MIME_TYPE);
                if (uri != null) {
                    return uri;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    // 1 when the installer was opened, 0 when not.
    public static int tryLaunchInstall(Context context, int downloadId, boolean fromNotification) {
        return AppDownloadHelper.openInstaller(context, downloadId) ? 1 : 0;
    }

    public static String getFileNameFromUrl(String url, String title, String mimeType) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? (title == null ? String.valueOf(url.hashCode()) : title) : name;
    }

    public static boolean isPackageMatch(String mimeType) {
        return APK_MIME_TYPE.equals(mimeType);
    }

    // The task's downloaded APK holds the named package.
    public static boolean isPackageMatch(DownloadInfo info, String packageName) {
        if (info == null || TextUtils.isEmpty(packageName) || info.getSavePath() == null || info.getName() == null) {
            return false;
        }
        PackageInfo archive = readArchive(DownloadServices.getContext(), new File(info.getSavePath(), info.getName()).getPath());
        return archive != null && packageName.equals(archive.packageName);
    }

    // Visibility 2 shows nothing, 3 only the completion.
    public static boolean isNotificationHidden(int visibility) {
        return visibility == 2 || visibility == 3;
    }

    public static boolean isInstallNotificationHidden(int visibility) {
        return visibility == 2;
    }

    public static String formatFileSize(long bytes) {
        Context context = DownloadServices.getContext();
        return context == null ? bytes + " B" : Formatter.formatFileSize(context, bytes);
    }

    // The flag the app downloader writes into a task's extra JSON.
    public static boolean hasJsonFlagTrue(String extraJson) {
        if (TextUtils.isEmpty(extraJson)) {
            return false;
        }
        try {
            return new JSONObject(extraJson).optBoolean(StringDecoder.decode(""));
        } catch (Exception e) {
            return false;
        }
    }

    // The installed app is at the downloaded APK's version or newer.
    public static boolean isVersionNotOlder(Context context, String savePath, String fileName) {
        PackageInfo archive = readArchive(context, new File(savePath, fileName).getPath());
        if (archive == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(archive.packageName, 0).versionCode >= archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // A task status as the notification shows it: 1 running, 4 in progress, 2 paused, 3 ended, 0 none.
    public static int mapInstallStatus(int status) {
        if (status == 4) {
            return 4;
        }
        if (status >= 1 && status <= 5) {
            return 1;
        }
        if (status == -2) {
            return 2;
        }
        if (status == -1 || status == -3 || status == -4) {
            return 3;
        }
        return 0;
    }

    public static String ensureNotificationChannel(Context context) {
        String channelId = context.getPackageName() + ".download";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        return channelId;
    }

    // The notification's own layout can be tinted from Lollipop on.
    public static boolean canUseRemoteViews(Context context) {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static String getDownloadDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }
}
