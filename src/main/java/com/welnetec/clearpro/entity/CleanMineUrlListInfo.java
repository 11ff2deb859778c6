/*
 * Holds a record count and a list of link entries. Each entry has a site name, code, URL, image,
 * class code, link type, red-dot and tip flags, share texts, an optional WeChatAppletBean and an
 * adapter item type. ApkListBean implements MultiItemEntity, so a BaseRecyclerViewAdapterHelper
 * multi-type adapter can pick a layout from getItemType, using GRIDTYPE or LISTTYPE. Both nested
 * classes are static and Serializable, so entries and their mini-program data can be serialized
 * together, for example into an Intent extra. Unlike the response classes above, this one carries
 * no @HttpResponse annotation.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welnetec.clearpro.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

public class CleanMineUrlListInfo extends BaseResponseData implements Serializable {

    /**
     * Reported count. It is not derived from apkList.
     */
    private int recordCount;
    /**
     * Declared only as List. For Java serialization to succeed, the list passed to setApkList must
     * itself be serializable; an ArrayList is, for example.
     */
    private List<ApkListBean> apkList;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    /**
     * Mini-program data attached to a link entry. It is static nested, so it can be created
     * without an enclosing instance, and Serializable, so it is written out together with its
     * ApkListBean.
     */
    public static class WeChatAppletBean implements Serializable {

        /**
         Images:金刚区新模式必填
         StyleType:新模式 金刚区
         CallbackExtra： 跳转传值:json
         */


        private String AppID;
        private String BigImages;
        private String Desc;
        /**
         * IsRedDot and IsTips are ints rather than booleans, and their values are stored
         * unchecked.
         */
        private int IsRedDot;
        private int IsTips;
        private String Tips;
        private String Name;
        private String Icon;
        private String RawID;
        private int UniqueID;

        public String getDeeplink() {
            return Deeplink;
        }

        public void setDeeplink(String deeplink) {
            Deeplink = deeplink;
        }

        /**
         * Declared after its accessors. Field order does not affect them.
         */
        private String Deeplink;

        public String getBigImages() {
            return BigImages;
        }

        public void setBigImages(String bigImages) {
            BigImages = bigImages;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public int getIsRedDot() {
            return IsRedDot;
        }

        public void setIsRedDot(int isRedDot) {
            IsRedDot = isRedDot;
        }

        public int getIsTips() {
            return IsTips;
        }

        public void setIsTips(int isTips) {
            IsTips = isTips;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getRawID() {
            return RawID;
        }

        public void setRawID(String rawID) {
            RawID = rawID;
        }

        public int getUniqueID() {
            return UniqueID;
        }

        public void setUniqueID(int uniqueID) {
            UniqueID = uniqueID;
        }

        public String getImages() {
            return Images;
        }

        public void setImages(String images) {
            Images = images;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getStyleType() {
            return StyleType;
        }

        public void setStyleType(int styleType) {
            StyleType = styleType;
        }

        public String getCallbackExtra() {
            return CallbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            CallbackExtra = callbackExtra;
        }

        private String Images;//金刚区 小图
        private String Title;
        private int StyleType;
        private String CallbackExtra;//跳转传值
    }

    /**
     * One link entry. Its fields are stored as received with no validation, and getItemType
     * exposes the adapter view type held in itemType.
     */
    public static class ApkListBean implements MultiItemEntity,Serializable {

        private int linkId;
        private String siteName;
        private String siteCode;
        private String siteUrl;
        private String imgUrl;
        private String classCode;
        private int linkType;
        /**
         * IsRedDot and IsHoldRedDot are separate ints, and this class applies no rule linking
         * them.
         */
        private int IsRedDot;
        private int IsHoldRedDot;
        private String Tips;

        public String getWakePackname() {
            return WakePackname;
        }

        public void setWakePackname(String wakePackname) {
            WakePackname = wakePackname;
        }

        private String WakePackname;

        public int getIconType() {
            return IconType;
        }

        public void setIconType(int iconType) {
            IconType = iconType;
        }

        public int getIsHoldRedDot() {
            return IsHoldRedDot;
        }

        public void setIsHoldRedDot(int isHoldRedDot) {
            IsHoldRedDot = isHoldRedDot;
        }

        private int IconType;
        /**
         * Nested mini-program block, null when the entry has none. Its Serializable type keeps the
         * entry serializable.
         */
        private WeChatAppletBean WeChatApplet;
        private String ShareTip;
        private int IsShare;
        private String ShareTitle;
        private String ShareImage;
        private String ShareDesc;
        private int IsTips;
        private String Desc;//累计签到2天，累计赚取20点积分

        public String getShareTip() {
            return ShareTip;
        }

        public void setShareTip(String shareTip) {
            ShareTip = shareTip;
        }

        public int getIsShare() {
            return IsShare;
        }

        public void setIsShare(int isShare) {
            IsShare = isShare;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        public String getShareImage() {
            return ShareImage;
        }

        public void setShareImage(String shareImage) {
            ShareImage = shareImage;
        }

        public String getShareDesc() {
            return ShareDesc;
        }

        public void setShareDesc(String shareDesc) {
            ShareDesc = shareDesc;
        }

        public int getIsTips() {
            return IsTips;
        }

        public void setIsTips(int isTips) {
            IsTips = isTips;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public String getBigImgUrl() {
            return BigImgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            BigImgUrl = bigImgUrl;
        }

        private String BigImgUrl;


        public int getIsRedDot() {
            return IsRedDot;
        }

        public void setIsRedDot(int isRedDot) {
            IsRedDot = isRedDot;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        public WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean weChatApplet) {
            WeChatApplet = weChatApplet;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        /**
         * Defaults to 0 when never set, which matches neither GRIDTYPE (1) nor LISTTYPE (2). After
         * setItemType(GRIDTYPE), getItemType returns 1.
         */
        private int itemType;

        /**
         * Required by MultiItemEntity. Returns the stored itemType unchanged.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        /**
         * Item-type values for itemType: 1 for the grid layout and 2 for the list layout.
         */
        public static final int GRIDTYPE = 1;
        public static final int LISTTYPE = 2;
    }
}
