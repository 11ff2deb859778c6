/*
 * Stores and reads ad settings through the PreferenceHelper singleton. Each accessor builds a
 * preference key, either by appending a decoded suffix to the caller's key or index or by using a
 * fixed decoded key. It then reads or writes an int, a string or an object of a given class. A
 * setter's value is found by a getter only when both build the same key string.
 */
package com.welnetec.clearpro.cleandone.util;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;

public class AdConfigStore {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one instance; the class holds no other state.
     */
    private static AdConfigStore instance = new AdConfigStore();

    public int getIntSetting(String key) {
        return PreferenceHelper.getInstance().getInt(key + StringDecoder.decode(""));
    }

    public AdControllerInfoList getAdControllerInfoList(String key) {
        return PreferenceHelper.getInstance().getObject(key + StringDecoder.decode(""), AdControllerInfoList.class);
    }

    public String getStringSetting(String key) {
        return PreferenceHelper.getInstance().getString(key + StringDecoder.decode(""));
    }

    public int getIntSettingOrZero(String key) {
        // Passes 0 as the default, unlike getIntSetting, which calls PreferenceHelper's
        // one-argument getInt.
        return PreferenceHelper.getInstance().getInt(key + StringDecoder.decode(""), 0);
    }

    public int getGlobalIntSetting() {
        // Uses a fixed key with no caller part, so the store holds only one such value.
        return PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
    }

    public int getIndexedIntSetting(int index) {
        // The int is turned into text by string concatenation, so index 3 gives a key that starts
        // with "3" followed by the decoded suffix.
        return PreferenceHelper.getInstance().getInt(index + StringDecoder.decode(""), 0);
    }

    public static AdConfigStore getInstance(){
        return instance;
    }

    public ADFloatInfo getADFloatInfo(String key) {
        return PreferenceHelper.getInstance().getObject(key + StringDecoder.decode(""), ADFloatInfo.class);
    }

    public int getSecondIntSetting(String key) {
        return PreferenceHelper.getInstance().getInt(key + StringDecoder.decode(""));
    }

    public int getThirdIntSetting(String key) {
        return PreferenceHelper.getInstance().getInt(key + StringDecoder.decode(""));
    }

    public void setIntSetting(String key,int value) {
        PreferenceHelper.getInstance().putInt(key + StringDecoder.decode(""),value);
    }

    public void setAdControllerInfoList(String key,AdControllerInfoList value) {
        // The log reads the object back with getObject right after putObject and passes it to
        // String.valueOf, which writes "null" if nothing comes back.
        PreferenceHelper.getInstance().putObject(key + StringDecoder.decode(""), value);
        // logs the value read back after storing it
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+
                key + StringDecoder.decode("") + String.valueOf(PreferenceHelper.getInstance().getObject(key + StringDecoder.decode(""), AdControllerInfoList.class)));
    }

    public void setStringSetting(String key,String value) {
        PreferenceHelper.getInstance().putString(key + StringDecoder.decode(""), value);
    }

    public void setSecondIntSetting(String key,int value) {
        PreferenceHelper.getInstance().putInt(key + StringDecoder.decode(""), value);
    }

    public void setGlobalIntSetting(int value) {
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), value);
    }

    public void setIndexedIntSetting(int index, int value) {
        PreferenceHelper.getInstance().putInt(index + StringDecoder.decode(""), value);
    }

    public void setADFloatInfo(String key,ADFloatInfo value) {
        PreferenceHelper.getInstance().putObject(key + StringDecoder.decode(""), value);
    }

    public void setThirdIntSetting(String key,int value) {
        PreferenceHelper.getInstance().putInt(key + StringDecoder.decode(""), value);
    }

    public void setFourthIntSetting(String key,int value) {
        PreferenceHelper.getInstance().putInt(key + StringDecoder.decode(""), value);
    }
}
