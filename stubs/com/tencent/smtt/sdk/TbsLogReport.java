package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.TbsLog;

/** Stand-in for the Tencent X5 SDK event reporter: events go to the log, as this build has no report server. */
public class TbsLogReport {

    public enum EventType {
        TYPE_DOWNLOAD
    }

    private static TbsLogReport instance;

    public static synchronized TbsLogReport getInstance(Context context) {
        if (instance == null) {
            instance = new TbsLogReport();
        }
        return instance;
    }

    public TbsLogInfo tbsLogInfo() {
        return new TbsLogInfo();
    }

    public void eventReport(EventType type, TbsLogInfo info) {
        TbsLog.i("TbsLogReport", type + " error " + info.errorCode + ": " + info.failDetail);
    }

    public static class TbsLogInfo {
        int errorCode;
        String failDetail;

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setFailDetail(String failDetail) {
            this.failDetail = failDetail;
        }

        public void setFailDetail(Throwable failure) {
            this.failDetail = String.valueOf(failure);
        }
    }
}
