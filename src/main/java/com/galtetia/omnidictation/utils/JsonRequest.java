/*
 * Volley request whose parsing step keeps both the decoded body and every response header in one
 * JSONObject for the listener; Volley parses off the main thread and delivers the result or error
 * to the listeners.
 */
package com.galtetia.omnidictation.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Posts a JSON body and answers {"data": the parsed body, "headers": the response headers}.
 */
public class JsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {

    public JsonRequest(int method, String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body becomes a null string, so the request is sent with no body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to PROTOCOL_CHARSET
            // when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            JSONObject result = new JSONObject();
            // The body must be a JSON object; an array, an empty body or non-JSON text throws
            // JSONException and ends as a ParseError.
            result.put("data", new JSONObject(json));
            result.put("headers", new JSONObject(response.headers));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
