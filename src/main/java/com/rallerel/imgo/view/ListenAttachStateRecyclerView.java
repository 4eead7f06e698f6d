/*
 * A RecyclerView that reports its own attaching to and detaching from a window to a single
 * listener. Setting another listener replaces the old one, and null stops the calls.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ListenAttachStateRecyclerView extends RecyclerView {
    public ListenAttachStateRecyclerView(Context context) {
        super(context);
    }

    public ListenAttachStateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenAttachStateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, so the listener sees the view after RecyclerView has finished its own
        // attach or detach work.
        super.onAttachedToWindow();
        if (mOnAttachStateChangedListener != null)
            mOnAttachStateChangedListener.onViewAttachedToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The same listener is told about detaching, so it can undo whatever it did on attach.
        if (mOnAttachStateChangedListener != null) {
            mOnAttachStateChangedListener.onViewDetachedFromWindow(this);
        }
    }

    public void setOnAttachStateChangedListener(OnAttachStateChangedListener l) {
        mOnAttachStateChangedListener = l;
    }

    private OnAttachStateChangedListener mOnAttachStateChangedListener;

    public interface OnAttachStateChangedListener {
        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }

}
