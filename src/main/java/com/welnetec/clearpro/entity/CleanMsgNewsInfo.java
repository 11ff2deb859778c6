/*
 * Holds one page of a news feed as returned by the server, with a more-pages flag, a state flag
 * and a list of entries. xUtils fills it through the JsonResponseParser named in the annotation.
 * Each entry is a MsgListBean that implements MultiItemEntity, so a multi-type list adapter can
 * ask it for a view type. getItemType hands that question to getBeanType. getBeanType maps
 * ContentType, imageType, adContent, AdId, aggAd, isAdvert and hasVideo to one of the ITEM_
 * constants, logging each decision. On the way it may fill ImgRes from imageList. Both classes are
 * marked Serializable.
 */
package com.welnetec.clearpro.entity;

import android.text.TextUtils;

import com.mivolin.adlibrary.bean.AggAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;
import com.welnetec.clearpro.util.LogWriter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 接口请求回来的资讯数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanMsgNewsInfo extends BaseResponseData implements Serializable {

    /**
     * Copied straight from the parsed response; this class only stores it and prints it in
     * toString, and never uses it to stop or drive loading.
     */
    private boolean hasMore;
    /**
     * Stored and printed only; nothing in this class checks it before data is read, so callers
     * must decide what a false value means.
     */
    private boolean state;
    /**
     * Stays null until the parser or setData assigns it. getData returns this same list, so any
     * change a caller makes to it changes the feed held here.
     */
    private List<MsgListBean> data;

    /**
     * 列表条目类型
     */
    public static final int ITEM_ARTICLE = 0;
    /**
     * Together with ITEM_ARTICLE these fifteen values are the full set that getBeanType can
     * return. An adapter registering layouts must cover each of them. Renumbering one changes
     * which layout every matching entry gets.
     */
    public static final int ITEM_NEWS_BIG_ICON = 1;
    public static final int ITEM_PHOTO = 2;
    public static final int ITEM_NEWS_SMALL_ICON = 3;
    public static final int ITEM_NATIVE_BIG_AD = 4;
    public static final int ITEM_NATIVE_SMALL_AD = 5;
    public static final int ITEM_NEWS_VIDEO = 6;
    public static final int ITEM_NEWS_NATIVE_AD = 7;
    public static final int ITEM_NEWS_MEDIA_VIDEO = 8;
    public static final int ITEM_SPECIAL_SUB_BIG_IMG = 9;
    public static final int ITEM_NEWS_TT_VIDEO_AD = 10;
    public static final int ITEM_NEWS_TT_SHORT_VIDEO = 11;
    public static final int ITEM_GDT_BIG = 12;
    public static final int ITEM_GDT_THREE = 13;
    public static final int ITEM_GDT_SMALL = 14;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<MsgListBean> getData() {
        return data;
    }

    public void setData(List<MsgListBean> data) {
        this.data = data;
    }


    /**
     * One feed entry, which may be a news article, a topic item or an ad slot. Server-supplied
     * content sits next to client-side flags such as read state, report state and list index. Only
     * a few of the fields decide the view type in getBeanType; the rest are stored for the adapter
     * and for reporting.
     */
    public static class MsgListBean implements MultiItemEntity ,Serializable{


        /**
         * Kept only through its getter and setter; getBeanType does not read it, so changing it
         * has no effect on the chosen layout.
         */
        private int adType;
        /** 后台数据id*/
        private int id;
        private String adsCode;
        private String adsId;
        /** 数据来源*/
        private int resource;
        /** 是否已上报*/
        private boolean isShowReported;
        /** 是否需要上报*/
        private boolean isAdReportShow;
        /** 点击次数*/
        private long ClickCount;
        /**
         * The switch key in getBeanType. The values 1, 2, 3 and 5 each have a case. Any other
         * value, such as 0 or 4, skips every case and ends in the ITEM_ARTICLE fallback.
         */
        private int ContentType;
        /** 关键词*/
        private String Keyword;
        /** 样式类型*/
        private int LayoutType;
        /** 广告来源*/
        private String adSourceItem;
        /** 是否已加入广告列表*/
        private boolean isAddToAdList;
        /** 是否是自有广告*/
        private boolean isSelfAd;
        /** 集合索引*/
        private int index;
        /**
         * An int, separate from the String adSourceItem above. The two are set independently, and
         * neither is read by getBeanType.
         */
        private int adSource;
        /** 聚合广告*/
        private AggAd aggAd;
        /** 广告单子是否是备用单子 */
        private boolean isBackUpAd;
        /** 是否已读*/
        private boolean hasRead;
        /** 这条消息是否是媒体广告*/
        private boolean isMediaAd;
        /**
         * Only stored and returned; no code in this class reads it.
         */
        private String fromType;
        /** 广告内容*/
        private UrlAdInfo.ApkListBean adContent;
        /** 图片地址数组*/
        private String [] ImgRes;
        /** 广告id*/
        private long AdId;
        /** 描述*/
        private String description;
        /** 点赞数*/
        private int diggCount;
        /** 踩数*/
        private int buryCount;
        /** 评论数*/
        private int commentCount;
        /** 是否有视频*/
        private boolean hasVideo;
        /** 视频观看数*/
        private int videoWatchCount;
        /** 视频播放时长*/
        private int videoDuration;
        /** 是否是广告*/
        private boolean isAdvert;
        /**
         * Plays no part in choosing the layout. It appears only in the fallback log of getBeanType
         * and in toString.
         */
        private String type;
        /** 资讯的标题*/
        private String title;
        /** 资讯放的来源*/
        private String source;
        /** 发布时间*/
        private String publistTime;
        /** 图片链接*/
        private String imageUrl;
        /** 1大图，2三图 3 小图*/
        private int imageType;
        /** 多图地址*/
        private String imageList;
        /** 详情页接口*/
        private String detailUrl;
        /** 回调参数*/
        private String callbackExtra;
        /** 内容来源*/
        private String contentSource;
        /** 热力App*/
        private CleanAppStoreItemInfo hotApp;
        /**
         * A flag separate from isBackUpAd above. Each has its own getter and setter, and setting
         * one leaves the other unchanged.
         */
        private boolean isBackUp;
        // 媒体视频
        private List<VideoListInfo.VideoListBean > videoList;

        public List<VideoListInfo.VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListInfo.VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public void setHotApp(CleanAppStoreItemInfo hotApp) {
            this.hotApp = hotApp;
        }
        public CleanAppStoreItemInfo getHotApp() {
            return hotApp;
        }
        public boolean isBackUp() {
            return isBackUp;
        }

        public void setBackUp(boolean backUp) {
            isBackUp = backUp;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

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

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public boolean isShowReported() {
            return isShowReported;
        }

        public void setShowReported(boolean showReported) {
            isShowReported = showReported;
        }

        public boolean isAdReportShow() {
            return isAdReportShow;
        }

        public void setAdReportShow(boolean adReportShow) {
            isAdReportShow = adReportShow;
        }

        public long getClickCount() {
            return ClickCount;
        }

        public void setClickCount(long clickCount) {
            ClickCount = clickCount;
        }

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int contentType) {
            ContentType = contentType;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String keyword) {
            Keyword = keyword;
        }

        public int getLayoutType() {
            return LayoutType;
        }

        public void setLayoutType(int layoutType) {
            LayoutType = layoutType;
        }

        public String getAdSourceItem() {
            return adSourceItem;
        }

        public void setAdSourceItem(String adSourceItem) {
            this.adSourceItem = adSourceItem;
        }

        public boolean isAddToAdList() {
            return isAddToAdList;
        }

        public void setAddToAdList(boolean addToAdList) {
            isAddToAdList = addToAdList;
        }

        public boolean isSelfAd() {
            return isSelfAd;
        }

        public void setSelfAd(boolean selfAd) {
            isSelfAd = selfAd;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        public boolean isBackUpAd() {
            return isBackUpAd;
        }

        public void setBackUpAd(boolean backUpAd) {
            isBackUpAd = backUpAd;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        public boolean isMediaAd() {
            return isMediaAd;
        }

        public void setMediaAd(boolean mediaAd) {
            isMediaAd = mediaAd;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public UrlAdInfo.ApkListBean getAdContent() {
            return adContent;
        }

        public void setAdContent(UrlAdInfo.ApkListBean adContent) {
            this.adContent = adContent;
        }

        /**
         * Returns the array field itself, not a copy. It stays null until setImgRes is called or
         * getBeanType splits imageList for a three-image news entry.
         */
        public String[] getImgRes() {
            return ImgRes;
        }

        public void setImgRes(String[] imgRes) {
            ImgRes = imgRes;
        }

        public long getAdId() {
            return AdId;
        }

        public void setAdId(long adId) {
            AdId = adId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getBuryCount() {
            return buryCount;
        }

        public void setBuryCount(int buryCount) {
            this.buryCount = buryCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public void setVideoWatchCount(int videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public boolean isAdvert() {
            return isAdvert;
        }

        public void setAdvert(boolean advert) {
            isAdvert = advert;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public void setPublistTime(String publistTime) {
            this.publistTime = publistTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        /**
         * The raw multi-image string. getBeanType splits it into ImgRes only for a ContentType 1,
         * imageType 2 entry whose ImgRes is still null.
         */
        public String getImageList() {
            return imageList;
        }

        public void setImageList(String imageList) {
            this.imageList = imageList;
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

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        /**
         * Called by the multi-type adapter to pick a layout. Each call reruns getBeanType in full,
         * so logging happens every time. The first call may also fill ImgRes as a side effect.
         */
        @Override
        public int getItemType() {
            return getBeanType();
        }

        /**
         * Maps this entry to an ITEM_ constant. For ContentType 1 the choice rests on adContent
         * and imageType. For 2 it rests on sentinel AdId values or the ad fields. For 3 it rests
         * on imageType, and for 5 on AdId. Example: ContentType 1, adContent null, imageType 2 and
         * an imageList that splits into three parts gives ITEM_PHOTO. If it splits into two parts,
         * the result is ITEM_NEWS_BIG_ICON.
         */
        public int getBeanType(){
            switch (ContentType) {
                case 1:
                    // Inside this case the ContentType test always holds, so adContent decides. A
                    // ContentType 1 entry with adContent set matches no branch and ends up as
                    // ITEM_ARTICLE.
                    if (adContent == null && imageType == 1 && ContentType == 1) {

                        // Video is checked before the big-image return. So imageType 1 with
                        // hasVideo true gives ITEM_NEWS_VIDEO, and with hasVideo false gives
                        // ITEM_NEWS_BIG_ICON.
                        if(hasVideo) {
                            // 视频
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                    , StringDecoder.decode("") + title);
                            return ITEM_NEWS_VIDEO;
                        }

                        // 大图
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_NEWS_BIG_ICON;
                    }else if(adContent == null && imageType == 3 && ContentType == 1){
                        // 小图
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title + StringDecoder.decode("") + imageType + StringDecoder.decode("") + ContentType);
                        return ITEM_NEWS_SMALL_ICON;
                    }else if(adContent == null && imageType == 2 && ContentType == 1){
                        // 三图
                        if(ImgRes == null && !TextUtils.isEmpty(imageList)) {
                            // Runs only while ImgRes is null, so an array set earlier is kept as
                            // it is. The split result stays in ImgRes, which means later calls
                            // skip the split. An empty or null imageList is never split.
                            ImgRes = imageList.split(StringDecoder.decode(""));
                        }

                        // Three or more images give the three-image layout; one or two fall back
                        // to the big-image layout. If ImgRes is still null here, for example with
                        // imageType 2 and an empty imageList, neither branch runs. The break then
                        // leads to ITEM_ARTICLE.
                        if(ImgRes != null && ImgRes.length >= 3) {
                            setImgRes(ImgRes);
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("")
                                    ,StringDecoder.decode("") + title);
                            return ITEM_PHOTO;
                        }else if(ImgRes != null && ImgRes.length >= 1){
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("")
                                    ,StringDecoder.decode("") + title);
                            // 大图
                            setImageUrl(imageUrl);
                            return ITEM_NEWS_BIG_ICON;
                        }
                    }else if(adContent == null && imageType == 0 && ContentType == 1){
                        // 文章
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("")
                                ,StringDecoder.decode("") + title);
                        // imageType 0 is the text-only layout. Any imageType other than 0 to 3
                        // also reaches ITEM_ARTICLE, through the break and the fallback below.
                        return ITEM_ARTICLE;
                    }

                    // Case 1 entries that match no branch leave the switch here. They get the
                    // fallback logging and ITEM_ARTICLE.
                    break;
                // 媒体广告
                case 2:

                    // Fixed negative AdId values pick the ad layouts first. Each value is
                    // distinct, so their order matters only against the final combined test. For
                    // example, AdId -2222 gives ITEM_NATIVE_SMALL_AD and AdId -7777 gives
                    // ITEM_GDT_THREE.
                    if(AdId == -2222){
                        // 小图广告
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_NATIVE_SMALL_AD;
                    }else if(AdId == -3333){
                        // 媒体相册==> 三图
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_PHOTO;

                    }else if(AdId == -1111){
                        // 媒体头条==大图
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_NATIVE_BIG_AD;
                    }else if(AdId == -4444){
                        // 媒体视频==大图
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_NEWS_MEDIA_VIDEO;
                    }else if(AdId == -5555){
                        // TT 视频
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_NEWS_TT_VIDEO_AD;
                    } else if (AdId == -9999) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_GDT_BIG;
                    } else if (AdId == -8888) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_GDT_SMALL;
                    } else if (AdId == -7777) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_GDT_THREE;
                    } else if(AdId == -1112 || (aggAd == null && adContent != null && isAdvert)) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                                , StringDecoder.decode("") + title);
                        return ITEM_NEWS_NATIVE_AD;
                    }

                    // 未匹配的广告继续按专题判断
                case 3:
                    // 专题
                    if(imageType == 1 && ContentType == 3){
                        // 专题中的大图
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("")
                                ,StringDecoder.decode("") + title);
                        // Topic entries use imageType 1 for their own big-image layout. imageType
                        // 3 reuses the news small-image layout. Any other imageType breaks out and
                        // becomes ITEM_ARTICLE.
                        return ITEM_SPECIAL_SUB_BIG_IMG;
                    }else if(imageType == 3 && ContentType == 3){
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("")
                                ,StringDecoder.decode("") + title);
                        return ITEM_NEWS_SMALL_ICON;
                    }
                    break;

                case 5:
                    // 头条视频广告
                    if(AdId == -6666){
                        // Only AdId -6666 gets the short-video layout. Unlike the other branches
                        // it logs nothing, and every other case-5 entry becomes ITEM_ARTICLE.
                        return ITEM_NEWS_TT_SHORT_VIDEO;
                    }
                    break;

            }


            // Reached by every entry no branch claimed. It logs the title, then the fields useful
            // for finding out why. ImgRes is concatenated directly, so the log shows the array
            // reference rather than its elements.
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("")
                    ,StringDecoder.decode("") + title);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode("")
                    , StringDecoder.decode("") + adContent
                            + StringDecoder.decode("") + type
                            + StringDecoder.decode("") + imageUrl
                            + StringDecoder.decode("") + imageList
                            + StringDecoder.decode("") + ImgRes
                            + StringDecoder.decode("") + isMediaAd);
            // The default layout, so an unexpected combination of fields still renders instead of
            // failing.
            return ITEM_ARTICLE;
        }

        @Override
        public String toString() {
            // Prints a fixed subset of fields, with String values closed by a quote. ImgRes goes
            // through Arrays.toString so its elements appear, and a null array prints as null.
            return StringDecoder.decode("") + description + "'" +
                    StringDecoder.decode("") + diggCount +
                    StringDecoder.decode("") + buryCount +
                    StringDecoder.decode("") + commentCount +
                    StringDecoder.decode("") + hasVideo +
                    StringDecoder.decode("") + videoWatchCount +
                    StringDecoder.decode("") + videoDuration +
                    StringDecoder.decode("") + isAdvert +
                    StringDecoder.decode("") + type + "'" +
                    StringDecoder.decode("") + title + "'" +
                    StringDecoder.decode("") + source + "'" +
                    StringDecoder.decode("") + publistTime + "'" +
                    StringDecoder.decode("") + imageUrl + "'" +
                    StringDecoder.decode("") + imageType +
                    StringDecoder.decode("") + imageList + "'" +
                    StringDecoder.decode("") + detailUrl + "'" +
                    StringDecoder.decode("") + callbackExtra + "'" +
                    StringDecoder.decode("") + AdId +
                    StringDecoder.decode("") + Arrays.toString(ImgRes) +
                    "}";
        }
    }


    @Override
    public String toString() {
        // Concatenating data calls the list's toString, which in turn calls each
        // MsgListBean.toString. A long page therefore produces a long string, and a null list
        // prints as null.
        return StringDecoder.decode("") + hasMore +
                StringDecoder.decode("") + state +
                StringDecoder.decode("") + data +
                "}";
    }
}
