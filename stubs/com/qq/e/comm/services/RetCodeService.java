package com.qq.e.comm.services;

import com.qq.e.comm.util.GDTLogger;

/** Stand-in for the GDT SDK return-code statistics: each result is written to the log. */
public class RetCodeService {

    private static final RetCodeService instance = new RetCodeService();

    public static RetCodeService getInstance() {
        return instance;
    }

    public void send(RetCodeInfo info) {
        GDTLogger.d(info.toString());
    }

    public static class RetCodeInfo {
        private final String host;
        private final String path;
        private final String ip;
        private final int retCode;
        private final int timeCost;
        private final int reqSize;
        private final int respSize;
        private final int rate;

        public RetCodeInfo(String host, String path, String ip, int retCode, int timeCost, int reqSize, int respSize, int rate) {
            this.host = host;
            this.path = path;
            this.ip = ip;
            this.retCode = retCode;
            this.timeCost = timeCost;
            this.reqSize = reqSize;
            this.respSize = respSize;
            this.rate = rate;
        }

        @Override
        public String toString() {
            return host + path + " " + ip + " ret=" + retCode + " cost=" + timeCost + " req=" + reqSize
                    + " resp=" + respSize + " rate=" + rate;
        }
    }
}
