/*
 * Wraps a single AppDetailInfo in a response type that the xUtils HTTP layer builds from JSON
 * through JsonResponseParser, and adds Serializable so it can be written out with Java
 * serialization.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CleanDetailInfo extends BaseResponseData implements Serializable {


    private AppDetailInfo detail;

    public AppDetailInfo getDetail() {
        return detail;
    }

    public void setDetail(AppDetailInfo detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Prints the detail through its own toString, or "null" if no detail was set, followed by
        // a closing brace.
        return StringDecoder.decode("") + detail + "}";
    }


}
