/*
 * Sends HTTP requests described by RequestConfig on one static pool of five threads and reports
 * the results through the dispatchEvent inherited from c. Each send call wraps its request in a
 * SendRunnable. That runnable waits for the configured delay and opens a connection with headers.
 * For method 1 it reads the response body and dispatches it in a d object; for method 0 it writes
 * the builder's encoded query as the body. A failure dispatches an Event carrying the error text
 * unless this sender is aborted or disposed. Both flags belong to the instance and are read on
 * pool threads.
 */
package com.baidu.mobads.openad.d;

import android.os.Build;

import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.c.c;
import com.baidu.mobads.openad.c.d;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.URIUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpSender extends c {
	public static int bufferSize = 1024;
	private static final TimeUnit timeUnit = TimeUnit.SECONDS;
	private static int poolSize = 5;
	/**
	 * The queue is unbounded and the core and maximum sizes are equal, so the pool never grows
	 * past five threads and extra tasks wait here.
	 */
	private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	/**
	 * Shared by every HttpSender. If the static block fails it stays null, and execute then throws
	 * inside send, where the exception is swallowed.
	 */
	private static ThreadPoolExecutor executor;
	/**
	 * Each send(request, isClick) call overwrites this flag, so queued tasks see the latest value.
	 * When it is true, method 1 skips reading the body and no failure event is sent.
	 */
	private Boolean aborted = false;
	/**
	 * Set only by dispose. It suppresses failure events only; a successful method-1 read still
	 * dispatches.
	 */
	private AtomicBoolean disposed = new AtomicBoolean();
	private IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
	private String name;
	private IXAdURIUitls uriUtils = new URIUtils();

	static {
		try {
			executor = new ThreadPoolExecutor(poolSize, poolSize, 1, timeUnit,
					workQueue);
		} catch (Exception e) {
			XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
		}
	}
	
	public HttpSender() {
		this(null);
	}

	public HttpSender(String name) {
		this.name = name;
	}
	
	public void send(RequestConfig request, Boolean isClick) {
		this.aborted = isClick;
		// 20000 is passed on to setConnectTimeout, so it means 20 seconds.
		this.send(request, 20000);
	}
	
	public void send(RequestConfig request) {
		this.send(request, 20000);
	}

	public void send(RequestConfig request, double timeout) {
		try {
			// Any exception from submitting the task, such as a null executor, is swallowed and
			// the request is dropped without an event.
			executor.execute(new SendRunnable(request, timeout));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads the stream line by line with the default charset and appends "\n" after each line. For
	 * example, "a\r\nb" becomes "a\nb\n"; an empty stream gives "".
	 */
	private static String readStream(InputStream is) throws IOException {
		String result = "";
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line = "";
		while ((line = br.readLine()) != null) {
			result += line + "\n";
		}
		return result;
	}

	/**
	 * Hook for subclasses. dispose calls it after setting the disposed flag and before the
	 * parent's dispose.
	 */
	public void onCleanup() {
	}
	
	@Override
	public void dispose() {
		this.disposed.set(true);
		this.onCleanup();
		super.dispose();
	}
	
	class SendRunnable implements Runnable {
		private double timeout;
		private RequestConfig request;
		
		public SendRunnable(RequestConfig request, double timeout) {
			this.request = request;
			this.timeout = timeout;
		}
		
		@Override
		public void run() {
			HttpURLConnection httpCon = null;
			InputStream urlStream = null;
			try {
				if (this.request.delay > 0) {
					// The delay is in milliseconds, and the wait occupies one of the five pool
					// threads.
					Thread.sleep(this.request.delay);
				}
				URL url = new URL(this.request.url);
				httpCon = XAdSDKFoundationFacade.getInstance().getURIUitls().getHttpURLConnection(url);
				// The double timeout is truncated to int milliseconds.
				httpCon.setConnectTimeout((int)this.timeout);
				httpCon.setUseCaches(false);
				if (this.request.userAgent != null
						&& this.request.userAgent.length() > 0) {
					httpCon.setRequestProperty(StringDecoder.decode(""),
							request.userAgent);
				}
				httpCon.setRequestProperty(StringDecoder.decode(""),
						this.request.requestHeader);
				httpCon.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
				httpCon.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

				// This system-wide property is applied only below API level 8, before the
				// connection is opened.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));
				}
				if (this.request.method == 1) {
					httpCon.setRequestMethod(StringDecoder.decode(""));
					httpCon.connect();
					// Reading the header fields makes sure the response arrives before the code is
					// logged.
					httpCon.getHeaderFields();
					logger.d(StringDecoder.decode(""),
							StringDecoder.decode("") + httpCon.getResponseCode());
					if (!HttpSender.this.aborted) {
						urlStream = httpCon.getInputStream();
						String data = HttpSender.readStream(urlStream);
						dispatchEvent(new d(StringDecoder.decode(""), data,
								this.request.getFixedUrl()));
					} else {
						// Reading the response code without the body still completes the exchange;
						// no event is dispatched.
						httpCon.getResponseCode();
					}
				} else if (this.request.method == 0) {
					httpCon.setRequestMethod(StringDecoder.decode(""));
					httpCon.setDoInput(true);
					httpCon.setDoOutput(true);
					if (this.request.getBuilder() != null) {
						String query = this.request.getBuilder().build().getEncodedQuery();
						OutputStream output = httpCon.getOutputStream();
						BufferedWriter writer = new BufferedWriter(
								new OutputStreamWriter(output,
										StringDecoder.decode("")));
						writer.write(query);
						writer.flush();
						writer.close();
						output.close();
					}
					httpCon.connect();
					// Forces the body to be sent and waits for a response, whose code is only
					// logged. Method 0 dispatches no event on success, and any other method value
					// sends nothing.
					httpCon.getResponseCode();

					logger.d(StringDecoder.decode(""),
							StringDecoder.decode("") + httpCon.getResponseCode());
				}
			} catch (final Throwable e) {
				// Also catches InterruptedException from the delay, a bad URL and every I/O error.
				logger.e(
						StringDecoder.decode(""),
						StringDecoder.decode("") + e.getMessage());
				if (!HttpSender.this.aborted && !HttpSender.this.disposed.get()) {
					dispatchEvent(new com.baidu.mobads.openad.c.Event(StringDecoder.decode(""),
							StringDecoder.decode("") + e.toString()));
				}
			} finally {
				// The stream is closed before the connection is released, whether the run
				// succeeded or failed.
				if (urlStream != null) {
					try {
						urlStream.close();
					} catch (final Throwable t) {
						logger.e(
								StringDecoder.decode(""),
								t.getMessage());
					}
				}
				if (uriUtils != null) {
					uriUtils.closeHttpURLConnection(httpCon);
				}
			}
		}
		
	}

}
