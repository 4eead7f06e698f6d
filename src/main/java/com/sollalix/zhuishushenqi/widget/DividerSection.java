/*
 * Lays out a 1 px divider along the bottom edge and a full-size FrameLayout that starts hidden;
 * callers fetch the container through getContainer, which reveals it, and put their own content
 * inside. The container is added after the divider, so it is drawn above it.
 */
package com.sollalix.zhuishushenqi.widget;

import com.common.lib.util.AppUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sollalix.zhuishushenqi.R;

public class DividerSection extends RelativeLayout
{
  private final View dividerView;
  private final Drawable dividerDrawable;
  private final FrameLayout container;

  public DividerSection(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.dividerView = new View(context);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerSection);
    this.dividerDrawable = a.getDrawable(R.styleable.DividerSection_divider_drawable);
    // Without the divider_drawable attribute, the divider falls back to a fixed drawable resource.
    if (this.dividerDrawable != null) {
      this.dividerView.setBackgroundDrawable(this.dividerDrawable);
    }
    else {
      AppUtil.get(getContext(), "customer_night_theme", false);
      this.dividerView.setBackgroundResource(R.drawable.find_divider);
    }

    a.recycle();
    // The divider is 1 px high.
    LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
    dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.dividerView.setLayoutParams(dividerParams);
    addView(this.dividerView);

    this.container = new FrameLayout(context);
    this.container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(this.container);
    this.container.setVisibility(View.GONE);
  }

  public void setDividerMatchParent() {
    // Replaces whatever background the constructor chose with a plain colour.
    this.dividerView.setBackgroundColor(getResources().getColor(R.color.list_divider));
  }

  public final FrameLayout getContainer() {
    // Every call makes the container visible, so just asking for it shows it, even if nothing is
    // added.
    this.container.setVisibility(View.VISIBLE);
    return this.container;
  }
}
