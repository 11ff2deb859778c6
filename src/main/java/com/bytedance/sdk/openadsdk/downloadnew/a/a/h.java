/*
 * SSL socket factory that hands every socket creation to a platform SSLContext factory, then
 * limits each resulting SSLSocket to a protocol list fixed once per process by API level. The
 * context is initialised with null key and trust managers, so the platform defaults apply. If the
 * context cannot be built, the delegate stays null: the cipher-suite methods return null and every
 * createSocket overload returns null instead of a socket.
 */
package com.bytedance.sdk.openadsdk.downloadnew.a.a;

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

public class h extends SSLSocketFactory {

    /**
     * Shared by all instances and filled once by the static block: three names on Android O and
     * later, four from Jelly Bean up to O, and two below Jelly Bean.
     */
    private static String[] a;
    /**
     * Platform factory that all work is delegated to; it stays null if the constructor failed.
     */
    private SSLSocketFactory c;

    // 为创建的SSLSocket设置启用的协议
    private static void a(Socket socket) {
        // A null or non-SSL socket fails the instanceof check and passes through unchanged;
        // setEnabledProtocols throws IllegalArgumentException for a name the socket does not
        // support.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(a);
        }
    }

    static {
        // 按系统版本选择启用的协议
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            a = new String[]{
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode("")
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            a = new String[]{
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
            };
        } else {
            a = new String[]{
                    StringDecoder.decode(""), StringDecoder.decode("")
            };
        }
    }

    public h() {
        try {
            // Any exception here, such as an unknown protocol name or an init failure, is logged
            // and leaves the delegate null.
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode(""));
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            c = sc.getSocketFactory();
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Returns null when there is no delegate, instead of an empty array.
        return c != null ? c.getDefaultCipherSuites() : null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return c != null ? c.getSupportedCipherSuites() : null;
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        Socket createdSocket = null;
        if (c != null) {
            createdSocket = c.createSocket(socket, s, i, b);
            a(createdSocket);
        }
        return createdSocket;
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException {
        Socket socket = null;
        if (c != null) {
            socket = c.createSocket(s, i);
            a(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i1)
            throws IOException {
        Socket socket = null;
        if (c != null) {
            socket = c.createSocket(s, i, inetAddress, i1);
            a(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        Socket socket = null;
        if (c != null) {
            socket = c.createSocket(inetAddress, i);
            a(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1)
            throws IOException {
        Socket socket = null;
        if (c != null) {
            socket = c.createSocket(inetAddress, i, inetAddress1, i1);
            a(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = null;
        if (c != null) {
            // Returns an unconnected socket; the protocols are set before it connects, so they
            // apply to its later handshake.
            socket = c.createSocket();
            a(socket);
        }
        return socket;
    }
}
