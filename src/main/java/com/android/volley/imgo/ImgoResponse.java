/*
 * Holds one parsed HTTP reply: status, decoded body and session cookie pair.
 */
package com.android.volley.imgo;

/**
 * Http response.
 */
public class ImgoResponse {
    public String response;
    public String sessionId;
    public int statusCode;
}
