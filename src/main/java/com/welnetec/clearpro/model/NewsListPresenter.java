/*
 * Loads pages of news items for a NewsModel view, either by category through loadPage or by
 * category plus a search query through loadSearchPage, and hands each page to the view along with
 * the next page number. For the first page of a category, loadPage tries JSON cached in user
 * preferences before going to the network, and it writes first-page network results back to that
 * cache. Both methods share the hasMore flag: page 1 resets it to true, and each successful
 * response overwrites it with the server's value. Once it is false, later pages stop early and
 * only tell the view loading has finished.
 */
package com.welnetec.clearpro.model;

import com.google.gson.Gson;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.BasePresenter;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.helper.JsonUtils;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.StringUtils;

public class NewsListPresenter extends BasePresenter {
    /**
     * Kept alongside the BasePresenter registration made by attachView, so the callbacks can check
     * isViewAttached before touching it.
     */
    private NewsModel view;
    /**
     * Shared by both load methods and their async callbacks; it starts true so that the very first
     * request is allowed through.
     */
    private boolean hasMore = true;

    /**
     * Registers the view with BasePresenter, which the callbacks later consult through
     * isViewAttached to drop late responses.
     */
    public NewsListPresenter(NewsModel view) {
        this.view = view;
        attachView(view);
    }

