package com.taobao.accs.ut.monitor;

/** Stand-in for the ACCS traffic monitor's record of one request. */
public class TrafficsMonitor {

    public static class a {
        public final String ip;
        public final String time;
        public final String host;
        public final boolean success;
        public final String service;
        public final long consume;

        public a(String ip, String time, String host, boolean success, String service, long consume) {
            this.ip = ip;
            this.time = time;
            this.host = host;
            this.success = success;
            this.service = service;
            this.consume = consume;
        }
    }
}
