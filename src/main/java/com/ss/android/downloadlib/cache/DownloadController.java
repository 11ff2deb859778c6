/*
 * Connects one ad download to the download engine and to the ad event logger. handleInstall builds
 * and starts the task. Engine callbacks then arrive through onStatusChanged, which logs events,
 * and through onProgress and onStatusMessage, which turn engine status into listener callbacks.
 * showIfNeeded decides on a click whether to open the app or show a dialog. setFloatAd must run
 * before almost every other method, since floatAd is dereferenced without a check.
 * progressListener is shared state: setPaused arms it, and onDownloadFinished or onStatusMessage
 * fires it once and clears it.
 */
package com.ss.android.downloadlib.cache;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.adsdk.download.config.AppStateProvider;
import com.ss.android.adsdk.download.config.DownloadPermissionCallback;
import com.ss.android.adsdk.download.event.AdEvent;
import com.ss.android.adsdk.download.event.AdModel;
import com.ss.android.adsdk.download.event.DownloadShortInfo;
import com.ss.android.adsdk.download.model.AdEventCacheListener;
import com.ss.android.adsdk.download.model.AdModelHolder;
import com.ss.android.adsdk.download.model.FloatAdApi;
import com.ss.android.downloadad.session.ValueListener;
import com.ss.android.downloadad.ad.model.NativeDownloadModel;
import com.ss.android.downloadlib.AdEventCache;
import com.ss.android.downloadlib.cache.error.DownloadException;
import com.ss.android.downloadlib.cache.record.DownloadFinishRecorder;
import com.ss.android.downloadlib.rom.AppUtils;
import com.ss.android.downloadlib.rom.ExtraJsonUtils;
import com.ss.android.downloadlib.rom.PermissionUtils;
import com.ss.android.downloadlib.rom.WeakHandler2;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.appdownloader.AppTaskBuilder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.HttpHeader;
import com.ss.android.socialbase.downloader.downloader.RetryDelayStrategy;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.ipc.AbstractDownloadListener;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the handler callback so that the delayed tick posted by scheduleProgressCheck is
 * delivered to handleMessage on the main looper.
 */
class DownloadController implements WeakHandler2.MessageCallback {

    private FloatAdApi floatAd;
    /**
     * Bound to the main looper with this controller as its callback, so handleMessage runs on the
     * main thread.
     */
    private final WeakHandler2 downloadHandler2 = new WeakHandler2(Looper.getMainLooper(), this);
    /**
     * One-shot pending failure event. setPaused creates it only when none is pending, and each
     * caller that fires it sets it back to null so it runs at most once.
     */
    private ProgressListener progressListener;
    /**
     * Latch for onTaskWait, so its event is sent once per waiting period until onDownloadFinished
     * resets it.
     */
    private boolean isPaused = false;
    private AdModel downloadInfo;
    private AdModelHolder adModel;
    private ValueListener downloadHandler;
    /**
     * Snapshot of the handler's status, taken in setDownloadHandler. It changes only when
     * setDownloadHandler runs again, for example from updateDownloadStatus.
     */
    private int downloadStatus;

    /**
     * floatAd must be non-null because its ad model is read here; that model supplies the open URL
     * used by the open and dialog paths.
     */
    void setFloatAd(FloatAdApi floatAd) {
        this.floatAd = floatAd;
        downloadInfo = floatAd.getAdModel();
    }

    void setAdModel(AdModelHolder adModel) {
        this.adModel = adModel;
    }

    /**
     * The handler must be non-null, since its status is read at once and cached in downloadStatus.
     */
    void setDownloadHandler(ValueListener downloadHandler) {
        this.downloadHandler = downloadHandler;
        downloadStatus = downloadHandler.getStatus();
    }

    /**
     * Clears the onTaskWait latch so the next wait can be reported, then delivers any pending
     * failure event with this info.
     */
    void onDownloadFinished(DownloadInfo info) {
        isPaused = false;
        if (progressListener != null) {
            progressListener.onEvent(info);
            progressListener = null;
        }
    }

