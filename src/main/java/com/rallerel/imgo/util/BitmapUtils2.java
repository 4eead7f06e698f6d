/*
 * Wraps bitmaps as drawables and writes a bitmap as a PNG file on external storage. saveBitmap
 * returns the written file only when that file exists on disk after the write; otherwise it
 * returns null, including when storage is not mounted.
 */
package com.rallerel.imgo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 与 Drawable
 */
public final class BitmapUtils2 {

    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
    
    /**
     * 保存Bitmap到文件，调用该方法要申请SD访问权限
     */
    public static File saveBitmap(Bitmap bitmap,String filePath,String fileName){
    	File bitmapFile = null;
    	
    	// When external storage is not mounted, nothing is created and bitmapFile stays null.
    	if(isExternalStorageMounted()){
    		File tmpFile = new File(filePath);
        	if(!tmpFile.exists()){
        		tmpFile.mkdirs();
        	}
        	// The extension is appended, so directory "/x/pics" and name "a" give "/x/pics/a.png".
        	bitmapFile = new File(filePath,fileName + ".png");
    		
        	FileOutputStream fileOutputStream = null;
        	boolean saved = false;
    		try {
    			fileOutputStream = new FileOutputStream(bitmapFile);
    			// A null bitmap or a failed compression leaves no file behind; null is returned.
    			if (bitmap != null) {    			
    				// PNG is lossless, so the quality value of 100 has no effect on the output.
    				if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)){
    					fileOutputStream.flush();
    					saved = true;
    				}
    			}
    		} catch (FileNotFoundException e) {
    			bitmapFile.delete();
    			e.printStackTrace();
    		} catch (IOException e) {
    			bitmapFile.delete();
    			e.printStackTrace();
    		}finally{
    			try {
    				if(fileOutputStream != null){
    					fileOutputStream.close();
    				}
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		// Removes the empty or partial file that the FileOutputStream created before
    		// compression failed or threw.
    		if (!saved) {
    			bitmapFile.delete();
    		}
    	}
    	return bitmapFile == null ? null : (bitmapFile.exists() ? bitmapFile : null);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
