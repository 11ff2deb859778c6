/*
 * Holds an advertisement list response, filled from JSON by the xUtils HTTP layer through
 * JsonResponseParser. The status fields come from BaseResponseData and are only passed through
 * here; the payload is a list of ApkListBean entries, each holding an image, link, type and
 * optional DownloadInfo for one promoted APK.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * This annotation makes xUtils run JsonResponseParser when a request declares this class as its
 * result type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanAdInfo extends BaseResponseData {

    /**
     * Stays null until the parser or setApkList sets it, so callers should check for null before
     * looping.
     */
    private List<ApkListBean> apkList;

    /**
     * Reads the statusText field inherited from BaseResponseData; the other status overrides also
     * just touch the inherited fields.
     */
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

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    @Override
    public String toString() {
        // Joins the status, code and list in that order; a null list prints as "null", and each
        // bean prints through its own toString.
        return StringDecoder.decode("") + statusText + StringDecoder.decode("") + status + StringDecoder.decode("") + apkList + StringDecoder.decode("");
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing CleanAdInfo and
     * must be created through one.
     */
    public class ApkListBean {

        private String imgUrl;
        private int type;
        private String url;
        /**
         * Declared as Object, so callers must check or cast its runtime type before using it.
         */
        private Object specName;
        private String source;
        /**
         * Download details for this entry; null when the entry has none.
         */
        private DownloadInfo downDetail;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Object getSpecName() {
            return specName;
        }

        public void setSpecName(Object specName) {
            this.specName = specName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public DownloadInfo getDownDetail() {
            return downDetail;
        }

        public void setDownDetail(DownloadInfo downDetail) {
            this.downDetail = downDetail;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + imgUrl + StringDecoder.decode("") + type + StringDecoder.decode("") + url + StringDecoder.decode("") + specName + StringDecoder.decode("") + source + StringDecoder.decode("") + downDetail + StringDecoder.decode("");
        }
    }
}
