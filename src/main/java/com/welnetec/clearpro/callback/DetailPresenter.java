/*
 * Requests an app's detail by package name through AdApiClient and turns the asynchronous result
 * into a handler message on a CleanDetailActivity. The activity is taken once in the constructor
 * and kept in a field. Each reply from loadDetail becomes exactly one message. Code 0 carries the
 * AppDetailInfo. Code 2 covers a reply that is not usable, and code 1 covers a request error.
 */
package com.welnetec.clearpro.callback;

import com.welnetec.clearpro.activity.CleanDetailActivity;
import com.welnetec.clearpro.entity.AppDetailInfo;
import com.welnetec.clearpro.entity.CleanDetailInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.util.LogWriter;

import java.lang.ref.WeakReference;

public class DetailPresenter {
    protected CleanDetailActivity activity;

    public DetailPresenter(CleanDetailActivity activity) {
        WeakReference<CleanDetailActivity> wk = new WeakReference<CleanDetailActivity>(activity);
        this.activity = wk.get();
    }

    public void loadDetail(final String packageName) {
        AdApiClient.requestDetail(packageName, new AdApiClient.ResultCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode("") + ex.getMessage());
                // Code 1 marks a failed request, with no payload; the exception message only goes
                // to the log.
                DetailPresenter.this.activity.sendHandlerMessage(1, 0, null);
            }

            @Override
            public <T extends BaseResponseData> void onSuccess(T retData) {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
                // The cast relies on requestDetail delivering a CleanDetailInfo; any other
                // response subtype would throw ClassCastException here.
                CleanDetailInfo info = (CleanDetailInfo) retData;
                AppDetailInfo _info = info.getDetail();
                // Both checks must pass. For example, status 200 with a null detail, or a detail
                // with status 500, both end in code 2 with a null payload.
                if (_info != null && info.getStatus() == 200) {
                    LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
                    DetailPresenter.this.activity.sendHandlerMessage(0, 0, _info);
                } else {
                    LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
                    DetailPresenter.this.activity.sendHandlerMessage(2, 0, null);
                }
            }
        });
    }

}
