/*
 * Models a video feed response: a hasMore flag, a state flag and a list of VideoListBean entries.
 * Each entry carries display text, counters, URLs, size, an id and optional ad objects. Its type
 * field is returned by getItemType, so a multi-item list adapter can give entries of different
 * types different layouts from the same list. Every member is a plain accessor; the only state
 * that changes after parsing is what callers set, such as the reportedPlay and reportedShow flags.
 */
package com.welnetec.clearpro.entity;

import com.mivolin.adlibrary.bean.AggAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welnetec.clearpro.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * hasMore and state are plain booleans that default to false when the response omits them.
 */
public class VideoListInfo extends BaseResponseData implements Serializable {

    private boolean hasMore;
    private boolean state;
    /**
     * Null when the response carries no list. getVideoList returns this same list reference rather
     * than a copy, so any change made through it is seen by every holder.
     */
    private List<VideoListBean> videoList;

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

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }



    /**
     * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters
     * call getItemType to choose a layout for each entry.
     */
    public static class VideoListBean implements MultiItemEntity ,Serializable{

        private String cover;
        private String title;
        private int videoWatchCount;
        private int diggCount;
        private int commentCount;
        private int shareCount;
        private String shareUrl;
        private String username;
        private String userAvatar;
        private String videoApiUrl;
        /**
         * Kept as text rather than a number, so the reader decides how to show or parse it.
         */
        private String videoDuration;
        /**
         * Serves both as a stored field and as the view type returned by getItemType, so calling
         * setType also changes how an adapter lays out the entry.
         */
        private int type;
        private String clickUrl;
        private boolean isLoved;
        private String videoShowUrl;

        /**
         * Both flags start false on each new entry and change only through setReportedPlay and
         * setReportedShow.
         */
        private boolean reportedPlay = false;// 是否已经播放上报
        private boolean reportedShow = false;// 是否已经展现上报

        private String videoHasShowUrl;

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        /**
         * Ad-library object held alongside the video fields; it stays null until setAggAd is
         * called.
         */
        private AggAd aggAd;

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        private String callbackExtra;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Default to 0 when the response does not supply them.
         */
        private int width;
        private int height;
        private String videoid;

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public boolean isReportedShow() {
            return reportedShow;
        }

        public boolean isReportedPlay() {
            return reportedPlay;
        }

        public void setReportedPlay(boolean reportedPlay) {
            this.reportedPlay = reportedPlay;
        }

        public void setReportedShow(boolean reportedShow) {
            this.reportedShow = reportedShow;
        }

        public String getVideoHasShowUrl() {
            return videoHasShowUrl;
        }

        public void setVideoHasShowUrl(String videoHasShowUrl) {
            this.videoHasShowUrl = videoHasShowUrl;
        }

        public TTDrawFeedAd getmTTDrawFeedAd() {
            return mTTDrawFeedAd;
        }

        public void setmTTDrawFeedAd(TTDrawFeedAd mTTDrawFeedAd) {
            this.mTTDrawFeedAd = mTTDrawFeedAd;
        }

        /**
         * Draw-feed ad object from the Pangle (bytedance) SDK. It is null until set and
         * independent of aggAd, so an entry may hold either ad object, both or neither.
         */
        private TTDrawFeedAd mTTDrawFeedAd;

        /**
         * Follows the isX getter convention for a field already named isLoved, so the matching
         * setter is setLoved and takes loved.
         */
        public boolean isLoved() {
            return isLoved;
        }

        public void setLoved(boolean loved) {
            isLoved = loved;
        }

        public String getVideoShowUrl() {
            return videoShowUrl;
        }

        public void setVideoShowUrl(String videoShowUrl) {
            this.videoShowUrl = videoShowUrl;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public void setVideoWatchCount(int videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getVideoApiUrl() {
            return videoApiUrl;
        }

        public void setVideoApiUrl(String videoApiUrl) {
            this.videoApiUrl = videoApiUrl;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        /**
         * Returns type unchanged; for example, an entry with type 2 is reported to the adapter as
         * view type 2.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
