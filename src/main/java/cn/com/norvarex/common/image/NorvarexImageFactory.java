/*
 * Builds image views from the classes registered with NorvarexRegisterLibsManager by calling their
 * single-Context constructor through reflection. Plain images fall back to ImageViewImpl when no
 * class is registered or construction fails. SVGA views have no fallback and come back null
 * instead.
 */
package cn.com.norvarex.common.image;

import android.content.Context;

import cn.com.norvarex.NorvarexRegisterLibsManager;
import cn.com.norvarex.common.interf.ISvgaImageView;

import java.lang.reflect.Constructor;

public class NorvarexImageFactory {
    public static IImageView createImage(Context context) {
        IImageView imageView;
        Class mImageViewClass = NorvarexRegisterLibsManager.getImageViewLib();
        if (mImageViewClass != null) {
            try {
                // getDeclaredConstructor needs an exact (Context) constructor, so any other
                // signature throws and lands in the catch.
                Constructor constructor = mImageViewClass.getDeclaredConstructor(Context.class);
                imageView = (IImageView) constructor.newInstance(context);
            } catch (Exception e) {
                imageView = new ImageViewImpl(context);
            }
        } else {
            imageView = new ImageViewImpl(context);
        }
        return imageView;
    }

    public static ISvgaImageView createSvgaImage(Context context) {
        Class aClass = NorvarexRegisterLibsManager.getSvgaImageLoader();
        if (aClass != null) {
            try {
                Constructor constructor = aClass.getDeclaredConstructor(Context.class);
                return (ISvgaImageView) constructor.newInstance(context);
            } catch (Exception e) {
                // A construction failure and a missing registration both yield null, so callers
                // must null-check the view.
                return null;
            }
        }
        return null;
    }

}
