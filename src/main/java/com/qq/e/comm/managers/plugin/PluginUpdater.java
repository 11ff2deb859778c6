/*
 * Downloads a new plugin package, checks it against a remote signature and swaps it in for the
 * live plugin. download reads a version number from the URL with a regex, drops versions below
 * 980, and submits a high-priority GET on the given executor. DownloadCallback streams the body to
 * a temp file while hashing it, verifies the hash with KeyVerifier, writes a version-and-signature
 * marker, then renames both temp files over the live paths. The listener field is read by the
 * callback when results arrive, so setListener should be called before download to receive
 * onUpdated or onFailed.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.managers.plugin.PM.Callbacks.PluginUpdateListener;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.KeyVerifier;
import com.qq.e.comm.util.Md5Util;
import com.qq.e.comm.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PluginUpdater {

    private static final Pattern versionPattern = Pattern
            .compile(StringDecoder.decode(""));
    private final Context appContext;
    private PluginUpdateListener listener;
    private Executor executor;

    public PluginUpdater(Context context, Executor executor) {
        // Keeps the application context instead of the one passed in, since the callback may run
        // after a shorter-lived context is gone.
        this.appContext = context.getApplicationContext();
        this.executor = executor;
    }

    /**
     * 设置版本更新的监听
     */
    public final void setListener(PluginUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 下载版本更新包
     * @param remoteSign 远程签名
     * @param url 版本下载地址
     */
    public final void download(String remoteSign, String url) {
        // A missing signature or URL ends the call with no listener callback.
        if (StringUtil.isEmpty(remoteSign) || StringUtil.isEmpty(url)) {
            return;
        }
        String fallbackVersion = StringDecoder.decode("");
        Matcher matcher = versionPattern.matcher(url);
        // matches() must cover the whole URL; otherwise the fallback string is parsed instead, and
        // an unparseable value becomes 0, which fails the check below. For example, a captured
        // "1000" gives v = 1000 and proceeds, while "975" stops here.
        int v = StringUtil.parseInteger(matcher.matches() ? matcher.group(1) : fallbackVersion, 0);
        //版本低于980 不再下载
        boolean versionOK = v >= 980;
        if (!versionOK) {
            GDTLogger.i(new StringBuilder(StringDecoder.decode("")).append(v)
                    .append(StringDecoder.decode("")).append(StringDecoder.decode("")).toString());
            return;
        }
        GDTLogger.d(new StringBuilder(StringDecoder.decode("")).append(System.nanoTime()).toString());
        PlainRequest request = new PlainRequest(url, Request.Method.GET, null);
        //下载最新版
        NetworkClientImpl.getInstance().submit(request, NetworkClient.Priority.High, new DownloadCallback(remoteSign, v), executor);
    }

    final class DownloadCallback implements NetworkCallBack {
        private final String remoteSign;
        private final int version;
        private PluginUpdater owner;

        public DownloadCallback(String remoteSign, int version) {
            owner = PluginUpdater.this;
            this.remoteSign = remoteSign;
            this.version = version;
        }

        /**
         * Copies the body in 1024-byte chunks and feeds the same bytes to the digest, so the hash
         * covers exactly what was stored. Returns the hex digest, or null after an IOException or
         * an unavailable algorithm.
         */
        private String saveAndHash(Response response, File file) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            String s = null;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                inputStream = response.getStreamContent();
                outputStream = new FileOutputStream(file);
                byte buf[] = new byte[1024];
                for (int len; (len = inputStream.read(buf)) > 0; ) {
                    messageDigest.update(buf, 0, len);
                    outputStream.write(buf, 0, len);
                }

                FileUtil.tryClose(inputStream);
                FileUtil.tryClose(outputStream);
                // Both streams are closed before the digest is read, so the file is complete on
                // disk when the hash is returned.
                s = Md5Util.byteArrayToHexString(messageDigest.digest());
            } catch (IOException e) {
                GDTLogger.e(StringDecoder.decode(""), e);
            } catch (NoSuchAlgorithmException e) {
                GDTLogger.e(StringDecoder.decode(""), e);
            } finally {
                FileUtil.tryClose(inputStream);
                FileUtil.tryClose(outputStream);
            }
            return s;
        }

        /**
         * The listener is optional; with none set, failures are only logged.
         */
        private void notifyFailure() {
            if (owner.listener != null) {
                owner.listener.onFailed();
            }
        }

        /**
         * Writes the version, a separator and the signature into one file; an IOException yields
         * false instead of throwing, which halts the enabling chain.
         */
        private boolean writeVersionFile(File file) {
            boolean ret = false;
            try {
                StringUtil.writeTo(version + StringDecoder.decode("")
                        + remoteSign, file);
                ret = true;
            } catch (IOException e) {
                GDTLogger.e(StringDecoder.decode(""), e);
            }
            return ret;
        }

        @Override
        public final void onException(Exception exception) {
            GDTLogger.w(StringDecoder.decode(""), exception);
            notifyFailure();
        }

        @Override
        public final void onResponse(Request request, Response response) {
            // Any status other than 200 counts as failure and the body is never read.
            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                GDTLogger.report(StringDecoder.decode("")
                        + response.getStatusCode());
                notifyFailure();
                return;
            }

            try {
                // 1. 下载新插件
                File tempPluginFile = PluginPaths.tempPluginFile(owner.appContext);
                File tempMarkerFile = PluginPaths.tempMarkerFile(owner.appContext);
                String checksum = saveAndHash(response, tempPluginFile);
                if (KeyVerifier.getInstance().verifyHash(remoteSign, checksum)) {
                    // 2. 启用新插件
                    boolean enabled = writeVersionFile(tempMarkerFile)
                            && FileUtil.renameTo(tempPluginFile, PluginPaths.pluginFile(owner.appContext))
                            && FileUtil.renameTo(tempMarkerFile, PluginPaths.markerFile(owner.appContext));
                    GDTLogger.d(StringDecoder.decode("")
                            + enabled);
                    // onUpdated fires after any verified download whatever enabled is; that value
                    // only reaches the debug log.
                    if (owner.listener != null) {
                        owner.listener.onUpdated();
                    }
                } else { //所下载的版本签名不对
                    // The rejected download is removed from the staging path before failure is
                    // reported.
                    tempPluginFile.delete();
                    String errMsg = String.format(StringDecoder.decode(""),
                            remoteSign, checksum);
                    GDTLogger.report(errMsg);
                    notifyFailure();
                }
            } catch (Throwable throwable) {
                GDTLogger.e(StringDecoder.decode(""), throwable);
                notifyFailure();
            } finally {
                // Runs on every path through onResponse, logging a timestamp with the signature.
                GDTLogger.d(StringDecoder.decode("")
                        + System.nanoTime() + StringDecoder.decode("")
                        + remoteSign);
            }
        }
    }
}
