/*
 * Keeps one process-wide web configuration in a static field and stores it as JSON text in a file
 * under the directory from WebCacheManager.getCacheDir3. loadConfig parses that file into the
 * field, setConfig replaces the field only with a valid object, and saveConfig writes the field
 * back through a temporary file that is renamed over the target. findItem looks up a rule by URL,
 * isVersionNewer compares a candidate version with the held one segment by segment, and
 * clearConfig deletes the file, each rule's hashed-URL file and the held object.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview.cache;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.model.WebConfig;
import com.bytedance.sdk.openadsdk.net.util.HashUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class WebViewConfigCache {
    /**
     * Null until loadConfig parses a non-null object or setConfig accepts a valid one. clearConfig
     * sets it back to null.
     */
    private static WebConfig config;
    public static void loadConfig(){
        InputStream stream = null;
        try {
            File cacheDir = WebCacheManager.getCacheDir3();
            File fileConfig = new File(cacheDir, StringDecoder.decode(""));
            Long length = fileConfig.length();
            // File.length returns 0 for a missing file, so the length test alone already returns
            // early in that case. Otherwise the whole file is read into a buffer of exactly that
            // size.
            if (length <= 0 || !fileConfig.exists() || !fileConfig.isFile()){
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            byte[]buffer = new byte[length.intValue()];
            stream = new FileInputStream(fileConfig);
            stream.read(buffer);
            String configText = new String(buffer, StringDecoder.decode(""));
            JSONObject json = new JSONObject(configText);
            // A null result leaves any previously held config in place. Unlike setConfig, isValid
            // is not checked on this path.
            WebConfig config = WebConfig.fromJson(json);
            if (config != null){
                WebViewConfigCache.config = config;
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + WebViewConfigCache.config.getVersion());
            }
        } catch (Throwable e){
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        } finally {
            if (stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }
    public synchronized static WebConfig getConfig() {
        return config;
    }
    public synchronized static void setConfig(WebConfig config) {
        // Null or invalid input is ignored, so a held config is never replaced by one that fails
        // isValid.
        if (config != null && config.isValid()){
            WebViewConfigCache.config = config;
        }
    }
    public static void saveConfig(){
        if (config == null){
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        String json = config.toJson();
        if (TextUtils.isEmpty(json)){
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        File cacheDir = WebCacheManager.getCacheDir3();
        File fileConfig = new File(cacheDir, StringDecoder.decode(""));
        // The temporary file's path is the full target path with a suffix appended, so it sits in
        // the same directory.
        File fileConfigTmp = new File(fileConfig + StringDecoder.decode(""));
        if (fileConfigTmp.exists()){
            fileConfigTmp.delete();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(fileConfigTmp);
            stream.write(json.getBytes(StringDecoder.decode("")));
            // The old file is deleted only after the new text has been written to the temporary
            // file. The temporary file is then renamed into its place.
            if (fileConfig.exists()){
                fileConfig.delete();
            }
            fileConfigTmp.renameTo(fileConfig);
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        } finally {
            if (stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }
    /**
     * 在网站配置文件中 匹配物料配置项
     */
    public static WebConfig.WebConfigRule findItem(String url){
        if (TextUtils.isEmpty(url)){
            return null;
        }
        WebConfig config = getConfig();
        if (config == null || config.getRules() == null){
            return null;
        }
        if (!config.isValid()){
            return null;
        }
        // Matching uses exact string equality on the rule URL. The first match in list order wins,
        // and rules with a null URL are skipped.
        for (WebConfig.WebConfigRule item : config.getRules()) {
            if (item.getUrl() != null && item.getUrl().equals(url)){
                return item;
            }
        }
        return null;
    }
    /**
     * 判断版本号是否为更高的版本
     */
    public static boolean isVersionNewer(String newVersion){
        // Without a cached version any version counts as newer
        if (getConfig() == null || TextUtils.isEmpty(getConfig().getVersion())){
            return true;
        }
        if (TextUtils.isEmpty(newVersion)){
            return false;
        }
        String currentVersion = getConfig().getVersion();
        String[]NV = newVersion.split(StringDecoder.decode(""));
        String[]CV = currentVersion.split(StringDecoder.decode(""));
        int ML = Math.min(NV.length, CV.length);
        for (int i = 0; i < ML; i++) {
            // Segments are compared by length first and then by compareTo. For example, segment 10
            // beats 9 because it is longer, while 12 against 10 has equal length and is decided by
            // compareTo.
            int diffLength = NV[i].length() - CV[i].length();
            if (diffLength != 0){
                if (diffLength > 0){
                    return true;
                }
                return false;
            }
            int diffCompareTo = NV[i].compareTo(CV[i]);
            if (diffCompareTo > 0){
                return true;
            } else if (diffCompareTo < 0){
                return false;
            }
            // When every shared segment matches, the candidate is newer only if it has more
            // segments. Equal counts give false.
            if (i == ML - 1 ){
                return NV.length > CV.length;
            }
        }
        // Reached only if a split yields no segments, because otherwise the last loop pass always
        // returns.
        return false;
    }
    /**
     * 清理本地
     */
    public static void clearConfig(){
        WebConfig currentConfig = getConfig();
        if (currentConfig == null){
            return;
        }
        File cacheDir = WebCacheManager.getCacheDir3();
        try {
            File fileConfig = new File(cacheDir, StringDecoder.decode(""));
            fileConfig.delete();
        } catch (Throwable e) {
        }
        if (currentConfig.getRules() != null){
            // Each rule's cached file is named by the hash of its URL in the same directory.
            // Failures are ignored per rule, so one bad entry does not stop the rest from being
            // deleted.
            for (WebConfig.WebConfigRule item : currentConfig.getRules()) {
                try {
                    String hashUrl = HashUtils.hashString(item.getUrl());
                    File fileUrl = new File(cacheDir, hashUrl);
                    fileUrl.delete();
                } catch (Throwable e) {
                }
            }
        }
        // The field is cleared last, whether or not the deletes above succeeded.
        WebViewConfigCache.config = null;
    }
}
