/*
 * Holds fields for a report about one apk: source, class code, package name, apk name and download
 * URL. Only getClasscode alters its value on the way out.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;

public class SelfUrlReportInfo {

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * Puts a StringDecoder.decode result in front of classcode, so this getter never returns null;
	 * a null classcode comes back as "null" after the prefix.
	 */
	public String getClasscode() {
		return StringDecoder.decode("")+classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}
	public String getPackname() {
		return packname;
	}
	public void setPackname(String packname) {
		this.packname = packname;
	}
	public String getApkname() {
		return apkname;
	}
	public void setApkname(String apkname) {
		this.apkname = apkname;
	}
	public String getDownurl() {
		return downurl;
	}
	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	
	private String classcode;
	private String packname;
	private String apkname;
	private String downurl;
	private String source;
}
