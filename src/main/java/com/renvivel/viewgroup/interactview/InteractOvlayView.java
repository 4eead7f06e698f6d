/*
 * Hosts one overlay in a parent container, building a child overlay view chosen by the overlay's
 * type string and forwarding pause, resume and orientation events to whichever children exist.
 * showOverlay binds the data through the base class and clears old children. It then builds a
 * popup, custom/effects, plugin (web), switch-viewport or template child, adds a back-button
 * layer, attaches itself to the parent and reports the shown overlay to the listener. Child fields
 * stay null unless their type was built, so each forwarding method null-checks them. destroyView
 * reports destruction and nulls them, and every timing hook here returns zero or false.
 */
package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velroZo.api.model.SourceItem;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.listener.BubbleExtras;
import com.velroZo.listener.OverlayListener;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.MediasItem;
import com.velroZo.bean.Overlay;
import com.velroZo.bean.ShareResult;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;
import com.teltenix.ResourceIds;

import java.util.List;

/**
 * overlay 业务组件
 */
public class InteractOvlayView extends InteractLifeRelativeLayout<Overlay> {
	/**
	 * Type of the last shown overlay; it picks which child showOverlay builds and whether popup
	 * content is shown after attaching.
	 */
	private String overlayType;
	InteractCustomizeOverlayView customizeView;
	InteractTemplateOverlayView templateView;
	InteractPopOverlayView popView;
	InteractWebOverlayView webView;
	SwitchViewPortOverlayView switchViewPortView;
	/**
	 * Handed to the custom, plugin, switch-viewport and template children at bind time, so it must
	 * be set before showOverlay for them to receive it.
	 */
	ExtObject extObject;
	OverlayListener overlayListener;

	/**
	 * Passed to each child view and used by the back button.
	 */
	private LayerCallback layerListener;

	@Override
	public void setExtObjec(ExtObject extObject) {
		this.extObject = extObject;
	}

	public InteractOvlayView(Context context, LayerCallback _layerListener) {
		super(context);
		layerListener = _layerListener;
		setClickable(true);
	}

