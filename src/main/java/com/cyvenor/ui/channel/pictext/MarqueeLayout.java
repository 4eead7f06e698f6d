package com.cyvenor.ui.channel.pictext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A vertical marquee: the adapter's items, one at a time, each rolling up after the other while
 * it runs. The item shown is reported to the OnSelectChangedListener.
 */
public class MarqueeLayout extends ViewFlipper {
    private static final int DEFAULT_INTERVAL_MS = 3000;

    public interface OnSelectChangedListener {
        void onSelectChanged(int position);
    }

    @Nullable
    private OnSelectChangedListener onSelectChangedListener;
    private int scrollTime = 500;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL_MS);
        updateAnimations();
    }

    public void setAdapter(@Nullable BaseItemAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.attach(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    /** Duration of the roll from one item to the next, in ms. */
    public void setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
        updateAnimations();
    }

    public void setOnSelectChangedListener(@Nullable OnSelectChangedListener listener) {
        this.onSelectChangedListener = listener;
    }

    /** Starts rolling when there is more than one item. */
    public void start() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        if (onSelectChangedListener != null && getChildCount() > 0) {
            onSelectChangedListener.onSelectChanged(getDisplayedChild());
        }
    }

    private void updateAnimations() {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(scrollTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(scrollTime);
        setInAnimation(in);
        setOutAnimation(out);
    }
}
