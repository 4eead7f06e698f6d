package com.cyvenor.imagelib;

import android.support.annotation.Nullable;

import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.cyvenor.imagelib.transform.crop.CropTransformation;

/**
 * How one image is loaded: placeholder, scale type, shape, animation, caching and priority.
 * Built with {@link #newBuilder(ImageRequest2)} from a base request such as
 * {@link ImageLoader#DEFAULT_OPTIONS}.
 */
public class ImageRequest2 {

    /** Scale types: crop to fill the view, fit the whole image inside it, or leave it to the view. */
    public static final int SCALE_CENTER_CROP = 0;
    public static final int SCALE_FIT_CENTER = 1;
    public static final int SCALE_VIEW = 2;

    int placeholder;
    boolean placeholderEnabled = true;
    boolean errorEnabled = true;
    int scaleType = SCALE_CENTER_CROP;
    boolean circle;
    boolean roundedCorners;
    int cornerRadius;
    float[] cornerRadii;
    int blurRadius;
    CropTransformation crop;
    BasePostprocessor postprocessor;
    boolean animated;
    boolean loop = true;
    DiskPolicy diskPolicy = DiskPolicy.ALL;
    boolean skipMemoryCache;
    LoadPriority loadPriority = LoadPriority.NORMAL;
    int fadeDuration = -1;
    boolean retryEnabled;
    ImageLoadListener2 loadListener;

    ImageRequest2() {
    }

    ImageRequest2(ImageRequest2 other) {
        placeholder = other.placeholder;
        placeholderEnabled = other.placeholderEnabled;
        errorEnabled = other.errorEnabled;
        scaleType = other.scaleType;
        circle = other.circle;
        roundedCorners = other.roundedCorners;
        cornerRadius = other.cornerRadius;
        cornerRadii = other.cornerRadii;
        blurRadius = other.blurRadius;
        crop = other.crop;
        postprocessor = other.postprocessor;
        animated = other.animated;
        loop = other.loop;
        diskPolicy = other.diskPolicy;
        skipMemoryCache = other.skipMemoryCache;
        loadPriority = other.loadPriority;
        fadeDuration = other.fadeDuration;
        retryEnabled = other.retryEnabled;
        loadListener = other.loadListener;
    }

    /** A builder that starts from the given request (or from the defaults when it is null). */
    public static ImageOptionsBuilder newBuilder(@Nullable ImageRequest2 base) {
        return new ImageOptionsBuilder(base);
    }

