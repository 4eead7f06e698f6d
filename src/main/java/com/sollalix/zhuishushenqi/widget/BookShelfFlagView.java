/*
 * Shows a small badge on a bookshelf item whose look is chosen by an integer type. setType picks
 * the background, text colour and label, resizes the view by editing its current layout params,
 * and sets visibility. onMeasure then uses the red circle drawable's intrinsic size for type 3 and
 * normal text measuring for other types. The view stays GONE until the first setType call.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public class BookShelfFlagView extends TextView {
	/**
	 * Used only to size the view for type 3; the circle itself is painted through the background
	 * resource set in setType.
	 */
	private final Drawable circleDrawable;
	private int type;

	public BookShelfFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
		setTextColor(0xFFFFFFFF);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.shelf_flag_text));
		circleDrawable = getResources().getDrawable(R.drawable.shelf_red_circle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (type != 3) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Ignores the parent's measure specs: a 10 by 10 px circle drawable gives a 10 by 10
			// view whatever the spec.
			setMeasuredDimension(circleDrawable.getIntrinsicWidth(), circleDrawable.getIntrinsicHeight());
		}
	}

	/**
	 * For types 1 to 4 the view must already have layout params, because they are written in
	 * place; on an unattached view getLayoutParams returns null and this throws. Type 0 only hides
	 * the view, and an unknown type keeps the old look but still becomes VISIBLE.
	 */
	public void setType(int type) {
		this.type = type;
		switch (this.type) {
		case 0:
			break;
		case 1:
			applyFlagSize();
			setBackgroundResource(R.drawable.shelf_prom_btn);
			setTextColor(Color.parseColor("#A3A3A3"));
			setText("推广");
			break;
		case 2:
			applyFlagSize();
			setBackgroundResource(R.drawable.shelf_broadcast_btn);
			setTextColor(Color.parseColor("#7aad61"));
			setText("公告");
			break;
		case 3:
			// Wrap content here lets onMeasure's fixed drawable size decide the final size.
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setText("");
			setBackgroundResource(R.drawable.shelf_red_circle);
			break;
		case 4:
			applyFlagSize();
			setBackgroundResource(R.drawable.shelf_feed_flag_bg);
			setTextColor(Color.parseColor("#00b4ff"));
			setText("待杀");
			break;
		}
		if (this.type == 0) {
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	private void applyFlagSize() {
		Resources resources = getResources();
		int width = resources.getDimensionPixelSize(R.dimen.bookshelf_flag_width);
		int height = resources.getDimensionPixelSize(R.dimen.bookshelf_flag_height);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
	}
}
