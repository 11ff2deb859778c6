/*
 * Drives one ad-linked download from binding to teardown. Callers chain bind calls to supply
 * listeners, the ad model, config, callbacks and context, then call reset, which starts a
 * background query for an existing download record; its result updates downloadInfo and is handed
 * to the DownloadController helper, which pushes state to the listeners. schedule either defers
 * work through a delayed main-thread message (what 4 or 5) or, when deferring is not possible,
 * starts or finishes the download at once. handleMessage ignores everything once isActive is false
 * or no listener is left, and removing the last listener tears down the query, the handler queue
 * and the per-round state.
 */
package com.ss.android.downloadlib.cache;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.download.api.callback.DownloadCallback;
import com.ss.android.download.api.info.DownloadStatusInfo;
import com.ss.android.download.api.model.AdConfig;
import com.ss.android.download.api.model.AdModel;
import com.ss.android.download.api.model.DefaultAdConfig;
import com.ss.android.download.api.model.ModelListener;
import com.ss.android.downloadad.session.ValueListener;
import com.ss.android.downloadad.api.event.AdEventInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadad.api.model.DefaultValueListener;
import com.ss.android.downloadlib.AdEventCache;
import com.ss.android.downloadlib.ModelManager;
import com.ss.android.downloadlib.rom.AppLogger;
import com.ss.android.downloadlib.rom.AppUtils;
import com.ss.android.downloadlib.rom.DownloadUtils;
import com.ss.android.downloadlib.rom.WeakHandler2;
import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadNotifier;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;
import com.ss.android.socialbase.downloader.notification.NotificationHelper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements DownloadOptions so every bind overload returns this for chaining, and acts as the
 * handler callback so queued messages reach handleMessage.
 */
public class DownloadTaskManager implements DownloadOptions, WeakHandler2.HandlerCallback{

    private static final String TAG = DownloadTaskManager.class.getSimpleName();

    /**
     * Bound to the main looper with this as callback, so query results (what 3) and deferred
     * schedule steps (what 4 and 5) are all handled on the main thread.
     */
    private final WeakHandler2 handler = new WeakHandler2(Looper.getMainLooper(), this);
    /**
     * The emptiness of this map gates handleMessage and triggers the teardown in isSupported;
     * binding the same id again replaces the earlier listener.
     */
    private Map<Integer, ModelListener> listeners = new ConcurrentHashMap<>();
    /**
     * Adapter built around the handler; it is registered with the download manager for the current
     * task id in handleDownloadResult and in the query result handling.
     */
    private IDownloadListener notifier = new DownloadController.HandlerAdapter(handler);
    private QueryTask queryTask;
    /**
     * Lets schedule switch currentModel to the model bound under the id it receives; emptied by
     * clearState.
     */
    private Map<Long, AdModel> adModels = new ConcurrentHashMap<>();
    /**
     * Created lazily by getQueryTask and shared by dispatchMessage, bindTask and finishQuery
     * within one round; set back to null by clearState so the next round starts fresh.
     */
    private DownloadStatusInfo settings;
    /**
     * Stays -1 until schedule finds a bound model for the id it was given.
     */
    private long currentId = -1;
    private AdModel currentModel = null;
    private AdConfig currentConfig = null;
    private ValueListener currentAdConfig = null;

    /**
     * Record for the current model, taken from the query result, from a what-3 message, or built
     * as a placeholder; null means no record is known.
     */
    private DownloadInfo downloadInfo;

    private WeakReference<Context> contextRef;
    private DownloadController statusHelper;
    /**
     * True when the effective config has type 0; passed to canShow and getStatus to pick their
     * behaviour.
     */
    private boolean isFirstRound;

    /**
     * Set by reset and cleared when the last listener goes; handleMessage drops messages while it
     * is false, and lastStopTime holds the stop moment returned by getDelay.
     */
    private boolean isActive;
    private long lastStopTime;


    /**
     * Each bind overload delegates to the matching setter below and returns this.
     */
    @Override
    public DownloadOptions bind(int index, ModelListener listener) {
        return bindListener(index, listener);
    }

    @Override
    public DownloadOptions bind(Context context) {
        return setContext(context);
    }

