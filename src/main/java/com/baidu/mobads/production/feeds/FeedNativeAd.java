/*
 * Requests native feed ads and sends user-interaction reports for the returned ads to the ad
 * container held in the base field AppInfo. The two-argument constructor builds a
 * NativeFeedRequestInfo with a default size of 600 by 500, one ad, the image creative type and a
 * joined list of supported action types. request() sends it through the base class, handleLoad
 * passes the config to the load callback, onContainerReady starts the container, and
 * onContainerLoaded caches the response's ad instances for getAdInstances. Each report method
 * casts AppInfo to IXAdDummyContainer, so it needs a container of that type, and catches
 * exceptions so a failed report never reaches the caller.
 */
package com.baidu.mobads.production.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.loader.CrashReporter;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.production.AdLoadCallback;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.utils.AdActionConstants;
import com.baidu.mobads.utils.PackageChecker;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdSlotParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.longbo.wsclean.StringDecoder.decode;

public class FeedNativeAd extends AdProductionBase {

	/**
	 * Assigned only in the two-argument constructor, so request, applyParameters and reportClickAt
	 * expect an instance built that way.
	 */
	private NativeFeedRequestInfo requestInfo;
	/**
	 * Null until onContainerLoaded runs; getAdInstances hands out this same list object, not a
	 * copy.
	 */
	private ArrayList<IXAdInstanceInfo> adInstances;
	
	@Override
	public IXAdRequestInfo getAdRequestInfo(){
		// Returns the same object as getRequestInfo, typed as the request-info interface the base
		// class works with.
		return getRequestInfo();
	}

	/**
	 * Runs only the base constructor: id, slot type and requestInfo stay unset.
	 */
	public FeedNativeAd(Context context) {
		super(context);
	}
	
	public FeedNativeAd(Context context, String apId) {
		super(context);
		setId(apId);
		setActivity(context);
		setAdSlotBase(null);
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_FEEDS;

		// Built after slotType is assigned because the slot type is passed into the request info
		// at construction.
		requestInfo = new NativeFeedRequestInfo(getApplicationContext(), getActivity(), slotType);
        AdActionConstants adConstants = XAdSDKFoundationFacade.getInstance().getAdConstants();

		// Always lists the none, landing-page and extra action types; the download type is added
		// only when PackageChecker reports download support for the given context.
		List<String> types = new ArrayList<String>();
		types.add(adConstants.getSupportedActionType4RequestingNone());
		types.add(adConstants.getSupportedActionType4RequestingLandingPage());
		types.add(adConstants.getExtraSupportedActionType());
		XAdSDKFoundationFacade.getInstance().getPackageUtils();
		if (PackageChecker.isDownloadSupported(context)) {
			types.add(adConstants.getSupportedActionType4RequestingDownload());
		}
		// The common utils join the list into one string before it is stored on the request.
		requestInfo.setSupportActionType(XAdSDKFoundationFacade.getInstance().getCommonUtils().join(types));
		// Defaults that applyParameters may later replace with a caller's size.
		requestInfo.setWidth(600);
		requestInfo.setHeight(500);
		requestInfo.setMode(0);
		requestInfo.setApId(apId);
		requestInfo.setAdType(AdSize.FeedNative.getValue());
		requestInfo.setAdNum(1);

        requestInfo.setCreativeType(XAdSDKFoundationFacade.getInstance().getAdConstants().getAdCreativeTypeImage());
	}

	@Override
	public void applyParameters(RequestParameters parameters) {
		// The size is replaced only when both sides are positive, e.g. 320 by 0 keeps 600 by 500;
		// the parameters always go on to the base class afterwards.
		int w = parameters.getWidth();
		int h = parameters.getHeight();
		if (w > 0 && h > 0) {
			requestInfo.setWidth(w);
			requestInfo.setHeight(h);
		}
		
		super.applyParameters(parameters);
	}
	
	@Override
	protected void configureTimeout() {
		// Sets a fixed value of 8000 for this ad type.
		timeout = 8000;
	}

	@Override
	public void request() {
		super.sendRequest(requestInfo);
	}

	@Override
	protected void handleLoad(RequestConfig requestConfig, AdLoadCallback loadCallback, int timeout) {
		// Loads without first checking for an earlier response, unlike H5FeedAd.handleLoad.
		loadCallback.request(requestConfig, timeout);
	}
	
	@Override
	protected void onContainerReady(IXAdContainer adContainer, HashMap<String, Object> data) {
		// Starts the container as soon as it is ready; the data map is not read.
		adContainer.start();
	}
	
	@Override
	protected void onContainerLoaded(IXAdContainer adContainer, HashMap<String, Object> data) {
		// Takes the whole instance list from the container's response and replaces any list cached
		// before.
		adInstances = adContainer.getAdContainerContext().getAdResponseInfo()
				.getAdInstanceList();
	}

	public ArrayList<IXAdInstanceInfo> getAdInstances() {
		return adInstances;
	}

	public AdSlotParams getRequestInfo() {
		return requestInfo;
	}

	@Override
	public void loadAd() {
		// Expects AppInfo to be set; there is no null check here, unlike H5FeedAd.loadAd.
		AppInfo.load();
	}
	
	/**
	 * Nothing is done on response; ad instances are read from the container in onContainerLoaded.
	 */
	@Override
	public void onResponse(IXAdResponseInfo response) {

	}
	
