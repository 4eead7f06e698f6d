/*
 * A ViewPager that advances one page at a time on a timer, pauses while the user touches it, and
 * settles every page change in 300 ms. startAutoScroll posts a delayed SCROLL_WHAT message to
 * InternalHandler. When it arrives, scrollOnce reports the page being left to the exposure
 * listener and moves to the next index, and the handler reposts itself. This loop runs until
 * stopAutoScroll removes the pending message. Touch handling also keeps horizontal drags from
 * being taken by a scrolling parent.
 */
package com.talvibex.reconfiguration.widget.banner2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
	/**
	 * Delay in milliseconds used both for the first step after startAutoScroll and for every
	 * repost from the handler.
	 */
	private long interval = DEFAULT_INTERVAL;

	
	private boolean stopScrollWhenTouch = true;
	/**
	 * The listener and the two objects stored with it are handed back unchanged on each automatic
	 * step.
	 */
	private OnExposuredListener mOnExposuredListener;

	private Handler handler;
	public static final int SCROLL_WHAT = 0;
	public static final int DEFAULT_INTERVAL = 8000;

	private Object mObject;
	private Object mHolder;

	public interface OnExposuredListener{
		void onBannerRollingExposured(int pos, Object object, Object holder);
	}

	public void setOnExposuredListener(OnExposuredListener l, Object object, Object holder){
		mOnExposuredListener = l;
		mObject = object;
		mHolder = holder;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(x - lastX) + 0 >= Math.abs(y - lastY) + 0) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				lastX = x;
				lastY = y;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	int lastX = -1;
	int lastY = -1;

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	/**
	 * Only this constructor swaps in MyScroller, so a pager built with the one-argument
	 * constructor keeps the default scroll timing.
	 */
	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMyScroller();
		init();
	}

	/**
	 * Every constructor must create the handler, because the start and stop methods dereference
	 * it.
	 */
	private void init() {
		handler = new InternalHandler(this);
	}

	/**
	 * 自动播放
	 */
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// When the flag is set, down pauses scrolling and up restarts it with a full interval
		// delay. A move pauses it whatever the flag, so with the flag cleared a drag stops
		// scrolling until startAutoScroll is called again.
		if (this.stopScrollWhenTouch) {
			if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
				stopAutoScroll();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				startAutoScroll();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.stopAutoScroll();
		}
		getParent().requestDisallowInterceptTouchEvent(true);
		// These two exceptions from ViewPager are printed and the event is reported as not
		// consumed.
		try {
			return super.onTouchEvent(event);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e){
			e.printStackTrace();
		}
		return false;
	}

	public void stopAutoScroll() {
		handler.removeMessages(SCROLL_WHAT);
	}

	public void startAutoScroll() {
		sendScrollMessage(interval);
	}

	/**
	 * 发送轮播
	 */
	private void sendScrollMessage(long delayTimeInMills) {
		/** remove messages before, keeps one message is running at most **/
			handler.removeMessages(SCROLL_WHAT);
			handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	public void scrollOnce() {
		// The index is only ever incremented, so endless scrolling relies on the adapter reporting
		// a very large page count.
		int currentItem = getCurrentItem();
		if(mOnExposuredListener != null){
			mOnExposuredListener.onBannerRollingExposured(currentItem, mObject, mHolder);
		}
		currentItem++;
		setCurrentItem(currentItem, true);
	}

	public void enableAutoScroll(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}


	public static class MyScroller
			extends Scroller {
		public MyScroller(Context context) {
			super(context, new DecelerateInterpolator());
		}

		/**
		 * The requested duration is ignored, so programmatic and settling scrolls both take 300
		 * ms.
		 */
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, 300);
		}
	}

	private void setMyScroller() {
		try {
			// Replaces ViewPager's private scroller field by reflection; if that fails, the stack
			// trace is printed and the default scroller stays.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new MyScroller(getContext()));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class InternalHandler
			extends Handler {
		/**
		 * A weak reference lets a queued message outlive the pager without keeping it alive; once
		 * it is collected, the message is dropped and the loop ends.
		 */
		public WeakReference<AutoScrollViewPager> wPager;

		public InternalHandler(AutoScrollViewPager pager) {
			wPager = new WeakReference<>(pager);
		}

		public void handleMessage(Message message) {
			super.handleMessage(message);
			AutoScrollViewPager pager = wPager.get();
			if (pager == null) {
				return;
			}
			switch (message.what) {
				default:
					break;
				case AutoScrollViewPager.SCROLL_WHAT:
					pager.scrollOnce();
					pager.sendScrollMessage(pager.interval);
					break;
			}
		}
	}

	private boolean isAttachedToWindow = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttachedToWindow = true;

	}

	@Override
	protected void onDetachedFromWindow() {
		isAttachedToWindow = false;
		super.onDetachedFromWindow();
	}

	/**
	 * Reports the attach flag that the two overrides above keep in step with the window.
	 */
	public boolean getIsAttachedToWindow(){
		return isAttachedToWindow;
	}
}
