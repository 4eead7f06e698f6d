/*
 * A title bar for web pages, built as a RelativeLayout that inflates a layout into itself and then
 * wires six children (root, left icon, back text, close text, right icon, centre title) to this
 * object as both click and long-click handler. Each click or long-click is turned from the view id
 * into a ComponentType byte and passed to the optional component listener. Callers reach the same
 * children by ComponentType through getComponentView to change visibility or text colour. A
 * subclass may supply its own layout through obtainLayoutResourceId, but that layout must hold
 * every id initViews looks up. destroy detaches all handlers and drops both listeners.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.base.R;
import com.rallerel.imgo.bean.DestroyableObject;

/**
 * web页面自定义标题栏
 */

public class CustomizeWebTitleBar extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, DestroyableObject {

    /**
     * 组件类型
     */
    public static final class ComponentType {
        /**
         * The values 0 to 5 are the keys getComponentView switches on and the codes onClick and
         * onLongClick pass to listeners; any other byte maps to no view.
         */
        public static final byte ROOT = 0;
        /** 左侧图标点击事件 */
        public static final byte LEFT_ICON = 1;
        /** 返回点击事件 */
        public static final byte BACK_TEXT = 2;
        /** 关闭点击事件 */
        public static final byte CLOSE = 3;
        /** 右侧图标点击事件 */
        public static final byte RIGHT_ICON = 4;
        /** 标题：点击事件 */
        public static final byte CENTER_TEXT = 5;
    }

    //tvBack 返回按钮、tvClose 关闭按钮
    private ImageView ivLeft, rightIcon;
    /**
     * All view fields stay null until initViews runs inside the constructor, which is why destroy
     * and setBackgroundResource check them for null.
     */
    private TextView backText, closeText, centerText;
    /**
     * Holds the back and close texts; showLeftTextFrame and showLeftIcon set it and ivLeft to
     * opposite states, so only one left area is visible.
     */
    private LinearLayout leftTextFrame;
    /**
     * The inner child with id rootLayout; backgrounds set through setBackgroundResource go here
     * rather than to this RelativeLayout.
     */
    private View rootLayout;

    /**
     * Either listener may be null; clicks are then ignored and long-clicks report false so they
     * count as unhandled.
     */
    @Nullable protected CustomizeWebTitleBar.OnComponentClickListener clickListener;
    @Nullable protected CustomizeWebTitleBar.OnComponentLongClickListener longClickListener;

    public CustomizeWebTitleBar(Context context) {
        this(context, null);
    }

    public CustomizeWebTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeWebTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The id comes from an overridable method and is inflated straight into this view so
        // initViews can find the children by id; an override runs before the subclass constructor
        // body, so it must not rely on the subclass's own fields.
        final int layoutResourceId = obtainLayoutResourceId();

