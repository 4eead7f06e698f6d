/*
 * A RelativeLayout title bar that inflates its layout into itself, looks up six child views by id,
 * and sends each one's clicks and long clicks through one listener pair, tagged with a ComponentId
 * byte. XML attributes set the left and right icons, the right text, the title text and size, and
 * whether a shadow strip is added below the bar once it is attached to a RelativeLayout parent.
 * The constructor must inflate before initViews runs, because initViews finds the children by id.
 * setVisibility keeps the shadow in step with the bar, and destroy unhooks every child listener.
 */
package com.cyvenor.ui.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.base.R;
import com.rallerel.imgo.bean.DestroyableObject;
import com.rallerel.imgo.nightmode.view.SkinnableView;
import com.rallerel.imgo.util.ScreenUtil;

/**
 * 自定义标题栏
 */
public class CustomizeTitleBar extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, DestroyableObject {

    /**
     * Gets the tapped child view plus its ComponentId byte, so one callback can handle all six
     * parts.
     */
    public interface OnComponentClickListener {
        void onClick(View componentView, byte componentId);
    }

    /**
     * The returned boolean becomes the bar's onLongClick result, so returning true consumes the
     * long press.
     */
    public interface ComponentLongClickListener {
        boolean onComponentLongClick(View componentView, byte componentId);
    }

    /**
     * Bytes 0 to 5 are the only values getComponentView and the click dispatch recognise; any
     * other byte gives null or no callback.
     */
    public static final class ComponentId {
        public static final byte COMPONENT_ROOT = 0;
        public static final byte COMPONENT_LEFT_ICON = 1;
        public static final byte COMPONENT_RIGHT_ICON = 2;
        public static final byte COMPONENT_RIGHT_TEXT = 3;
        public static final byte COMPONENT_RIGHT_FRAME = 4;
        public static final byte COMPONENT_CENTER_TEXT = 5;
    }

    private View rootLayout;
    private TextView titleText;
    private ImageView ivLeft;
    private FrameLayout rightFrame;
    private ImageView rightIcon;
    private TextView tvRight;
    /**
     * Created in onAttachedToWindow and added to the parent layout rather than to this bar, so the
     * bar's own visibility does not hide it without the setVisibility override.
     */
    private View shadowView;
    private boolean shadowEnabled;

    /**
     * While null, taps on any component are ignored.
     */
    @Nullable
    protected OnComponentClickListener clickListener;
    @Nullable
    protected ComponentLongClickListener longClickListener;
    
    public CustomizeTitleBar(Context context) {
        this(context, null);
    }

    public CustomizeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because a non-null root is passed, the inflated children are attached directly to this
        // bar.
        LayoutInflater.from(context).inflate(obtainLayoutResourceId(), this);

        initViews(context, attrs);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers, and the layout it returns must contain all six ids initViews looks up.
     */
    protected int obtainLayoutResourceId() {
        return R.layout.layout_me_customize_titlebar;
    }

