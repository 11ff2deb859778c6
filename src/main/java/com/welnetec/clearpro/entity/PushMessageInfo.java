/*
 * Holds one pushed message as a mutable bean that xUtils creates for HTTP responses; callers then
 * read it through its getters. The fields form two groups: display and link data such as title,
 * content, url and icon, and package download data such as downUrl, verCode, md5 and size. No
 * method checks a value or ties one field to another, so each getter returns exactly what the last
 * setter or the response parser stored. toString is the only method that reads many fields at
 * once.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Binds this type to JsonResponseParser as its xUtils response parser, so instances made from an
 * HTTP response come through that parser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PushMessageInfo{
	public String getBackTitle() {
		return backTitle;
	}
	public void setBackTitle(String backTitle) {
		this.backTitle = backTitle;
	}
	public int getBackType() {
		return backType;
	}
	public void setBackType(int backType) {
		this.backType = backType;
	}
	public String getBackUrl() {
		return backUrl;
	}
	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getVerCode() {
		return verCode;
	}
	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
	public String getVerName() {
		return verName;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	/**
	 * size is the only double among the numeric fields, so fractional values are kept; no unit is
	 * fixed here.
	 */
	public double getSize() {
		return size;
	}
	public void setSize(double size) {
		this.size = size;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getNoticeImg() {
		return noticeImg;
	}
	public void setNoticeImg(String noticeImg) {
		this.noticeImg = noticeImg;
	}
	/**
	 * isClearPop, and isClear below, are plain ints rather than booleans, so any value can be
	 * stored and the meaning of each value is left to callers.
	 */
	public int getIsClearPop() {
		return isClearPop;
	}
	public void setIsClearPop(int isClearPop) {
		this.isClearPop = isClearPop;
	}
	private String backTitle;
	private int backType;
	private String backUrl;
	private String apkName;
	private String iconUrl;
	private String downUrl;
	private String verCode;
	private String verName;
	private double size;
	private String md5;
	private String noticeImg;
	private int isClearPop;
	/**
	 * Like the fields above, the fields from id onward keep their Java defaults until set: 0 for
	 * ints and null for Strings. Readers must handle null strings and zero numbers.
	 */
	private int id;
	private int type;
	private String icon;
	private String title;
	private String content;
	private int day;
	private int contentType;
	private String url;
	private String detailUrl;
	private String packName;
	private String source;
	private String classCode;
	private int isClear;
	
	private int putType;
	private String iconCode;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getPackName() {
		return packName;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public int getPutType() {
		return putType;
	}
	public void setPutType(int putType) {
		this.putType = putType;
	}
	public int getIsClear() {
		return isClear;
	}
	public void setIsClear(int isClear) {
		this.isClear = isClear;
	}
	public String getIconCode() {
		return iconCode;
	}
	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;
	}
	/**
	 * Builds one string from most fields in a fixed order, with a StringDecoder.decode result
	 * before each value and one after apkName. Java concatenation prints a null String field as
	 * "null" and size in double form, such as 2.0. backTitle, backType and backUrl do not appear
	 * in the result.
	 */
	@Override
	public String toString() {
		return StringDecoder.decode("") + id + StringDecoder.decode("") + type + StringDecoder.decode("")
				+ icon + StringDecoder.decode("") + title + StringDecoder.decode("")
				+ content + StringDecoder.decode("") + day + StringDecoder.decode("")
				+ contentType + StringDecoder.decode("") +url+StringDecoder.decode("")
				+detailUrl+StringDecoder.decode("")+packName+StringDecoder.decode("")
				+source+StringDecoder.decode("")+classCode+StringDecoder.decode("")
				+putType+StringDecoder.decode("")+isClear+StringDecoder.decode("")
				+iconCode+StringDecoder.decode("")+noticeImg+StringDecoder.decode("")
				+isClearPop+StringDecoder.decode("")+downUrl
				+StringDecoder.decode("")+verCode+StringDecoder.decode("")+verName+StringDecoder.decode("")
				+size+StringDecoder.decode("")+md5+StringDecoder.decode("")+iconUrl+StringDecoder.decode("")
				+apkName+StringDecoder.decode("");

	}
}
