package com.veldaro.sdk.core.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Stand-in for the veldaro ad SDK's Volley queue holder (the SDK's core is not bundled): one queue for the app. */
public class VolleyHelper {

    private static RequestQueue queue;

    public static synchronized <T> void addToRequestQueue(Context context, Request<T> request) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(request);
    }
}
