/*
 * Holds one hot keyword entry, with an id, an order value and the keyword text, and is filled from
 * JSON by JsonResponseParser through the xUtils @HttpResponse annotation.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class HotKeyInfo {

    private int Tid;// 热词ID
    private int orderNumber;// 顺序
    private String kw;// 热词

    public int getTid() {
        return Tid;
    }

    public void setTid(int tid) {
        Tid = tid;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }


    /**
     * Equality depends only on kw, and Tid and orderNumber are ignored, so two entries with the
     * same keyword but different ids are equal. An entry whose kw is null equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if(obj != null && obj instanceof  HotKeyInfo){
            HotKeyInfo temp = (HotKeyInfo)obj;
            if(kw != null && kw.equals(temp.getKw())){
                isEquals = true;
            }
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + kw;
    }
}
