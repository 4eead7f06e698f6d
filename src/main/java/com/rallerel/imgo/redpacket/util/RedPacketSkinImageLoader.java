/*
 * Loads a local file into a SimpleDraweeView through Fresco. loadFile turns a path into a file
 * URI, and loadImage builds the request and controller. Each call installs a new controller on the
 * view, replacing the previous one.
 */
package com.rallerel.imgo.redpacket.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * <p> ImageLoader </p>
 */
public class RedPacketSkinImageLoader {

    /**
     * Uses the view's measured size, which is 0 before the first layout pass; in that case no
     * resize is requested.
     */
    public static void loadFile(SimpleDraweeView simpleDraweeView, String path) {
        loadFile(simpleDraweeView, path, simpleDraweeView.getMeasuredWidth(), simpleDraweeView.getMeasuredHeight(), null);
    }

    /**
     * load file onto image view
     *
     * @param simpleDraweeView
     * @param path             file path
     */
    public static void loadFile(SimpleDraweeView simpleDraweeView, String path, int width, int height, ControllerListener<ImageInfo> controllerListener) {
        // An empty path loads nothing and leaves the view's current image in place.
        if (!TextUtils.isEmpty(path)) {
            Uri uri = new Uri.Builder().scheme("file").path(path).build();
            loadImage(simpleDraweeView, uri, width, height, null, controllerListener, false);
        }
    }


    /**
     * Builds a Fresco request for requestUri and installs a new controller on the view. The
     * postprocessor and listener are applied only when non-null. useSmallCache routes the image to
     * Fresco's small image cache.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                                  Uri requestUri, int width, int height,
                                  BasePostprocessor postprocessor,
                                  ControllerListener<ImageInfo> controllerListener,
                                  boolean useSmallCache) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(requestUri);
        // Rotates according to the image's orientation metadata, and the image is shown only after
        // it is fully decoded, not progressively.
        imageRequestBuilder.setRotationOptions(RotationOptions.autoRotate());
        imageRequestBuilder.setProgressiveRenderingEnabled(false);
        if (useSmallCache) {
            imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        }

        // Resizing is a decode-size hint and is skipped unless both sizes are positive, for
        // example 0x0 from the short overloads.
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }

        if (UriUtil.isLocalFileUri(requestUri)) {
            imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
        }

        if (postprocessor != null) {
            imageRequestBuilder.setPostprocessor(postprocessor);
        }

        ImageRequest imageRequest = imageRequestBuilder.build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        builder.setOldController(simpleDraweeView.getController());

        builder.setImageRequest(imageRequest);
        if (controllerListener != null) {
            builder.setControllerListener(controllerListener);
        }

        // A failed load can be retried by tapping the view, and animated images start playing
        // automatically.
        builder.setTapToRetryEnabled(true);
        builder.setAutoPlayAnimations(true);

        simpleDraweeView.setController(builder.build());
    }

}
