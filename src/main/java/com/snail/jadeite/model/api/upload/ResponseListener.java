/*
 * Merges Volley's error and success listener interfaces into one type, typed by response T.
 */
package com.snail.jadeite.model.api.upload;

import com.android.volley.Response;

public interface ResponseListener<T> extends Response.ErrorListener, Response.Listener<T>{
	
}
