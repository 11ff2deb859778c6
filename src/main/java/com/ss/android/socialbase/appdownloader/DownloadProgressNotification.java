/*
 * Builds and posts the status-bar notification for one download, and rebuilds it each time the
 * base entry reports a status change. onStatusChanged decides whether to post. It rate-limits
 * status 4 updates while ClassPresenceChecker reports true, and otherwise hands a freshly built
 * Notification to postNotification. buildNotification maps the raw status through
 * AppInstallUtils.mapInstallStatus to a code from 0 to 4, and that code picks the icon, the
 * service intents, the progress value and the text. Below API 9 it fills the standard builder
 * fields; above that it fills a RemoteViews layout whose ids are resolved by name at runtime. Most
 * lookups that return zero just skip their part, but a missing layout makes the build return null.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadController;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

/**
 * Subclass of NotificationEntry. The base class supplies the id, name, status, byte counts, start
 * time and postNotification, and this class only turns that state into a Notification.
 */
public class DownloadProgressNotification extends NotificationEntry {
    /**
     * Holds the application context rather than the context passed in, so a long-lived
     * notification entry does not keep a shorter-lived caller's context reachable.
     */
    private Context appContext;
    private String taskName;
    private String savePath;
    private String extraInfo;
    /**
     * Starts at 0, so the first throttled update always passes the 500 ms check, because the
     * current wall-clock time is far larger than 500.
     */
    private long lastUpdateTime = 0;

    /**
     * The three strings are used later: taskName and savePath go to
     * AppInstallUtils.isVersionNotOlder, and extraInfo goes to AppInstallUtils.hasJsonFlagTrue.
     */
    public DownloadProgressNotification(Context context, int id, String title, String taskName, String savePath, String extraInfo) {
        super(id, title);
        this.taskName = taskName;
        this.savePath = savePath;
        this.extraInfo = extraInfo;
        this.appContext = context.getApplicationContext();
        // appResources is declared further down the class, but Java allows assigning it here;
        // formatTimeLeft and several text lookups depend on it being set before any build.
        this.appResources = appContext.getResources();
    }

    /**
     * Rebinding replaces the constructor's strings with values from the DownloadInfo: taskName
     * receives getSavePath(), savePath receives getName(), and extraInfo receives the extra JSON.
     */
    @Override
    public void bindTask(DownloadInfo downloadInfo) {
        super.bindTask(downloadInfo);
        this.taskName = downloadInfo.getSavePath();
        this.savePath = downloadInfo.getName();
        this.extraInfo = downloadInfo.getExtraJson();
    }

