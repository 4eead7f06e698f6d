/*
 * Hosts a view in its own TYPE_TOAST window through WindowManager, starting at 50,50 from the
 * top-left with wrap-content size. show replaces any earlier view, optionally takes position and
 * size from ShowParams, and after the first layout copies the view's real size into the layout
 * params. A touch listener on the view drags the window with one finger and, when zoom is enabled,
 * resizes it with two fingers while keeping the width-to-height ratio. mPointNum counts the
 * fingers down, and that count chooses between dragging and zooming.
 */
package com.rallerel.common.widget.extra;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class FloatWindowFrame {
	//视图操作相关
	WindowManager mWindowManager; 
    WindowManager.LayoutParams mWmParams;
    View mInflate;
    boolean mShowing;
    
    //屏幕相关
    private int mScreenWidth;
    private int mScreenHeight;
    
    //手势相关
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int mTouchCurrentY;
    private int mPointNum;
    private float mLastDistance;
    
    //播放器相关
    private float mWHRatio = 16f/9f;
    private boolean mZoomable = false;
    
    public FloatWindowFrame(Context context) {  
    	mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        mScreenWidth =  context.getResources().getDisplayMetrics().widthPixels;    
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;    
        initParams();
    } 
    
    public void show(View inflate) {
    	show(inflate, null);
    }
    
    public void show(View inflate, PlayParams.ShowParams params) {
    	if( inflate != null ) {
    		// Removing first ensures only one view is attached to the window manager at a time.
    		remove();
			if(params != null) {
				mWmParams.x = params.x;   
			    mWmParams.y = params.y;   
			    mWmParams.width = params.width;
			    mWmParams.height = params.height;
			    // For example, 320x180 gives a ratio of about 1.78, which updateWindow later uses
			    // to derive the height.
			    mWHRatio = (float) mWmParams.width / mWmParams.height;
			}
    		mInflate = inflate;
    		mInflate.setOnTouchListener(new FloatingListener());
    		// The listener removes itself, so it runs once; after that, width and height hold
    		// pixels instead of WRAP_CONTENT, which the zoom arithmetic needs.
    		mInflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
			    	mWmParams.width = mInflate.getWidth();
			    	mWmParams.height = mInflate.getHeight();	
			    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			    		mInflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
			    	    mInflate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
			mWindowManager.addView(mInflate, mWmParams);
			mShowing = true;
    	}
    }
    
    public void remove() {
    	if( mInflate != null ) {
    		mWindowManager.removeView(mInflate);
    		mInflate = null;
    	}
    	mShowing = false;
    }
    
    public boolean isShowing() {
    	return mShowing;
    }
    
    public void enableZoom(boolean enable) {
    	mZoomable = enable;
    }  
    
	private void initParams() {
		mWmParams = getParams();
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;   
        mWmParams.x = 50;   
        mWmParams.y = 50;
	}

	private WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.format = PixelFormat.RGBA_8888;   
        wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmParams;
	}
    
	private class FloatingListener implements View.OnTouchListener {  
        @Override  
        public boolean onTouch(View view, MotionEvent event) {  
    		// The mask strips the pointer index, so the secondary-pointer actions match their
    		// constants.
    		switch (event.getAction() & MotionEvent.ACTION_MASK) {  
    		case MotionEvent.ACTION_POINTER_DOWN:
    			mPointNum ++;
    			if( mPointNum >= 2 ) {
    				mLastDistance = distance(event);
    			}
    			break;
            case MotionEvent.ACTION_POINTER_UP:
            	mPointNum --;
            	// Picks the finger that stays down. Raw minus local coordinates gives the view's
            	// screen offset, and adding the kept pointer's local position gives that finger's
            	// screen position, so the drag continues from it without a jump.
            	int keep = event.getActionIndex() == 0 ? 1 : 0;
            	mTouchStartX = (int) (event.getX(keep) + event.getRawX() - event.getX());
            	mTouchStartY = (int) (event.getY(keep) + event.getRawY() - event.getY());
                break;
            case MotionEvent.ACTION_DOWN:  
            	mPointNum = 1;
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                break;  
            case MotionEvent.ACTION_UP:
            	mPointNum = 0;
                break;
            case MotionEvent.ACTION_MOVE:  
				if(mPointNum<2) {
					mTouchCurrentX = (int) event.getRawX();
					mTouchCurrentY = (int) event.getRawY();
					// The window moves by the finger's movement since the last event; for example,
					// a start of 100 and a current of 130 move x by 30.
					mWmParams.x += mTouchCurrentX - mTouchStartX;
					mWmParams.y += mTouchCurrentY - mTouchStartY;
					mWindowManager.updateViewLayout(mInflate, mWmParams);
					mTouchStartX = mTouchCurrentX;
					mTouchStartY = mTouchCurrentY;
					break;
				}else {
					float absL = distance(event) - mLastDistance;
					// Changes of 10 px or less in finger distance are ignored.
					if(Math.abs(absL) > 10 && mZoomable) {
						// Scale is the distance change divided by the window diagonal, then by 2.
						// For example, at 640x360 the diagonal is about 734; spreading the fingers
						// by 50 gives about 0.034, so the width grows by 21 to 661.
						float scale = (float) (Math.abs(absL)/Math.sqrt(mWmParams.width*mWmParams.width + mWmParams.height*mWmParams.height)/2);
						if(absL < 0) {
							int tempWidth = mWmParams.width - (int)(mWmParams.width * scale);
							// Shrinking stops at half the screen width, and growing stops below
							// the full screen width.
							if(tempWidth >= mScreenWidth/2 ) {
								updateWindow(tempWidth);
							}
						}else {
							int tempWidth = mWmParams.width + (int)(mWmParams.width * scale);
							if(tempWidth < mScreenWidth) {
								updateWindow(tempWidth);
							}
						}
		    			// The reference distance resets only after a step past the threshold, so
		    			// small finger moves add up until they pass it.
		    			mLastDistance = distance(event);
					}
					break;
				}
            default:  
                break;  
            }  
            return false;  
        }  
    }
	
	/**
	 * 计算两个手指间的距离
	 * @param event
	 * @return
	 */
	private float distance(MotionEvent event) {  
	    // Uses pointers 0 and 1, so it needs at least two pointers down.
	    float x = event.getX(0) - event.getX(1);  
	    float y = event.getY(0) - event.getY(1);  
	    return (float) Math.sqrt(x * x + y * y);  
	}  
	
	private void updateWindow(int width) {
		mWmParams.width = width;
		// The height follows the fixed ratio; for example, a width of 661 at 16:9 gives 371.
		mWmParams.height = (int) (mWmParams.width / mWHRatio);
		mWindowManager.updateViewLayout(mInflate, mWmParams);
		mInflate.invalidate();
	}
}
