/*
 * Lazily created singleton that loads images into ImageViews through Glide, in plain, blurred,
 * circular, circular-with-stroke and rounded-corner variants. Every request starts from the stored
 * application context, while the transformations get the context passed to each method. Exceptions
 * are printed and dropped.
 */
package com.elbera.support.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.elbera.support.util.helper.ADGlideCircleStrokeTransform;
import com.elbera.support.util.helper.ADGlideCircleTransform;
import com.elbera.support.util.helper.ADGlideRoundTransform;
import com.elbera.support.util.helper.BlurTransformation;

public class ADImageLoadUtil {
    private static ADImageLoadUtil imageHelper;
    private Context mContext;
    public String TAG = "ADImageLoadUtil";

    private ADImageLoadUtil() {
    }

    /**
     * Keeps only the application context, so the singleton holds no Activity. If this throws,
     * mContext stays null.
     */
    private ADImageLoadUtil(Context context) {
        try {
            mContext = context.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ADImageLoadUtil getInstance(Context ctx) {
        // Double-checked creation. The context from the first call is kept for the life of the
        // process, and later ctx arguments are ignored.
        if (imageHelper == null) {
            synchronized (ADImageLoadUtil.class) {
                if (imageHelper == null) {
                    imageHelper = new ADImageLoadUtil(ctx);
                }
            }
        }
        return imageHelper;
    }

    /**
     * 只做图片展示
     */
    public void loadImage(String path, ImageView imageView) {
        try {
            // Only this variant skips empty paths; the others hand any path to Glide.
            if (!TextUtils.isEmpty(path)) {
                // Requests started from an application context follow the application lifecycle,
                // so they are not paused or cleared when an Activity stops.
                Glide.with(mContext)
                        .load(path)
                        .priority(Priority.NORMAL)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片模糊处理
     */
    public void loadImageBlur(Context context, String path, ImageView imageView) {
        try {
            Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .bitmapTransform(new BlurTransformation(context))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片效果-圆形
     */
    public void loadImageOval(Context context, String path, ImageView imageView) {
        try {
            Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .transform(new ADGlideCircleTransform(context))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片效果-圆形带描边
     */
    public void loadImageOvalStroke(Context context, String path, ImageView imageView) {
        try {
            Glide.with(mContext)
                    .load(path)
                    .priority(Priority.NORMAL)
                    .transform(new ADGlideCircleStrokeTransform(context, ADUiUtil.dip2px(context, 5.0F), "#ccffffff"))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片效果-圆角
     */
    public void loadImageRound(Context context, String path, ImageView imageView, int radius) {
        try {
            Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .transform(new ADGlideRoundTransform(context, radius))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