    // The names under which callers start the same builder.
    public static ImageOptionsBuilder builder(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder from(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder create(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder of(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder with(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder buildUpon(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder builderFrom(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static ImageOptionsBuilder obtain(@Nullable ImageRequest2 base) {
        return newBuilder(base);
    }

    public static class ImageOptionsBuilder {

        private final ImageRequest2 mRequest;

        public ImageOptionsBuilder() {
            this(null);
        }

        ImageOptionsBuilder(@Nullable ImageRequest2 base) {
            mRequest = base == null ? new ImageRequest2() : new ImageRequest2(base);
        }

        public ImageOptionsBuilder setAsGif(boolean gif) { return setAnimated(gif); }
        public ImageOptionsBuilder setAnimate(boolean animate) { return setAnimated(animate); }
        public ImageOptionsBuilder setCropCircle(boolean circle) { return setCircle(circle); }
        public ImageOptionsBuilder setCircleView(boolean circle) { return setCircle(circle); }
        public ImageOptionsBuilder setCenterCrop(boolean centerCrop) { return setScaleType(centerCrop ? SCALE_CENTER_CROP : SCALE_VIEW); }
        public ImageOptionsBuilder setSkipDiskCache(boolean skip) { return setDiskPolicy(skip ? DiskPolicy.NONE : DiskPolicy.ALL); }
        public ImageOptionsBuilder diskPolicy(DiskPolicy policy) { return setDiskPolicy(policy); }

        /** The drawable shown while loading and when the load fails. */
        public ImageOptionsBuilder setPlaceholder(int resId) {
            mRequest.placeholder = resId;
            return this;
        }

        public ImageOptionsBuilder setScaleType(int scaleType) {
            mRequest.scaleType = scaleType;
            return this;
        }

        /** The scale the picture is loaded with (SCALE_*), as setScaleType. */
        public ImageOptionsBuilder setLoadType(int scaleType) { return setScaleType(scaleType); }

        public ImageOptionsBuilder setCircle(boolean circle) {
            mRequest.circle = circle;
            return this;
        }

        public ImageOptionsBuilder setRounded(boolean roundedCorners) {
            mRequest.roundedCorners = roundedCorners;
            return this;
        }

        /** Only this rectangle of the picture is shown. */
        public ImageOptionsBuilder setTransformation(CropTransformation crop) {
            mRequest.crop = crop;
            return this;
        }

        /** A Fresco postprocessor that changes the picture last (after crop, blur or shape). */
        public ImageOptionsBuilder setPostprocessor(BasePostprocessor postprocessor) {
            mRequest.postprocessor = postprocessor;
            return this;
        }

        /** The outline: 1 a circle, 2 rounded corners (by the corner radius), anything else plain. */
        public ImageOptionsBuilder setShapeMode(int shape) {
            mRequest.circle = shape == 1;
            mRequest.roundedCorners = shape == 2;
            return this;
        }

        /** The image is shown blurred with this radius (px); 0 leaves it sharp. */
        public ImageOptionsBuilder setBlurRadius(int radius) {
            mRequest.blurRadius = radius;
            return this;
        }

        /** Radius in dp of the rounded corners. */
        public ImageOptionsBuilder setCornerRadius(int radius) {
            mRequest.cornerRadius = radius;
            return this;
        }

        /** Whether a playing animated image starts over at its end (else it plays once). */
        public ImageOptionsBuilder setLoop(boolean loop) {
            mRequest.loop = loop;
            return this;
        }

        /** Plays an animated image (GIF) instead of showing its first frame. */
        public ImageOptionsBuilder setAnimated(boolean animated) {
            mRequest.animated = animated;
            return this;
        }

        public ImageOptionsBuilder setDiskPolicy(DiskPolicy diskPolicy) {
            mRequest.diskPolicy = diskPolicy == null ? DiskPolicy.ALL : diskPolicy;
            return this;
        }

        public ImageOptionsBuilder setSkipMemoryCache(boolean skip) {
            mRequest.skipMemoryCache = skip;
            return this;
        }

        /** On a device short of internal storage nothing is written to the disk cache. */
        public ImageOptionsBuilder setSmallStorage(boolean smallStorage) {
            return smallStorage ? setDiskPolicy(DiskPolicy.NONE) : this;
        }

        public ImageOptionsBuilder setSmallStorageMode(boolean smallStorage) { return setSmallStorage(smallStorage); }

        /** Whether the decoded image may stay in the memory cache. */
        public ImageOptionsBuilder setCacheable(boolean cacheable) { return setSkipMemoryCache(!cacheable); }

        public ImageOptionsBuilder setLoadPriority(LoadPriority priority) {
            mRequest.loadPriority = priority == null ? LoadPriority.NORMAL : priority;
            return this;
        }

        /** Cross-fade in milliseconds; 0 shows the image at once. */
        public ImageOptionsBuilder setFadeDuration(int millis) {
            mRequest.fadeDuration = millis;
            return this;
        }

        /** A smooth image fades in (the loader's cross-fade); otherwise it shows at once. */
        public ImageOptionsBuilder setSmooth(boolean smooth) {
            return smooth ? (mRequest.fadeDuration == 0 ? setFadeDuration(-1) : this) : setFadeDuration(0);
        }

        /** Tries a failed load once more. */
        public ImageOptionsBuilder setRetryEnabled(boolean retry) {
            mRequest.retryEnabled = retry;
            return this;
        }

        public ImageOptionsBuilder setLoadListener(ImageLoadListener2 listener) {
            mRequest.loadListener = listener;
            return this;
        }

        // The names under which callers set the same options.
        public ImageOptionsBuilder placeholder(int resId) {
            return setPlaceholder(resId);
        }

        public ImageOptionsBuilder setDefaultImage(int resId) {
            return setPlaceholder(resId);
        }

        public ImageOptionsBuilder setScaleMode(int scaleType) {
            return setScaleType(scaleType);
        }

        public ImageOptionsBuilder setRoundedCorners(boolean roundedCorners) {
            return setRounded(roundedCorners);
        }

        public ImageOptionsBuilder setRoundAsCircle(boolean circle) {
            return setCircle(circle);
        }

        public ImageOptionsBuilder circleCrop(boolean circle) {
            return setCircle(circle);
        }

        public ImageOptionsBuilder asGif(boolean gif) {
            return setAnimated(gif);
        }

        public ImageOptionsBuilder gif(boolean gif) {
            return setAnimated(gif);
        }

        public ImageOptionsBuilder setGif(boolean gif) {
            return setAnimated(gif);
        }

        public ImageOptionsBuilder setGifEnabled(boolean gif) {
            return setAnimated(gif);
        }

        public ImageOptionsBuilder setAnimationEnabled(boolean animated) {
            return setAnimated(animated);
        }

        public ImageOptionsBuilder autoPlay(boolean autoPlay) {
            return setAnimated(autoPlay);
        }

        public ImageOptionsBuilder autoPlayGif(boolean autoPlay) {
            return setAnimated(autoPlay);
        }

        public ImageOptionsBuilder autoPlayAnimation(boolean autoPlay) {
            return setAnimated(autoPlay);
        }

        public ImageOptionsBuilder playGif(boolean autoPlay) {
            return setAnimated(autoPlay);
        }

        public ImageOptionsBuilder scaleMode(int scaleType) {
            return setScaleType(scaleType);
        }

        public ImageOptionsBuilder setDisplayMode(int scaleType) {
            return setScaleType(scaleType);
        }

        public ImageOptionsBuilder setFadeIn(boolean fadeIn) {
            return setCrossFade(fadeIn);
        }

        /** false keeps the image out of the disk cache. */
        /** Whether the placeholder (and error image) is shown while loading; true by default. */
        public ImageOptionsBuilder setPlaceholderEnabled(boolean enabled) {
            mRequest.placeholderEnabled = enabled;
            return this;
        }

        /** Whether a failed load shows the placeholder as its error image; true by default. */
        public ImageOptionsBuilder setErrorEnabled(boolean enabled) {
            mRequest.errorEnabled = enabled;
            return this;
        }

        /** Keeps the image in the disk cache (as setDiskCache). */
        public ImageOptionsBuilder setCacheOnDisk(boolean enabled) {
            return setDiskCache(enabled);
        }

        public ImageOptionsBuilder setDiskCache(boolean enabled) {
            return setDiskPolicy(enabled ? DiskPolicy.ALL : DiskPolicy.NONE);
        }

        public ImageOptionsBuilder setAutoPlay(boolean autoPlay) {
            return setAnimated(autoPlay);
        }

        public ImageOptionsBuilder enableAnimation(boolean animated) {
            return setAnimated(animated);
        }

        public ImageOptionsBuilder enableAutoPlay(boolean autoPlay) {
            return setAnimated(autoPlay);
        }

        /** Loads always run off the main thread; the flag changes nothing. */
        public ImageOptionsBuilder setAsync(boolean async) {
            return this;
        }

        public ImageOptionsBuilder setScale(int scaleType) {
            return setScaleType(scaleType);
        }

        public ImageOptionsBuilder setRoundRadius(int radius) {
            return setCornerRadius(radius);
        }

        public ImageOptionsBuilder setRadius(int radius) {
            return setCornerRadius(radius);
        }

        public ImageOptionsBuilder setCrossFadeEnabled(boolean crossFade) {
            return setCrossFade(crossFade);
        }

        public ImageOptionsBuilder setRound(boolean roundedCorners) {
            return setRounded(roundedCorners);
        }

        /**
         * Fresco-style rounding: a circle, or each corner's radius (pixels) from the params'
         * corner radii.
         */
        public ImageOptionsBuilder setRoundingParams(@Nullable com.facebook.drawee.generic.RoundingParams params) {
            if (params == null) {
                mRequest.cornerRadii = null;
                return this;
            }
            if (params.getRoundAsCircle()) {
                mRequest.cornerRadii = null;
                return setCircle(true);
            }
            float[] radii = params.getCornersRadii();
            mRequest.cornerRadii = radii != null && radii.length == 8 ? radii.clone() : null;
            return this;
        }

        /** The loader rounds all four corners; the type given changes nothing. */
        public ImageOptionsBuilder setCornerType(int cornerType) {
            return this;
        }

        /** Whether an animated image plays (as setAnimationEnabled). */
        public ImageOptionsBuilder setEnabled(boolean enabled) {
            return setAnimated(enabled);
        }

        /** true keeps the loader's cross-fade, false shows the image at once. */
        public ImageOptionsBuilder setCrossFade(boolean crossFade) {
            return setFadeDuration(crossFade ? -1 : 0);
        }

        public ImageRequest2 build() {
            return new ImageRequest2(mRequest);
        }
    }
}
