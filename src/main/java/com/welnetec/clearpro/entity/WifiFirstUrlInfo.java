/*
 * Maps a JSON response with a status code, a status text and one nested detail object, built by
 * the JsonResponseParser named on the class. DetailBean carries an id, a type, a class code and a
 * back title and URL, each through a plain getter and setter.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class WifiFirstUrlInfo {

    /**
     * Null until setDetail is called or the parser fills it.
     */
    private DetailBean detail;
    private String statusText;
    private int status;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detailBean) {
        this.detail = detailBean;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing WifiFirstUrlInfo to be created.
     */
    public class DetailBean {

        private int id;
        private int type;
        private String backTitle;
        private String classCode;
        private String backUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBackTitle() {
            return backTitle;
        }

        public void setBackTitle(String backTitle) {
            this.backTitle = backTitle;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
