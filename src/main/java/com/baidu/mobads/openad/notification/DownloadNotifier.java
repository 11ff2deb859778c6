/*
 * Keeps one download command per package name and turns each state change from an observed
 * downloader into changes to that command, saved state and a status-bar notification. The
 * downloader calls update as an Observer, and update copies state, file name, size and progress
 * into the command. On completion, update also logs the event, starts an APK install and registers
 * the app for activation monitoring. Posting is queued to the main looper through
 * NotificationRunnable, which calls back into buildNotification. The static registry and id
 * counter are shared by all instances and guarded by class-level synchronization.
 */
package com.baidu.mobads.openad.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.command.DownloadCommand;
import com.baidu.mobads.command.download.AppDownloadCommand;
import com.baidu.mobads.install.ApkInstallTask;
import com.baidu.mobads.install.AppInstallReceiver;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.tracking.AdStatsReporter;
import com.baidu.mobads.utils.AppUtils;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.SystemUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class DownloadNotifier implements Observer {

    /**
     * The command this notifier mirrors; it is package-visible so NotificationRunnable can read
     * its state, notificationId and initCount.
     */
    DownloadCommand task = null;
    /**
     * Shared by all notifiers and set from the context of the first notifier constructed.
     */
    static NotificationManager notificationManager;
    /**
     * The next id handed out by getNotificationId to packages with no registered notifier; it only
     * grows.
     */
    private static int nextNotificationId = 10091;
    /**
     * A registry keyed by package name, so a later notifier for the same package replaces the
     * earlier one.
     */
    private static HashMap<String, DownloadNotifier> notifiers = new HashMap<String, DownloadNotifier>();
    /**
     * Created on the first COMPLETED update when autoInstall is set; it is kept so that repeated
     * COMPLETED updates do not start a second install.
     */
    private ApkInstallTask installTask = null;
    private Context appContext;
    /**
     * The size label, formatted once when the file size is first learned; until then the
     * DOWNLOADING text carries only the progress number.
     */
    private String progressText = "";
    /**
     * Bound to the main looper, so notifications and toasts run on the UI thread whatever thread
     * the downloader notifies from.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadNotifier(Context context, DownloadCommand commmand) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        // On Android O and later a channel must exist before a builder with a channel id can post.
        // Creating a channel with an existing id is allowed, so this runs on every construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            NotificationChannel notificationChannel = new NotificationChannel(
                    StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The application context is kept instead of the caller's context, so the notifier does
        // not hold on to an activity.
        appContext = context.getApplicationContext();
        task = commmand;
        // Registers itself under the command's package name, replacing any earlier notifier for
        // that package.
        putNotifier(task.packageName, this);
    }

    public DownloadCommand getCommand() {
        return task;
    }

    public static synchronized DownloadNotifier getNotifier(String packageName) {
        return notifiers.get(packageName);
    }

    public static synchronized DownloadNotifier removeNotifier(String packageName) {
        return notifiers.remove(packageName);
    }

    public static synchronized void putNotifier(String packageName, DownloadNotifier notifier) {
        notifiers.put(packageName, notifier);
    }

    /**
     * Reuses the registered command's id so that one package keeps one notification. Otherwise it
     * returns the counter and advances it, so two unregistered packages get 10091 and then 10092.
     */
    public static synchronized int getNotificationId(String packageName) {
        int id = 0;
        DownloadNotifier notifer = notifiers.get(packageName);
        if (notifer != null && notifer.getCommand() != null) {
            id = notifer.getCommand().notificationId;
        } else {
            id = nextNotificationId;
            nextNotificationId += 1;
        }

        return id;
    }

    @Override
    public void update(Observable observable, Object obj) {
        // The state is copied first because every branch below, and buildNotification later, read
        // task.state.
        IOAdDownloader downloader = (IOAdDownloader) observable;
        task.state = downloader.getState();
        String fileName =
                XAdSDKFoundationFacade.getInstance().getURIUitls().getFileName(downloader.getOutputPath());
        // Keeps the command's file name in step with the downloader's output path, since the
        // install path and the notification intent are built from it.
        if (!task.fileName.equals(fileName)) {
            task.fileName = fileName;
        }
        if (task.state == DownloadStatus.DOWNLOADING) {
            // A negative size marks the first DOWNLOADING update. Size and URL are stored and
            // saved once, and the label is formatted in megabytes; for example, 5242880 / (1024 *
            // 1024f) gives 5.0.
            if (task.fileSize < 0) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                task.fileSize = downloader.getFileSize();
                task.targetUrl = downloader.getTargetURL();
                task.saveState(appContext);
                progressText =
                        String.format(Locale.CHINA, StringDecoder.decode(""), task.fileSize / (1024 * 1024f));
            }

            // Progress is truncated to an int and posted only when it rises above the stored
            // value. For example, 41.9 after 41 becomes 41 and is skipped, so repeated reports
            // cause no new notification.
            if (downloader.getProgress() > 0) {
                int dwProgress = (int) downloader.getProgress();
                if (dwProgress > task.progress) {
                    task.progress = dwProgress;
                    if (task.showNotification) {
                        this.postNotification(downloader);
                    }

                }
            }
        } else {
            // States other than DOWNLOADING do their own handling here, then post the notification
            // if enabled and save state.
            if (task.state == DownloadStatus.COMPLETED) {
                CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
                SystemUtils system = ((SystemUtils) XAdSDKFoundationFacade.getInstance().getSystemUtils());
                // Reports the completion with event code 528, together with device brand, model
                // and OS release and SDK level.
                commonUtils.sendDownloadAdLog(appContext,
                        528, StringDecoder.decode(""),
                        task.productId,
                        task.packageName,
                        commonUtils.getAppId(appContext), "",
                        system.getPhoneOSBrand(),
                        Build.MODEL,
                        Build.VERSION.RELEASE, Build.VERSION.SDK_INT);

                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                        StringDecoder.decode("")+ downloader.getOutputPath());
                if (task.autoInstall) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    // The download directory and file name are joined with no separator, so
                    // downloadDir must already end with one.
                    String filePath = task.downloadDir + task.fileName;
                    if (!task.packageName.contains(StringDecoder.decode(""))) {
                        // Take the package name from the downloaded APK itself
                        IXAdPackageUtils.ApkInfo info =
                                XAdSDKFoundationFacade.getInstance().getPackageUtils().getLocalApkFileInfo(appContext, filePath);
                        task.packageName = info.packageName;
                    }
                    // This guard gives one install per notifier, even if COMPLETED arrives more
                    // than once.
                    if (installTask == null) {
                        AppInstallReceiver receiver = new AppInstallReceiver(task);
                        File file = new File(filePath);
                        this.installTask = new ApkInstallTask(appContext, task.packageName, file,
                                task.autoInstall);
                        this.installTask.setReceiver(receiver);
                        this.installTask.install();
                    }
                }
                // Unlike the install, this report runs on every COMPLETED update.
                AdStatsReporter.getInstance().reportCommand(appContext, task);
                // buildAppInfo may return null, and then no activation monitoring is registered.
                IXAppInfo appInfo = AppDownloadCommand.buildAppInfo(task);
                if (appInfo != null) {
                    // 当应用下载完成，通知MonitorActivation监听类
                    AdProductionBase.getInstance().getXMonitorActivation(appContext,
                            AppUtils.getCurrentProcess()).addAppInfoForMonitor(appInfo);
                }
            } else if (task.state == DownloadStatus.ERROR) {
                // The downloader's current URL is stored so that the saved state reflects it.
                task.targetUrl = downloader.getTargetURL();
                XAdSDKFoundationFacade.getInstance().getAdLogger().e(StringDecoder.decode(""),
                        StringDecoder.decode("") + downloader.getOutputPath());
                AdStatsReporter.getInstance().onCommand(task);
            } else if (downloader.getState() == DownloadStatus.INITING) {
                // Counts INITING updates; NotificationRunnable shows its toast only when this
                // equals 1, that is, on the first one.
                task.initCount++;
            }
            if (task.showNotification) {
                this.postNotification(downloader);
            }
            // Runs after the notification has been queued, so the saved state includes any change
            // made in the branches above.
            task.saveState(appContext);
        }
    }

    public void postNotification(IOAdDownloader downloader) {
        // This only queues the work. The notification is built later on the main thread from the
        // task fields as they are then, so it shows the latest state, not the state at posting
        // time.
        mainHandler.post(new NotificationRunnable(this, downloader));
    }

    /**
     * Called by NotificationRunnable on the main thread.
     */
    final void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks icon, title, text and ticker from task.state. It then either builds through
     * Notification.Builder or, below Jelly Bean, fills a Notification object reused across
     * updates.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    Notification buildNotification(IOAdDownloader downloader) {
        // 构造Notification： icon, text,
        int icon = android.R.drawable.stat_sys_download_done;
        String title = task.appName;
        String text = "";
        String tickerText = "";
        tickerText = StringDecoder.decode("") + task.appName;

        // Each listed state puts its message in front of the title; any other state keeps the
        // plain app name with the downloading icon.
        if (task.state == DownloadStatus.COMPLETED) {
            icon = android.R.drawable.stat_sys_download_done;
            title = task.state.getMessage() + StringDecoder.decode("") + title;
            text = StringDecoder.decode("");
        } else if (task.state == DownloadStatus.PAUSED) {
            title = task.state.getMessage() + StringDecoder.decode("") + title;
            tickerText = StringDecoder.decode("");
            // The text depends on whether the downloader reports the pause as manual.
            text = downloader.isPausedManually() == false ? StringDecoder.decode("")
                    : StringDecoder.decode("");
        } else if (task.state == DownloadStatus.ERROR) {
            title = task.state.getMessage() + StringDecoder.decode("") + title;
            text = StringDecoder.decode("");
        } else if (task.state == DownloadStatus.DOWNLOADING) {
            icon = android.R.drawable.stat_sys_download;
            title = task.state.getMessage() + StringDecoder.decode("") + title;
            // Combines the whole-number progress with the size label set in update.
            text = StringDecoder.decode("") + task.progress + StringDecoder.decode("") + progressText;
        } else if (task.state == DownloadStatus.INITING) {
            icon = android.R.drawable.stat_sys_download;
            title = task.state.getMessage() + StringDecoder.decode("") + title;
            text = task.state.getMessage();
        } else {
            icon = android.R.drawable.stat_sys_download;
        }

        // The extras pass the activity the pause flag, state code, package name, APK path and
        // title.
        Intent intent = new Intent(appContext, AppActivity.getActivityClass());
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), downloader.isPausedManually());
        intent.putExtra(StringDecoder.decode(""), task.state.getCode());
        intent.putExtra(StringDecoder.decode(""), task.packageName);
        intent.putExtra(StringDecoder.decode(""), task.downloadDir + task.fileName);
        intent.putExtra(StringDecoder.decode(""), title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A unique action per build makes each Intent distinct. The request code is the
        // notification id, and FLAG_UPDATE_CURRENT replaces the extras of an existing
        // PendingIntent for that package.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, task.notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A fresh builder is created on every call and stored on the command; the progress
                // bar has a maximum of 100 and is filled to task.progress.
                task.notificationBuilder = new Notification.Builder(appContext,
                        StringDecoder.decode(""));
                notification =
                        ((Notification.Builder) task.notificationBuilder).setContentTitle(title)
                                .setContentText(text).setTicker(tickerText)
                                .setSmallIcon(icon)
                                .setContentIntent(contentIntent).setAutoCancel(true)
                                .setProgress(100, task.progress, false)
                                .build();
            } else {
                task.notificationBuilder = new Notification.Builder(appContext);
                notification =
                        ((Notification.Builder) task.notificationBuilder).setContentTitle(title)
                                .setContentText(text).setTicker(tickerText)
                                .setSmallIcon(icon)
                                .setContentIntent(contentIntent).setAutoCancel(true)
                                .setProgress(100, task.progress, false)
                                .build();
            }
        } else {
            // Below Jelly Bean one Notification object is reused, so the auto-cancel flag is OR-ed
            // into the flags already on it.
            if (task.notificationBuilder == null)
                task.notificationBuilder = new Notification();
            notification = (Notification) task.notificationBuilder;
            notification.icon = icon;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = tickerText;
            notification.contentIntent = contentIntent;
            // Title and text are set by reflection. If the lookup or the call throws, the
            // exception is swallowed and the notification is returned without them.
            try {
                Method method =
                        notification.getClass().getMethod(StringDecoder.decode(""), Context.class,
                                CharSequence.class, CharSequence.class,
                                PendingIntent.class);
                method.invoke(notification, appContext, title, text, contentIntent);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            }
        }
        return notification;
    }

}
