/*
 * Pages through recommended apps for a name, 20 per request, and hands each page to a LoadView
 * after dropping apps that are already installed. The page counter advances only on a non-null
 * response, and reachedEnd is set once the requested page reaches the reported page count. The
 * first page goes to onSuccess and later pages to onFailure. Without a network connection no
 * request is made and the view gets onShow.
 */
package com.welnetec.clearpro.callback;

import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.entity.RecommondInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NetworkUtils;

import java.util.ArrayList;

public class AdLoader {
    private int pageSize = 20;
    private int page = 1;

    LoadView view;

    public AdLoader(LoadView view) {
        this.view = view;
    }

    public boolean reachedEnd;

    public void load(String name) {
        if (NetworkUtils.isNetworkConnected()) {
            AdApiClient.fetchRecommendations(name, pageSize, page, new AdApiClient.ResultCallback() {
                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    view.onHide();
                }

                @Override
                public <T extends BaseResponseData> void onSuccess(T baseResponseData) {
                    if (baseResponseData == null) {
                        view.onHide();
                    } else {
                        RecommondInfo recommondInfo = (RecommondInfo) baseResponseData;
                        if (recommondInfo != null && recommondInfo.getApkList() != null) {
                            // With a page count of 3, requests for pages 1 and 2 leave reachedEnd
                            // false, and the request for page 3 sets it.
                            if (page>=recommondInfo.getCountPage()){
                                reachedEnd=true;
                            }
                            ArrayList<DownloadInfo> listInfo = recommondInfo.getApkList();
                            // Drop apps that are already installed
                            for (int i = 0; i < listInfo.size(); i++) {
                                if (AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), listInfo.get(i).getPackName())) {
                                    listInfo.remove(i);
                                    // Steps back so the element that shifted into index i is also
                                    // checked.
                                    i--;
                                }
                            }
                            if (page==1){
                                view.onSuccess(listInfo);
                            }else {
                                view.onFailure(listInfo);
                            }

                        }
                        // Advances even when the list is null, so the next load fetches the
                        // following page.
                        page++;
                    }
                }
            });
        } else {
            if (view != null) {
                view.onShow();
            }
        }

    }

}
