/*
 * Converts between JSON text and objects with Gson. Parsing uses one lazily built shared instance
 * that serializes nulls, while toJson and fromJsonList build a default Gson on each call, so
 * toJson output leaves out null fields.
 */
package com.welnetec.clearpro.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = getGson().fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJson(String json, Type type) {
        T t = null;
        try {
            t = getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    /**
     * Any failure, including input that is not a JSON array, is printed and the list built so far
     * is returned, so the result is never null but may be partial.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List mList = new ArrayList();
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                mList.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }
}
