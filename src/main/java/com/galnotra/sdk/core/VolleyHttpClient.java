/*
 * Wraps Volley JsonObjectRequest so that each outcome reaches an HttpCallbackListener as
 * success(JSONObject) or fail(code). There are three senders: a POST with a params map as the JSON
 * body, a POST of an empty JSON object with a Bearer token header, and a GET with params appended
 * as a query string. Every request is queued through VolleyManager with the same timeoutMs and
 * retryCount. On failure, each sender reports the HTTP status when a response arrived and
 * otherwise falls back to toErrorCode. GETs are tagged "park_way" and POSTs "obj", so a cancel by
 * tag can tell them apart.
 */
package com.galnotra.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galnotra.sdk.core.libcoreInterface.HttpCallbackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class VolleyHttpClient {

    public static volatile VolleyHttpClient instance;

    /**
     * Per-attempt timeout in milliseconds for DefaultRetryPolicy; a retryCount of 0 means Volley
     * makes one attempt only, with a backoff multiplier of 1.0.
     */
    public int timeoutMs = 10000;
    public int retryCount = 0;

    public static VolleyHttpClient getInstance() {
        if (null == instance) {
            synchronized (VolleyHttpClient.class) {
                if (null == instance) {
                    instance = new VolleyHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Used only when there is no network response: TimeoutError gives "400", ServerError or
     * AuthFailureError gives "500", NetworkError or NoConnectionError gives "-2", and any other
     * type gives "". TimeoutError is tested first, so a timeout always maps to "400".
     */
    public static String toErrorCode(Object error) {
        return error instanceof TimeoutError ? "400" : (isServerError(error) ? "500" : (isNetworkError(error) ? "-2" : ""));
    }

    /**
     * Returns before sending anything if params is null, and the callback is not called. Failures
     * report the HTTP status when a response exists, otherwise toErrorCode.
     */
    public void postJson(Context context, String url, HashMap<String, Object> params, final HttpCallbackListener callback) {
        if (null == params) {
            return;
        }
        // The map is sent as the JSON body, so {"id": 5} is posted as {"id":5}.
        JSONObject jsonObject = new JSONObject(params);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject object) {
                try {
                    // An "error" field in the body is only logged, and the finally block still
                    // calls success even if this logging throws.
                    String error = object.optString("error");
                    if (!TextUtils.isEmpty(error)) {
                        System.out.println(" === err >>> " + object.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.success(object);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // A 403 response gives "403"; a connection refused with no response goes through
                // toErrorCode and gives "-2".
                String statusCode = networkResponse != null ? String.valueOf(networkResponse.statusCode) : toErrorCode(error);
                System.out.println("=== err " + statusCode + " === error msg : " + error.getMessage());
                if (callback != null) {
                    callback.fail(statusCode);
                }
            }
        });
        // The "obj" tag keeps these POSTs out of the "park_way" cancel done by ParkWayHttpHelper.
        jsonObjectRequest.setTag("obj");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, 1.0f));
        VolleyManager.getInstance(context).addToRequestQueue(jsonObjectRequest);

    }

    public void postJsonWithToken(Context context, String url, final String token, final HttpCallbackListener listener) {

        // A null token returns before sending, and no callback is made.
        if (token == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The body is always an empty JSON object, {}, because no params are put into the map.
        JSONObject jsonObject = new JSONObject(params);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (listener != null) {
                        listener.success(response);
                    }
                } catch (Exception e) {
                    System.out.println(" === 02>>> " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                String statusCode = networkResponse != null ? String.valueOf(networkResponse.statusCode) : toErrorCode(error);
                System.out.println("=== err " + statusCode + " === error msg : " + error.getMessage());
                if (listener != null) {
                    listener.fail(statusCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        jsonObjectRequest.setTag("obj");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, 1.0f));
        VolleyManager.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    public void getJson(Context context, String url, HashMap<String, Object> params, final HttpCallbackListener callback) {
        // With params null the url is used unchanged; with {"q": "a b"} it becomes url + "?q=a+b".
        if (null != params) {
            String query = buildQueryString(params);
            if (!TextUtils.isEmpty(query)) {
                url += "?" + query;
            }
        }
        // With a null body and no method argument, JsonObjectRequest sends a GET.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Set before success is called, so the catch block can tell a failure inside
                // success from one before it.
                boolean notified = false;
                try {
                    if (callback != null) {
                        Log.e("test", "=== >>> onResponse success");
                        notified = true;
                        callback.success(response);
                    }
                } catch (Exception e) {
                    if (callback != null && !notified) {
                        // An exception thrown by callback.success lands here; fail("") is not
                        // sent once success has been called.
                        callback.fail("");
                    }
                    System.out.println(" === 01 >>> " + e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorCode;
                if (error.networkResponse != null) {
                    errorCode = String.valueOf(error.networkResponse.statusCode);
                } else {
                    errorCode = VolleyHttpClient.toErrorCode(error);
                }
                System.out.println("=== onErrorResponse error " + errorCode);
                if (callback != null) {
                    callback.fail(errorCode);
                }
            }
        });
        // ParkWayHttpHelper.retry cancels by this tag, which removes every in-flight getJson
        // request.
        jsonObjectRequest.setTag("park_way");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, 1.0f));
        VolleyManager.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Defaults to no quotes and UTF-8 URL encoding of both keys and values.
     */
    public static String buildQueryString(HashMap<String, Object> params) {
        return buildQueryString(params, false, true);
    }

    /**
     * Pairs are joined with "&" in HashMap iteration order, so their order is not fixed, and null
     * keys are skipped. For {"k": "a b"} with both flags true, the result is k="a+b": the quotes
     * are added outside the encoding.
     */
    public static String buildQueryString(HashMap<String, Object> params, boolean isAddQuotes, boolean isUrlEncode) {
        if (params == null) {
            return null;
        }
        Set<String> keys = params.keySet();
        if (keys == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            boolean isFirst = true;
            for (String key : keys) {
                if (key != null) {

                    if (!isFirst) {
                        builder.append("&");
                    } else {
                        isFirst = false;
                    }
                    if (isUrlEncode) {
                        try {
                            builder.append(URLEncoder.encode(key, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        builder.append(key);
                    }

                    // String.valueOf turns a null value into "null", so every non-null key is
                    // followed by "=".
                    String value = String.valueOf(params.get(key));
                    if (value != null) {
                        builder.append("=");

                        if (isAddQuotes) {
                            builder.append("\"");
                        }
                        if (isUrlEncode) {
                            try {
                                builder.append(URLEncoder.encode(value, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(value);
                        }
                        if (isAddQuotes) {
                            builder.append("\"");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("test", "builder.toString() " + builder.toString());
        return builder.toString();
    }

    public static boolean isServerError(Object error) {
        // AuthFailureError is grouped with ServerError here, so toErrorCode reports it as "500".
        return error instanceof ServerError || error instanceof AuthFailureError;
    }

    public static boolean isNetworkError(Object error) {
        // NoConnectionError is a NetworkError subtype, and both give "-2".
        return error instanceof NetworkError || error instanceof NoConnectionError;
    }
}
