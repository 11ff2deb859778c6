/*
 * Holds one server response of ad settings as plain int and long fields, each exposed through a
 * getter and setter pair. An instance is built by the JsonResponseParser named in the class
 * annotation, and later code reads the values through the getters. No method checks, clamps or
 * combines values: a getter returns exactly what was last stored, and a field the response leaves
 * out keeps Java's default of 0. toString is the only method with logic, joining the stored values
 * into one string.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation when a request's result type is VideoAdData and passes the response
 * to JsonResponseParser to build the instance. Extending BaseResponseData lets the object be used
 * wherever that base type is accepted.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class VideoAdData extends BaseResponseData {

    /**
     * The veryvery_valuable and valuable tiers have separate caps, and nothing here ties them
     * together. A response may set the first higher than, lower than or equal to the second, and
     * an absent cap reads as 0.
     */
    private int rewardvideo_veryvery_valuable_showcount_max;
    private int rewardvideo_valuable_showcount_max;
    /**
     * Declared long, like fullscreenvideo_showtime_offset, while the counts beside it are int. The
     * class fixes no unit, so the code that reads it decides how the number is applied.
     */
    private long rewardvideo_showtime_offset;
    /**
     * Kept apart from the reward-video caps above, so the fullscreen video has its own count
     * value.
     */
    private int fullscreenvideo_showcount_max;
    private long fullscreenvideo_showtime_offset;
    /**
     * The first case and the cases after it each get a value. Both are stored side by side, and
     * this class does not choose between them, so the caller must pick the matching getter.
     */
    private int fullscreenvideo_first_notshow_gailv;
    private int fullscreenvideo_after_first_notshow_gailv;


    //激励视频完成弹窗是否出现插屏广告的开关
    private int jianzhi_rewardvideo_completedialog_showchapin_swtich;
    //激励视频完成弹窗出现插屏广告的偏移量
    private int jianzhi_rewardvideo_completeDialog_showChapin_offsetCount;

    /**
     * Stored as an int rather than a boolean, so callers compare it against a number. When the
     * response omits it, the value is 0.
     */
    private int is_show_splashad_after_homekey_swtich; //进入后台之后，再回到前台时是否显示开屏广告

    /**
     * An int code whose values are interpreted outside this class; the setter accepts any int
     * without checking it.
     */
    private int jianzhi_video_ad_policy_type;

    /**
     * Read independently of jianzhi_video_ad_policy_type; nothing here makes this value depend on
     * which policy type is set.
     */
    private int jianzhi_video_ad_policy_carousel_probability;

    private int jianzhi_showinducedialog_per_count;//每次进入app触发诱导弹窗的次数

    /*激励视频播放完毕后，出现蛋的弹窗的开关*/
    private int jianzhi_showeggdialog_swtich;

    /*点击激励视频，发现之前广告没有点击过，蛋的弹窗出现的几率*/
    private int jianzhi_showclickeggdialogbychance_probability;

    /*点击激励视频，发现之前广告已经点击过，蛋的弹窗出现的几率*/
    private int jianzhi_showclickeggdialogbychance_alreadyclickedad_probability;

    /*提现步骤1*/
    private int jianzhi_tixian_step1;


    /*提现步骤2*/
    private int jianzhi_tixian_step2;

    /*策略广告位*/
    private int jianzhi_codeid_for_jisp_policy_type;

    /*应用商店最大尝试次数*/
    private int jianzhi_appstore_maxtrycount;


    /*自营应用最大显示次数*/
    private int jianzhi_show_appselfmarket_maxshowcount;

    /*自营应用出现概率*/
    private int jianzhi_show_appselfmarket_probability;


    /*我的tab页插屏广告开关*/
    private int jianzhi_showchapin_at_mefragment_swtich;


    /**
     * Returns the switch exactly as stored. A 0 here can mean an explicit 0 from the server or a
     * response without the field, and the two cannot be told apart.
     */
    public int getJianzhi_showchapin_at_mefragment_swtich() {
        return jianzhi_showchapin_at_mefragment_swtich;
    }

    /**
     * Overwrites the value with no range check, so negative or very large numbers are kept as
     * given.
     */
    public void setJianzhi_showchapin_at_mefragment_swtich(int jianzhi_showchapin_at_mefragment_swtich) {
        this.jianzhi_showchapin_at_mefragment_swtich = jianzhi_showchapin_at_mefragment_swtich;
    }

    public int getJianzhi_appstore_maxtrycount() {
        return jianzhi_appstore_maxtrycount;
    }

    /**
     * Only this setter or the parser changes the count. This class never increments or decrements
     * it, so any counting of attempts against it is not done here.
     */
    public void setJianzhi_appstore_maxtrycount(int jianzhi_appstore_maxtrycount) {
        this.jianzhi_appstore_maxtrycount = jianzhi_appstore_maxtrycount;
    }

    public int getJianzhi_show_appselfmarket_maxshowcount() {
        return jianzhi_show_appselfmarket_maxshowcount;
    }

    public void setJianzhi_show_appselfmarket_maxshowcount(int jianzhi_show_appselfmarket_maxshowcount) {
        this.jianzhi_show_appselfmarket_maxshowcount = jianzhi_show_appselfmarket_maxshowcount;
    }

    /**
     * Returns the stored int as is and applies no scale. Whether a stored 30 is read as 30 percent
     * or as something else depends on the caller.
     */
    public int getJianzhi_show_appselfmarket_probability() {
        return jianzhi_show_appselfmarket_probability;
    }

    public void setJianzhi_show_appselfmarket_probability(int jianzhi_show_appselfmarket_probability) {
        this.jianzhi_show_appselfmarket_probability = jianzhi_show_appselfmarket_probability;
    }

    public int getJianzhi_codeid_for_jisp_policy_type() {
        return jianzhi_codeid_for_jisp_policy_type;
    }

    public void setJianzhi_codeid_for_jisp_policy_type(int jianzhi_codeid_for_jisp_policy_type) {
        this.jianzhi_codeid_for_jisp_policy_type = jianzhi_codeid_for_jisp_policy_type;
    }

    public int getJianzhi_tixian_step1() {
        return jianzhi_tixian_step1;
    }

    public void setJianzhi_tixian_step1(int jianzhi_tixian_step1) {
        this.jianzhi_tixian_step1 = jianzhi_tixian_step1;
    }

    public int getJianzhi_tixian_step2() {
        return jianzhi_tixian_step2;
    }

    public void setJianzhi_tixian_step2(int jianzhi_tixian_step2) {
        this.jianzhi_tixian_step2 = jianzhi_tixian_step2;
    }

    /**
     * This class keeps both this value and getJianzhi_showclickeggdialogbychance_probability and
     * never selects between them. The caller must pick the one that fits its case.
     */
    public int getJianzhi_showclickeggdialogbychance_alreadyclickedad_probability() {
        return jianzhi_showclickeggdialogbychance_alreadyclickedad_probability;
    }

    public void setJianzhi_showclickeggdialogbychance_alreadyclickedad_probability(int jianzhi_showclickeggdialogbychance_alreadyclickedad_probability) {
        this.jianzhi_showclickeggdialogbychance_alreadyclickedad_probability = jianzhi_showclickeggdialogbychance_alreadyclickedad_probability;
    }

    public int getJianzhi_showclickeggdialogbychance_probability() {
        return jianzhi_showclickeggdialogbychance_probability;
    }

    public void setJianzhi_showclickeggdialogbychance_probability(int jianzhi_showclickeggdialogbychance_probability) {
        this.jianzhi_showclickeggdialogbychance_probability = jianzhi_showclickeggdialogbychance_probability;
    }

    public int getJianzhi_showinducedialog_per_count() {
        return jianzhi_showinducedialog_per_count;
    }

    public void setJianzhi_showinducedialog_per_count(int jianzhi_showinducedialog_per_count) {
        this.jianzhi_showinducedialog_per_count = jianzhi_showinducedialog_per_count;
    }

    public int getJianzhi_showeggdialog_swtich() {
        return jianzhi_showeggdialog_swtich;
    }

    public void setJianzhi_showeggdialog_swtich(int jianzhi_showeggdialog_swtich) {
        this.jianzhi_showeggdialog_swtich = jianzhi_showeggdialog_swtich;
    }

    public int getRewardvideo_veryvery_valuable_showcount_max() {
        return rewardvideo_veryvery_valuable_showcount_max;
    }

    public void setRewardvideo_veryvery_valuable_showcount_max(int rewardvideo_veryvery_valuable_showcount_max) {
        this.rewardvideo_veryvery_valuable_showcount_max = rewardvideo_veryvery_valuable_showcount_max;
    }

    public int getRewardvideo_valuable_showcount_max() {
        return rewardvideo_valuable_showcount_max;
    }

    public void setRewardvideo_valuable_showcount_max(int rewardvideo_valuable_showcount_max) {
        this.rewardvideo_valuable_showcount_max = rewardvideo_valuable_showcount_max;
    }

    /**
     * Returns a long, so code that stores the result in an int must narrow it explicitly.
     */
    public long getRewardvideo_showtime_offset() {
        return rewardvideo_showtime_offset;
    }

    public void setRewardvideo_showtime_offset(long rewardvideo_showtime_offset) {
        this.rewardvideo_showtime_offset = rewardvideo_showtime_offset;
    }

    public int getFullscreenvideo_showcount_max() {
        return fullscreenvideo_showcount_max;
    }

    public void setFullscreenvideo_showcount_max(int fullscreenvideo_showcount_max) {
        this.fullscreenvideo_showcount_max = fullscreenvideo_showcount_max;
    }

    public long getFullscreenvideo_showtime_offset() {
        return fullscreenvideo_showtime_offset;
    }

    public void setFullscreenvideo_showtime_offset(long fullscreenvideo_showtime_offset) {
        this.fullscreenvideo_showtime_offset = fullscreenvideo_showtime_offset;
    }

    public int getFullscreenvideo_first_notshow_gailv() {
        return fullscreenvideo_first_notshow_gailv;
    }

    public void setFullscreenvideo_first_notshow_gailv(int fullscreenvideo_first_notshow_gailv) {
        this.fullscreenvideo_first_notshow_gailv = fullscreenvideo_first_notshow_gailv;
    }

    public int getFullscreenvideo_after_first_notshow_gailv() {
        return fullscreenvideo_after_first_notshow_gailv;
    }

    public void setFullscreenvideo_after_first_notshow_gailv(int fullscreenvideo_after_first_notshow_gailv) {
        this.fullscreenvideo_after_first_notshow_gailv = fullscreenvideo_after_first_notshow_gailv;
    }

    public int getJianzhi_rewardvideo_completedialog_showchapin_swtich() {
        return jianzhi_rewardvideo_completedialog_showchapin_swtich;
    }

    public void setJianzhi_rewardvideo_completedialog_showchapin_swtich(int jianzhi_rewardvideo_completedialog_showchapin_swtich) {
        this.jianzhi_rewardvideo_completedialog_showchapin_swtich = jianzhi_rewardvideo_completedialog_showchapin_swtich;
    }

    /**
     * This offset is a plain int, unlike the long showtime offsets of the video fields.
     */
    public int getJianzhi_rewardvideo_completeDialog_showChapin_offsetCount() {
        return jianzhi_rewardvideo_completeDialog_showChapin_offsetCount;
    }

    public void setJianzhi_rewardvideo_completeDialog_showChapin_offsetCount(int jianzhi_rewardvideo_completeDialog_showChapin_offsetCount) {
        this.jianzhi_rewardvideo_completeDialog_showChapin_offsetCount = jianzhi_rewardvideo_completeDialog_showChapin_offsetCount;
    }

    public int getIs_show_splashad_after_homekey_swtich() {
        return is_show_splashad_after_homekey_swtich;
    }

    public void setIs_show_splashad_after_homekey_swtich(int is_show_splashad_after_homekey_swtich) {
        this.is_show_splashad_after_homekey_swtich = is_show_splashad_after_homekey_swtich;
    }

    public int getJianzhi_video_ad_policy_type() {
        return jianzhi_video_ad_policy_type;
    }

    public void setJianzhi_video_ad_policy_type(int jianzhi_video_ad_policy_type) {
        this.jianzhi_video_ad_policy_type = jianzhi_video_ad_policy_type;
    }

    public int getJianzhi_video_ad_policy_carousel_probability() {
        return jianzhi_video_ad_policy_carousel_probability;
    }

    public void setJianzhi_video_ad_policy_carousel_probability(int jianzhi_video_ad_policy_carousel_probability) {
        this.jianzhi_video_ad_policy_carousel_probability = jianzhi_video_ad_policy_carousel_probability;
    }

    /**
     * Builds one string by concatenating, for each field in turn, the result of
     * StringDecoder.decode followed by that field's value, and closes with '}'.
     * StringDecoder.decode runs once per field on every call.
     */
    @Override
    public String toString() {
        // The fields are listed by hand. A field added to the class appears in this output only if
        // it is also added to this chain.
        return StringDecoder.decode("") +rewardvideo_veryvery_valuable_showcount_max+
                StringDecoder.decode("") +rewardvideo_valuable_showcount_max+
                StringDecoder.decode("") +rewardvideo_showtime_offset+
                StringDecoder.decode("") +fullscreenvideo_showcount_max+
                StringDecoder.decode("") +fullscreenvideo_showtime_offset+
                StringDecoder.decode("") +fullscreenvideo_first_notshow_gailv+
                StringDecoder.decode("") +fullscreenvideo_after_first_notshow_gailv+
                StringDecoder.decode("") +jianzhi_rewardvideo_completedialog_showchapin_swtich+
                StringDecoder.decode("") +jianzhi_rewardvideo_completeDialog_showChapin_offsetCount+
                StringDecoder.decode("") +is_show_splashad_after_homekey_swtich+
                StringDecoder.decode("") +jianzhi_video_ad_policy_type +
                StringDecoder.decode("") +jianzhi_video_ad_policy_carousel_probability +
                StringDecoder.decode("") +jianzhi_showinducedialog_per_count+
                StringDecoder.decode("") +jianzhi_showeggdialog_swtich+
                StringDecoder.decode("") +jianzhi_showclickeggdialogbychance_probability+
                StringDecoder.decode("") +jianzhi_showclickeggdialogbychance_alreadyclickedad_probability+
                StringDecoder.decode("") +jianzhi_tixian_step1+
                StringDecoder.decode("") +jianzhi_tixian_step2+
                StringDecoder.decode("") +jianzhi_codeid_for_jisp_policy_type+
                StringDecoder.decode("") +jianzhi_show_appselfmarket_maxshowcount+
                StringDecoder.decode("") +jianzhi_show_appselfmarket_probability +
                '}';
    }
}