        LayoutInflater.from(context).inflate(layoutResourceId, this);
        initViews(context, attrs);
    }

    /**
     * 获得布局资源id
     */
    protected int obtainLayoutResourceId() {
        return R.layout.layout_web_customize_titlebar;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // The null check covers calls made before initViews has assigned rootLayout.
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resId);
        }
    }

    @Override
    public void destroy() {
        // Listeners are cleared first, so a click delivered after this point is dropped by the
        // null checks in onClick and onLongClick; the per-view resets then remove each child's
        // reference to this object. A second call changes nothing, since every step only sets
        // null.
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
        if (backText != null) {
            backText.setOnClickListener(null);
            backText.setOnLongClickListener(null);
        }
        if (closeText != null) {
            closeText.setOnClickListener(null);
            closeText.setOnLongClickListener(null);
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(null);
            rightIcon.setOnLongClickListener(null);
        }
        if (centerText != null) {
            centerText.setOnClickListener(null);
            centerText.setOnLongClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {

            // The view id picks the component type, and a view with any other id is ignored; for
            // example a tap on tvClose reaches the listener as (v, CLOSE = 3).
            int resourceId = v.getId();
            if (resourceId == R.id.rootLayout) {

                clickListener.onClick(v, ComponentType.ROOT);

            } else if (resourceId == R.id.ivLeft) {
                clickListener.onClick(v, ComponentType.LEFT_ICON);

            } else if (resourceId == R.id.tvBack) {
                clickListener.onClick(v, ComponentType.BACK_TEXT);

            } else if (resourceId == R.id.tvClose) {
                clickListener.onClick(v, ComponentType.CLOSE);

            } else if (resourceId == R.id.ivRight) {
                clickListener.onClick(v, ComponentType.RIGHT_ICON);

            } else if (resourceId == R.id.tvCenter) {
                clickListener.onClick(v, ComponentType.CENTER_TEXT);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {

            // Same id mapping as onClick; the listener's result is returned, so returning true
            // consumes the long-press.
            int resourceId = v.getId();
            if (resourceId == R.id.rootLayout) {

                return longClickListener.onComponentLongClick(v, ComponentType.ROOT);

            } else if (resourceId == R.id.ivLeft) {
                return longClickListener.onComponentLongClick(v, ComponentType.LEFT_ICON);

            } else if (resourceId == R.id.ivRight) {
                return longClickListener.onComponentLongClick(v, ComponentType.RIGHT_ICON);

            } else if (resourceId == R.id.tvBack) {
                return longClickListener.onComponentLongClick(v, ComponentType.BACK_TEXT);

            } else if (resourceId == R.id.tvClose) {
                return longClickListener.onComponentLongClick(v, ComponentType.CLOSE);

            } else if (resourceId == R.id.tvCenter) {
                return longClickListener.onComponentLongClick(v, ComponentType.CENTER_TEXT);
            }
        }
        // Reached with no listener or an unmatched id; false lets the long-press go on to normal
        // handling.
        return false;
    }

    /**
     * 设置组件的点击事件
     * @param listener 点击事件
     */
    public void setOnComponentClickListener(CustomizeWebTitleBar.OnComponentClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置组件的长按事件
     * @param listener 长按事件
     */
    public void setOnComponentLongClickListener(CustomizeWebTitleBar.OnComponentLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * 设置组件的可见性
     *
     * @param componentType 类型
     * @param visibility    可见性
     */
    public void setComponentVisibility(byte componentType, int visibility) {
        // An unknown type yields null and the call does nothing; visibility takes View.VISIBLE,
        // INVISIBLE or GONE.
        View view = getComponentView(componentType);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置组件的文字颜色
     *
     * @param componentType 类型
     * @param color         颜色
     */
    public void setComponentTextColor(byte componentType, @ColorInt int color) {
        View view = getComponentView(componentType);
        // Only components that are TextViews take the colour; the two icons are ImageViews and are
        // skipped without effect.
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
        }
    }

    /**
     * 设置左侧图标
     *
     * @param resId 资源id
     */
    public void setLeftIcon(int resId) {
        // Assumes initViews has run; only the image changes and visibility is left as is, so an
        // icon hidden by showLeftTextFrame stays hidden.
        ivLeft.setImageResource(resId);
    }

    /**
     * 设置左侧图标
     */
    public void setLeftIcon(Drawable d) {
        ivLeft.setImageDrawable(d);
    }

    /**
     * 设置右侧图标
     */
    public void setRightIcon(int resId) {
        // When no rightIcon attribute was given the icon starts GONE, and setting an image here
        // does not show it; setComponentVisibility(RIGHT_ICON, View.VISIBLE) is needed as well.
        rightIcon.setImageResource(resId);
    }

    public void setRightIcon(Drawable d) {
        rightIcon.setImageDrawable(d);
    }

    public void setTitleText(int strId) {
        // A zero id is ignored, leaving title and visibility unchanged; any other id also makes
        // the title visible.
        if (strId != 0) {
            centerText.setVisibility(View.VISIBLE);
            centerText.setText(strId);
        }
    }

    public void setTitleText(CharSequence text) {
        // Null or empty text is ignored rather than clearing the title, so the previous title
        // stays on screen.
        if (!TextUtils.isEmpty(text)) {
            centerText.setVisibility(View.VISIBLE);
            centerText.setText(text);
        }
    }

    /** Sets the title text in bold, or back to normal. */
    public void setTitleTextBold(boolean bold) {
        // Fake bold is applied by the paint, not by a bold typeface, so the view is invalidated to
        // redraw with it.
        centerText.getPaint().setFakeBoldText(bold);
        centerText.invalidate();
    }

    /**
     * 显示左侧（返回、关闭）文字
     */
    public void showLeftTextFrame() {
        // The text frame and the left icon are kept in opposite states by this method and
        // showLeftIcon.
        leftTextFrame.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.GONE);

    }
    /**
     * 显示左侧图标
     */
    public void showLeftIcon() {
        leftTextFrame.setVisibility(View.GONE);
        ivLeft.setVisibility(View.VISIBLE);
    }
    /**
     * 初始化视图
     * @param context 上下文
     * @param attrs 属性
     */
    protected void initViews(Context context, AttributeSet attrs) {
        // Every lookup must succeed in the inflated layout, because the calls below dereference
        // the results without null checks.
        rootLayout = findViewById(R.id.rootLayout);

        ivLeft = (ImageView)findViewById(R.id.ivLeft);
        leftTextFrame = (LinearLayout) findViewById(R.id.leftTextFrame);
        backText = (TextView) findViewById(R.id.tvBack);;
        closeText = (TextView) findViewById(R.id.tvClose);
        rightIcon = (ImageView) findViewById(R.id.ivRight);
        centerText = (TextView) findViewById(R.id.tvCenter);

        // The text frame starts hidden, so the left icon shows until showLeftTextFrame is called.
        leftTextFrame.setVisibility(View.GONE);
        rootLayout.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        backText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        centerText.setOnClickListener(this);

        rootLayout.setOnLongClickListener(this);
        ivLeft.setOnLongClickListener(this);
        backText.setOnLongClickListener(this);
        closeText.setOnLongClickListener(this);
        rightIcon.setOnLongClickListener(this);
        centerText.setOnLongClickListener(this);


        // Reads the CustomizeTitleBar attributes; with null attrs, as from the one-argument
        // constructor, no drawable is found unless the theme supplies one, and the right icon is
        // hidden.
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomizeTitleBar);


        Drawable rightIconDrawable = styledAttrs.getDrawable(R.styleable.CustomizeTitleBar_rightIcon);
        if (rightIconDrawable != null) {
            rightIcon.setImageDrawable(rightIconDrawable);
        } else {
            rightIcon.setVisibility(GONE);
        }

        // The TypedArray is recycled once the one attribute has been read and must not be used
        // afterwards.
        styledAttrs.recycle();
    }

    /**
     * 获得组件对象
     * @param componentType 组件类型
     * @return 有可能为null
     */
    @Nullable
    protected View getComponentView(byte componentType) {
        // Stays null for any byte outside 0 to 5, for example 6 or -1, and for any type whose
        // field is still unassigned.
        View componentView = null;
        switch (componentType) {
            case ComponentType.ROOT:
                componentView = rootLayout;
                break;
            case ComponentType.LEFT_ICON:
                componentView = ivLeft;
                break;
            case ComponentType.BACK_TEXT:
                componentView = backText;
                break;
            case ComponentType.CLOSE:
                componentView = closeText;
                break;
            case ComponentType.RIGHT_ICON:
                componentView = rightIcon;
                break;
            case ComponentType.CENTER_TEXT:
                componentView = centerText;
                break;
            default:
                break;
        }
        return componentView;
    }

    /**
     * 组件的点击事件
     */
    public interface OnComponentClickListener {
        /**
         * Receives the tapped child view and its ComponentType code.
         */
        void onClick(View view, byte componentType);
    }

    /**
     * 组件的长按事件
     */
    public interface OnComponentLongClickListener {
        /**
         * Returning true consumes the long-press; the value is passed back through onLongClick.
         */
        boolean onComponentLongClick(View view, byte componentType);
    }
}
