// Stand-in for the app downloader's com.ss.android.socialbase.appdownloader.AppInstallUtils (not in the sources): file
// and package checks around a downloaded APK, and the hand-over to the installer. Only the members the sources call.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.ipc.IUriProvider;

import java.io.File;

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

    public static String getDownloadDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }
}
