// Stand-in for xUtils3 (org.xutils) RequestParams: the URL, parameters and download options of one request.
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RequestParams {
    private final String uri;
    private final List<String[]> bodyParams = new ArrayList<>();
    private String saveFilePath;
    private boolean autoResume = true;
    private boolean autoRename = false;
    private boolean cancelFast = false;
    private Executor executor;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public String toString() {
        return uri;
    }
}
