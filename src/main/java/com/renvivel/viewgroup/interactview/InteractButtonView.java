/*
 * Shows an interactive button made of an icon, text, an optional VIP label and a dot image, whose
 * look, size and position come from IconButtonViewData. The gesture type and direction given to
 * bindData are reported to the gesture base class through getClickType, getExpectedDirection and
 * getButtonData. bindData is the main entry point, and showByType and showWithFlag both lead into
 * it: it stores the data and flags, copies the repeat rules into base fields, picks a default or
 * custom style and binds images and text. onOrientationUpdate, called on attach, sets size and
 * margins either from the fixed default size or from style values scaled to the screen or the
 * container. The two dot methods recompute data.dot.isShow from global factors and swap the icon
 * for the dot image, with hideRunnable hiding the button 5000 after a dot appears.
 */
package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velroZo.util.AppConfig;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.Interative;
import com.velroZo.bean.Style;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.Base.InteractGestureRelativeLayout;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ResourceIds;

import java.util.List;

/**
 * bindData registers this view as its own CheckedStatusListener, so checked changes rebind the
 * icon.
 */
public class InteractButtonView<T extends IconButtonViewData> extends InteractGestureRelativeLayout implements InteractGestureRelativeLayout.CheckedStatusListener {
    @Nullable
    protected TextView mText, vipLabel;
    @Nullable
    protected SimpleDraweeView iconImage, dotImage;
    private T data;
    /**
     * Set by bindData; onOrientationUpdate sizes the view only while this is true.
     */
    private boolean isTimed;
    /**
     * Decided in bindData, either from the style argument or from data.defaultStyle, depending on
     * shortTime.
     */
    private boolean isDefaultStyle;
    /**
     * Keeps its previous value whenever bindData receives an empty clickType.
     */
    private String clickType = "defaultClick";
    /**
     * Reported as the expected direction; for slide gestures, "0", "1", "2" and "3" select the
     * left, right, top and down images.
     */
    private String clickExtra = "";
    /**
     * Chooses the container-relative conversions over the screen ones for size and margins.
     */
    private boolean sizeByContainer;
    private boolean selectable;
    /**
     * Reported as isSkippable; the AttributeSet constructor leaves it false.
     */
    private boolean isPreview;
    /**
     * Hides the button; posted 5000 after a dot is shown, and removed by cancelHide and
     * destroyView.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils2.setVisibility(InteractButtonView.this, View.GONE);
        }
    };

    public InteractButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InteractButtonView(Context context, boolean isPreview) {
        super(context);
        this.isPreview = isPreview;
        init();
    }

    @Override
    protected float getStartOffset() {
        // Start time and duration both fall back to 0 until data is bound.
        return data == null ? 0 : data.startTime;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return false;
    }

    @Override
    protected float getDuration() {
        return data == null ? 0 : data.duration;
    }

    @Override
    protected boolean isTimed() {
        return isTimed;
    }

    @Override
    protected boolean isSkippable() {
        return isPreview;
    }

    @Override
    protected String getClickType() {
        return clickType;
    }

    @Override
    protected String getExpectedDirection() {
        return clickExtra;
    }

    @Override
    protected IconButtonViewData getButtonData() {
        return data;
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_interact_button_layout, this, true);
        mText = (TextView) findViewById(ResourceIds.IdRes2.tv_textView);
        iconImage = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.iv_image);
        vipLabel = (TextView) findViewById(ResourceIds.IdRes2.iv_vip);
        dotImage = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.iv_dot);
        // Lets children, such as the dot image, draw outside this view's bounds.
        setClipChildren(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onOrientationUpdate();
    }

    public void setSizeByContainer(boolean sizeByContainer) {
        this.sizeByContainer = sizeByContainer;
    }

    public void showByType(T data, String clickType, String clickExtra, int style) {
        // Always passes true into showWithFlag.
        showWithFlag(data, clickType, true, clickExtra, style);
    }

    public void showWithFlag(T data, String clickType, boolean isDefaultStyle, final String clickExtra, int style) {
        // Binds with isTimed true and shortTime false, so the style argument goes unused and
        // default styling follows data.defaultStyle; the flag received here lands in bindData's
        // selectable parameter.
        bindData(data, clickType, isDefaultStyle, true, clickExtra, false, style, null);
    }

    /**
     * Expects data to be bound already, since data.dot is read directly; an empty or null list
     * leaves the dot state untouched.
     */
    public void updateDotFromFactors(List<GlobalFactor> globalFactors) {
        if (globalFactors != null && globalFactors.size() > 0 && data.dot != null && data.dot.factor != null) {
            // Starts from hidden; the first factor whose name matches the dot's factor decides,
            // and later duplicates are ignored. A match with init 0 keeps the dot hidden, a match
            // with init 1 or more shows it, and no match hides it.
            data.dot.isShow = false;
            for (GlobalFactor globalFactor : globalFactors
                    ) {
                if (data.dot.factor.equals(globalFactor.name)) {
                    if (globalFactor.init >= 1L) {
                        data.dot.isShow = true;
                    }
                    break;
                }
            }
            if (!data.dot.isShow) {
                ViewUtils2.setVisibility(dotImage, View.GONE);
                ViewUtils2.setVisibility(iconImage, View.VISIBLE);
            } else {
                if (data.dot.isShow) {
                    // Swaps the icon for the dot, loads the dot image, shows this view and its
                    // parent, then schedules the hide for 5000 later.
                    ViewUtils2.setVisibility(iconImage, View.GONE);
                    ViewUtils2.setVisibility(dotImage, View.VISIBLE);
                    AppConfig.loadDotImage(dotImage, data.dot.image, 1);
                    ViewUtils2.setVisibility(this, View.VISIBLE);
                    postDelayed(hideRunnable, 5000);
                    ViewUtils2.setVisibility((ViewGroup) getParent(), View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does the same work as updateDotFromFactors, but only when the given factor equals the dot's
     * own factor, and it also tolerates unbound data.
     */
    public void updateDotForFactor(List<GlobalFactor> globalFactors, String factor) {
        if (factor != null && data != null && data.dot != null && factor.equals(data.dot.factor) && globalFactors != null && globalFactors.size() > 0 && data.dot != null && data.dot.factor != null) {
            data.dot.isShow = false;
            for (GlobalFactor globalFactor : globalFactors
                    ) {
                if (data.dot.factor.equals(globalFactor.name)) {
                    if (globalFactor.init >= 1L) {
                        data.dot.isShow = true;
                    }
                    break;
                }
            }
            if (!data.dot.isShow) {
                ViewUtils2.setVisibility(dotImage, View.GONE);
                ViewUtils2.setVisibility(iconImage, View.VISIBLE);
            } else {
                if (data.dot.isShow) {
                    ViewUtils2.setVisibility(iconImage, View.GONE);
                    ViewUtils2.setVisibility(dotImage, View.VISIBLE);
                    AppConfig.loadDotImage(dotImage, data.dot.image, 1);
                    ViewUtils2.setVisibility(this, View.VISIBLE);
                    postDelayed(hideRunnable, 5000);
                    ViewUtils2.setVisibility((ViewGroup) getParent(), View.VISIBLE);
                }
            }
        }
    }

    public void bindData(T data, String clickType, boolean selectable, boolean isTimed, final String clickExtra, boolean shortTime, int style, InteractLifeRelativeLayout.ExtObject extObject) {
        // Records all flags and data before styling, so the getters and onOrientationUpdate see
        // the new values.
        setExtObjec(extObject);
        this.selectable = selectable;
        this.isTimed = isTimed;
        this.data = data;
        this.clickExtra = clickExtra;
        setCheckedStatusListener(this);
        // The branches below test the parameter rather than this field, so an empty clickType
        // matches no gesture image and no defaultClick styling.
        if (!TextUtils.isEmpty(clickType)) {
            this.clickType = clickType;
        }
        if (null != data) {
            Interative rules = data.interactive;
            if (rules != null) {
                // Copies the interaction rules into the base class's repeat count and repeat
                // delay.
                minRepeatCount = rules.count;
                repeatDelaySeconds = rules.interactiveTime;
            }
            // With shortTime, a style argument of 1 selects the default style; otherwise
            // data.defaultStyle == 1 does.
            if (shortTime) {
                isDefaultStyle = style == 1;
            } else {
                isDefaultStyle = data.defaultStyle == 1;
            }
            Style _style = data.style;
            // Without data.style, all remaining binding is skipped: no background, dot, alpha,
            // icon or text.
            if (null != _style) {
                if (isDefaultStyle) {
                    if ("defaultClick".equals(clickType)) {
                        // The default defaultClick look is a drawn rounded black background with
                        // alpha 204 of 255, a 1dp stroke and a 20dp corner radius, replacing the
                        // view's background.
                        data.localImageUrl = ResourceIds.DrawableRes.mgmi_interact_orange_bg;
                        GradientDrawable ordinary = new GradientDrawable();
                        ordinary.setColor(Color.parseColor("#000000"));
                        ordinary.setAlpha(204);
                        if (vipLabel != null) {
                            // The label shows only for payType 1 when getMark returns non-null; it
                            // expects the label's background to be a GradientDrawable so its color
                            // can be set.
                            String markStr = getMark(data.payTarget);
                            if (data.payType == 1 && markStr != null) {
                                GradientDrawable drawable = (GradientDrawable) vipLabel.getBackground();
                                vipLabel.setVisibility(VISIBLE);
                                vipLabel.setText(markStr);
                                drawable.setColor(UrlUtils.parseColor(getMarkColor(data.payTarget)));
                            } else {
                                vipLabel.setVisibility(GONE);
                            }
                        }
                        // The stroke color depends on selection and, when selected, on whether
                        // payType is 1.
                        if (data.isSelected) {
                            if (data.payType == 1) {
                                ordinary.setStroke(DensityUtil.dip2px(getContext(), 1), Color.parseColor("#D5A645"));
                            } else {
                                ordinary.setStroke(DensityUtil.dip2px(getContext(), 1), Color.parseColor("#FF5F00"));
                            }
                        } else {
                            ordinary.setStroke(DensityUtil.dip2px(getContext(), 1), Color.parseColor("#4c4c4c"));
                        }

                        ordinary.setCornerRadius(DensityUtil.dip2px(getContext(), 20));
                        ordinary.setBounds(DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 3), DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 3));
                        setBackground(ordinary);
                        // Stores a fixed default size that onOrientationUpdate then uses in place
                        // of the style's size; the height keeps an 87:420 ratio, so a scaled width
                        // of 840 gives a height of (int)(87/420f*840) = 174.
                        _style.defaultWidth = AppConfig.scaleSize(420);
                        _style.defaultHeight = (int) ((87 / 420f) * _style.defaultWidth);

                    } else {
                        // Other gestures in default style get a local gesture image; repeat and
                        // longClick reuse the tap image, slide picks by clickExtra, and unknown
                        // values leave localImageUrl as it was.
                        if ("tap".equals(clickType)) {
                            data.localImageUrl = ResourceIds.DrawableRes.mgmi_tap;
                        } else if ("mutilTap".equals(clickType)) {
                            data.localImageUrl = ResourceIds.DrawableRes.mgmi_multap;
                        } else if ("repeat".equals(clickType)) {
                            data.localImageUrl = ResourceIds.DrawableRes.mgmi_tap;
                        } else if ("slide".equals(clickType)) {
                            if ("0".equals(clickExtra)) {
                                data.localImageUrl = ResourceIds.DrawableRes.mgmi_left_slide;
                            } else if ("2".equals(clickExtra)) {
                                data.localImageUrl = ResourceIds.DrawableRes.mgmi_top_slide;
                            } else if ("1".equals(clickExtra)) {
                                data.localImageUrl = ResourceIds.DrawableRes.mgmi_right_slide;
                            } else if ("3".equals(clickExtra)) {
                                data.localImageUrl = ResourceIds.DrawableRes.mgmi_down_slide;
                            }
                        } else if ("drag".equals(clickType)) {
                            data.localImageUrl = ResourceIds.DrawableRes.mgmi_drag;
                        } else if ("longClick".equals(clickType)) {
                            data.localImageUrl = ResourceIds.DrawableRes.mgmi_tap;
                        }
                    }
                    // In default style, text shows only for shortTime binds; custom style always
                    // hides it.
                    if (shortTime) {
                        ViewUtils2.setVisibility(mText, View.VISIBLE);
                    } else {
                        ViewUtils2.setVisibility(mText, View.GONE);
                    }
                } else {
                    ViewUtils2.setVisibility(mText, View.GONE);
                }

                if (null != dotImage && null != data.dot) {
                    // Sizes the dot from its own style relative to the container, or falls back to
                    // a 5dp square.
                    if (dotImage.getLayoutParams() != null && data.dot.style != null) {
                        dotImage.getLayoutParams().width = AppConfig.toContainerWidth(data.dot.style.width);
                        dotImage.getLayoutParams().height = AppConfig.toContainerHeight(data.dot.style.height);
                    } else {
                        dotImage.getLayoutParams().width = DensityUtil.dip2px(AdContext.getContext(), 5);
                        dotImage.getLayoutParams().height = DensityUtil.dip2px(AdContext.getContext(), 5);
                    }
                    // Shows either the dot or the icon, never both, following data.dot.isShow.
                    if (null != data.dot && data.dot.isShow) {
                        ViewUtils2.setVisibility(iconImage, View.GONE);
                        dotImage.setVisibility(VISIBLE);
                        AppConfig.loadDotImage(dotImage, data.dot.image, 1);
                    } else {
                        ViewUtils2.setVisibility(iconImage, View.VISIBLE);
                        dotImage.setVisibility(GONE);
                    }
                }
                if (null != data.style) {
                    setAlpha(AppConfig.parseAlpha(data.style.alpha));
                }
                if ("defaultClick".equals(clickType) && isDefaultStyle) {
                } else {
                    AppConfig.bindButtonImage(iconImage, data, data.isSelected);
                }
                // The text is bound in every styled case, with the default-style, selected and
                // paid (payType 1) flags.
                AppConfig.bindButtonText(mText, data.style, data.text, isDefaultStyle, data.isSelected, data.payType == 1);
            }
        }
    }

    @Override
    protected void onOrientationUpdate() {
        // Sizing applies only to timed, bound buttons inside a RelativeLayout.
        if (null != data && isTimed && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            Style style = data.style;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (null != layoutParams && null != style) {
                // A non-zero default width and height, set by the default defaultClick style, win
                // over the style's width and height.
                if (style.defaultWidth != 0 && style.defaultHeight != 0) {
                    layoutParams.width = style.defaultWidth;
                    layoutParams.height = style.defaultHeight;
                } else {
                    if (sizeByContainer) {
                        layoutParams.width = AppConfig.toContainerWidth(style.width);
                        layoutParams.height = AppConfig.toContainerHeight(style.height);
                    } else {
                        layoutParams.width = AppConfig.toWidth(style.width);
                        layoutParams.height = AppConfig.toHeight(style.height);
                    }
                }
                // Margins follow the same container-or-screen choice as the size.
                if (sizeByContainer) {
                    layoutParams.leftMargin = AppConfig.toContainerLeft(style.left);
                    layoutParams.topMargin = AppConfig.toContainerTop(style.top);
                } else {
                    layoutParams.leftMargin = AppConfig.toLeftMargin(style.left);
                    layoutParams.topMargin = AppConfig.toTopMargin(style.top);
                }
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Removes a pending hide so that a shown dot keeps the button visible.
     */
    public void cancelHide() {
        if (hideRunnable != null)
            removeCallbacks(hideRunnable);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Rebinds the icon for the new checked state, even for a default defaultClick button that
        // bindData left without an icon.
        AppConfig.bindButtonImage(iconImage, data, isChecked);
    }

    @Override
    protected void destroyView() {
        super.destroyView();
        // Drops a pending hide so it cannot run on a destroyed view.
        if (hideRunnable != null)
            removeCallbacks(hideRunnable);
    }
}
