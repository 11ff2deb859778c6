/*
 * Decides whether to show one install prompt for a downloaded package that is not yet installed.
 * It weighs the newest qualifying download from the download manager against a persisted list of
 * pending entries. showIfNeeded picks the candidate, and showAndRecord clears and saves the
 * pending list, shows the dialog through the settings' dialog factory and marks this instance
 * finished. addOrUpdateRecord and addRecord feed the two persisted lists. mTargetName remembers
 * whose dialog was created so isSameTarget and resetTarget can compare and clear it.
 */
package com.ss.android.downloadlib.core.install;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.download.api.dialog.alert.AlertDialogBuilder;
import com.ss.android.download.api.dialog.alert.ButtonCallback;
import com.ss.android.downloadad.api.session.FloatAdSession;
import com.ss.android.downloadlib.AdEventCache;
import com.ss.android.downloadlib.SessionRecorder;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.a.model.DownloadEventRecord;
import com.ss.android.downloadlib.a.model.SegmentInfo;
import com.ss.android.downloadlib.rom.AppUtils;
import com.ss.android.downloadlib.rom.CrashUploader;
import com.ss.android.downloadlib.rom.RedPacketOverlay;
import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallDialogManager {
    private static final String TAG = InstallDialogManager.class.getSimpleName();

    /**
     * Set after the first dialog attempt; nothing clears it, so every later showIfNeeded call on
     * this instance returns false.
     */
    private boolean mFinished = false;

    private RecordStore mStore = new RecordStore();

    /**
     * Pending install candidates, loaded from the store when the instance is built; showAndRecord
     * empties and saves this list so the same entries are not offered again.
     */
    private CopyOnWriteArrayList<DownloadEventRecord> mEntries = mStore.loadEntries(StringDecoder.decode(""), StringDecoder.decode(""));
    /**
     * Kept apart from mEntries and deduplicated by jobId in addRecord; in this class it is only
     * appended to and saved.
     */
    private CopyOnWriteArrayList<DownloadEventRecord> mRecords = mStore.loadEntries(StringDecoder.decode(""), StringDecoder.decode(""));

    private static InstallDialogManager sInstance;

    /**
     * eventName of the record whose dialog was created; emptied by resetTarget when the dialog is
     * declined or cancelled.
     */
    private String mTargetName;

    private InstallDialogManager() {

    }

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static InstallDialogManager getInstance() {

        if (sInstance == null) {
            sInstance = new InstallDialogManager();
        }
        return sInstance;
    }

    /**
     * Shows the install dialog for the newest pending download, at most once.
     *
     * @return whether a dialog was shown
     */
    public boolean showIfNeeded(Context context, boolean force, final ValueListener listener) {

        CrashUploader.report(TAG, StringDecoder.decode("") + force, null);

        if (mFinished) return false;

        // Null when the settings switch is off, when no download qualifies, or when none has the
        // expected JSON key.
        DownloadInfo latestRecord = findLatestRecord(context);
        if (latestRecord == null && mEntries.isEmpty()) { //u6ca1u6709u8bb0u5f55
            return false;
        }

        DownloadEventRecord record;

        // With nothing stored, the download-manager result is wrapped in a record with zero ids
        // and no URL, and shown directly.
        if (latestRecord != null && mEntries.isEmpty()) {

            record = new DownloadEventRecord(latestRecord.getId(), 0, 0, latestRecord.getPackageName(), latestRecord.getName(), null, latestRecord.getFilePath());
        } else {
            // Stays 0 without a download-manager candidate, so any stored entry with an existing
            // file wins the comparison below.
            long updatedTime = 0;
            if (latestRecord != null) {

                updatedTime = new File(latestRecord.getFilePath()).lastModified();
            }

            // Walks backwards, so the most recently appended entry is tried first; the first entry
            // whose package is not installed and whose file exists decides the outcome, and the
            // method returns. Example: latest download file modified at 1000, stored file at 1200,
            // so the stored entry is shown; stored file at 800, so the download is shown instead.
            ListIterator<DownloadEventRecord> itemIterator = mEntries.listIterator(mEntries.size());
            while (itemIterator.hasPrevious()) {
                DownloadEventRecord tmp = itemIterator.previous();
                if (tmp != null && AppUtils.isPackageInstalled(context, tmp.eventName)) continue;
                if (!AppUtils.fileExists(tmp.extraInfo)) continue;

                if (new File(tmp.extraInfo).lastModified() >= updatedTime) {
                    record = tmp;
                } else {
                    record = new DownloadEventRecord(latestRecord.getId(), 0, 0, latestRecord.getPackageName(), latestRecord.getName(), null, latestRecord.getFilePath());
                }
                showAndRecord(context, record, force, listener);

                CrashUploader.report(TAG, StringDecoder.decode("") + true, null);

                return true;
            }
            // Reached when stored entries exist but none qualifies; the method returns false even
            // if latestRecord was found.
            CrashUploader.report(TAG, StringDecoder.decode("") + false, null);
            return false;
        }

        showAndRecord(context, record, force, listener);

        return true;
    }

    public void showAndRecord(Context context, DownloadEventRecord record, boolean force, final ValueListener listener) {

        // The list is emptied before the dialog and saved empty below, so the entries are consumed
        // even if the user declines.
        mEntries.clear();
        showDialog(context, record, listener, force);
        // Set whether or not the factory actually produced a dialog.
        mFinished = true;

        SessionRecorder.getInstance(context).markDialogShown();

        mStore.saveEntries(StringDecoder.decode(""), StringDecoder.decode(""), mEntries);
        CrashUploader.report(TAG, StringDecoder.decode(""), null);
    }

    /**
     * Returns the newest valid, not yet installed download finished since the session start
     * whose extra JSON carries the expected key.
     */
    public DownloadInfo findLatestRecord(Context context) {

        DownloadInfo result = null;
        long updatedTime = 0;

        // Downloads whose file was last modified before this session start are ignored below.
        long currentCrash = SessionRecorder.getInstance(context).getSessionStart();

        JSONObject configuration = DownloadSettings.getSettings();

        int isControlOpen = configuration.optInt(StringDecoder.decode(""), 0);


        // A value of 0, which is also the default when the key is absent, turns the search off.
        if (isControlOpen == 0) return null;

        List<DownloadInfo> infos = DownloadManagerHolder.getDownloadManager(context).getDownloadInfoList(StringDecoder.decode(""));

        if (infos == null || infos.isEmpty())
            return null;


        for (DownloadInfo info : infos) {
            if (info != null && AppUtils.isPackageInstalled(context, info.getPackageName())) continue;
            if (!AppUtils.fileExists(info.getFilePath())) continue;

            // The file's last-modified time serves as the download's finish time.
            long curTime = new File(info.getFilePath()).lastModified();//u66f4u65b0u6307u95f4uff0cu627eu6700u65b0u7684  u6700u540eu7684
            if (curTime < currentCrash) continue;//u4e0du5728u672cu6b21u542fu52a8u8303u56f4u5185
            if (info.getExtraJson() == null)
                continue;
            String json = info.getExtraJson();

            try {
                JSONObject jsb = new JSONObject(json);
                if (jsb.has(StringDecoder.decode(""))) {
                    // Keeps the newest file; on equal times the earlier item in list order stays,
                    // because later ties are skipped. Example: times 500, 700, 700 select the
                    // second item.
                    if (updatedTime == 0) {
                        updatedTime = curTime;
                        result = info;
                    } else {
                        if (curTime <= updatedTime) continue;
                        updatedTime = curTime;
                        result = info;
                    }
                }

            } catch (JSONException e) {
                // Malformed extra JSON only drops that one download from consideration.
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Upserts by matching jobId against adId. A match is replaced in place, keeping its position;
     * otherwise the record is appended, which makes it the first candidate in showIfNeeded's
     * backward scan. The list is saved after either change.
     */
    public void addOrUpdateRecord(long updatedTime, long adId, long modelId, String eventTag, String packageName, String downloadUrl, String path) {

        for (int i = 0; i < mEntries.size(); i++) {
            DownloadEventRecord value = mEntries.get(i);
            if (value != null && value.jobId == adId) {
                mEntries.set(i, new DownloadEventRecord(updatedTime, adId, modelId, eventTag, packageName, downloadUrl, path));
                mStore.saveEntries(StringDecoder.decode(""), StringDecoder.decode(""), mEntries);
                return;
            }
        }

        mEntries.add(new DownloadEventRecord(updatedTime, adId, modelId, eventTag, packageName, downloadUrl, path));
        mStore.saveEntries(StringDecoder.decode(""), StringDecoder.decode(""), mEntries);
    }


    /**
     * Builds a dialog that cannot be cancelled, with button texts chosen by force; the negative
     * label is formatted with the host app's label. The ad session found by jobId supplies the
     * JSON attached to each event.
     */
    private void showDialog(final Context context, final DownloadEventRecord record, final ValueListener listener, boolean force) {

        CrashUploader.report(TAG, StringDecoder.decode("") + record.packageName + StringDecoder.decode("") + record.eventName, null);
        FloatAdSession session = RedPacketOverlay.findSession(record.jobId);
        final JSONObject json = session != null ? session.getJson() : null;
        Object dialog = DownloadSettings.getDialogFactory().createDialog(new AlertDialogBuilder(context)
                .setPositiveText(force ? StringDecoder.decode("") : StringDecoder.decode(""))
                .setMessage(String.format(StringDecoder.decode(""), TextUtils.isEmpty(record.packageName) ? StringDecoder.decode("") : record.packageName))
                .setTitle(StringDecoder.decode(""))
                .setNegativeText(force ? StringDecoder.decode("") : String.format(StringDecoder.decode(""), context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)))
                .setCancelable(false)
                .setIcon(AppUtils.loadApkIcon(context, record.extraInfo))
                .setCallback(new ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {

                        // Reports the click, queues a cache event built from the record's ids and
                        // URL, and opens the installer with downloadId narrowed to int. Unlike the
                        // other callbacks, it leaves mTargetName set.
                        AdEventSender.sendDownloadEventWithJson(StringDecoder.decode(""), StringDecoder.decode(""),
                                true, record.jobId, record.sourceUrl, record.taskId, json, 1, false);

                        SegmentInfo queue = (new SegmentInfo.Builder()).setOffset(record.jobId).setLength(record.taskId).setLabel(record.sourceUrl).build();
                        AdEventCache.getInstance().sendEvent(queue, StringDecoder.decode(""), StringDecoder.decode(""));
                        AppDownloadHelper.openInstaller(context, (int) record.downloadId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                        // The listener is told before the target is cleared, so it can still see
                        // the current mTargetName through isSameTarget.
                        AdEventSender.sendDownloadEventWithJson(StringDecoder.decode(""), StringDecoder.decode(""),
                                true, record.jobId, record.sourceUrl, record.taskId, json, 1, false);
                        if (listener != null) {
                            listener.onComplete();
                        }

                        resetTarget("");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Only clears the target: no event is sent and the listener is not called.
                        resetTarget("");
                    }
                }).setLayoutType(1).build());

        // The factory may return null; the shown event is sent and the target recorded only when a
        // dialog exists.
        if (dialog != null) {
            AdEventSender.sendDownloadEventWithJson(StringDecoder.decode(""), StringDecoder.decode(""), true, record.jobId, record.sourceUrl, record.taskId, json, 1, false);
            mTargetName = record.eventName;
        }
    }

    public boolean isSameTarget(String model) {
        // TextUtils.equals treats two nulls as equal, so this is true for a null model before any
        // dialog was created.
        return TextUtils.equals(this.mTargetName, model);
    }

    public void resetTarget(String model) {
        // An empty or null model clears the target unconditionally; otherwise it is cleared only
        // on a match. Example: with target "a", resetTarget("b") leaves "a".
        if (TextUtils.isEmpty(model)) {
            mTargetName = "";
        } else {
            if (TextUtils.equals(mTargetName, model)) {
                mTargetName = "";
            }
        }
    }

    public void addRecord(DownloadEventRecord record) {

        // Unlike addOrUpdateRecord, the first record for a jobId wins and later ones are ignored
        // without saving.
        if (record == null) return;

        for (int i = 0; i < mRecords.size(); i++) {
            DownloadEventRecord value = mRecords.get(i);
            if (value != null && value.jobId == record.jobId) {
                return;
            }
        }

        mRecords.add(record);
        mStore.saveEntries(StringDecoder.decode(""), StringDecoder.decode(""), mRecords);
    }

    /**
     * Called only from the negative button, after its event is sent.
     */
    public interface ValueListener {
        void onComplete();
    }

}
