/*
 * Shows one bitmap as a horizontal strip scaled to the view's height and cut into pageCount equal
 * pages, which the user scrolls by touch. onMeasure sizes the content and sets the start position
 * pageGap pages back from the right end. onTouchEvent drags between minScrollX and contentWidth -
 * width + alignRightOffset, then on release either starts a Fling or snaps. Fling reposts itself
 * each frame while scrollState stays FLING. snapToPage aligns the visible right edge to a page
 * boundary and updates currentPage, which is counted from the content's right end.
 */
package galmevel.MediaPlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class Slider extends View {
	private BitmapDrawable image;
	private int contentWidth, contentHeight;
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;
	private int pageCount;
	private int pageWidth;
	private int scrollState = ScrollListener.SCROLL_STATE_IDLE;
	/**
	 * x of the previous touch event; each move delta is measured from it.
	 */
	private int lastX = 0;
	/**
	 * Direction of the last applied drag step, true when it moved toward a smaller scrollX; after
	 * a slow release it picks the snap direction.
	 */
	private boolean scrollingLeft;
	/**
	 * Lowest scrollX that drags and flings head for; it stays 0 unless onMeasure finds the visible
	 * pages narrower than the view.
	 */
	private int minScrollX;
	private int alignRightOffset = 0;
	private int visiblePages = 4;
	private float aspectRatio = -1.0F;
	/**
	 * Number of pages left beyond the right edge at the starting position.
	 */
	private int pageGap = 2;
	private int downX;
	private long downTime = 0L;
	private long upTime = 0L;
	private ScrollListener scrollListener;
	private int notifiedScrollState = ScrollListener.SCROLL_STATE_IDLE;
    private int currentPage;
    private ClickListener clickListener;

	public Slider(Context context) {
		super(context);
	}

	public Slider(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public Slider(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Zero is allowed. The offset lets the view scroll that many pixels past the content's right
	 * end.
	 */
	public void setAlignRightPosOffset(int paramInt)
	{
		if (paramInt < 0) {
			throw new IllegalArgumentException("offset should be positive.");
		}
		this.alignRightOffset = paramInt;
	}

	/**
	 * A null bitmap leaves everything unchanged. New page counts take effect at the next measure.
	 */
	public void setImage(Bitmap paramBitmap, int paramInt1, int paramInt2)
	{
		if (paramBitmap != null)
		{
			this.image = new BitmapDrawable(paramBitmap);
			this.pageCount = paramInt1;
			this.visiblePages = paramInt2;
			setClickable(true);
			this.maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
		}
	}

	/**
	 * Afterwards image is null, so onMeasure and onDraw skip their work until setImage is called
	 * again.
	 */
	public final void recycleImage() {
		if (this.image != null)
		{
			this.image.setCallback(null);
			this.image.getBitmap().recycle();
			this.image = null;
		}
	}

	public final int getPageWidth() {
		return this.pageWidth;
	}

	/**
	 * Converts 46 dip to whole pixels, then scales by 4/3 and truncates; at density 2 that gives
	 * 92, then 122.
	 */
	public final int getScaledSize()
	{
		return (int)((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.0F, getContext()
				.getResources().getDisplayMetrics()) * 1.3333334F);
	}

	public void setOnScrollListener(ScrollListener paramOnScrollListener) {
		this.scrollListener = paramOnScrollListener;
	}

    public void setOnClickListener(ClickListener paramOnClickListener) {
        this.clickListener = paramOnClickListener;
    }

    public static abstract interface ClickListener {
    }

	public static abstract interface ScrollListener
	{
		public static final int SCROLL_STATE_IDLE = 0;
		public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
		public static final int SCROLL_STATE_FLING = 2;
	}

	final class Fling
			implements Runnable
	{
		private int frame;
		private int velocity;
		private int lastScrollX;

		public Fling() {
		}

		/**
		 * Dividing px/s by 29 gives a per-frame step, so -1450 becomes -50.
		 */
		public final void fling(int paramInt) {
			scrollState = 2;
			this.velocity = (paramInt / 29);
			Slider.this.post(this);
			Slider.this.notifyScrollState(2);
		}

		@Override
		public final void run() {
			// A touch-down or cancel changes scrollState, and the fling then ends at this frame
			// without snapping.
			if (Slider.this.scrollState != ScrollListener.SCROLL_STATE_FLING) {
				return;
			}
			int delta = 0;
			// Only the first 20 frames move; after that delta stays 0 and the fling ends with a
			// snap.
			if (frame < 20) {
				lastScrollX = getScrollX();
					if (velocity < 0) {
						// Room left before the scroll limit; a negative velocity (finger moving
						// left) scrolls toward the content end by at most this much.
						int i = contentWidth - this.lastScrollX - getWidth() + alignRightOffset;
					if (i > 0) {
						delta = Math.min(-velocity, i);
					}
				} else {
					// A positive velocity steps back by at most one page per frame while above
					// minScrollX; from below minScrollX it jumps straight up to it.
					if (velocity > 0)
						if (lastScrollX > minScrollX)
							delta = Math.max(-velocity, -pageWidth);
						else if (lastScrollX < minScrollX)
							delta = Math.abs(lastScrollX - minScrollX);
				}
				frame++;
			}else if (frame == 20) {
				frame++;
			}

			// A moving frame reposts itself; the first still frame snaps in the fling's direction
			// and returns to IDLE.
			if (delta != 0) {
				scrollBy(delta, 0);
				post(this);
				return;
			} else {
				snapToPage(velocity < 0);
			}
			if (frame < 20) {
				Log.w("Slider", "fling was stopped.");
			}
			Slider.this.scrollState = ScrollListener.SCROLL_STATE_IDLE;
			notifyScrollState(ScrollListener.SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2)
	{
		super.onMeasure(paramInt1, paramInt2);
		if (this.image != null) {
			this.aspectRatio = ((float)this.image.getIntrinsicWidth() / this.image.getIntrinsicHeight());
			this.contentHeight = getMeasuredHeight();
			int oldContentWidth = this.contentWidth;
			// contentWidth is height times the bitmap's aspect ratio. For example, a 1600 x 100
			// bitmap in a 200 px tall view gives 3200 px, or 400 px per page with 8 pages.
			this.contentWidth = ((int)(this.contentHeight * this.aspectRatio));
			this.pageWidth = (this.contentWidth / this.pageCount);
			boolean bool = true;
			// The view scrolls again only when the content width changes and the anchor is not
			// already pageGap pages before the content end, so a later measure keeps the user's
			// position. minScrollX changes only
			// when visiblePages do not fill the width. For example, a 1000 px width with 4 pages
			// of 200 gives -200.
			if (oldContentWidth != this.contentWidth
					&& this.contentWidth - getScrollX() != this.pageGap * this.pageWidth
					+ (getMeasuredWidth() - this.alignRightOffset))
			{
				bool = false;
			}
			if (!bool) {
				// Scrolls to the limit, where the right edge sits alignRightOffset past the
				// content end, then backs off pageGap pages.
				scrollTo(this.contentWidth - getMeasuredWidth() + this.alignRightOffset, 0);
				scrollBy(-this.pageGap * this.pageWidth, 0);
				int i = getMeasuredWidth() - this.alignRightOffset - this.visiblePages * this.pageWidth;
				if (i > 0)
				{
					this.minScrollX = (-i);
					return;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
        int deltaX;
        int velocity;
        long duringTime;

		int action = event.getAction();
		int x = (int)event.getX();
		// The tracker lives for one gesture: it is obtained lazily here and recycled on up or
		// cancel.
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}

		this.velocityTracker.addMovement(event);

		switch (action) {
			case MotionEvent.ACTION_DOWN : {
				lastX = x;
				scrollState = ScrollListener.SCROLL_STATE_TOUCH_SCROLL;
				downX = x;
				downTime = System.currentTimeMillis();
				break;
			}
			case MotionEvent.ACTION_MOVE : {
				if (scrollState == ScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					// A positive deltaX means the finger moved left, which scrolls toward the
					// content end.
					deltaX = lastX - x;
					lastX = x;
					if (deltaX < 0) {
						// Drags toward the start continue only while scrollX is above minScrollX,
						// so one step may overshoot it; drags toward the end are clamped to the
						// room left.
						if (getScrollX() > minScrollX) {
							scrollingLeft = true;
							scrollBy(deltaX, 0);
						}
					} else if (deltaX > 0) {
						int offset = contentWidth - getScrollX() - getWidth()
								+ alignRightOffset;
						if (offset > 0) {
							scrollingLeft = false;
							scrollBy(Math.min(offset, deltaX), 0);
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP : {
				upTime = System.currentTimeMillis();
				duringTime = upTime - downTime;
				// A release within 1000 ms and under 5 px from the down point counts as a tap.
				int sub = x - downX;
                int state = 0;

				if ((duringTime < 1000L) && (Math.abs(sub) < 5)) {
                    // ClickListener declares no callback, so a tap is not reported
                }

				VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity is measured in px per second, capped at the platform's maximum fling
				// speed. Anything beyond ±500 flings, and slower releases snap.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				velocity = (int)velocityTracker.getXVelocity();
				if ((velocity > 500) || (velocity < -500)) {
					new Fling().fling(velocity);
				} else {
					// Snaps toward the content end unless the last drag step went toward the
					// start.
					state = 1;

					if (!scrollingLeft)
						state = 0;

					snapToPage(state == 0);
				}

				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
                break;
			}
			case MotionEvent.ACTION_CANCEL : {
				snapToPage(!scrollingLeft);
				scrollState = ScrollListener.SCROLL_STATE_IDLE;
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				break;
			}
			default :
				super.onTouchEvent(event);
		}

		// Always consumes the event, so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (this.image != null) {
			// Drawn in content coordinates from the origin; the view's scroll offset decides which
			// part is on screen.
			this.image.setBounds(0, 0, this.contentWidth, this.contentHeight);
			this.image.draw(canvas);
		}
	}

	public final int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Ignores a repeat of the last recorded state and records a new state only while a listener is
	 * set.
	 */
	final void notifyScrollState(int paramInt) {
		if (paramInt == this.notifiedScrollState) {
			return;
		}
		if (this.scrollListener != null) {
			this.notifiedScrollState = paramInt;
		}
	}

	private void snapToPage(boolean paramBoolean) {
		if (this.pageWidth == 0) {
			return;
		}
		// With pageWidth 200 and i = 1130, j is 130. Snapping forward scrolls +70 to reach 1200,
		// and snapping back scrolls -130 to reach 1000.
		int i = getScrollX() + getWidth() - this.alignRightOffset;
		int j = i % this.pageWidth;
		Log.i("Slider", "snapDestination() y" + j);
		if (j != 0) {
			if (paramBoolean) {
				scrollBy(this.pageWidth - j, 0);
			} else {
				scrollBy(-j, 0);
			}
		}
		int k = getScrollX();
		// Counts whole pages still beyond the limit; with contentWidth 2000 and the edge at 1200,
		// that is 800 / 200 = 4.
		this.currentPage = ((this.contentWidth - k - getWidth() + this.alignRightOffset) / this.pageWidth);
	}
}
