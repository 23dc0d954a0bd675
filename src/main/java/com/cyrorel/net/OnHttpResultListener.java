/*
 * The single callback HttpApp invokes once per request, after the session holds its reply.
 */
package com.cyrorel.net;

/**
 * Receives the outcome of HttpApp.request on the main thread.
 */
public interface OnHttpResultListener {
    void onHttpResult(HttpResult httpResult);
}
