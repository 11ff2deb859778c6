/*
 * Reply for the garbage-file database download. xUtils builds it through JsonResponseParser, and
 * its single detail field carries the database version, download URL and checksum.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * 垃圾文件库下载地址
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanFilePathDbInfo extends BaseResponseData implements Serializable{
    /**
     * Stays null until setDetail is called, for example when the reply carries no detail.
     */
    private CleanFilePathDetailInfo detail;

    public CleanFilePathDetailInfo getDetail() {
        return detail;
    }

    public void setDetail(CleanFilePathDetailInfo cleanFilePathDetailInfo) {
        this.detail = cleanFilePathDetailInfo;
    }

}
