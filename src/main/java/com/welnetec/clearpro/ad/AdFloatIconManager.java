/*
 * Fetches floating-icon ad data for a small set of accepted ad keys, resets stored counters when
 * DateUtil.tryAcquireNewDay returns true, then drops icons without styles and caches the result in
 * AdConfigStore. loadAdFloatInfo checks the key, hands the request to TaskExecutor and, when the
 * icon list is non-empty, passes the response to filterIconList. filterIconList can also be called
 * directly. All counters and the cached ADFloatInfo live in the AdConfigStore singleton, keyed by
 * ad key, style id or icon id, so both methods share that state with any other code using the
 * store.
 */
package com.welnetec.clearpro.ad;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.util.AdConfigStore;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AdFloatIconManager {
    /**
     * Created when the class loads, so the locked null check in getInstance only runs if this
     * field is ever null.
     */
    private static AdFloatIconManager instance = new AdFloatIconManager();
    public static AdFloatIconManager getInstance(){
        if(instance == null){
            synchronized (AdFloatIconManager.class){
                if(instance == null){
                    instance = new AdFloatIconManager();
                }
            }
        }
        return instance;
    }
    public void loadAdFloatInfo(final String adKey){
        // Only an adKey equal to one of the six decoded constants goes on. Any other key, null
        // included, returns at once with no request and no state change.
        if(!StringDecoder.decode("").equals(adKey)
                && !StringDecoder.decode("").equals(adKey)
                && !StringDecoder.decode("").equals(adKey)
                && !StringDecoder.decode("").equals(adKey)
                && !StringDecoder.decode("").equals(adKey)
                && !StringDecoder.decode("").equals(adKey)
        ) {
            return;
        }else{
            // The fetch runs inside a task given to TaskExecutor, so loadAdFloatInfo returns
            // before any callback fires.
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    AdApiClient.fetchFloatAdInfo(adKey, new AdApiClient.ResultCallback() {
                        @Override
                        public <T extends BaseResponseData> void onSuccess(T data) {
                            // The callback is generic over BaseResponseData. This path relies on
                            // fetchFloatAdInfo handing back an ADFloatInfo.
                            ADFloatInfo adFloatInfo = (ADFloatInfo) data;
                            // Read once per response, before the loops, so every icon and style in
                            // this response sees the same result. The key is adKey plus a decoded
                            // suffix, so each ad key is tracked apart.
                            boolean isNewDay = DateUtil.tryAcquireNewDay(adKey + StringDecoder.decode(""),1);
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isNewDay + StringDecoder.decode("") + adKey);
                            if(adFloatInfo!= null
                                    && adFloatInfo.getIconList()!=null
                                    && adFloatInfo.getIconList().size()!=0){
                                for(ADFloatInfo.IconListBean iconList:adFloatInfo.getIconList()){
                                    // An icon with a null style list is skipped here, and so is
                                    // one with an empty list, so it resets nothing. The global,
                                    // icon-indexed and per-key settings and the cached info are
                                    // written again for every style, not once per icon.
                                    if(isNewDay && iconList.getStyleList()!=null) {
                                        // A new day resets all per-style counters for this ad key
                                        for (ADFloatInfo.IconListBean.StyleListBean styleList :iconList.getStyleList()){
                                            AdConfigStore.getInstance().setSecondIntSetting(styleList.getId()+"",0);
                                            AdConfigStore.getInstance().setThirdIntSetting(styleList.getId()+"",0);
                                            AdConfigStore.getInstance().setGlobalIntSetting(0);
                                            AdConfigStore.getInstance().setIndexedIntSetting(iconList.getId(),0);
                                            AdConfigStore.getInstance().setFourthIntSetting(adKey,0);
                                            AdConfigStore.getInstance().setADFloatInfo(adKey,adFloatInfo);
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+styleList.getId()+
                                                    StringDecoder.decode("")+AdConfigStore.getInstance().getIndexedIntSetting(styleList.getId()));
                                        }
                                    }
                                }
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+adKey);
                                // Reached only with a non-empty icon list. A null or empty list is
                                // only logged, and the cache is left as it was.
                                filterIconList(adKey,adFloatInfo);
                            }else{
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+adKey);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean statusCode) {
                            // Errors are only logged. Counters and cached info stay as they were.
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+adKey);
                        }
                    });
                }
            });
        }
    }
    /**
     * Returns the pruned icon list, or null when the input is null, its list is null, or pruning
     * leaves no usable icon. It changes the caller's list in place.
     */
    public List<ADFloatInfo.IconListBean> filterIconList(final String adKey, ADFloatInfo adFloatInfo) {
        if(adFloatInfo!=null
                &&adFloatInfo.getIconList()!=null){
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+adFloatInfo.getIconList());
            boolean tag = false;
            List<ADFloatInfo.IconListBean> adFloatInfos = new ArrayList<>();
            // An empty list skips pruning, leaves tag false, and falls through to caching and
            // returning that empty list.
            if(adFloatInfo.getIconList().size()>0) {
                // Drop icons that have no styles
                for (ADFloatInfo.IconListBean iconList:adFloatInfo.getIconList()){
                    // Any null element in the icon list would throw here, because getStyleList is
                    // called on each entry.
                    if(iconList.getStyleList()!=null
                            && iconList.getStyleList().size()>0){

                    }else{
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+iconList.getStyleList());
                        // The global counter goes down by one for each removed icon but never
                        // below zero. For example, a value of 1 with two removed icons ends at 0.
                        if(AdConfigStore.getInstance().getGlobalIntSetting()!=0)
                            AdConfigStore.getInstance().setGlobalIntSetting(AdConfigStore.getInstance().getGlobalIntSetting()-1);
                        adFloatInfos.add(iconList);
                        tag = true;
                    }
                }
                adFloatInfo.getIconList().removeAll(adFloatInfos);
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+tag);
            // Without any removal, the checks below are skipped and the method goes straight to
            // caching.
            if(tag){
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+adFloatInfo+StringDecoder.decode("")+adKey);
                if(adFloatInfo!=null
                        &&adFloatInfo.getIconList()!=null
                        &&adFloatInfo.getIconList().size()>0){
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+adFloatInfo.getIconList().size());
                    for(ADFloatInfo.IconListBean iconListBean:adFloatInfo.getIconList()){
                        if(iconListBean!=null){
                            if(iconListBean.getStyleList()!=null){
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+iconListBean.getStyleList().size());
                            }else{
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+iconListBean.getStyleList());
                            }
                        }
                    }
                }
                if(adFloatInfo!=null
                        &&adFloatInfo.getIconList()==null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                }
                if(adFloatInfo!=null) {
                    // After pruning, every remaining icon has a non-empty style list, so nullData
                    // stays true only when no icons remain.
                    boolean nullData = true;
                    if(adFloatInfo!=null
                            &&adFloatInfo.getIconList()!=null
                            &&adFloatInfo.getIconList().size()>0){
                        for(ADFloatInfo.IconListBean iconListBean:adFloatInfo.getIconList()){
                            if(iconListBean!=null){
                                if(iconListBean.getStyleList()!=null){
                                    if(iconListBean.getStyleList().size()>0){
                                        nullData = false;
                                    }
                                }else{
                                    nullData = false;
                                }
                            }
                        }
                    }
                    if (nullData) {
                        adFloatInfo.setNoIconList(true);
                        // Picks the next value for the per-key setting. With 3 detail entries and
                        // a current value of 2, 2 >= 2 gives 0. A current value of 1 gives 2.
                        // Without controller info or detail, the value always goes up by one and
                        // never wraps.
                        AdControllerInfoList adControllerInfoList = AdConfigStore.getInstance().getAdControllerInfoList(adKey);
                        if (adControllerInfoList!=null
                                &&adControllerInfoList.getDetail()!=null
                                &&AdConfigStore.getInstance().getIntSettingOrZero(adKey)>=(adControllerInfoList.getDetail().size()-1))
                            AdConfigStore.getInstance().setFourthIntSetting(adKey,0);
                        else
                            AdConfigStore.getInstance().setFourthIntSetting(adKey, AdConfigStore.getInstance().getIntSettingOrZero(adKey)+1);
                        // The info is cached with noIconList set, so later calls to the check
                        // below won't overwrite it.
                        AdConfigStore.getInstance().setADFloatInfo(adKey,adFloatInfo);
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+
                                AdConfigStore.getInstance().getADFloatInfo(adKey).isNoIconList()+StringDecoder.decode("")+adKey);
                        return null;
                    }
                }
            }
            // The info is cached only when nothing is stored for this key or the stored info isn't
            // flagged noIconList. A stored "no icons" marker therefore survives later successful
            // filters.
            if(AdConfigStore.getInstance().getADFloatInfo(adKey)==null
                    ||(AdConfigStore.getInstance().getADFloatInfo(adKey)!=null
                    && !AdConfigStore.getInstance().getADFloatInfo(adKey).isNoIconList())) {
                AdConfigStore.getInstance().setADFloatInfo(adKey,adFloatInfo);
            }
            return adFloatInfo.getIconList();
        }
        return null;
    }
}
