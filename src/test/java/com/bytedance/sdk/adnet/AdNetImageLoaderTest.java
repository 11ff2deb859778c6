/*
 * Robolectric test that fetches a PNG through ImageLoader2 twice. It checks that the first answer
 * comes from the network and the second from MemoryBitmapCache. A local HttpServer serves an 8 by
 * 6 image encoded with ImageIO and counts hits, so a count of 1 after both loads proves the second
 * load never went out.
 */
package com.bytedance.sdk.adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bytedance.sdk.adnet.core.RequestQueue;
import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.image.ImageLoader2;
import com.bytedance.sdk.adnet.image.MemoryBitmapCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdNetImageLoaderTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // A fresh BufferedImage has all pixels zero; only its size and a valid PNG encoding matter
        // to the test.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                hits.incrementAndGet();
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records what ImageLoader2 reports; only the ImageContainer onResponse keeps a bitmap, and
     * the Response2 overload is left empty.
     */
    private static class Result implements ImageLoader2.ImageListener {
        volatile Bitmap bitmap;
        volatile boolean immediate;
        volatile boolean finished;
        volatile boolean failed;

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ImageLoader2.ImageContainer response, boolean isImmediate) {
            bitmap = response.getBitmap();
            immediate = isImmediate;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onResponse(Response2<Bitmap> response) {
        }

        @Override
        public void onErrorResponse(Response2<Bitmap> response) {
            // An error also sets finished, so await stops waiting and the test fails on the failed
            // flag rather than on the timeout.
            failed = true;
            finished = true;
        }
    }

    /**
     * Loops for up to 10 s and idles the main looper for 100 ms each pass so callbacks posted to
     * it can run; the assert turns a timeout into a clear failure.
     */
    private static void await(Result result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.finished && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("no answer from the image loader", result.finished);
    }

    @Test
    public void imageComesThroughTheQueueFromTheServerAndIsThenServedFromTheCache() throws Exception {
        RequestQueue queue = AdNetHelper.createRequestQueue(RuntimeEnvironment.getApplication(), null);
        ImageLoader2 loader = new ImageLoader2(queue, new MemoryBitmapCache());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";

        Result first = new Result();
        loader.get(url, first);
        await(first);
        assertFalse(first.failed);
        assertNotNull(first.bitmap);
        // immediate being false means the bitmap arrived later, through the queue.
        assertFalse(first.immediate);

        Result second = new Result();
        loader.get(url, second);
        await(second);
        // On the second get the cached bitmap is handed over straight away and flagged immediate.
        assertTrue(second.immediate);
        assertNotNull(second.bitmap);
        assertEquals(1, hits.get());
        // Stops the queue so it does not outlive the test.
        queue.stop();
    }
}
