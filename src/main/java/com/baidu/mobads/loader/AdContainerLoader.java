/*
 * Loads an ad container class from a jar in the app's private directory and reports the outcome to
 * registered listeners. It prefers a downloaded jar and falls back to a copy refreshed from the
 * app's assets. The active container, the cache directory and the remote URL are static, so every
 * instance shares them. requestLoad registers the listener and calls ensureLoaded, which tries
 * tryLoadDownloaded before loadFromAssets; a successful load goes through scheduleCallback, which
 * notifies listeners and posts a DelayedCallback on the main looper. Construction also installs a
 * CrashReporter as the process-wide uncaught exception handler, and jar versions come from the
 * manifest's main attributes.
 */
package com.baidu.mobads.loader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.constants.XAdSDKProxyVersion;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.d.HttpSender;
import com.baidu.mobads.utils.AdLogger;
import com.baidu.mobads.utils.FileUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * 负责Loader的初始化历史存档等工作
 */
public class AdContainerLoader {
    /**
     * The active container, shared by all instances. loadContainer builds one only while this is
     * null, and releaseContainer resets and clears it.
     */
    protected volatile static ContainerFactoryLoader container = null;
    protected volatile static ContainerFactoryLoader pendingContainer = null;
    protected volatile static Class containerClass = null;
    /**
     * Set lazily by initCacheDir or resolveCacheDir. Until then every path helper returns an empty
     * string.
     */
    protected static String cacheDir = null;
    final Context appContext;
    /**
     * Assigned once by the first constructor and reused by later instances.
     */
    protected static Thread.UncaughtExceptionHandler defaultCrashHandler;
    /**
     * Built once by the first constructor from the proxy's major version number.
     */
    static String remoteUrl;
    HttpSender openAd;
    AdInfo updateTask;
    IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    /**
     * Once set to true it is never reset here, so every later DelayedCallback is posted with zero
     * delay.
     */
    boolean skipDelay = false;

