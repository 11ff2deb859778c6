package com.tencent.mm.opensdk.channel.a;

import com.longbo.wsclean.StringDecoder;

public final class b {
    // Checksum over the content, version and package name, sent along with the broadcast
    public static byte[] a(String content, int version, String packageName) {
        StringBuffer stringBuffer = new StringBuffer();
        if (content != null) {
            stringBuffer.append(content);
        }
        stringBuffer.append(version).append(packageName).append(StringDecoder.decode(""));
        return com.tencent.mm.opensdk.utils.b.c(stringBuffer.toString().substring(1, 9).getBytes()).getBytes();
    }
}
