/*
 * Hands out one shared image loader, built by reflection from the registered loader class and held
 * only through a weak reference. Once garbage collection clears it, the next call builds a new
 * one. Any exception is logged and null is returned.
 */
package cn.com.norvarex.common.image;

import cn.com.norvarex.NorvarexRegisterLibsManager;
import cn.com.norvarex.common.utils.NorvarexLog;

import java.lang.ref.WeakReference;

public class NorvarexImageLoaderFactory {

    private static WeakReference<IImageLoader> sImageLoaderReference;

    public static IImageLoader getImageLoader() {


        IImageLoader mImageLoader = null;

        try {

            if (sImageLoaderReference == null) {

                // A null registered class throws here and the catch logs it, leaving the reference
                // null so the next call tries again.
                mImageLoader = (IImageLoader) NorvarexRegisterLibsManager.getImageLoaderLib().newInstance();

                sImageLoaderReference = new WeakReference<>(mImageLoader);

            } else {

                mImageLoader = sImageLoaderReference.get();

                if (mImageLoader == null && NorvarexRegisterLibsManager.getImageLoaderLib() != null) {
                    mImageLoader = (IImageLoader) NorvarexRegisterLibsManager.getImageLoaderLib().newInstance();
                    sImageLoaderReference = new WeakReference<>(mImageLoader);
                }
            }
        } catch (Exception e) {
            NorvarexLog.e(NorvarexImageLoaderFactory.class.getName(),e);
        }

        return mImageLoader;
    }

}
