/*
 * Pairs a Long with a String and round-trips them through a JSONObject under keys returned by
 * StringDecoder.decode. The default constructor starts the pair at 0 and an empty string. fromJson
 * overwrites both fields on an existing instance rather than building a new one.
 */
package com.ss.android.downloadlib.a.model;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONObject;

public class KeyValuePair {
    //declare keyValue Pair
    private Long longValue;
    private String stringValue;

    //constructor
    public KeyValuePair() {
        this.longValue = 0L;
        this.stringValue = "";
    }
    public KeyValuePair(Long value, String strValue){
        this.longValue = value;
        this.stringValue = strValue;
    }

    public JSONObject toJson() {
        JSONObject ki = new JSONObject();
        try {
            ki.put(StringDecoder.decode(""), longValue);
            ki.put(StringDecoder.decode(""), stringValue);
        }catch(Exception e){
            e.printStackTrace();
        }
        return ki;
    }

    /**
     * Missing keys give 0 and an empty string. A null argument throws inside the try, and the
     * catch prints it, leaving both fields unchanged.
     */
    public void fromJson(JSONObject ki) {
        try {
            longValue = ki.optLong(StringDecoder.decode(""));
            stringValue = ki.optString(StringDecoder.decode(""));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //setter and getter
    public void setStringValue(String value){
        this.stringValue = value;
    }
    public String getStringValue(){
        return this.stringValue;
    }
    public Long getNumberValue(){
        return this.longValue;
    }
}
