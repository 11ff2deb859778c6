/*
 * Models one JSON reply that lists ad and news-feed entries: a numeric status, a status message
 * and a list of ApkListBean items, built by the JsonResponseParser named in the xUtils annotation.
 * Each item holds data for an entry from the app's own back end. When set at runtime, an item can
 * also hold a Baidu NativeResponse or a Tencent NativeUnifiedADData ad object. getBeanType turns
 * an item into one of the four ITEM_ constants, and a Baidu object takes precedence over imgType.
 * Nothing here validates fields or keeps them in step, so every getter returns whatever was last
 * set or parsed.
 */
package com.welnetec.clearpro.entity;

import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation to pick JsonResponseParser whenever UrlAdInfo is a request's result
 * type, so that parser decides how the body maps onto the fields below.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UrlAdInfo {

    // 新闻 默认 文本加图标的方式
    public static final int ITEM_APP_ITEM_ARTICLE = 0;
    // 新闻 小图标方式 显示风格
    public static final int ITEM_APP_SMALL_PIC = 1;
    // 新闻 大图广告类型
    public static final int ITEM_APP_PIC_AND_BANNER = 2;
    // 显示百度广告
    public static final int ITEM_APP_BAIDU_AD = 3;

    /**
     * Stored as received; no code in this class interprets the value or ties it to statusText.
     */
    private int status;
    private String statusText;
    /**
     * Null until set or parsed. The getter and setter pass the same list reference through, so
     * changes a caller makes to the list are seen by every holder of this object.
     */
    private List<ApkListBean> apkList;


    public int getStatus() {
        return status;
    }

    public void setStatus(int statusValue) {
        this.status = statusValue;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusTextValue) {
        this.statusText = statusTextValue;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkListValue) {
        this.apkList = apkListValue;
    }

    /**
     * Non-static inner class: every instance carries a hidden reference to an enclosing UrlAdInfo.
     * It can only be created through one (outer.new ApkListBean()), which is also why the ITEM_
     * constants are reachable here without qualification.
     */
    public class ApkListBean {

         // 其他广告信息
        private String BackupTitle;   //标题
        private String BackupDesc;    //简介
        private String WakePackname;  //包名
        private String BackupUrl;      //填写的是 url
        private String BackupImg;       //图片url
        private String infokey;        //唯一标识符
        /**
         * Per its note, 0 opens an app and 1 opens a link; the int default 0 applies when nothing
         * sets it.
         */
        private int linkOpenType;        // 点击方式 0 打开应用  1 打开链接
        private String comeFrom;         // 广告来自 0 自己方， 1广点通， 2百度
        private AdControllerInfoList.DetailBean clickInfo;         // 点击的 相关信息记录
        /**
         * Stays null unless setmGDTAd is called. getBeanType never reads it, so an item holding
         * only a Tencent ad still gets its style from imgType.
         */
        private NativeUnifiedADData mGDTAd;          // 广点通 广告对象类
        private String adSource;          //  广告类型  对应 0 效果圈；1.讯飞；2.魔方；
        /**
         * The only field whose non-null value overrides imgType in getBeanType.
         */
        private NativeResponse mNativeAd ;    // 百度 广告对象
        /**
         * Kept apart from id below: a long here versus an int record key, each with its own
         * setter, so setting one never changes the other.
         */
        private long AdId;         // 广告管理那边需要的adid
        private int id;            //广告信息表记录  主健id
        private String placeId;    //声明一个广告位ID 广点通需要
        private String category;   // 类别名称  对应swytype
        private String webName;             //	描述信息 对应swyname	true	string
        private String prodId;               //	ID 对应swyid	true	string
        private String placeName;           //	名称 对应placename	true	string
        private String verName;             //	版本Des 对应swydes	false	string

        private String icon;                //	图标路径?	false	string
        private String pathurl;    //下载路径
        private String des;                 //	描述 对应xgdes	false	string
        private int adType;                 //	广告类型 对应advtype	true	string
        private String groupName;           //	分组名 对应groupname	true	string
        private String btnName;             //	按钮名称 对应titles	false	string
        private String classCode;           //	数字位 对应classcode	false	string
        private String packName;            //	应用包名 对应packname	false	string
        private String appName;             //	应用名称 对应appname	false	string
        private String source;              //	APP 大图类型用得着 新增属性type	false	string
        private String searchKey;           //	关键字 对应remark1	false	string
        private String informationType;     //	信息类型 对应remark2	false	string
        private String appVerCode;          //	应用对应版本号	false	string
        private String appVerName;          //	应用对应版本名	false	string
        /**
         * Held as a double with no unit conversion in this class; zero is both the default and a
         * possible real value.
         */
        private double size;                //	游戏大小	false	number(float)
        private String downUrl; //String	游戏下载路径对应xgurl	false	string
        private String detailUrl;           //	游戏详情页路径	false	string
        private String md5;                 //	md5	false	string
        private String appIcon;             //	应用图标 对应 ico	false	string

        /**
         * Only 1 and 2 change getBeanType's result; 3 and any other value, including the default
         * 0, yield ITEM_APP_ITEM_ARTICLE.
         */
        private int imgType;                             //资源类别     (1:小图；2：大图；3：单图+横幅)
        private String bigImg;                            //	大图路径  加资源类别后  该字段表示 大图
        private String bottomText;                        //	底部文本
        private String CompanyFullName;                   //	公司全称
        private String CompanyShortName;                  //	公司简称
        private String CompanyTel;                        //	公司电话

        public String getBackupTitle() {
            return BackupTitle;
        }

        /**
         * Capitalized fields such as BackupTitle are assigned without this. because the lowercase
         * parameter name does not shadow them.
         */
        public void setBackupTitle(String backupTitle) {
            BackupTitle = backupTitle;
        }

        public String getBackupDesc() {
            return BackupDesc;
        }

        public void setBackupDesc(String backupDes) {
            BackupDesc = backupDes;
        }


        public String getWakePackname() {
            return WakePackname;
        }

        /**
         * Here the parameter has the same name as the field, so this. is what makes the assignment
         * reach the field instead of the parameter.
         */
        public void setWakePackname(String WakePackname) {
            this.WakePackname = WakePackname;
        }

        public String getBackupImg() {
            return BackupImg;
        }

        public void setBackupImg(String backupImg) {
            BackupImg = backupImg;
        }

        public String getBackupUrl() {
            return BackupUrl;
        }

        public void setBackupUrl(String backupUrl) {
            BackupUrl = backupUrl;
        }

        public String getInfokey() {
            return infokey;
        }

        public void setInfokey(String infokey) {
            this.infokey = infokey;
        }

        public int getLinkOpenType() {
            return linkOpenType;
        }

        public void setLinkOpenType(int linkOpenType) {
            this.linkOpenType = linkOpenType;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        /**
         * Chooses the display style in a fixed order. A non-null mNativeAd gives ITEM_APP_BAIDU_AD
         * whatever imgType holds. Otherwise imgType 1 gives ITEM_APP_SMALL_PIC, 2 gives
         * ITEM_APP_PIC_AND_BANNER, and anything else stays ITEM_APP_ITEM_ARTICLE. Example:
         * mNativeAd set with imgType 2 returns 3; mNativeAd null with imgType 2 returns 2; imgType
         * 3 returns 0.
         */
        public int getBeanType(){
            // Starts from the article style, so the default 0 and every imgType without its own
            // branch fall through to it.
            int beanType = ITEM_APP_ITEM_ARTICLE;
            if ( null != mNativeAd){        // 百度广告优先
                beanType =   ITEM_APP_BAIDU_AD   ;
            }else{
                // Reads imgType through its getter; the result matches the field because
                // getImgType only returns it.
                if ( getImgType() == 1){
                    beanType = ITEM_APP_SMALL_PIC;
                } else if ( getImgType() == 2){
                    beanType = ITEM_APP_PIC_AND_BANNER     ;
                }
            }
            return beanType;
        }

        public AdControllerInfoList.DetailBean getClickInfo() {
            return clickInfo;
        }

        public void setClickInfo(AdControllerInfoList.DetailBean clickInfo) {
            this.clickInfo = clickInfo;
        }

        /**
         * The m prefix is part of the accessor names, so bean-style tools see a property called
         * mGDTAd, not GDTAd.
         */
        public NativeUnifiedADData getmGDTAd() {
            return mGDTAd;
        }

        public void setmGDTAd(NativeUnifiedADData mGDTAd) {
            this.mGDTAd = mGDTAd;
        }

        public String getAdSource() {
            return adSource;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public NativeResponse getmNativeAd() {
            return mNativeAd;
        }

        public void setmNativeAd(NativeResponse mNativeAd) {
            this.mNativeAd = mNativeAd;
        }

        /**
         * Returns the long AdId field, not id; the int record key comes from getId.
         */
        public long getAdId() {
            return AdId;
        }

        public void setAdId(long adId) {
            AdId = adId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getWebName() {
            return webName;
        }

        public void setWebName(String webName) {
            this.webName = webName;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPathurl() {
            return pathurl;
        }

        /**
         * Stores into pathurl even though the parameter is named downloadurl. downUrl is a
         * separate field with its own setter, so the two never change together.
         */
        public void setPathurl(String downloadurl) {
            this.pathurl = downloadurl;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public String getInformationType() {
            return informationType;
        }

        public void setInformationType(String informationType) {
            this.informationType = informationType;
        }

        public String getAppVerCode() {
            return appVerCode;
        }

        public void setAppVerCode(String appVerCode) {
            this.appVerCode = appVerCode;
        }

        public String getAppVerName() {
            return appVerName;
        }

        public void setAppVerName(String appVerName) {
            this.appVerName = appVerName;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        /**
         * Read twice by getBeanType, so changing it changes the style of any item that has no
         * Baidu object.
         */
        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public String getBigImg() {
            return bigImg;
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        public String getBottomText() {
            return bottomText;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        public String getCompanyFullName() {
            return CompanyFullName;
        }

        /**
         * Like the other capitalized fields, the three company fields are set with a plain
         * assignment, and each setter writes only its own field.
         */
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
}
