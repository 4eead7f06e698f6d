/*
 * Layout that hosts an AutoplayerRecyclerView and a close icon, and drives them from a
 * VASTFloatAd. setFloatAd attaches this view to its container, hands the ad to the recycler and
 * starts its timed playback. Bubble adapter callbacks arrive here and are either relayed to the
 * recycler (last item bound, left or right option) or turned into event listener calls (bubble
 * click, close). The close icon starts fully transparent and becomes visible once an inserted item
 * reaches the recycler's trigger position, but only when the ad's close value is 1.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.R;
import com.teltenix.model.VASTFloatAd;

public class AutoplayerLayout extends ContainerLayout implements CornerSchemeView, BubbleRecyclerViewAdapter.OnBubbleActionListener {

    private AutoplayerEvents.EventListener eventListener;
    private ViewGroup container;
    private ViewGroup.MarginLayoutParams containerParams;
    private AutoplayerRecyclerView recyclerView;
    private View closeView;
    private VASTFloatAd floatAd;
    private boolean attached = false;

    @Override
    public void bindData(Object data) {
        // Any object other than a VASTFloatAd throws ClassCastException.
        setFloatAd((VASTFloatAd) data);
    }

    public AutoplayerLayout(Context context) {
        super(context);
    }

    public AutoplayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoplayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain views with the ids autoplayerview and closeIcon. The
        // recycler's adapter then reports its callbacks to this layout.
        recyclerView = (AutoplayerRecyclerView) findViewById(R.id.autoplayerview);
        recyclerView.setOnAutoplayerAdaperClick(this);

        closeView = findViewById(R.id.closeIcon);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != eventListener) {
                    eventListener.onClickClose();
                }
            }
        });
        // Alpha 0 also serves as the "not yet shown" flag that onItemInserted checks.
        ViewUtils2.setAlpha(closeView, 0.0F);
    }

    /**
     * The view is attached before data is passed on, and onSchemeEnd then restarts the recycler's
     * timer, so calling this again restarts playback.
     */
    public void setFloatAd(VASTFloatAd floatAd) {
        this.floatAd = floatAd;
        //添加到容器
        attach(true);
        if (null != recyclerView) {
            recyclerView.setFloatAd(floatAd);
        }
        onSchemeEnd();

    }

    @Override
    public CornerSchemeView setContainer(ViewGroup container, ViewGroup.MarginLayoutParams params) {
        this.container = container;
        this.containerParams = params;
        return this;
    }

    @Override
    public void attach(boolean animate) {
        ViewUtils2.addView(container, this, containerParams);
        attached = true;
    }

    @Override
    public void detach(boolean animate) {
        ViewUtils2.removeView(container, this);
        // Besides leaving the container, detach stops the recycler's pending step.
        onSchemeStart();
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public AutoplayerEvents setAnimations(Animation enter, Animation exit) {
        // Returns null, so this call cannot be chained.
        return null;
    }


    @Override
    public void onSchemeStart() {
        if (null != recyclerView) {
            recyclerView.onSchemeStart();
        }
    }

    @Override
    public void onSchemeEnd() {
        if (null != recyclerView) {
            recyclerView.onSchemeEnd();
        }
    }

    @Override
    public AutoplayerLayout getSchemeView() {
        return this;
    }

    /**
     * 气泡条目点击回调
     */
    @Override
    public void onItemClick(BubbleEntry entry) {
        if (null != eventListener) {
            eventListener.onBubbleClick(entry.getType());
        }
    }

    /**
     * 关闭按钮点击回调
     */
    @Override
    public void onCloseClick() {
        if (null != eventListener) {
            eventListener.onClickClose();
        }
    }

    @Override
    public void onLastItemBound() {
        if (null != recyclerView) {
            recyclerView.onLastItemBound();
        }

    }
    @Override
    public void onItemInserted(int end) {
        // The check runs only while the icon is still hidden, so it is shown at most once per
        // inflation.
        if (closeView != null && closeView.getAlpha() == 0.0f) {
            if (recyclerView != null && floatAd != null && floatAd.getClose() == 1 && recyclerView.isTriggerPosition(end)) {
                ViewUtils2.setAlpha(closeView, 1.0f);
            }
        }
    }

    @Override
    public void onLeftOptionSelected() {
        if (null != recyclerView) {
            recyclerView.onLeftOptionSelected();
        }
    }

    @Override
    public void onRightOptionSelected() {
        if (null != recyclerView) {
            recyclerView.onRightOptionSelected();
        }
    }
}
