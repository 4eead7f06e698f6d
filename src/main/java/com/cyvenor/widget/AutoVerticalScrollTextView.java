/*
 * A TextSwitcher that cycles through a list of strings, moving to the next one every mInterval
 * milliseconds with a vertical slide. ScrollHandler receives MSG_SCROLL, installs the slide
 * animations through next(), advances number, shows the item at number modulo the list size,
 * notifies the listener and schedules itself again while running is true. start() clears pending
 * messages and schedules the first tick. stop() only clears the flag, and destroy() also drops the
 * handler, so start() does nothing after destroy().
 */
package com.cyvenor.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rallerel.imgo.activity.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	/** 滚动持续时间*/
	public static final int DEFAULT_DURATION = 500;
	/** 滚动间隔*/
	public static final int DEFAULT_INTERVAL = 5000;
	public static final boolean DEFAULT_ANIMATE = true;
	public static final int MSG_SCROLL = 999;

	private ScrollHandler scrollHandler;
	private List<String> mList;
	private int mInterval = DEFAULT_INTERVAL;
	private int mDuration = DEFAULT_DURATION;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	/**
	 * Counts advances and is not reset by setData. With a list of 3, successive ticks give number
	 * 1, 2, 3 and indices 1, 2, 0.
	 */
	private int number;
	private boolean running;
	/**
	 * Read only once, in init(), when the two animations are built.
	 */
	private boolean upward = true;
	private OnScrollChangedListener scrollListener;
	private boolean initialized;

	public AutoVerticalScrollTextView(Context context) {
		super(context);
		setFactory(this);
		init();
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		init();
	}

	@Override
	public View makeView() {
		// The view is inflated without a parent, so its layout params are set here by hand: wrap
		// width, match height, centred vertically.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_vertical_scroll_textview, null);
		TextView text = (TextView) view;

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

		param.gravity = Gravity.CENTER_VERTICAL ;
		text.setLayoutParams(param);

		return view;
	}

	private void init(){
		// Both constructors call init(). The flag keeps the animations and handler from being
		// built more than once.
		if(!initialized){
			slideInAnimation = createAnimation(true, upward);
			slideOutAnimation = createAnimation(false, upward);

			if (scrollHandler == null) {
				scrollHandler = new ScrollHandler(this);
			}

			initialized = true;
		}
	}

	public void setData(List<String> lists){
		mList = lists;
		if (mList != null && !mList.isEmpty()) {
			// No in or out animation is installed until next() first runs, so this first text
			// appears without sliding.
			setText(mList.get(0));
		}
	}

	/**
	 * 开始滚动
	 */
	public void start(){
		if(!running) {
			if(scrollHandler != null){
				// Any queued MSG_SCROLL is removed first so that a restart does not end up with
				// two ticking message chains.
				scrollHandler.removeCallbacksAndMessages(null);
				scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, mInterval);
				running = true;
			}
		}
	}

	/**
	 * 停止滚动
	 */
	public void stop(){
		// A message that is already queued still advances the text once, but it does not schedule
		// another.
		running = false;
	}

	/** 销毁滚动组件*/
	public void destroy(){
		running = false;
		if(scrollHandler != null) {
			scrollHandler.removeCallbacksAndMessages(null);
			scrollHandler = null;
		}
	}

	public void next(){
		// Installs the slide animations only if they are not already set. It does not change the
		// text itself.
		if (getInAnimation() != slideInAnimation) {
			setInAnimation(slideInAnimation);
		}
		if (getOutAnimation() != slideOutAnimation) {
			setOutAnimation(slideOutAnimation);
		}
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		scrollListener = listener;
	}


	private static class ScrollHandler extends Handler {
		/**
		 * The weak reference means queued delayed messages do not keep the view alive.
		 */
		private WeakReference<AutoVerticalScrollTextView> viewRef;

		public ScrollHandler(AutoVerticalScrollTextView view) {
			this.viewRef = new WeakReference<AutoVerticalScrollTextView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if(viewRef!=null){
				AutoVerticalScrollTextView view = viewRef.get();
				if(view!=null){
					try {
						// If the list is null or empty when a message arrives, nothing is
						// rescheduled and the chain of messages ends.
						if (msg.what == MSG_SCROLL && view.mList != null && view.mList.size() > 0) {
							view.next();
							view.number++;
							// Example: number 7 with 3 items shows index 1.
							int i = view.number % view.mList.size();
							view.setText(view.mList.get(i));
							if (view.scrollListener != null) {
								view.scrollListener.onScrollChanged(i);
							}
							if (view.running) {
								view.scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, view.mInterval);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int newPosition);
	}

	/**
	 * A non-static inner class, so the unqualified getWidth() and getHeight() calls below resolve
	 * to the enclosing view.
	 */
	class VerticalAnimation extends Animation {

		private final boolean upward;
		private final boolean entering;

		private float mCenterY;
		private float mCenterX;
		private Camera mCamera;

		public VerticalAnimation(boolean entering, boolean upward) {
			this.entering = entering;
			this.upward = upward;
		}

		@Override
		public void initialize(int width, int height,int parentWidth,int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			// These are the switcher's own dimensions when the animation starts, not the width and
			// height parameters passed in.
			mCenterY = getHeight();
			mCenterX = getWidth();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {

			final float centerX = mCenterX;
			final float centerY = mCenterY;
			final Camera camera = mCamera;
			final int flag = upward ? 1 : -1;
			final Matrix matrix = t.getMatrix();
			camera.save();

			if(entering){
				// The entering view's offset runs from -flag*height to 0, and the leaving view's
				// runs from 0 to flag*height. With a height of 40 at t=0.5 they sit at -20 and 20,
				// one height apart.
				camera.translate(0, flag * mCenterY * (interpolatedTime - 1), 0);
			} else {
				camera.translate(0, flag * mCenterY * (interpolatedTime), 0);
			}

			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

	private VerticalAnimation createAnimation(boolean entering,boolean upward){
		VerticalAnimation animation = new VerticalAnimation(entering, upward);
		animation.setDuration(mDuration);
		// Each view is left where its animation placed it only while the animation runs.
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

}
