/*
 * A two-state switch drawn from bitmaps: a track bitmap for off and another for on, with a thumb
 * drawn on top. Touch events record the finger's x in nowX. On release, the side of the track's
 * midpoint decides the new state, and the listener hears only real changes. onDraw chooses the
 * track by nowX and puts the thumb under the finger while sliding, or at a fixed end when idle.
 * measureBitmaps must run after any bitmap change, because setLayoutParams forces the view to the
 * measured size of the on-track bitmap.
 */
package com.rallerel.imgo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.Logger;

public class CustomSlideSwitch extends View {
	public final static String TAG = "CustomSlideSwitch";
    /**
     * Taken from mSwitch_on and used by setLayoutParams to size the view.
     */
    private int mBmpWidth = 0, mBmpHeight = 0;
    Bitmap mSwitch_off, mSwitch_on, mSwitch_thumb;
    /** The thumb drawn on the off half; null draws mSwitch_thumb on both halves. */
    Bitmap mSwitch_thumb_off;
    /**
     * The checked state; setChecked and a finished touch change it.
     */
    private boolean nowChoose = true;   
    /**
     * True from an ACTION_DOWN inside the track until up or cancel; while true, the thumb follows
     * nowX.
     */
    private boolean onSlip = false;
    private float downX, nowX;
    /**
     * Thumb rectangles: btn_on sits at the left edge and btn_off at the right end of the off
     * track; when checked, the thumb is drawn at btn_off.left.
     */
    private Rect btn_on, btn_off;
    /**
     * Set when a listener is registered; guards every call on changedLis.
     */
    private boolean isChgLsnOn = false;
    private CustomSlideSwitch.OnChangedListener changedLis;
	public CustomSlideSwitch(Context context) {
		this(context,null);
	}
	
	public CustomSlideSwitch(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	public CustomSlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		init();
	}
	
    private void init() {
    	Resources resources = this.getResources();
		mSwitch_off = BitmapFactory.decodeResource(resources,2130837512);
		mSwitch_on = BitmapFactory.decodeResource(resources,2130837513);
		mSwitch_thumb =	BitmapFactory.decodeResource(resources, 2130838057);	
		measureBitmaps();
	}

	/**
	 * The track's off and on backgrounds and the thumb for each state, in place of the default
	 * bitmaps.
	 */
	public void setBitmap(Bitmap switchOff, Bitmap switchOn, Bitmap thumbOn, Bitmap thumbOff) {
		mSwitch_off = switchOff;
		mSwitch_on = switchOn;
		mSwitch_thumb = thumbOn;
		mSwitch_thumb_off = thumbOff;
		measureBitmaps();
		// Re-applying the params lets the override resize the view to the new bitmaps; it is
		// skipped while the view has no params yet.
		if (getLayoutParams() != null) {
			setLayoutParams(getLayoutParams());
		}
		// Moves nowX to the matching end of the new track width.
		setChecked(nowChoose);
		invalidate();
	}

	public boolean isChecked() {
		return nowChoose;
	}

	private void measureBitmaps() {
		// 获取图片的宽高
		mBmpWidth = mSwitch_on.getWidth();
		mBmpHeight = mSwitch_on.getHeight();

		// Example: with a 40x40 thumb and a 100-wide off track, btn_on is (0,0,40,40) and btn_off
		// is (60,0,100,40).
		btn_on = new Rect(0, 0, mSwitch_thumb.getWidth(), mSwitch_thumb.getHeight());
		btn_off = new Rect(mSwitch_off.getWidth()- mSwitch_thumb.getWidth(), 0, mSwitch_off.getWidth(),mSwitch_thumb.getHeight());
	}
    
	/**
	 * 设置监听
	 * @param listener
	 */
	public void SetOnChangedListener(OnChangedListener listener) {
		// The listener hears only changes made by touch; setChecked does not call it.
		isChgLsnOn = true;
		changedLis = listener;
	}

