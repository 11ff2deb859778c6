/*
 * Downloads an APK with xUtils to a given path and opens the system package installer on the saved
 * file when the request succeeds. The returned Cancelable lets the caller stop the request; errors
 * are only printed, and cancellation does nothing more.
 */
package com.welnetec.clearpro.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 下载一个安装包到指定路径，下载完成后打开系统安装界面
 */
public class ApkDownloader {

    public static Callback.Cancelable downloadAndInstall(final Context context, String url, String filePath) {
        // The application context is kept so that the callback, which runs after the download,
        // holds no activity.
        final Context appContext = context.getApplicationContext();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        // No auto-rename keeps the file at exactly filePath, and auto-resume continues a partial
        // file that is already there.
        params.setAutoRename(false);
        params.setAutoResume(true);
        return x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                install(appContext, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be the application context, which has no
        // activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
