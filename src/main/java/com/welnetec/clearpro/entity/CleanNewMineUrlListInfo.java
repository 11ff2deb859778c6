/*
 * Models one server reply for a screen of configurable entries. Besides whatever BaseResponseData
 * carries, it holds a count and three lists of ApkListBean. Each entry describes one list row or
 * card: its link, package names, button, badges, share texts and customer-service data.
 * ApkListBean implements the adapter library's MultiItemEntity, so a multi-type adapter reads each
 * entry's itemType to choose its layout. An entry can also carry a WeChatAppletBean with its own
 * image, text and badge settings. The classes only store values; nothing here validates the
 * numeric codes or ties fields to one another.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welnetec.clearpro.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

public class CleanNewMineUrlListInfo extends BaseResponseData implements Serializable {
    /**
     * recordCount is stored as received; nothing here keeps it equal to the size of any of the
     * three lists.
     */
    private int recordCount;  //总配置数
    /**
     * The lists stay null until set, so the getters return null rather than an empty list when the
     * reply left one out.
     */
    private List<ApkListBean> apkList;  //卡片数据
    private List<ApkListBean> selfApkList;  //下方列表数据
    private List<ApkListBean> cardApkList;  //上方背景图

    /**
     * Getters and setters pass the list reference through unchanged, so changes made through a
     * returned list are seen by every holder of this object.
     */
    public List<ApkListBean> getCardApkList() {
        return cardApkList;
    }

    public void setCardApkList(List<ApkListBean> cardApkList) {
        this.cardApkList = cardApkList;
    }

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


    public List<ApkListBean> getSelfApkList() {
        return selfApkList;
    }

    public void setSelfApkList(List<ApkListBean> selfApkList) {
        this.selfApkList = selfApkList;
    }

    /**
     * Static nested, so an entry can be built and serialized without an enclosing reply object.
     * Java serialization of an entry also writes WeChatApplet when it is set, which works because
     * WeChatAppletBean is Serializable too.
     */
    public static class ApkListBean implements MultiItemEntity, Serializable {
        /**
         * These three constants are values for itemType, and a multi-type adapter needs a layout
         * registered for each itemType value it meets. setItemType accepts any int, so nothing
         * limits itemType to these three.
         */
        public static final int LISTTYPE= 1;  //列表数据
        public static final int CARDTYPE = 3;  //卡片数据
        public static final int CUTTYPE = 99;  //切换卡片数据,显示用的
        /**
         * Starts at LISTTYPE, so an entry whose type is never set is shown as a list row.
         */
        private int itemType=1;  //默认显示
        private boolean showBottomLine=true;  //默认有下划线

        /**客服*/
        String CompanyFullName;  //公司全称
        /**
         * These company fields, like chirdType, have no access modifier, so code in the same
         * package can read and write them directly without the accessors.
         */
        String CompanyShortName;  //公司简称
        String CompanyTel;  //公司电话

        //面板
        private int Category;  //1为列表，2为卡片样式 ； 3:用来显示切换卡片
        /**
         * Category is independent of itemType: changing it does not change the layout the adapter
         * picks. A caller that wants the two to agree must call setItemType as well.
         */
        private int BtnType;  // 2个按钮 ，需要 按钮内容请看字段：BtnContent
        private int IconType;  //button 小图标 0 无，1 刷新图标
        private String WakePackname;  //唤醒app 包名 或者 跳转指定界
        private String Packname;  //app包名 或者 跳转指定界面
        private String BtnContent;  //自定义按钮内容
        private String BigImgUrl;    //大图,卡片:背景 ,列表:Icon后面的大图,比如客服图片

        private int linkId;   //联网返回的id，用来多次联网时找到id(备注用)
        private String siteName;
        private String siteCode;    //插页,互动插页，特价广告，热搜的链接id
        private String siteUrl;    //链接id
        int chirdType;     //主要用于上下拉动到顶部的一个自己控制头部布局，这个值默认是1，是列表第一条，2是是列表其他item，-1是其他布局，-2其他布局

        public int getChirdType() {
            return chirdType;
        }

        public void setChirdType(int chirdType) {
            this.chirdType = chirdType;
        }

        public boolean isShowBottomLine() {
            return showBottomLine;
        }

        public void setShowBottomLine(boolean showBottomLine) {
            this.showBottomLine = showBottomLine;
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

        private String imgUrl;

        public String getBigImgUrl() {
            return BigImgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            BigImgUrl = bigImgUrl;
        }

        private String classCode;

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        /**
         * linkType is stored as given, without checking it against the listed codes, and an entry
         * whose linkType is never set reads 0.
         */
        private int linkType;  //1.应用市场(跳转搜索链接)，2.网页，3.ad，4.手机特征，5webview内跳转

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        /**
         * IsRedDot, IsHoldRedDot and IsTips are int switches, not booleans. The getters return the
         * raw int, and any value other than the listed 0 and 1 passes through unchanged.
         */
        private int IsRedDot;  //0 不显示，1显示

        public int getIsRedDot() {
            return IsRedDot;
        }

        /**
         * The parameter name differs in case from the field, so the plain assignment reaches the
         * field; the same holds for the other capitalized fields.
         */
        public void setIsRedDot(int isRedDot) {
            IsRedDot = isRedDot;
        }

        private int IsHoldRedDot;  //是否标记持续性红点，0否，1是

        public int getIsHoldRedDot() {
            return IsHoldRedDot;
        }

        public void setIsHoldRedDot(int isHoldRedDot) {
            IsHoldRedDot = isHoldRedDot;
        }

        private int IsTips;  //0 不显示，1显示

        public int getIsTips() {
            return IsTips;
        }

        public void setIsTips(int isTips) {
            IsTips = isTips;
        }

        private String Tips;  //显示内容

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        private String Desc;  //描述

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        //分享
        private int IsShare;  //0 不分享，1分享，分享信息配置节点只有类型=8  的才有用
        /**
         * The four share strings are stored alongside IsShare with no link to it; setting them
         * does not turn sharing on.
         */
        private String ShareTitle;  //分享标题
        private String ShareImage;  //分享图标
        private String ShareDesc;  //分享描述
        private String ShareTip;  //分享tips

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

        public int getIconType() {
            return IconType;
        }

        public void setIconType(int iconType) {
            IconType = iconType;
        }

        public String getWakePackname() {
            return WakePackname;
        }

        public void setWakePackname(String wakePackname) {
            WakePackname = wakePackname;
        }

        public String getPackname() {
            return Packname;
        }

        public void setPackname(String packname) {
            Packname = packname;
        }

        public int getCategory() {
            return Category;
        }

        public void setCategory(int category) {
            Category = category;
        }

        public int getBtnType() {
            return BtnType;
        }

        public void setBtnType(int btnType) {
            BtnType = btnType;
        }

        public String getBtnContent() {
            return BtnContent;
        }

        public void setBtnContent(String btnContent) {
            BtnContent = btnContent;
        }

        //小程序
        private WeChatAppletBean WeChatApplet;

        /**
         * Returns null when the entry has no applet data, so callers need a null check before
         * reading it.
         */
        public WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean weChatAppletBean) {
            WeChatApplet = weChatAppletBean;
        }

        /**
         * The adapter library calls this for each row to pick its view type. The value is the
         * stored itemType, not derived from Category or linkType.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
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
    }

    /**
     * Static nested holder for the applet data of one entry. It has no itemType of its own and is
     * not a list row itself.
     */
    public static class WeChatAppletBean implements Serializable {

        /**
         * Deeplink is kept as a plain string; nothing here checks its format.
         */
        private String Deeplink;  //唤起微信

        public String getDeeplink() {
            return Deeplink;
        }

        public void setDeeplink(String deeplink) {
            Deeplink = deeplink;
        }

        /**
         * 小程序id
         */
        private String AppID;
        /**
         * 来源id
         */
        private String RawID;
        /**
         * 唯一id
         */
        private int UniqueID;
        /**
         * 图片
         */
        private String Images;
        /**
         * 标题
         */
        private String Title;
        /**
         * 样式类型  1 底标黄
         */
        private int StyleType;
        /**
         * MiniAppBizRequest下的CallbackExtra
         */
        private String CallbackExtra;
        /**
         * 大图
         */
        private String BigImages;
        /**
         * 描述
         */
        private String Desc;
        /**
         * 表示微信小程序按钮上的显示文案配置。开关：0或者1
         */
        private int IsRedDot;
        /**
         * 是否显示Tips
         */
        private int IsTips;
        /**
         * 小程序icon url
         */
        private String Icon;

        /**
         * 按钮文字，和按钮类型：语音
         */
        private String Tips;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        private String Name;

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

        /**
         * UniqueID is an int and reads 0 when absent, unlike the string ids AppID and RawID, which
         * read null.
         */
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

        /**
         * IsRedDot and IsTips here are the applet's own switches, separate from the ApkListBean
         * fields of the same names.
         */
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
    }
}
