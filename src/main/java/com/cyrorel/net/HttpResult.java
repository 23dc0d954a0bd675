/*
 * Pairs a finished session with its HTTP status; HttpApp builds it, and isSuccess decides what
 * listeners treat as a usable reply.
 */
package com.cyrorel.net;

/**
 * The outcome of one HttpSession: its HTTP status (-1 when no reply came) and the session itself.
 */
public class HttpResult {

    private final HttpSession httpSession;
    private final int statusCode;

    HttpResult(HttpSession httpSession, int statusCode) {
        this.httpSession = httpSession;
        this.statusCode = statusCode;
    }

    /**
     * HTTP 200 with a body.
     */
    public boolean isSuccess() {
        Object body = httpSession.getResponseData();
        // An empty string counts as failure even with status 200, and status -1 never passes.
        return statusCode == 200 && body != null && !"".equals(body);
    }

    public HttpSession getHttpSession() {
        return httpSession;
    }
}
