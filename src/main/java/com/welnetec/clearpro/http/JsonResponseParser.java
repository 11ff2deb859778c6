/*
 * An xUtils parser hook: a String result is handed back as received, and anything else is read by
 * Gson.
 */
package com.welnetec.clearpro.http;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;

import java.lang.reflect.Type;

/**
 * Turns a JSON answer of the server into the result class the request names.
 */
public class JsonResponseParser implements ResponseParser {

    private static final Gson GSON = new Gson();

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        if (resultClass == String.class) {
            return result;
        }
        // resultType is preferred because it keeps generic arguments such as List<Foo>, which
        // resultClass alone would lose.
        return GSON.fromJson(result, resultType != null ? resultType : resultClass);
    }
}
