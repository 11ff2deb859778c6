package com.bytedance.embedapplog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;

import com.bytedance.embedapplog.collector.SettingsStore;
import com.bytedance.embedapplog.config.AppLogManager;
import com.bytedance.embedapplog.data.EventRecord2;
import com.bytedance.embedapplog.network.NetworkClient2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class EventLogUploadTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                byte[] body = "{\"message\":\"success\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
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
    public void recordingEventsDoesNotFailAndTheUploaderSendsNothingWhileItsRequestMethodIsHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitConfig config = new InitConfig("1", "test");
        AppLogManager.init(app, config);
        AppLog.onEventV3("clean_done", new JSONObject().put("size", 42));
        Thread.sleep(500);

        SettingsStore settings = new SettingsStore(app, config);

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        int code = NetworkClient2.sendToUrls(new String[]{url}, "{}".getBytes("UTF-8"), settings);
        assertEquals(0, code);
        assertEquals(0, requests.get());
    }

    @Test
    public void aStoredEventIsReadBackWithItsMillisecondStartAndEndTimes() throws Exception {
        MatrixCursor cursor = new MatrixCursor(new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"});
        cursor.addRow(new Object[]{1L, 2L, "s", "u", "cat", "act", 1700000000000L, 1700000005000L, null, "lab", "p", "pkg"});
        cursor.moveToFirst();
        EventRecord2 record = (EventRecord2) new EventRecord2(null, null, null, 0, 0, null).readFromCursor(cursor);

        Field start = EventRecord2.class.getDeclaredField("startTime");
        Field end = EventRecord2.class.getDeclaredField("endTime");
        start.setAccessible(true);
        end.setAccessible(true);
        assertEquals(1700000000000L, start.getLong(record));
        assertEquals(1700000005000L, end.getLong(record));
    }
}