	/**
	 * 展示曝光 
	 */
	public void reportImpression(View impressionView, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			// Impressions carry progress -1 and the third-party impression tracking URLs in the
			// parameter map.
			Map<String, Object> param = this.buildTrackerParams(-1, adInstanceInfo.getThirdImpressionTrackingUrls());
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			dummyAdContainer.onImpression(impressionView, adInstanceInfo, requestParameters, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断广告是否可用，并记录该广告的信息
	 */
	public boolean isAdAvailable2(Context context, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
        // Joins five ad fields, each followed by a decode result, and stores the text in
        // CrashReporter.appId; any exception here is ignored so the availability check below still
        // runs.
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(adInstanceInfo.getHtmlSnippet());sb.append(decode(""));
            sb.append(adInstanceInfo.getQueryKey());sb.append(decode(""));
            sb.append(adInstanceInfo.getAdId());sb.append(decode(""));
            sb.append(adInstanceInfo.getMainPictureUrl());sb.append(decode(""));
            sb.append(adInstanceInfo.getTitle());sb.append(decode(""));
            CrashReporter.appId = sb.toString();
        } catch(Exception e){
        }
		boolean isAvailable = false;
		// A failed cast, a null AppInfo or any error from the container yields false.
		try {
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			isAvailable = dummyAdContainer.isAdAvailable(context, adInstanceInfo, requestParameters);
		} catch (Exception e) {
			isAvailable = false;
		}
		return isAvailable;
	}
	
	/**
	 * 点击行为，点击来源为 -1
	 */
	public void reportClick(View clickView, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		// Click source -1 marks a plain click with no specific origin.
		reportClickAt(clickView, adInstanceInfo, -1, requestParameters);
	}
	
	/**
	 * feeds数据中的普通点击行为
	 * @param clickView 点击视图
	 * @param adInstanceInfo 广告内容
	 * @param fromType  点击来源
	 * @param requestParameters 请求参数
	 */
	public void reportClickAt(View clickView, IXAdInstanceInfo adInstanceInfo, int fromType, IXAdFeedsRequestParameters requestParameters) {
		try {
			// The click view is stored on the request's product info before the container's
			// onClick runs.
			this.getRequestInfo().getAdProdInfo().setClickView(clickView);
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			Map<String, Object> param = this.buildTrackerParams(fromType, adInstanceInfo.getThirdClickTrackingUrls());
			dummyAdContainer.onClick(clickView, adInstanceInfo, fromType, requestParameters, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 播放开始行为
	 */
	public void reportStart(Context context, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			// Start reports carry progress 0 with the ad's start trackers.
			Map<String, Object> param = this.buildTrackerParams(0, adInstanceInfo.getStartTrackers());
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			dummyAdContainer.onStart(context, adInstanceInfo, requestParameters, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 播放进度，不做处理
	 */
	public  void onProgress(final Context context, final int position, final int duration, final IXAdInstanceInfo adInstanceInfo) {
	}
	
	/**
	 * 播放完成行为
	 */
	public void reportComplete(Context context, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			// Unlike the other reports, no tracker map is built and the container receives null
			// for the parameters.
			dummyAdContainer.onComplete(context, adInstanceInfo, requestParameters, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭行为
	 * @param position : 当前进度
	 * @param adInstanceInfo 广告内容
	 * @param requestParameters 请求参数
	 */
	public void reportClose(Context context, int position, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			// The current playback position becomes the progress value sent with the close
			// trackers.
			Map<String, Object> param = this.buildTrackerParams(position, adInstanceInfo.getCloseTrackers());
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			dummyAdContainer.onClose(context, adInstanceInfo, requestParameters, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * cstartcard 行为
	 */
	public void reportCstartcard(Context context, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			// Sent with progress 0 and the ad's cstartcard trackers.
			Map<String, Object> param = this.buildTrackerParams(0, adInstanceInfo.getCstartcardTrackers());
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			dummyAdContainer.onCstartcard(context, adInstanceInfo, requestParameters, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关于全屏播放的行为 
	 * @param iconStatus 全屏图标状态
	 * @param adInstanceInfo  广告内容
	 * @param requestParameters  请求参数
	 */
	public void reportFullScreen(Context context, int iconStatus, IXAdInstanceInfo adInstanceInfo, IXAdFeedsRequestParameters requestParameters) {
		try {
			// The icon status serves as the progress value, so the container gets it both as an
			// argument and inside the map.
			Map<String, Object> param = this.buildTrackerParams(iconStatus, adInstanceInfo.getFullScreenTrackers());
			IXAdDummyContainer dummyAdContainer = (IXAdDummyContainer) this.AppInfo;
			dummyAdContainer.onFullScreen(context, iconStatus, adInstanceInfo, requestParameters, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造上报参数：进度和追踪地址列表
	 */
	private Map<String, Object> buildTrackerParams(int iconStatus, List<String> trackers) {
		// Builds a new two-entry map per call, with keys from the ad constants: the first argument
		// is the progress value (-1 for impressions and plain clicks, 0 for start and cstartcard,
		// position for close, icon status for full screen). A null tracker list is stored as
		// given, since HashMap accepts null values.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyProgress(), iconStatus);
		param.put(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyList(), trackers);
		return param;
		
	}

}
