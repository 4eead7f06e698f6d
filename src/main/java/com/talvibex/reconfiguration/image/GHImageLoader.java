/*
 * Lazily created singleton that loads images into ImageView targets, mostly by putting a fixed
 * host prefix in front of a relative path. Two methods go through Glide with memory caching on and
 * disk caching of the transformed result. The rest hand off to the imagelib ImageLoader, with an
 * optional placeholder, callback or request options such as rounded corners. The WithoutPrefix
 * variants leave empty or already absolute http/https addresses as they are. The avatar loader
 * passes its address unchanged. No setup call is needed before use.
 */
package com.talvibex.reconfiguration.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.activity.library.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

/**
 * 图片加载封装类（单例）
 */
public final class GHImageLoader {

    /**
     * Joined to paths with TextUtils.concat and no separator, so a path of "/a.png" becomes this
     * prefix followed directly by "/a.png"; callers supply any leading slash.
     */
    private static final String IMG_PREFIX = "http://cdn.example";
    private GlideRoundTransform mRoundTransform;

    /**
     * Runs on the first getInstance call and reads the context from AppContextHolder, so that
     * holder must already hold a context by then.
     */
    private GHImageLoader() {
        mRoundTransform = new GlideRoundTransform(AppContextHolder.getContext(), 7);
    }

    public static GHImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE only when this nested class is first used, so
     * creation is lazy and happens once without explicit locking.
     */
    private static class SingletonHolder {
        private static final GHImageLoader INSTANCE = new GHImageLoader();
    }

    /**
     * @deprecated 无需初始化，此方法不做任何事
     */
    @Deprecated
    public void init(Context context) {
    }

    /**
     * skipMemoryCache(false) keeps the memory cache on, and DiskCacheStrategy.RESULT stores the
     * decoded, transformed image rather than the source; the same drawable is shown while loading
     * and on error.
     */
    public void loadImage(Context context, ImageView imageView, String url, int placeHolder) {
        Glide.with(context)
                .load(TextUtils.concat(IMG_PREFIX, url).toString())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(imageView);
    }

    /**
     * Same Glide request with no placeholder or error drawable.
     */
    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(TextUtils.concat(IMG_PREFIX, url).toString())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    public void load4CardViewImage(Context context, ImageView target, String url, int placeHolder) {
        // Corner radius 7 is passed as given, with no dp-to-pixel conversion, unlike
        // loadRoundCornerImage.
        ImageRequest2 build = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                .setCornerRadius(7)
                .build();
        ImageLoader.loadImage(target, TextUtils.concat(IMG_PREFIX, url).toString(), build, new com.cyvenor.imagelib.callback.ImageLoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 已带 http/https 前缀或为空的地址不再拼接前缀
     */
    public void loadImageWithMangoWithoutPrefix(ImageView target, String url) {
        // Example: an empty string or a value starting with "https:" goes through unchanged, while
        // "/y.png" gets the prefix; startsWith is case-sensitive, so only lowercase schemes are
        // recognised.
        ImageLoader.loadImage(target, (TextUtils.isEmpty(url)
                || url.startsWith("http:")
                || url.startsWith("https:")) ? url : TextUtils.concat(IMG_PREFIX, url).toString());
    }


    public void loadImageWithMangoWithoutPrefix(ImageView target, String url, int placeHolder) {
        // Same prefix rule as above, with the placeholder resource passed through to imagelib.
        ImageLoader.loadImage(target, (TextUtils.isEmpty(url)
                || url.startsWith("http:")
                || url.startsWith("https:")) ? url : TextUtils.concat(IMG_PREFIX, url).toString(), placeHolder);
    }

    public void loadImageWithMango(ImageView target, String url) {
        // Always prefixes, even an absolute address; use the WithoutPrefix variant for those.
        ImageLoader.loadImage(target, TextUtils.concat(IMG_PREFIX, url).toString());
    }

    public void loadImageWithMango(ImageView target, String url, int placeHolder) {
        ImageLoader.loadImage(target, TextUtils.concat(IMG_PREFIX, url).toString(), placeHolder);
    }

    public void loadStringResWithMango(ImageView target, String url, ImageRequest2 options, com.cyvenor.imagelib.callback.ImageLoadCallback listener) {
        // Prefixes the path and forwards the caller-built request options and callback unchanged.
        ImageLoader.loadImage(target, TextUtils.concat(IMG_PREFIX, url).toString(), options, listener);
    }

    /**
     * 用于加载头像
     */
    public void loadAvatar(ImageView imageView, String url) {
        // The address is used without the prefix; imagelib draws a circle and gets the default
        // avatar drawable resource.
        ImageLoader.loadCircleImage(imageView, url, R.drawable.icon_default_avatar_logout_152);
    }

    /**
     * 圆角5加载 - 使用imagelib
     *
     * @param imageView 展示视图
     * @param url       图片
     */
    public void loadRoundCornerImage(ImageView imageView, String url) {
        // Radius 0 falls through to the 5dp default in the four-argument overload, with no
        // callback.
        loadRoundCornerImage(imageView, url, 0, null);
    }

    /**
     * 圆角5加载 - 使用imagelib
     *
     * @param imageView 展示视图
     * @param url       图片
     * @param radius    圆角半径
     */
    public void loadRoundCornerImage(ImageView imageView, String url, int radius) {
        // Any radius at or below 0 also ends up as the 5dp default.
        loadRoundCornerImage(imageView, url, radius, null);
    }

    /**
     * 圆角5加载 - 使用imagelib
     *
     * @param imageView 展示视图
     * @param url       图片
     * @param radius    圆角半径
     * @param listener  图片加载监听器
     */
    public void loadRoundCornerImage(ImageView imageView, String url, int radius,
                                     com.cyvenor.imagelib.callback.ImageLoadCallback listener) {
        // Zero or negative means use the default radius.
        if (radius <= 0) {
            radius = 5;//默认5
        }
        // Converts dp to pixels with the app's display metrics, then truncates; e.g. 5dp at
        // density 3.0 gives 15px, and at 1.5 gives 7 (7.5 cut down).
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                radius, AppContextHolder.getContext().getResources().getDisplayMetrics());
        // Starts from the imagelib defaults and adds rounded corners and center crop.
        ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).setCornerRadius(radius).setRoundedCorners(true).setCenterCrop(true).build();
        ImageLoader.loadImage(imageView, TextUtils.concat(IMG_PREFIX, url).toString(), options, listener);
    }
}
