/*
 * Runs HTTP requests for the SDK on a worker pool, sending them all through one shared Apache
 * HttpClient. A caller submits a Request: it is wrapped in a TaskCallable, then in a NetFutureTask
 * that carries a Priority, and handed to an executor. On a worker thread the callable builds a GET
 * or POST, applies headers and timeouts, and turns the HttpResponse into a Response. That result
 * goes either to the returned Future or to a NetworkCallBack. Waiting tasks are ordered by
 * priority because the pool's queue is a PriorityBlockingQueue.
 */
package com.qq.e.comm.net;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkClientImpl implements NetworkClient {
  /**
   * Created eagerly, so every getInstance() call returns this one object and all callers share its
   * pool and queue.
   */
  private static final NetworkClient instance = new NetworkClientImpl();
  /**
   * Assigned once in the static block below, which runs before any TaskCallable can read it.
   */
  private static final HttpClient httpClient;
  /**
   * The 15 is only the starting capacity, not a limit. A PriorityBlockingQueue must compare its
   * elements, so only Comparable tasks such as NetFutureTask should be queued on this executor.
   */
  private PriorityBlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<Runnable>(15);
  /**
   * Idle threads above the five core threads are stopped after 180 seconds. Tasks go into
   * taskQueue only when no core thread can take them right away.
   */
  private final ExecutorService executor = new ThreadPoolExecutor(5, 10, 180L, TimeUnit.SECONDS,
      taskQueue);

  static {
    final BasicHttpParams params = new BasicHttpParams(); // 初始化client参数

    ConnManagerParams.setTimeout(params, 30000);// 从连接池中取连接的超时时间

    HttpConnectionParams.setConnectionTimeout(params, 30000);// 连接超时

    HttpConnectionParams.setSoTimeout(params, 30000);// 读取超时

    // With three connections per route out of ten in total, a single host can hold at most three
    // pooled connections at once.
    ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(3)); // 每个路由最大连接数

    ConnManagerParams.setMaxTotalConnections(params, 10); // 最大连接数

    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);// 设置http协议版本
    HttpProtocolParams.setContentCharset(params, StringDecoder
        .decode("")); // 设置默认字符编码

    // The user agent is a fixed prefix, then a system property, then a suffix. If the property is
    // missing, StringBuilder appends the text "null".
    HttpProtocolParams.setUserAgent(
        params,
        new StringBuilder(StringDecoder.decode(""))
            .append(
                System.getProperty(StringDecoder
                    .decode("")))
            .append(StringDecoder.decode(""))
            .toString());// 设置UA

    SchemeRegistry schemeRegistry = new SchemeRegistry();// 注册连接协议

    schemeRegistry.register(new Scheme(StringDecoder
        .decode(""), PlainSocketFactory.getSocketFactory(), 80));

    SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();

    schemeRegistry.register(new Scheme(
        StringDecoder.decode(""), sslSocketFactory,
        443));
    // A thread-safe connection manager is used because the pool's worker threads call the static
    // client at the same time.
    final ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params,
        schemeRegistry);
    httpClient = new DefaultHttpClient(clientConnectionManager, params);
  }

  private NetworkClientImpl() {
  }

  public static NetworkClient getInstance() {
    return instance;
  }

  @Override
  public Future<Response> submit(Request req) {
    return submit(req, Priority.Mid);
  }

  @Override
  public Future<Response> submit(Request req, Priority priority) {
    // The task is itself the returned Future. Its callable has no callback, so a failure is
    // rethrown and reaches get() as an ExecutionException.
    NetFutureTask<Response> task = new NetFutureTask<Response>(new TaskCallable(req), priority);
    executor.execute(task);
    // The logged size counts only tasks still waiting, not the ones running.
    GDTLogger.d(StringDecoder.decode("")
        + taskQueue.size());
    return task;
  }

  @Override
  public void submit(Request req, NetworkCallBack callBack) {
    submit(req, Priority.Mid, callBack);
  }

  @Override
  public void submit(Request req, Priority priority, NetworkCallBack callBack) {
    submit(req, priority, callBack, executor);
  }

  @Override
  public void submit(Request req, Priority priority, NetworkCallBack callBack, Executor executor) {
    // When the executor is null, the request is dropped after logging, and the callback is never
    // called.
    if (executor == null) {
      GDTLogger.e(StringDecoder.decode(""));
    } else {
      executor.execute(new NetFutureTask<Response>(new TaskCallable(req, callBack), priority));
      GDTLogger.d(StringDecoder.decode("")
          + taskQueue.size());
    }
  }

  private static class TaskCallable implements Callable<Response> {
    private Request request;
    private NetworkCallBack callBack;

    public TaskCallable(Request request) {
      this(request, null);
    }

    public TaskCallable(Request request, NetworkCallBack callBack) {
      this.request = request;
      this.callBack = callBack;
    }

    /**
     * Runs before the request is executed, so everything set here is sent with it.
     */
    private void prepareRequest(HttpRequestBase req) {
      Map<String, String> headersMap = request.getHeaders();
      for (Map.Entry<String, String> e : headersMap.entrySet()) {
        req.setHeader(e.getKey(), e.getValue());
      }
      // setHeader replaces any header of the same name that was copied from the Request above.
      req.setHeader(
          StringDecoder.decode(""),
          new StringBuilder(StringDecoder
              .decode(""))
              .append(
                  System
                      .getProperty(StringDecoder
                          .decode(""))).append(StringDecoder.decode(""))
              .toString());

      // addHeader appends, so this value is kept next to any same-named header already set.
      req.addHeader(StringDecoder.decode(""),
          StringDecoder.decode(""));

      HttpParams params = req.getParams();
      if (null == params) {
        params = new BasicHttpParams();
      }

      // Only positive values override. Zero or a negative value keeps the client-wide 30000 ms
      // defaults from the static block.
      if (request.getConnectionTimeOut() > 0) {
        HttpConnectionParams.setConnectionTimeout(params, request.getConnectionTimeOut());
      }

      if (request.getSocketTimeOut() > 0) {
        HttpConnectionParams.setSoTimeout(params, request.getSocketTimeOut());
      }
      req.setParams(params);
    }

    @Override
    public Response call() throws Exception {
      HttpResponse httpResponse = null;
      HttpUriRequest httpUriRequest = null;
      Response response = null;
      Exception exception = null;
      try {
        HttpClient httpClient = NetworkClientImpl.httpClient;
        switch (request.getMethod()) {
          case POST:
            String url = request.getUrlWithParas();

            HttpPost httpPost = new HttpPost(url);
            httpUriRequest = httpPost;

            prepareRequest(httpPost);

            byte[] postData = request.getPostData();
            // Raw bytes take precedence. The form list is used only when the bytes are null or
            // empty, and if both are empty the POST has no body.
            if (postData != null && postData.length > 0) {
              httpPost.setEntity(new ByteArrayEntity(postData));
            } else {
              ArrayList<NameValuePair> postDataList = request.getPostDataList();
              if (postDataList != null && postDataList.size() > 0) {
                httpPost.setEntity(new UrlEncodedFormEntity(postDataList,
                    StringDecoder.decode("")));
              }
            }
            break;
          case GET:
            String urlWithParas = request.getUrlWithParas();

            HttpGet httpGet = new HttpGet(urlWithParas);
            httpUriRequest = httpGet;

            prepareRequest(httpGet);
            break;
        }
        httpResponse = httpClient.execute(httpUriRequest);
        response = request.initResponse(httpUriRequest, httpResponse);
      } catch (Exception e) {
        exception = e;
      }
      // The callback runs before the auto-close, so it must read the response body synchronously.
      if (null == exception) {
        if (callBack != null) {
          callBack.onResponse(request, response);
        }
        if (request.isAutoClose()) {
          response.close();
        }
      } else if (callBack != null) {
        GDTLogger.w(StringDecoder.decode(""),
            exception);
        callBack.onException(exception);
        if (null != response) {
          response.close();
        }
      } else {
        // Only callback-less tasks rethrow. With a callback, the exception goes to onException and
        // call() returns null.
        throw exception;
      }
      return response;
    }

  }

  private class NetFutureTask<T> extends FutureTask<T> implements Comparable<NetFutureTask<T>> {
    private final NetworkClient.Priority priority;

    public NetFutureTask(Callable<T> callable, Priority priority) {
      super(callable);
      this.priority = priority;
    }

    @Override
    public int compareTo(NetFutureTask<T> another) {
      // A null argument sorts after this task. Otherwise the smaller priority value is taken from
      // the queue first; for example, values 1 and 3 give 1 − 3 = −2, so the first task runs
      // earlier.
      return null == another ? 1 : this.priority.value() - another.priority.value();
    }
  }
}
