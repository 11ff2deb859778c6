/*
 * Rewrites every outgoing OkHttp request by adding configured headers, URL query parameters and
 * form fields before passing it down the chain. The steps run in order: headers first, then query
 * parameters, then the form body. All changes go into one Request.Builder copied from the
 * original, and that builder produces the request sent on. Instances are created only through
 * InterceptorBuilder, which fills rawHeaders and queryParams.
 */
package com.welnetec.clearpro.net;

import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 在网络请求时请求的请求参数拦截器
 */

public class RequestParamInterceptor implements Interceptor{

    /**
     * HashMap iteration order is not insertion order, so added entries appear in no fixed order.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> formParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> rawHeaders = new ArrayList<>();
    private RequestParamInterceptor(){
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Every change below is made on this copy, and chain.proceed sends what it builds.
        Request.Builder requestBuilder = originalRequest.newBuilder();//这个builder是设置请求的Builder

        // Starting from the original headers means add appends, so a name already present ends up
        // repeated rather than replaced.
        Headers.Builder headerBuilder = originalRequest.headers().newBuilder();//这个builder是获取原始RequestHeaders的Builder

        //先添加headers
        if (headers.size() > 0) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.add(header.getKey(), header.getValue());
            }
        }
        //添加原始header值
        if (rawHeaders.size() > 0) {
            for (String rawHeader : rawHeaders) {
                headerBuilder.add(rawHeader);
            }
            requestBuilder.headers(headerBuilder.build());//重新设置Header
        }


        // This stays the original request unless query parameters were added, and it is what
        // isFormRequest inspects.
        Request request = originalRequest;
        //添加url参数，使用全局的请求urlBuilder，而不是header的
        if (queryParams.size() > 0) {
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();//这个builder是获取原始url的Builder
            // The request built here already carries the rebuilt headers because it comes from the
            // same requestBuilder.
            request = addQueryParams(urlBuilder, requestBuilder, queryParams);
        }

        //添加formParam参数，仅对符合条件的表单请求生效
        if (formParams.size() > 0 && isFormRequest(request)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            //获取最后的参数信息
            FormBody formBody = formBuilder.build();
            // The separator is added only when the old body is non-empty: old "a=1" plus new "b=2"
            // gives "a=1", separator, "b=2", while an empty old body gives just "b=2".
            String oldParams = readBody(request.body());//获取原始的请求参数信息
            String newParams = oldParams + (oldParams.length() >0 ? StringDecoder.decode("") : "") + readBody(formBody);//拼接新的请求参数
            // post replaces the body and sets the method on the shared builder.
            requestBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode("")), newParams));
        }
        return chain.proceed(requestBuilder.build());
    }


    //获取http中的请求参数
    private static String readBody(RequestBody body){
        // A null body yields this empty string.
        String ret = "";

        try {
            Buffer requestBuffer = new Buffer();
            if (body != null) {
                // writeTo copies the body into the buffer, and readUtf8 drains it as UTF-8 text.
                body.writeTo(requestBuffer);
            } else {
                return ret;
            }
            ret = requestBuffer.readUtf8();
        } catch (IOException e) {
            // A read failure returns a fallback instead of throwing.
            ret = StringDecoder.decode("");
        }
        return ret;
    }


    //添加参数params中的全局参数
    private Request addQueryParams(HttpUrl.Builder urlBuilder, Request.Builder requestBuilder, Map<String, String> queryParams) {
        // Returns null for an empty map, but intercept calls this only when the map is non-empty.
        if (queryParams.size() > 0) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // addQueryParameter encodes and appends, so a same-named parameter already in the
                // URL is kept alongside the new one.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            HttpUrl httpUrl = urlBuilder.build();
            requestBuilder.url(httpUrl);//设置重新编码的url
            Request request = requestBuilder.build();
            return request;
        }
        return null;
    }


    //判断是不是formRequest
    private boolean isFormRequest(Request request) {
        boolean isForm = false;
        // Only the method and the media subtype are compared, so charset parameters on the content
        // type do not matter.
        if (request != null && TextUtils.equals(request.method(), StringDecoder.decode(""))) {
            RequestBody body = request.body();
            if(body != null) {
                MediaType type = body.contentType();
                if(type != null) {
                    //这里没有考虑charset
                    String subtype = type.subtype();
                    return TextUtils.equals(subtype, StringDecoder.decode(""));
                }
            }
        }
        return isForm;
    }

    /**
     * Each builder holds one interceptor; build returns that same instance, so later add calls
     * still change it.
     */
    public static class InterceptorBuilder{
        RequestParamInterceptor interceptor = new RequestParamInterceptor();
        public InterceptorBuilder addRawHeader(String line) {
            // OkHttp's Headers.Builder.add(String) parses a whole header line, and lines lacking
            // the separator are rejected here with an IllegalArgumentException naming the line.
            if (line.indexOf(StringDecoder.decode("")) == -1) {
                throw new IllegalArgumentException(StringDecoder.decode("") + line);
            }
            interceptor.rawHeaders.add(line);
            return this;
        }


        public InterceptorBuilder addQueryParam(String key, String value) {
            // put overwrites an earlier value given for the same key.
            interceptor.queryParams.put(key, value);
            return this;
        }

        public RequestParamInterceptor build(){
            return interceptor;
        }

    }
}
