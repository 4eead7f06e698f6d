/*
 * Hosts an ImgoPlayer that fills this frame and lets the user drag the floating window or pinch to
 * resize it. dispatchTouchEvent records the raw touch point and the window's starting position on
 * down, then on each move or pointer-up computes offsets and calls updateFloatView.
 * updateFloatView writes either position or size into the layout params from
 * PlayerUtil.getLayoutParams() and applies them through WindowManager.updateViewLayout. The zoom
 * flag chooses between moving and resizing, and the view must already be attached to the window
 * manager with those params.
 */
package com.rallerel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rallerel.common.player.Logger;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.player.R;

public class FloatWindow extends FrameLayout {

	protected static final String TAG = "FloatWindow";

	private ImgoPlayer player;
	/**
	 * True from a second pointer going down until the next ACTION_DOWN or ACTION_UP; while true,
	 * updateFloatView resizes instead of moving.
	 */
	private boolean zoom;
	/**
	 * Raw screen coordinates are used because the window moves under the finger, which would shift
	 * view-relative coordinates.
	 */
	private float startY, startX;
	private int startParamsY, startParamsX;
	/**
	 * startZoom is the distance between the first two pointers when the second went down; dZoom is
	 * half the change in that distance since then, in pixels.
	 */
	private double startZoom, dZoom;
	/**
	 * Window size when the pinch began; resizing adds dZoom to these values rather than
	 * compounding on each event.
	 */
	private int rawWidth, rawHeight;
	private float dy, dx;

	private Context context;

	public FloatWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context);
	}

	public FloatWindow(Context context) {
		super(context);
		initContent(context);
	}

	private void initContent(Context context) {
		this.context = context;
		setBackgroundResource(R.drawable.float_window_bg);
		player = new ImgoPlayer(context);
		player.setBackgroundResource(android.R.color.black);
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		addView(player, lp);
	}

	/**
	 * 支持的手势：移动，放大缩小
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masking strips the pointer index bits, so multi-touch actions match the POINTER_DOWN and
		// POINTER_UP cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			zoom = false;
			startY = event.getRawY();
			startX = event.getRawX();
			// Captured here so that drag offsets are measured from where the window was when the
			// touch started.
			startParamsY = PlayerUtil.getLayoutParams().y;
			startParamsX = PlayerUtil.getLayoutParams().x;
			break;
		case MotionEvent.ACTION_MOVE:
			dy = event.getRawY() - startY;
			dx = event.getRawX() - startX;

			// Example: fingers 200 px apart at pointer down and 300 px now give dZoom = 50, so
			// width grows 50 and height grows (int) 28.125 = 28.
			if (event.getPointerCount() == 2) {
				double hypot = Math.hypot(event.getX(1) - event.getX(),
						event.getY(1) - event.getY());
				dZoom = hypot - startZoom;
				dZoom /= 2;
			}
			updateFloatView();
			Logger.log(TAG, "ACTION_MOVE");
			break;
		// zoom stays true after a finger lifts, so later single-finger moves re-apply the last
		// size and pin the start position instead of dragging.
		case MotionEvent.ACTION_POINTER_UP:
			Logger.log(TAG, "ACTION_POINT_UP");
			if (event.getPointerCount() == 2) {
				double hypot = Math.hypot(event.getX(1) - event.getX(),
						event.getY(1) - event.getY());
				dZoom = hypot - startZoom;
				dZoom /= 2;
			}
			updateFloatView();
			break;
		// No update here; the last ACTION_MOVE has already placed the window.
		case MotionEvent.ACTION_UP:
			dy = event.getRawY() - startY;
			dx = event.getRawX() - startX;

			Logger.log(TAG, "ACTION_UP");
			zoom = false;
			break;
		// Uses pointers 0 and 1 only; the window size is snapshotted so the pinch scales from it.
		case MotionEvent.ACTION_POINTER_DOWN:
			double hypot = Math.hypot(event.getX(1) - event.getX(),
					event.getY(1) - event.getY());
			startZoom = hypot;

			rawWidth = PlayerUtil.getLayoutParams().width;
			rawHeight = PlayerUtil.getLayoutParams().height;
			zoom = true;
			break;
		}

		// The event is always passed on, so the player still receives touches during a drag or
		// pinch.
		return super.dispatchTouchEvent(event);
	}

	private void updateFloatView() {

		if (zoom) {
			// Position is pinned to its start so that resizing does not also drag the window.
			PlayerUtil.getLayoutParams().y = startParamsY;
			PlayerUtil.getLayoutParams().x = startParamsX;
			PlayerUtil.getLayoutParams().width = rawWidth + (int) dZoom;
			// Height changes by 9/16 of the width change, keeping the growth in a 16:9 proportion.
			PlayerUtil.getLayoutParams().height = rawHeight + (int) (dZoom * 9 / 16);
			Logger.log(TAG, "zoom");

		} else {
			PlayerUtil.getLayoutParams().y = (int) (startParamsY + dy);
			PlayerUtil.getLayoutParams().x = (int) (startParamsX + dx);
			Logger.log(TAG, "move");
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.updateViewLayout(FloatWindow.this, PlayerUtil.getLayoutParams());
		this.invalidate();
	}

	public ImgoPlayer getInternalPlayer() {
		return player;
	}

	/**
	 * Removes the current player before adding the new one centred at full size, so only one
	 * player child is kept.
	 */
	public void setInternalPlayer(ImgoPlayer player) {
		if (this.player != null) {
			this.removeView(this.player);
		}

		this.player = player;
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		this.addView(player, lp);
	}
}
