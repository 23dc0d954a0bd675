/*
 * Callers fill the public fields after construction; getMessage prefers the wrapped error's
 * message and falls back to this error's own.
 */
package com.snail.jadeite.model.api;

import com.android.volley.VolleyError;

/**
 * Wraps the error of one request together with that request's tag.
 */
public class BaseVelleyError extends VolleyError {

    public String requestTag;
    public VolleyError volleyError;

    public BaseVelleyError() {
    }

    @Override
    public String getMessage() {
        return volleyError == null ? super.getMessage() : volleyError.getMessage();
    }
}
