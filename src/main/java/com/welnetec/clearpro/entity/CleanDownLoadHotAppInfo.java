/*
 * Models the reply to a request for downloadable apps: a record count and a list of per-app
 * entries. Each entry holds icon, hot-update and download URLs, package and app names, size,
 * rating, download count, version, category, source, MD5 and icon text. The @HttpResponse
 * annotation tells xUtils to build this class from the response through JsonResponseParser, and
 * BaseResponseData supplies the shared reply fields. Apart from the two toString methods, every
 * accessor only reads or writes its field, with no checks or derived values.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 下载最新app的返回数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanDownLoadHotAppInfo extends BaseResponseData {

    /**
     * Count as reported in the reply. Nothing here ties it to the list, so it can differ from
     * apkList.size(), and it stays 0 if never set.
     */
    private int recordCount;
    /**
     * Stays null until setApkList is called. An absent list is not replaced with an empty one
     * here, so callers that iterate must handle null.
     */
    private List<HotAppData> apkList;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<HotAppData> getApkList() {
        return apkList;
    }

    public void setApkList(List<HotAppData> apkList) {
        this.apkList = apkList;
    }

    @Override
    public String toString() {
        // Concatenates labels from StringDecoder.decode with recordCount and apkList. The list
        // prints each entry through HotAppData.toString, and a null list prints as the text
        // "null".
        return StringDecoder.decode("") +
                recordCount +
                StringDecoder.decode("") + apkList +
                "}";
    }

    /**
     * One app entry. It is a non-static inner class, so every instance is bound to an enclosing
     * CleanDownLoadHotAppInfo and cannot be created with a bare new HotAppData() outside one. Its
     * fields are split between the top and the bottom of the class, which Java allows because
     * field order does not affect the accessors.
     */
    public class HotAppData {
        private int id;
        private String icon;//图标地址
        private String hotUrl;//应用热更新

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getHotUrl() {
            return hotUrl;
        }

        public void setHotUrl(String hotUrl) {
            this.hotUrl = hotUrl;
        }

        /**
         * This accessor and all those after it use fields declared at the end of the class.
         */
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

        public float getSize() {
            return size;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDownCount() {
            return downCount;
        }

        public void setDownCount(int downCount) {
            this.downCount = downCount;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public int getVerCode() {
            return verCode;
        }

        public void setVerCode(int verCode) {
            this.verCode = verCode;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getPackType() {
            return packType;
        }

        public void setPackType(int packType) {
            this.packType = packType;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getIsCost() {
            return isCost;
        }

        public void setIsCost(int isCost) {
            this.isCost = isCost;
        }

        public String getApkMd5() {
            return apkMd5;
        }

        public void setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        /**
         * These fields are declared after their accessors. Moving them changes nothing at runtime.
         */
        private String packName;//包名
        private String appName;//应用名
        private float size;//大小
        private int type;//类型
        private int grade;//评分
        private String content;//应用内容
        private int downCount;//下载次数
        private String downUrl;//应用下载链接
        private int verCode;
        private String verName;
        private String classCode;
        private String className;
        /**
         * packType and type are separate ints stored as received, and this class gives no meaning
         * to their values.
         */
        private int packType;
        private String detailUrl;
        private String source;
        private int isCost;
        /**
         * Kept as plain text. Nothing here compares it with a downloaded file.
         */
        private String apkMd5;

        private String iconText;

        private String sourceName;

        @Override
        public String toString() {
            // Prints each field after a label from StringDecoder.decode. String fields are
            // followed by a single quote, and a null string prints as "null".
            return StringDecoder.decode("") +
                    id +
                    StringDecoder.decode("") + icon + '\'' +
                    StringDecoder.decode("") + hotUrl + '\'' +
                    StringDecoder.decode("") + packName + '\'' +
                    StringDecoder.decode("") + appName + '\'' +
                    StringDecoder.decode("") + size +
                    StringDecoder.decode("") + type +
                    StringDecoder.decode("") + grade +
                    StringDecoder.decode("") + content + '\'' +
                    StringDecoder.decode("") + downCount +
                    StringDecoder.decode("") + downUrl + '\'' +
                    StringDecoder.decode("") + verCode +
                    StringDecoder.decode("") + verName + '\'' +
                    StringDecoder.decode("") + classCode + '\'' +
                    StringDecoder.decode("") + className + '\'' +
                    StringDecoder.decode("") + packType +
                    StringDecoder.decode("") + detailUrl + '\'' +
                    StringDecoder.decode("") + source + '\'' +
                    StringDecoder.decode("") + isCost +
                    StringDecoder.decode("") + apkMd5 + '\'' +
                    StringDecoder.decode("") + iconText + '\'' +
                    '}';
        }
    }
}
