package com.welnetec.clearpro.cleandone.callback;

import com.qq.e.ads.contentad.ContentAdData;
import com.welnetec.clearpro.entity.AdControllerInfo;

import java.util.List;

/**
 * Callback for loaded content ads; currItem is passed alongside the whole itemDatas list.
 */
public interface ContentAdCallback {

    /**
     * @param posId  广告位
     * @param itemDatas 广告数据集合
     * @param currItem 当前广告
     * @param controllerInfo 广告控制信息
     */
    void onContentAdLoaded(String posId, List<ContentAdData> itemDatas, ContentAdData currItem, AdControllerInfo controllerInfo);
}
