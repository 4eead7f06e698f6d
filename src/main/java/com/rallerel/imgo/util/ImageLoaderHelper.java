/*
 * Static helpers around the single ImageLoader instance. Each display method builds options that
 * show one drawable resource while loading, for empty URIs and on failure; these options also
 * cache in memory and on disk and decode to RGB_565. The method then hands the view to the loader.
 * The rounded and circle variants swap in a RoundedBitmapDisplayer, and all but one display method
 * pass the fade-in listener.
 */
package com.rallerel.imgo.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderHelper {

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	public static ImageLoadingListener defaultListener = new FadeInImageListener();

	public static void clearMemory(){
		synchronized (imageLoader) {
			imageLoader.clearMemoryCache();
		}
    }
	
	public static void displayImage(int resid, ImageView imageView,String uri){
		// Only this variant scales images with EXACTLY; the others keep the loader's default scale
		// type.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resid).showImageForEmptyUri(resid)
				.showImageOnFail(resid).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader.displayImage(uri, imageView, options, defaultListener);
	}
	
	public static void displayRoundedImage(int resid, ImageView imageView,String uri,int radio){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resid).showImageForEmptyUri(resid)
				.showImageOnFail(resid).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(radio))
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(uri, imageView, options, defaultListener);
		
	}
	
	/**
	 * The caller's listener replaces the fade-in listener, so no fade runs unless that listener
	 * adds one.
	 */
	public static void displayRoundedImageWithListener(int resid, ImageView imageView,String uri,SimpleImageLoadingListener listener,int radio){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resid).showImageForEmptyUri(resid)
				.showImageOnFail(resid).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(radio))
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(uri, imageView, options, listener);
		
	}
	
	/**
	 * Loads without a view and delivers the bitmap only through the listener; resid is not used
	 * and no memory caching is requested.
	 */
	public static void preloadImage(int resid, final String uri,SimpleImageLoadingListener listener){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		 imageLoader.loadImage(uri, options,listener );
	}
	
	/**
	 * 展示圆形图片
	 */
	public static void displayCircleImage(int resid, ImageView imageView,String uri){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resid).showImageForEmptyUri(resid)
				.showImageOnFail(resid).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(imageView.getLayoutParams().height/2))
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(uri, imageView, options, defaultListener);
	}
}
