/*
 * Describes one downloadable app in the app store list, with public fields for its name, package,
 * version, download link, size and counts. getItemType ties each instance to the adapter's app row
 * layout, and toString writes every field in declaration order.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.appstore.CleanAppStoreAdapter;
import com.welnetec.clearpro.download.DownloadState;

public class CleanAppStoreItemInfo implements MultiItemEntity {
    public String apkMd5;
    public String appName;
    public String classCode;
    public String content;
    public String detailUrl;
    public long downCount;
    public String downUrl;
    public int grade;
    public boolean hasShow;
    public String hotUrl;
    public String icon;
    public int id;
    public int isCost;
    /**
     * Marked transient, so Java serialization skips it and it comes back null after an instance is
     * restored.
     */
    public transient DownloadState lastDownloadState;
    public String packName;
    public int packType;
    /**
     * Held as a float, so a size in whole bytes loses precision once it passes about sixteen
     * million.
     */
    public float size;
    public String source;
    public String sourceName;
    public int type;
    //版本信息
    public String verCode;
    public String verName;

    @Override
    public int getItemType() {
        // Always returns the app row type, which keeps these rows apart from the ad rows in the
        // same adapter.
        return CleanAppStoreAdapter.appItemType;
    }

    @Override
    public String toString() {
        // Each String field is followed by a single quote; numeric and boolean fields are not, and
        // the text ends with a quote and a closing brace.
        return StringDecoder.decode("") +
                apkMd5 + "'" +
                StringDecoder.decode("") + appName + "'" +
                StringDecoder.decode("") + classCode + "'" +
                StringDecoder.decode("") + content + "'" +
                StringDecoder.decode("") + detailUrl + "'" +
                StringDecoder.decode("") + downCount +
                StringDecoder.decode("") + downUrl + "'" +
                StringDecoder.decode("") + grade +
                StringDecoder.decode("") + hasShow +
                StringDecoder.decode("") + hotUrl + "'" +
                StringDecoder.decode("") + icon + "'" +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + isCost +
                StringDecoder.decode("") + lastDownloadState +
                StringDecoder.decode("") + packName + "'" +
                StringDecoder.decode("") + packType +
                StringDecoder.decode("") + size +
                StringDecoder.decode("") + source + "'" +
                StringDecoder.decode("") + sourceName + "'" +
                StringDecoder.decode("") + type +
                StringDecoder.decode("") + verCode + "'" +
                StringDecoder.decode("") + verName + "'}";
    }
}
