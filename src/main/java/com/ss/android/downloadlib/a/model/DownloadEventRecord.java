/*
 * Holds one download event (download, job and task ids, event name, package name, source URL,
 * extra text and a timestamp) and converts it to and from a JSONObject. toJson writes each field
 * under a key returned by StringDecoder.decode. fromJson reads the same keys back, numbers through
 * AppUtils.handleParsingJsonNumber and strings through optString. Only updateTimestamp sets the
 * time, so call it before toJson if the record should carry one.
 */
package com.ss.android.downloadlib.a.model;

import com.ss.android.downloadlib.rom.AppUtils;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEventRecord {
    public String eventName;
    public long downloadId;
    public long jobId;
    public long taskId;
    public String packageName;
    public String sourceUrl; //要下载的地址
    public String extraInfo;
    public long timestamp;

    public DownloadEventRecord(){
    }

    /**
     * Sets every field except timestamp, which stays 0 until updateTimestamp is called.
     */
    public DownloadEventRecord(long downloadId, long jobId, long taskId, String eventName, String pkgName, String sourceUrl, String extraInfo){
        this.downloadId = downloadId;
        this.jobId = jobId;
        this.taskId = taskId;
        this.eventName = eventName;
        this.packageName = pkgName;
        this.sourceUrl = sourceUrl;
        this.extraInfo = extraInfo;
    }

    public void updateTimestamp(){
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * A JSONException from any put is printed and swallowed, so the result is never null but may
     * hold only the fields written before the failure.
     */
    public JSONObject toJson(){
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(StringDecoder.decode(""), downloadId);
            jsObj.put(StringDecoder.decode(""), jobId);
            jsObj.put(StringDecoder.decode(""), taskId);
            jsObj.put(StringDecoder.decode(""), eventName);
            jsObj.put(StringDecoder.decode(""), packageName);
            jsObj.put(StringDecoder.decode(""), sourceUrl);
            jsObj.put(StringDecoder.decode(""), extraInfo);
            jsObj.put(StringDecoder.decode(""), timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
    /**
     * Returns null for null input, or when any read throws; otherwise every field is assigned from
     * the object.
     */
    public static DownloadEventRecord fromJson(JSONObject obj) {
        if(obj == null) return null;
        DownloadEventRecord jobObj = new DownloadEventRecord();
        try{
            jobObj.downloadId = AppUtils.handleParsingJsonNumber(obj, StringDecoder.decode(""));
            jobObj.jobId = AppUtils.handleParsingJsonNumber(obj, StringDecoder.decode(""));
            jobObj.taskId = AppUtils.handleParsingJsonNumber(obj, StringDecoder.decode(""));

            // optString gives an empty string for an absent key, so a field that was null when
            // toJson ran comes back as an empty string.
            jobObj.eventName = obj.optString(StringDecoder.decode(""));
            jobObj.packageName = obj.optString(StringDecoder.decode(""));
            jobObj.sourceUrl = obj.optString(StringDecoder.decode(""));
            jobObj.extraInfo = obj.optString(StringDecoder.decode(""));
            jobObj.timestamp = AppUtils.handleParsingJsonNumber(obj, StringDecoder.decode(""));
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return jobObj;
    }

}
