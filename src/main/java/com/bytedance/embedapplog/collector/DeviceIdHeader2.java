/*
 * Supplies a device identifier for the header, reading it from private SharedPreferences. When the
 * stored value fails DeviceIdManager.isValidUdid, a random UUID goes through persistId, and the
 * result is saved back and sent.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.SharedPreferences;

import com.longbo.wsclean.StringDecoder;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceIdHeader2 extends HeaderBase{
	private final Context context;

	DeviceIdHeader2(Context context) {
		super(false, false);
		this.context = context;
	}

	@Override
	protected boolean fillHeader(JSONObject header) throws JSONException {
		final SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		String addr = sp.getString(StringDecoder.decode(""), null);
		if (!DeviceIdManager.isValidUdid(addr)) {
			try {
				addr = UUID.randomUUID().toString();
				// If persistId throws, addr keeps the fresh UUID assigned just above, so a new
				// value is still stored and sent.
				addr = persistId(StringDecoder.decode(""), addr);
			} catch (Exception ignored) {
			}
			final SharedPreferences.Editor editor = sp.edit();
			editor.putString(StringDecoder.decode(""), addr);
			editor.apply();
		}
		header.put(StringDecoder.decode(""), addr);
		return true;
	}
}
