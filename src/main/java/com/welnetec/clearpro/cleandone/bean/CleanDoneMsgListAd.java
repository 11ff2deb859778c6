/*
 * Walks a list of message beans and prepares the advert entries for display. extractSelfAd turns
 * every advert into a self-served ad built from its AdContent. handleForInsertAd first tries to
 * fetch a third-party ad from AdManager for the resolved code. It falls back to the same
 * self-served fill when the code is empty, the ad source matches a decoded constant, or no ad is
 * returned. Both methods change the beans in place, return the same list, and append each
 * self-served bean to the shared mSelfAdData list that getSelfAdData exposes.
 */
package com.welnetec.clearpro.cleandone.bean;

import android.text.TextUtils;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.AdManager;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class CleanDoneMsgListAd {
    private int hasAdCount = 0;
    /**
     * Accumulates across calls and is never cleared here, so running either method again over the
     * same list appends the same beans again.
     */
    private List<CleanMsgNewsInfo.MsgListBean> mSelfAdData = new ArrayList<>();

    public List<CleanMsgNewsInfo.MsgListBean> extractSelfAd(List<CleanMsgNewsInfo.MsgListBean> msgList, String mComeFrom, String comefrom){
        // Converts every advert bean without asking AdManager. The resolved ad code is only stored
        // on the bean.
        for (CleanMsgNewsInfo.MsgListBean msgBean: msgList
        ) {

            if (msgBean.isAdvert()){
                String adsCode = AdConfigHelper.resolveAdSource(msgBean,mComeFrom,comefrom);
                msgBean.setAdId(-1112L);
                // Copies display text from AdContent: webName becomes the title, and des fills
                // both the description and the source. An advert bean whose getAdContent returns
                // null throws NullPointerException here.
                msgBean.setTitle(msgBean.getAdContent().getWebName());
                msgBean.setDescription(msgBean.getAdContent().getDes());
                msgBean.setSource(msgBean.getAdContent().getDes());
                msgBean.setImageUrl(msgBean.getAdContent().getBigImg());
                msgBean.setAdsCode(adsCode);
                msgBean.setSelfAd(true);

                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                mSelfAdData.add(msgBean);
            }else {
                // Non-advert entries whose content type is 5 get the id -6666; all other entries
                // are left unchanged.
                if (msgBean.getContentType() == 5){
                    msgBean.setAdId(-6666L);
                }
            }
        }
        return msgList;
    }

    public List<CleanMsgNewsInfo.MsgListBean> getSelfAdData(){
            // Returns the live list rather than a copy, so later additions by either method show
            // up in it.
            return mSelfAdData;
    }

    /**
     * 处理主ArrayList的广告
     * @param msgList 需要插入广告的主ArrayList
     */
    public List<CleanMsgNewsInfo.MsgListBean> handleForInsertAd(List<CleanMsgNewsInfo.MsgListBean> msgList, String mComeFrom, String comefrom){
        // Example: for three adverts where the first has an empty code, the second gets an ad from
        // AdManager and the third gets none, the first and third become self-served and land in
        // mSelfAdData. The second is filled by AdCacheManager instead.
        for (CleanMsgNewsInfo.MsgListBean msgBean: msgList
        ) {

            if (msgBean.isAdvert()){
                String adsCode = AdConfigHelper.resolveAdSource(msgBean,mComeFrom,comefrom);
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + adsCode);
                    // TextUtils.isEmpty is true for null or zero-length codes, so a missing code
                    // skips the fetch. A bean whose ad source equals the decoded constant also
                    // takes the self-served path.
                    if (TextUtils.isEmpty(adsCode) || StringDecoder.decode("").equals(msgBean.getAdSource())){
                        msgBean.setAdId(-1112L);
                        msgBean.setTitle(msgBean.getAdContent().getWebName());
                        msgBean.setDescription(msgBean.getAdContent().getDes());
                        msgBean.setSource(msgBean.getAdContent().getDes());
                        msgBean.setImageUrl(msgBean.getAdContent().getBigImg());
                        msgBean.setAdsCode(adsCode);
                        msgBean.setSelfAd(true);
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));

                        mSelfAdData.add(msgBean);
                    }else {
                    // Passes 2 and the resolved code to fetchAd. A null result means no ad was
                    // supplied and leads to the fallback below.
                    AggAd theAd = AdManager.getInstance().fetchAd(2,adsCode);
                    if (theAd != null){
                        LogWriter.writeLog(LogWriter.logTag,
                                StringDecoder.decode(""),StringDecoder.decode("")+theAd.getAdParam().getAdsCode()+StringDecoder.decode("")+theAd.getAdParam().getAdsId());
                        // Copies the fetched ad's data onto the bean. This path does not add the
                        // bean to mSelfAdData.
                        AdCacheManager.fillBeanFromAd(msgBean,theAd,mComeFrom,comefrom);

                    }else{
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                        //补自有广告位
                        msgBean.setAdId(-1112L);
                        msgBean.setTitle(msgBean.getAdContent().getWebName());
                        msgBean.setDescription(msgBean.getAdContent().getDes());
                        msgBean.setSource(msgBean.getAdContent().getDes());
                        msgBean.setImageUrl(msgBean.getAdContent().getBigImg());
                        msgBean.setAdsCode(adsCode);
                        msgBean.setSelfAd(true);

                        mSelfAdData.add(msgBean);
                    }
                }
            }else {
                if (msgBean.getContentType() == 5){
                    msgBean.setAdId(-6666L);
                }
            }
        }
        // Returns the same list object it was given, with its beans changed in place.
        return msgList;
    }
}
