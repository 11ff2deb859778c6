/*
 * Wraps the HTTP library's callback so subclasses implement only onSuccess and onFailure, with the
 * response body parsed into T by Gson first.
 */
package com.welnetec.clearpro.util;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a request whose JSON body becomes an object of the callback's type argument.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    public abstract void onSuccess(T entity);

    public abstract void onFailure(Exception e);

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // A missing body is read as the empty string, for which Gson returns null.
        String body = response.body() == null ? "" : response.body().string();
        // T is read from the subclass's generic superclass, so the callback must directly extend
        // JsonCallback with a concrete type, as in new JsonCallback<User>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailure(e);
    }

    @Override
    public void onResponse(T response, int id) {
        onSuccess(response);
    }
}
