/*
 * Acts as a process-wide singleton that configures and starts app downloads through the Downloader
 * library and routes their results to pluggable handlers. init stores the dialog factory,
 * notification controller and task-result handler, and on its first call with a context also sets
 * up the download manager, a notifier and three broadcast receivers. startDownload normalizes an
 * AppDownloadTask (headers, file name, title, MIME type, save path, extra JSON), builds a
 * DownloadTask, and either starts it or holds it behind a confirmation dialog. openInstaller,
 * onTaskChanged and the lookup methods act on downloads that already exist, found by id or URL.
 * Retry and interval settings are only stored and returned here.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.appdownloader.constants.DownloadConstants;
import com.ss.android.socialbase.appdownloader.notification.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.notification.DialogFactory;
import com.ss.android.socialbase.appdownloader.notification.DefaultDialogFactory;
import com.ss.android.socialbase.appdownloader.notification.NotificationBuilderFactory;
import com.ss.android.socialbase.appdownloader.notification.DialogLifecycle;
import com.ss.android.socialbase.appdownloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadTask;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.ipc.IDownloadEventListener;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;
import com.ss.android.socialbase.downloader.ipc.IDownloadCallback;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.monitor.DownloadExceptionHelper;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppDownloadHelper {

    private static final String TAG = AppDownloadHelper.class.getSimpleName();

    /**
     * Static, so registration happens at most once per process even though the receiver object is
     * an instance field; it becomes true only after all three registerReceiver calls succeed.
     */
    private static boolean receiverRegistered = false;
    /**
     * Static guard that lets the setup block in init run at most once; it is set only when init
     * gets a non-null context.
     */
    private static boolean initialized = false;
    private com.ss.android.socialbase.appdownloader.notification.NotificationBuilderFactory builderFactory;
    private com.ss.android.socialbase.appdownloader.notification.NotificationController notificationController;
    private com.ss.android.socialbase.appdownloader.notification.NotificationHandler downloadSettings;
    private String channelId;
    private boolean mainThreadEnabled;
    private boolean forceDownload;
    /**
     * Both intervals default to 12 × 60 × 60 × 1000 = 43,200,000, which is 12 hours if read as
     * milliseconds.
     */
    private long checkInterval = 12 * 60 * 60 * 1000L;
    private long retryInterval = 12 * 60 * 60 * 1000L;
    /**
     * Both retry limits default to 2; their setters accept zero but ignore negative values.
     */
    private int maxRetryCount = 2;
    private int maxRetryTimes = 2;
    private DialogFactory dialogFactory;
    private com.ss.android.socialbase.appdownloader.notification.TaskResultHandler taskResultHandler;
    private DownloadReceiver receiver;
    private String savePath;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppDownloadHelper instance = null;

    private AppDownloadHelper() {
        forceDownload = false;
        mainThreadEnabled = false;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public com.ss.android.socialbase.appdownloader.notification.NotificationController getNotifier() {
        return notificationController;
    }

    /**
     * A null or empty id is ignored, so the previously set channel stays in effect.
     */
    public void setChannelId(final String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public com.ss.android.socialbase.appdownloader.notification.NotificationHandler getDownloadSettings() {
        return downloadSettings;
    }

    public void setMainThreadEnabled(boolean mainThreadEnabled) {
        this.mainThreadEnabled = mainThreadEnabled;
    }

    public boolean isMainThreadEnabled() {
        return mainThreadEnabled;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    /**
     * Zero or negative values are ignored and the current value is kept; the parameter name
     * differs from the field it writes.
     */
    public void setCheckInterval(final long maxRetryInterval) {
        if (maxRetryInterval > 0) {
            this.checkInterval = maxRetryInterval;
        }
    }

    /**
     * Zero or negative values are ignored, so the 12-hour default or the last valid value stays.
     */
    public void setRetryInterval(final long maxRetryInterval) {
        if (maxRetryInterval > 0) {
            this.retryInterval = maxRetryInterval;
        }
    }

    /**
     * Zero is accepted, and negative values leave the old count in place.
     */
    public void setMaxRetryCount(final int maxRetryCount) {
        if (maxRetryCount >= 0) {
            this.maxRetryCount = maxRetryCount;
        }
    }

    public void setMaxRetryTimes(final int maxRetryTimes) {
        if (maxRetryTimes >= 0) {
            this.maxRetryTimes = maxRetryTimes;
        }
    }

    public long getCheckInterval() {
        return checkInterval;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static AppDownloadHelper getInstance() {
        if (instance == null) {
            synchronized (AppDownloadHelper.class) {
                if (instance == null)
                    instance = new AppDownloadHelper();
            }
        }
        return instance;
    }

    /**
     * Every call replaces each handler whose argument is non-null, even after setup has run; a
     * null argument keeps the previous handler.
     */
    @Deprecated
    public void init(Context context, final String key, DialogFactory dialogFactory, com.ss.android.socialbase.appdownloader.notification.NotificationController notificationHandler, com.ss.android.socialbase.appdownloader.notification.TaskResultHandler taskResultHandler) {
        if (dialogFactory != null) {
            this.dialogFactory = dialogFactory;
        }
        if (notificationHandler != null) {
            this.notificationController = notificationHandler;
        }
        if (taskResultHandler != null) {
            this.taskResultHandler = taskResultHandler;
        }
        // Without a context, only the handlers are stored. registerReceivers runs after the
        // manager and notifier are set up, and it takes its context from DownloadServices rather
        // than from this argument.
        if (context != null && !initialized) {
            DownloadManagerHolder.getInstance(context);
            DownloadServices.setDownloadNotifier(new DownloadNotifier());
            registerReceivers();
            initialized = true;
        }
    }

    /**
     * The receiver object is created once and reused. If any step throws, the error is only
     * printed and receiverRegistered stays false; registrations that already succeeded before the
     * throw stay in place.
     */
    private void registerReceivers() {
        if (!receiverRegistered) {
            if (receiver == null) receiver = new DownloadReceiver();
            try {
                // Separate filters are needed because an Android IntentFilter without a data
                // scheme matches only intents with no data, and one with a scheme matches only
                // intents carrying data of that scheme.
                IntentFilter filter1 = new IntentFilter();
                filter1.addAction(StringDecoder.decode(""));
                filter1.addAction(StringDecoder.decode(""));
                filter1.addAction(StringDecoder.decode(""));

                IntentFilter filter2 = new IntentFilter();
                filter2.addAction(StringDecoder.decode(""));
                filter2.addAction(StringDecoder.decode(""));
                filter2.addDataScheme(StringDecoder.decode(""));

                IntentFilter filter3 = new IntentFilter();
                filter3.addAction(StringDecoder.decode(""));
                filter3.addDataScheme(StringDecoder.decode(""));

                DownloadServices.getContext().registerReceiver(receiver, filter1);
                DownloadServices.getContext().registerReceiver(receiver, filter2);
                DownloadServices.getContext().registerReceiver(receiver, filter3);
                receiverRegistered = true;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when an install activity was actually started. Any missing record, path or
     * file name, a same-version result from AppInstallUtils, a null URI or a missing file all
     * return false.
     */
    public static boolean openInstaller(Context context, int downloadId) {
        boolean installed = false;
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getFileName())
                && !AppInstallUtils.isSameVersionInstalled(context, downloadInfo.getSavePath(), downloadInfo.getFileName())) {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getFileName());
            String channelId = getInstance().getChannelId();
            // The URI comes from AppInstallUtils using the task's own URI provider and the channel
            // id stored on the singleton, so setChannelId must run before this for that id to
            // apply.
            Uri uri = AppInstallUtils.resolveUri(downloadId, Downloader.getInstance(context).getUriProvider(downloadId), context, channelId, file);
            if (uri != null && file.exists()) {
                String type = StringDecoder.decode("");
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setDataAndType(uri, type);

                // The start flags depend on the dialog factory. A null factory, a dismissable
                // DefaultDialogFactory or any other factory type gives 0x10080000; a
                // non-dismissable DefaultDialogFactory gives 0x10000000.
                int INSTALL_START_FLAG;
                DialogFactory dialogFactory = getInstance().getDialogFactory();
                if (dialogFactory == null) {
                    INSTALL_START_FLAG = 0x10080000;
                } else if (dialogFactory instanceof DefaultDialogFactory) {
                    if (((DefaultDialogFactory) dialogFactory).isDismissable()) {
                        INSTALL_START_FLAG = 0x10080000;
                    } else {
                        INSTALL_START_FLAG = 0x10000000;
                    }
                } else {
                    INSTALL_START_FLAG = 0x10080000;
                }

                // On API 24 and above, bit 0x1 is added, so for example 0x10000000 becomes
                // 0x10000001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    INSTALL_START_FLAG = INSTALL_START_FLAG | 0x00000001;
                }
                intent.addFlags(INSTALL_START_FLAG);
                // An exception from startActivity is not caught here and propagates to the caller.
                context.startActivity(intent);
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Maps a status code to a downloader action: -1 and -4 restart, -2 resumes, -3 launches the
     * installer, and 1–5, 7 and 8 pause. Any other code, such as 0 or 6, does nothing. Each action
     * catches and only prints its own exception.
     */
    public void onTaskChanged(Context context, int downloadId, int status) {
        switch (status) {
            case -1:
            case -4:
                try {
                    Downloader.getInstance(context).restart(downloadId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case -2:
                try {
                    Downloader.getInstance(context).resume(downloadId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case -3:
                try {
                    AppInstallUtils.tryLaunchInstall(context, downloadId, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                try {
                    Downloader.getInstance(context).pause(downloadId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns the generated download id, or 0 when the input is unusable or anything throws. The
     * id is returned once the task is built, even if a confirmation dialog later gets cancelled.
     */
    public int startDownload(AppDownloadTask info) {
        int downloadId = 0;

        if (info == null || info.getContext() == null) return downloadId;

        DownloadInfo builtInfo = null;
        try {
            // Caller headers are copied into a new list as fresh pairs; null entries and pairs
            // with an empty name or value are dropped.
            List<bottomCoverImage> headers = new ArrayList<>();
            List<bottomCoverImage> srcHeaders = info.getHeaders();
            boolean hasAvailableFile = false;
            // skip headers without a name or a value
            if (srcHeaders != null && srcHeaders.size() > 0) {
                for (bottomCoverImage kvPair : srcHeaders) {
                    if (kvPair != null) {
                        if (!TextUtils.isEmpty(kvPair.getName())) {
                            if (!TextUtils.isEmpty(kvPair.getValue())) {
                                // A header whose name equals this decoded constant counts as
                                // already supplied and suppresses the default header below.
                                if (kvPair.getName().equals(StringDecoder.decode("")))
                                    hasAvailableFile = true;
                                headers.add(new bottomCoverImage(kvPair.getName(), kvPair.getValue()));
                            }
                        }
                    }
                }
            }

            // add the default header when the caller did not set it
            if (!hasAvailableFile) {
                // The default header uses the same decoded name as the check above, so at most one
                // default is added.
                headers.add(new bottomCoverImage(StringDecoder.decode(""),
                        DownloadConstants.DEFAULT_HEADER_VALUE));
            }

            final String url = info.getUrl();
            if (TextUtils.isEmpty(url)) {
                return downloadId;
            }

            String availableFilename = info.getName();
            final String title = info.getTitle();

            if (TextUtils.isEmpty(availableFilename)) {
                // Without an explicit name, a file name is derived from the URL, the title and the
                // MIME type.
                availableFilename = AppInstallUtils.getFileNameFromUrl(url, title, info.getMimeType());
            }

            // Keeps only the last 255 characters; for example, a 300-character name gives offset
            // 45 and keeps characters 45 through 299, so any extension is preserved.
            if (availableFilename.length() > 255) {
                int offset = availableFilename.length() - 255;
                availableFilename = availableFilename.substring(offset);
            }

            // The title falls back to the file name when the caller gave no title.
            String availableTitle = availableFilename;

            if (!TextUtils.isEmpty(title)) {
                availableTitle = title;
            }
            String finalAvailableFilename = availableFilename;


            String mimeType = info.getMimeType();

            // The MIME type is replaced only when the file name ends with the decoded suffix and
            // AppInstallUtils says the caller's MIME type does not match.
            if (finalAvailableFilename.endsWith(StringDecoder.decode(""))
                    && !AppInstallUtils.isPackageMatch(info.getMimeType())){
                mimeType = StringDecoder.decode("");
            }

            String savePath = info.getSavePath();

            // Falls back to the default download directory of the task's context.
            if (TextUtils.isEmpty(savePath)) {
                savePath = AppInstallUtils.getDownloadDirectory(info.getContext());
            }

            if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(finalAvailableFilename))
                return downloadId;

            // The id is computed from url and savePath before the task is built; every early
            // return above leaves it at 0.
            downloadId = DownloadServices.generateDownloadId(url, savePath);

            // Passed to setSkipIfExists. If the caller did not set it, it becomes true only when
            // DownloadUtils reports a same-version file at savePath/filename and the downloader
            // has no record for this id.
            boolean isPaused = info.isPaused();

            if (!isPaused) {
                isPaused = DownloadUtils.isSameVersionInstalled(savePath, finalAvailableFilename) &&
                        (Downloader.getInstance(info.getContext()).getDownloadInfo(downloadId) == null);
            }

            // A default PackageInstallListener is created only for forced or retried tasks with no
            // caller listener; in other cases the listener stays null.
            IDownloadListener listener = info.getListener();
            if (listener == null && (info.isForce() || info.isRetry())) {
                if (info.getNotification() != null) {
                    listener = new PackageInstallListener(info.getNotification());
                } else {
                    // This form is used when there is no notification object and takes the derived
                    // title, path and file name.
                    listener = new PackageInstallListener(info.getContext(), downloadId, availableTitle, savePath,
                            finalAvailableFilename, info.getExtra());
                }
            }

            IDownloadCallback callback = info.getCallback();
            if (callback == null) {
                // The fallback callback reads taskResultHandler when a result arrives, so a
                // handler passed to init later is still used.
                callback = new IDownloadCallback() {
                    @Override
                    public void onTaskResult(DownloadInfo downloadInfo, DownloadException entity, int statusCode) {
                        if (taskResultHandler != null) {
                            taskResultHandler.onStatusChanged(downloadInfo, entity, statusCode);
                        }
                    }
                };
            }

            String extra = info.getExtra();

            // Adds the channel id and retry flag to the caller's extra JSON. If parsing or put
            // throws, the error is swallowed and extra stays as the caller's original string.
            try {
                JSONObject extraObject = null;
                if (!TextUtils.isEmpty(extra)) {
                    extraObject = new JSONObject(extra);
                } else {
                    extraObject = new JSONObject();
                }
                extraObject.put(StringDecoder.decode(""), info.getChannelId());
                extraObject.put(StringDecoder.decode(""), info.isRetry());
                extra = extraObject.toString();
            } catch (Throwable ex) {

            }

            // Forced or retried tasks are built with setPaused(true), and only these can be routed
            // through the confirmation dialog below.
            boolean paused = info.isForce() || info.isRetry();

            // The builder chain copies almost every setting from the task; the thread count is
            // fixed at 5, and the event listener is null when the task has no notification
            // listener.
            final DownloadTask downloadTask = Downloader.with(info.getContext()).setUrl(url).setName(finalAvailableFilename)
                    .setTitle(availableTitle).setSavePath(savePath).setAutoInstall(info.isAutoInstall())
                    .setHeaders(headers).setCallback(callback)
                    .setThreadCount(5).setPaused(paused).setExtra(extra).setMimeType(mimeType)
                    .setChunkSize(info.getChunkSize()).setRetryCount(info.getRetryCount())
                    .setFlag(info.getFlag()).setListener(listener)
                    .setEventListener(createEventListener(info.getNotificationListener()))
                    .setSkipIfExists(isPaused)
                    .setNotify(info.getNotify()).setNotifyCount(info.getNotifyCount())
                    .setNotifyDelay(info.getNotifyDelay()).setNotifyFlag(info.getNotifyFlag())
                    .setNotifyUrl(info.getNotifyUrl()).setQueueType(info.getQueueType())
                    .setWifiOnly(info.isWifiOnly()).setSilent(info.isSilent())
                    .setRetryDelay(info.getRetryDelay()).setTimeout(info.getTimeout())
                    .setPriority(info.getPriority()).setOverwrite(info.isOverwrite())
                    .setMonitor(info.getMonitor()).setCheckSize(info.isCheckSize())
                    .setGroup(info.getGroup()).setSource(info.getSource())
                    .setCategory(info.getCategory());

            if (downloadTask != null) {
                // builtInfo is captured before downloading so the outer catch can attach it to the
                // error report.
                builtInfo = downloadTask.buildDownloadInfo();
                // ask for confirmation first when the task requests it and an activity can show the dialog
                if (paused && info.needConfirmDialog() && info.getActivity() != null
                        && !info.getActivity().isFinishing() && !AppDownloadDialog.isShowing()) {
                    final String dialogTitle = availableTitle;
                    // onConfirm starts the built task; onCancel only logs, so the task is never
                    // started.
                    AppDownloadDialog.show(info.getActivity(), new DialogLifecycle() {
                        @Override
                        public void onConfirm() {
                            DebugLog.logDebug(TAG, StringDecoder.decode("") + dialogTitle);
                            downloadTask.download();
                        }

                        @Override
                        public void onCancel() {
                            DebugLog.logDebug(TAG, StringDecoder.decode("") + dialogTitle);
                        }
                    });
                } else {
                    DebugLog.logDebug(TAG, StringDecoder.decode("") + availableTitle);
                    downloadTask.download();
                }
            }
        } catch (Throwable ex) {
            // Any Throwable, including one from the builder or from download(), is reported to the
            // task's monitor as error 1003 and makes the method return 0.
            DownloadExceptionHelper.report(info.getMonitor(), builtInfo,
                    new DownloadException(1003, DownloadUtils.getErrorMessage(ex, StringDecoder.decode(""))), 0);
            DebugLog.logDebug(TAG, String.format(StringDecoder.decode(""), ex.getMessage()));
            downloadId = 0;
        }

        return downloadId;
    }

    /**
     * Adapts a DownloadEventHandler to the downloader's event interface; a null handler yields a
     * null listener, so no events are delivered.
     */
    private IDownloadEventListener createEventListener(final DownloadEventHandler listener) {
        if (listener == null) return null;
        return new IDownloadEventListener() {
            @Override
            public void onStatusChanged(
                    final int status, DownloadInfo downloadInfo, String appName, String path) {
                // Statuses 1, 3, 5, 6 and 7 show a notification with total bytes and progress, 8
                // updates it with current bytes, 9 cancels it and 10 reports the task change. Any
                // other status is ignored.
                switch (status) {
                    case 1:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        listener.showNotification(status, appName,
                                downloadInfo.getTotalBytes(), downloadInfo.getProgress());
                        break;
                    case 8:
                        listener.updateNotification(status, downloadInfo.getCurBytes(), appName, path);
                        break;
                    case 9:
                        // Cancelling uses the DownloadServices context, because none is passed
                        // with the event.
                        listener.cancelNotification(DownloadServices.getContext(), appName);
                        break;
                    case 10:
                        listener.onTaskChanged(downloadInfo);
                        break;
                    default:
                        break;
                }
            }

            // Blocking checks and the tag are passed straight to the wrapped handler.
            @Override
            public boolean isBlocking(boolean paused) {
                return listener.isBlocking(paused);
            }

            @Override
            public String getTag() {
                return listener.getTag();
            }
        };
    }

    /**
     * Returns null for an empty URL, a null context, an empty default directory or any thrown
     * error.
     */
    public DownloadInfo getDownloadInfo(Context context, String url) {
        DownloadInfo downloadInfo = null;

        if (TextUtils.isEmpty(url) || context == null)
            return null;

        try {

            String savePath = AppInstallUtils.getDownloadDirectory(context);

            if (TextUtils.isEmpty(savePath))
                return null;

            // The lookup uses the default download directory, not any custom save path that was
            // given to startDownload.
            downloadInfo = Downloader.getInstance(context).getDownloadInfo(url, savePath);

        } catch (Throwable ex) {
            DebugLog.logDebug(TAG, String.format(StringDecoder.decode(""), ex.getMessage()));
        }

        return downloadInfo;
    }

    public List<DownloadInfo> getAllDownloadInfo(Context context) {
        // Queries the downloader's list using a decoded key string.
        return Downloader.getInstance(context).getDownloadInfoList(StringDecoder.decode(""));
    }

    public List<DownloadInfo> getDownloadInfoList(Context context) {
        // Also queries the downloader's list by a decoded key, through the same call as
        // getAllDownloadInfo.
        return Downloader.getInstance(context).getDownloadInfoList(StringDecoder.decode(""));
    }

    public NotificationBuilderFactory getBuilderFactory() {
        return builderFactory;
    }
}
