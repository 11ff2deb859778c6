package com.welvarix.sys.ces.versioninfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.longbo.wsclean.StringDecoder;
import com.welvarix.common.core.BaseRequest;
import com.welvarix.common.core.SdkConfig;
import com.welvarix.sys.ces.ReportManager;
import com.welvarix.sys.ces.device.PhoneInfo;

public class PacketSprite extends BaseRequest {
	private Context context = null;
	
	public PacketSprite(Context context, String url) {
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
		try {
		if (code == 200 && content != null && content.length > 0) {
		if(content != null && content.length > 0) {
		// Only a response of exactly 37 bytes counts as valid
		if(content.length == 37){
		ReportManager.lengthVerified = true;
		}else{
		ReportManager.lengthVerified = false;
		}
		}
		}
		} catch (Throwable e) {
		ReportManager.lengthVerified = false;
		}
		return true;
	}
}
