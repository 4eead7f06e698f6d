/*
 * Holds notification views in one FrameLayout and slides them in and out. showNotifyView swaps out
 * any current children for the new view and animates it up from its own height; hideNotifyView
 * animates it down and removes it. The setUserHide flag blocks new shows but not hides, and
 * showNotifyLayout and hideNotifyLayout toggle the whole container.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtil;

public class NotifyLayout {

    private FrameLayout mNotifyLayout;
    private Context mContext;
    /**
     * While true, showNotifyView refuses all views; hideNotifyView still works.
     */
    private boolean mIsUserHide;

    public NotifyLayout(Context context) {
        mContext = context;
        initNotifyLayout();
    }

    private void initNotifyLayout() {
        mNotifyLayout = new FrameLayout(mContext);
        // Software layer rendering is applied to the container and everything drawn inside it.
        mNotifyLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Returns true only when the view was not already in the container and the user has not hidden
     * notices; a view already present is left alone and false is returned.
     */
    public boolean showNotifyView(final View notifyView) {
        boolean ret = false;
        if (!ViewUtil.isViewExist(mNotifyLayout, notifyView) && !mIsUserHide) {
            ret = true;
            // Kept invisible during the slide and made visible only when the animation ends.
            notifyView.setVisibility(View.INVISIBLE);
            replaceNotifyLayout(notifyView);
            // Slides from its own height down to 0; a view not yet laid out has height 0, so the
            // slide covers no distance.
            notifyView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, notifyView.getHeight(), 0, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    notifyView.setVisibility(View.VISIBLE);
                }
            }));
        }

        return ret;
    }

    public void hideNotifyView(final View notifyView) {
        if (ViewUtil.isViewExist(mNotifyLayout, notifyView)) {
            notifyView.setVisibility(View.VISIBLE);
            // Slides from 0 to the view's height, then becomes invisible at the end of the
            // animation.
            notifyView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, notifyView.getHeight(), new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    notifyView.setVisibility(View.INVISIBLE);
                    //TODO 动画结束后便移除掉View?
                }
            }));
            ViewUtil.removeView(mNotifyLayout, notifyView);
        }
    }

    public void showNotifyLayout() {
        if (mNotifyLayout != null) {
            mNotifyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideNotifyLayout() {
        if (mNotifyLayout != null) {
            mNotifyLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears every child first, so the new view replaces whatever was shown.
     */
    public void replaceNotifyLayout(View notifylayoutView) {
        cleanNotifyLayout();
        ViewUtil.addView(mNotifyLayout, notifylayoutView);
    }

    public void cleanNotifyLayout() {
        if (mNotifyLayout != null) {
            mNotifyLayout.removeAllViews();
        }
    }

    public FrameLayout getNotifyLayout() {
        return mNotifyLayout;
    }

    public void setUserHide(boolean userHide) {
        mIsUserHide = userHide;
    }
}