    /**
     * The shadow is placed with a BELOW rule against this bar's id, so it is only added when the
     * parent is a RelativeLayout and shadowEnabled is set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewGroup parentLayout = (ViewGroup) getParent();
        if (shadowEnabled && parentLayout instanceof RelativeLayout) {
            // Re-attaching to the same parent keeps the existing shadow; without this check, every
            // attach would add another strip.
            if (shadowView != null && shadowView.getParent() == parentLayout) {
                return;
            }
            shadowView = new SkinnableView(getContext());
            shadowView.setBackgroundResource(R.color.title_bar_shadow_color);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(getContext(), 2));
            lp.addRule(RelativeLayout.BELOW, getId());
            parentLayout.addView(shadowView, lp);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resId);
        }
    }

    @Override
    public void destroy() {
        clickListener = null;
        longClickListener = null;
        if (rootLayout != null) {
            rootLayout.setOnClickListener(null);
            rootLayout.setOnLongClickListener(null);
        }
        if (ivLeft != null) {
            ivLeft.setOnClickListener(null);
            ivLeft.setOnLongClickListener(null);
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(null);
            rightIcon.setOnLongClickListener(null);
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(null);
            tvRight.setOnLongClickListener(null);
        }
        if (rightFrame != null) {
            rightFrame.setOnClickListener(null);
            rightFrame.setOnLongClickListener(null);
        }
        if (titleText != null) {
            titleText.setOnClickListener(null);
            titleText.setOnLongClickListener(null);
        }
    }

    @Override
    public void onClick(View componentView) {
        if (clickListener == null) {
            return;
        }

        int id = componentView.getId();
        if (id == R.id.rootLayout) {
            clickListener.onClick(componentView, ComponentId.COMPONENT_ROOT);
        } else if (id == R.id.ivLeft) {
            clickListener.onClick(componentView, ComponentId.COMPONENT_LEFT_ICON);
        } else if (id == R.id.ivRight) {
            clickListener.onClick(componentView, ComponentId.COMPONENT_RIGHT_ICON);
        } else if (id == R.id.tvRight) {
            clickListener.onClick(componentView, ComponentId.COMPONENT_RIGHT_TEXT);
        } else if (id == R.id.rightFrame) {
            clickListener.onClick(componentView, ComponentId.COMPONENT_RIGHT_FRAME);
        } else if (id == R.id.tvCenter) {
            clickListener.onClick(componentView, ComponentId.COMPONENT_CENTER_TEXT);
        }
    }

    @Override
    public boolean onLongClick(View componentView) {
        if (longClickListener == null) {
            return false;
        }

        int id = componentView.getId();
        if (id == R.id.rootLayout) {
            return longClickListener.onComponentLongClick(componentView, ComponentId.COMPONENT_ROOT);
        } else if (id == R.id.ivLeft) {
            return longClickListener.onComponentLongClick(componentView, ComponentId.COMPONENT_LEFT_ICON);
        } else if (id == R.id.ivRight) {
            return longClickListener.onComponentLongClick(componentView, ComponentId.COMPONENT_RIGHT_ICON);
        } else if (id == R.id.tvRight) {
            return longClickListener.onComponentLongClick(componentView, ComponentId.COMPONENT_RIGHT_TEXT);
        } else if (id == R.id.rightFrame) {
            return longClickListener.onComponentLongClick(componentView, ComponentId.COMPONENT_RIGHT_FRAME);
        } else if (id == R.id.tvCenter) {
            return longClickListener.onComponentLongClick(componentView, ComponentId.COMPONENT_CENTER_TEXT);
        }

        return false;
    }

    public void setOnComponentClickListener(OnComponentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnComponentLongClickListener(ComponentLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * An unrecognised component byte gives a null view and the call is ignored.
     */
    public void setComponentVisibility(byte component, int visibility) {
        View componentView = getComponentView(component);
        if (componentView != null) {
            componentView.setVisibility(visibility);
        }
    }

    /**
     * Takes effect only when the component's view is a TextView, such as COMPONENT_RIGHT_TEXT or
     * COMPONENT_CENTER_TEXT; icon and frame components are skipped.
     */
    public void setComponentTextColor(byte component, @ColorInt int textColor) {
        View componentView = getComponentView(component);
        if (componentView != null && componentView instanceof TextView) {
            TextView text = (TextView) componentView;
            text.setTextColor(textColor);
        }
    }

    /**
     * 改变左图标
     *
     * @param resId 图片资源ID
     */
    public void setLeftIcon(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setLeftIcon(Drawable drawable) {
        ivLeft.setImageDrawable(drawable);
    }

    public void setLeftIconVisible(int visobility) {
        if (ivLeft != null) {
            ivLeft.setVisibility(visobility);
        }
    }

    /**
     * 改变右侧普通图标
     *
     * @param resId 图片资源ID
     */
    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    /**
     * 改变右侧文本
     */
    public void setRightText(int resId) {
        tvRight.setText(resId);
    }

    /**
     * 改变右侧文本
     */
    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    /**
     * 改变右侧自定义视图
     */
    public void setRightView(View customView) {
        // A null view is ignored and the current content stays; otherwise every existing child of
        // rightFrame is replaced by this view, centred at wrap-content size.
        if (customView != null) {
            rightFrame.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            rightFrame.addView(customView, lp);
        }
    }

    /**
     * 0 is ignored, leaving the previous text and visibility; any other id also forces the title
     * visible.
     */
    public void setTitleText(int titleResId) {
        if (titleResId != 0) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(titleResId);
        }
    }

