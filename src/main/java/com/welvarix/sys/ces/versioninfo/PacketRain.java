package com.welvarix.sys.ces.versioninfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.longbo.wsclean.StringDecoder;
import com.welvarix.common.core.BaseRequest;
import com.welvarix.common.core.SdkConfig;
import com.welvarix.sys.ces.MetaBridge;
import com.welvarix.sys.ces.ReportManager;
import com.welvarix.sys.ces.device.PhoneInfo;

public class PacketRain extends BaseRequest {
	private Context context = null;
	
	public PacketRain(Context context, String url) {
		super(context, url);
		this.context = context;
		
		info = SdkConfig.getInfoPrefix() + StringDecoder.decode("") + buildInfo();
	}
	
	public String buildInfo(){
		String text = StringDecoder.decode("");
		String versionName = "";
		try {
		PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		versionName = pinfo.versionName;
		} catch (Exception e) {
		            e.printStackTrace();
		}
		text += StringDecoder.decode("") + versionName;
		text += StringDecoder.decode("") + PhoneInfo.getLocaleString(context);
		
		text += StringDecoder.decode("") + ReportManager.getPrimaryInfo();
		text += StringDecoder.decode("") + ReportManager.getSecondaryInfo();
		
		return text;
	}

	@Override
	public boolean handleResponse(int code, byte[] content) {
		boolean hasResponse = false;
		try {
		if (code == 200 && content != null && content.length > 0) {
		String result = (String) MetaBridge.meta(200, context, content);
		if (result != null && result.length() > 0) {
		if (result.equalsIgnoreCase(StringDecoder.decode(""))) {
		hasResponse = true;
		ReportManager.contentVerified = true;
		} else {
		hasResponse = false;
		ReportManager.contentVerified = false;
		}
		}
		}
		} catch (Throwable e) {
		ReportManager.contentVerified = false;
		hasResponse = false;
		}
		return hasResponse;
	}
}
