// Stand-in for com.android.volley.Response as the app's modified Volley has it: the served Volley
// (com.mcxiaoke.volley:library 1.0.19) holds the same class, whose listeners lack setRequest. The
// app hands each listener the request it belongs to before queueing it. Built in place of the
// jar's class (same fields and methods, so the jar's dispatchers run through it).
package com.android.volley;

public class Response<T> {

    /** Receives a parsed response. */
    public interface Listener<T> {
        void onResponse(T response);

        /** Receives the request this listener belongs to, before the request is queued. */
        default void setRequest(Object request) {
        }
    }

    /** Receives an error. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);

        /** Receives the request this listener belongs to, before the request is queued. */
        default void setRequest(Object request) {
        }
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    /** True when a newer response (after a soft-expired cache hit) is still to come. */
    public boolean intermediate = false;

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }
}