    public void setTitleText(CharSequence titleText) {
        // Null or empty text is ignored, so this cannot clear the title; use
        // setComponentVisibility to hide it instead.
        if (!TextUtils.isEmpty(titleText)) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(titleText);
        }
    }

    /**
     * Finds the children, registers this bar as click and long-click listener on each, then
     * applies the styled attributes and recycles the TypedArray.
     */
    protected void initViews(Context context, AttributeSet attrs) {
        rootLayout = findViewById(R.id.rootLayout);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        rightFrame = (FrameLayout) findViewById(R.id.rightFrame);
        rightIcon = (ImageView) findViewById(R.id.ivRight);
        tvRight = (TextView) findViewById(R.id.tvRight);
        titleText = (TextView) findViewById(R.id.tvCenter);

        rootLayout.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        rightFrame.setOnClickListener(this);
        titleText.setOnClickListener(this);

        rootLayout.setOnLongClickListener(this);
        ivLeft.setOnLongClickListener(this);
        rightIcon.setOnLongClickListener(this);
        tvRight.setOnLongClickListener(this);
        rightFrame.setOnLongClickListener(this);
        titleText.setOnLongClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomizeTitleBar);
        Drawable left = typedArray.getDrawable(R.styleable.CustomizeTitleBar_leftIcon);
        if (left != null) {
            ivLeft.setImageDrawable(left);
        } else {
            // Without a leftIcon attribute, the left icon falls back to the back-arrow selector.
            ivLeft.setImageResource(R.drawable.icon_back_selector);
        }

        boolean isLeftIconVisible = typedArray.getBoolean(R.styleable.CustomizeTitleBar_leftIconVisible, true);
        ivLeft.setVisibility(isLeftIconVisible ? View.VISIBLE : View.GONE);

        // -1 stands for no rightIcon attribute, and the right icon is then hidden.
        int right = typedArray.getResourceId(R.styleable.CustomizeTitleBar_rightIcon, -1);
        if (right != -1) {
            rightIcon.setImageResource(right);
        } else {
            rightIcon.setVisibility(View.GONE);
        }

        String rightTextString = typedArray.getString(R.styleable.CustomizeTitleBar_rightText);
        // Once hidden here, a later setRightText does not make tvRight visible again; that needs
        // setComponentVisibility.
        if (TextUtils.isEmpty(rightTextString)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(rightTextString);
        }

        // Unlike setTitleText, this sets the text without changing the title's visibility.
        String text = typedArray.getString(R.styleable.CustomizeTitleBar_titleText);
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }

        // The attribute is already in pixels, so it is applied as PX; applying it as SP would
        // scale it a second time. The default 0 keeps the layout's own size.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.CustomizeTitleBar_titleTextSize, 0);
        if (textSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Defaults to true and is read only in onAttachedToWindow.
        shadowEnabled = typedArray.getBoolean(R.styleable.CustomizeTitleBar_shadow, true);
        typedArray.recycle();
    }

    @Nullable
    public View getComponentView(byte component) {
        View componentView = null;
        switch (component) {
            case ComponentId.COMPONENT_ROOT:
                componentView = rootLayout;
                break;
            case ComponentId.COMPONENT_LEFT_ICON:
                componentView = ivLeft;
                break;
            case ComponentId.COMPONENT_RIGHT_ICON:
                componentView = rightIcon;
                break;
            case ComponentId.COMPONENT_RIGHT_TEXT:
                componentView = tvRight;
                break;
            case ComponentId.COMPONENT_RIGHT_FRAME:
                componentView = rightFrame;
                break;
            case ComponentId.COMPONENT_CENTER_TEXT:
                componentView = titleText;
                break;
        }

        return componentView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (shadowView != null) {
                shadowView.setVisibility(View.VISIBLE);
            }
        } else {
            if (shadowView != null) {
                shadowView.setVisibility(View.GONE);
            }
        }
    }
}
