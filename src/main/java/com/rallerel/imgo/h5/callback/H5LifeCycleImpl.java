/*
 * Gives a do-nothing implementation of every lifecycle and page callback, so a caller can subclass
 * it and override only the methods it needs. Each void method has an empty body, and the two
 * boolean methods both return false. Because nothing here keeps state or calls other code,
 * overriding one method never depends on another being overridden.
 */
package com.rallerel.imgo.h5.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Subclass this instead of implementing H5LifeCycleCallback directly, to avoid writing the many
 * empty methods.
 */
public class H5LifeCycleImpl implements H5LifeCycleCallback {
    @Override
    public void setActivity(@Nullable Activity activity) {

    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void setCloseActivity(boolean enable) {

    }

    @Override
    public void setH5PersonLineCallback(H5PersonLineCallback call) {

    }

    @Override
    public void setH5LifeCycleCallback(H5LifeCycleCallback call) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The isPayCallBack flag is ignored here, as are the other arguments, until a subclass
     * overrides the method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean isPayCallBack) {

    }

    @Override
    public boolean loadCustomScheme(String iUrl) {
        // Defaults to false for every URL; an override must return its own decision.
        return false;
    }

    @Override
    public void onTitle(@Nullable String title) {

    }

    @Override
    public void onCloseH5() {

    }

    @Override
    public void closeEntrance() {

    }

    @Override
    public boolean isHalfWebview() {
        // Defaults to false unless a subclass overrides it.
        return false;
    }

    @Override
    public void hideStatusBar(boolean hidden) {

    }

    @Override
    public void hideTitleBar(boolean hidden) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Uses the int error code form, which is separate from the HTTP error method below that
     * receives the request and response objects instead.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * Returns void, unlike the platform WebViewClient method of the same name. A listener can
     * therefore observe the URL but cannot report back whether loading should stop.
     */
    @Override
    public void shouldOverrideUrlLoading(@NonNull WebView view, String url) {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }
}
