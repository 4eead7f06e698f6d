/*
 * Loads remote images into ImageViews with Glide through one shared instance. getInstance lazily
 * creates that instance. init stores a context and builds an xUtils BitmapUtils, but loadImage
 * uses only the context passed to it. Each image path is appended to a fixed host prefix.
 */
package com.talvibex.reconfiguration.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.BitmapUtils;

public final class GHImageLoader {

    private BitmapUtils mBitmapUtils;
    private Context mAppContext;
    private static final String IMG_PREFIX = "http://images.example";



    private GHImageLoader(){}

    public void init(Context context){
        Log.e("loadImage","init");
        // A null context is ignored, which leaves any earlier context and BitmapUtils in place.
        if (null != context){
            mAppContext = context;
            mBitmapUtils = new BitmapUtils(mAppContext);
        }
    }

    public static GHImageLoader getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Nesting the instance in a holder defers its creation to the first getInstance call, and JVM
     * class initialization runs that creation once.
     */
    private static class SingletonHolder{
        private static final GHImageLoader INSTANCE = new GHImageLoader();
    }

    public void loadImage(Context context,ImageView imageView,String imageUrl,int defaultId){
        try {
            // The path is joined directly to the prefix, so "/a.jpg" becomes the prefix followed
            // by "/a.jpg".
            CharSequence str = TextUtils.concat(IMG_PREFIX,imageUrl);
            // RESULT keeps the decoded, transformed image in the disk cache, and if the load fails
            // Glide shows the defaultId resource.
            Glide.with(context).load(str.toString())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(defaultId)
                    .into(imageView);
            Log.e("loadImage","loadImage");
        } catch (Exception e) {
            // Exceptions are only printed, so the ImageView keeps its current content.
            e.printStackTrace();
        }

    }
}
