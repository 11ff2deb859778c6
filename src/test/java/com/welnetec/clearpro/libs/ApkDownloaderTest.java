/*
 * Runs ApkDownloader against a local JDK HttpServer. One test gets a package and checks the saved
 * bytes and the installer intent. The other asks for a path the server doesn't serve and checks
 * that nothing is started or saved. The download finishes on another thread, so
 * awaitStartedActivity polls the main looper until an activity is started or time runs out.
 */
package com.welnetec.clearpro.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.welnetec.clearpro.download.ApkDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Installing an advertised app: the package is fetched through xUtils' x.http() into the given path and the system
 * installer is opened on the saved file; a failed download opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    /**
     * Any fixed bytes work, because the test only compares what was written to disk with what was
     * served.
     */
    private static final byte[] APK = "PK-apk-bytes".getBytes();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base after start().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /app.apk has a handler. Any other path, such as /missing.apk, gets the server's 404
        // answer, which drives the failure test.
        server.createContext("/app.apk", exchange -> {
            // The declared length matches the body exactly, so the client reads a complete
            // response.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so ports are not held between tests.
        server.stop(0);
    }

    @Test
    public void downloadedPackageIsSavedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The target sits in an apps/ subfolder under the external files dir, so the downloader
        // has to save into a folder that may not exist yet.
        File apk = new File(app.getExternalFilesDir(null), "apps/app.apk");

        ApkDownloader.downloadAndInstall(app, base + "/app.apk", apk.getPath());
        // downloadAndInstall returns before the file is written, so the test waits for the
        // installer intent.
        Intent install = awaitStartedActivity(app);

        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a file Uri for the exact save path, with the package-archive MIME
        // type.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadOpensNoInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(null), "missing.apk");

        ApkDownloader.downloadAndInstall(app, base + "/missing.apk", apk.getPath());

        assertNull(awaitStartedActivity(app));
        // After the 404 no file stays at the target path.
        assertFalse(apk.exists());
    }

    /**
     * Polls for at most 3 seconds, idling the main looper every 20 ms so callbacks from the
     * download thread run. It returns null on timeout, so the failure test always waits the full 3
     * seconds.
     */
    private static Intent awaitStartedActivity(Application app) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
