/*
 * Request parameters for native feed ads: the constructor sets the base URL and URL template.
 * buildParams returns a map holding a single entry chosen by bottomIcon.
 */
package com.baidu.mobads.production.feeds;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdSlotParams;

import java.util.HashMap;

import static com.longbo.wsclean.StringDecoder.decode;

public class NativeFeedRequestInfo extends AdSlotParams {

	public NativeFeedRequestInfo(Context context,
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
		if (bottomIcon) {
			map.put(decode(""),
					decode(""));
		} else {
			map.put(decode(""),
					decode(""));
		}

		// No size or count entries are added here, only the bottomIcon entry.
		return map;
	}
	
	@Override
	public String getSlotUrl() {
		return super.getSlotUrl();
	}

}
