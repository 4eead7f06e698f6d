/*
 * Abstract RecyclerView base that acts as an AdContainer by adding itself to, or removing itself
 * from, a container given through setContainer, and tracks which of these happened last in
 * attached. Subclasses supply only setData, and the animation arguments are not used.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvivel.mgutil.ViewUtils2;

import java.util.List;

public abstract class AdBaseRecyclerView<T> extends RecyclerView implements AdContainer<T> {

    private ViewGroup container;

    private FrameLayout.LayoutParams containerParams;

    private boolean attached = false;

    public AdBaseRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AdBaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdBaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        attached = false;
    }

    @Override
    public void attach(boolean animate) {
        // Uses the container and layout params most recently passed to setContainer.
        ViewUtils2.addView(container, this, containerParams);
        attached = true;
    }

    @Override
    public void detach(boolean animate) {
        ViewUtils2.removeView(container, this);
        attached = false;
    }

    @Override
    public abstract void setData(List<T> data);

    @Override
    public AdContainer setContainer(ViewGroup container, FrameLayout.LayoutParams params) {
        this.container = container;
        this.containerParams = params;
        return this;
    }

    @Override
    public AdContainer setAnimations(Animation enter, Animation exit) {
        // The animations are ignored; this is returned so calls can still be chained.
        return this;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
