/*
 * Computes Fresco ResizeOptions for a SimpleDraweeView and can also resize the view's layout to
 * fit an image. A configured size on its own yields options of that size. For a local file that
 * exists, the image bounds are decoded without pixels and the view's aspect ratio is set to the
 * image's. The target size then comes from the configured size, the view's layout params or the
 * image's own size, as ZoomConfig directs. Remote URIs and missing files get only the
 * configured-size options, or null.
 */
package com.cyvenor.imagelib.transformations;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyvenor.imagelib.ImageSize;

import java.io.File;

/**
 * Fresco调整图片大小 辅助类
 */

public class ZoomPolicy {

    /**
     * Chooses which side of the bounding box is kept when fitting the image: the width, the
     * height, or whichever side keeps the image inside the box.
     */
    public enum ZoomPriority {
        WIDTH_FIRST,
        HEIGHT_FIRST,
        NOT_SPECIFIED
    }

    /**
     * 图片大小调整
     */
    @Nullable
    public static ResizeOptions resolveResizeOptions(@NonNull SimpleDraweeView imageView,
                                                     @NonNull Uri uri,
                                                     @NonNull ZoomConfig config) {
        // Options built from config.size here are what non-local URIs and missing files get back;
        // an existing local file replaces them further down.
        ResizeOptions resizeOptions = null;
        int viewWidth = 0;
        int viewHeight = 0;
        int dstWidth = 0;
        int dstHeight = 0;
        if (config != null && config.size != null) { // 使用 用户配置大小作为目标大小
            resizeOptions = new ResizeOptions(config.size.getWidth(), config.size.getHeight());
        }

        // Any null argument returns early with the configured-size options or null; the NonNull
        // annotations do not block null at runtime.
        if (config == null || uri == null || imageView == null) {
            return resizeOptions;
        }

        boolean isLocalFile = UriUtil.isLocalFileUri(uri);
        if (!TextUtils.isEmpty(uri.getPath()) && isLocalFile) { // 本地文件，调整图片大小
            File file = new File(uri.getPath());
            if (file.exists()) {
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // allocates no bitmap.
                newOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), newOpts);
                // Width over height; for example, a 1200x800 image gives 1.5.
                float aspectRatio = newOpts.outWidth / (float) (newOpts.outHeight);
                imageView.setAspectRatio(aspectRatio);

                // With a configured size, the view box and the default target both start at that
                // size; otherwise all four stay 0.
                if (config.size != null) {
                    viewWidth = config.size.getWidth();
                    viewHeight = config.size.getHeight();
                    dstWidth = viewWidth;
                    dstHeight = viewHeight;
                }

                // Without adjustLayout, the configured size goes into ResizeOptions unchanged; with
                // none set, there are no options.
                if (config.adjustLayout) {
                    // Both sides are known, so the priority picks the fit; a null priority leaves
                    // the target at the configured size.
                    if (viewWidth > 0 && viewHeight > 0) {
                        if (config.priority != null) {
                            // Example: a 600x600 box with ratio 1.5 gives 600x400; the int cast
                            // truncates, so 500 / 1.5 becomes 333.
                            if (config.priority == ZoomPriority.WIDTH_FIRST) {
                                dstWidth = viewWidth;
                                dstHeight = (int) (dstWidth / aspectRatio);
                            } else if (config.priority == ZoomPriority.HEIGHT_FIRST) {
                                dstHeight = viewHeight;
                                dstWidth = (int) (dstHeight * aspectRatio);
                            } else if (config.priority == ZoomPriority.NOT_SPECIFIED) {
                                // The image is fitted inside the box: a box wider than the image
                                // keeps its height, a narrower one keeps its width. Example: a
                                // 600x300 box (2.0) with image ratio 1.5 gives 450x300.
                                float viewAspectRatio = viewWidth / (viewHeight * 1.0f);
                                if (viewAspectRatio > aspectRatio) {
                                    dstHeight = viewHeight;
                                    dstWidth = (int) (dstHeight * aspectRatio);
                                } else if (viewAspectRatio < aspectRatio) {
                                    dstWidth = viewWidth;
                                    dstHeight = (int) (dstWidth / aspectRatio);
                                } else {
                                    dstWidth = viewWidth;
                                    dstHeight = viewHeight;
                                }
                            }
                        }
                    } else if (viewWidth > 0) {
                        dstWidth = viewWidth;
                        dstHeight = (int) (dstWidth / aspectRatio);
                    } else if (viewHeight > 0) {
                        dstHeight = viewHeight;
                        dstWidth = (int) (dstHeight * aspectRatio);
                    } else {
                        // With no usable configured size, the same choices are repeated on the
                        // layout params' width and height; MATCH_PARENT and WRAP_CONTENT are
                        // negative, so they count as unset.
                        ViewGroup.LayoutParams vl = imageView.getLayoutParams();
                        // Without layout params, the image's own pixel size is used.
                        if (vl != null) {
                            viewWidth = vl.width;
                            viewHeight = vl.height;
                            if (viewWidth > 0 && viewHeight > 0) {
                                if (config.priority != null) {
                                    if (config.priority == ZoomPriority.WIDTH_FIRST) {
                                        dstWidth = viewWidth;
                                        dstHeight = (int) (dstWidth / aspectRatio);
                                    } else if (config.priority == ZoomPriority.HEIGHT_FIRST) {
                                        dstHeight = viewHeight;
                                        dstWidth = (int) (dstHeight * aspectRatio);
                                    } else if (config.priority == ZoomPriority.NOT_SPECIFIED) {
                                        float viewAspectRatio = viewWidth / (viewHeight * 1.0f);
                                        if (viewAspectRatio > aspectRatio) {
                                            dstHeight = viewHeight;
                                            dstWidth = (int) (dstHeight * aspectRatio);
                                        } else if (viewAspectRatio < aspectRatio) {
                                            dstWidth = viewWidth;
                                            dstHeight = (int) (dstWidth / aspectRatio);
                                        } else {
                                            dstWidth = viewWidth;
                                            dstHeight = viewHeight;
                                        }
                                    }
                                }
                            } else if (viewWidth > 0) {
                                dstWidth = viewWidth;
                                dstHeight = (int) (dstWidth / aspectRatio);
                            } else if (viewHeight > 0) {
                                dstHeight = viewHeight;
                                dstWidth = (int) (dstHeight * aspectRatio);
                            } else {
                                // Neither layout side is positive, so the image's own pixel size
                                // is used.
                                dstWidth = newOpts.outWidth;
                                dstHeight = newOpts.outHeight;
                            }
                        } else {
                            dstWidth = newOpts.outWidth;
                            dstHeight = newOpts.outHeight;
                        }
                    }

                    // The chosen size is written into the view's layout params, creating plain
                    // ones if the view has none, and reapplied so the view lays out again.
                    ViewGroup.LayoutParams vg = imageView.getLayoutParams();
                    if (vg != null) {
                        vg.width = dstWidth;
                        vg.height = dstHeight;
                    } else {
                        vg = new ViewGroup.LayoutParams(dstWidth, dstHeight);
                    }
                    imageView.setLayoutParams(vg);
                }
                // Runs for every existing local file, whether or not adjustLayout is set, and uses
                // the target computed above in place of the earlier configured-size options.
                resizeOptions = ResizeOptions.forDimensions(dstWidth, dstHeight); // 使用计算得的目标大小
            }

        }

        return resizeOptions;
    }

    // 调整大小配置
    public static class ZoomConfig {
        //缩放优先级
        public ZoomPriority priority;
        //尺寸
        public ImageSize size;
        //是否使用layout宽高调整fresco显示大小
        public boolean adjustLayout;
    }
}
