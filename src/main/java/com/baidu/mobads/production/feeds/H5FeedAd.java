/*
 * Requests H5 template feed ads for a BaiduNativeH5AdView and hands a usable response back to that
 * view's placement. The constructor copies the placement's ad id into an H5FeedRequestInfo and
 * sets action types, one ad and the H5 template ad type. setAdCount, setPageSize and
 * setTimeoutMillis adjust the request before request() sends it. handleLoad reports an error
 * instead of loading when a response is already held. onResponse stores the response and
 * dispatches an event only when the primary ad has a non-empty HTML snippet.
 */
package com.baidu.mobads.production.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.event.AdEvent;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.production.AdLoadCallback;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.utils.AdActionConstants;
import com.baidu.mobads.utils.PackageChecker;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.longbo.wsclean.StringDecoder.decode;

public class H5FeedAd extends AdProductionBase {

	private BaiduNativeH5AdView adView;
	private H5FeedRequestInfo requestInfo = null;


	public H5FeedAd(Context context, BaiduNativeH5AdView adView) {
		super(context);
		this.adView = adView;
		setId(this.adView.getAdPlacement().getApId());
		setActivity(context);
		setAdSlotBase(this.adView);
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_FEEDS;

		requestInfo = new H5FeedRequestInfo(getApplicationContext(), getActivity(), slotType);
		requestInfo.setApId(this.adView.getAdPlacement().getApId());
		AdActionConstants adConstants = XAdSDKFoundationFacade.getInstance().getAdConstants();

		// Unlike FeedNativeAd, the none action type is not listed; download is added only when
		// supported for the application context.
		List<String> types = new ArrayList<String>();
		types.add(adConstants.getSupportedActionType4RequestingLandingPage());
		types.add(adConstants.getExtraSupportedActionType());
		XAdSDKFoundationFacade.getInstance().getPackageUtils();
		if (PackageChecker.isDownloadSupported(getApplicationContext())) {
			types.add(adConstants.getSupportedActionType4RequestingDownload());
		}
		requestInfo.setSupportActionType(XAdSDKFoundationFacade.getInstance().getCommonUtils().join(types));
		requestInfo.setMode(0);
		requestInfo.setAdType(AdSize.FeedH5TemplateNative.getValue());
		requestInfo.setAdNum(1);
	}

	public void setAdCount(int count) {
		this.requestInfo.setAdCount(count);
	}

	public void setPageSize(int count) {
		this.requestInfo.setPageSize(count);
	}

	public void setTimeoutMillis(int count) {
		this.requestInfo.setTimeoutMillis(count);
	}

	@Override
	public void applyParameters(RequestParameters parameters) {
		int w = parameters.getWidth();
		int h = parameters.getHeight();
		if (w > 0 && h > 0) {
			requestInfo.setWidth(w);
			requestInfo.setHeight(h);
		}
	}

	@Override
	protected void configureTimeout() {
	}

	@Override
	public void request() {
		// The base class's prepareRequest runs before every send.
		prepareRequest();
		sendRequest(requestInfo);
	}

	@Override
	protected void handleLoad(RequestConfig requestConfig,
			AdLoadCallback loadCallback, int timeout) {
		// Once a response is held, a second load reports an error and the callback is never
		// called.
		if (getAdResponseInfo() != null) {
			reportError(decode(""));
		} else {
			loadCallback.request(requestConfig, timeout);
		}
	}

	@Override
	protected void onContainerReady(IXAdContainer adContainer,
			HashMap<String, Object> data) {
		adContainer.start();
	}

	@Override
	protected void onContainerLoaded(IXAdContainer adContainer,
			HashMap<String, Object> data) {
		// just do nothing here
	}

	@Override
	public void loadAd() {
		// Reports an error instead of loading when no container has been set.
		if (AppInfo != null) {
			AppInfo.load();
		} else {
			reportError(decode(""));
		}
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return this.requestInfo;
	}

	/*
		响应时的方法回调
	 */
	@Override
	public void onResponse(IXAdResponseInfo response) {
		// An empty instance list is ignored without any callback; a non-empty list whose primary
		// ad has a missing or empty HTML snippet is reported as a parameter error.
		if (response.getAdInstanceList().size() > 0) {

			if (response.getPrimaryAdInstanceInfo().getHtmlSnippet() != null && response.getPrimaryAdInstanceInfo().getHtmlSnippet().length() > 0) {
				this.adView.getAdPlacement().setAdResponse(response);
				this.dispatchEvent(new AdEvent(decode("")));

			} else {
				//加载失败的回调
				handleError(XAdErrorCode.REQUEST_PARAM_ERROR, decode(""));
			}
		}

	}

	/**
	 * Has no effect; nothing is freed here.
	 */
	public void release(){

	}
	public void reportImpression(View view, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			// Unlike FeedNativeAd, an empty map is passed, so no progress value or tracker list
			// reaches the container.
			HashMap<String, Object> map = new HashMap<String, Object>();
			dummyAdContainer.onImpression(view, adInstanceInfo, requestParameters, map);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
