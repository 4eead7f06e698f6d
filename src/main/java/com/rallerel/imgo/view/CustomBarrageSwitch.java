/*
 * Toggle switch drawn from bitmaps: an on or off background with an on or off thumb on top. The
 * view is sized to the on background. A press inside the bitmap starts a slide and moves track the
 * finger. Release always flips the state, while cancel or outside picks the state from the last
 * finger x against half the width. The listener is called on a change only after
 * SetOnChangedListener has been called. setChecked sets the state silently.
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;

public class CustomBarrageSwitch extends View {
	public static final String TAG = "CustomSlideSwitch";
	/**
	 * The on background's size sets the view size, the touch bounds and the thumb's travel range.
	 */
	Bitmap mSwitch_off, mSwitch_on, mSwitch_thumb, mSwitch_off_thumb;
	/** 开关位图的实际宽高 **/
	private int mBmpWidth = 0, mBmpHeight = 0;
	private OnChangedListener changedLis;
	private boolean nowChoose = true;/** 滑动按钮的现在位置状态 **/
	private boolean onSlip = false;/** 是否正在滑动 **/
	private float nowX, downX;
	/**
	 * Only their left edges are read, as the resting thumb x: btn_on at 0 and btn_off at the right
	 * end.
	 */
	private Rect btn_on, btn_off;
	private boolean isChgLsnOn = false;

	private int mPadding = 0;

	public CustomBarrageSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomBarrageSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomBarrageSwitch(Context context) {
		this(context, null);
	}

	private void init() {
		Resources resources = getResources();
		mSwitch_off = BitmapFactory.decodeResource(resources, R.drawable.megaphone_off_bg);
		mSwitch_on = BitmapFactory.decodeResource(resources, R.drawable.megaphone_on_bg);
		mSwitch_thumb = BitmapFactory.decodeResource(resources, R.drawable.megaphone_on_button);
		mSwitch_off_thumb = BitmapFactory.decodeResource(resources, R.drawable.megaphone_off_button);
		mBmpWidth = mSwitch_on.getWidth();
		mBmpHeight = mSwitch_on.getHeight();
		btn_on = new Rect(0, 0, mSwitch_thumb.getWidth(), mSwitch_thumb.getHeight());
		// Example: an off background 100 px wide and a 40 px thumb give btn_off from 60 to 100.
		btn_off = new Rect(mSwitch_off.getWidth() - mSwitch_thumb.getWidth(), 0, mSwitch_off.getWidth(), mSwitch_thumb.getHeight());
	}

	/**
	 * 当背景图片过大但thumb需要完全按钮时。增加padding值
     */
	public void setBitmapDrawable(int switch_off, int switch_on, int switch_thumb, int switch_off_thumb, int padding) {
		Resources resources = getResources();
		mSwitch_off = BitmapFactory.decodeResource(resources, switch_off);
		mSwitch_on = BitmapFactory.decodeResource(resources, switch_on);
		mSwitch_thumb = BitmapFactory.decodeResource(resources, switch_thumb);
		mSwitch_off_thumb = BitmapFactory.decodeResource(resources, switch_off_thumb);
		mBmpWidth = mSwitch_on.getWidth();
		mBmpHeight = mSwitch_on.getHeight();
		btn_on = new Rect(0, 0, mSwitch_thumb.getWidth(), mSwitch_thumb.getHeight());
		btn_off = new Rect(mSwitch_off.getWidth() - mSwitch_thumb.getWidth(), 0, mSwitch_off.getWidth(), mSwitch_thumb.getHeight());
		// Padding pulls the resting thumb inward from either end. The view's size follows the new
		// bitmaps only on the next setLayoutParams call.
		this.mPadding = padding;
		this.invalidate();
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Any requested size is replaced by the on bitmap's size, which also mutates the passed
		// params object.
		params.width = mBmpWidth;
		params.height = mBmpHeight;
		super.setLayoutParams(params);
	}

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean lastChoose;
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:// 滑动
				nowX = event.getX();
				break;
			case MotionEvent.ACTION_DOWN:// 按下
				LogUtil.d(CustomBarrageSwitch.class, "-----按下--------");
				// A press right of or below the bitmap returns false, so the gesture is not
				// consumed and later events skip this view.
				if (event.getX() > mSwitch_on.getWidth() || event.getY() > mSwitch_on.getHeight()){
					return false;
				}
				onSlip = true;
				downX = event.getX();
				nowX = downX;
				break;
			case MotionEvent.ACTION_UP:// 松开，切换状态
				LogUtil.d(CustomBarrageSwitch.class, "----松开--------");
				onSlip = false;
				lastChoose = nowChoose;
				// Release toggles however far the finger moved, so a tap and a full drag both flip
				// the state exactly once.
				nowChoose = !nowChoose;

				LogUtil.d(TAG, "isChgLsnOn=" + isChgLsnOn+"-----------lastChoose="+lastChoose+",nowChoose="+nowChoose);
				if (isChgLsnOn && lastChoose != nowChoose){
					changedLis.OnChanged(CustomBarrageSwitch.this, nowChoose);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:// 按滑动位置决定状态
				onSlip = false;
				lastChoose = nowChoose;
				// Example: a 100 px background and a last x of 60 give 60 >= 50, so the switch is
				// on.
				nowChoose = nowX >= mSwitch_on.getWidth() / 2;
				if (isChgLsnOn && lastChoose != nowChoose){
					changedLis.OnChanged(CustomBarrageSwitch.this, nowChoose);
				}
				break;
			default:
				break;
		}

		// Every handled event redraws, and returning true keeps the rest of the gesture coming
		// here.
		invalidate();
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x;

		if (!nowChoose){
            canvas.drawBitmap(mSwitch_off, matrix, paint);
        }else{
            canvas.drawBitmap(mSwitch_on, matrix, paint);
        }
        if (onSlip) {    /** 是否是在滑动状态, */
            // While sliding, the thumb is centred under the finger: with a finger at 30 and a 40
            // px thumb, x = 10.
            if (nowX >= mSwitch_on.getWidth())
                x = mSwitch_on.getWidth() - mSwitch_thumb.getWidth() / 2;// 减去滑动按钮的一半宽度
            else
                x = nowX - mSwitch_thumb.getWidth() / 2;
        } else {/** 非滑动状态 */
            // At rest the thumb sits at the right end when on and at the left end when off.
            if (nowChoose) {
                x = btn_off.left - mPadding;
            } else {
                x = btn_on.left + mPadding;
            }
        }
        // Clamps the thumb to the range from 0 to background width minus thumb width.
        if (x < 0) {
            x = 0;
        } else if (x > mSwitch_on.getWidth() - mSwitch_thumb.getWidth()) {
            x = mSwitch_on.getWidth() - mSwitch_thumb.getWidth();
        }

        if (nowChoose){
            // Centres the thumb vertically, using integer division of the height difference.
            canvas.drawBitmap(mSwitch_thumb, x, (mSwitch_on.getHeight() - mSwitch_thumb.getHeight()) / 2, paint);// 根据当前的状态下的坐标绘制滑动开关图片
        }
		else{
            canvas.drawBitmap(mSwitch_off_thumb, x, (mSwitch_on.getHeight() - mSwitch_thumb.getHeight()) / 2, paint);// 根据当前的状态下的坐标绘制滑动开关图片
        }

	}

	public void drawBitmap(Canvas canvas, Rect src, Rect dst, Bitmap bitmap) {
		Rect dst_def;
		if (null == dst) {
			// With no destination, the bitmap is drawn at its own size at the origin.
			dst_def = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		} else
			dst_def = dst;
		Paint paint = new Paint();
		canvas.drawBitmap(bitmap, src, dst_def, paint);
	}

	public void SetOnChangedListener(OnChangedListener changedLis) {
		// Until this runs, isChgLsnOn is false and state changes notify no one.
		isChgLsnOn = true;
		this.changedLis = changedLis;
	}

	public void setChecked(boolean checked) {
		if (checked) {
			// Sets the state without notifying the listener and without requesting a redraw, so
			// the change shows on the next draw.
			nowX = mSwitch_on.getWidth();
		} else {
			nowX = 0;
		}
		nowChoose = checked;
	}

	public interface OnChangedListener {
		void OnChanged(CustomBarrageSwitch CustomBarrageSwitch, boolean checkState);
	}
}
