/*
 * Adds the apkList of UpdateInfo offers to the base answer; the list is null until set and is
 * returned without copying.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

import java.util.List;

/**
 * Server answer: the app's update offer.
 */
public class AppUpdateData extends BaseResponseData {

    private List<UpdateInfo> apkList;

    public List<UpdateInfo> getApkList() {
        return apkList;
    }

    public void setApkList(List<UpdateInfo> apkList) {
        this.apkList = apkList;
    }
}
