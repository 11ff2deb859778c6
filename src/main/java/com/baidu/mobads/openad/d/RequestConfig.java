/*
 * Mutable description of one request for HttpSender: URL, header values, method selector, an
 * optional Uri.Builder whose encoded query becomes the body, and a delay. The fields are public
 * and are read directly on the sender's worker thread.
 */
package com.baidu.mobads.openad.d;

import android.net.Uri;

import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

public class RequestConfig {
	
	public String url = "";
	public String requestHeader = StringDecoder.decode("");
	public String userAgent = "";
	// 1: the response body is read and dispatched; 0: the builder's encoded query is written as the body
	public int method = 1;
	private Uri.Builder builder;
	/**
	 * Milliseconds passed to Thread.sleep; zero or a negative value means no wait.
	 */
	public long delay = 0;

	public RequestConfig(String url, String userAgent) {
		this.url = url;
		this.userAgent = userAgent;
	}
	
	/**
	 * HttpSender attaches this adjusted URL to its success event.
	 */
	public String getFixedUrl() {
		IXAdURIUitls utils = XAdSDKFoundationFacade.getInstance().getURIUitls();
		return utils.getFixedString(url);
	}
	
	public Uri.Builder getBuilder() {
		return this.builder;
	}
	
	public void setBuilder(Uri.Builder builder) {
		this.builder = builder;
	}
	
	public void setMethod(int method) {
		this.method = method;
	}
}
