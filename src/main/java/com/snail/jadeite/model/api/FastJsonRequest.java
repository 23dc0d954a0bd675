/*
 * Volley calls parseNetworkResponse on a worker thread to decode the body with the charset named
 * in the reply headers, or UTF-8 if none is given, and to turn it into a T. deliverResponse then
 * passes the result to the listener. Any decoding or fastjson failure becomes a ParseError for the
 * error listener. Headers are optional and are set after construction.
 */
package com.snail.jadeite.model.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose JSON reply is parsed by fastjson into the given bean class. With params it is
 * a form POST, without a GET.
 */
public class FastJsonRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;
    /**
     * Not final, so that setHeaders can supply the headers after construction; they must be set
     * before the queue sends the request.
     */
    private Map<String, String> headers;

    public FastJsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, clazz, listener, errorListener);
    }

    public FastJsonRequest(String url, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        this(Method.POST, url, params, clazz, listener, errorListener);
    }

    private FastJsonRequest(int method, String url, Map<String, String> params, Class<T> clazz,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null for the GET constructor, which leaves Volley no form body to encode.
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The cache entry is built from the reply's headers, so Volley's cache follows the
            // server's caching directives.
            return Response.success(JSON.parseObject(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
