/*
 * Handles commands started against this service by reading a task id and a type extra, looking up
 * that task's DownloadInfo, and then pausing, removing, clearing or installing it, depending on
 * the action, the type and the task's current status. After each state change it sends an event
 * code to the app-wide NotificationController and to the task's TaskEventListener, and either of
 * them may be absent. Install paths also call reportApkPackageName, which reads the package name
 * from the saved archive on the background executor and reports it as event 3. The service stops
 * itself after every command, so each start is handled on its own.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.appdownloader.notification.NotificationController;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadControllerRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.downloader.DownloadController;
import com.ss.android.socialbase.downloader.listener.TaskEventListener;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.notification.NotificationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerService extends Service {

    private static final String TAG = DownloadHandlerService.class.getSimpleName();

    /**
     * Returns null, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this service as the downloader's shared context, and the background runnables
        // below read it back through DownloadServices.getContext().
        DownloadServices.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (DebugLog.isLoggable()) {
            DebugLog.logDebug(TAG, StringDecoder.decode(""));
        }
        // handleIntent runs to completion on this thread before stopSelf, so only work handed to
        // the background executor outlives this command; its boolean result is not read here.
        handleIntent(intent);
        stopSelf();
        // With START_NOT_STICKY the system does not recreate the service to redeliver anything
        // once it has been killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns false with no effect for a null intent or an empty action, and returns true only
     * from the branch that schedules the connection request.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        boolean shouldStartService = false;

        NotificationController notifier = AppDownloadHelper.getInstance().getNotifier();

        // Both extras default to 0 when absent, so a missing id is looked up as task 0, and a
        // missing type reaches handleTaskStatus in the status branch.
        int id = intent.getIntExtra(StringDecoder.decode(""), 0);
        int type = intent.getIntExtra(StringDecoder.decode(""), 0);

        // The listener may be null for an unknown id, so every notify step below checks it before
        // use.
        TaskEventListener listener = DownloadManagerHolder.getInstance(this).getDownloader(id);

        // The three notification-button actions all go through handleNotificationAction first, and
        // the third of them is then also marked paused here and reported as event 7 with its
        // status and current byte count.
        if (action.equals(StringDecoder.decode("")) ||
            action.equals(StringDecoder.decode("")) ||
            action.equals(StringDecoder.decode(""))) {
            // notification action buttons
            handleNotificationAction(this, intent);
            if (action.equals(StringDecoder.decode(""))) {
                DownloadInfo downloadInfo = DownloadManagerHolder.getInstance(this).getDownloadInfo(id);
                if (downloadInfo != null) {
                    downloadInfo.setPaused();
                    if (notifier != null) {
                        notifier.updateNotification(
                            id, 7, "",
                            downloadInfo.getStatus(), downloadInfo.getCurBytes());
                    }
                    if (listener != null) {
                        listener.onTaskEvent(7, downloadInfo, "", "");
                    }
                }
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            DownloadInfo downloadInfo = DownloadManagerHolder.getInstance(this).getDownloadInfo(id);
            if (downloadInfo != null) {
                int status = downloadInfo.getStatus();
                // A status of 0 skips all handling, including the notification cleanup at the end
                // of this block.
                if (status != 0) {
                    // The type picks the handling. For example, type 2 with status -3 launches the
                    // install and reports the package name, while type 2 with any other nonzero
                    // status removes the task and reports event 6. Types 1 and 4 pause only while
                    // isDownloading holds, and apart from -3 they ignore every other status.
                    if (type == 1 || type == 4) {
                        if (DownloadStatus.isDownloading(status)) {
                            DownloadManagerHolder.getInstance(this).pauseTask(id);
                            if (notifier != null) {
                                notifier.updateNotification(
                                    id, 5, "", downloadInfo.getStatus(), downloadInfo.getCurBytes());
                            }
                            if (listener != null) {
                                listener.onTaskEvent(5, downloadInfo, "", "");
                            }
                        } else if (status == -3) {
                            AppInstallUtils.tryLaunchInstall(this, id, true);
                            reportApkPackageName(notifier, downloadInfo);
                        }
                    } else if (type == 2) {
                        if (status == -3) {
                            AppInstallUtils.tryLaunchInstall(this, id, true);
                            reportApkPackageName(notifier, downloadInfo);
                        } else {
                            DownloadManagerHolder.getInstance(this).removeTask(id);
                            if (notifier != null) {
                                notifier.updateNotification(
                                    id, 6, "", downloadInfo.getStatus(), downloadInfo.getCurBytes());
                            }
                            if (listener != null) {
                                listener.onTaskEvent(6, downloadInfo, "", "");
                            }
                        }
                    } else if (type == 3) {
                        // Type 3 clears tasks with status -1 or -4, installs on -3, and leaves
                        // every other status untouched.
                        if (status == -1 || status == -4) {
                            DownloadManagerHolder.getInstance(this).clearTask(id);
                        } else if (status == -3) {
                            AppInstallUtils.tryLaunchInstall(this, id, true);
                            reportApkPackageName(notifier, downloadInfo);
                        }
                    } else {
                        handleTaskStatus(downloadInfo, notifier, listener);
                    }
                    // Runs after whichever type branch was taken, even one that changed nothing,
                    // so an enabled notification is always cancelled and its entry dropped for a
                    // nonzero status.
                    if (downloadInfo.isNotificationEnabled()) {
                        NotificationHelper.getInstance().cancelNotification(id);
                        NotificationHelper.getInstance().clearEntry(id);
                    }
                }
            }
        } else if (action.equals(StringDecoder.decode("")) ||
            action.equals(StringDecoder.decode(""))) {
            // The connection request runs on the background executor, and its exceptions are
            // printed inside the runnable so that none reaches the executor's thread.
            DownloadServices.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> logHeaders = new ArrayList<>();
                        logHeaders.add(StringDecoder.decode(""));
                        logHeaders.add(StringDecoder.decode(""));
                        DownloadManagerHolder.getInstance(DownloadServices.getContext()).requestConnections(logHeaders);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            shouldStartService = true;
        }
        return shouldStartService;

    }

    // report the package name of the downloaded APK
    private void reportApkPackageName(final NotificationController notifier,
                                      final DownloadInfo info) {
        // A null info returns before any lookup, so nothing is reported.
        if (info == null) {
            return;
        }
        // Looks the listener up again by the task's own id, apart from any listener the caller
        // held, because handleNotificationAction calls this with only the notifier.
        final TaskEventListener listener = DownloadManagerHolder.getInstance(this).getDownloader(info.getId());
        // When neither receiver exists, the archive is never opened or parsed.
        if (notifier != null || listener != null) {
            DownloadServices.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The archive path is the save directory joined with the file name, and a
                        // missing file means no event is sent at all.
                        File packageFile = new File(info.getSavePath(), info.getName());
                        if (packageFile.exists()) {
                            try {
                                // packageName keeps its initial value when there is no context or
                                // the archive cannot be parsed, and the event is still sent with
                                // it.
                                String packageName = "";
                                final Context context = DownloadServices.getContext();
                                if (context != null) {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(packageFile.getAbsolutePath(), AppInstallUtils.getActivityFlags());
                                    if (packageInfo != null) {
                                        packageName = packageInfo.packageName;
                                    }
                                }
                                if (notifier != null) {
                                    // Reports event 3 with a fixed status of -3 instead of
                                    // re-reading the task's current status.
                                    notifier.updateNotification(info.getId(), 3, packageName, -3, info.getCurBytes());
                                }
                                if (listener != null) {
                                    listener.onTaskEvent(3, info, packageName, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // take care of action in the notification
    private void handleNotificationAction(Context context, Intent intent) {
        final String action = intent.getAction();
        // Any exception in the three action branches is caught and printed, so a bad extra or a
        // failed activity start never escapes to handleIntent.
        try {
            int id = intent.getIntExtra(StringDecoder.decode(""), 0);
            if (StringDecoder.decode("").equals(action)) {
                // A controller registered for the id gets the first chance through dispatchEvent,
                // and when it returns true the delete dialog is not shown and the notification
                // stays up.
                boolean handleByListener = false;
                DownloadController downloadController = DownloadControllerRegistry.getInstance()
                    .getDownloadController(id);
                if (downloadController != null) {
                    try {
                        DownloadInfo downloadInfo = DownloadManagerHolder.getInstance(context).getDownloadInfo(id);
                        if (downloadInfo != null) {
                            handleByListener = downloadController.dispatchEvent(downloadInfo);
                        }
                    } catch (Throwable throwable) {
                        // Catching Throwable means a failing controller still falls through to the
                        // default dialog, because handleByListener stays false.
                        throwable.printStackTrace();
                    }
                }
                if (!handleByListener) {
                    Intent dialogIntent = new Intent(context, DownloadTaskDeleteActivity.class);
                    dialogIntent.putExtra(StringDecoder.decode(""), id);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service context, not from an activity.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                    NotificationHelper.getInstance().cancelNotification(id);
                }
            } else if (StringDecoder.decode("").equals(action)) {
                // Attempts the install first, then reports the package name if either receiver
                // exists, and cancels the notification in every case.
                handleAndToast(context, id);
                NotificationController notifier = AppDownloadHelper.getInstance().getNotifier();
                TaskEventListener listener = DownloadManagerHolder.getInstance(this).getDownloader(id);
                if (notifier != null || listener != null) {
                    DownloadInfo downloadInfo = DownloadManagerHolder.getInstance(this).getDownloadInfo(id);
                    if (downloadInfo != null) {
                        reportApkPackageName(notifier, downloadInfo);
                    }
                }

                NotificationHelper.getInstance().cancelNotification(id);
            } else if (StringDecoder.decode("").equals(action)) {
                // The third action only cancels the notification, and handleIntent then marks the
                // task paused.
                NotificationHelper.getInstance().cancelNotification(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * handled becomes true only when a controller exists for the id and isTaskValid accepts the
     * task, and in every other case tryLaunchInstall is attempted.
     */
    private void handleAndToast(Context context, int downloadId) {
        boolean handled = false;
        DownloadController downloadController = DownloadControllerRegistry.getInstance()
            .getDownloadController(downloadId);
        if (downloadController != null) {
            try {
                DownloadInfo downloadInfo = DownloadManagerHolder.getInstance(context).getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    handled = downloadController.isTaskValid(downloadInfo);
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Because of short-circuit evaluation, the install is not attempted at all when the
        // controller handled the task, and a result of 0 from tryLaunchInstall shows a short
        // toast.
        if (!handled && AppInstallUtils.tryLaunchInstall(context, downloadId, true) == 0) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Used when the type extra is not 1 to 4, it acts on the status alone: -4 and -1 clear the
     * task, -3 installs and reports the package name, -2 removes the task and sends event 6, 1
     * through 5 pause the task and send event 5, and any other status does nothing.
     */
    private void handleTaskStatus(DownloadInfo downloadInfo,
                                  NotificationController notifier,
                                  TaskEventListener listener) {
        final int downloadId = downloadInfo.getId();
        switch (downloadInfo.getStatus()) {
            case -4:
            case -1:
                // Clearing sends no notification update or listener event, unlike the remove and
                // pause cases.
                DownloadManagerHolder.getInstance(this).clearTask(downloadId);
                break;
            case -3:
                AppInstallUtils.tryLaunchInstall(this, downloadId, true);
                reportApkPackageName(notifier, downloadInfo);
                break;
            case -2:
                DownloadManagerHolder.getInstance(this).removeTask(downloadId);
                if (notifier != null) {
                    notifier.updateNotification(downloadId, 6, "", downloadInfo.getStatus(), downloadInfo.getCurBytes());
                }
                if (listener != null) {
                    listener.onTaskEvent(6, downloadInfo, "", "");
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The status passed to updateNotification is read from the same DownloadInfo
                // object after pauseTask, so it is whatever that object holds once the call
                // returns.
                DownloadManagerHolder.getInstance(this).pauseTask(downloadId);
                if (notifier != null) {
                    notifier.updateNotification(downloadId, 5, "", downloadInfo.getStatus(), downloadInfo.getCurBytes());
                }
                if (listener != null) {
                    listener.onTaskEvent(5, downloadInfo, "", "");
                }
                break;
            default:
                break;
        }
    }

}
