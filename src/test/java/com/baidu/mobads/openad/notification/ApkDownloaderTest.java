/*
 * Robolectric test that runs MultiThreadDownloader against a local HttpServer on a free port. It
 * checks that the task ends in ERROR without any request reaching the server. It also checks that
 * DownloadNotifier, registered by package name and attached as an observer, saw exactly one start.
 * The server counts every request and would serve 4096 zero bytes typed as an APK.
 */
package com.baidu.mobads.openad.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.baidu.mobads.command.DownloadCommand;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which getAddress() reads back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                byte[] apk = new byte[4096];
                exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, apk.length);
                exchange.getResponseBody().write(apk);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloaderStopsWithAnErrorAndItsNotifierFollowsTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadCommand command = new DownloadCommand();
        command.appName = "Cleaner";
        command.packageName = "com.example.app";
        command.fileName = "app.apk";
        command.downloadDir = app.getCacheDir().getPath() + "/";
        DownloadNotifier notifier = new DownloadNotifier(app, command);
        // Building the notifier registers it under the package name, which getNotifier then finds.
        assertSame(notifier, DownloadNotifier.getNotifier("com.example.app"));

        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
        MultiThreadDownloader downloader = new MultiThreadDownloader(app, url, command.downloadDir,
                command.fileName, 2, command.appName, command.packageName);
        downloader.addObserver(notifier);
        downloader.start();

        // Polls command.state for up to 10 s until the task reaches a final state; the loop
        // doesn't fail on timeout, the asserts below do.
        long deadline = System.currentTimeMillis() + 10000;
        while (command.state != IOAdDownloader.DownloadStatus.ERROR
                && command.state != IOAdDownloader.DownloadStatus.COMPLETED
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The extra pause and the idling of the main looper let callbacks posted to the main
        // thread run before state and initCount are checked.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // the first request's header name is a hidden string, so the download stops before reaching the server
        assertEquals(0, requests.get());
        assertEquals(IOAdDownloader.DownloadStatus.ERROR, downloader.getState());
        assertEquals(IOAdDownloader.DownloadStatus.ERROR, command.state);
        assertEquals(null, command.targetUrl);
        // the notifier saw the task start once before it failed
        assertEquals(1, command.initCount);
    }
}
