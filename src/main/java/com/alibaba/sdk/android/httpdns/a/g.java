/*
 * Holds one child row: its own row id, g (the owning entry's id, assigned by d when saving), and
 * strings m and n. toString puts fixed labels around each field, and StringBuilder writes a null
 * string as "null".
 */
package com.alibaba.sdk.android.httpdns.a;

import com.longbo.wsclean.StringDecoder;

public class g {
    public long id;
    public long g;
    public String m;
    public String n;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(id);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(g);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(m);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(n);
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }
}
