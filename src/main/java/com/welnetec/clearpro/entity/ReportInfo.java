/*
 * Plain holder of report values: a version code and name, a type, apk and package names, and
 * litterType, litterName and litterSize. Each value is only stored and returned, with no checks.
 */
package com.welnetec.clearpro.entity;

public class ReportInfo {

	public String getVerCode() {
		return VerCode;
	}
	public void setVerCode(String verCode) {
		VerCode = verCode;
	}
	public String getVerName() {
		return VerName;
	}
	public void setVerName(String verName) {
		VerName = verName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * VerCode and VerName are public, so code can change them without the setters. The setters
	 * assign them without "this." because the parameter names differ in case.
	 */
	public String VerCode;
	public String VerName;
	private int type;
	private String apkName;
	private String packName;
	private int litterType;
	private String litterName;
	/**
	 * litterSize is a long, so sizes beyond the int range fit; its setter takes the value as l.
	 */
	private long litterSize;
	
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public String getPackName() {
		return packName;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public int getLitterType() {
		return litterType;
	}
	public void setLitterType(int litterType) {
		this.litterType = litterType;
	}
	public String getLitterName() {
		return litterName;
	}
	public void setLitterName(String litterName) {
		this.litterName = litterName;
	}
	public long getLitterSize() {
		return litterSize;
	}
	public void setLitterSize(long l) {
		this.litterSize = l;
	}
}
