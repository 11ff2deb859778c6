/*
 * Wraps an SSLSocketFactory from a freshly initialized SSLContext and, on each socket it creates,
 * sets the enabled protocols to a list chosen once per process from the Android API level. Every
 * createSocket overload forwards to the delegate and then calls applyProtocols. If building the
 * context failed, delegate stays null and the cipher-suite and createSocket methods return null
 * instead of a result.
 */
package com.bytedance.sdk.adnet.util;

import android.os.Build;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Null when the constructor's SSLContext setup threw; each method checks it before use.
     */
    private SSLSocketFactory delegate;

    /**
     * Static, so it is set once in the class initializer and shared by all instances.
     */
    private static String[] enabledProtocols;

    private static void applyProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
    }

    static {
        // Protocol versions to enable depend on the API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Three names from API 26, four from API 16, two below that; the strings come from the
            // decoder and are passed unchanged to setEnabledProtocols.
            enabledProtocols = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            enabledProtocols = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        } else {
            enabledProtocols = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
        }
    }

    public TlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance(StringDecoder.decode(""));
            // Null key and trust managers make the context use the platform defaults, so
            // certificate checking stays the system's own; a new SecureRandom seeds it.
            context.init(null, null, new SecureRandom());
            delegate = context.getSocketFactory();
        } catch (Exception e) {
            // An Exception here is logged rather than thrown, which leaves delegate null.
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate != null ? delegate.getDefaultCipherSuites() : null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate != null ? delegate.getSupportedCipherSuites() : null;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket ssl = null;
        if(delegate != null){
            ssl = delegate.createSocket(s, host, port, autoClose);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ssl = null;
        if(delegate != null){
            ssl = delegate.createSocket(host, port);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket(host, port, localHost, localPort);
            applyProtocols(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket(host, port);
            applyProtocols(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket(address, port, localAddress, localPort);
            applyProtocols(socket);

        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected, so protocols set here are in place before the
        // handshake.
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket();
            applyProtocols(socket);
        }

        return socket;
    }

}
