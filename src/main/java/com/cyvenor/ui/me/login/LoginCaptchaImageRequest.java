/*
 * Loads a captcha image over Volley into an ImageView that is held only weakly, so a pending
 * request does not keep the view alive. get builds an image request and queues it on the shared
 * normal queue. The request asks for RGB_565 and passes 0 for both size limits, which Volley
 * treats as no scaling. While the response is parsed, a Set-Cookie header is stored under the
 * session preference key before the image is decoded. When the bitmap has been set, or when an
 * error arrives, the view reference is cleared.
 */
package com.cyvenor.ui.me.login;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.rallerel.imgo.network.common.VolleyQueueManager;
import com.rallerel.imgo.util.PreferencesUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * @descr 验证码图片请求
 */

public final class LoginCaptchaImageRequest {
    private String mURL;
    private Reference<ImageView> mViewRef;

    public LoginCaptchaImageRequest(String url, ImageView imageView) {
        mURL = url;
        mViewRef = new WeakReference<ImageView>(imageView);
    }

    public void get() {
        // If the manager has no normal queue, nothing is sent and no listener fires, so the view
        // keeps its current image.
        final RequestQueue queue = VolleyQueueManager.getManager().getNormalQueue();
        if (queue != null) {
            final Request request = new InnerImageRequest(mURL, new InnerListener()
                    , 0 , 0 , null , Bitmap.Config.RGB_565 , new InnerErrorListener());
            queue.add(request);
        }
    }

    /**
     * After this, getView returns null, so a late response no longer touches the view; a second
     * call does nothing because the field is already null.
     */
    public void clear() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Nullable
    private ImageView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    private void setCookie(final String v) {
        PreferencesUtil.putString("network_sessionId", v);
    }

    private final class InnerListener implements Response.Listener<Bitmap> {
        @Override
        public void onResponse(final Bitmap response) {
            final ImageView v = getView();
            if (v != null) { // View仍存在
                v.setImageBitmap(response);
                // The view is released once its single image is shown.
                clear();
            }
        }

        @Override
        public void setRequest(Object request) {

        }
    }

    private final class InnerErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            clear();
        }

        @Override
        public void setRequest(Object request) {

        }
    }

    private final class InnerImageRequest extends ImageRequest {
        public InnerImageRequest(String url,
                                 Response.Listener<Bitmap> listener,
                                 int maxWidth, int maxHeight,
                                 ImageView.ScaleType scaleType,
                                 Bitmap.Config decodeConfig,
                                 Response.ErrorListener errorListener) {
            super(url, listener,
                    maxWidth, maxHeight, scaleType,
                    decodeConfig, errorListener);
        }

        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            // Responses without headers are skipped; only a non-empty Set-Cookie value replaces
            // the stored session value.
            if (response != null && response.headers != null && !response.headers.isEmpty()) {
                final String v = response.headers.get("Set-Cookie");
                if (!TextUtils.isEmpty(v)) {
                    setCookie(v);
                }
            }

            return super.parseNetworkResponse(response);
        }
    }
}