    protected static final Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());
    /**
     * requestLoad replaces this with the caller's handler, and notifyHandler sends to whichever
     * handler was set last.
     */
    protected Handler callbackHandler = mainHandler;

    /**
     * 检查更新的结果
     */
    public interface LoadListener {
        /**
         * 检查更新的结果
         *
         * @param success whether the container was loaded
         */
        public void onResult(boolean success);
    }

    /**
     * Copy-on-write, so notifyListeners can remove each listener while iterating over a snapshot.
     */
    private CopyOnWriteArrayList<LoadListener> listeners = new CopyOnWriteArrayList<>();

    public AdContainerLoader(Context context) {
        // remoteUrl is static, so only the first constructor builds it.
        if (remoteUrl == null) {
            remoteUrl = XAdSDKFoundationFacade.getInstance().getURIUitls().replaceURLWithSupportProtocol(StringDecoder.decode("")) + XAdSDKProxyVersion.getMajorVersionNumber() + StringDecoder.decode("");
        }
        appContext = context;
        // Must run before any path helper, or those helpers return an empty path.
        initCacheDir(context);

        // Only the first instance creates the reporter and registers a ContainerListener, so the
        // crash callback stays bound to that first instance.
        if (defaultCrashHandler == null) {
            defaultCrashHandler = CrashReporter.getInstance(context);
            CrashReporter.getInstance(context).setCallback(new ContainerListener(this));
        }

        // Puts the reporter back if other code has replaced the default handler, without
        // installing it twice when it is already in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(defaultCrashHandler);
        }
    }

    /**
     * A fixed tag that isVersionChanged compares with the value stored in preferences.
     */
    public final String getVersionTag() {
        return StringDecoder.decode("");
    }

    private static void initCacheDir(Context context) {
        if (TextUtils.isEmpty(cacheDir)) {
            // getDir creates the directory if needed. It is private to the app, and the path is
            // computed only once.
            cacheDir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getAbsolutePath() + StringDecoder.decode("");
        }
    }

    final SharedPreferences getPrefs() {
        return appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }


    /**
     * Scans only the top level of the files directory. A null listing stops the loop, and any
     * exception is logged, not thrown.
     */
    final void clearOldFiles() {
        try {
            File[] files = appContext.getFilesDir().listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].getAbsolutePath().contains(StringDecoder.decode("")) &&
                        files[i].getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                    files[i].delete();
                }
            }
        } catch (Exception ex) {
            AdLogger.getInstance().e(ex);
        }
    }

    protected void deleteDownloadedJar() {
        new File(getDownloadPath()).delete();
    }

    /**
     * The argument is not used. The stored value is the container's remoteVersion narrowed to
     * float, and nothing is written while container is null. apply writes in the background on API
     * 9 and later, while commit blocks.
     */
    @TargetApi(9)
    protected void saveVersion(String version) {
        if (container != null) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putFloat(StringDecoder.decode(""),(float) container.remoteVersion);
            if (Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    private boolean isVersionChanged() {
        String lastVer = getPrefs().getString(StringDecoder.decode(""), null);
        String ver = getVersionTag();
        // A missing stored tag counts as a change, so tryLoadDownloaded rejects the downloaded jar
        // until a matching tag exists.
        return lastVer == null || (!lastVer.equals(ver));
    }

    /**
     * The result travels in a Bundle with what set to 0, so the receiving handler must read it
     * from the message data.
     */
    void notifyHandler(boolean success) {
        Message message = callbackHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), success);
        message.setData(bundle);
        message.what = 0;
        callbackHandler.sendMessage(message);
    }

    protected static String getPrimaryPath() {
        return TextUtils.isEmpty(cacheDir) ? "" : cacheDir + StringDecoder.decode("");
    }

    protected static String getBackupPath() {
        return TextUtils.isEmpty(cacheDir) ? "" : cacheDir + StringDecoder.decode("");
    }

    protected void loadFromAssets() throws ContainerException, VerifyException {
        // Refreshes the primary jar from assets before checking it, so an absent or older file is
        // replaced first.
        copyAssetIfNewer(appContext);
        String jarPath = getPrimaryPath();
        DexJarFile jarFile = new DexJarFile(jarPath, appContext);
        if (!FileUtils.isValidFile(jarFile)) {
            // A missing or invalid primary jar fails here, before any class is loaded.
            throw new VerifyException(StringDecoder.decode("") + jarPath);
        }
        // loadAndVerify either returns true or throws, so the callback is scheduled only after a
        // container exists.
        boolean result = loadAndVerify(jarFile);
        if (result) {
            scheduleCallback(true);
        }
    }

    /**
     * Static and synchronized, so concurrent loaders do not copy to the same path at once.
     * readJarVersion returns 0.0 for an absent or unreadable jar, so such a file is replaced
     * whenever the bundled version is positive. Any failure is rethrown as VerifyException.
     */
    private static synchronized void copyAssetIfNewer(Context context) throws VerifyException {
        try {
            String jarPath = getPrimaryPath();
            double jarVer = readJarVersion(context, jarPath);
            if (Double.valueOf(StringDecoder.decode(""))
                    > jarVer) {
                DexJarFile jarFile = new DexJarFile(jarPath, context);
                // The old file is deleted before the asset is copied over it.
                if (jarFile.exists()) {
                    jarFile.delete();
                }
                XAdSDKFoundationFacade.getInstance().getIoUtils().copyFileFromAssetsTo(context, StringDecoder.decode(""), jarPath);
            }
        } catch (Exception e) {
            throw new VerifyException(StringDecoder.decode("") + e.toString());
        }
    }

    private void createContainer(DexJarFile jarFile) {
        Class cls_xadcontainer = jarFile.getLoadedClass();

        synchronized (this) {
            pendingContainer = new ContainerFactoryLoader(
                    cls_xadcontainer, appContext,
                    XAdSDKProxyVersion.getVersion(),
                    XAdSDKProxyVersion.DEBUG);
        }
    }

    /**
     * Does work only while no container exists. It copies the given jar to the path from
     * resolveCacheDir and loads the class from that copy, not from the source. If getFactory then
     * fails, container stays assigned when the exception is rethrown; tryLoadDownloaded clears it
     * through releaseContainer.
     */
    private void loadContainer(DexJarFile jarFile) throws ContainerException {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + jarFile.length() + StringDecoder.decode("") + jarFile.getAbsolutePath());
        if (container == null) {

            String jarPath = resolveCacheDir(appContext);

            DexJarFile cacheJar = new DexJarFile(jarPath, appContext);
            // Deletes the previous copy so the new copy starts from an empty file. A failed copy
            // is only logged, and loading then uses whatever is at that path.
            if (cacheJar.exists()) {
                cacheJar.delete();
            }
            try {
                FileInputStream fInput = new FileInputStream(jarFile);
                XAdSDKFoundationFacade.getInstance().getIoUtils().copyFileInputStream(fInput, jarPath);
            } catch (Exception e) {
                logger.e(e);
            }

            Class cls_AdContainer = cacheJar.getLoadedClass();
            container = new ContainerFactoryLoader(
                    cls_AdContainer, appContext,
                    XAdSDKProxyVersion.getVersion(),
                    XAdSDKProxyVersion.DEBUG);
            try {
                IXAdContainerFactory f = container.getFactory();
                logger.d(StringDecoder.decode(""), StringDecoder.decode("") + f.getRemoteVersion());
            } catch (ContainerException ace) {
                logger.w(StringDecoder.decode(""), StringDecoder.decode("") + jarFile.getAbsolutePath()
                        + StringDecoder.decode("") + ace.getMessage()
                        + StringDecoder.decode("") + container.remoteVersion);
                // Stores the container's remote version. tryLoadDownloaded compares a downloaded
                // jar's version with this value and rejects the jar when they match.
                saveVersion(ace.getMessage());
                throw ace;
            }
        } else {
            // With a container already loaded, the given jar is ignored and only a warning is
            // logged.
            logger.w(StringDecoder.decode(""), StringDecoder.decode("") + container.remoteVersion);
        }
    }

    private boolean loadAndVerify(DexJarFile jar) throws ContainerException {
        synchronized (this) {
            loadContainer(jar);
            logger.d(StringDecoder.decode(""), StringDecoder.decode("") + jar.getPath());
            return true;
        }
    }

    /**
     * Returns true if either the primary jar or the downloaded jar is valid. Any exception yields
     * false.
     */
    private boolean hasValidFiles() {
        boolean result = false;
        try {
            result = FileUtils.isValidPath(getPrimaryPath())
                    || FileUtils.isValidPath(getDownloadPath());
        } catch (Exception e) {
            logger.d(e);
        }
        return result;
    }

    private void scheduleCallback(final boolean success) {
        // On success, listeners are notified at once and a DelayedCallback is posted 5000 ms
        // later. Otherwise, with no valid jar left, skipDelay makes the post run immediately.
        if (success || hasValidFiles()) {
            String status = success ? StringDecoder.decode("") : StringDecoder.decode("");
            notifyListeners(success, status);
        } else {
            skipDelay = true;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedCallback(this, success), skipDelay ? 0 : 5000);
    }

    /**
     * openAd is set to null only when cleanup does not throw, since the assignment sits inside the
     * try.
     */
    final synchronized void releaseAdLoader() {
        try {
            if (openAd != null) {
                openAd.removeAllListeners();
                openAd.onCleanup();
            }
            openAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the crash callback first. Each listener gets one result and is then removed, so it
     * must register again for the next load.
     */
    synchronized void notifyListeners(boolean success, String source) {
        CrashReporter.getInstance(appContext).clearCallback();
        if (listeners != null && listeners.size() > 0) {
            for (final LoadListener l : listeners) {
                l.onResult(success);
                listeners.remove(l);
            }
        }
    }

    /**
     * Public counterpart of initCacheDir that also returns the destination path loadContainer
     * copies into.
     */
    public static String resolveCacheDir(Context context) {
        if (TextUtils.isEmpty(cacheDir))
            cacheDir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getAbsolutePath() + StringDecoder.decode("");
        return TextUtils.isEmpty(cacheDir) ? "" : cacheDir + StringDecoder.decode("");
    }

    protected static String getDownloadPath() {
        return TextUtils.isEmpty(cacheDir) ? "" : cacheDir + StringDecoder.decode("");
    }

    /**
     * VerifyException is converted to ContainerException so callers handle a single exception
     * type.
     */
    protected void ensureLoaded() throws ContainerException {
        if (tryLoadDownloaded()) {
            scheduleCallback(true);
        } else {
            logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                loadFromAssets();
            } catch (VerifyException ve) {
                logger.e(StringDecoder.decode(""), StringDecoder.decode("") + ve.toString());
                throw new ContainerException(StringDecoder.decode("") + ve.toString());
            }
        }
    }

    /**
     * Returns true only when the downloaded jar is valid, the stored version tag still matches,
     * the container loads, and the jar's version differs from the stored remote version. The
     * stored default of -1 means a missing entry matches only a jar that reports -1. On any
     * rejection the jar is deleted and the container released, so the next attempt falls back to
     * assets.
     */
    final boolean tryLoadDownloaded() {
        String jarPath = getDownloadPath();
        DexJarFile jarFile = new DexJarFile(jarPath, appContext);
        if (FileUtils.isValidFile(jarFile)) {
            try {
                if (isVersionChanged()) {
                    StringDecoder.decode("");
                    throw new ContainerException(StringDecoder.decode(""));
                }
                synchronized (this) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + jarFile.length() + StringDecoder.decode("") + jarFile.getAbsolutePath());
                    loadContainer(jarFile);
                    double lastVersion = getPrefs().getFloat(StringDecoder.decode(""), -1f);
                    logger.d(StringDecoder.decode(""), StringDecoder.decode("") + jarFile.getVersion() + StringDecoder.decode("") + lastVersion);
                    // A double compared with a float widened to double. A stored version that
                    // could not be held exactly as a float will not compare equal.
                    if (jarFile.getVersion() == lastVersion) {
                        throw new ContainerException(StringDecoder.decode(""));
                    }
                    logger.d(StringDecoder.decode(""), StringDecoder.decode("") + jarFile.getPath());
                    return true;
                }
            } catch (ContainerException ce) {
                logger.e(StringDecoder.decode(""), StringDecoder.decode("") + ce.toString() + StringDecoder.decode(""));
            }
            if (jarFile != null && jarFile.exists()) {
                jarFile.delete();
            }
            releaseContainer();
        }
        return false;
    }

    /**
     * Invalid tasks are ignored. If the downloader thread is not running it is started; otherwise
     * it is only given the new URL, so no second download thread is started.
     */
    void startUpdate(final AdInfo task) {
        if (task.isValid()) {
            final FileDownloader fd = FileDownloader.getInstance(appContext, task, cacheDir, uiHandler);
            if (!fd.isAlive()) {
                logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                fd.start();
            } else {
                logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                fd.setUrl(task.getUrl());
            }
        }
    }

    /**
     * Passed to FileDownloader so download progress and results arrive on the main looper.
     */
    @SuppressLint("HandlerLeak")
    protected final Handler uiHandler = new DownloadHandler(this, Looper.getMainLooper());

    final void requestLoad(LoadListener listener, Handler handler) throws ContainerException {
        // A listener already registered is not added a second time.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        callbackHandler = handler;
        // With a container already loaded, no jar is read again and only the callback is
        // scheduled.
        if (container == null)
            ensureLoaded();
        else {
            scheduleCallback(true);
        }
    }

    /**
     * Every call starts a new thread that runs PreferenceSaveTask with the listener and handler.
     */
    @TargetApi(9)
    public void loadAsync(LoadListener listener, Handler handler) {
        Thread saveTask = new Thread(new PreferenceSaveTask(this, listener, handler));
        saveTask.start();
    }

    public void loadAsyncDefault(LoadListener listener) {
        loadAsync(listener, mainHandler);
    }

    public IXAdContainerFactory getContainerFactory() {
        return getFactory(container);
    }

    /**
     * Returns null when no container exists or when getFactory throws. The exception is discarded.
     */
    private IXAdContainerFactory getFactory(ContainerFactoryLoader container) {
        IXAdContainerFactory acf = null;
        try {
            acf = container != null ? container.getFactory() : null;
        } catch (Exception e) {
        }
        return acf;
    }

    protected void releaseContainer() {
        if (container != null) {
            // The factory is reset before the reference is cleared, so the next load builds a new
            // container.
            container.resetFactory();
            container = null;
        }
    }

    protected final static class VerifyException extends Exception {
        /**
         * The message is only logged. The exception carries none, so getMessage() returns null and
         * toString() shows only the class name.
         */
        public VerifyException(String message) {
            super();
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(message);
        }
    }

    /**
     * Container异常
     */
    public final static class ContainerException extends Exception {
        public ContainerException(String message) {
            super();
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(message);
        }
    }


    /**
     * Makes sure cacheDir is set, refreshes the backup jar from assets if the bundled version is
     * newer, and returns the larger of the downloaded and backup versions. The backup is read
     * again after the copy so the refreshed version counts. Any failure returns 0.0.
     */
    public static double getMaxVersion(Context context) {
        try {
            initCacheDir(context);
            double jarVer = readJarVersion(context, getDownloadPath());
            // 检查backup asset version
            String backupPath = getBackupPath();
            double backupVer = readJarVersion(context, backupPath);
            if (Double.valueOf(StringDecoder.decode(""))
                    > backupVer) {
                DexJarFile jarFile = new DexJarFile(backupPath, context);
                if (jarFile.exists()) {
                    jarFile.delete();
                }
                XAdSDKFoundationFacade.getInstance().getIoUtils().copyFileFromAssetsTo(context, StringDecoder.decode(""), backupPath);
            }
            return Math.max(jarVer, readJarVersion(context, getBackupPath()));
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * Reads one manifest main attribute as a double. A value of 2.5 is returned as it is, while
     * -1, text that does not parse, a missing attribute, a missing manifest or an invalid file
     * each give 0.0.
     */
    public static double readJarVersion(Context context, String jarPath) {
        try {
            File jarFile = new File(jarPath);
            if (FileUtils.isValidFile(jarFile)) {
                JarFile jf = new JarFile(jarFile);
                Manifest mf = jf.getManifest();
                Attributes mainAtrr = mf.getMainAttributes();
                double v = Double.parseDouble(mainAtrr.getValue(StringDecoder.decode("")));
                jf.close();
                if (v > 0) {
                    return v;

                }
            }
        } catch (Exception e) {

        }
        return 0.0;
    }

}
