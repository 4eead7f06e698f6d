/*
 * Loads a remote image into a Fresco drawee view once the view has an exact measured size. It
 * builds the request options from view tags (a corner radius below API 21 and a RoundingParams
 * object) and appends resize parameters taken from the measured width and height. onMeasure and
 * setImageTargetData both lead into loadImage, which skips a URL it has already started. A "top"
 * or "bottom" crop mode applies a focus crop after the image decodes and also turns off URL
 * resizing. setImageTargetData2 is a separate path that posts the load to the message queue, and
 * below API 23 waits for the first attach when the view is not yet attached.
 */
package com.cyvenor.dynamicview.widget;

import com.rallerel.imgo.activity.R;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback2;

public class DynamicImageView extends SimpleDraweeView {

    /**
     * Crop modes stored in cropMode. The default 0 means no focus crop, and URL resizing stays on.
     */
    private static final int CROP_TOP = 1;
    private static final int CROP_BOTTOM = 2;
    /**
     * URL last given to setImageTargetData; both load paths read it.
     */
    private String imageUrl;
    /**
     * URL that loadImage last started. It is compared by reference, so only the same String object
     * counts as already loaded.
     */
    private String loadedUrl;
    private int cropMode;
    /**
     * Set on the first measure pass where both dimensions are EXACTLY, and never cleared. Until
     * then setImageTargetData only stores the URL.
     */
    private boolean exactlySized = false;

    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DynamicImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }


    /**
     * Only an exact size in both directions gives buildResizedUrl fixed dimensions. Each such pass
     * calls loadImage, whose loadedUrl check stops repeated measures from reloading.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (measureWidthMode == MeasureSpec.EXACTLY && measureHeightMode == MeasureSpec.EXACTLY) {
            exactlySized = true;
            loadImage();
        }
    }

    /**
     * Maps "top" and "bottom" to crop modes; an empty or other value leaves the current mode
     * unchanged. It must run before the load for the focus crop and the skipped resize to take
     * effect.
     */
    public void setCropmode(String cropmode) {
        if (TextUtils.isEmpty(cropmode)) {
            return;
        }
        if (cropmode.equals("top")) {
            cropMode = CROP_TOP;
        } else if (cropmode.equals("bottom")) {
            cropMode = CROP_BOTTOM;
        }
    }

    public void setImageTargetData(String imageTargetData) {
        imageUrl = imageTargetData;
        // Before the first exact measure the URL is only stored, and onMeasure starts the load
        // later.
        if (exactlySized) {
            loadImage();
        }
    }

    /**
     * Loads imageUrl from a posted runnable instead of waiting for an exact measure. With an empty
     * URL it loads it with the placeholder options only and clears the image-data tag. Otherwise
     * it applies the same rounding options as loadImage and records the URL in the tag. No
     * crop-mode focus is applied on this path.
     */
    public void setImageTargetData2() {
        if (TextUtils.isEmpty(imageUrl)) {
            // Below API 23 a view not yet attached issues the post once it is attached. The listener
            // removes itself, so this runs on the first attach only.
            if (Build.VERSION.SDK_INT < 23 && getWindowToken() == null) {
                addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        DynamicImageView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageRequest2.ImageOptionsBuilder builder = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                                        .setPlaceholder(R.drawable.bg_image_placeholder).setScaleType(2);
                                ImageLoader.loadStringRes(DynamicImageView.this, imageUrl, builder.build(), null);
                                DynamicImageView.this.setTag(R.id.dsl_tag_img_data, null);
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            } else {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageRequest2.ImageOptionsBuilder builder = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                                .setPlaceholder(R.drawable.bg_image_placeholder).setScaleType(2);
                        ImageLoader.loadStringRes(DynamicImageView.this, imageUrl, builder.build(), null);
                        DynamicImageView.this.setTag(R.id.dsl_tag_img_data, null);
                    }
                });
            }
        } else {
            if (Build.VERSION.SDK_INT < 23 && getWindowToken() == null) {
                addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        DynamicImageView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the load only when the view is detached and has a zero
                                // dimension. A detached view with a nonzero size, or an attached
                                // view of zero size, still loads.
                                if (!isAttachedToWindow() && (getHeight() == 0 || getWidth() == 0)) {
                                    return;
                                }
                                ImageRequest2.ImageOptionsBuilder builder = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                                        .setPlaceholder(R.drawable.bg_image_placeholder).setScaleType(2);

                                if (Build.VERSION.SDK_INT < 21) {
                                    Integer corner = (Integer) getTag(R.id.dsl_tag_img_corner_before_l);
                                    if (corner != null && corner != 0) {
                                        builder.setRounded(true).setCornerRadius(ScreenUtil.dip2px(getContext(), corner));
                                    }
                                }
                                Object config = getTag(R.id.dsl_tag_img_roundconfig);
                                if (config instanceof RoundingParams) {
                                    ((RoundingParams) config).setScaleDownInsideBorders(true);
                                    builder.setRoundingParams(((RoundingParams) config));
                                }

                                ImageRequest2 imageRequest = builder.build();

                                // The tag holds the original URL, not the resized one passed to
                                // the loader.
                                setTag(R.id.dsl_tag_img_data, imageUrl);

                                ImageLoader.loadStringRes(DynamicImageView.this, buildResizedUrl(imageUrl), imageRequest, null);
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            } else {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAttachedToWindow() && (getHeight() == 0 || getWidth() == 0)) {
                            return;
                        }
                        ImageRequest2.ImageOptionsBuilder builder = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                                .setPlaceholder(R.drawable.bg_image_placeholder).setScaleType(2);

                        if (Build.VERSION.SDK_INT < 21) {
                            Integer corner = (Integer) getTag(R.id.dsl_tag_img_corner_before_l);
                            if (corner != null && corner != 0) {
                                builder.setRounded(true).setCornerRadius(ScreenUtil.dip2px(getContext(), corner));
                            }
                        }
                        Object config = getTag(R.id.dsl_tag_img_roundconfig);
                        if (config instanceof RoundingParams) {
                            ((RoundingParams) config).setScaleDownInsideBorders(true);
                            builder.setRoundingParams(((RoundingParams) config));
                        }
                        ImageRequest2 imageRequest = builder.build();

                        setTag(R.id.dsl_tag_img_data, imageUrl);
                        ImageLoader.loadStringRes(DynamicImageView.this, buildResizedUrl(imageUrl), imageRequest, null);
                    }
                });
            }
        }
    }

    private void loadImage() {
        // Skips a null URL and a repeat of the last started URL. loadedUrl is set before the
        // request, so a measure pass during loading does not start it again.
        if (imageUrl == null || loadedUrl == imageUrl) {
            return;
        }

        loadedUrl = imageUrl;

        ImageRequest2.ImageOptionsBuilder builder = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                .setPlaceholder(R.drawable.bg_image_placeholder).setScaleType(2);

        // Below API 21 a corner radius in dp may come from a tag; a value of 0 or no tag means no
        // rounding.
        if (Build.VERSION.SDK_INT < 21) {
            Integer corner = (Integer) getTag(R.id.dsl_tag_img_corner_before_l);
            if (corner != null && corner != 0) {
                builder.setRounded(true).setCornerRadius(ScreenUtil.dip2px(getContext(), corner));
            }
        }
        // The RoundingParams tag object itself is changed to scale the image down inside its
        // border, then passed to the request.
        Object config = getTag(R.id.dsl_tag_img_roundconfig);
        if (config instanceof RoundingParams) {
            ((RoundingParams) config).setScaleDownInsideBorders(true);
            builder.setRoundingParams(((RoundingParams) config));
        }
        ImageRequest2 imageRequest = builder.build();

        setTag(R.id.dsl_tag_img_data, imageUrl);

        ImageLoader.loadStringRes(this, buildResizedUrl(imageUrl), imageRequest, new ImageLoadCallback2() {
            @Override
            public void onSuccess(ImageInfo imageInfo) {
                // Runs only after a successful decode and only when a crop mode was set. Zero
                // dimensions return early so the ratio below never divides by zero.
                if (cropMode != 0 && imageInfo != null) {
                    float width = imageInfo.getWidth();
                    float height = imageInfo.getHeight();
                    if (height == 0 || width == 0) {
                        return;
                    }

                    // focusY is a fraction of image height equal to half the image width, measured
                    // from the top or the bottom. A 1000×2000 image gives 1000/2000/2 = 0.25 for
                    // top and 0.75 for bottom.
                    float focusY;
                    if (cropMode == CROP_TOP) {
                        focusY = width / height / 2;
                    } else {
                        focusY = 1 - width / height / 2;
                    }
                    // Wide images push the value out of range. A 3000×1000 image gives 1.5 for top
                    // and -0.5 for bottom, and both fall back to the centre, 0.5.
                    if (focusY < 0 || focusY > 1) {
                        focusY = 0.5f;
                    }
                    if (getHierarchy() != null) {
                        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                        getHierarchy().setActualImageFocusPoint(new PointF(0.5f, focusY));
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Returns the URL unchanged when a crop mode is set or the URL is empty. Only URLs ending in
     * .jpg or .png get a fixed-size resize query, so a URL that already has a query string is left
     * as is. For example, "a.jpg" measured at 300×200 becomes
     * "a.jpg?x-oss-process=image/resize,m_fixed,w_300,h_200/format,webp", and a zero dimension is
     * omitted.
     */
    public String buildResizedUrl(String originUrl) {
        if (cropMode != 0 || TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }

        String weburl = originUrl;

        if (weburl.endsWith(".jpg")) {
            StringBuilder builder = new StringBuilder(weburl);
            builder.append("?x-oss-process=image/resize,m_fixed");
            if (getMeasuredWidth() != 0) {
                builder.append(",w_").append(getMeasuredWidth());
            }
            if (getMeasuredHeight() != 0) {
                builder.append(",h_").append(getMeasuredHeight());
            }
            // Only .jpg also asks for webp output; .png keeps its format.
            builder.append("/format,webp");
            weburl = builder.toString();
        } else if (weburl.endsWith(".png")) {
            StringBuilder builder = new StringBuilder(weburl);
            builder.append("?x-oss-process=image/resize,m_fixed");
            if (getMeasuredWidth() != 0) {
                builder.append(",w_").append(getMeasuredWidth());
            }
            if (getMeasuredHeight() != 0) {
                builder.append(",h_").append(getMeasuredHeight());
            }
            weburl = builder.toString();
        }
        return weburl;
    }
}
