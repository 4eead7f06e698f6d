/*
 * Empty-state view that inflates a fixed layout and takes an optional icon and description from
 * XML attributes, both changeable later. A no-op listener absorbs clicks on the root, and the
 * public setOnClickListener ignores its argument. Only the inner content view can get a real
 * listener, through setContentOnClickListener. destroy drops the listeners and the icon and text
 * references, after which setIcon and setText do nothing.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * <p>
 * 通用空页面 CommonEmpty
 */
public final class CommonEmptyLayout extends FrameLayout {

    @Nullable
    private ImageView iconView;

    @Nullable
    private TextView mDescTv;

    @Nullable
    private View contentLayout;

    public CommonEmptyLayout(Context context) {
        this(context, null);
    }

    public CommonEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_common_empty, this);

        // This id comes from a different package's R class than the layout.
        contentLayout = findViewById(com.cyvenor.live.R.id.contentLayout);
        iconView = (ImageView) contentLayout.findViewById(R.id.ivIcon);
        mDescTv = (TextView) contentLayout.findViewById(R.id.tvDesc);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyLayout);

        // Indices 0 and 1 follow the attribute order declared in the CommonEmptyLayout styleable.
        Drawable drawable = array.getDrawable(0);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }

        String desc = array.getString(1);
        if (!TextUtils.isEmpty(desc)) {
            mDescTv.setText(desc);
        }

        array.recycle();

        // Setting a listener makes the root clickable, so taps stop here instead of reaching views
        // behind the empty page.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
    }

    public void setContentOnClickListener(@Nullable OnClickListener listener) {
        if (contentLayout != null)
            contentLayout.setOnClickListener(listener);
    }


    /**
     * The empty body keeps callers from replacing the absorbing root listener.
     */
    @Deprecated
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // do nothing
    }

    public void destroy() {
        super.setOnClickListener(null);

        if (contentLayout != null)
            contentLayout.setOnClickListener(null);

        // contentLayout is kept, so setContentOnClickListener still works after destroy.
        iconView = null;
        mDescTv = null;
    }

    /**
     * 设置icon icon
     */
    public void setIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * 设置文案 description
     */
    public void setText(int resId) {
        if (mDescTv != null) {
            mDescTv.setText(resId);
        }
    }
}
