/*
 * Holds one server response for a floating ad slot: two integer reload values, a flag, and a list
 * of icon entries. Each entry carries download, web, mini-program, sharing and company details,
 * plus a list of display styles. The xUtils @HttpResponse annotation on the outer class hands
 * responses requested as this type to JsonResponseParser, which fills the fields. Callers then
 * read them through the getters. None of the accessors check, copy or convert what they store, so
 * lists passed in or returned are the same objects the bean keeps.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Ties this type to JsonResponseParser, so an xUtils request whose result type is ADFloatInfo is
 * converted by that parser; removing the annotation changes how responses become this object.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ADFloatInfo extends BaseResponseData {

    /**
     * InitReload and ClickReload are plain ints with no range check; they hold 0 until the parser
     * or a setter assigns them.
     */
    private int InitReload;
    private int ClickReload;
    /**
     * Null until set, so code walking it must handle null as well as an empty list.
     */
    private List<IconListBean> IconList;
    /**
     * Stored apart from IconList: setting one never changes the other, so the flag and the list
     * can disagree unless callers keep them in step.
     */
    private boolean noIconList;

    public boolean isNoIconList() {
        return noIconList;
    }

    public void setNoIconList(boolean noIconList) {
        this.noIconList = noIconList;
    }

    public int getInitReload() {
        return InitReload;
    }

    public void setInitReload(int InitReload) {
        this.InitReload = InitReload;
    }

    public int getClickReload() {
        return ClickReload;
    }

    public void setClickReload(int ClickReload) {
        this.ClickReload = ClickReload;
    }

    /**
     * Returns the held list itself, not a copy, so removing entries through it changes this
     * response object.
     */
    public List<IconListBean> getIconList() {
        return IconList;
    }

    public void setIconList(List<IconListBean> IconList) {
        this.IconList = IconList;
    }

    /**
     * One entry of the icon list. Most fields are private with accessors, but the share, wake,
     * click-limit and company fields have package access, so classes in this package can also read
     * or write them directly.
     */
    public static class IconListBean {

        private int Id;
        private String Icon;
        private String IconName;
        private String DownUrl;//apk下载地址
        private String WebUrl;
        private String PageKey;
        private String classCode;
        private String Source;
        private String PackName;
        private String ApkName;
        private String VerCode;
        private String VerName;
        private String IconUrl; //APP图标
        private double FileSize;
        /**
         * IconType and LinkType are kept as raw int codes; this class defines no constants for
         * them and never checks their values.
         */
        private int IconType;
        private String AdDesc;
        private int LinkType;
        private String Tips;//标签
        private int OrderNum;
        /**
         * Kept as an int, like IsShare, so callers compare it with numbers rather than testing it
         * as a boolean; it is 0 when never set.
         */
        private int IsNeedLogin;
        private WeChatAppletBean WeChatApplet;
        private List<StyleListBean> StyleList;
        String ShareTitle; //分享标题
        String ShareImage; //分享图片
        String ShareDesc;  //分享描述
        String ShareTip; //分享提示语
        int IsShare; //是否支持分享
        String WakePackname;//外部唤醒包名
        int clickNumLimit;//单个活动每天可触发的点击数量限制
        String CompanyFullName;//公司全称
        String CompanyShortName;//公司简称
        String CompanyTel;//公司电话

        /**
         * Builds a debug string from the results of StringDecoder.decode joined with field values,
         * closing each String field with a single quote and the whole with a brace. Only part of
         * the fields appear: AdDesc and the share, wake, click-limit and company fields are left
         * out.
         */
        @Override
        public String toString() {
            // Null fields print as the text null through string concatenation. WeChatApplet prints
            // in Object's default form because its class has no toString of its own. StyleList
            // prints through the list's toString, which for standard lists calls
            // StyleListBean.toString on each element.
            return StringDecoder.decode("") + Id +
                    StringDecoder.decode("") + Icon + "'" +
                    StringDecoder.decode("") + IconName + "'" +
                    StringDecoder.decode("") + WebUrl + "'" +
                    StringDecoder.decode("") + PageKey + "'" +
                    StringDecoder.decode("") + classCode + "'" +
                    StringDecoder.decode("") + Source + "'" +
                    StringDecoder.decode("") + PackName + "'" +
                    StringDecoder.decode("") + ApkName + "'" +
                    StringDecoder.decode("") + VerCode + "'" +
                    StringDecoder.decode("") + VerName + "'" +
                    StringDecoder.decode("") + DownUrl + "'" +
                    StringDecoder.decode("") + IconUrl + "'" +
                    StringDecoder.decode("") + FileSize +
                    StringDecoder.decode("") + IconType +
                    StringDecoder.decode("") + LinkType +
                    StringDecoder.decode("") + OrderNum +
                    StringDecoder.decode("") + Tips + "'" +
                    StringDecoder.decode("") + IsNeedLogin +
                    StringDecoder.decode("") + WeChatApplet +
                    StringDecoder.decode("") + StyleList +
                    "}";
        }

        /**
         * Returns 0 when never set; the bean only stores the limit and neither counts clicks nor
         * enforces it.
         */
        public int getClickNumLimit() {
            return clickNumLimit;
        }

        public void setClickNumLimit(int clickNumLimit) {
            this.clickNumLimit = clickNumLimit;
        }

        public String getAdDesc() {
            return AdDesc;
        }

        public void setAdDesc(String adDesc) {
            AdDesc = adDesc;
        }

        /**
         * Returns the stored list itself; marking elements with setNeedRemove leaves it unchanged
         * until a caller removes them.
         */
        public List<StyleListBean> getStyleList() {
            return StyleList;
        }

        public String getWakePackname() {
            return WakePackname;
        }

        public void setWakePackname(String wakePackname) {
            WakePackname = wakePackname;
        }

        /**
         * Stores the caller's list by reference, so later changes to that list show up here.
         */
        public void setStyleList(List<StyleListBean> styleList) {
            StyleList = styleList;
        }

        /**
         * An int flag with no conversion; it is 0 unless the response or a setter provides a
         * value.
         */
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

        public String getShareTip() {
            return ShareTip;
        }

        public void setShareTip(String shareTip) {
            ShareTip = shareTip;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        /**
         * VerCode is a String, so a caller comparing it with an installed version number must
         * parse it; null or non-numeric text is not rejected here.
         */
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

        public String getDownUrl() {
            return DownUrl;
        }

        public void setDownUrl(String downUrl) {
            DownUrl = downUrl;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public int getIsNeedLogin() {
            return IsNeedLogin;
        }

        public void setIsNeedLogin(int isNeedLogin) {
            IsNeedLogin = isNeedLogin;
        }

        public WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        /**
         * May be left null when an entry has no mini-program data, so callers should check before
         * reading its fields.
         */
        public void setWeChatApplet(WeChatAppletBean weChatApplet) {
            WeChatApplet = weChatApplet;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            this.Icon = icon;
        }

        public String getIconName() {
            return IconName;
        }

        public void setIconName(String IconName) {
            this.IconName = IconName;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String webUrl) {
            this.WebUrl = webUrl;
        }

        public String getPageKey() {
            return PageKey;
        }

        public void setPageKey(String pageKey) {
            this.PageKey = pageKey;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String packName) {
            this.PackName = packName;
        }

        public String getApkName() {
            return ApkName;
        }

        public void setApkName(String apkName) {
            this.ApkName = apkName;
        }

        /**
         * A double, so fractional sizes survive; this class fixes no unit for it.
         */
        public double getFileSize() {
            return FileSize;
        }

        public void setFileSize(double fileSize) {
            this.FileSize = fileSize;
        }

        public int getIconType() {
            return IconType;
        }

        public void setIconType(int IconType) {
            this.IconType = IconType;
        }

        public int getLinkType() {
            return LinkType;
        }

        public void setLinkType(int LinkType) {
            this.LinkType = LinkType;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int orderNum) {
            this.OrderNum = orderNum;
        }

        public String getCompanyFullName() {
            return CompanyFullName;
        }

        public void setCompanyFullName(String companyFullName) {
            CompanyFullName = companyFullName;
        }

        public String getCompanyShortName() {
            return CompanyShortName;
        }

        public void setCompanyShortName(String companyShortName) {
            CompanyShortName = companyShortName;
        }

        public String getCompanyTel() {
            return CompanyTel;
        }

        public void setCompanyTel(String companyTel) {
            CompanyTel = companyTel;
        }

        /**
         * Mini-program launch data attached to one icon entry. All ten fields are Strings,
         * including StyleType, which is an int in StyleListBean, so the two style types cannot be
         * compared without conversion.
         */
        public static class WeChatAppletBean {


            private String Deeplink;//唤醒地址
            private String Name;//小程序名称
            private String Icon;//小程序图标URL
            private String Images;//小程序Banner图URL
            private String Title;//小程序标题
            private String AppID;//小程序外链唤醒ID
            private String RawID;//小程序原始ID
            private String UniqueID;//小程序唯一ID
            private String StyleType;//小程序唤醒类型
            private String CallbackExtra;//小程序唤醒-JS唯一标识

            public String getDeeplink() {
                return Deeplink;
            }

            public void setDeeplink(String Deeplink) {
                this.Deeplink = Deeplink;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public String getImages() {
                return Images;
            }

            public void setImages(String Images) {
                this.Images = Images;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getAppID() {
                return AppID;
            }

            public void setAppID(String AppID) {
                this.AppID = AppID;
            }

            public String getRawID() {
                return RawID;
            }

            public void setRawID(String RawID) {
                this.RawID = RawID;
            }

            public String getUniqueID() {
                return UniqueID;
            }

            public void setUniqueID(String UniqueID) {
                this.UniqueID = UniqueID;
            }

            public String getStyleType() {
                return StyleType;
            }

            /**
             * Takes the style type as text, unlike the int setter of the same name in
             * StyleListBean.
             */
            public void setStyleType(String styleType) {
                StyleType = styleType;
            }

            public String getCallbackExtra() {
                return CallbackExtra;
            }

            public void setCallbackExtra(String callbackExtra) {
                CallbackExtra = callbackExtra;
            }
        }

        /**
         * One display style of an icon entry. The isNeedRemove flag supports marking elements
         * while walking StyleList and deleting them in a later step, since removing directly
         * inside a for-each over a standard list makes its iterator throw
         * ConcurrentModificationException.
         */
        public static class StyleListBean {
            private int Id;
            private int StyleType; //样式类型
            private String Images; //图片
            private String Title; //样式标题
            private String Desc; //样式描述
            private boolean isNeedRemove;//遍历删除元素时的标记

            /**
             * Unlike the entry's toString, this one includes every field, the removal mark among
             * them, each String closed with a single quote.
             */
            @Override
            public String toString() {
                return StringDecoder.decode("") + Id +
                        StringDecoder.decode("") + StyleType +
                        StringDecoder.decode("") + Images + "'" +
                        StringDecoder.decode("") + Title + "'" +
                        StringDecoder.decode("") + Desc + "'" +
                        StringDecoder.decode("") + isNeedRemove +
                        "}";
            }

            /**
             * False by default, so an element is kept unless a caller marks it.
             */
            public boolean isNeedRemove() {
                return isNeedRemove;
            }

            /**
             * Marking only sets the flag; the element stays in StyleList until a caller removes
             * it.
             */
            public void setNeedRemove(boolean needRemove) {
                isNeedRemove = needRemove;
            }

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            /**
             * An int here, so it cannot be compared directly with the String StyleType of
             * WeChatAppletBean.
             */
            public int getStyleType() {
                return StyleType;
            }

            public void setStyleType(int styleType) {
                StyleType = styleType;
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

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String desc) {
                Desc = desc;
            }
        }

    }
}
