/*
 * getInstance builds the queue once, from the application context so that no activity is held,
 * using a HurlStack whose rewriter sends every URL through rewrite. HttpApp also calls rewrite, so
 * both network paths follow the same redirect.
 */
package com.snail.jadeite.model.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;

/**
 * The app's one request queue. When the system property jadeite.server holds a base URL, every
 * request's scheme://host[:port] is replaced by it; otherwise URLs go out as written.
 */
public class VolleySington {

    private static VolleySington instance;
    private final RequestQueue requestQueue;

    private VolleySington(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        }));
    }

    public static synchronized VolleySington getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySington(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Points a URL at the server named by the system property jadeite.server, when it is set, and
     * percent-encodes its spaces and non-ASCII characters as UTF-8, as a device's HTTP stack does.
     */
    public static String rewrite(String url) {
        String server = System.getProperty("jadeite.server");
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        // The tail starts at the first '/' after the host and keeps any query and fragment; when
        // there is no such '/', the result is the server value alone.
        int pathStart = url.indexOf('/', hostStart + 3);
        StringBuilder out = new StringBuilder(server);
        for (byte b : (pathStart < 0 ? "" : url.substring(pathStart)).getBytes(Charset.forName("UTF-8"))) {
            // Java bytes are signed, so every non-ASCII UTF-8 byte is negative, and b & 0xff turns
            // it back into 0-255. For example, 'é' (bytes C3 A9) becomes %C3%A9 and a space
            // becomes %20.
            if (b < 0 || b == ' ') {
                out.append(String.format("%%%02X", b & 0xff));
            } else {
                out.append((char) b);
            }
        }
        return out.toString();
    }
}
