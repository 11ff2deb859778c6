/*
 * Holds one stored entry: its row id, the string pair j and k that d looks entries up by, a string
 * l, and the child rows a. toString puts fixed labels around each field and appends each child's
 * own toString.
 */
package com.alibaba.sdk.android.httpdns.a;

import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;

public class e {

    public long id;
    public String j;
    public String k;
    public String l;
    public ArrayList<g> a;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(id);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(j);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(k);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(l);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        // A null or empty child list adds nothing between the labels.
        if (a != null && a.size() > 0) {
            for (g ipRecord : a) {
                sb.append(ipRecord);
            }
        }
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }
}
