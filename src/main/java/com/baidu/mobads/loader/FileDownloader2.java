/*
 * Downloads a file for an AdInfo entry through the SDK's downloader manager and reports success or
 * failure to a listener. Either constructor keeps one form of the URL and registers a preference
 * listener on a named preferences file. download() starts an observed downloader and writes the
 * entry's text to that file. The downloader then calls update() on each change of state, and a new
 * AdInfo carrying the output path is sent to the listener.
 */
package com.baidu.mobads.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class FileDownloader2 implements Observer {

    public interface DownloadListener2 {
        void onDownloaded(AdInfo task);

        void onDownloadFailed(AdInfo task);
    }

    /**
     * Only one of remoteUrl and remoteUrlString is set, depending on which constructor ran. A
     * string URL takes precedence in download().
     */
    private URL remoteUrl = null;
    private String remoteUrlString = null;
    private SharedPreferences prefs;
    private DownloadListener2 listener;
    private Context context;
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    private final AdInfo entry;

    public FileDownloader2(Context context, String url, AdInfo entry, DownloadListener2 listener) {
        super();
        // The preference listener is created before initialize() so it exists when it is
        // registered there.
        this.prefListener = new PrefListener(this);
        this.remoteUrlString = url;
        this.entry = entry;
        initialize(context, listener);
    }

    public FileDownloader2(Context context, URL url, AdInfo entry, DownloadListener2 listener) {
        super();
        this.prefListener = new PrefListener(this);
        this.remoteUrl = url;
        this.entry = entry;
        initialize(context, listener);
    }

    private void initialize(Context context, DownloadListener2 listener) {
        this.context = context;
        this.listener = listener;
        this.prefs = this.context.getSharedPreferences(StringDecoder.decode(""), 0);
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
    }

    /**
     * A malformed string URL throws MalformedURLException before any downloader is created or
     * anything is written.
     */
    public void download(String path, String fileName) throws MalformedURLException {
        IOAdDownloader downloader =
                XAdSDKFoundationFacade.getInstance().getDownloaderManager(this.context).createSimpleFileDownloader(
                (this.remoteUrlString != null) ? new URL(this.remoteUrlString) : this.remoteUrl,
                path,
                fileName,
                false);
        // The observer is added before start(), so no change of state can be missed.
        downloader.addObserver(this);
        downloader.start();
        SharedPreferences.Editor editor = this.prefs.edit();
        // The entry is recorded after the download starts, in the same preferences file the
        // registered listener watches.
        editor.putString(StringDecoder.decode(""), this.entry.toString());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        IOAdDownloader downloader = (IOAdDownloader) o;
        if (downloader.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            this.listener.onDownloaded(new AdInfo(this.entry, downloader.getOutputPath(), true));
        }
        if (downloader.getState() == IOAdDownloader.DownloadStatus.ERROR) {
            this.listener.onDownloadFailed(new AdInfo(this.entry, downloader.getOutputPath(), false));
        }
    }
}
