/*
 * Builds one Glide request from a URL in bitmap or GIF mode, then lets callers add a placeholder,
 * error image, listener and transformation before into starts the load. Each setter skips zero or
 * null values so Glide's defaults stay. A listener is wrapped in GlideListener to turn Glide's
 * callbacks into ImageLoadListener calls, and a missing view is replaced by a target that discards
 * the result.
 */
package com.cyvenor.live.tools.imageload.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.cyvenor.live.tools.imageload.ImageLoadListener;

/**
 * 具体进行图片的加载操作
 */
public class ProxyRequestManager {

    private final boolean mIsBitmap;
    private final GenericRequestBuilder mGenericRequestBuilder;

    @SuppressWarnings("unchecked")
    public ProxyRequestManager(Context ctx, String url, boolean isBitmap) {
        if (TextUtils.isEmpty(url) || ctx == null) {
            throw new IllegalArgumentException("url is null or ctx is null");
        }

        // The decoding mode is fixed here; each setter then adds to this same Glide builder.
        mGenericRequestBuilder = isBitmap ? Glide.with(ctx).load(url).asBitmap()
                : Glide.with(ctx).load(url).asGif();
        mIsBitmap = isBitmap;
    }

    /**
     * 添加占位图
     *
     * @param resId 占位图的资源ID
     * @return 本身
     */

    public ProxyRequestManager placeholder(int resId) {
        // 0 means none, so Glide's own default stays in place.
        if (resId != 0) {
            mGenericRequestBuilder.placeholder(resId);
        }
        return this;
    }

    /**
     * 添加错误Res
     *
     * @param resId 错误图片的资源
     * @return 本身
     */
    public ProxyRequestManager error(int resId) {
        if (resId != 0) {
            mGenericRequestBuilder.error(resId);
        }
        return this;
    }

    /**
     * 进行Transformation的设置
     *
     * @param transformation 图片变换
     */
    public ProxyRequestManager transform(Transformation transformation) {

        if (transformation != null) {
            mGenericRequestBuilder.transform(transformation);
        }
        return this;
    }

    public <T> ProxyRequestManager listener(ImageLoadListener<T> imageLoadListener) {
        if (imageLoadListener != null) {
            // Both branches build the same wrapper with no view, so onLoadingComplete receives
            // null as its view.
            mGenericRequestBuilder.listener(mIsBitmap ? new GlideListener<>(imageLoadListener) : new GlideListener<>(imageLoadListener));
        }
        return this;
    }

    /**
     * Starts the load. With a null view the load still runs into a target that ignores the
     * resource, so only the listener sees the result.
     */
    public void into(ImageView ImageView) {
        if (ImageView != null) {
            mGenericRequestBuilder.into(ImageView);
        } else {
            mGenericRequestBuilder.into(new InnerTarget());
        }
    }

    /**
     * Same null fallback as the ImageView overload, for callers supplying their own Glide target.
     */
    public <Y extends Target> void into(Y target) {
        if (target != null) {
            mGenericRequestBuilder.into(target);
        } else {
            mGenericRequestBuilder.into(new InnerTarget());
        }
    }


    /**
     * Drops the loaded resource, so a load without a view can still complete and notify its
     * listener.
     */
    private static class InnerTarget extends SimpleTarget {
        @Override
        public void onResourceReady(Object o, GlideAnimation glideAnimation) {

        }
    }


    /**
     * 将处理的监听器给抛出去
     */
    private static class GlideListener<T, K> implements
            RequestListener<T, K> {
        /**
         * Set only through the two-argument constructor; the one-argument form leaves mImageView
         * null.
         */
        final ImageLoadListener mImageLoadListener;
        final ImageView mImageView;


        GlideListener(ImageLoadListener imageLoadListener, ImageView imageView) {
            mImageLoadListener = imageLoadListener;
            mImageView = imageView;
        }

        GlideListener(ImageLoadListener imageLoadListener) {
            this(imageLoadListener, null);
        }

        @Override
        public boolean onResourceReady(K resource, T model, Target<K> target, boolean isFirstResource, boolean isFromMemoryCache) {
            if (mImageLoadListener != null) {
                if (mImageView != null) {
                    mImageLoadListener.onLoadingComplete(mImageView, resource);
                } else {
                    mImageLoadListener.onLoadingComplete(null, resource);
                }
            }
            // Returning false lets Glide still set the resource on the target.
            return false;
        }

        /**
         * Returning false lets Glide go on to show the error drawable on the target.
         */
        @Override
        public boolean onException(Exception e, T model, Target<K> target, boolean isFirstResource) {
            if (mImageLoadListener != null) {
                mImageLoadListener.onLoadingError(e.getMessage());
            }
            return false;
        }
    }
}
