/*
 * Response body on top of BaseResponseData that JsonResponseParser fills through the xUtils
 * @HttpResponse annotation. It holds fields for several kinds of payload in one class: a
 * PushMessageInfo detail, a list of PushMessageInfo entries, a hot keyword with id and order, a
 * version code, name and url, and plain content. The JSON decides which fields a response fills,
 * and fields it leaves out keep their defaults.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NotifyPushMsgData extends BaseResponseData {
    private static final long serialVersionUID = 1L;
    private PushMessageInfo detail;
    private String content;


    public PushMessageInfo getDetail() {
        return detail;
    }

    public void setDetail(PushMessageInfo detail) {
        this.detail = detail;
    }




    private List<PushMessageInfo> apkList;
    public List<PushMessageInfo> getApkList() {
        return apkList;
    }

    public void setApkList(List<PushMessageInfo> apkList) {
        this.apkList = apkList;
    }

    /**
     * Unlike the other fields, the hot keyword fields start at 0 and the empty string, so a
     * response without a keyword reads back as "" rather than null.
     */
    private int Tid = 0;// 热词ID
    private String kw = "";// 热词
    private int orderNumber = 0;// 顺序

    public int getTid() {
        return Tid;
    }

    public void setTid(int tid) {
        this.Tid = tid;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }


    private int verCode;
    private String verName;
    private String Url;

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Puts a StringDecoder.decode result before every field. Null fields, such as a missing
        // detail or apkList, show as the text null, and the list prints through its own toString.
        return StringDecoder.decode("") + detail
                + StringDecoder.decode("") + apkList
                + StringDecoder.decode("") + Tid
                + StringDecoder.decode("") + kw
                + StringDecoder.decode("") + orderNumber
                + StringDecoder.decode("") + verCode
                + StringDecoder.decode("") + verName
                + StringDecoder.decode("") + Url
                + StringDecoder.decode("") + content
                + StringDecoder.decode("");
    }
}
