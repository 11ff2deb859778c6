/*
 * Performs a blocking HTTP request and returns the whole response body as a byte array, or null
 * when the URL is null or empty, the status is 300 or higher, or any exception occurs. The
 * connection and streams are released in a finally block.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.longbo.wsclean.StringDecoder;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class e {
	/**
	 * Must run off the UI thread, because it blocks on the network for up to the timeouts below.
	 */
	public static byte[] a(String url) {
		if (url != null && url.length() != 0) {
			HttpURLConnection httpurlconnection = null;
			InputStream inputstream = null;
			ByteArrayOutputStream bytearrayoutputstream = null;
			byte result[] = null;
			try {
				httpurlconnection = (HttpURLConnection) ((new URL(url)).openConnection());
				if (httpurlconnection == null) {
					Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
				} else {
					httpurlconnection.setRequestMethod(StringDecoder.decode(""));
					// 60000 ms is 60 seconds, applied separately to connecting and to each read.
					httpurlconnection.setConnectTimeout(60000);
					httpurlconnection.setReadTimeout(60000);
					// Any status of 300 or above, redirects included, counts as failure and leaves
					// result null.
					if (httpurlconnection.getResponseCode() >= 300) {
						Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
					} else {
						inputstream = httpurlconnection.getInputStream();
						bytearrayoutputstream = new ByteArrayOutputStream();
						byte buffer[] = new byte[1024];
						// Copies in 1024-byte chunks until read returns -1; a 2500-byte body
						// arrives as 1024, 1024 and then 452 bytes.
						do {
							int read = inputstream.read(buffer);
							if (read == -1)
								break;
							bytearrayoutputstream.write(buffer, 0, read);
						} while (true);
						byte data[] = bytearrayoutputstream.toByteArray();
						Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
						result = data;
					}
				}
			} catch (MalformedURLException malformedurlexception) {
				Log.e(StringDecoder.decode(""), (new StringBuilder()).append(StringDecoder.decode("")).append(malformedurlexception.getMessage()).toString());
			} catch (IOException ioexception) {
				Log.e(StringDecoder.decode(""), (new StringBuilder()).append(StringDecoder.decode("")).append(ioexception.getMessage()).toString());
			} catch (Exception exception) {
				Log.e(StringDecoder.decode(""), (new StringBuilder()).append(StringDecoder.decode("")).append(exception.getMessage()).toString());
			} finally {
				// Each release is wrapped separately so that one failing close neither skips the
				// others nor replaces the value already held in result.
				if (httpurlconnection != null) {
					try {
						httpurlconnection.disconnect();
					} catch (Throwable ignored) {
					}
				}
				if (inputstream != null) {
					try {
						inputstream.close();
					} catch (Throwable ignored) {
					}
				}
				if (bytearrayoutputstream != null) {
					try {
						bytearrayoutputstream.close();
					} catch (Throwable ignored) {
					}
				}
			}
			return result;
		} else {
			Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
			return null;
		}
	}
}
