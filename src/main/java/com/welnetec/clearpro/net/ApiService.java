/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit builds the implementation at
 * runtime and turns each annotated method into a request against its configured base URL. Every
 * method takes a Cache-Control header value from the caller, so the caching rule is chosen per
 * call. Its other arguments go out as query parameters, and Retrofit leaves out any header or
 * query parameter whose value is null. Most methods return a single-use Call, run once with
 * execute or enqueue (clone it to repeat); those returning an RxJava Observable need an RxJava
 * call adapter registered on the Retrofit instance.
 */
package com.welnetec.clearpro.net;

import com.google.gson.JsonObject;
import com.welnetec.clearpro.cleandone.bean.CleanDonePageShowBean;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.entity.AdShowData;
import com.welnetec.clearpro.entity.AdShowPlaceInfo;
import com.welnetec.clearpro.entity.AppBoutiqueData;
import com.welnetec.clearpro.entity.CleanAdInfo;
import com.welnetec.clearpro.entity.CleanFilePathDbInfo;
import com.welnetec.clearpro.entity.CleanMainBottomInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.CleanNewMineUrlListInfo;
import com.welnetec.clearpro.entity.CleanSkinInfo;
import com.welnetec.clearpro.entity.CleanSplashAdInfo;
import com.welnetec.clearpro.entity.CommonSwitchInfo;
import com.welnetec.clearpro.entity.HomeFloatCoinData;
import com.welnetec.clearpro.entity.HomeMainbannerData;
import com.welnetec.clearpro.entity.HomeRedPacketData;
import com.welnetec.clearpro.entity.HotKeyDatas;
import com.welnetec.clearpro.entity.RecommondInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.entity.VideoAdData;
import com.welnetec.clearpro.entity.ZZShareUserData;
import com.welnetec.clearpro.http.BaseResponseData;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 获取首页红包
     */
    @GET("home/redpacket?")
    Call<HomeRedPacketData> getRedPacket(@Header("Cache-Control") String cacheControl);

    /**
     * 获取首页广告展示开关
     */
    @GET("home/adshowswitch?")
    Call<AdShowData> getAdShowSwitch(@Header("Cache-Control") String cacheControl);

    /**
     * 获取首页浮动金币配置
     *
     * @param channel 渠道号
     */
    @GET("home/floatcoin?")
    Call<HomeFloatCoinData> getFloatCoin(@Header("Cache-Control") String cacheControl, @Query("channel") String channel);

    /**
     * 上报广告切换的时间间隔
     */
    @GET("stat/AdChangeTimeSpanLog")
    Call<BaseResponseData> reportAdChangeTimeSpan(@Header("Cache-Control") String cacheControl, @Query("whiceplace") String whiceplace, @Query("timespan") String timespan);

    /**
     * 获取底部导航栏配置
     */
    @GET("cleanMaster/GetTabMenus?")
    Call<CleanMainBottomInfo> getTabMenus(@Header("Cache-Control") String cacheControl);

    /**
     * 获取上报开关列表
     */
    @GET("Switch/GetReportSwitchList")
    Call<CommonSwitchInfo> getReportSwitchList(@Header("Cache-Control") String cacheControl, @Query("name") String name);

    /**
     * 获取清理路径规则库
     */
    @GET("CleanMaster/GetCleanPathFile")
    Call<CleanFilePathDbInfo> getCleanPathFile(@Header("Cache-Control") String cacheControl, @Query("db_VerCode") String db_VerCode,
                                               @Query("md5") String md5);

    /**
     * 获取首页banner
     */
    @GET("home/mainbanner?")
    Call<HomeMainbannerData> getMainBanner(@Header("Cache-Control") String cacheControl);

    /**
     * 首页：小纸条接口
     *
     * @param channel 渠道号
     */
    @GET("home/zzShareUser?")
    Call<ZZShareUserData> getZzShareUser(@Header("Cache-Control") String cacheControl, @Query("channel") String channel);

    /**
     * 获取悬浮标识列表
     *
     * @param pageKey 页面标识
     */
    @GET("TopIcon/GetTopIconListV2?")
    Observable<ADFloatInfo> getTopIconsRx(@Header("Cache-Control") String cacheControl, @Query("PageKey") String pageKey);

    /**
     * 获取启动页广告
     */
    @GET("appmarket/GetBootPage?")
    Call<CleanSplashAdInfo> getBootPage(@Header("Cache-Control") String cacheControl);

    /**
     * 分页获取“我的”页面链接列表
     */
    @GET("Faster/WapFaster")
    Call<CleanNewMineUrlListInfo> getWapFaster(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize);


    /**
     * 获取链接路径列表
     */
    @GET("CleanMaster/GetLinkPathList?")
    Observable<UrlAdInfo> getLinkPathList(@Header("Cache-Control") String cacheControl);

    /**
     * 获取广告开关
     *
     * @param adsCode 广告代码
     */
    @GET("AdsSwitch/GetSwitch?")
    Observable<AdControllerInfo> getAdsSwitch(@Header("Cache-Control") String cacheControl, @Query("adsCode") String adsCode, @Query("gdtVersion") String GDTProviderVer);

    /**
     * 获取通用开关列表
     */
    @GET("AppKeeper/GetCommonSwitchList")
    Call<CommonSwitchInfo> getCommonSwitchList(@Header("Cache-Control") String cacheControl, @Query("name") String name);

    /**
     * 获取信息流数据
     *
     * @param currPage 当前页码
     */
    @POST("CleanMaster/GetInfoFlowData")
    Call<CleanMsgNewsInfo> getInfoFlowData(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage
            , @Query("isCandownload") String isCandownload, @Query("infokey") String infokey,@Query("nowReport") String nowReport);


    /**
     * 获取基础配置
     */
    @GET("BaseConfig/GetBaseConfigValue?")
    Observable<AdShowPlaceInfo> getBaseConfigValue(@Header("Cache-Control") String cacheControl, @Query("configType") String configType);

    /**
     * 获取完成页的配置
     */
    @GET("AdsSwitch/GetFinishPageSwitchList?")
    Call<CleanDonePageShowBean> getFinishPageSwitchList(@Header("Cache-Control") String cacheControl);

    /**
     * 页面上报
     *
     * @param positioncode 广告位代码
     */
    @GET("/stat/pageReport?")
    Call<BaseResponseData> reportPageStat(@Header("Cache-Control") String cacheControl, @Query("type") int pageType, @Query("positioncode") String positioncode);

    /**
     * 获取广告列表
     */
    @GET("appmarket/GetAdvertList?")
    Call<CleanAdInfo> getAdvertList(@Header("Cache-Control") String cacheControl, @Query("Code") String Code, @Query("isCanDownDirect") String isCanDownDirect);

    /**
     * 获取分类应用列表
     */
    @GET("AppKeeper/GetClassApkList")
    Call<RecommondInfo> getClassApkList(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode);

    /**
     * 获取手机精品
     */
    @GET("AppKeeper/GetClassApkListByQingLi")
    Call<AppBoutiqueData> getClassApkListByQingLi(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize, @Query("classCode") String classCode, @Query("nowReport") String nowReport);


    /**
     * 应用统计上报
     */
    @GET("Stat/WapStatistics")
    Call<JsonObject> reportWapStatistics(@Header("Cache-Control") String cacheControl, @Query("ClassCode") String ClassCode, @Query("type") String type,
                                         @Query("downUrl") String downUrl,
                                         @Query("apkname") String apkname, @Query("PackType") String PackType, @Query("PackName") String PackName);

    /**
     * 应用统计上报（带md5、位置和大小）
     */
    @GET("Stat/WapStatistics")
    Call<JsonObject> reportWapStatisticsDetail(@Header("Cache-Control") String cacheControl, @Query("reportName") String reportName, @Query("ClassCode") String ClassCode, @Query("type") String type,
                                               @Query("apkname") String apkname, @Query("PackType") String PackType, @Query("PackName") String PackName, @Query("md5") String md5,
                                               @Query("position") String position, @Query("ApkSize") String ApkSize);


    /**
     * 激活上报
     */
    @GET("Report/ActiveStat?")
    Call<JsonObject> reportActiveStat(@Header("Cache-Control") String cacheControl, @Query("versoin") String versoin, @Query("sdk") String sdk, @Query("classCode") String classCode,
                                      @Query("HaveSIM") String HaveSIM, @Query("flowSize") String flowSize, @Query("romVersion") String romVersion, @Query("installpath") String installpath,
                                      @Query("wifimac") String wifimac, @Query("packName") String packName, @Query("insertSIMTime") String insertSIMTime, @Query("apkName") String apkName);


    /**
     * 短视频事件上报
     */
    @GET("shortvideo/Report?")
    Call<JsonObject> reportShortVideoEvent(@Header("Cache-Control") String cacheControl, @Query("eventType") String eventType, @Query("type") String type, @Query("adType") String adType,
                                           @Query("videokey") String callbackextra, @Query("fromPosition") String fromposition, @Query("title") String title,
                                           @Query("description") String description, @Query("diggCount") String diggcount, @Query("shareCount") String sharecount,
                                           @Query("videoDuration") String videoduration,
                                           @Query("netType") String nettype,
                                           @Query("callbackExtra") String callbackextra2);

    /**
     * 获取广告开关列表
     */
    @GET("AdsSwitch/GetSwitchList")
    Call<AdControllerInfoList> getAdControllerList(@Header("Cache-Control") String cacheControl, @Query("adsCode") String adsCode, @Query("ac") String ac,
                                                   @Query("version") String apk_channel, @Query("ua") String mc, @Query("network") String dt, @Query("operator") String sv,
                                                   @Query("screenheight") String hv, @Query("screenwidth") String ch, @Query("imgHeight") String ml, @Query("imgWidth") String av,
                                                   @Query("brand") String us, @Query("osversion") String pu, @Query("iccid") String iccid, @Query("gdtVersion") String osver);

    //================================ 换肤相关接口 =============================

    /**
     * 获取换肤列表
     */
    @GET("Resource/GetSkinUp?")
    Call<CleanSkinInfo> getSkinUp(@Header("Cache-Control") String cacheControl);


    //================================ 悬浮标识相关接口 =============================

    /**
     * 获取悬浮标识列表
     *
     * @param pageType 页面标识
     */
    @GET("TopIcon/GetTopIconListV2?")
    Call<ADFloatInfo> getTopIconList(@Header("Cache-Control") String cacheControl, @Query("PageKey") String pageType);
    //================================ 悬浮标识相关接口 end =============================


    //================================ 搜索热词 =============================

    /**
     * 获取热门搜索词列表
     */
    @GET("AppKeeper/GetTopHitSearchList")
    Call<HotKeyDatas> getTopHitSearchList(@Header("Cache-Control") String cacheControl, @Query("currPage") String currPage, @Query("pageSize") String pageSize);

    /**
     * 按关键词获取专题信息流数据
     *
     * @param currPage 当前页码
     */
    @POST("CleanMaster/GetTopicInfoFlowData")
    Call<CleanMsgNewsInfo> getTopicInfoFlowData(@Header("Cache-Control") String cacheControl, @Query("keyword") String keyword, @Query("currPage") String currPage
            , @Query("isCandownload") String isCandownload, @Query("infokey") String infokey);

    /**
     * 获取视频广告数据
     */
    @GET("appmarket/VideoAdInfo?")
    Call<VideoAdData> getVideoAdInfo(@Header("Cache-Control") String cacheControl);

}
