/*
 * Each call to request starts a new thread that opens an HttpURLConnection to the rewritten
 * address, writes the session's parameters as a UTF-8 form body and reads the reply. It then
 * stores the body in the session and posts an HttpResult to the main looper. The listener must be
 * set before any reply arrives, because the posted runnable calls it without a null check.
 * Failures never throw to the caller; they show up as status -1 or a null body.
 */
package com.cyrorel.net;

import android.content.Context;
import android.os.Handler;

import com.snail.jadeite.model.api.VolleySington;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs an HttpSession as an x-www-form-urlencoded POST on a background thread and reports the
 * result on the main thread. The host is rewritten like every other request of the app (system
 * property jadeite.server, see VolleySington.rewrite).
 */
public class HttpApp {

    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread called
     * request.
     */
    private final Handler mainHandler;
    private OnHttpResultListener onHttpResultListener;

    public HttpApp(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setOnHttpResultListener(OnHttpResultListener listener) {
        this.onHttpResultListener = listener;
    }

    public void request(final HttpSession session) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These stay -1 and null when connecting or writing throws, and
                // HttpResult.isSuccess then reports the call as failed.
                int statusCode = -1;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(VolleySington.rewrite(session.getAddress())).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(encodeParams(session.getParams()).getBytes("UTF-8"));
                    out.close();
                    statusCode = connection.getResponseCode();
                    // For 4xx and 5xx replies the body comes from the error stream, which may be
                    // null; that body is still stored, so callers must check the status and not
                    // only the body.
                    InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    if (in != null) {
                        body = readAll(in);
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even after an IOException, so the session always gets a result, which is
                // null on failure.
                session.setResponseData(body);
                final HttpResult result = new HttpResult(session, statusCode);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onHttpResultListener.onHttpResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * key=value pairs joined by '&'; a null value is sent empty.
     */
    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder turns a space into '+' and escapes separators, e.g. key "a b" with value
            // "x&y" becomes a+b=x%26y.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            if (entry.getValue() != null) {
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
