package com.baidu.mobads.openad.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/** Stand-in for the host-name check that {@code SslConfigurer.trustAllHosts()} installs: it accepts every host. */
class SslHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
