/*
 * Wraps an Apache HttpClient response and the request that produced it, and serves the body as a
 * stream, a byte array or a string. getStringContent reads through getBytesContent, which reads
 * through getStreamContent, so gzip unwrapping applies to every form. Bytes and strings are
 * produced only for status 200; any other status gives null. close aborts the request and closes
 * the entity stream.
 */
package com.qq.e.comm.net.rr;

import com.longbo.wsclean.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public abstract class AbstractResponse implements Response {

	private final HttpResponse response;
	private final HttpUriRequest request;

	public AbstractResponse(HttpResponse response, HttpUriRequest request) {
		this.response = response;
		this.request = request;
	}

	@Override
	public void close() throws IllegalStateException, IOException {
		// The request is aborted only if it is not already aborted, and a null request or response
		// is skipped.
		if (this.request != null && !(this.request.isAborted())) {
			this.request.abort();
		}
		if (response != null) {
			response.getEntity().getContent().close();
		}
	}

	@Override
	public byte[] getBytesContent() throws IllegalStateException, IOException {
		// Any status other than 200 returns null instead of a body, so a 404, for example, also
		// makes getStringContent return null.
		if (HttpStatus.SC_OK == getStatusCode()) {
			InputStream is = getStreamContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// The loop stops when read returns -1 at the end of the stream.
			while ((len = is.read(buffer)) > 0) {
				baos.write(buffer, 0, len);
			}
			is.close();
			return baos.toByteArray();
		}
		return null;
	}

	@Override
	public int getStatusCode() {
		return this.response.getStatusLine().getStatusCode();
	}

	@Override
	public InputStream getStreamContent() throws IllegalStateException,
			IOException {
		InputStream is = this.response.getEntity().getContent();
		Header encoding = this.response.getEntity().getContentEncoding();
		// Without a Content-Encoding header, the raw stream is returned.
		if (encoding == null) {
			return is;
		} else {
			String value = encoding.getValue();
			// The stream is wrapped in a GZIPInputStream only when the header value contains the
			// decoded marker string.
			if (value.contains(StringDecoder.decode(""))) {
				return new GZIPInputStream(is);
			} else {
				return is;
			}
		}
	}

	@Override
	public String getStringContent() throws IOException {
		return getStringContent(StringDecoder.decode(""));
	}

	@Override
	public String getStringContent(String charset) throws IOException {
		String result = null;
		byte[] bytes = getBytesContent();
		if (bytes != null) {
			// An empty 200 body gives "" rather than null, which keeps it apart from a non-200
			// response.
			if (0 == bytes.length) {
				result = "";
			} else {
				String charsetX = null;
				// A charset declared by the entity wins over the caller's argument.
				try {
					charsetX = EntityUtils.getContentCharSet(this.response
							.getEntity());
				} catch (Throwable t) {
					// no usable charset from the entity; the given default is used
				}
				// If the entity charset is missing, or its lookup threw, the given charset is
				// used.
				charsetX = null == charsetX ? charset : charsetX;
				result = new String(bytes, charsetX);
			}
		}
		return result;
	}
}