    @Override
    public DownloadOptions bind(AdConfig adConfig) {
        return setConfig(adConfig);
    }

    @Override
    public DownloadOptions bind(ValueListener adListener) {
        return setAdConfigListener(adListener);
    }


    @Override
    public DownloadOptions bind(AdModel adModel) {
        return bindAdModel(adModel);
    }

    /**
     * A null context is ignored so any earlier reference is kept; the weak reference lets the
     * context be collected, after which getContext falls back to the global context.
     */
    public DownloadTaskManager setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
        return this;
    }

    /**
     * A null listener is ignored, so the map never holds null values.
     */
    public DownloadTaskManager bindListener(int listenerId, ModelListener listener) {
        if (listener != null) {
            listeners.put(listenerId, listener);
        }
        return this;
    }

    /**
     * The model becomes currentModel at once and is pushed to the controller; models passing
     * isValidDownloadAd get model type 3, and the cast requires them to be AdDownloadModel
     * instances.
     */
    public DownloadTaskManager bindAdModel(AdModel adModel) {
        if (adModel != null) {
            adModels.put(adModel.getId(), adModel);
            currentModel = adModel;
            if (AdEventSender.isValidDownloadAd(adModel)) {
                ((AdDownloadModel)adModel).setModelType(3L);
            }
            // getNotifier creates the controller on first use, so a bind call is what first brings
            // statusHelper into being.
            getNotifier().updateModel(currentModel);

        }
        return this;
    }


    /**
     * Null is accepted; getAdModelOrNull then substitutes a DefaultValueListener, so the
     * controller never receives null.
     */
    public DownloadTaskManager setAdConfigListener(ValueListener listener) {
        currentAdConfig = listener;
        getNotifier().attachListener(getAdModelOrNull());
        return this;

    }


    /**
     * With a null config getAdConfig returns a DefaultAdConfig, so isFirstRound is then computed
     * from the default's type.
     */
    public DownloadTaskManager setConfig(AdConfig config) {
        currentConfig = config;
        isFirstRound = getAdConfig().getType() == 0;
        getNotifier().setConfig(getAdConfig());
        return this;
    }


    @Override
    public void reset() {
        // Marked active before the query starts so the handler accepts messages posted during this
        // round; startQuery reads currentModel, so a model must be bound first.
        isActive = true;
        startQuery();
    }

    @Override
    public boolean isSupported(int index) {
        // Index 0 removes every listener, any other index removes one; teardown runs and true is
        // returned only when the map ends up empty. Example: listeners {1, 2}: isSupported(1)
        // returns false, then isSupported(2) returns true and stops the task.
        boolean isStop = false;
        if (index == 0) {
            listeners.clear();
        } else {
            listeners.remove(index);
        }
        if (listeners.isEmpty()) {
            isActive = false;
            lastStopTime = System.currentTimeMillis();
            if (downloadInfo != null) {
                DownloadManagerHolder.getInstance(DownloadSettings.getContext()).unbindDownload(downloadInfo.getId());
            }
            if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED){
                queryTask.cancel(true);
            }
            // Runs before clearState so the controller still receives the current record rather
            // than null.
            statusHelper.cancelPending(downloadInfo);
            AppLogger.log(TAG, StringDecoder.decode("") + (downloadInfo == null ? "" : downloadInfo.getName()), null);
            // Drops pending deferred messages (what 4 and 5) and any unprocessed query result so
            // nothing fires after the stop.
            handler.removeCallbacksAndMessages(null);
            clearState();
            isStop =true;
        }
        return isStop;
    }

    @Override
    public void setActive(boolean active) {
        if (downloadInfo == null) {
            return;
        }
        if (active) {
            AppDownloadNotifier helper = AppDownloadHelper.getInstance().getNotifier();
            if (helper != null) {
                helper.onTaskUpdated(downloadInfo);
            }
            NotificationHelper.getInstance().dismissTask(downloadInfo.getId());
            DownloadManagerHolder.getInstance(DownloadServices.getContext())
                    .bindListener(downloadInfo.getId());
            DownloadManagerHolder.getInstance(DownloadSettings.getContext()).setMaxThreadCount(downloadInfo.getId());
        } else {
            Intent intent = new Intent(DownloadSettings.getContext(), DownloadHandlerService.class);
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), downloadInfo.getId());
            DownloadSettings.getContext().startService(intent);
        }
    }

    @Override
    public boolean isEnabled() {
        return isActive;
    }

    public boolean hasDownloadInfo() {
        return downloadInfo != null;
    }

    @Override
    public long getDelay() {
        return lastStopTime;
    }

    @Override
    public void schedule(long id, int status) {
        AppLogger.log(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + status, null);
        if (!statusHelper.canShow(getContext(), status, isFirstRound)) {
            AdModel adModel = adModels.get(id);
            if (adModel != null) {
                currentModel = adModel;
                currentId = id;
                getNotifier().updateModel(currentModel);
            }

            boolean succeed = startScheduling(status);
            AppLogger.log(TAG, StringDecoder.decode("") + isFirstRound + StringDecoder.decode("") + currentId + StringDecoder.decode("") + succeed, null);
            switch (status) {
                case 1:
                    if (!succeed) {
                        AppLogger.log(TAG, StringDecoder.decode("") + id + StringDecoder.decode(""), null);
                        handleStartDownload(true);
                    }
                    break;
                case 2:
                    if (!succeed) {
                        AppLogger.log(TAG, StringDecoder.decode("") + id + StringDecoder.decode(""), null);
                        onDownloadFinished(true);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * True only when settings exist, the read int option is 0 (missing counts as 0), and both
     * currentModel and downloadInfo pass isValidAd.
     */
    private boolean hasActiveDownload() {
        return DownloadSettings.getSettings() != null
                && DownloadSettings.getSettings().optInt(StringDecoder.decode(""), 0) == 0
                && Scheduler.isValidAd(currentModel)
                && Scheduler.isValidAd(downloadInfo);
    }

    /**
     * Returns true only when deferring succeeds. Status 1 maps to step 1 and message 5, status 2
     * to step 2 and message 4; other statuses leave msgType at -1 and step at 0. The step is
     * recorded before the check, which is why the deferred path later calls the handlers with
     * sendEvent false.
     */
    private boolean startScheduling(int status) {
        boolean result = false;
        Long step = 0l;
        if (hasActiveDownload()) {
            int msgType = -1;
            String delayDownloadUrl = currentModel.getDeepLink().getOpenUrl();
            switch (status) {
                case 1:
                    step = 1l;
                    statusHelper.updateStep(step);
                    msgType = 5;
                    break;
                case 2:
                    step = 2l;
                    msgType = 4;
                    statusHelper.updateStep(step);
                    break;
                default:
                    break;
            }
            // The assignment inside the condition sets the return value; when the deep link's open
            // URL is not active, the step is reported as failed and false goes back to schedule,
            // which then acts at once.
            if (result = DownloadUtils.isStatusActive(DownloadSettings.getContext(), delayDownloadUrl)) {
                Message message = Message.obtain();
                message.what = msgType;
                message.obj = currentModel.getId();

                // The message carries the model id and fires after the scheduler's delay, landing
                // in handleMessage case 4 or 5.
                handler.sendMessageDelayed(message, Scheduler.getInstance().getDelayMillis());
                Scheduler.getInstance().schedule(msgType, currentModel, currentConfig);
            } else {
                Scheduler.getInstance().handleResult(false, currentModel, (currentConfig == null? "" : currentConfig.getLogExtra()), step);
            }
        }
        return result;
    }

    private void onDownloadFinished(boolean sendEvent) {
        // Controller status 1 sends the ad event instead of touching the download; any other
        // status goes through handleFinish. sendEvent only decides whether step 1 is recorded.
        switch (statusHelper.getStatus(isFirstRound)) {
            case 1:
                if (sendEvent) {
                    statusHelper.updateStep(1);
                }
                DownloadSettings.getInstance().sendAdEvent(getContext(), currentModel, getAdModelOrNull(), getAdConfig());
                break;
            default:
                handleFinish(sendEvent);
                break;
        }
    }

    /**
     * sendEvent is true on the immediate path from schedule and false from handleMessage, where
     * startScheduling already recorded the step.
     */
    private void handleStartDownload(boolean sendEvent) {

        if (sendEvent) {
            statusHelper.updateStep(1);
        }
        startDownloadService(sendEvent);
    }

    /**
     * The controller is told to finish only after the download result has been handled.
     */
    private void handleFinish(boolean sendEvent) {
        handleDownloadResult(sendEvent);
        statusHelper.finish();
    }

    /**
     * Reached after a successful prepare, so the model is processed again with the prepared state.
     */
    private void onRetry() {
        processCurrentModel();
    }


    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped when null, inactive or without listeners. What 3 stores the record
        // carried in obj and lets the controller dispatch it; 4 and 5 are the deferred schedule
        // steps, which act only while the logger is absent or disabled, reporting a failed step 2
        // or 1 and then finishing or starting.
        if (msg != null && isActive && !listeners.isEmpty()) {
            switch (msg.what) {
                case 3:
                    downloadInfo = (DownloadInfo ) msg.obj;
                    statusHelper.dispatchMessage(DownloadSettings.getContext(),
                            msg, getQueryTask(), listeners);
                    break;
                case 4:
                    AppLogger.log(TAG, StringDecoder.decode(""), null);
                    if (DownloadSettings.getLogger() == null || !DownloadSettings.getLogger().isEnabled()) {
                        AppLogger.log(TAG, StringDecoder.decode(""), null);
                        String extra = currentConfig == null ? "" : currentConfig.getLogExtra();
                        Scheduler.getInstance().handleResult(false, currentModel, extra, 2L);
                        onDownloadFinished(false);
                    }
                    break;
                case 5:
                    AppLogger.log(TAG, StringDecoder.decode(""), null);
                    if (DownloadSettings.getLogger() == null || !DownloadSettings.getLogger().isEnabled()) {
                        AppLogger.log(TAG, StringDecoder.decode(""), null);
                        String extra = currentConfig == null ? "" : currentConfig.getLogExtra();
                        Scheduler.getInstance().handleResult(false, currentModel,extra, 1L);
                        handleStartDownload(false);
                    }
                default:
                    break;
            }
        }
    }


    /**
     * Later methods read statusHelper directly, so a bind call that goes through here must come
     * before them.
     */
    private DownloadController getNotifier() {
        if (statusHelper == null) {
            statusHelper = new DownloadController();
        }
        return statusHelper;
    }

    /**
     * Uses the bound context while it is still reachable, otherwise the global context from
     * DownloadSettings.
     */
    private Context getContext() {
        return contextRef != null && contextRef.get() != null ? contextRef.get() : DownloadSettings.getContext();
    }

    /**
     * Returns a new default on each call when unset; the default is not stored.
     */
    private AdConfig getAdConfig() {
        return currentConfig == null ? new DefaultAdConfig() : currentConfig;
    }

    private ValueListener getAdModelOrNull() {
        return currentAdConfig == null ? new DefaultValueListener() : currentAdConfig;
    }

    /**
     * If the controller accepts the current record, the download result path runs; otherwise only
     * the ad event is sent.
     */
    private void startDownloadService(boolean sendEvent) {
        AppLogger.log(TAG, StringDecoder.decode(""), null);
        if (statusHelper.hasDownloadInfo(downloadInfo)) {
            AppLogger.log(TAG, StringDecoder.decode(""), null);
            handleDownloadResult(sendEvent);
        } else {
            AppLogger.log(TAG, StringDecoder.decode(""), null);
            DownloadSettings.getInstance().sendAdEvent(getContext(), currentModel, getAdModelOrNull(), getAdConfig());
        }
    }

    private void handleDownloadResult(boolean sendEvent) {


        AppLogger.log(TAG, StringDecoder.decode(""), null);
        // A record counts as existing when its status is -3 or the manager reports its id active.
        // It is then attached, the helper is told to wait on it, the notifier is registered when
        // the id is non-zero, and status -3 additionally resumes.
        if (downloadInfo != null && ( downloadInfo.getStatus() == -3
                || DownloadManagerHolder.getInstance(DownloadSettings.getContext()).isTaskActive(downloadInfo.getId()))) {
            AppLogger.log(TAG, StringDecoder.decode("") + downloadInfo.getStatus(), null);
            statusHelper.attachDownloadInfo(downloadInfo);
            AppDownloadHelper.getInstance().onTaskWait(DownloadSettings.getContext(), downloadInfo.getId(), downloadInfo.getStatus());
            if (downloadInfo.getId() != 0 && notifier != null) {
                DownloadManagerHolder.getInstance( getContext() )
                        .setDownloadListener(downloadInfo.getId(), notifier);
            }

            if (downloadInfo.getStatus() == -3) {
                statusHelper.resumeDownload();
            }
        } else {
            // No usable record: the controller prepares, success reprocesses the model through
            // onRetry, and failure only logs, leaving the state as it was.
            if (sendEvent) {
               statusHelper.updateStep(2);
            }
            AppLogger.log(TAG, StringDecoder.decode(""), null);
            statusHelper.prepare(new DownloadCallback() {
                @Override
                public void onSuccess() {
                    AppLogger.log(TAG, StringDecoder.decode(""), null);
                    onRetry();
                }

                @Override
                public void onFailure(String reason) {
                    AppLogger.log(TAG, StringDecoder.decode(""), null);

                }
            });
        }
    }


    /**
     * Tells every listener about the model, registers it with ModelManager, then asks the
     * controller for a status. A non-zero status attaches the model by ad id when no record
     * exists, using the overload that fits the model kind, and may send an event; zero posts a
     * placeholder record and starts pending.
     */
    private void processCurrentModel() {
        for (ModelListener listener : listeners.values()) {
            listener.onBind(currentModel, getAdModelOrNull());
        }
        ModelManager.getInstance().addModel(currentModel, getAdModelOrNull(), getAdConfig());
        int status = statusHelper.getResult(DownloadSettings.getContext(), notifier);
        AppLogger.log(TAG, StringDecoder.decode("") + status, null);

       if (status != 0) {
            if (downloadInfo == null) {
                if (AdEventSender.isAdModel(currentModel)) {
                    statusHelper.attachModel(null, getAdConfig().getAdId());
                } else {
                    statusHelper.attachModel(getAdConfig().getAdId());
                }
            }
            statusHelper.attachDownloadInfo(downloadInfo);

            if (getAdConfig().isEnabled()) {
                AdEventCache.getInstance().sendEvent(new AdEventInfo(currentModel, getAdConfig().getAdId(), status));
            }

        } else {
            // Example: status 0 builds a record for the download URL with status -1 and posts it
            // as what 3, so handleMessage makes it downloadInfo; a later query result treats a -1
            // record as a placeholder and clears it.
            DownloadInfo tmpCache = new DownloadInfo.Builder(currentModel.getDownloadUrl()).build();
            tmpCache.setStatus(-1);
            sendQueryMessage(tmpCache);
            statusHelper.startPending();
        }

        // Checked on both branches, with hasDownloadInfo reflecting any record attached above.
        if (statusHelper.shouldDownload(hasDownloadInfo())) {
            DownloadSettings.getInstance().sendAdEvent(getContext(), currentModel, getAdModelOrNull(), getAdConfig());
            AppLogger.log(TAG, StringDecoder.decode("") + status, null);
        }
    }

    /**
     * Stops every listener and marks the record -4, which the query result handling treats like
     * the -1 placeholder.
     */
    public void showInstallDialog() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for ( ModelListener listener : listeners.values() ){
            listener.onStop();
        }
        if ( downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }



    /**
     * Goes through the handler, so the record is dropped if the task is inactive or has no
     * listeners when it is delivered.
     */
    private void sendQueryMessage(DownloadInfo downloadInfo) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = downloadInfo;
        handler.sendMessage(message);
    }


    // Looks up an existing download for the current model off the main thread.
    private void startQuery() {
        // Cancels an unfinished earlier query so only the newest result is applied; onResult skips
        // cancelled tasks.
        if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED){
            queryTask.cancel(true);
        }
        queryTask = new QueryTask();
        // Passes the download URL and package name; query reads only the URL.
        AppUtils.execute(queryTask, new String[]{currentModel.getDownloadUrl(), currentModel.getPackageName()});
    }

    /**
     * One status object per round, created on demand.
     */
    private DownloadStatusInfo getQueryTask() {
        if (settings == null) {
            settings = new DownloadStatusInfo();
        }
        return settings;
    }

    /**
     * Only per-round state is cleared; listeners, currentModel, config and context stay as bound.
     */
    private void clearState() {
        settings = null;
        downloadInfo = null;
        adModels.clear();
    }



    /**
     * Runs the lookup on a background thread and applies the result on the main thread through
     * onPostExecute and onResult.
     */
    private class QueryTask extends AsyncTask<String,Void,DownloadInfo>{
        @Override
        protected DownloadInfo doInBackground(String... strings) {
            return query(strings);
        }

        @Override
        protected void onPostExecute(DownloadInfo cache) {
            onResult(cache);
        }

        /**
         * Returns null when there are no arguments or the URL is empty. A model with non-empty log
         * extra is looked up by URL and log extra in the download manager, otherwise by URL
         * through the app download helper.
         */
        protected DownloadInfo query(String... strings) {
            DownloadInfo result = null;
            if (strings == null || strings.length >= 1 && TextUtils.isEmpty(strings[0])) {
                return  result;
            }
            String downloadUrl = strings[0];
            if (currentModel != null && !TextUtils.isEmpty(currentModel.getLogExtra())) {
                result = DownloadManagerHolder.getInstance(DownloadSettings.getContext())
                        .queryTask(downloadUrl, currentModel.getLogExtra());
            } else {
                result = AppDownloadHelper.getInstance().queryPackage(DownloadSettings.getContext(), downloadUrl);
            }
            return result;
        }

        /**
         * Skipped when cancelled or without a model. isChanged comes from the package and version
         * check. A found record with a non-zero id that is changed or not active in the manager is
         * unbound and bound to the controller; otherwise the current record is unbound and either
         * bound again or dropped.
         */
        protected void onResult(DownloadInfo result) {
            super.onPostExecute(result);
            if (!isCancelled() && currentModel != null) {
                try {
                    boolean isChanged = DownloadUtils.isChanged(currentModel.getPackageName(),
                            currentModel.getVersionCode(), currentModel.getVersionName()).isValid();
                    if (result != null && result.getId() != 0 &&
                            (isChanged || !DownloadManagerHolder.getInstance(DownloadSettings.getContext())
                             .isActive(result))) {
                        DownloadManagerHolder.getInstance(DownloadSettings.getContext()).
                                unbindDownload(result.getId());
                        if (downloadInfo != null
                                && (downloadInfo.getStatus() == -4|| downloadInfo.getStatus() == -1)) {
                            downloadInfo = null;
                        } else {
                            downloadInfo = result;
                            DownloadManagerHolder.getInstance(DownloadSettings.getContext()).
                                    setDownloadListener(downloadInfo.getId(), notifier);
                        }
                        statusHelper.bindTask(DownloadSettings.getContext(), result, getQueryTask(), listeners);
                    } else {
                        if (downloadInfo != null) {
                            DownloadManagerHolder.getInstance(DownloadSettings.getContext()).unbindDownload(downloadInfo.getId());
                        }
                        if (isChanged) {
                            // Builds a record for the model's URL with status -3 when none exists,
                            // which handleDownloadResult later treats as existing and resumes.
                            if (downloadInfo == null) {
                                downloadInfo = new DownloadInfo.Builder(
                                                currentModel.getDownloadUrl())
                                                .build();
                                downloadInfo.setStatus(-3);
                            }
                            statusHelper.bindTask(DownloadSettings.getContext(), downloadInfo, getQueryTask(), listeners);
                        } else {
                            // Unchanged and no usable record: listeners are stopped and the record
                            // is cleared.
                            if (!listeners.isEmpty()) {
                                for (ModelListener listener : listeners.values()) {
                                    listener.onStop();
                                }
                            }
                            downloadInfo = null;
                        }
                    }
                    // Runs after either branch, but an exception thrown before it skips it; the
                    // exception is only printed.
                    statusHelper.finishQuery(getQueryTask());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
