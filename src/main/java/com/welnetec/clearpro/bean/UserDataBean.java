/*
 * Wraps a server answer as a success flag plus a nested DataBean holding the check-in flag, the
 * days checked in and the points. Only getters exist, so the values are never set through this
 * class.
 */
package com.welnetec.clearpro.bean;

/**
 * The wallet tab's server answer: the points and the 7-day check-in state.
 */
public class UserDataBean {

    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String isSuccess;
    private DataBean data;

    public String getIsSuccess() {
        return isSuccess;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 when today's check-in is done. */
        private int isqiandao;
        /** Days checked in, 0 to 7. */
        private int qiandaoday;
        /** Points. */
        private int jf;

        public int getIsqiandao() {
            return isqiandao;
        }

        public int getQiandaoday() {
            return qiandaoday;
        }

        public int getJf() {
            return jf;
        }
    }
}
