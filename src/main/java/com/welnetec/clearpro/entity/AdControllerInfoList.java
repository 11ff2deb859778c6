/*
 * Carries a server answer that lists ad places: the fields inherited from BaseResponseData plus
 * detail, a list of DetailBean entries. Each entry holds raw display numbers and link targets, and
 * three optional nested parts: download details, ad details and a list of switch entries. Every
 * nested type implements Serializable, which Java serialization needs for every object a
 * DetailBean points to. Nothing here checks, converts or defaults a value, so what callers read is
 * exactly what was set.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Ad switches of several ad places.
 */
public class AdControllerInfoList extends BaseResponseData {

    /**
     * Null until set. setDetail keeps the caller's list and getDetail returns that same list, so
     * adding to it or removing from it changes this answer for every holder.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Settings of one ad place. AdControllerInfo.DetailBean extends this class without adding
     * anything, so a single-place answer and an entry of this list expose the same fields. No
     * serialVersionUID is declared, so adding or removing a field changes the computed one, and
     * objects serialized before the change no longer read back.
     */
    public static class DetailBean implements Serializable {
        private int id;
        private String adsCode;
        /**
         * resource, displayMode, displayCount, adType, adCount, linkType and browserType are raw
         * ints exactly as set, and their meanings are not defined here. Each starts at 0, so a
         * value that was never set can't be told from a sent 0.
         */
        private int resource;
        private int displayMode;
        private int displayCount;
        private int adType;
        private int adCount;
        /**
         * adsImg, webUrl and detailUrl are plain Strings; nothing here checks that they are valid
         * addresses.
         */
        private String adsImg;
        private int linkType;
        private int browserType;
        private String webUrl;
        private String detailUrl;
        private String remark;
        private String btnName;
        /**
         * Null unless set, so code reading getDownloadDetail() must handle an entry that has no
         * download part.
         */
        private DownloadDetailBean downloadDetail;
        private String title;
        private String desc;
        /**
         * images is one String, not a list, so any number of image addresses arrive in a single
         * value.
         */
        private String images;
        /**
         * appPackage, downloadDetail.packName and adsDetail.packName are stored independently.
         * Nothing here keeps them equal, so code comparing packages must choose which one it
         * reads.
         */
        private String appPackage;
        /**
         * Null unless set, like downloadDetail.
         */
        private AdsDetailBean adsDetail;
        /**
         * Null until set. For Java serialization, the list's runtime class must be serializable as
         * well as its CommonSwitchBean elements.
         */
        private List<CommonSwitchBean> commonSwitch;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdCount() {
            return adCount;
        }

        public void setAdCount(int adCount) {
            this.adCount = adCount;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public void setAdsImg(String adsImg) {
            this.adsImg = adsImg;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getBrowserType() {
            return browserType;
        }

        public void setBrowserType(int browserType) {
            this.browserType = browserType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public DownloadDetailBean getDownloadDetail() {
            return downloadDetail;
        }

        public void setDownloadDetail(DownloadDetailBean downloadDetail) {
            this.downloadDetail = downloadDetail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public AdsDetailBean getAdsDetail() {
            return adsDetail;
        }

        public void setAdsDetail(AdsDetailBean adsDetail) {
            this.adsDetail = adsDetail;
        }

        /**
         * Returns the stored list itself, not a copy, so callers share it with this entry.
         */
        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        /**
         * One switch entry. adsId, appId and switchCode are all Strings, so ids that look numeric
         * are compared as text.
         */
        public static class CommonSwitchBean implements Serializable {
            private String adsId;
            private String appId;
            private String switchCode;

            public String getAdsId() {
                return adsId;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getSwitchCode() {
                return switchCode;
            }

            public void setSwitchCode(String switchCode) {
                this.switchCode = switchCode;
            }
        }

        /**
         * Ad content for the place: texts, image and icon addresses, target package and detail
         * address. title and detailUrl repeat names found on DetailBean but are separate fields,
         * so setting one never changes the other.
         */
        public static class AdsDetailBean implements Serializable {
            private String title;
            private String description;
            private String imageUrl;
            private String appName;
            private String appIcon;
            private String packName;
            private String detailUrl;
            /**
             * Kept as an opaque String; this class never parses it.
             */
            private String callbackExtra;
            /**
             * action and type are raw ints whose meanings are not defined here; both start at 0.
             */
            private int action;
            private int type;
            private String source;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public void setAppIcon(String appIcon) {
                this.appIcon = appIcon;
            }

            public String getPackName() {
                return packName;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public String getCallbackExtra() {
                return callbackExtra;
            }

            public void setCallbackExtra(String callbackExtra) {
                this.callbackExtra = callbackExtra;
            }

            public int getAction() {
                return action;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }

        /** The app a download ad offers. */
        public static class DownloadDetailBean implements Serializable {
            /**
             * There are no setters and no constructor taking values. These fields are filled only
             * by code that writes fields directly, such as reflection or Java deserialization;
             * otherwise every getter returns null.
             */
            private String downUrl;
            private String appName;
            private String packName;
            private String icon;
            private String verName;
            /**
             * verCode is a String here, whereas AppDetailInfo keeps verCode as an int. Comparing
             * it with a numeric version code therefore needs parsing, which fails on text that
             * isn't a number.
             */
            private String verCode;
            private String classCode;
            private String source;

            public String getDownUrl() {
                return downUrl;
            }

            public String getAppName() {
                return appName;
            }

            public String getPackName() {
                return packName;
            }

            public String getIcon() {
                return icon;
            }

            public String getVerName() {
                return verName;
            }

            public String getVerCode() {
                return verCode;
            }

            public String getClassCode() {
                return classCode;
            }

            public String getSource() {
                return source;
            }
        }
    }
}
