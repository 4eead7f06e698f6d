/*
 * A badge TextView with a rounded, coloured background, placed at a corner or the centre of a
 * target view. When given a target, it wraps that target in a new FrameLayout in the same slot, or
 * adds a FrameLayout inside one tab of a TabWidget, and stays GONE until shown. Without a target
 * it shows at once. The show, hide and toggle variants all go through the internal methods, which
 * set visibility and the isShown flag and can start an animation. showInternal rebuilds the layout
 * params from position and margins each time, so the setters take effect on the next show.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;

/**
 * 角标
 */
public class BadgeView extends AppCompatTextView {
	public static final int POSITION_TOP_LEFT = 1;        // 位置-左上
	public static final int POSITION_TOP_RIGHT = 2;       // 位置-右上
	public static final int POSITION_BOTTOM_LEFT = 3;     // 位置-左下
	public static final int POSITION_BOTTOM_RIGHT = 4;    // 位置-右下
	public static final int POSITION_CENTER = 5;          // 位置-居中

	private static final int DEFAULT_MARGIN_DP = 5;       // 上下或者左右外边距
	private static final int DEFAULT_PADDING_DP = 4;      // 左右边距
	private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
	private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#CCFF0000");
	private static final int CORNER_RADIUS_DP = 8;

	/**
	 * Static fields, so every badge shares these two animations. Each new badge's init() replaces
	 * them.
	 */
	private static Animation showAnimation;
	private static Animation hideAnimation;
	private static final int DEFAULT_OFFSET_DP = 2;

	private Context context;

	private View target;
	private int targetIndex;
	private int position;

	/**
	 * The default rounded shape, built lazily. It is compared by identity to tell whether it is
	 * the installed background.
	 */
	private ShapeDrawable background;
	private int backgroundColor;
	private int horizontalMargin, verticalMargin;
	/**
	 * This flag is returned by the overridden isShown() in place of View's own visibility-based
	 * check.
	 */
	private boolean isShown;


	/** Constructor -------------------------------------------------------------------------- */

	public BadgeView(Context context) {
		// The cast picks this constructor overload. A bare null would also match the TabWidget
		// overload and be ambiguous.
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, View target) {
		// tabIndex is used only when the target is a TabWidget, so 0 has no effect here.
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}


	/** Private Methods ---------------------------------------------------------------------- */

	private void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.target = target;
		targetIndex = tabIndex;
		position = POSITION_TOP_RIGHT;

