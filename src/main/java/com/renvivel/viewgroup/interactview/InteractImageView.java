/*
 * Shows one image for an interactive element inside a relative layout, using a drawee view from an
 * inflated layout. bindData stores the data and a showing flag, may swap the local image for a
 * built-in gesture icon chosen by click type and direction, applies the style alpha, and hands the
 * image to AppConfig for loading. The base class's timing hooks read start time and duration from
 * the bound data. The view counts as timed only when showing and the constructor's tap flag are
 * both set. Once attached or on orientation update, and only while showing, the style's size and
 * margins are converted into relative layout params.
 */
package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velroZo.util.AppConfig;
import com.velroZo.bean.ImageViewData;
import com.velroZo.bean.Style;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.teltenix.ResourceIds;

/**
 * style 组件
 */
public class InteractImageView<T extends ImageViewData> extends
		InteractLifeRelativeLayout {
	/**
	 * Bound data; while it is null, the start offset and duration both report 0.
	 */
	private T imageData;
	private SimpleDraweeView imageView;
	/**
	 * Set from openViewport in bindData; it gates both isTimed and the geometry update.
	 */
	private boolean showing;
	private boolean tapEnabled;// 是否可以展示

	public InteractImageView(Context context, boolean _tapEnabled) {
		super(context);
		tapEnabled = _tapEnabled;
		// Inflating here, before any bindData call, ensures imageView exists when data is bound.
		init();
	}

	@Override
	protected float getStartOffset() {
		if (imageData == null) {
			return 0;
		}
		return imageData.startTime;
	}

	@Override
	protected float getDuration() {
		if (imageData == null) {
			return 0;
		}
		return imageData.duration;
	}

	@Override
	protected boolean isTimed() {
		return showing && tapEnabled;
	}

	@Override
	protected boolean isSkippable() {
		return false;
	}

	@Override
	protected boolean isVisibleOnPlay() {
		return false;
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(
				ResourceIds.LayoutRes2.mgmi_interact_image_layout, this, true);
		imageView = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_ivImage);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplies the style geometry now that the view sits in a parent whose layout params can
		// be adjusted.
		onOrientationUpdate();
	}

	public void bindData(T _data, String clickType, String direction,
			boolean openViewport) {
		showing = openViewport;
		imageData = _data;
		if (imageData != null) {
			// The icon swap needs defaultStyle 1, a non-null style and a clickType other than
			// "defaultClick". For example, "drag" with direction "2" picks mgmi_top_drag, while an
			// unlisted click type or direction leaves localImageUrl unchanged.
			if (1 == imageData.defaultStyle && imageData.style != null
					&& !"defaultClick".equals(clickType)) {
				if ("".equals(clickType)) {
					imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_tap;
				} else if ("mutilTap".equals(clickType)) {
					imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_drag;
				} else if ("repeat".equals(clickType)) {
					imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_tap;
				}
				// 拖动
				else if ("drag".equals(clickType)) {
					if ("0".equals(direction)) {
						imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_left_drag;
					} else if ("2".equals(direction)) {
						imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_top_drag;
					} else if ("1".equals(direction)) {
						imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_right_drag;
					} else if ("3".equals(direction)) {
						imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_down_drag;
					}
				} else if ("longClick".equals(clickType)) {
					imageData.localImageUrl = ResourceIds.DrawableRes2.mgmi_tap;
				}
			}
			// Alpha is applied whether or not the icon was replaced.
			if (imageData.style != null) {
				setAlpha(AppConfig.parseAlpha(imageData.style.alpha));
			}
			AppConfig.bindButtonImage(imageView, imageData, false);
		}
	}

	@Override
	protected void onOrientationUpdate() {
		if (imageData != null && showing) {
			final ViewGroup.LayoutParams lp = getLayoutParams();
			// Margins only exist on relative layout params, so under any other parent the geometry
			// is left untouched.
			if (!(lp instanceof RelativeLayout.LayoutParams))
				return;

			Style style = imageData.style;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
			if (params != null && style != null) {
				params.width = AppConfig.toWidth(style.width);
				params.height = AppConfig.toHeight(style.height);
				params.leftMargin = AppConfig.toLeftMargin(style.left);
				params.topMargin = AppConfig.toTopMargin(style.top);
			}
			// Reassigning the params requests a new layout pass with the changed size and margins.
			setLayoutParams(params);
		}
	}

}
