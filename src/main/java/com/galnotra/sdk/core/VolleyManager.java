/*
 * Holds one Volley request queue for the whole process. It is built on the first getInstance call,
 * and adding and cancelling requests pass straight through to it.
 */
package com.galnotra.sdk.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The process's one Volley request queue. */
public final class VolleyManager {
    private static volatile VolleyManager instance;
    private final RequestQueue requestQueue;

    private VolleyManager(Context context) {
        // Uses the application context so the queue does not keep the caller's Activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static VolleyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyManager.class) {
                if (instance == null) instance = new VolleyManager(context);
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public void cancelAll() {
        // The predicate accepts every request, so this cancels all pending requests whatever their
        // tag.
        requestQueue.cancelAll(request -> true);
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
