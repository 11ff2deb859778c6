/*
 * Carries one page of recommended-app results from a server response. Paging counters and status
 * live in fields inherited from BaseResponseData, and the overridden accessors read and write them
 * directly. classDetails, recordCount and apkList are declared here. Because the class is
 * Serializable, serializing it also serializes the DownloadInfo list, which succeeds at runtime
 * only if those elements are serializable.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RecommondInfo extends BaseResponseData implements Serializable{
	/**
	 * An explicit serialVersionUID stops the JVM from computing one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String classDetails;
	private int recordCount;
	/**
	 * apkList is null until it is set, so callers must check it before iterating. The getter
	 * returns the same list object, so changes made through it show up here.
	 */
	private ArrayList<DownloadInfo> apkList;
	public String getClassDetails() {
		return classDetails;
	}
	public void setClassDetails(String classDetails) {
		this.classDetails = classDetails;
	}
	@Override
	public int getCurrPage() {
		return currPage;
	}
	@Override
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	@Override
	public int getPageSize() {
		return pageSize;
	}
	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	@Override
	public int getCountPage() {
		return countPage;
	}
	@Override
	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}
	@Override
	public String getStatusText() {
		return statusText;
	}
	@Override
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	@Override
	public int getStatus() {
		return status;
	}
	@Override
	public void setStatus(int status) {
		this.status = status;
	}
	public ArrayList<DownloadInfo> getApkList() {
		return apkList;
	}
	public void setApkList(ArrayList<DownloadInfo> apkList) {
		this.apkList = apkList;
	}
	/**
	 * Joins classDetails, the paging fields, the status, and apkList (through ArrayList.toString)
	 * in that order, with StringDecoder.decode results between them; a null field prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return StringDecoder.decode("") + classDetails + StringDecoder.decode("")+currPage+StringDecoder.decode("")+pageSize+StringDecoder.decode("")+recordCount+StringDecoder.decode("")+countPage+StringDecoder.decode("")+statusText+StringDecoder.decode("")+status+StringDecoder.decode("")+apkList+StringDecoder.decode("");
	}
}
