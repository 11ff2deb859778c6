/*
 * Holds four values with accessors and a summary toString: a source string, a size and two text
 * fields.
 */
package com.welnetec.clearpro.cleandone.bean;

import com.longbo.wsclean.StringDecoder;

public class CleanDoneIntentDataInfo {
    private String comeFrom;
    /**
     * Boxed Long, so getGarbageSize returns null when the value was never set. Unboxing that null
     * into a long throws NullPointerException.
     */
    private Long garbageSize;
    private String mContent;
    private String mWxData;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public Long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(Long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmWxData() {
        return mWxData;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
    }

    @Override
    public String toString() {
        // Quotes follow the three String fields but not garbageSize.
        return StringDecoder.decode("") +
                comeFrom + '\'' +
                StringDecoder.decode("") +
                garbageSize +
                StringDecoder.decode("") +
                mContent + '\'' +
                StringDecoder.decode("") +
                mWxData + '\'' +
                '}';
    }
}
