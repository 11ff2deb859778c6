/*
 * Holds a parsed login response: a String success flag, a message and a nested DataBean of account
 * fields, each exposed through plain getters and setters. The outer toString appends the nested
 * bean's own toString, so printing a response prints both levels, with the label text in both
 * coming from StringDecoder.decode.
 */
package com.welnetec.clearpro.bean;

import com.longbo.wsclean.StringDecoder;

public class loginBean {

    /**
     * The success flag is kept as a String rather than a boolean, and nothing in this class parses
     * or checks it, so callers must compare its text themselves.
     */
    private String IsSuccess;
    private String MsgResult;
    /**
     * Stays null until setData is called; toString then appends the text null in its place instead
     * of failing.
     */
    private DataBean Data;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMsgResult() {
        return MsgResult;
    }

    public void setMsgResult(String MsgResult) {
        this.MsgResult = MsgResult;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        // Each text value is followed by a closing single quote. Data is appended without quotes
        // through its own toString. The whole result ends with a brace, and the label pieces
        // between values come from StringDecoder.decode.
        return StringDecoder.decode("") +
                IsSuccess + '\'' +
                StringDecoder.decode("") +
                MsgResult + '\'' +
                StringDecoder.decode("") +
                Data +
                '}';
    }

    /**
     * Account fields of one user. The int fields default to 0 when the source never sets them,
     * while the String fields default to null, so a zero count and a missing count look the same.
     */
    public static class DataBean {

        private String userid;
        private String phone;
        private String username;
        private String isvip;
        private int days;
        private int cvip;
        private int usecount;
        private int first;
        /**
         * Capitalised unlike its neighbours; setToken assigns it without this. because the
         * parameter name differs in case.
         */
        private String Token;
        private String timelong;
        private String freelong;
        public int getFirst() {
            return first;
        }

        public void setFirst(int  first) {
            this.first = first;
        }

        /**
         * Declared among the accessors rather than with the other fields; it still has its own
         * getter and setter further down.
         */
        private int isqiandao;

        private int qiandaoday;

        public int getUsecount() {
            return usecount;
        }

        public void setUsecount(int usecount) {
            this.usecount = usecount;
        }

        public int getCvip() {
            return cvip;
        }

        public void setCvip(int cvip) {
            this.cvip = cvip;
        }

        public String getFreelong() {
            return freelong;
        }

        public void setFreelong(String freelong) {
            this.freelong = freelong;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIsvip() {
            return isvip;
        }

        public void setIsvip(String isvip) {
            this.isvip = isvip;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            Token = token;
        }

        public String getTimelong() {
            return timelong;
        }

        public void setTimelong(String timelong) {
            this.timelong = timelong;
        }

        public int getIsqiandao() {
            return isqiandao;
        }

        public void setIsqiandao(int isqiandao) {
            this.isqiandao = isqiandao;
        }

        public int getQiandaoday() {
            return qiandaoday;
        }

        public void setQiandaoday(int qiandaoday) {
            this.qiandaoday = qiandaoday;
        }

        @Override
        public String toString() {
            // Appends fields in an order that differs from the declarations: the int fields from
            // days through qiandaoday sit between isvip and Token, and only String values get a
            // trailing quote.
            return StringDecoder.decode("") +
                    userid + '\'' +
                    StringDecoder.decode("") +
                    phone + '\'' +
                    StringDecoder.decode("") +
                    username + '\'' +
                    StringDecoder.decode("") +
                    isvip + '\'' +
                    StringDecoder.decode("") +
                    days +
                StringDecoder.decode("") +
                cvip +
                StringDecoder.decode("") +
                usecount +
                StringDecoder.decode("") +
                first +
                StringDecoder.decode("") +
                isqiandao +
                StringDecoder.decode("") +
                qiandaoday +
                StringDecoder.decode("") +
                Token + '\'' +
                StringDecoder.decode("") +
                timelong + '\'' +
                StringDecoder.decode("") +
                freelong + '\'' +
                '}';
        }
    }
}