    public void loadPage(String aCategory, final int page) {
        // A request for page 1 is a refresh. For example, after page 5 came back with hasMore
        // false, loadPage(cat, 1) sets it true again and the list can reload.
        if (page == 1) {
            hasMore = true;
        }
        // Past the last page, no request is made; the view is only told that loading finished so
        // it can stop its spinner.
        if (!hasMore) {
            if (view != null) {
                view.onLoadMoreFinished();
            }
            return;
        }
        if (hasMore) {
            // The cache is consulted only for page 1 with a live view; every other call goes to
            // the plain network branch below.
            if (view != null && page == 1) {
                //优先取下本地缓存
                CleanMsgNewsInfo localCenterData = null;
                // Each branch matches the category against a resolved key, reads that category's
                // stored string and parses it with Gson. If no branch matches, localCenterData
                // stays null.
                if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                    String localcache=PreferenceHelper.getUserInstance().getString(StringDecoder.resolve(""), "");
                    localCenterData=new Gson().fromJson(localcache,CleanMsgNewsInfo.class);
                }else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                    String localcache=PreferenceHelper.getUserInstance().getString(StringDecoder.resolve(""), "");
                    localCenterData=new Gson().fromJson(localcache,CleanMsgNewsInfo.class);
                }
                else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                    String localcache=PreferenceHelper.getUserInstance().getString(StringDecoder.resolve(""), "");
                    localCenterData=new Gson().fromJson(localcache,CleanMsgNewsInfo.class);
                }
                else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                    String localcache=PreferenceHelper.getUserInstance().getString(StringDecoder.resolve(""), "");
                    localCenterData=new Gson().fromJson(localcache,CleanMsgNewsInfo.class);
                }
                else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                    String localcache=PreferenceHelper.getUserInstance().getString(StringDecoder.resolve(""), "");
                    localCenterData=new Gson().fromJson(localcache,CleanMsgNewsInfo.class);
                }
                else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                    String localcache=PreferenceHelper.getUserInstance().getString(StringDecoder.resolve(""), "");
                    localCenterData=new Gson().fromJson(localcache,CleanMsgNewsInfo.class);
                }
                // The network is used only without usable cached data. On a cache hit this call
                // makes no request and shows the cached list instead.
                if (localCenterData==null||localCenterData.getData()==null){
                    AdApiClient.loadNewsMessages(aCategory, page, new AdApiClient.ResultCallback() {
                        @Override
                        public <T extends BaseResponseData> void onSuccess(T t) {
                            // A response arriving after the view detached is dropped, so no UI or
                            // cache work happens for it.
                            if (!isViewAttached()) {
                                return;
                            }
                            CleanMsgNewsInfo baseResponseData = (CleanMsgNewsInfo) t;
                            if (baseResponseData != null) {
                                // The server's flag is stored before the null check, so even an
                                // empty reply decides whether later pages may load.
                                hasMore = baseResponseData.isHasMore();
                                // A response without a data list ends paging in the view, whatever
                                // hasMore says.
                                if (baseResponseData.getData() == null) {
                                    if (view != null) {
                                        view.onLoadMoreFinished();
                                        view.setHasMore(false);
                                    }
                                } else {
                                    // The first page is serialized back to JSON under the
                                    // category's key, which is the same key read at the cache
                                    // lookup above on the next first-page load.
                                    if (page == 1){
                                        String content=JsonUtils.toJson(baseResponseData);
                                        if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                            PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);
                                        }else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                            PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                        else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                            PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                        else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                            PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                        else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                            PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                        else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                            PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }

                                    }
                                    if (page == 3) {
                                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.resolve(""));
                                    } else if (page == 4) {
                                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.resolve(""));
                                    }
                                    if (view != null) {
                                        // The view gets page + 1 as the next page to ask for; a
                                        // successful page 2 reports 3.
                                        view.onDataLoaded(baseResponseData.getData(), page + 1);
                                        // An empty list ends paging even if the server said more
                                        // was available.
                                        if (baseResponseData.getData().size() == 0) {
                                            view.onLoadMoreFinished();
                                            view.setHasMore(false);
                                        } else {
                                            // With items present, the finished signal is sent only
                                            // when the server reported no more; the view's hasMore
                                            // then mirrors the flag.
                                            if (!hasMore) {
                                                view.onLoadMoreFinished();
                                            }
                                            view.setHasMore(hasMore);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error, boolean is404) {
                            if (StringConstants.verbose) {

                            }
                            // Failures are split by connectivity: offline goes to onLoadError, and
                            // any other failure goes to showLoadError.
                            if (!NetworkUtils.isNetworkConnected()) {
                                if (view != null) {
                                    view.onLoadError();
                                }
                            } else {
                                if (view != null) {
                                    view.showLoadError();
                                }
                            }
                        }


                    });
                }
                // The cached list is shown straight away. Since this path runs only for page 1,
                // hasMore is still true from the reset above, so a non-empty cache leaves paging
                // open.
                if (localCenterData != null && localCenterData.getData()!=null) {
                    view.onDataLoaded(localCenterData.getData(), page +1);
                    if (localCenterData.getData().size() == 0) {
                        view.setHasMore(false);
                    } else {
                        view.setHasMore(hasMore);
                    }
                }

            }else { //非首页（或 view 为空）正常加载
                // This branch handles pages after the first, and also page 1 when the view was
                // null at call time.
                AdApiClient.loadNewsMessages(aCategory, page, new AdApiClient.ResultCallback() {
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T t) {
                        // Late responses are discarded once the view is detached, matching the
                        // first-page callback.
                        if (!isViewAttached()) {
                            return;
                        }
                        CleanMsgNewsInfo baseResponseData = (CleanMsgNewsInfo) t;
                        if (baseResponseData != null) {
                            // The server's flag gates the next loadPage call through the early
                            // return at the top of the method.
                            hasMore = baseResponseData.isHasMore();
                            if (baseResponseData.getData() == null) {
                                if (view != null) {
                                    view.onLoadMoreFinished();
                                    view.setHasMore(false);
                                }
                            } else {
                                // Page 1 only reaches here when the view was null at call time;
                                // its result still refreshes the category cache.
                                if (page == 1){
                                    String content=JsonUtils.toJson(baseResponseData);
                                    if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                        PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);
                                    }else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                        PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                    else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                        PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                    else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                        PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                    else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                        PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }
                                    else if (!StringUtils.isEmpty(aCategory) && aCategory.equals(StringDecoder.resolve(""))) {
                                        PreferenceHelper.getUserInstance().putString(StringDecoder.resolve(""),content);                                }

                                }
                                // A successful third or fourth page reports an analytics event to
                                // AdEventTracker with the application instance.
                                if (page == 3) {
                                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.resolve(""));
                                } else if (page == 4) {
                                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.resolve(""));
                                }
                                if (view != null) {
                                    // The next page number passed on is page + 1, as on the
                                    // first-page path.
                                    view.onDataLoaded(baseResponseData.getData(), page + 1);
                                    // An empty list closes paging; otherwise the view follows the
                                    // server's hasMore.
                                    if (baseResponseData.getData().size() == 0) {
                                        view.onLoadMoreFinished();
                                        view.setHasMore(false);
                                    } else {
                                        if (!hasMore) {
                                            view.onLoadMoreFinished();
                                        }
                                        view.setHasMore(hasMore);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error, boolean is404) {
                        if (StringConstants.verbose) {

                        }
                        // The same connectivity split as the first-page path: offline goes to
                        // onLoadError, otherwise showLoadError.
                        if (!NetworkUtils.isNetworkConnected()) {
                            if (view != null) {
                                view.onLoadError();
                            }
                        } else {
                            if (view != null) {
                                view.showLoadError();
                            }
                        }
                    }


                });
            }

        }

    }

    /**
     * Search paging uses the same hasMore reset and stop rules as loadPage but has no cache, no
     * analytics, and only one error outcome.
     */
    public void loadSearchPage(final String aCategory, String query, final int page) {
        if (page == 1) {
            // Starting a search again at page 1 re-enables paging after an earlier search ran out
            // of results.
            hasMore = true;
        }
        if (!hasMore) {
            if (view != null) {
                view.onLoadMoreFinished();
            }
            return;
        }
        if (hasMore) {
            // The query is sent with the category and page number through requestNewsInBackground
            // rather than loadNewsMessages.
            AdApiClient.requestNewsInBackground(aCategory, query, page, new AdApiClient.ResultCallback() {
                @Override
                public <T extends BaseResponseData> void onSuccess(T t) {
                    if (!isViewAttached()) {
                        return;
                    }
                    CleanMsgNewsInfo baseResponseData = (CleanMsgNewsInfo) t;
                    if (baseResponseData != null) {
                        // Updating hasMore here controls whether the next loadSearchPage call
                        // returns early.
                        hasMore = baseResponseData.isHasMore();
                        if (baseResponseData.getData() == null) {
                            if (view != null) {
                                view.onLoadMoreFinished();
                                view.setHasMore(false);
                            }
                        } else {
                            if (view != null) {
                                // Results go to the same onDataLoaded as category pages, with page
                                // + 1 as the next page to request.
                                view.onDataLoaded(baseResponseData.getData(), page + 1);

                                // Empty results end paging; otherwise the finished signal depends
                                // on the server's flag.
                                if (baseResponseData.getData().size() == 0) {
                                    view.onLoadMoreFinished();
                                    view.setHasMore(false);
                                } else {
                                    if (!hasMore) {
                                        view.onLoadMoreFinished();
                                    }
                                    view.setHasMore(hasMore);
                                }
                            }
                        }

                    }
                }

                @Override
                public void onError(Throwable error, boolean is404) {
                    // Every search failure goes to showLoadError, with no network check.
                    if (view != null) {
                        view.showLoadError();
                    }
                }




            });
        }
    }

}
