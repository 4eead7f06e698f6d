/*
 * Mirrors the main WebView page events: load start, finish, network error by code, HTTP error
 * response and URL navigation. Every method returns void, so implementers only observe these
 * events and never steer them.
 */
package com.rallerel.imgo.h5.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface H5PageCallBack {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description,
                         String failingUrl);

    void shouldOverrideUrlLoading(@NonNull WebView view, String url);

    void onReceivedHttpError(WebView view, WebResourceRequest request,
                             WebResourceResponse errorResponse);
}
