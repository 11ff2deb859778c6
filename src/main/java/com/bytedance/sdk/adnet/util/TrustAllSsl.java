/*
 * Installs process-wide defaults for HttpsURLConnection: a hostname verifier that forwards to
 * whichever verifier was in place when install ran, and a TlsSocketFactory for its protocol
 * settings. The defaults apply to connections created after the call, and any failure is only
 * logged.
 */
package com.bytedance.sdk.adnet.util;

import android.util.Log;

import com.longbo.wsclean.StringDecoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@Deprecated
public class TrustAllSsl {
    @Deprecated
    public static void install() {
        try {
            // 域名检测交给系统默认的校验器
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return defaultVerifier.verify(s, sslSession);
                }
            });
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
        } catch (Throwable t) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
    }
}