	/**
	 * Added after the child in showOverlay, so this layer is drawn above it; clicking its back
	 * image sends a ClickAction with an empty string to the layer callback, if there is one.
	 */
	private void initBackButton() {
		View back = LayoutInflater.from(getContext()).inflate(
				ResourceIds.LayoutRes2.mgmi_high_control_layer, null, false);
		addView(back);
		View backImage = back
				.findViewById(ResourceIds.IdRes2.mgmi_backImage);
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layerListener != null) {
					layerListener.onAction(
							new ClickAction(""), null,
							null);
				}
			}
		});
	}

	/**
	 * Only the custom child can lock touch; for other overlay types this does nothing.
	 */
	public void cancelTouch() {
		if (customizeView != null) {
			customizeView.lockTouch();
		}
	}

	/**
	 * Called after the popup's close handler has removed this host from its parent.
	 */
	public InteractPopOverlayView.CloseListener closeListener;

	public void setCloseIconClick(InteractPopOverlayView.CloseListener listener) {
		closeListener = listener;
	}

	@Override
	@Deprecated
	public void dismissVip() {
	}

	/**
	 * Dismissal is allowed only when no template, custom or switch-viewport child is showing its
	 * VIP content and the popup is not showing; an absent child never blocks it.
	 */
	public boolean canDismiss() {
		return (templateView == null || !templateView.isVipShowing())
				&& (customizeView == null || !customizeView.isVipShowing())
				&& (switchViewPortView == null || !switchViewPortView
						.isVipShowing()) && !ViewUtils2.isViewShowing(popView);
	}

	@Override
	public boolean isVipHidden() {
		// The first non-null child in the order template, custom, switch-viewport decides; with
		// none of them, the VIP content counts as hidden.
		if (templateView != null) {
			return templateView.isVipHidden();
		}
		if (customizeView != null) {
			return customizeView.isVipHidden();
		}
		if (switchViewPortView != null) {
			return switchViewPortView.isVipHidden();
		}
		return true;
	}

	public boolean hasSwitchViewport() {
		return switchViewPortView != null;
	}

	public void sendShareResult(ShareResult shareResult) {
		if (webView != null) {
			webView.onShareResult(shareResult);
		}
	}

	/**
	 * Returns true once the overlay is attached and reported. It returns false for null data or
	 * when any step throws, logging the exception's message; super.bind runs even for null data.
	 */
	public boolean showOverlay(Overlay _data, ViewGroup parentView,
			BubbleExtras bubbleExtras, OverlayListener overlayListener,
			BubbleCallback bubbleCallback, TaskPollingManager taskPollingManager, List<GlobalFactor> listglobal,
			List<MediasItem> medias, SourceItem sourceItem) {
		try {
			super.bind(_data, bubbleExtras,
					bubbleCallback);
			this.overlayListener = overlayListener;
			if (_data == null) {
				return false;
			}
			// Clears children left from an earlier call before the new child is built.
			removeAllViews();
			overlayType = _data.overlayType;
			if ("popOverlay".equals(overlayType)) {
				popView = new InteractPopOverlayView(getContext(),
						layerListener);
				popView.setTaskPollingManager(taskPollingManager);
				// Closing the popup removes this whole host from its parent, then notifies the
				// outer close listener.
				popView.setCloseIconClick(new InteractPopOverlayView.CloseListener() {
					@Override
					public void onCloseClicked() {
						ViewUtils2
								.removeView(
										(ViewGroup) InteractOvlayView.this
												.getParent(),
										InteractOvlayView.this);
						if (closeListener != null) {
							closeListener.onCloseClicked();
						}
					}
				});
				// The popup gets its data before being added, but its content is shown only after
				// this host is attached to parentView below.
				popView.showOverlay(_data, medias);
				ViewUtils2.addView(this, popView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else if ("customOverlay".equals(overlayType)
					|| "effectsOverlay".equals(overlayType)) {
				customizeView = new InteractCustomizeOverlayView(getContext(),// 自定义卡片
						layerListener);
				customizeView.setTaskPollingManager(taskPollingManager);
				ViewUtils2.addView(this, customizeView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				customizeView.bindOverlay(_data, bubbleExtras,
						bubbleCallback, listglobal, extObject);
			} else if ("pluginOverlay".equals(overlayType)) {
				webView = new InteractWebOverlayView(getContext(),
						layerListener);
				webView.setTaskPollingManager(taskPollingManager);
				webView.bindOverlay(_data, medias, bubbleExtras,
						listglobal, sourceItem, bubbleCallback, extObject);
				ViewUtils2.addView(this, webView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else if ("switchViewport".equals(overlayType)) {
				switchViewPortView = new SwitchViewPortOverlayView(getContext(),
						layerListener);
				switchViewPortView.setTaskPollingManager(taskPollingManager);
				ViewUtils2.addView(this, switchViewPortView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				switchViewPortView
						.bind(_data, bubbleExtras, bubbleCallback, listglobal, extObject);
			} else if ("countDown".equals(overlayType)
					|| "interrupt".equals(overlayType)
					|| "switchRole".equals(overlayType)) {
				templateView = new InteractTemplateOverlayView(getContext(),
						// 各种模版
						layerListener);
				templateView.setTaskPollingManager(taskPollingManager);
				ViewUtils2.addView(this, templateView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				templateView.bindOverlay(_data, bubbleExtras,
						bubbleCallback, listglobal, extObject);
			}
			// An unrecognised type builds no child, yet the back layer is still added and the
			// method returns true.
			initBackButton();

			ViewUtils2.addView(parentView, this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Popup content is shown only now that the host sits in parentView.
			if ("popOverlay".equals(overlayType)) {
				popView.showPopContent(_data, medias);
			}
			if (overlayListener != null) {
				overlayListener.onOverlayShown(_data);
			}
			return true;
		} catch (Exception e) {
			SourceKitLogger.d("",
					"create overlay error "
							+ ((e != null) ? e.getMessage() : ""));
		}
		return false;

	}

	/**
	 * Reports the bound data to the listener after the base teardown, then drops every child
	 * reference so later forwarding calls skip them.
	 */
	@Override
	protected void destroyView() {
		super.destroyView();
		if (overlayListener != null) {
			overlayListener.onOverlayDestroyed(data);
		}
		if (customizeView != null) {
			customizeView = null;
		}
		if (switchViewPortView != null) {
			switchViewPortView = null;
		}
		if (templateView != null) {
			templateView = null;
		}
		if (popView != null) {
			popView = null;
		}
		if (webView != null) {
			webView = null;
		}
		if (switchViewPortView != null) {
			switchViewPortView = null;
		}
	}

	/**
	 * Forwards to each existing child; onResume mirrors this order.
	 */
	@Override
	public void onPause() {
		if (customizeView != null) {
			customizeView.onPause();
		}
		if (templateView != null) {
			templateView.onPause();
		}
		if (popView != null) {
			popView.onPause();
		}
		if (webView != null) {
			webView.onPause();
		}
		if (switchViewPortView != null) {
			switchViewPortView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (customizeView != null) {
			customizeView.onResume();
		}
		if (templateView != null) {
			templateView.onResume();
		}
		if (popView != null) {
			popView.onResume();
		}
		if (webView != null) {
			webView.onResume();
		}
		if (switchViewPortView != null) {
			switchViewPortView.onResume();
		}
	}

	/**
	 * This host has no start offset or duration and is not timed, skippable, pausable or visible
	 * on play.
	 */
	@Override
	protected boolean isVisibleOnPlay() {
		return false;
	}

	@Override
	protected float getStartOffset() {
		return 0;
	}

	@Override
	protected float getDuration() {
		return 0;
	}

	@Override
	protected boolean isTimed() {
		return false;
	}

	@Override
	protected boolean isSkippable() {
		return false;
	}

	@Override
	protected boolean isPausable() {
		return false;
	}

	/**
	 * After the base handling, forwards the new orientation to the custom, template, popup and web
	 * children.
	 */
	@Override
	public void onOrientationChange(final int newOrientation) {
		super.onOrientationChange(newOrientation);
		if (customizeView != null) {
			customizeView.onOrientationChange(newOrientation);
		}
		if (templateView != null) {
			templateView.onOrientationChange(newOrientation);
		}
		if (popView != null) {
			popView.onOrientationChange(newOrientation);
		}
		if (webView != null) {
			webView.onOrientationChange(newOrientation);
		}

	}

	/**
	 * Null when the last overlay was not a popup, or after destroyView.
	 */
	public InteractPopOverlayView getInteractPopOverlayView() {
		return popView;
	}

	public InteractWebOverlayView getInteractWebOverlayView() {
		return webView;
	}
}
