/*
 * A FrameLayout that inflates the loading layout into itself and, while attached, registers itself
 * as its own click listener with an empty handler. Setting a click listener makes the view
 * clickable, so taps land on the frame and do not reach the views beneath it.
 */
package com.rallerel.imgo.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.ui.R;

public final class CommonLoadingFrame extends FrameLayout implements View.OnClickListener{
    public CommonLoadingFrame(@NonNull Context context) {
        this(context, null);
    }

    public CommonLoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as the root and attachToRoot true, the layout's views become children of this
        // frame.
        LayoutInflater.from(context).inflate(R.layout.layout_common_loading, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is cleared before detaching so that the frame no longer holds it.
        setOnClickListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
    }
}
