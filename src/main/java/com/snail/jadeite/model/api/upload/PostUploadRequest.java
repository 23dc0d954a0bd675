/*
 * When Volley sends the request it calls getBodyContentType and getBody; getBody writes a header
 * block, the PNG bytes and a CRLF for each FormImage, then the closing delimiter. The reply is
 * decoded with the charset from its headers and parsed into mClass.
 */
package com.snail.jadeite.model.api.upload;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Posts images as a multipart/form-data body and parses the JSON reply with fastjson into the
 * given class. Errors go to the listener's onErrorResponse.
 */
public class PostUploadRequest extends Request<Object> {

    /**
     * The same constant declares the boundary in the content type and separates the parts; it must
     * never occur inside an image's bytes.
     */
    private static final String BOUNDARY = "----JadeiteFormBoundary7MA4YWxkTrZu0gW";

    private final Class<?> mClass;
    private final List<FormImage> mItems;
    private final ResponseListener<Object> mListener;
    /**
     * Optional and set after construction; when it is null, getHeaders returns an empty map.
     */
    private Map<String, String> mHeaders;

    public PostUploadRequest(String url, Class<?> clazz, List<FormImage> items, ResponseListener<Object> listener) {
        super(Method.POST, url, listener);
        mClass = clazz;
        mItems = items;
        mListener = listener;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders == null ? Collections.<String, String>emptyMap() : mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            for (FormImage item : mItems) {
                // Each part is --boundary and CRLF, the Content-Disposition line, the Content-Type
                // line and a blank line, then the raw bytes and a CRLF before the next delimiter.
                String head = "--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + item.getName()
                        + "\"; filename=\"" + item.getFileName() + "\"\r\n"
                        + "Content-Type: " + item.getMime() + "\r\n\r\n";
                bos.write(head.getBytes("UTF-8"));
                bos.write(item.getValue());
                bos.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter ends with two dashes; with no items, the body is only this
            // line.
            bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // The catch is there because getBytes and OutputStream.write declare checked
            // exceptions; any bytes already written are still returned.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(JSON.parseObject(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        mListener.onResponse(response);
    }
}
