package anetwork.channel.cookie;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import anet.channel.util.ALog;

import anetwork.channel.http.NetworkSdkSetting;

import com.longbo.wsclean.StringDecoder;

import java.util.List;
import java.util.Map;

public class CookieHelper {
    private static CookieManager cookieManager;
    public static final String TAG = StringDecoder.decode("");
    private static volatile boolean initialized = false;
    private static boolean available = true;

    /**
     * Init the cookie manager.
     *
     * @param context
     */
    public synchronized static void init(Context context) {
        if (!initialized) {
            try {
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.createInstance(context);
                }
                cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                if (Build.VERSION.SDK_INT < 21) {
                    cookieManager.removeExpiredCookie();
                }
            } catch (Throwable e) {
                available = false;
                ALog.e(TAG, StringDecoder.decode(""), null, e);
            }
            initialized = true;
        }
    }

    private static boolean checkInit(){
        if(!initialized && NetworkSdkSetting.getContext()!=null){
            init(NetworkSdkSetting.getContext());
        }

        return initialized;
    }

     /**
      * set the cookie for specified context and value
      * @param context the url to associate the cookie with.
      * @param value the cookie as a string, using the format of the 'Set-Cookie' HTTP response header
      */
     public synchronized static void setCookie(String context, String value){
         if(checkInit() && available){
             try {
                 cookieManager.setCookie(context, value);

                 if (Build.VERSION.SDK_INT < 21){
                     CookieSyncManager.getInstance().sync();
                 }else{
                     cookieManager.flush();
                 }

             } catch (Throwable e) {
                 ALog.e(TAG, StringDecoder.decode("") + context, null, e);
             }
         }
     }

     /**
      * set the cookies found in the matching response headers
      * @param host
      * @param headers
      */
     public static void setCookies(String host, Map<String, List<String>> headers){
         try {
             if (host != null && headers != null) {
                 for (Map.Entry<String,List<String>> entry : headers.entrySet()) {
                     String key = entry.getKey();
                     if (key != null && (key.equalsIgnoreCase(StringDecoder.decode("")) || key.equalsIgnoreCase(StringDecoder.decode("")))) {
                         for(String value:entry.getValue()){
                             CookieHelper.setCookie(host, value);
                         }
                     }
                 }
             }
         } catch (Exception e) {
             ALog.e(TAG, StringDecoder.decode(""), null, e, StringDecoder.decode(""), host, StringDecoder.decode(""), headers.keySet());
         }
     }

     /**
      * Get the cookie for the given url.
      *
      * @param url
      * @return the cookie, or null if unavailable
      */
     public synchronized static String getCookie(String url){
         if(checkInit() && available){
             try {
                 return cookieManager.getCookie(url);
             } catch (Throwable e) {
                 ALog.e(TAG, StringDecoder.decode("") + url, null, e);
             }
         }
         return null;
     }
}
