/*
 * Describes one image load: the URI, an optional target view, listener and transformation, bitmap
 * or GIF decoding, and per-request placeholder and error resources. It is filled through its
 * Builder, which copies every field in build, and read by GlideImageLoader.loadImage, where a
 * resource of 0 falls back to the config default.
 */
package com.cyvenor.live.tools.imageload;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * <p/>
 *
 * 请求参数的配置
 *  */
public class Request {
    private final String mUri;
    private ImageLoadListener mLoadListener;
    private ImageView mImageView;

    /**
     * Defaults to bitmap; asGif switches to GIF decoding, and whichever of asBitmap or asGif is
     * called last wins.
     */
    private boolean mIsBitmap = true;

    private int mPlaceRes;
    private int mErrorRes;

    private Transformation mTransformation;


    /**
     * Rejects a null or empty URI, so every built Request has one.
     */
    private Request(String uri) {
        if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("uri is null");
        }
        mUri = uri;
    }

    /**
     * Package-private getters, read by GlideImageLoader in the same package.
     */
    String getUri() {
        return mUri;
    }

    ImageView getView() {
        return mImageView;
    }

    ImageLoadListener getListener() {
        return mLoadListener;
    }

    public boolean isBitmap() {
        return mIsBitmap;
    }

    public Transformation getTransformation() {
        return mTransformation;
    }

    public int getErrorRes() {
        return mErrorRes;
    }

    public int getPlaceRes() {
        return mPlaceRes;
    }

    public static final class Builder {

        private String mUri;
        private ImageLoadListener mLoadListener;
        private ImageView mImageView;

        private boolean mIsBitmap = true;

        private int mPlaceRes;
        private int mErrorRes;

        private Transformation mTransformation;

        private Builder() {

        }

        public static final Builder newBuilder() {
            return new Builder();
        }

        public Builder load(String uri) {
            mUri = uri;
            return this;
        }

        /**
         * 图片加载的监听器
         *
         * @param listener 监听器
         */
        public Builder listener(ImageLoadListener listener) {
            mLoadListener = listener;
            return this;
        }


        /**
         * 将图片设置到VIEW上
         */
        public Builder view(ImageView view) {
            mImageView = view;
            return this;
        }

        public Builder placeRes(int place) {
            mPlaceRes = place;
            return this;
        }

        public Builder errorRes(int err) {
            mErrorRes = err;
            return this;
        }

        /**
         * 作为图片加载
         */
        public Builder asBitmap() {
            mIsBitmap = true;
            return this;
        }

        /**
         * 作为gif加载进行
         */
        public Builder asGif() {
            mIsBitmap = false;
            return this;
        }


        /**
         * Applied only when non-null; the type parameter is not matched against bitmap or GIF
         * mode.
         */
        public <T> Builder transformation(Transformation<T> transformation) {
            mTransformation = transformation;
            return this;
        }


        /**
         * 构建Request对象
         */
        public Request build() {
            // Validation happens here, not in load, so an empty URI throws
            // IllegalArgumentException from build.
            Request request = new Request(mUri);
            request.mImageView = mImageView;
            request.mLoadListener = mLoadListener;
            request.mIsBitmap = mIsBitmap;
            request.mErrorRes = this.mErrorRes;
            request.mPlaceRes = this.mPlaceRes;
            request.mTransformation = this.mTransformation;
            return request;
        }
    }
}
