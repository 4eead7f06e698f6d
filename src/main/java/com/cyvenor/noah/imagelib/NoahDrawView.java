/*
 * Loads images into a Fresco drawee view in two ways. Normally it goes through ImageLoader, using
 * options built from this view's flags. When blur is enabled it builds a Fresco controller whose
 * request carries an iterative box-blur postprocessor. The chainable setters only store flags, so
 * they take effect on the next load call rather than on the image already shown. Every ImageLoader
 * load reuses one lazily created options builder and overwrites its circle, placeholder,
 * postprocessor and cross-fade each time. playState remembers a start request, so an animation
 * that is still loading can be started once it arrives.
 */
package com.cyvenor.noah.imagelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.noah.res.ResourceIds;

import java.io.File;
import java.lang.ref.WeakReference;

public class NoahDrawView extends SimpleDraweeView implements ImageSettable {


    /**
     * Blur strength used by every blurred load: 5 box-blur iterations with radius 50.
     */
    private static final int DEFAULT_BLUR_RADIUS = 50;
    private static final int DEFAULT_ITERATIONS = 5;

    /**
     * Only STATE_PLAYING is ever tested; default and stopped both mean an arriving animation is
     * left unstarted.
     */
    private static int STATE_DEFAULT = 0;
    private static int STATE_PLAYING = 1;
    private static int STATE_STOPPED = 2;


    /**
     * When set, setResourceImage, setNetImage and setLocalImage go through loadBlurredImage, which
     * skips the ImageLoader options (placeholder, circle, fade). setGifOrWebp and
     * setNetImageWithProcessor ignore this flag.
     */
    private boolean blurEnabled = false;
    /**
     * Read only by the controller listener built in loadUri, which resizes the view to the loaded
     * image's proportions.
     */
    private boolean adjustAspectRatio = false;
    private boolean useDefaultImage = true;
    /**
     * Seeded from the XML roundAsCircle attribute and overridable by setCircle; it picks both the
     * circle option and which default image is used.
     */
    private boolean mIsCircle = false;
    private boolean fadeEnabled = true;
    private int playState = STATE_DEFAULT;

    /**
     * Created once by getDefaultBuilder and shared by every buildConfig call, so each call must
     * reset every per-load field it uses.
     */
    private ImageRequest2.ImageOptionsBuilder defaultBuilder;


    public NoahDrawView(Context context) {
        super(context);
        init(context, null);
    }

