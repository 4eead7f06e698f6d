/*
 * Builds a definition picker panel and slides its inner list in and out with translate animations,
 * telling the callback to hide or restore the player controller as it goes. The panel's view is
 * inflated once, during construction. Hiding by animation ends by asking the attached
 * DisplayLayout to remove the root view, while hideDefinitionLayout hides the list at once and
 * leaves the view attached. The root only accepts taps while the list is fully shown, and a tap on
 * it starts the slide-out.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.player.R;
import com.rallerel.player.layout.callback.BaseDefinitionLayoutCallback;

public class BaseDefinitionLayout implements IDisplayView {

    protected Context mContext;
    /**
     * Receives hideController when the list starts sliding in and showController(View.INVISIBLE)
     * when it starts sliding out.
     */
    private BaseDefinitionLayoutCallback mBaseDefinitionLayoutCallback;

    protected NotifyLayout mNotifyLayout;                   //clarity notify layout
    /* definition layout views */
    protected View mDefinitionLayout;                       //clarity view
    protected LinearLayout mLlChangeDefinitionLayout;       //clarity layout

    /**
     * Set through attachDisplayLayout and null until then, in which case hideDefinitionView does
     * nothing.
     */
    protected DisplayLayout mDisplayLayout;

    public BaseDefinitionLayout(@NonNull Context context, @NonNull BaseDefinitionLayoutCallback baseDefinitionLayoutCallback) {
        this.mContext = context;
        this.mBaseDefinitionLayoutCallback = baseDefinitionLayoutCallback;
        // Runs from the constructor, so a subclass override of initDefinitionView executes before
        // the subclass's own field initializers and constructor body.
        initDefinitionView();
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout attach) {
        this.mDisplayLayout = attach;
    }

    public void attachNotifyLayout(NotifyLayout notifyLayout) {
        this.mNotifyLayout = notifyLayout;
    }

    protected void initDefinitionView() {
        // Inflated without a parent so that DisplayLayout can add it to, and remove it from, its
        // frame.
        mDefinitionLayout = View.inflate(mContext, R.layout.layout_player_change_definition, null);

        mLlChangeDefinitionLayout = (LinearLayout) mDefinitionLayout.findViewById(R.id.llChangeDefinitionLayout);

        // Clicks are disabled at once because the visibility guard in
        // hideDefinitionLayoutAnimation only changes when the animation ends, so a second tap
        // during the slide would start another animation.
        mDefinitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDefinitionLayoutAnimation();
                view.setClickable(false);
            }
        });

        // Starts unclickable; showDefinitionLayoutAnimation turns clicks on only after the list
        // has finished sliding in.
        mDefinitionLayout.setClickable(false);
    }

    public void addDefinitionItem(PlayerAuthRouterEntity entity, boolean current, View.OnClickListener onClickListener) {

    }

    public void updateDefinitionSelected(String mDefCode) {

    }

    /**
     * Moves the list from a y offset of 0 down by its own height, for example 0 to 300 px for a
     * 300 px list. The callback hears about it immediately, but the list becomes INVISIBLE and is
     * removed from the display layout only when the animation ends.
     */
    public void hideDefinitionLayoutAnimation() {
        if (mLlChangeDefinitionLayout.getVisibility() == View.VISIBLE) {
            mLlChangeDefinitionLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, mLlChangeDefinitionLayout.getHeight(), new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    mLlChangeDefinitionLayout.setVisibility(View.INVISIBLE);
                    //remove the definition view from the display layout
                    hideDefinitionView();
                }
            }));
            mBaseDefinitionLayoutCallback.showController(View.INVISIBLE);
        }
    }

    /**
     * The reverse slide, from an offset of its height back up to 0. Visibility and root
     * clickability are set in animationEnd, so both stay off until the list is in place.
     */
    public void showDefinitionLayoutAnimation() {
        if (mLlChangeDefinitionLayout.getVisibility() != View.VISIBLE) {
            mLlChangeDefinitionLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mLlChangeDefinitionLayout.getHeight(), 0, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    mLlChangeDefinitionLayout.setVisibility(View.VISIBLE);
                    mDefinitionLayout.setClickable(true);
                }
            }));
            mBaseDefinitionLayoutCallback.hideController();
        }
    }

    /*
        * removes the definition view from the display layout,
        * if one is attached
        */
    public void hideDefinitionView() {
        if (Utility.isNotNull(mDisplayLayout)) {
            mDisplayLayout.hideDefinitionLayout();
        }
    }

    /**
     * Immediate hide: no animation, no controller callback, and the root view stays in the display
     * layout.
     */
    public void hideDefinitionLayout() {
        if (mLlChangeDefinitionLayout.getVisibility() == View.VISIBLE) {
            mLlChangeDefinitionLayout.setVisibility(View.INVISIBLE);
            mDefinitionLayout.setClickable(false);
        }
    }

    /**
     * The root view that DisplayLayout adds to and removes from its frame.
     */
    public View getDefinitionLayout() {
        return mDefinitionLayout;
    }

    public LinearLayout getChangeDefinitionLayout() {
        return mLlChangeDefinitionLayout;
    }


}
