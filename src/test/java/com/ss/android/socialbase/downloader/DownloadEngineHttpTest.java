/*
 * Runs a JDK HttpServer on the loopback interface and drives the engine's HEAD and GET helpers
 * against it, then checks how a refused connection is reported. setUp starts the server and then
 * the engine's service before every test, and tearDown stops the server. Each test therefore gets
 * its own port and handler.
 */
package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;
import com.ss.android.socialbase.downloader.network.HttpHeadResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

// The download engine's HTTP path: once its DownloadService has started, the engine's HEAD request (the
// HeadRequestFetcher through DownloadServices) and its GET connection reach a local server with the task's headers.
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineHttpTest {
    /**
     * "chunk-bytes" is 11 bytes: the GET response declares that length, and the read loop must
     * return exactly those bytes.
     */
    private static final byte[] BODY = "chunk-bytes".getBytes();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back to build the url, so fixed
        // ports cannot collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().add("ETag", "\"v1\"");
                // Echoing the request's X-Probe value lets the test see from the response alone
                // that the task header was sent. String.valueOf turns a missing header into the
                // text "null", so the assertion shows a readable value.
                exchange.getResponseHeaders().add("X-Probe", String.valueOf(exchange.getRequestHeaders().getFirst("X-Probe")));
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                // For HEAD, a length of -1 tells the server there is no body; for GET, it declares
                // 11 bytes and then writes them.
                exchange.sendResponseHeaders(200, head ? -1 : BODY.length);
                if (!head) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(BODY);
                }
                // Closing the exchange completes the response; without it, the client would keep
                // waiting on the connection.
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // Created after the server is listening and before the test body, so the DownloadServices
        // calls find the engine's service already running.
        Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void headAndGetReachTheServerWithTheTaskHeaders() throws Exception {
        // The single header X-Probe: task-7 is passed to both the HEAD and the GET request, and
        // the server echoes it back on each.
        List<bottomCoverImage> headers = Collections.singletonList(new bottomCoverImage("X-Probe", "task-7"));

        HttpHeadResponse head = DownloadServices.openHeadConnection(url, headers);
        assertNotNull(head);
        assertEquals(200, head.code());
        assertEquals("\"v1\"", head.header("ETag"));
        assertEquals("task-7", head.header("X-Probe"));

        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 connection =
                DownloadServices.openConnection(true, 7, url, headers);
        assertNotNull(connection);
        assertEquals(200, connection.b());
        assertEquals("task-7", connection.a("X-Probe"));
        InputStream in = connection.a();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        // Reads in 64-byte steps until -1 marks the end of the stream; the 11 body bytes usually
        // arrive in a single read.
        for (int n; (n = in.read(buffer)) != -1; ) {
            read.write(buffer, 0, n);
        }
        connection.c();
        assertEquals("chunk-bytes", read.toString());
    }

    @Test
    public void headRequestToAClosedPortFailsWithIOException() throws Exception {
        int port;
        // Binding a socket to a system-chosen port and closing it at once yields a port with no
        // listener, so the request below is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        try {
            DownloadServices.openHeadConnection("http://127.0.0.1:" + port + "/app.apk",
                    Collections.<bottomCoverImage>emptyList());
            // fail throws AssertionError, which the IOException catch does not intercept, so a
            // call that returns normally fails the test.
            fail("a refused connection must surface as IOException");
        } catch (IOException expected) {
            // the engine retried through its default HEAD service and passed the failure on
        }
    }
}
