package com.cyvenor.imagelib.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.GingerbreadBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Glide transformation that runs a Fresco postprocessor on the loaded image (its
 * process(Bitmap, PlatformBitmapFactory) form, with plain bitmaps).
 */
public class PostprocessorTransformation extends BitmapTransformation {

    private final BasePostprocessor mPostprocessor;

    public PostprocessorTransformation(Context context, BasePostprocessor postprocessor) {
        super(context);
        mPostprocessor = postprocessor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        CloseableReference<Bitmap> ref = mPostprocessor.process(source, new GingerbreadBitmapFactory());
        if (ref == null) {
            return source;
        }
        try {
            Bitmap result = ref.get();
            // closing the reference recycles its bitmap: the view keeps a copy
            return result == source ? source : result.copy(result.getConfig() != null ? result.getConfig() : Bitmap.Config.ARGB_8888, false);
        } finally {
            CloseableReference.closeSafely(ref);
        }
    }

    @Override
    public String getId() {
        return "PostprocessorTransformation(" + mPostprocessor.getName() + ")";
    }
}
