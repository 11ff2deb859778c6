/*
 * Replaces the process-wide defaults of HttpsURLConnection. trustAllHosts builds an SSLContext
 * whose only trust manager forwards every check to the platform's default X509 trust manager and
 * installs its socket factory. It then installs an SslHostnameVerifier as the default hostname
 * verifier. Connections opened afterwards pick up both defaults.
 */
package com.baidu.mobads.openad.utils;

import com.longbo.wsclean.StringDecoder;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfigurer {
    // 委托给系统默认的证书校验
    static class DefaultTrustManager implements X509TrustManager, TrustManager {
        private final X509TrustManager delegate;

        DefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            // If none of the returned managers is an X509TrustManager, the context cannot be
            // built; the KeyStoreException propagates up to trustAllHosts.
            if (found == null) {
                throw new KeyStoreException();
            }
            delegate = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

    }

    private static void installSslContext() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {

        TrustManager[] tms = new TrustManager[]{new DefaultTrustManager()};

        SSLContext sslcontext = SSLContext.getInstance(StringDecoder.decode(""));
        // Null key managers and a null SecureRandom let the context use its defaults, so no client
        // certificate is configured here.
        sslcontext.init(null, tms, null);

        HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
    }

    public static void trustAllHosts() {

        try {
            HostnameVerifier hnv = new SslHostnameVerifier();
            // Runs before the verifier is installed, so any failure here leaves the default
            // hostname verifier unchanged.
            SslConfigurer.installSslContext();
            HttpsURLConnection.setDefaultHostnameVerifier(hnv);

        } catch (Exception e) {
            // Exceptions are only printed and Errors are dropped silently, so callers never learn
            // whether installation succeeded.
            e.printStackTrace();

        } catch (Throwable t) {

        }
    }
}