	/**
	 * 将图片绘制到目标区域，目标区域为空时使用图片原始大小
	 */
	public void drawBitmap (Canvas cas, Rect from, Rect to, Bitmap bitmap){
		Paint paint = new Paint ();
		if (to == null) {
			to = new Rect (0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		cas.drawBitmap(bitmap, from, to, paint);
	}
	/**
	 * 绘制开关组件
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		// With a 100-pixel on track, nowX below 50 draws the off track.
		if (nowX < (mSwitch_on.getWidth() / 2)) {// 滑动到前半段与后半段的分界
			canvas.drawBitmap(mSwitch_off, matrix, paint);// 画出关闭时的背景
		} else {
			canvas.drawBitmap(mSwitch_on, matrix, paint);
		}
		if (onSlip) {// 是否是在滑动状态
			// While sliding, the thumb centres on the finger. With a 40-pixel thumb, nowX 70 gives
			// x=50, and nowX 120 gives 80, which the clamp below lowers to 60.
			if (nowX >= mSwitch_on.getWidth()) {// 划出边界 
				x = mSwitch_on.getWidth() - mSwitch_thumb.getWidth() / 2;
			} else {
				x = nowX - mSwitch_thumb.getWidth() / 2;
			}
		} else {// 非滑动状态
			if (nowChoose) {// 根据现在的开关状态设置画图的位置
				x = btn_off.left;
			} else {
				x = btn_on.left;
			}
		}
		// Keeps x within 0 to trackWidth minus thumbWidth.
		if (x < 0)// 对滑块滑动进行异常保护，不能让滑块跑出边界
		{
			x = 0;
		} else if (x > mSwitch_on.getWidth() - mSwitch_thumb.getWidth()) {
			x = mSwitch_on.getWidth() - mSwitch_thumb.getWidth();
		}
		// The thumb is chosen by nowX, not by nowChoose; mSwitch_thumb_off is set only through
		// setBitmap.
		Bitmap thumb = mSwitch_thumb_off != null && nowX < (mSwitch_on.getWidth() / 2) ? mSwitch_thumb_off : mSwitch_thumb;
		canvas.drawBitmap(thumb, x, 0, paint);
	}
	
	@Override  
    protected void onSizeChanged(int w, int h, int ow, int oh) {  
        super.onSizeChanged(w, h, ow, oh);        
    }  
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			nowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			Logger.logDebug(CustomSlideSwitch.class, "-----按下--------");
			// Returning false for a down outside the track means this view gets no further events
			// from that gesture.
			if (event.getX() > mSwitch_on.getWidth() || event.getY() > mSwitch_on.getHeight()) {
				return false;
			}
			onSlip = true;
			downX = event.getX();
			nowX = downX;
			break;
		case MotionEvent.ACTION_UP:
			Logger.logDebug(CustomSlideSwitch.class, "----松开--------");
			onSlip = false;
			boolean lastChoose = nowChoose;//保存上次状态的值
			// Uses the release point: on a 100-pixel track, lifting at x=50 or more checks the
			// switch.
			if (event.getX() >= (mSwitch_on.getWidth() / 2)) {// 如果滑动到前半段与后半段的分界
				nowChoose = true;
			} else {
				nowChoose = false;
			}
			Logger.logDebug(TAG,"isChgLsnOn="+isChgLsnOn+"-----------lastChoose="+lastChoose+",nowChoose="+nowChoose);
			if (isChgLsnOn && lastChoose != nowChoose) {// 如果设置了监听器,自动调用监听器接口
				changedLis.OnChanged(this, nowChoose);
			}		
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			onSlip = false;
			lastChoose = nowChoose;//保存上次状态的值
			// Cancel has no usable release point, so the last recorded nowX decides.
			if (nowX >= (mSwitch_on.getWidth() / 2)) {// 如果滑动到前半段与后半段的分界
				nowChoose = true;
			} else {
				nowChoose = false;
			}	
			if(isChgLsnOn && lastChoose != nowChoose){// 如果设置了监听器,自动调用监听器接口
				changedLis.OnChanged(this, nowChoose);
			}
			break;
		default:
			break;
		}
		// Every event redraws the view and returns true, so the view consumes the whole gesture.
		invalidate();
		return true;
	}

	/**
	 * 设置当前开关状态
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		if (checked) {
			nowX = mSwitch_on.getWidth();
		} else {
			nowX = 0;
		}
		nowChoose = checked;
		invalidate();
	}
	
	/**
	 * Ignores the requested width and height and writes the bitmap size into the caller's params
	 * object.
	 */
	@Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
         //设置背景图片的宽高，这里我们为控件设置宽高设置的是与背景图片一样的宽高
         params.width = mBmpWidth;
         params.height = mBmpHeight;
         //然后调用父类方法，让背景图片按照我们设置的宽高进行伸缩，以达到适配目的
         super.setLayoutParams(params);
    }

	public interface OnChangedListener {
		public abstract void OnChanged(CustomSlideSwitch slideSwitch,boolean checkState);
	}
	
}
