/*
 * Generic over the bean type T that the reply is parsed into; success and failure arrive through
 * separate methods.
 */
package com.snail.jadeite.model.api;

import com.android.volley.VolleyError;

/**
 * Reply of one JadeiteApi request: the parsed bean, or the error (a BaseVelleyError carrying
 * the request tag for the plain requests, a VolleyError for the upload).
 */
public interface Callback<T> {

    void responseSuccess(T response);

    void failure(VolleyError error);
}