    /**
     * Called by the base entry on each status change. The progressUpdate flag is passed on to the
     * RemoteViews progress bar as its indeterminate argument.
     */
    @Override
    protected void onStatusChanged(DownloadException ex, boolean progressUpdate) {
        // Without a context no resources or intents can be resolved, so the update is dropped
        // silently.
        if (this.appContext == null) {
            return;
        }
        try {
            if (ClassPresenceChecker.isClassPresent()) {
                if (getStatus() == 4) {
                    // Throttle updates to once per 500ms
                    long currentTime = System.currentTimeMillis();
                    // Strictly greater than 500 ms: with a last post at 10,000 ms, a call at
                    // 10,400 ms is skipped (400), while a call at 10,600 ms posts (600) and moves
                    // the mark to the new time.
                    if (currentTime - this.lastUpdateTime > 500) {
                        // The time is read a second time here rather than reusing currentTime, so
                        // the stored mark can be a few milliseconds later than the value that was
                        // compared.
                        this.lastUpdateTime = System.currentTimeMillis();
                        postNotification(buildNotification(ex, progressUpdate));
                    }
                } else {
                    // Other states update immediately
                    postNotification(buildNotification(ex, progressUpdate));
                }
            } else {
                // When the class check fails, every status posts at once, with no throttling at
                // all.
                postNotification(buildNotification(ex, progressUpdate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the mapped status is 0 or the custom layout id cannot be resolved;
     * otherwise it returns a built notification with the ongoing flag forced on.
     */
    private Notification buildNotification(DownloadException ex, boolean progressUpdate) {
        NotificationCompat.Builder builder;
        Notification notification;
        // A channel id configured on AppDownloadHelper takes priority; only an empty one makes the
        // code create or fetch a channel through AppInstallUtils.
        String channelId = AppDownloadHelper.getInstance().getChannelId();
        // Notification channels exist only from API 26, so older devices use the channel-less
        // builder constructor.
        if (Build.VERSION.SDK_INT < 26) {
            builder = new NotificationCompat.Builder(this.appContext);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = AppInstallUtils.ensureNotificationChannel(this.appContext);
            }
            try {
                // An optional factory on AppDownloadHelper can supply the builder; without one,
                // the support-library builder is created directly with the channel id.
                if (AppDownloadHelper.getInstance().getBuilderFactory() != null) {
                    builder = AppDownloadHelper.getInstance().getBuilderFactory().createNotificationBuilder(this.appContext, channelId);
                } else {
                    builder = new NotificationCompat.Builder(this.appContext, channelId);
                }
            } catch (NoSuchMethodError e) {
                builder = new NotificationCompat.Builder(this.appContext);
            }
        }
        // Using the download's start time keeps the notification's timestamp stable across the
        // many rebuilds of one download.
        builder.setWhen(getStartTime());
        int status = getStatus();
        int mappedStatus = AppInstallUtils.mapInstallStatus(status);
        // Mapped status 0 produces no notification; returning before any intents are built keeps
        // the pending intents unchanged.
        if (mappedStatus == 0) {
            return null;
        }
        int downloadId = getId();
        // Stays 0 when no branch below matches or when the lookup fails. In that case no small
        // icon is set, and the same 0 is written to the RemoteViews icon view.
        int iconResId = 0;

        if (mappedStatus == 1 || mappedStatus == 4) {
            iconResId = ResourceHelper.getResourceIdInPackage(this.appContext, StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (mappedStatus == 2) {
            iconResId = ResourceHelper.getResourceIdInPackage(this.appContext, StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (mappedStatus == 3) {
            iconResId = ResourceHelper.getResourceIdInPackage(this.appContext, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (iconResId != 0) {
            builder.setSmallIcon(iconResId);
        }

        // Set Intents
        if (mappedStatus == 1 || mappedStatus == 4 || mappedStatus == 2) {
            Intent pauseIntent = new Intent(this.appContext, DownloadHandlerService.class);
            pauseIntent.setAction(StringDecoder.decode(""));
            pauseIntent.putExtra(StringDecoder.decode(""), downloadId);
            pauseIntent.putExtra(StringDecoder.decode(""), mappedStatus);
            // The download id is the request code and FLAG_UPDATE_CURRENT is set, so each download
            // keeps its own PendingIntent, and rebuilding one replaces its extras instead of
            // creating another.
            builder.setContentIntent(PendingIntent.getService(this.appContext, downloadId, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            boolean isOngoing = (mappedStatus == 1 || mappedStatus == 4);
            builder.setOngoing(isOngoing);
            builder.setAutoCancel(false);

        } else if (mappedStatus == 3) {
            builder.setOngoing(false);
            builder.setAutoCancel(true);

            String action;
            // The tap action depends on the raw status: one action for statuses other than -1 and
            // -4, and a different one for those two.
            if (status != -1 && status != -4) {
                action = StringDecoder.decode("");
            } else {
                action = StringDecoder.decode("");
            }
            Intent clickIntent = new Intent(this.appContext, DownloadHandlerService.class);
            clickIntent.setAction(action);
            clickIntent.putExtra(StringDecoder.decode(""), downloadId);
            clickIntent.putExtra(StringDecoder.decode(""), mappedStatus);
            builder.setContentIntent(PendingIntent.getService(this.appContext, downloadId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent deleteIntent = new Intent(this.appContext, DownloadHandlerService.class);
            deleteIntent.setAction(StringDecoder.decode(""));
            deleteIntent.putExtra(StringDecoder.decode(""), downloadId);
            deleteIntent.putExtra(StringDecoder.decode(""), mappedStatus);
            builder.setDeleteIntent(PendingIntent.getService(this.appContext, downloadId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        String progressText = null;
        String timeLeftText = null;
        String title = null;
        int progress = 0;
        long currentBytes = getCurrentBytes();
        long totalBytes = getTotalBytes();
        // Progress is computed only for mapped statuses 1 and 4 with a known total; otherwise it
        // stays 0 and progressText stays null.
        if (mappedStatus == 1 || mappedStatus == 4) {
            if (totalBytes > 0) {
                // The multiplication happens in long before the division, so large files do not
                // overflow: 3,000 of 12,000 bytes gives 300,000 / 12,000 = 25 percent.
                progress = (int) ((currentBytes * 100) / totalBytes);
                int progressTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                if (progressTextId != 0) {
                    progressText = this.appResources.getString(progressTextId, progress);
                }

                // Speed is fixed at zero, so no remaining-time text is produced
                long speed = 0L;
                if (speed > 0) {
                    // Remaining milliseconds come from the bytes left divided by a
                    // bytes-per-second speed: 6,000 bytes left at 2,000 bytes/s gives 6,000,000 /
                    // 2,000 = 3,000 ms.
                    long timeLeft = ((totalBytes - currentBytes) * 1000) / speed;
                    int timeLeftTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                    if (timeLeftTextId != 0) {
                        timeLeftText = this.appResources.getString(timeLeftTextId, formatTimeLeft(this.appResources, timeLeft));
                    }
                }
            }
        }

        // The base entry's name is the title, with a string resource as fallback when it is empty;
        // title stays null if that resource is also missing.
        title = getName();
        if (TextUtils.isEmpty(title)) {
            int taskNameTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
            if (taskNameTextId != 0) {
                title = this.appResources.getString(taskNameTextId);
            }
        }

        RemoteViews remoteViews = null;
        // API 8 and below use only the builder's standard title, text, info and progress fields;
        // newer levels go through the custom RemoteViews branch instead.
        if (Build.VERSION.SDK_INT <= 8) {
            builder.setContentTitle(title);
            builder.setContentText(progressText);
            if (mappedStatus == 1 || mappedStatus == 4) {
                builder.setContentInfo(timeLeftText);
                // The progress bar is determinate with a maximum of 100, matching the percentage
                // computed above.
                builder.setProgress(100, progress, false); // Max 100
            } else if (mappedStatus == 2) {
                int pauseTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                if (pauseTextId != 0) {
                    builder.setContentText(this.appResources.getString(pauseTextId));
                }
            } else if (mappedStatus == 3) {
                int failTextId;
                // Statuses -1 and -4 share a text, except when the exception's code is 1006, which
                // selects a different one.
                if (status == -1 || status == -4) {
                    if (ex != null && ex.getCode() == 1006) {
                        failTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (failTextId != 0) {
                            builder.setContentText(this.appResources.getString(failTextId));
                        }
                    } else {
                        failTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (failTextId != 0) {
                            builder.setContentText(this.appResources.getString(failTextId));
                        }
                    }
                } else if (status == -3) {
                    // For status -3 the text depends on the DownloadInfo held by the download
                    // manager for this id, looked up through the global DownloadServices context.
                    DownloadInfo downloadInfo = DownloadManagerHolder.getDownloadManager(DownloadServices.getContext()).getDownloadInfo(downloadId);
                    // Chosen when there is no info, its package name is empty, or its package name
                    // differs from the decoded constant.
                    if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getPackageName()) || !downloadInfo.getPackageName().equals(StringDecoder.decode(""))) {
                        failTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        // The first lookup is only a default: when DownloadController also knows
                        // this id, a second resource replaces it.
                        if (DownloadController.getInstance().findDownloadInfo(downloadId) != null) {
                            failTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        }
                        if (failTextId != 0) {
                            builder.setContentText(this.appResources.getString(failTextId));
                        }
                    } else if (AppInstallUtils.isVersionNotOlder(this.appContext, this.taskName, savePath)) {
                        failTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (failTextId != 0) {
                            builder.setContentText(this.appResources.getString(failTextId));
                        }
                    } else {
                        failTextId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (failTextId != 0) {
                            builder.setContentText(this.appResources.getString(failTextId));
                        }
                    }
                }
            }
        } else {
            // Build RemoteViews
            int layoutId = ResourceHelper.getResourceId(this.appContext, StringDecoder.decode(""));
            // Without the layout there is nothing to attach the views to, so the whole build
            // returns null and nothing is posted.
            if (layoutId == 0) {
                return null;
            }
            remoteViews = new RemoteViews(this.appContext.getPackageName(), layoutId);

            // The background color is applied only above API 20, and only when AppInstallUtils
            // allows it. Any Throwable is swallowed, so a failed color lookup still leaves a
            // working notification.
            if (Build.VERSION.SDK_INT > 20) {
                try {
                    if (AppInstallUtils.canUseRemoteViews(this.appContext)) {
                        int bgViewId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                        int colorId = ResourceHelper.getResourceIdFromContext(this.appContext, StringDecoder.decode(""));
                        if (bgViewId != 0 && colorId != 0) {
                            remoteViews.setInt(bgViewId, StringDecoder.decode(""), this.appContext.getResources().getColor(colorId));
                        }
                    }
                } catch (Throwable th) {
                    // ignore
                }
            }

            // The layout body gets its own tap intent, which also carries the display name. It
            // reuses the download id as request code, so it replaces any earlier tap intent for
            // this id that has the same action.
            Intent openIntent = new Intent(this.appContext, DownloadHandlerService.class);
            openIntent.setAction(StringDecoder.decode(""));
            openIntent.putExtra(StringDecoder.decode(""), getName());
            openIntent.putExtra(StringDecoder.decode(""), downloadId);
            openIntent.putExtra(StringDecoder.decode(""), mappedStatus);
            int bodyId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (bodyId != 0) {
                remoteViews.setOnClickPendingIntent(bodyId, PendingIntent.getService(this.appContext, downloadId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }

            int titleId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (titleId != 0) {
                remoteViews.setTextViewText(titleId, title);
            }

            int progressId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (progressId != 0) {
                // The maximum is 100 and the value is the percentage; progressUpdate decides
                // whether the bar is drawn as indeterminate.
                remoteViews.setProgressBar(progressId, 100, progress, progressUpdate);
            }

            int iconId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (iconId != 0) {
                remoteViews.setImageViewResource(iconId, iconResId);
            }

            // Initialized to empty strings so that mapped statuses with no branch below still
            // write empty text instead of null into the views.
            String detailText1 = "";
            String detailText2 = "";
            String finishText = "";

            if (mappedStatus == 1 || mappedStatus == 4) {
                // Shows the formatted current size, a separator, then the formatted total size.
                // Mapped status 1 and mapped status 4 differ only in which resource fills the
                // second text.
                detailText1 = (AppInstallUtils.formatFileSize(getCurrentBytes()) + StringDecoder.decode("")) + AppInstallUtils.formatFileSize(getTotalBytes());
                int infoId;
                if (mappedStatus == 1) {
                    infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                } else {
                    infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                }
                if (infoId != 0) {
                    detailText2 = this.appContext.getResources().getString(infoId);
                }
                int finishId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                if (finishId != 0) {
                    finishText = this.appContext.getResources().getString(finishId);
                }

                int progressLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (progressLayoutId != 0) {
                    // The values 0 and 8 are View.VISIBLE and View.GONE. In this branch the
                    // progress layout is shown and the error layout is hidden.
                    remoteViews.setViewVisibility(progressLayoutId, 0);
                }

                int errorLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (errorLayoutId != 0) {
                    remoteViews.setViewVisibility(errorLayoutId, 8);
                }

                int finishLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (finishLayoutId != 0) {
                    remoteViews.setViewVisibility(finishLayoutId, 0);
                }

                int finishButtonId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (finishButtonId != 0) {
                    // The button is hidden below API 11, or when the JSON in extraInfo has its
                    // flag set to true; otherwise it is shown.
                    if (Build.VERSION.SDK_INT < 11 || AppInstallUtils.hasJsonFlagTrue(this.extraInfo)) {
                        remoteViews.setViewVisibility(finishButtonId, 8);
                    } else {
                        remoteViews.setViewVisibility(finishButtonId, 0);
                    }
                }
            } else if (mappedStatus == 2) {
                // Mapped status 2 shows the same size text as the running states, but it hides the
                // progress layout while leaving the finish layout visible.
                detailText1 = AppInstallUtils.formatFileSize(getCurrentBytes()) + StringDecoder.decode("") + AppInstallUtils.formatFileSize(getTotalBytes());
                int infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                if (infoId != 0) {
                    detailText2 = this.appContext.getResources().getString(infoId);
                }
                int finishId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                if (finishId != 0) {
                    finishText = this.appContext.getResources().getString(finishId);
                }

                int progressLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (progressLayoutId != 0) {
                    remoteViews.setViewVisibility(progressLayoutId, 8);
                }

                int errorLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (errorLayoutId != 0) {
                    remoteViews.setViewVisibility(errorLayoutId, 8);
                }

                int finishLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (finishLayoutId != 0) {
                    remoteViews.setViewVisibility(finishLayoutId, 0);
                }

                int finishButtonId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (finishButtonId != 0) {
                    if (Build.VERSION.SDK_INT < 11 || AppInstallUtils.hasJsonFlagTrue(this.extraInfo)) {
                        remoteViews.setViewVisibility(finishButtonId, 8);
                    } else {
                        remoteViews.setViewVisibility(finishButtonId, 0);
                    }
                }
            } else if (mappedStatus == 3) {
                // Statuses -1 and -4 clear the size text, hide the progress layout, and take the
                // same 1006 split as the plain-text path.
                if (status == -1 || status == -4) {
                    detailText1 = "";
                    int progressLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                    if (progressLayoutId != 0) {
                        remoteViews.setViewVisibility(progressLayoutId, 8);
                    }

                    int infoId;
                    if (ex != null && ex.getCode() == 1006) {
                        infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (infoId != 0) {
                            detailText2 = this.appContext.getResources().getString(infoId);
                        }
                    } else {
                        infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (infoId != 0) {
                            detailText2 = this.appContext.getResources().getString(infoId);
                        }
                    }

                    int finishId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                    if (finishId != 0) {
                        finishText = this.appContext.getResources().getString(finishId);
                    }
                } else if (status == -3) {
                    // Status -3 shows only the total size. Its second text follows the same
                    // DownloadInfo, DownloadController and version checks as the pre-API-9 branch.
                    detailText1 = AppInstallUtils.formatFileSize(getTotalBytes());
                    DownloadInfo downloadInfo = DownloadManagerHolder.getDownloadManager(DownloadServices.getContext()).getDownloadInfo(downloadId);
                    if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getPackageName()) || !downloadInfo.getPackageName().equals(StringDecoder.decode(""))) {
                        int infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        if (DownloadController.getInstance().findDownloadInfo(downloadId) != null) {
                            infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        }
                        if (infoId != 0) {
                            detailText2 = this.appContext.getResources().getString(infoId);
                        }
                    } else {
                        int infoId;
                        if (AppInstallUtils.isVersionNotOlder(this.appContext, this.taskName, savePath)) {
                            infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                        } else {
                            infoId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                            if (infoId != 0) {
                                // Only this case also sets the builder's content text. The custom
                                // contentView replaces the standard one at the end of the build.
                                builder.setContentText(this.appResources.getString(infoId));
                            }
                        }
                        if (infoId != 0) {
                            detailText2 = this.appContext.getResources().getString(infoId);
                        }
                    }
                    int finishId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
                    if (finishId != 0) {
                        finishText = this.appContext.getResources().getString(finishId);
                    }
                }

                // All mapped status 3 cases hide the error layout, the finish button and the
                // install button, and keep the finish layout visible.
                int errorLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (errorLayoutId != 0) {
                    remoteViews.setViewVisibility(errorLayoutId, 8);
                }

                int finishLayoutId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (finishLayoutId != 0) {
                    remoteViews.setViewVisibility(finishLayoutId, 0);
                }

                int finishButtonId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (finishButtonId != 0) {
                    remoteViews.setViewVisibility(finishButtonId, 8);
                }

                int installButtonId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
                if (installButtonId != 0) {
                    remoteViews.setViewVisibility(installButtonId, 8);
                }
            }

            // The two detail strings are written to two separate pairs of view ids, so whichever
            // pair the layout actually contains gets filled.
            int leftTextId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (leftTextId != 0) {
                remoteViews.setTextViewText(leftTextId, detailText1);
            }
            int rightTextId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (rightTextId != 0) {
                remoteViews.setTextViewText(rightTextId, detailText2);
            }

            int leftLabelId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (leftLabelId != 0) {
                remoteViews.setTextViewText(leftLabelId, detailText1);
            }
            int rightLabelId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (rightLabelId != 0) {
                remoteViews.setTextViewText(rightLabelId, detailText2);
            }
            int finishLabelId = ResourceHelper.getResourceIdOfPackage(this.appContext, StringDecoder.decode(""));
            if (finishLabelId != 0) {
                remoteViews.setTextViewText(finishLabelId, finishText);
            }
        }

        // The RemoteViews are attached after build() rather than through the builder, so they
        // replace whatever content view the builder produced.
        notification = builder.build();
        // The flag is set after every build, whatever the status, so even a mapped status 3
        // notification keeps it.
        notification.flags |= 2; // FLAG_ONGOING_EVENT

        if (Build.VERSION.SDK_INT > 8 && remoteViews != null) {
            notification.contentView = remoteViews;
        }
        return notification;
    }

    private Resources appResources;

    /**
     * Rounds to the nearest whole unit by adding half a unit before dividing. For example,
     * 5,400,000 ms becomes (1,800,000 + 5,400,000) / 3,600,000 = 2 hours, and 90,000 ms becomes
     * 120,000 / 60,000 = 2 minutes.
     */
    private CharSequence formatTimeLeft(Resources resources, long timeLeftMillis) {
        if (timeLeftMillis >= 3600000) { // >= 1 hour
            int hours = (int) ((1800000 + timeLeftMillis) / 3600000);
            int textId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
            if (textId != 0) {
                return resources.getString(textId, hours);
            }
        } else if (timeLeftMillis >= 60000) { // >= 1 minute
            int minutes = (int) ((30000 + timeLeftMillis) / 60000);
            int textId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
            if (textId != 0) {
                return resources.getString(textId, minutes);
            }
        } else { // < 1 minute
            // Values under a minute round the same way: 1,499 ms becomes 1,999 / 1,000 = 1 second,
            // and 59,700 ms becomes 60 seconds, because the minute check came first.
            int seconds = (int) ((500 + timeLeftMillis) / 1000);
            int textId = ResourceHelper.getResourceIdByName(this.appContext, StringDecoder.decode(""));
            if (textId != 0) {
                return resources.getString(textId, seconds);
            }
        }
        // Reached only when the matching string resource cannot be found, so the caller gets an
        // empty text instead of null.
        return "";
    }
}
