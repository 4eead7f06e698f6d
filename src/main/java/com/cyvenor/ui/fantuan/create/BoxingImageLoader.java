/*
 * Loads local image files into ImageViews for the boxing picker. b requests a full bitmap through
 * Glide and routes the outcome to the picker's callback. displayThumbnail uses Fresco when the
 * view is an MgFrescoImageView and Glide otherwise. Load failures are reported through
 * UEECReportEvent: always in b, and only when asked in displayThumbnail. displayThumbnail wraps
 * its worker in the same guard used elsewhere, where overseas and debug builds let exceptions
 * escape and other builds catch and report them.
 */
package com.cyvenor.ui.fantuan.create;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

public class BoxingImageLoader implements com.bilibili.boxing.a.c {

    @Override
    public void b(@NonNull ImageView imageView, @NonNull String absPath, int width, int height, com.bilibili.boxing.a.a callback) {
        String path = "file://" + absPath;
        BitmapTypeRequest<String> requester = Glide.with(imageView.getContext())
                .load(path)
                .asBitmap();
        // The size override applies only when both dimensions are positive. For example, 0 by 200
        // leaves Glide to pick the size.
        if (width > 0 && height > 0) {
            requester.override(width, height);
        }
        // Returning true from either listener method tells Glide the event was handled, so it
        // skips its own target handling. Returning false lets into(imageView) display the image or
        // the failure as usual.
        requester.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return handleLoadException(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return handleResourceReady(resource, model, target, isFirstResource, isFromMemoryCache);
            }

            private boolean handleLoadException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                boolean ret = false;
                // The error is reported with the file URI on every failure, whether or not a
                // callback exists.
                UEECReportEvent.createEvent().reportLoadImageError("display glide " + (e == null ? "" : e.getMessage()), path);
                // Only a non-null callback makes the failure count as handled.
                if (callback != null) {
                    callback.p(e);
                    ret = true;
                }
                return ret;
            }

            private boolean handleResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                boolean ret = false;
                // When both the bitmap and the callback exist, the bitmap is set by hand before
                // onSuccess is signalled. Otherwise Glide's ImageView target shows the bitmap.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    ret = true;
                }
                return ret;
            }
        }).into(imageView);
    }


    /**
     * Errors thrown while starting the load follow the build and channel rule. Failures that
     * happen later, during the load itself, are handled in the Glide target below.
     */
    @Override
    @WithTryCatchRuntime
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String absPath, int width, int height, boolean isReportErrorState) {
        if (AppBaseInfoUtil.isOverSea()) {
            displayThumbnailImpl(imageView, absPath, width, height, isReportErrorState);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            displayThumbnailImpl(imageView, absPath, width, height, isReportErrorState);
        } else {
            try {
                displayThumbnailImpl(imageView, absPath, width, height, isReportErrorState);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportException("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void displayThumbnailImpl(@NonNull final ImageView view, @NonNull final String absPath, int width, int height, final boolean isReportErrorState) {
        String url = "file://" + absPath;
        try {
            // Only the Fresco branch uses the file URI and width and height. The Glide branch
            // loads the raw absPath and applies centerCrop without any size.
            if (view instanceof MgFrescoImageView) {
                Uri uri = Uri.parse(url);
                MgFrescoImageView draweeView = (MgFrescoImageView) view;
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
                // Passing the view's current controller lets Fresco reuse it instead of building a
                // fresh one for each thumbnail.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController())
                        .setImageRequest(request)
                        .build();
                draweeView.setController(controller);
            } else {
                // The request is bound to the application context, so it is not tied to any
                // activity's lifecycle.
                Glide.with(BaseApplication.getContext())
                        .load(absPath)
                        .placeholder(R.drawable.ic_boxing_default_image)
                        .crossFade()
                        .centerCrop()
                        .into(new GlideDrawableImageViewTarget(view) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // Overriding without calling super skips the target's own display
                                // step. The drawable's current frame is set directly.
                                view.setImageDrawable(resource.getCurrent());
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // The super call keeps the target's default failure display. The
                                // report is sent only when the caller asked for error reporting.
                                super.onLoadFailed(e, errorDrawable);
                                if (isReportErrorState) {
                                    UEECReportEvent.createEvent().reportLoadImageError("displayThumbnail glide " + (e == null ? "" : e.getMessage()), absPath);
                                }
                            }
                        });
            }
        } catch (IllegalArgumentException e) {
            //加载失败时忽略，图片保持未加载
        }
    }
}
