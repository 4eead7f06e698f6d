/*
 * An ImageView that works as a press-state button: setBg decodes asset images into per-state
 * bitmaps, and touch and enable changes pick which one setDefaultBitmap shows. Index 0 is shown
 * while pressed, index 1 when idle or enabled, and index 2 when disabled.
 */
package com.norvivia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import java.io.InputStream;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageButton extends ImageView {
	
	public static final String tag = "MyImageButton";
	
	private Bitmap defaultBitmap = null;
	private Bitmap[] stateBitmaps;
	
	public MyImageButton(Context context) {
		super(context);
	}

	/**
	 * Needs at least two paths, because index 1 becomes the first image shown. Each stream is
	 * closed even when decoding throws.
	 */
	public void setBg(String[] bgUrls) throws Exception {
		stateBitmaps = new Bitmap[bgUrls.length];
		for(int i=0;i<bgUrls.length;i++){
			InputStream in = AdUtils.openAsset(getContext(), bgUrls[i]);
			try{
				stateBitmaps[i] = BitmapFactory.decodeStream(in);
			}finally{
				if(in != null){
					in.close();
				}
			}
		}
		setDefaultBitmap(stateBitmaps[1]);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a clickable button swaps images, so after setEnabled(false) presses leave the image
		// alone. The event still goes to the superclass, so click handling runs either way.
		if(isClickable()){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				setDefaultBitmap(stateBitmaps[0]);
			}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				setDefaultBitmap(stateBitmaps[1]);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setClickable(enabled);
		// Reads stateBitmaps, so setBg must run first. With exactly two bitmaps nothing changes
		// here; with a single bitmap, that image is shown in every state.
		if(stateBitmaps.length > 2){
			if(enabled){
				setDefaultBitmap(stateBitmaps[1]);
			}else{
				setDefaultBitmap(stateBitmaps[2]);
			}
		}else if(stateBitmaps.length == 1){
			setDefaultBitmap(stateBitmaps[0]);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	public void setDefaultBitmap(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
		setImageBitmap(this.defaultBitmap);
		invalidate();
	}

	public int getImageWidth(){
		return defaultBitmap.getWidth();
	}
	
	public int getImageHeight(){
		return defaultBitmap.getHeight();
	}
}
