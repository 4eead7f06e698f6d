/*
 * Manages one FrameLayout that holds the player's overlay panels; every show method clears the
 * frame before adding its panel's view. The panels come from the public mParams, which the caller
 * fills in, and init must be called after mParams.mContext is set and before any show, hide or
 * clean call. Each show and hide method does nothing when its panel in mParams is null. The
 * accelerate rocket differs from the other panels: it is itself the added view, and removing it
 * from the frame triggers mAccelerateLayoutCallback.playSpeedEnd.
 */
package com.rallerel.player.layout;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.Utility;
import com.rallerel.player.layout.creator.DisplayLayoutCreator;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.player.widget.AccelerateRocketLayout;

/**
 * Display Layer : show share/replay/error/loading/free layout
 */
public class DisplayLayout {

    /**
     * Null until init runs.
     */
    private FrameLayout mDisplayLayout;                     //display layout

    /**
     * Public so the caller can assign the panels and the context; any panel may be left null.
     */
    public DisplayLayoutCreator.Params mParams = new DisplayLayoutCreator.Params();

    /**
     * Set by each show method whose panel exists. The hide methods and cleanDisplayLayout leave it
     * unchanged, so it can point to a panel that is no longer in the frame.
     */
    private IDisplayView mCurrentDisplayView;               //current display view

    public void init() {
        // Calling init again replaces the frame with a new, empty one; anything that took the old
        // frame from getDisplayLayout keeps the old one.
        mDisplayLayout = new FrameLayout(mParams.mContext);
    }

    /**
     * open Share Layout
     */
    public void showShareLayout() {
        if (Utility.isNotNull(mParams.mShareLayout)) {
            replaceDisplayLayout(mParams.mShareLayout.getShareView());
            mCurrentDisplayView = mParams.mShareLayout;
        }
    }

    /**
     * hide Share Layout
     */
    public void hideShareLayout() {
        if (Utility.isNotNull(mParams.mShareLayout)) {
            // getShareLayout returns the same mParams.mShareLayout that the guard checked.
            ViewUtil.removeView(mDisplayLayout, getShareLayout().getShareView());
        }
    }

    /**
     * open replay layout
     */
    public void showReplayLayout() {
        if (Utility.isNotNull(mParams.mReplayLayout)) {
            replaceDisplayLayout(mParams.mReplayLayout.getReplayView());
            mCurrentDisplayView = mParams.mReplayLayout;
        }
    }

    /**
     * hide replay layout
     */
    public void hideReplayLayout() {
        if (Utility.isNotNull(mParams.mReplayLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mReplayLayout.getReplayView());
        }
    }

    /**
     * BaseDefinitionLayout's slide-out animation calls hideDefinitionLayout when it ends.
     */
    public void showDefinitionLayout() {
        if (Utility.isNotNull(mParams.mDefinitionLayout)) {
            replaceDisplayLayout(mParams.mDefinitionLayout.getDefinitionLayout());
            mCurrentDisplayView = mParams.mDefinitionLayout;
        }
    }

    public void hideDefinitionLayout() {
        // Like the other hide methods, this does nothing if no definition layout was set.
        if (Utility.isNotNull(mParams.mDefinitionLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mDefinitionLayout.getDefinitionLayout());
        }
    }

    /**
     * call error layout
     */
    public void showErrorView() {
        if (Utility.isNotNull(mParams.mErrorLayout)) {
            replaceDisplayLayout(mParams.mErrorLayout.getErrorView());
            mCurrentDisplayView = mParams.mErrorLayout;
        }
    }

    /**
     * hide error layout
     */
    public void hideErrorView() {
        if (Utility.isNotNull(mParams.mErrorLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mErrorLayout.getErrorView());
        }
    }

    /**
     * call free layout
     */
    public void showFreeView() {
        if (Utility.isNotNull(mParams.mFreeLayout)) {
            replaceDisplayLayout(mParams.mFreeLayout.getFreeView());
            mCurrentDisplayView = mParams.mFreeLayout;
        }
    }

    /**
     * hide free layout
     */
    public void hideFreeView() {
        if (Utility.isNotNull(mParams.mFreeLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mFreeLayout.getFreeView());
        }
    }

    public void showLoadingView() {
        if (Utility.isNotNull(mParams.mLoadingLayout)) {
            replaceDisplayLayout(mParams.mLoadingLayout.getLoadingView());
            mCurrentDisplayView = mParams.mLoadingLayout;
        }
    }

    public void hideLoadingView() {
        if (Utility.isNotNull(mParams.mLoadingLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mLoadingLayout.getLoadingView());
        }
    }

