/*
 * A GET request that downloads an image and decodes the response body into a Bitmap at half width
 * and half height, using the given pixel config. Decoding problems, including OutOfMemoryError and
 * an undecodable body, are returned as the error of a ParsedResponse rather than thrown.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

import okhttp3.Response;

/**
 * 用于获取Bitmap的封装
 */
@Keep
public class ImageRequest extends APRequest {
    /**
     * Static, so it is shared by all instances and decodes across every ImageRequest run one at a
     * time.
     */
    private static final Object lock = new Object();
    private Bitmap.Config decodeConfig;

    public ImageRequest(String url, int timeout, Bitmap.Config decodeConfig, HttpCallback<Bitmap> listener) {
        super(url, null, Method.GET, false, timeout, listener);
        this.decodeConfig = decodeConfig;
    }

    @Override
    public ParsedResponse parseResponse(Response response) {
        synchronized (lock) {
            ParsedResponse result;
            try {
                Bitmap bitmap = doParse(response);
                if (bitmap != null) {
                    result = ParsedResponse.create(bitmap, null);
                } else {
                    // decodeByteArray returns null when the bytes are not a decodable image, so
                    // that case is reported as an error.
                    result = ParsedResponse.create(null, AdConfigBean.emptyBitmapError);
                }
            } catch (OutOfMemoryError e) {
                result = ParsedResponse.create(null, e);
            } catch (Throwable e) {
                result = ParsedResponse.create(null, e);
            }
            return result;
        }
    }

    private Bitmap doParse(Response response) throws Exception {
        byte[] b = response.body().bytes();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        // A sample size of 2 halves each dimension, so an 800x600 image decodes to 400x300, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        return BitmapFactory.decodeByteArray(b, 0, b.length, options);
    }
}
