package com.welvarix.sys.upload;

import android.content.Context;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;
import com.welvarix.common.core.SdkConfig;
import com.welvarix.common.util.SleepUtil;
import com.welvarix.sys.ces.MetaBridge;
import com.welvarix.sys.ces.ReportManager;
import com.welvarix.sys.upload.callback.UploadListener;
import com.welvarix.sys.upload.net.HttpUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadTask implements Runnable {
	private Context context;
	private UploadListener listener;

	UploadTask(Context context, UploadListener listener) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void run() {
		String timestamp = String.valueOf(System.currentTimeMillis());
		String url = SdkConfig.getBaseUrl();
		int code = 0; 
		try {
			url += StringDecoder.decode("");
			long startTime = 0;
			if (ReportManager.getInstance().logTiming) {
				startTime = Calendar.getInstance().getTimeInMillis();
			}
			byte[] body = (byte[]) MetaBridge.meta(301, context, null);
			if (ReportManager.getInstance().logTiming) {
				long endTime = Calendar.getInstance().getTimeInMillis();
				Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (endTime - startTime));
			}
			if (body != null && body.length > 0) {
				Map<String, String> parms = new HashMap<String, String>();
				parms.put(StringDecoder.decode(""), StringDecoder.decode(""));
				parms.put(StringDecoder.decode(""), UploadState.sdkVersion + "");
				parms.put(StringDecoder.decode(""), StringDecoder.decode(""));
				parms.put(StringDecoder.decode(""), StringDecoder.decode(""));
				parms.put(StringDecoder.decode(""), timestamp);
				
				// Retry up to three times, waiting longer each time the server reports 500
				for (int i=0; i<3; i++) {
					String data = HttpUtil.post(url, parms, body);
					JSONObject json = new JSONObject(data);
					code = json.getInt(StringDecoder.decode(""));
					if (code == 500) {
						SleepUtil.sleep(3*1000*(i+1));
					} else if (code == 200) {
						UploadState.success = true;
						UploadState.message = json.getString(StringDecoder.decode(""));
						break;
					} else if (code == 202){
						UploadState.success = true;
						UploadState.message = json.getString(StringDecoder.decode(""));
						MetaBridge.meta(302, context, UploadState.message);
						break;
					} else {
						break;
					}
				}
			} else {
				throw new NullPointerException(StringDecoder.decode(""));
			}
			UploadState.code = code;
		} catch (Throwable e) {
			UploadState.code = 500;
		} finally {
			ReportManager.getInstance().reportNow(StringDecoder.decode("") + UploadState.code);
		}
		if (listener != null) {
			listener.onResult(UploadState.getResult());
		}
	} 
}
