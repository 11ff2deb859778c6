/*
 * Serializes objects to JSON text through one shared Gson instance.
 */
package com.welnetec.clearpro.helper;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.longbo.wsclean.StringDecoder;

public class JsonUtils {
    public static final String DECODED_TEXT = StringDecoder.decode("");
    private static Gson gson = new Gson();

    public static String toJson(Object obj) {
        String ret = null;
        if (obj == null) {
            // A null argument yields Gson's JSON null literal, the text null, rather than a null
            // return.
            ret = gson.toJson(JsonNull.INSTANCE);
        } else{
            try {
                ret = gson.toJson(obj);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
