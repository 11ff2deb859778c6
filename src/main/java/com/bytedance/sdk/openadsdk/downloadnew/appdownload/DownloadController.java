/*
 * Binds one tag and extra pair to the shared downloader from DownloadConfig, using the
 * controller's hashCode as its id. The constructor builds a model through DownloadEventFactory and
 * calls begin, so a new instance is already started. release stops it and drops the context; a
 * running flag ensures stop reaches the downloader only once per start. Only begin, restart,
 * release, performDownloadAction and cancel call the downloader; the remaining DownloadActions
 * methods do nothing or return false.
 */
package com.bytedance.sdk.openadsdk.downloadnew.appdownload;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.downloadnew.event.json.DownloadEventFactory;
import com.bytedance.sdk.openadsdk.downloadnew.core.DownloadActions;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadController implements DownloadActions {
    /**
     * Weak so the controller does not keep an Activity alive; getContext falls back to
     * AppContextHolder once it is cleared.
     */
    private WeakReference<Context> contextRef;
    private AtomicBoolean running = new AtomicBoolean(false);
    private String tag;
    private String extra;
    private u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e downloadModel;

    public DownloadController(Context context, String tag, String extra) {
        contextRef = new WeakReference<>(context);
        this.tag = tag;
        this.extra = extra;
        // Built once here and reused by start and performDownloadAction.
        downloadModel = DownloadEventFactory.buildSimpleEvent(tag,extra).喽堗秷喽堗秷喽堗秷喽堗秷();
        begin();
    }

    private Context getContext() {
        return (contextRef != null && contextRef.get() != null) ?
                contextRef.get() : AppContextHolder.getContext();
    }

    @Override
    public void begin() {
        start();
    }

    @Override
    public void restart() {
        start();
    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        stop();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setView(View view) {

    }

    @Override
    public boolean isDownloading() {
        return false;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener appDownloadListener) {

    }

    @Override
    public boolean handleClose(boolean hasClose) {
        return false;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void addListener(int id, Listener listener) {

    }

    @Override
    public void performDownloadAction() {
        // Passes the tag, a value read from the model and the constant 2.
        DownloadConfig.getDownloader().喽堗秷喽堗秷喽堗秷喽堗秷(tag, downloadModel.喽堗秷喽堗秷喽堗秷喽堗畣(), 2);
    }

    @Override
    public void cancel() {
        cancelDownload(0);
    }

    public void cancelDownload(long downloadId) {
        // The downloadId argument is ignored; cancellation goes by tag alone.
        DownloadConfig.getDownloader().喽堗秷喽堗秷喽堗秷喽堗秷(tag, true);
    }

    @Override
    public void resume() {

    }

    private synchronized void stop() {
        // Only a running controller reaches the downloader, so calling release twice makes one
        // stop call.
        if (running.get()) {
            running.set(false);
            DownloadConfig.getDownloader().喽堗秷喽堗秷喽堗秷喽堗秷(tag,hashCode());
        }
    }

    private synchronized void start() {
        if (running.get()) {

        }
        // The flag is set whatever its previous state, so restart on a running controller calls
        // the downloader again with the same hashCode.
        running.set(true);
        DownloadConfig.getDownloader().喽堗秷喽堗秷喽堗秷喽堗秷(getContext(),hashCode(), null,downloadModel);
    }
}
