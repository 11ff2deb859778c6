package anetwork.channel.http;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.aidl.CrashRecordStore;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.IStreamChannel;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteListener;
import anetwork.channel.aidl.RemoteObject;
import anetwork.channel.aidl.RemoteTaskListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Stand-in for the Alibaba network SDK's HTTP network delegate: runs a parcelable request over HttpURLConnection. */
public class HttpPacketSprite extends RemoteObject.Stub {

    protected final Context context;

    public HttpPacketSprite(Context context) {
        this.context = context;
    }

    @Override
    public NetworkResponse execute(ParcelableRequest request) throws RemoteException {
        NetworkResponse response = new NetworkResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setRequestMethod(request.method != null ? request.method : "GET");
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.readTimeout);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
            }
            response.statusCode = conn.getResponseCode();
            response.desc = conn.getResponseMessage();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    response.connHeadFields.put(field.getKey(), new ArrayList<String>(field.getValue()));
                }
            }
            InputStream in = response.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                response.bytedata = bytes.toByteArray();
            }
        } catch (Exception e) {
            response.statusCode = -1;
            response.desc = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    @Override
    public CrashRecordStore submit(final ParcelableRequest request, final RemoteListener listener) throws RemoteException {
        final FutureTask<NetworkResponse> task = new FutureTask<NetworkResponse>(() -> {
            NetworkResponse response = execute(request);
            if (listener != null) {
                listener.onFinished(new DefaultFinishEvent(response.statusCode, response.desc));
            }
            return response;
        });
        new Thread(task).start();
        return new CrashRecordStore.Stub() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return task.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isDone() {
                return task.isDone();
            }

            @Override
            public boolean isCancelled() {
                return task.isCancelled();
            }

            @Override
            public NetworkResponse getWithTimeout(long timeout) {
                try {
                    return task.get(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    return new NetworkResponse(-1);
                }
            }
        };
    }

    @Override
    public RemoteTaskListener startRequest(ParcelableRequest request) throws RemoteException {
        final NetworkResponse response = execute(request);
        final byte[] data = response.bytedata != null ? response.bytedata : new byte[0];
        final IStreamChannel payload = new IStreamChannel.ChannelStub() {
            private int position;

            @Override
            public int getStatus() {
                return position < data.length ? 0 : -1;
            }

            @Override
            public void reset() {
                position = 0;
            }

            @Override
            public int getSize() {
                return data.length;
            }

            @Override
            public int readInto(byte[] buf) {
                return readIntoRange(buf, 0, buf.length);
            }

            @Override
            public int readIntoRange(byte[] buf, int offset, int expected) {
                if (position >= data.length) {
                    return -1;
                }
                int n = Math.min(expected, data.length - position);
                System.arraycopy(data, position, buf, offset, n);
                position += n;
                return n;
            }

            @Override
            public long getTimestamp(int size) {
                return System.currentTimeMillis();
            }

            @Override
            public int getCapacity() {
                return data.length - position;
            }
        };
        return new RemoteTaskListener.Stub() {
            @Override
            public IStreamChannel getPayload() {
                return payload;
            }

            @Override
            public int getProgress() {
                return response.statusCode;
            }

            @Override
            public String getMessage() {
                return response.desc;
            }

            @Override
            public Map getExtras() {
                return response.connHeadFields;
            }

            @Override
            public void cancel() {
            }
        };
    }
}
