/*
 * Extends BaseResponseData with one nested DetailBean that carries the entry's fields. getDetail()
 * returns null until a parser or setDetail fills it, so callers must check for null before reading
 * the bean. The bean is Serializable on its own, so it can be passed on without the outer
 * response.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

import java.io.Serializable;

/**
 * Server answer: the floating news entry (a link or an app to open).
 */
public class FloatNewsInfo extends BaseResponseData {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Every field is a String, codes included, so values stay exactly as received and any parsing
     * is left to the caller.
     */
    public static class DetailBean implements Serializable {
        /**
         * Link kind as text; the class puts no limit on its values.
         */
        private String linkType;
        private String packName;
        private String md5;
        private String classCode;
        private String clearImg;
        private String iconUrl;
        private String informationName;
        private String source;

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClearImg() {
            return clearImg;
        }

        public void setClearImg(String clearImg) {
            this.clearImg = clearImg;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getInformationName() {
            return informationName;
        }

        public void setInformationName(String informationName) {
            this.informationName = informationName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