		// The default margin is 5dp on each edge. Padding is 4dp left and right only.
		horizontalMargin = dpToPx(DEFAULT_MARGIN_DP);
		verticalMargin = horizontalMargin;
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
		int dpToPx = dpToPx(DEFAULT_PADDING_DP);
		setPadding(dpToPx, 0, dpToPx, 0);
		setTextColor(DEFAULT_TEXT_COLOR);

		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);

		isShown = false;

		// With a target the badge is attached hidden. Without one it is shown straight away.
		if (this.target != null) {
			attachToTarget(this.target);
		} else {
			show();
		}
	}

	private void attachToTarget(View target) {
		// The target's params and parent are captured before the target is moved.
		ViewGroup.LayoutParams params = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);

		if (target instanceof TabWidget) {
			// set target to the relevant tab child container
			target = ((TabWidget) target).getChildTabViewAt(targetIndex);
			this.target = target;

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			setVisibility(View.GONE);
			container.addView(this);
		} else {
			// create a new container to replace target
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);

			// The container is added at the target's old index with the target's own params, so
			// the surrounding layout keeps the same position and size. The target then goes inside
			// the container with default FrameLayout params.
			group.removeView(target);
			group.addView(container, index, params);

			container.addView(target);

			setVisibility(View.GONE);
			// The badge is added after the target, so it draws on top of it.
			container.addView(this);

			group.invalidate();
		}
	}


	/** Public Methods ----------------------------------------------------------------------------- */

	public void show() {
		showInternal(false, null);
	}

	public void show(boolean animate) {
		// show(false) behaves like show().
		showInternal(animate, showAnimation);
	}

	public void showWithAnimation(Animation anim) {
		showInternal(true, anim);
	}

	public void hide() {
		hideInternal(false, null);
	}

	public void hideAnimated(boolean animate) {
		hideInternal(animate, hideAnimation);
	}

	public void hideWithAnimation(Animation anim) {
		hideInternal(true, anim);
	}

	public void toggle() {
		toggleInternal(false, null, null);
	}

	public void toggleAnimated(boolean animate) {
		toggleInternal(animate, showAnimation, hideAnimation);
	}

	public void toggleWithAnimations(Animation anim1, Animation anim2) {
		toggleInternal(true, anim1, anim2);
	}

	private void showInternal(boolean animate, Animation anim) {
		// A background already set is kept. The default rounded shape is built lazily and
		// installed only when no background exists. setBadgeBackgroundColor replaces the default
		// shape while it is installed.
		if (getBackground() == null) {
			if (background == null) {
				background = getDefaultBackground();
			}
			setBackgroundDrawable(background);
		}
		// Layout params are rebuilt on every show, so position and margin changes take effect
		// here.
		applyLayoutParams();

		if (animate) {
			// The animation starts before the view becomes visible.
			startAnimation(anim);
		}
		setVisibility(View.VISIBLE);
		isShown = true;
	}

	private void hideInternal(boolean animate, Animation anim) {
		setVisibility(View.GONE);
		if (animate) {
			startAnimation(anim);
		}
		isShown = false;
	}

	private void toggleInternal(boolean animate, Animation animIn, Animation animOut) {
		if (isShown) {
			// If the needed animation is null, the toggle happens without animation even when
			// animate is true.
			hideInternal(animate && animOut != null, animOut);
		} else {
			showInternal(animate && animIn != null, animIn);
		}
	}

	/**
	 * 增加角标
	 * @param value 增加/减少
	 */
	public int increaseCount(int value) {
		int count = 0;
		Object text = getText();
		if (text != null) {
			try {
				// Text that does not parse counts as 0. For example, "3" plus 2 gives "5", and
				// "abc" plus 1 gives "1". The sum uses int arithmetic and wraps on overflow.
				count = Integer.parseInt(text.toString());
			} catch (NumberFormatException e) {
			}
		}
		count = count + value;
		setText(String.valueOf(count));
		return count;
	}

	/**
	 * 减少角标
	 * @param value 增加/减少
	 */
	public int decreaseCount(int value) {
		// Integer.MIN_VALUE negates to itself, so it is added rather than subtracted.
		return increaseCount(-value);
	}

	private ShapeDrawable getDefaultBackground() {
		int r = dpToPx(CORNER_RADIUS_DP);
		// Eight values give an x and y radius for each of the four corners, all equal here.
		float[] outerR = new float[] {r, r, r, r, r, r, r, r};

		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(backgroundColor);
		return drawable;
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Any other position value leaves the default gravity and zero margins.
		switch (position) {
			case POSITION_TOP_LEFT:
				lp.gravity = Gravity.TOP | Gravity.LEFT;
				lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
				break;
			case POSITION_TOP_RIGHT:
				lp.gravity = Gravity.TOP | Gravity.RIGHT;
				lp.setMargins(0, verticalMargin, horizontalMargin, 0);
				break;
			case POSITION_BOTTOM_LEFT:
				lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
				break;
			case POSITION_BOTTOM_RIGHT:
				lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				lp.setMargins(0, 0, horizontalMargin, verticalMargin);
				break;
			case POSITION_CENTER:
				lp.gravity = Gravity.CENTER;
				lp.setMargins(0, 0, 0, 0);
				break;
		}
		setLayoutParams(lp);
	}

	public View getTarget() {
		return target;
	}

	@Override
	public boolean isShown() {
		return isShown;
	}

	public int getBadgePosition() {
		return position;
	}

	public void setBadgePosition(int layoutPosition) {
		// The value is only stored. It is applied on the next show.
		position = layoutPosition;
	}

	public int getHorizontalBadgeMargin() {
		return horizontalMargin;
	}

	public int getVerticalBadgeMargin() {
		return verticalMargin;
	}

	public void setBadgeMargin(int badgeMargin) {
		// These margins are in pixels, unlike the dp-based defaults. They are applied on the next
		// show.
		horizontalMargin = badgeMargin;
		verticalMargin = badgeMargin;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		horizontalMargin = horizontal;
		verticalMargin = vertical;
	}

	public int getBadgeBackgroundColor() {
		return backgroundColor;
	}

	public void setBadgeBackgroundColor(int badgeColor) {
		// This must be checked before background is replaced, because afterwards the identity
		// comparison could never match.
		boolean installed = background != null && getBackground() == background;
		backgroundColor = badgeColor;
		background = getDefaultBackground();
		if (installed) {
			setBackgroundDrawable(background);
		}
	}

	private int dpToPx(int dp) {
		// The result is truncated. For example, 5dp at density 1.5 gives 7.5, stored as 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