    public void showVipView() {
        if (Utility.isNotNull(mParams.mVipLayout)) {
            replaceDisplayLayout(mParams.mVipLayout.getVipView());
            mCurrentDisplayView = mParams.mVipLayout;
        }
    }

    public void hideVipView() {
        if (Utility.isNotNull(mParams.mVipLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mVipLayout.getVipView());
        }
    }

    /**
     * call speed layout
     */
    public void showAccelerateView() {
        if (Utility.isNotNull(mParams.mAccelerateLayout)) {
            // The rocket layout is added directly, unlike the other panels, which hand out their
            // view through a getter. startDraw(0) is called after it is in the frame.
            replaceDisplayLayout(mParams.mAccelerateLayout);
            mParams.mAccelerateLayout.startDraw(0);          //start draw the accelerate rocket
            mCurrentDisplayView = mParams.mAccelerateLayout;

        }
    }

    /**
     * hide speed layout: stop drawing if it is shown, otherwise end the speed play
     */
    public void hideAccelerateView() {
        // If the rocket is in the frame, it only stops drawing and stays attached. Otherwise the
        // speed-end callback fires. Both branches rely on mAccelerateLayoutCallback being set
        // whenever mAccelerateLayout is.
        if (!Utility.isNull(mParams.mAccelerateLayout)) {
            if (ViewUtil.isViewExsit(mDisplayLayout, mParams.mAccelerateLayout)) {
                mParams.mAccelerateLayout.stopDraw();
            } else {
                mParams.mAccelerateLayoutCallback.playSpeedEnd();
            }
        }
    }

    /**
     * call just look layout
     */
    public void showJustLookLayout() {
        if (Utility.isNotNull(mParams.mJustLookLayout)) {
            replaceDisplayLayout(mParams.mJustLookLayout.getJustLookView());
            mCurrentDisplayView = mParams.mJustLookLayout;
        }
    }

    /**
     * hide just look layout
     */
    public void hideJustLookLayout() {
        if (Utility.isNotNull(mParams.mJustLookLayout)) {
            ViewUtil.removeView(mDisplayLayout, mParams.mJustLookLayout.getJustLookView());
        }
    }

    public boolean isDisplayLayoutEmpty() {
        // True when the frame has no children, for example after the last shown panel has been
        // hidden.
        return !ViewUtil.hasChild(mDisplayLayout);
    }

    public void replaceDisplayLayout(View view) {

        // Cleaning comes first so the frame ends up holding only the new view. If the rocket was
        // showing, playSpeedEnd fires before the replacement is added.
        cleanDisplayLayout();

        ViewUtil.addView(mDisplayLayout, view);
    }

    public void cleanDisplayLayout() {

        // The rocket check must happen before removeAllViews, because afterwards the rocket can no
        // longer be found in the frame.
        if (Utility.isNotNull(mParams.mAccelerateLayout)) {
            if (ViewUtil.isViewExsit(mDisplayLayout, mParams.mAccelerateLayout)) {
                mParams.mAccelerateLayoutCallback.playSpeedEnd();
            }
        }

        mDisplayLayout.removeAllViews();

    }

    public IDisplayView getCurrentDisplayView() {
        return mCurrentDisplayView;
    }

    /**
     * Unlike cleanDisplayLayout, this does not notify playSpeedEnd even if the rocket is showing.
     */
    public void removeAllViews() {
        mDisplayLayout.removeAllViews();
    }

    public FrameLayout getDisplayLayout() {
        return mDisplayLayout;
    }

    /********************* Get Layout Instance  ************************/
    @Nullable
    public ShareLayout getShareLayout() {
        return mParams.mShareLayout;
    }

    @Nullable
    public AccelerateRocketLayout getAccelerateLayout() {
        return mParams.mAccelerateLayout;
    }

    @Nullable
    public ReplayLayout getReplayLayout() {
        return mParams.mReplayLayout;
    }

    @Nullable
    public ErrorLayout getErrorLayout() {
        return mParams.mErrorLayout;
    }

    @Nullable
    public FreeLayout getFreeLayout() {
        return mParams.mFreeLayout;
    }

    @Nullable
    public LoadingLayout getLoadingLayout() {
        return mParams.mLoadingLayout;
    }

    @Nullable
    public BaseVipLayout getVipLayout() {
        return mParams.mVipLayout;
    }

    @Nullable
    public BaseDefinitionLayout getDefinitionLayout() {
        return mParams.mDefinitionLayout;
    }

    @Nullable
    public JustLookLayout getJustLookLayout() {
        return mParams.mJustLookLayout;
    }

    /**
     * mSelectionLayout has no show or hide method here; it is only reachable through this getter.
     */
    @Nullable
    public SelectionLayout getSelectionLayout() {
        return mParams.mSelectionLayout;
    }
}
