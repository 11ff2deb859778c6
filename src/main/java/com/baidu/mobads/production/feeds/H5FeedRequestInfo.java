/*
 * Request parameters for H5 template feed ads: the constructor sets the base URL and URL template.
 * buildParams adds an entry chosen by bottomIcon plus page size, timeout and ad count as strings.
 * Each count starts at 1 and changes through setters that H5FeedAd calls.
 */
package com.baidu.mobads.production.feeds;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdSlotParams;

import java.util.HashMap;

import static com.longbo.wsclean.StringDecoder.decode;

public class H5FeedRequestInfo extends AdSlotParams {

	private int adCount = 1;
	private int pageSize = 1;
	private int timeoutMillis = 1;

	public H5FeedRequestInfo(Context context,
							 Activity activity,
							 IXAdConstants4PDK.SlotType slotType) {
		super(context, activity, slotType);
		baseUrl = uriUtils
				.replaceURLWithSupportProtocol(decode(""));
		setUrlTemplate(decode(""));
	}
	
	@Override
	protected HashMap<String, String> buildParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Exactly one of two fixed entries is added, chosen by bottomIcon.
		if (bottomIcon) {
			map.put(decode(""),
					decode(""));
		} else {
			map.put(decode(""),
					decode(""));
		}

		// Integers become decimal strings by concatenation, e.g. a pageSize of 5 is sent as "5".
		map.put(decode(""), "" + pageSize);
		map.put(decode(""), "" + timeoutMillis);
		map.put(decode(""), "" + adCount);
		return map;
	}
	
	public void setAdCount(int num) {
		adCount = num;
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	public void setTimeoutMillis(int time) {
		timeoutMillis = time;
	}

	@Override
	public String getSlotUrl() {
		return super.getSlotUrl();
	}

}
