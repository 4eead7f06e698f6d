package com.cyvenor.imagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.cyvenor.imagelib.callback.FileCallback;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.imagelib.config.ImageRetryConfig;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.imagelib.transformations.BlurTransformation;
import com.cyvenor.imagelib.transformations.PostprocessorTransformation;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The app's image loading, on Glide: urls, uris, files and resources into image views, or into
 * bitmaps. A view load with a {@link ImageRequest2} follows its options; the listener (and the
 * request's own listener) hears whether it succeeded. init also starts Fresco, which the
 * layouts' drawee views load through.
 */
public final class ImageLoader {

    /** The plain request: center crop, no placeholder, all caches. */
    public static final ImageRequest2 DEFAULT_OPTIONS = new ImageRequest2();
    /** The same plain request under the names its callers use. */
    public static final ImageRequest2 DEFAULT_CONFIG = DEFAULT_OPTIONS;
    public static final ImageRequest2 DEFAULT_OPTION = DEFAULT_OPTIONS;
    public static final ImageRequest2 DEFAULT_REQUEST = DEFAULT_OPTIONS;
    public static final ImageRequest2 DEFAULT_SOURCE = DEFAULT_OPTIONS;
    public static final ImageRequest2 DEFAULT = DEFAULT_OPTIONS;
    public static final ImageRequest2 defaultRequest = DEFAULT_OPTIONS;
    public static final ImageRequest2 defaultOptions = DEFAULT_OPTIONS;
    public static final ImageRequest2 defaultConfig = DEFAULT_OPTIONS;
    public static final ImageRequest2 defaultImageRequest = DEFAULT_OPTIONS;
    public static final ImageRequest2 DEFAULT_ENGINE = DEFAULT_OPTIONS;

    /** The memory cache limit set last, in bytes; 0 until set. */
    private static int sMemoryCacheLimit;
    /** The server's picture retry rules; null until the mobile config gives them. */
    private static volatile ImageRetryConfig sRetryConfig;

    static {
        // the app's views keep tags of their own (a banner page's position): Glide keeps its
        // request under an id of its own (settable once, before Glide's first view request)
        try {
            ViewTarget.setTagId(com.rallerel.imgo.activity.R.id.image_loader_request);
        } catch (IllegalArgumentException alreadyUsed) {
            alreadyUsed.printStackTrace();
        }
    }

    private ImageLoader() {
    }

    /** How the loader starts. */
    public static class Options {
        private boolean mTrustAll;

        /** Accepts any server certificate, so that a capturing proxy can read the image traffic. */
        public void setTrustAll(boolean trustAll) {
            mTrustAll = trustAll;
        }
    }

    public static void init(Context context, @Nullable Options options) {
        if (options != null && options.mTrustAll) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);
                // Glide's fetcher opens plain HttpsURLConnections
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Glide.get(context.getApplicationContext());
        // the layouts' SimpleDraweeViews (boot ad, feeds) load through Fresco's pipeline
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }

    /** Drops the decoded images held in memory. */
    public static void onLowMemory(Context context) {
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    public static int getMemoryCacheSizeLimit(Context context) {
        if (sMemoryCacheLimit > 0) {
            return sMemoryCacheLimit;
        }
        return new MemorySizeCalculator(context.getApplicationContext()).getMemoryCacheSize();
    }

    /**
     * Glide sizes its cache by category: a limit near half the default is LOW, 1.5 times HIGH.
     * Callers may be on any thread (the application sets it from a worker); Glide takes the
     * category on the main thread only.
     */
    public static void setMemoryCacheSizeLimit(Context context, int bytes) {
        sMemoryCacheLimit = bytes;
        int defaultSize = new MemorySizeCalculator(context.getApplicationContext()).getMemoryCacheSize();
        final MemoryCategory category = bytes <= defaultSize * 0.75f ? MemoryCategory.LOW
                : bytes >= defaultSize * 1.25f ? MemoryCategory.HIGH : MemoryCategory.NORMAL;
        final Glide glide = Glide.get(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> glide.setMemoryCategory(category));
    }

    public static void loadImage(@Nullable ImageView view, @Nullable String url) {
        loadStringRes(view, url, DEFAULT_OPTIONS, null);
    }

    public static void loadImage(@Nullable ImageView view, @Nullable String url, int placeholder) {
        loadStringRes(view, url, ImageRequest2.newBuilder(DEFAULT_OPTIONS).setPlaceholder(placeholder).build(), null);
    }

    /** A round avatar, with defRes while loading and when there is none. */
    public static void loadAvatar(@Nullable ImageView view, @Nullable String url, int defRes) {
        loadStringRes(view, url, ImageRequest2.newBuilder(DEFAULT_OPTIONS).setPlaceholder(defRes).setCircle(true).build(), null);
    }

    public static void loadImage(@Nullable ImageView view, @Nullable File file, @Nullable ImageRequest2 request,
                                 @Nullable ImageLoadListener2 listener) {
        loadSource(view, file, request, listener);
    }

    public static void loadCircleImage(@Nullable ImageView view, @Nullable String url, int defRes) {
        loadAvatar(view, url, defRes);
    }

    public static void loadImage(@Nullable ImageView view, @Nullable String url, @Nullable ImageRequest2 request,
                                 @Nullable ImageLoadListener2 listener) {
        loadSource(view, url, request, listener);
    }

    public static void loadStringRes(@Nullable ImageView view, @Nullable String url, @Nullable ImageRequest2 request,
                                     @Nullable ImageLoadListener2 listener) {
        loadSource(view, url, request, listener);
    }

    public static void load(@Nullable ImageView view, @Nullable Uri uri, @Nullable ImageRequest2 request,
                            @Nullable ImageLoadListener2 listener) {
        loadSource(view, uri, request, listener);
    }

    public static void loadImage(@Nullable ImageView view, @Nullable Uri uri, @Nullable ImageRequest2 request,
                                 @Nullable ImageLoadListener2 listener) {
        loadSource(view, uri, request, listener);
    }

    public static void load(@Nullable ImageView view, @Nullable File file, @Nullable ImageRequest2 request,
                            @Nullable ImageLoadListener2 listener) {
        loadSource(view, file, request, listener);
    }

    /** A drawable resource by its id. */
    public static void load(@Nullable ImageView view, @Nullable Integer resId, @Nullable ImageRequest2 request,
                            @Nullable ImageLoadListener2 listener) {
        loadSource(view, resId, request, listener);
    }

    public static void loadImage(@Nullable ImageView view, @Nullable Integer resId, @Nullable ImageRequest2 request,
                                 @Nullable ImageLoadListener2 listener) {
        loadSource(view, resId, request, listener);
    }

    // The names under which callers make the same loads.
    public static void loadWithOptions(@Nullable ImageView view, @Nullable String url, @Nullable ImageRequest2 request,
                                       @Nullable ImageLoadListener2 listener) {
        loadSource(view, url, request, listener);
    }

    public static void loadImageWithRequest(@Nullable ImageView view, @Nullable String url, @Nullable ImageRequest2 request,
                                            @Nullable ImageLoadListener2 listener) {
        loadSource(view, url, request, listener);
    }

    public static void display(@Nullable ImageView view, @Nullable Uri uri, @Nullable ImageRequest2 request,
                               @Nullable ImageLoadListener2 listener) {
        loadSource(view, uri, request, listener);
    }

    public static void display(@Nullable ImageView view, @Nullable String url, @Nullable ImageRequest2 request,
                               @Nullable ImageLoadListener2 listener) {
        loadSource(view, url, request, listener);
    }

    /** The image blurred by blurRadius (px), with the placeholder until it comes. */
    public static void loadBlur(@Nullable ImageView view, @Nullable String url, int blurRadius, int placeholder) {
        loadStringRes(view, url, ImageRequest2.newBuilder(DEFAULT_OPTIONS).setBlurRadius(blurRadius).setPlaceholder(placeholder).build(), null);
    }

    public static void loadImageWithPlaceholder(@Nullable ImageView view, @Nullable String url, int placeholder) {
        loadImage(view, url, placeholder);
    }

    public static void loadImageWithPlaceholder(@Nullable ImageView view, @Nullable String url, int scaleType, int placeholder) {
        loadStringRes(view, url, ImageRequest2.newBuilder(DEFAULT_OPTIONS).setScaleType(scaleType).setPlaceholder(placeholder).build(), null);
    }

    public static void displayItemImage(@Nullable ImageView view, @Nullable String url, int placeholder) {
        loadImage(view, url, placeholder);
    }

    public static void displayWithPlaceholder(@Nullable ImageView view, @Nullable String url, int placeholder) {
        loadImage(view, url, placeholder);
    }

    /** The image at url, changed by a Fresco postprocessor, with placeholder while loading and on error. */
    public static void loadWithPostprocessor(@Nullable ImageView view, @Nullable String url, int placeholder,
                                             @Nullable BasePostprocessor postprocessor) {
        if (view == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        Context context = view.getContext().getApplicationContext();
        DrawableRequestBuilder<Object> builder = Glide.with(context).load(toModel(url));
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        if (postprocessor != null) {
            builder = builder.bitmapTransform(new PostprocessorTransformation(context, postprocessor));
        }
        builder.into(view);
    }

    /** Downloads the image at url into the image cache and hands over its file. */
    public static void downloadFile(Context context, @Nullable String url, final FileCallback callback) {
        if (context == null || url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        Glide.with(context.getApplicationContext()).load(toModel(url)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                if (callback != null) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Loads an image (url, Uri, File or resource id) as a bitmap for the callback.
     */
    public static void loadBitmap(Context context, @Nullable Object source, final ImageLoadCallback callback) {
        if (context == null || source == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        Glide.with(context.getApplicationContext()).load(toModel(source)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callback != null) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public static void setRetryConfig(@Nullable ImageRetryConfig config) {
        sRetryConfig = config;
    }

    /**
     * Where a picture loads from under the retry rules (retrying on): a url on a rule's host loads
     * from its master instead, when it has one, and once failed there, from the rule's backups in
     * turn (the API hosts' order in HostConfigManager). Null for a failed url with no host left;
     * other sources stay as they are.
     */
    private static Object retrySource(Object source, boolean failed) {
        ImageRetryConfig config = sRetryConfig;
        if (!(source instanceof String) || config == null || config.picretryonoff != 1 || config.retryHosts == null) {
            return failed ? null : source;
        }
        String url = (String) source;
        for (ImageRetryConfig.RetryHost rule : config.retryHosts) {
            List<String> hosts = new ArrayList<>(java.util.Arrays.asList(rule.host, rule.master));
            if (rule.backup != null) {
                hosts.addAll(rule.backup);
            }
            for (int i = 0; i < hosts.size(); i++) {
                String from = hosts.get(i);
                if (from != null && !from.isEmpty() && url.startsWith(from)) {
                    int next = failed ? Math.max(i, 1) + 1 : (i == 0 && rule.master != null && !rule.master.isEmpty() ? 1 : i);
                    return next < hosts.size() ? hosts.get(next) + url.substring(from.length()) : null;
                }
            }
        }
        return failed ? null : source;
    }

    private static Object toModel(Object source) {
        if (source instanceof String) {
            String text = (String) source;
            // with the imgo.server setting, web images come from the server on this machine
            return text.startsWith("/") ? new java.io.File(text) : com.rallerel.imgo.util.DominUrl.toServer(text);
        }
        return source;
    }

    private static void loadSource(@Nullable final ImageView view, @Nullable Object source, @Nullable ImageRequest2 request,
                                   @Nullable final ImageLoadListener2 listener) {
        if (view == null) {
            return;
        }
        final ImageRequest2 options = request != null ? request : DEFAULT_OPTIONS;
        final ImageLoadListener2 requestListener = options.loadListener;
        boolean empty = source == null || (source instanceof String && ((String) source).length() == 0);
        if (empty) {
            if (options.placeholder != 0 && options.placeholderEnabled) {
                view.setImageResource(options.placeholder);
            }
            if (listener instanceof SimpleImageLoadingListener) {
                ((SimpleImageLoadingListener) listener).onLoadingFailed(null, view, "empty url");
                if (requestListener != null && requestListener != listener) {
                    requestListener.onError();
                }
            } else {
                notifyError(listener, requestListener);
            }
            return;
        }
        final Object model = retrySource(source, false);
        Context context = view.getContext().getApplicationContext();
        DrawableTypeRequest<Object> typeRequest = Glide.with(context).load(toModel(model));
        DrawableRequestBuilder<Object> builder = typeRequest;
        if (options.placeholder != 0 && options.placeholderEnabled) {
            builder = builder.placeholder(options.placeholder);
            if (options.errorEnabled) {
                builder = builder.error(options.placeholder);
            }
        }
        if (options.scaleType == ImageRequest2.SCALE_FIT_CENTER) {
            builder = builder.fitCenter();
        } else if (options.scaleType == ImageRequest2.SCALE_CENTER_CROP) {
            builder = builder.centerCrop();
        }
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (options.crop != null) {
            transformations.add(options.crop.toBitmapTransformation(context));
        } else if (options.blurRadius > 0) {
            transformations.add(new BlurTransformation(context, options.blurRadius));
        } else if (options.circle) {
            transformations.add(new RoundedCornersTransformation(context, Integer.MAX_VALUE / 2, 0));
        } else if (options.cornerRadii != null) {
            transformations.add(new RoundedCornersTransformation(context, options.cornerRadii, 0));
        } else if (options.roundedCorners && options.cornerRadius > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            transformations.add(new RoundedCornersTransformation(context, (int) (options.cornerRadius * density), 0));
        }
        if (options.postprocessor != null) {
            transformations.add(new PostprocessorTransformation(context, options.postprocessor));
        }
        if (!transformations.isEmpty()) {
            // the scale comes after a crop (its rectangle is in the picture's pixels), before the rest
            int at = options.crop != null ? 1 : 0;
            if (transformations.size() > at && options.scaleType == ImageRequest2.SCALE_FIT_CENTER) {
                transformations.add(at, new FitCenter(context));
            } else if (transformations.size() > at && options.scaleType == ImageRequest2.SCALE_CENTER_CROP) {
                transformations.add(at, new CenterCrop(context));
            }
            @SuppressWarnings("unchecked")
            Transformation<Bitmap>[] array = transformations.toArray(new Transformation[0]);
            builder = builder.bitmapTransform(array);
        }
        builder = builder.diskCacheStrategy(diskCacheStrategy(options.diskPolicy))
                .skipMemoryCache(options.skipMemoryCache)
                .priority(priority(options.loadPriority));
        if (options.fadeDuration == 0) {
            builder = builder.dontAnimate();
        } else if (options.fadeDuration > 0) {
            builder = builder.crossFade(options.fadeDuration);
        }
        builder.listener(new RequestListener<Object, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, Object m, Target<GlideDrawable> target, boolean isFirstResource) {
                Object next = retrySource(model, true);
                if (next != null || options.retryEnabled) {
                    loadSource(view, next != null ? next : model, next != null ? options
                            : ImageRequest2.newBuilder(options).setRetryEnabled(false).build(), listener);
                    return true;
                }
                if (listener instanceof SimpleImageLoadingListener) {
                    ((SimpleImageLoadingListener) listener).onLoadingFailed(String.valueOf(model), view,
                            e == null ? null : e.getMessage());
                    if (requestListener != null && requestListener != listener) {
                        requestListener.onError();
                    }
                } else {
                    notifyError(listener, requestListener);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Object m, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                boolean shown = false;
                if (resource.isAnimated()) {
                    // an animated image plays only when the request asks for it, looping unless told not to
                    resource.setLoopCount(options.animated && options.loop ? GlideDrawable.LOOP_FOREVER : 1);
                    if (!(options.animated && options.loop)) {
                        // the view target would start it looping forever, so it is shown here
                        view.setImageDrawable(resource);
                        if (options.animated) {
                            resource.start();
                        }
                        shown = true;
                    }
                }
                if (listener instanceof SimpleImageLoadingListener) {
                    ((SimpleImageLoadingListener) listener).onLoadingComplete(String.valueOf(model), view, bitmapOf(resource));
                } else if (listener != null) {
                    listener.onSuccess();
                }
                if (requestListener != null && requestListener != listener) {
                    requestListener.onSuccess();
                }
                return shown;
            }
        });
        builder.into(view);
    }

    /** The bitmap a loaded drawable shows (the first frame of an animation), or null. */
    @Nullable
    private static Bitmap bitmapOf(@Nullable GlideDrawable resource) {
        if (resource instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) {
            return ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) resource).getBitmap();
        }
        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            return ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getFirstFrame();
        }
        return null;
    }

    private static void notifyError(@Nullable ImageLoadListener2 listener, @Nullable ImageLoadListener2 requestListener) {
        if (listener != null) {
            listener.onError();
        }
        if (requestListener != null && requestListener != listener) {
            requestListener.onError();
        }
    }

    private static DiskCacheStrategy diskCacheStrategy(DiskPolicy policy) {
        return policy.getStrategy();
    }

    private static Priority priority(LoadPriority priority) {
        switch (priority) {
            case LOW:
                return Priority.LOW;
            case HIGH:
                return Priority.HIGH;
            case IMMEDIATE:
                return Priority.IMMEDIATE;
            default:
                return Priority.NORMAL;
        }
    }
}
