/*
 * Holds network settings: the HTTP logging level and a lookup from numeric category codes to
 * decoded names.
 */
package com.welnetec.clearpro.net;

import okhttp3.logging.HttpLoggingInterceptor;

import static com.longbo.wsclean.StringDecoder.decode;

public class NetConfig {

    // 网络请求的 level
    public static final HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;

    /**
     * Codes 1 through 9 each map to their own decoded name; any other code, such as 0 or 10,
     * matches no case and returns null, so callers must handle null.
     */
    public static String getCategoryName(int category) {
        String name = null;
        switch (category) {
            case 1:
                name = decode("");
                break;
            case 2:
                name = decode("");
                break;
            case 3:
                name = decode("");
                break;
            case 4:
                name = decode("");
                break;
            case 5:
                name = decode("");
                break;
            case 6:
                name = decode("");
                break;
            case 7:
                name = decode("");
                break;
            case 8:
                name = decode("");
                break;
            case 9:
                name = decode("");
                break;
        }
        return name;
    }


}