    public NoahDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NoahDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * With the one-argument constructor attrs is null, so mIsCircle stays false until setCircle is
     * called; the TypedArray is recycled in finally even if reading fails.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleDraweeView);
        try {
            mIsCircle = typedArray.getBoolean(R.styleable.SimpleDraweeView_roundAsCircle, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }


    public NoahDrawView setBlur(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        return this;
    }

    /** Whether an unblurred image fades in when it arrives; on by default. */
    public NoahDrawView setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        return this;
    }

    public NoahDrawView setAdjustAspectRatio(boolean adjustAspectRatio) {
        this.adjustAspectRatio = adjustAspectRatio;
        return this;
    }

    public NoahDrawView setUseDefaultImage(boolean useDefaultImage) {
        this.useDefaultImage = useDefaultImage;
        return this;
    }

    public NoahDrawView setCircle(boolean isCircle) {
        this.mIsCircle = isCircle;
        return this;
    }

    @Override
    public void setResourceImage(String packName, int resId) {
        if (blurEnabled) {
            loadBlurredImage("res://" + packName + "/" + resId, DEFAULT_ITERATIONS, DEFAULT_BLUR_RADIUS);
        } else {
            ImageLoader.load(this, resId, getConfig(), null);
        }
    }

    protected int getDefaultImage() {
        return mIsCircle ? ResourceIds.MipmapResources.ic_noah_head_default : ResourceIds.ColorResources.image_default_bg_color;
    }

    @Override
    public void setNetImage(String url) {
        // Passing 0 still reaches buildConfig's fallback, which yields 0 again when
        // useDefaultImage is false, so no placeholder is set.
        int defaultImage = useDefaultImage ? getDefaultImage() : 0;
        setNetImage(url, defaultImage);
    }

    @Override
    public void setNetImage(String url, int defaultImage) {
        // An explicit defaultImage has no effect on the blurred path, because loadBlurredImage
        // takes no placeholder.
        if (blurEnabled) {
            loadBlurredImage(url, DEFAULT_ITERATIONS, DEFAULT_BLUR_RADIUS);
        } else {
            ImageLoader.loadStringRes(this, url,
                    getConfigWithPlaceholder(defaultImage), null);
        }
    }

    /**
     * Always uses ImageLoader with the given postprocessor, even when blur is enabled.
     */
    public void setNetImageWithProcessor(String imageUrl, int placeholder, BasePostprocessor processor) {
        ImageLoader.loadStringRes(this, imageUrl,
                buildConfig(placeholder, processor), null);
    }

    @Override
    public void setLocalImage(String localPath) {
        if (blurEnabled) {
            String localFilePath = localPath;
            if (!localFilePath.startsWith("file://")) {
                localFilePath = "file://" + localFilePath;
            }
            loadBlurredImage(localFilePath, DEFAULT_ITERATIONS, DEFAULT_BLUR_RADIUS);
        } else {
            ImageLoader.loadImage(this, new File(localPath), getConfig(), null);
        }
    }

    @Override
    public void setGifOrWebp(String url) {
        // The success listener holds the view weakly, so a pending load does not keep it
        // reachable; it starts an animation that startAnimation requested before the image
        // arrived.
        ImageLoader.loadStringRes(this, url, getConfig(), new WeakSuccessListener(this));
    }


    private ImageRequest2 getConfig() {
        return getConfigWithPlaceholder(0);
    }

    private ImageRequest2 getConfigWithPlaceholder(int placeholderImage) {
        return buildConfig(placeholderImage, null);
    }

    /**
     * A positive placeholder wins; 0 or less falls back to the default image, or to none. The
     * postprocessor is set on every call, and null clears one left on the shared builder by an
     * earlier setNetImageWithProcessor.
     */
    private ImageRequest2 buildConfig(int placeholderImage, BasePostprocessor processor) {
        ImageRequest2.ImageOptionsBuilder builder = getDefaultBuilder();
        builder.setCircle(mIsCircle);
        if (placeholderImage > 0) {
            builder.setPlaceholder(placeholderImage);
        } else {
            builder.setPlaceholder(useDefaultImage ? getDefaultImage() : 0);
        }
        builder.setPostprocessor(processor);
        return builder.setCrossFadeEnabled(fadeEnabled).build();
    }

    /**
     * Fixed defaults applied once: zero fade duration, retry on, source disk policy, high
     * priority. Later calls only change the fields buildConfig sets.
     */
    private ImageRequest2.ImageOptionsBuilder getDefaultBuilder() {
        if (defaultBuilder == null) {
            defaultBuilder = ImageRequest2.newBuilder(ImageLoader.defaultOptions);
            this.defaultBuilder.setFadeDuration(0).setRetryEnabled(true).setDiskPolicy(DiskPolicy.SOURCE).setLoadPriority(LoadPriority.HIGH);
        }
        return this.defaultBuilder;
    }


    /**
     * Resets playState, so a start request from an earlier image does not carry over. Autoplay is
     * off, so the listener starts the animation only if startAnimation was called before the final
     * image arrived.
     */
    private void loadUri(String uri) {
        Uri url = Uri.parse(uri);
        playState = STATE_DEFAULT;
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                if (playState == STATE_PLAYING && anim != null) {
                    anim.start();
                }
                if (adjustAspectRatio) {
                    updateAspectRatio(imageInfo);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                if (adjustAspectRatio) {
                    updateAspectRatio(imageInfo);
                }
            }
        };

        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(url)
                        .setOldController(getController())
                        .setControllerListener(controllerListener)
                        .setAutoPlayAnimations(false)
                        .build();
        setController(controller);
    }


    /**
     * The placeholder and failure images are applied only when the hierarchy has no placeholder
     * yet, so one from XML is kept. Progress bar and circle rounding are applied regardless; ids
     * of 0 or less are skipped.
     */
    private void setupHierarchy(int placeholderImage, int progressBarImage, int errorImage, boolean roundedAsCircle) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
        }
        if (!hierarchy.hasPlaceholderImage()) {
            if (placeholderImage > 0)
                hierarchy.setPlaceholderImage(placeholderImage, ScalingUtils.ScaleType.CENTER_CROP);
            if (errorImage > 0)
                hierarchy.setFailureImage(errorImage, ScalingUtils.ScaleType.CENTER_CROP);
        }
        if (progressBarImage > 0)
            hierarchy.setProgressBarImage(progressBarImage, ScalingUtils.ScaleType.CENTER_CROP);
        if (roundedAsCircle)
            hierarchy.setRoundingParams(RoundingParams.asCircle());
        setHierarchy(hierarchy);
    }

    private void updateAspectRatio(@Nullable ImageInfo imageInfo) {
        if (imageInfo != null) {
            // Width over height, e.g. 400x200 gives 2.0.
            float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
            setAspectRatio(ratio);
        }
    }

    /**
     * Autoplay is off, as in loadUri. If building the request throws, the unblurred URI is shown
     * through setImageURI instead.
     */
    private void loadBlurredImage(String uri, int iterations, int blurRadius) {
        try {
            Uri url = Uri.parse(uri);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius)).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(this.getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(false)
                    .build();
            this.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
            setImageURI(uri);
        }
    }

    /**
     * The state is recorded before looking for the animatable, so a load still in progress can
     * start playback when it succeeds.
     */
    public void startAnimation() {
        playState = STATE_PLAYING;
        if (getController() != null) {
            Animatable animatable = getController().getAnimatable();
            if (animatable != null) {
                animatable.start();
            }
        }
    }

    public void stopAnimation() {
        playState = STATE_STOPPED;
        if (getController() != null) {
            Animatable animatable = getController().getAnimatable();
            if (animatable != null) {
                animatable.stop();
            }
        }
    }

    /**
     * Replaces the hierarchy's rounding params, circle included, but leaves mIsCircle unchanged,
     * so later ImageLoader loads still pass the old circle option.
     */
    public void setRoundCorners(int radius) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        }
    }


    private static class WeakSuccessListener implements ImageLoadListener2 {

        private WeakReference<NoahDrawView> mReference;

        WeakSuccessListener(NoahDrawView v) {
            mReference = new WeakReference<>(v);
        }

        @Override
        public void onSuccess() {
            NoahDrawView noahView = mReference.get();
            if (noahView == null) {
                return;
            }
            // Calling startAnimation again re-marks the state and starts the now-available
            // animatable.
            if (noahView.playState == STATE_PLAYING) {
                noahView.startAnimation();
            }
        }

        @Override
        public void onError() {

        }
    }


}