    /**
     * Opening is tried first, and only while the cached status is active; true means the open path
     * handled the click. Failing that, the dialog is tried only when the caller passed false and
     * the status is finished. Otherwise the result is false.
     */
    boolean showIfNeeded(Context context, int type, boolean showDialogIfNoDownload) {
        if (AdEventSender.isStatusActive(downloadStatus)) {
            if (sendJsonEvent(context, type)) {
                return true;
            }
        }
        if (!showDialogIfNoDownload && AdEventSender.isStatusFinished(downloadStatus)) {
            return showDialog(context);
        }
        return false;
    }

    /**
     * AppUtils reports the open outcome by throwing DownloadException. Codes 1 to 3 notify the
     * action listener and return true, code 4 logs a failure event and returns false, and a call
     * that throws nothing also returns false.
     */
    private boolean sendJsonEvent(Context context, int type) {
        if (context != null) {
            // Falls back to an empty tag when no ad model was cached.
            String eventTag = downloadInfo == null ? "" : downloadInfo.getOpenUrl();
            try {
                // In the link modes chosen by isSettingEnabled, the app is opened by package name;
                // otherwise it is opened from the open URL and the ad.
                if (isSettingEnabled(type)
                        && !TextUtils.isEmpty(floatAd.getPackageName())) {
                    AppUtils.openFile(context, floatAd.getPackageName());
                } else {
                    AppUtils.openFileBySource(context, eventTag, floatAd);
                }
            } catch (DownloadException e) {
                switch (e.getCode()) {
                    case 1:
                        sendOpenAppEvent();
                        DownloadSettings.getActionListener().onOpenApp(context, floatAd, downloadHandler, adModel, e.getExtra());
                        return true;
                    case 2:
                        sendInstallFinishEvent();
                        DownloadSettings.getActionListener().onOpenApp(context, floatAd, downloadHandler, adModel, e.getExtra());
                        return true;
                    case 3:
                        // The exception's value is passed as currentBytes and its extra as the id,
                        // so both land in the success event's JSON. The ad's extra value goes in
                        // the totalBytes slot.
                        sendProgressEvent(2L);
                        sendAdEvent(true, e.getValue(), floatAd.getExtraValue(), e.getExtra());
                        DownloadSettings.getActionListener().onOpenApp(context, floatAd, downloadHandler, adModel, e.getExtra());
                        InstallEventRecorder.getInstance().record(floatAd.getId(), floatAd.getExtraValue(), floatAd.getLogExtra(), floatAd.getName(), floatAd.getPackageName());
                        return true;
                    case 4:
                        // A failure event only. The break falls through to return false, so the
                        // caller may go on to the dialog path.
                        sendAdEvent(false, e.getValue(), floatAd.getExtraValue(), e.getExtra());
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }


    /**
     * Needs a context, a cached ad model and a non-empty open URL. Only exception code 1 counts as
     * handled; every other outcome returns false.
     */
    private boolean showDialog(Context context) {
        if (context != null && downloadInfo != null) {
            String eventTag = downloadInfo.getOpenUrl();
            if (!TextUtils.isEmpty(eventTag)) {
                try {
                    AppUtils.showDialog(context, eventTag, floatAd.getPackageName());
                } catch (DownloadException e) {
                    switch (e.getCode()) {
                        case 1:
                            sendOpenAppEvent();
                            DownloadSettings.getActionListener().onOpenApp(context, floatAd, downloadHandler, adModel, e.getExtra());
                            return true;
                        default:
                            break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An installed app always returns false. Link mode 3 returns true for any type, but link mode
     * 2 returns true only for type 2; for example, mode 2 with type 1 gives false.
     */
    private boolean isSettingEnabled(int type) {
        if (AppUtils.isAppInstalled(floatAd)) {
            return false;
        } else if (downloadHandler.getLinkMode() == 2 && type == 2) {
            return true;
        } else if (downloadHandler.getLinkMode() == 3) {
            return true;
        }
        return false;
    }

    /**
     * Installed and no longer in an active status, both judged by the cached downloadStatus.
     */
    boolean isDownloadCompleted() {
        return AppUtils.isAppInstalled(floatAd) && !AdEventSender.isStatusActive(downloadStatus);
    }

    /**
     * Returns 1 only when the caller asks for it and the download counts as completed; every other
     * case returns 0.
     */
    public int getResult(boolean openSetting) {
        if (isDownloadCompleted() && openSetting) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only recordable statuses with a cached ad model are saved. The id, extra value and log extra
     * come from floatAd and the open URL from the cached model. The result is stored under the
     * package name, and an install event follows.
     */
    void saveAdModel() {
        if (AdEventSender.isStatusRecordable(downloadStatus) && downloadInfo != null) {
            AdModel info = new AdModel();
            info.setId(floatAd.getId());
            info.setExtraValue(floatAd.getExtraValue());
            info.setOpenUrl(downloadInfo.getOpenUrl());
            info.setLogExtra(floatAd.getLogExtra());
            DownloadEventManager.getInstance().saveAdModel(floatAd.getPackageName(), info);
            sendInstallEvent();
        }
    }

    /**
     * True only when no task exists yet and the handler is in link mode 1; a null handler gives
     * false.
     */
    boolean shouldShowDialog(boolean taskExist) {
        if (!taskExist && downloadHandler != null && downloadHandler.getLinkMode() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passed to startDownload. It needs a name and a download URL on the ad and a valid handler.
     */
    private boolean hasInstallInfo() {
        return hasDownloadAdInfo() && hasDownloadModel();
    }

    private boolean hasDownloadAdInfo() {
        return floatAd != null && !TextUtils.isEmpty(floatAd.getName()) && !TextUtils.isEmpty(floatAd.getDownloadUrl());
    }

    private boolean hasDownloadModel() {
        return downloadHandler != null && downloadHandler.isValid();
    }

    /**
     * A save path under the device data directory skips the permission check and grants at once.
     * Any other path goes through checkPermission, and a denial there also shows a toast and logs
     * the deny event before the caller hears of it.
     */
    void onDownloadStart(final DownloadPermissionCallback callback) {
        if (floatAd != null && !TextUtils.isEmpty(floatAd.getFilePath())
                && floatAd.getFilePath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            callback.onGranted();
        } else {
            checkPermission(new DownloadPermissionCallback() {
                @Override
                public void onGranted() {
                    callback.onGranted();
                }

                @Override
                public void onDenied(String message) {
                    DownloadSettings.getToastHandler().showToast(DownloadSettings.getContext(), StringDecoder.decode(""), null, 1);
                    DownloadController.this.sendPermissionDeniedEvent();
                    callback.onDenied(message);
                }
            });
        }
    }

    /**
     * When permission is missing, the URL, adModel and handler are stashed in the shared pending
     * slot before the request. Both outcomes restore from that slot through updateDownloadStatus
     * before the callback runs.
     */
    private void checkPermission(final DownloadPermissionCallback callback) {
        if (PermissionUtils.hasPermission(StringDecoder.decode(""))) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            DownloadEventManager.getInstance().getPendingDownload().set(floatAd.getDownloadUrl(), adModel, downloadHandler);
            PermissionUtils.requestPermissions(new String[]{StringDecoder.decode("")}, new PermissionUtils.Callback() {
                @Override
                public void onGranted() {
                    DownloadController.this.updateDownloadStatus();
                    if (callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(String message) {
                    DownloadController.this.updateDownloadStatus();
                    if (callback != null) {
                        callback.onDenied(message);
                    }
                }
            });
        }
    }

    /**
     * The stash is restored only when its URL matches this ad's download URL. The slot is then
     * cleared whether or not it matched, so each stash is used at most once.
     */
    private void updateDownloadStatus() {
        if (TextUtils.equals(floatAd.getDownloadUrl(), DownloadEventManager.getInstance().getPendingDownload().downloadUrl)) {
            setAdModel(DownloadEventManager.getInstance().getPendingDownload().adModel);
            // Also refreshes downloadStatus from the restored handler.
            setDownloadHandler(DownloadEventManager.getInstance().getPendingDownload().downloadHandler);
        }
        DownloadEventManager.getInstance().getPendingDownload().clear();
    }

    /**
     * Acts only on messages with what equal to 3, the form HandlerAdapter posts, and only when
     * listeners are registered. Progress is computed in long before dividing; for example, 30 of
     * 120 bytes gives 30 * 100 / 120 = 25.
     */
    void onStatusMessage(Context context, Message message, DownloadShortInfo shortInfo, Map<Integer, AdEventCacheListener> listenerSet) {
        if (message != null && listenerSet != null && !listenerSet.isEmpty() && message.what == 3) {
            DownloadInfo info = (DownloadInfo) message.obj;
            shortInfo.updateFromInfo(info);
            // 通过message转化的真实状态
            int status = AppDownloadUtils.convertStatus(info.getStatus());
            int currentProgress = 0;
            if (info.getTotalBytes() > 0L) {
                currentProgress = (int) (info.getCurrentBytes() * 100L / info.getTotalBytes());
                // The pending failure event fires on the first active-status message that has a
                // known total size, and is then cleared.
                if (status == 1 && progressListener != null) {
                    progressListener.onEvent(info);
                    progressListener = null;
                }
            }
            for (AdEventCacheListener listener : listenerSet.values()) {
                switch (status) {
                    case 1:
                        listener.onDownloadActive(shortInfo, currentProgress);
                        break;
                    case 2:
                        listener.onDownloadPaused(shortInfo, currentProgress);
                        break;
                    case 3:
                        if (info == null) {
                            return;
                        }
                        // For converted status 3 the raw engine status picks the callback: -4 goes
                        // to idle, -1 to failed, and -3 to installed or finished. Other raw values
                        // notify nothing.
                        if (info.getStatus() == -4) {
                            listener.onIdle();
                        } else if (info.getStatus() == -1) {
                            listener.onDownloadFailed(shortInfo);
                        } else if (info.getStatus() == -3) {
                            if (AppUtils.isAppInstalled(floatAd)) {
                                listener.onInstalled(shortInfo);
                            } else {
                                // The finished file is recorded only when the handler adds tasks
                                // to the manager, and this happens before the listener hears of
                                // it.
                                if (downloadHandler != null && downloadHandler.isAddToManager()) {
                                    DownloadFinishRecorder.getInstance().record(info.getId(),
                                            floatAd.getId(), floatAd.getExtraValue(),
                                            floatAd.getPackageName(), floatAd.getName(),
                                            floatAd.getLogExtra(), info.getSavePath());
                                }
                                listener.onDownloadFinished(shortInfo);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Only for ads with the setting enabled. The wait event goes out once per waiting period,
     * carrying 1 when the short info's file exists and 2 otherwise. The cached record is updated
     * on every call.
     */
    void onTaskWait(DownloadShortInfo shortInfo) {
        if (floatAd.isAd()
                && AdEventSender.isSettingEnabled(floatAd)) {
            if (!isPaused) {
                AdEventSender.sendEvent(DownloadSettings.getDefaultEventTag(), StringDecoder.decode(""), true,
                        floatAd.getId(), floatAd.getLogExtra(),
                        shortInfo != null && AppUtils.isFileExists(shortInfo.fileName) ? 1L : 2L, 2,
                        adModel.isEnableV3Event());
                isPaused = true;
            }
            ContentValues updateValues = new ContentValues();
            updateValues.put(StringDecoder.decode(""), Long.valueOf(floatAd.getExtraValue()));
            updateValues.put(StringDecoder.decode(""), Integer.valueOf(1));
            AdEventCache.getInstance();
            AdEventCache.updateRecord(String.valueOf(floatAd.getId()), updateValues);
        }
    }

    /**
     * The download id is saved under the package name only when the setting is on and the app is
     * not installed yet.
     */
    void saveDownloadId() {
        if (AdEventSender.isSettingEnabled(floatAd) && !AppUtils.isAppInstalled(floatAd)) {
            DownloadEventManager.getInstance().saveDownloadId(floatAd.getPackageName(), floatAd.getId());
        }
    }

    /**
     * Needs click events enabled. An empty click tag falls back to a built-in tag.
     */
    void sendProgressEvent(long currentBytes) {
        if (adModel != null && adModel.isEnableClickEvent()) {
            String name = adModel.getClickTag();
            AdEventSender.sendDownloadEvent(TextUtils.isEmpty(name) ? StringDecoder.decode("") : name, currentBytes,
                    floatAd, adModel
            );
        }
    }

    /**
     * The tag falls back from the given URL to the failed tag and then to the default tag. notify
     * chooses the V3 logger channel over the plain one and is also stamped on the event. Nothing
     * is sent while no logger is set.
     */
    void sendEvent(String url, boolean notify) {
        if (adModel != null && adModel.isEnableEvent()) {
            if (TextUtils.isEmpty(url)) {
                url = adModel.getFailedTag();
            }
            String label = adModel.getFailedLabel();
            JSONObject object = new JSONObject();
            if (DownloadSettings.getLogger() != null) {
                AdEvent builder = new AdEvent.Builder()
                        .setTag(TextUtils.isEmpty(url) ? adModel.getDefaultTag() : url)
                        .setLabel(TextUtils.isEmpty(label) ? StringDecoder.decode("") : label)
                        .setIsAd(floatAd.isAd())
                        .setAdId(floatAd.getId())
                        .setLogExtra(floatAd.getLogExtra())
                        .setExtValue(floatAd.getExtraValue())
                        .setExtJson(object)
                        .setEventSource(1)
                        .setExtraObject(adModel.getExtraEventObject())
                        .setIsV3(notify)
                        .build();
                if (notify) {
                    DownloadSettings.getLogger().onV3Event(builder);
                } else {
                    DownloadSettings.getLogger().onEvent(builder);
                }
            }
        }
    }

    /**
     * Sends nothing by itself; it arms a failure event that runs later with the download info. If
     * one is already pending, the call is ignored, so the first notify value wins.
     */
    void setPaused(final boolean notify) {
        if (progressListener == null) {
            progressListener = new ProgressListener() {
                @Override
                public void onEvent(DownloadInfo info) {
                    // Checked when the event fires, not when it is armed, so a changed adModel or
                    // logger at that time decides.
                    if (adModel != null && adModel.isEnableEvent() && DownloadSettings.getLogger() != null) {
                        JSONObject object = new JSONObject();
                        appendInfo(info, object);
                        String tag = adModel.getFailedTag();
                        String label = adModel.getFailedLabel();
                        AdEvent builder = new AdEvent.Builder()
                                .setTag(TextUtils.isEmpty(tag) ? adModel.getDefaultTag() : tag)
                                .setLabel(!TextUtils.isEmpty(label) ? label : StringDecoder.decode(""))
                                .setIsAd(floatAd.isAd())
                                .setAdId(floatAd.getId())
                                .setLogExtra(floatAd.getLogExtra())
                                .setExtValue(floatAd.getExtraValue())
                                .setExtJson(object)
                                .setEventSource(1)
                                .setExtraObject(adModel != null ? adModel.getExtraEventObject() : null)
                                .setIsV3(notify)
                                .build();
                        if (notify) {
                            DownloadSettings.getLogger().onV3Event(builder);
                        } else {
                            DownloadSettings.getLogger().onEvent(builder);
                        }
                    }
                }

                // The ad's extra JSON is merged in first. For an ad with download info, sizes,
                // time, status text and code are added with marker 1; otherwise only marker 2 is
                // added. Exceptions are printed and the event is still sent with whatever was
                // added.
                private void appendInfo(DownloadInfo info, JSONObject object) {
                    try {
                        JSONObject paramsJson = floatAd.getExtra();
                        if (paramsJson != null) {
                            AppUtils.mergeJson(paramsJson, object);
                        }
                        if (info != null && floatAd.isAd()) {
                            object.put(StringDecoder.decode(""), info.getTotalBytes());
                            object.put(StringDecoder.decode(""), info.getDownloadTime());
                            object.put(StringDecoder.decode(""), info.getStatusText());
                            object.put(StringDecoder.decode(""), info.getStatusCode());
                            object.put(StringDecoder.decode(""), info.getFileSize());
                            object.put(StringDecoder.decode(""), 1);
                        } else {
                            object.put(StringDecoder.decode(""), 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Like the other send*Event methods below: the tag and label pair comes from adModel, with the
     * default tag and a built-in label as fallbacks, and nothing is sent unless events are
     * enabled.
     */
    void sendDownloadStartEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getStartTag();
            String label = adModel.getStartLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag)
                            ? adModel.getDefaultTag() : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") :
                            label, adModel.getExtraEventObject(), adModel.isEnableV3Event(),
                    floatAd);
        }
    }


    void sendDownloadPauseEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getPauseTag();
            String label = adModel.getPauseLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag) ? adModel.getDefaultTag() : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") : label,
                    adModel.getExtraEventObject(), adModel.isEnableV3Event(), floatAd);
        }
    }

    void sendDownloadFinishEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getFinishTag();
            String label = adModel.getFinishLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag) ? adModel.getDefaultTag() : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") : label,
                    adModel.getExtraEventObject(), adModel.isEnableV3Event(),
                    floatAd);
        }
    }

    void sendInstallFinishEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getInstallTag();
            String label = adModel.getInstallLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag) ? adModel.getDefaultTag() : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") : label,
                    adModel.getExtraEventObject(), adModel.isEnableV3Event(),
                    floatAd);
        }
    }


    /**
     * Unlike the other send*Event methods, an empty cancel tag falls back to a built-in tag rather
     * than the default tag.
     */
    void sendDownloadCancelEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getCancelTag();
            String label = adModel.getCancelLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag) ? StringDecoder.decode("") : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") : label,
                    adModel.getExtraEventObject(), adModel.isEnableV3Event(), floatAd);
        }
    }

    void sendOpenAppEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getOpenTag();
            String label = adModel.getOpenLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag) ? adModel.getDefaultTag() : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") : label,
                    adModel.getExtraEventObject(), adModel.isEnableV3Event(), floatAd);
        }
    }

    void sendPermissionDeniedEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            String tag = adModel.getDenyTag();
            String label = adModel.getDenyLabel();
            AdEventSender.sendAdEventWithObject(TextUtils.isEmpty(tag) ? adModel.getDefaultTag() : tag,
                    TextUtils.isEmpty(label) ? StringDecoder.decode("") : label,
                    adModel.getExtraEventObject(), adModel.isEnableV3Event(), floatAd);
        }
    }

    void sendDownloadTaskEvent() {
        if (adModel != null && adModel.isEnableEvent()) {
            AdEventSender.sendDownloadTaskEvent(floatAd, adModel);
        }
    }

    /**
     * A different value from the 3 that HandlerAdapter uses for status messages.
     */
    private static final int MSG_PROGRESS_TICK = 1;

    /**
     * Posts one tick 1200 ms ahead. handleMessage then asks the cache to check the install status,
     * provided the app is active.
     */
    void scheduleProgressCheck() {
        if (downloadHandler2 != null) {
            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS_TICK;
            downloadHandler2.sendMessageDelayed(msg, 1200L);
        }
    }


    /**
     * The ad's extra JSON is copied through its string form, so the additions here do not touch
     * floatAd's own object; a parse failure starts from an empty object. The id and currentBytes
     * are added only when the id is non-empty, and success chooses between two built-in labels.
     */
    void sendAdEvent(boolean success, long currentBytes, long totalBytes, String id) {
        if (adModel != null && adModel.isEnableEvent()) {
            JSONObject object;
            try {
                if (floatAd.getExtra() == null) {
                    object = new JSONObject();
                } else {
                    object = new JSONObject(floatAd.getExtra().toString());
                }
            } catch (JSONException e) {
                object = new JSONObject();
            }
            if (!TextUtils.isEmpty(id)) {
                try {
                    object.put(StringDecoder.decode(""), id);
                    object.put(StringDecoder.decode(""), currentBytes);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AdEventSender.sendDownloadEventWithJson(adModel.getDefaultTag(),
                    success ? StringDecoder.decode("") : StringDecoder.decode(""),
                    true, floatAd.getId(),
                    floatAd.getLogExtra(), totalBytes, object, 1, adModel.isEnableV3Event());
        }
    }

    /**
     * True only for raw status -3 when the app is not installed yet or the cached handler status
     * is still active.
     */
    boolean isCallbackEnabled(DownloadInfo info) {
        return isFinishedOrEnabled(info) || isSettingFinished(info);
    }



    private boolean isFinishedOrEnabled(DownloadInfo info) {
        return isInstallFinished(info) && floatAd != null && !AppUtils.isAppInstalled(floatAd);
    }

    private boolean isSettingFinished(DownloadInfo info) {
        return isInstallFinished(info) && AdEventSender.isStatusActive(downloadStatus);
    }

    private boolean isInstallFinished(DownloadInfo info) {
        return info != null && info.getStatus() == -3;
    }

    /**
     * Headers are copied into the engine's form, and null entries are skipped. The task uses a
     * 1000 timeout, 100 retries and a retry interval of 1 ms. The download and install flags are
     * on only when the matching setting equals 1; a missing setting counts as 0. The result is 0
     * when context is null, otherwise the id returned by startDownload.
     */
    int handleInstall(Context context, IDownloadListener listener) {
        int id = 0;
        if (context != null) {
            Map<String, String> headers = floatAd.getHeaders();
            List<HttpHeader> httpHeader = new ArrayList<>();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry != null) {
                        httpHeader.add(new HttpHeader(entry.getKey(), entry.getValue()));
                    }
                }
            }
            String builder = ExtraJsonUtils.buildExtra(String.valueOf(floatAd.getId()), floatAd.getExtraValue(), 0,
                    floatAd.getLogExtra(), downloadHandler != null && downloadHandler.isAddToManager(),
                    floatAd.getExtra(), null, null);
            AppTaskBuilder api = new AppTaskBuilder(context, floatAd.getDownloadUrl())
                    .setName(floatAd.getName())
                    .setExtra(builder)
                    .setMimeType(floatAd.getMimeType())
                    .setHeaders(httpHeader)
                    .setShowNotification(floatAd.isShowNotification())
                    .setNeedWifi(floatAd.isNeedWifi())
                    .setSavePath(floatAd.getFilePath())
                    .setListener(listener)
                    .setMimeType(StringDecoder.decode(""))
                    .setAutoInstall(floatAd.isAutoInstall())
                    .setVisibleInDownloadsUi(floatAd.isVisibleInDownloadsUi())
                    .setExpectFileLength(floatAd.getExpectFileLength())
                    .setPackageName(floatAd.getPackageName())
                    .setTimeout(1000)
                    .setRetry(100)
                    .setBackup(true)
                    .setResume(true)
                    .setDownloadEnabled(
                            DownloadSettings.getSettings().optInt(StringDecoder.decode(""), 0) == 1)
                    .setInstallEnabled(
                            DownloadSettings.getSettings().optInt(StringDecoder.decode(""), 0) == 1)
                    .setCallback(new RetryDelayStrategy() {
                        @Override
                        public int getRetryIntervalMillis(long bytesWrite) {
                            return 1;
                        }
                    });
            id = AdEventSender.startDownload(floatAd.getDownloadMode(), hasInstallInfo(), floatAd.getExtra(), api);
            // Logged after the task is handed to the engine.
            sendDownloadTaskEvent();
        }
        return id;
    }

    /**
     * Ignored when there is no ad, no info or an id of 0.
     */
    void onStatusChanged(DownloadInfo info) {
        if (floatAd != null && info != null && info.getId() != 0) {
            int status = info.getStatus();
            switch (status) {
                // On a failed or cancelled download, sync-enabled ads log the failure now. Other
                // ads arm the deferred event, which later carries download details.
                case -4:
                case -1:
                    if (AdEventSender.isEventSyncEnabled(floatAd)) {
                        sendEvent(null, adModel != null && adModel.isEnableV3Event());
                    } else {
                        setPaused(adModel != null && adModel.isEnableV3Event());
                    }
                    if (adModel != null && adModel.isEnableSaveModel()) {
                        AdEventCache.getInstance().saveNativeModel(new NativeDownloadModel(floatAd, adModel.isEnableV3Event(), info.getId()));
                    }
                    break;
                // A finished download that is not installed yet also schedules the delayed install
                // check.
                case -3:
                    if (AppUtils.isAppInstalled(floatAd)) {
                        sendInstallFinishEvent();
                    } else {
                        sendDownloadFinishEvent();
                        scheduleProgressCheck();
                    }
                    break;
                case -2:
                    sendDownloadPauseEvent();
                    break;
                // Status 6 is not listed, so it falls to the default case and logs nothing here.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    sendDownloadStartEvent();
                    break;
                default:
                    break;
            }
            // Failed and cancelled downloads always send the progress event; other statuses send
            // it only when the setting is enabled.
            if (status != -1 && status != -4) {
                if (AdEventSender.isSettingEnabled(floatAd)) {
                    sendProgressEvent(2L);
                }
            } else {
                sendProgressEvent(2L);
            }
        }
    }

    /**
     * Does nothing when no listeners are registered. With listeners but a null info or short info,
     * every listener is told idle.
     */
    void onProgress(Context context, DownloadInfo info, DownloadShortInfo shortInfo, Map<Integer, AdEventCacheListener> listenerSet) {
        int progress = 0;
        if (!listenerSet.isEmpty() && (info == null || shortInfo == null)) {
            for (AdEventCacheListener listener : listenerSet.values()) {
                listener.onIdle();
            }
        } else if (!listenerSet.isEmpty()) {
            try {
                if (info.getTotalBytes() > 0L) {
                    progress = (int) (info.getCurrentBytes() * 100L / info.getTotalBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clamps a negative ratio, such as one from a negative byte count, to 0.
            if (progress < 0) {
                progress = 0;
            }
            shortInfo.updateFromInfo(info);
            for (AdEventCacheListener listener : listenerSet.values()) {
                switch (info.getStatus()) {
                    case -4:
                        // A cancelled task whose app is installed is reported as installed, and
                        // the short info's status is rewritten to -3 to match.
                        if (AppUtils.isAppInstalled(floatAd)) {
                            shortInfo.status = -3;
                            listener.onInstalled(shortInfo);
                        } else {
                            listener.onIdle();
                        }
                        break;
                    case -3:
                        if (AppUtils.isAppInstalled(floatAd)) {
                            listener.onInstalled(shortInfo);
                        } else {
                            listener.onDownloadFinished(shortInfo);
                        }
                        break;
                    case -2:
                        listener.onDownloadPaused(shortInfo, progress);
                        break;
                    case -1:
                        listener.onDownloadFailed(shortInfo);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        listener.onDownloadActive(shortInfo, progress);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only the tick message is handled. It needs events enabled and an app state provider that
     * reports active.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_PROGRESS_TICK:
                if (adModel != null && adModel.isEnableEvent()) {
                    AppStateProvider provider = DownloadSettings.getAppStateProvider();
                    if (provider != null && provider.isActive()) {
                        AdEventCache.getInstance().checkInstallStatus(adModel, floatAd);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Any exception from sending is printed and not passed on.
     */
    public void sendInstallEvent() {
        try {
            if (floatAd != null && adModel != null) {
                AdEventSender.sendEvent(adModel.getDefaultTag(), StringDecoder.decode(""), floatAd.isAd(), floatAd.getId(), floatAd.getLogExtra(), floatAd.getExtraValue(), 1, adModel.isEnableV3Event());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every task callback here posts a message with what equal to 3 and the info, the form
     * onStatusMessage expects. The exception passed to onTaskError is dropped.
     */
    static class HandlerAdapter extends AbstractDownloadListener {

        private WeakHandler2 weakHandler;

        HandlerAdapter(WeakHandler2 weakHandler) {
            this.weakHandler = weakHandler;
        }

        @Override
        public void onTaskCreated(DownloadInfo info) {
            sendMessage(info);
        }

        @Override
        public void onTaskStarted(DownloadInfo info) {
            sendMessage(info);
        }

        @Override
        public void onTaskPaused(DownloadInfo info) {
            sendMessage(info);
        }

        @Override
        public void onTaskResumed(DownloadInfo info) {
            sendMessage(info);
        }

        @Override
        public void onTaskFailed(DownloadInfo info) {
            sendMessage(info);
        }

        @Override
        public void onTaskError(DownloadInfo info, BaseException e) {
            sendMessage(info);
        }

        @Override
        public void onTaskCompleted(DownloadInfo info) {
            sendMessage(info);
        }

        private void sendMessage(DownloadInfo info) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = info;
            weakHandler.sendMessage(message);
        }
    }

    /**
     * Callback for the one-shot deferred event; onEvent receives the download info at the moment
     * it fires.
     */
    public interface ProgressListener {
        void onEvent(DownloadInfo info);
    }

}
