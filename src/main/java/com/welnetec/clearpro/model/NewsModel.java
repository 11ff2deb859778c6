/*
 * Callbacks from a news list loader to its screen: the paging state, a loaded page together with
 * the next page number, and two forms of error.
 */
package com.welnetec.clearpro.model;

import com.welnetec.clearpro.entity.CleanMsgNewsInfo;

import java.util.List;

/**
 * A screen that shows the news list pages a {@link NewsListPresenter} loads.
 */
public interface NewsModel {

    void setHasMore(boolean hasMore);

    /**
     * No further page.
     */
    void onLoadMoreFinished();

    /**
     * dataList holds one loaded page, and nextPage is the number the next request should ask for.
     */
    void onDataLoaded(List<CleanMsgNewsInfo.MsgListBean> dataList, int nextPage);

    void showLoadError();

    /**
     * The page failed while the phone is offline.
     */
    void onLoadError();
}
