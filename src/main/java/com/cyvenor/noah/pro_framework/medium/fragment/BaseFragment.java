/*
 * A fragment base that records its lifecycle stage as a number and listens to the app EventBus
 * from onCreate until onDestroyView. It also keeps a combined visibility flag: true only when this
 * fragment and every ancestor are resumed, visible and hinted visible to the user. Resume, pause,
 * attaching the view to a window, hidden changes and hint changes all recompute the flag, and
 * onNoahVisibleChanged fires only when it flips. Hidden and hint changes also push the recompute
 * to direct BaseFragment children. It also adds helpers to show and hide child fragments and
 * optional status bar styling.
 */
package com.cyvenor.noah.pro_framework.medium.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.pro_framework.service.bus.BusSubscriber;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.bus.MessageListener;
import com.cyvenor.noah.toolslib.DeviceUtil;

import java.util.List;

public abstract class BaseFragment extends RootFragment implements MessageListener {

    /**
     * The stage numbers rise in lifecycle order, so each isX check means "reached or passed". For
     * example, after onPause sets 7, isResume (>= 6) is still true.
     */
    private static final int STATE_DETACH = 11;
    private static final int STATE_DESTORY = 10;
    private static final int STATE_DESTORYVIEW = 9;
    private static final int STATE_STOP = 8;
    private static final int STATE_PAUSE = 7;
    private static final int STATE_RESUME = 6;
    private static final int STATE_START = 5;
    private static final int STATE_ACTIVITY_CREATE = 4;
    private static final int STATE_CREATEVIEW = 3;
    private static final int STATE_CREATE = 2;
    private static final int STATE_ATTACH = 1;
    /**
     * Stays 0 until onAttach, so every isX check returns false before attachment.
     */
    private int mFragmentState;
    private BusSubscriber eventSubscriber;
    private boolean visibleFlag;
    /**
     * Defaults to true, so a fragment that never receives a hint counts as user-visible;
     * setUserVisibleHint and disableUserVisible change it.
     */
    private boolean userVisible = true; // Based onUserVisible(setUserVisibleHint)

    @Override
    protected int obtainLayoutResourceId() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mFragmentState = STATE_CREATE;
        super.onCreate(savedInstanceState);
        eventSubscriber = new BusSubscriber(this);
        // Events arrive only from here until onDestroyView unregisters the subscriber.
        EventBus.getInstance().register(eventSubscriber);
    }

    @Override
    public void onEvent(Object o) {
        // Every bus event goes to parseEvent, which ignores it unless a subclass overrides it.
        parseEvent(o);
    }

    protected void parseEvent(Object o) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentState = STATE_CREATEVIEW;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The status bar is styled before super.onViewCreated runs.
        applyStatusBar();
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Fragment.isVisible() needs the view attached to a window, so attaching triggers a
            // recompute that can turn the flag true.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    refreshVisibleState();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        mFragmentState = STATE_DESTORY;
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        mFragmentState = STATE_ATTACH;
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        mFragmentState = STATE_START;
        super.onStart();
    }

    @Override
    public void onResume() {
        mFragmentState = STATE_RESUME;
        super.onResume();
        // Recomputes after the lifecycle call; the flag turns true only once every fragment up the
        // chain is resumed and visible.
        refreshVisibleState();
    }

    @Override
    public void onPause() {
        mFragmentState = STATE_PAUSE;
        super.onPause();
        refreshVisibleState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other callbacks, the stage is updated after super, so it still reads as
        // paused during super.onStop.
        mFragmentState = STATE_STOP;
    }

    @Override
    public void onDestroyView() {
        mFragmentState = STATE_DESTORYVIEW;
        EventBus.getInstance().unregister(eventSubscriber);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mFragmentState = STATE_DETACH;
        super.onDetach();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden argument is unused because computeVisible reads isVisible(), which already
        // reflects hiding. Passing true also calls onVisibleChanged(true) when the fragment
        // becomes visible again.
        refreshVisibility(true);
        List<Fragment> childFragments = null;
        try {
            // getChildFragmentManager can throw when the fragment is not attached, and
            // getFragments may return null; both cases skip the child loop.
            childFragments = getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Direct children are always refreshed here, whether or not this fragment's own flag
        // changed; grandchildren are not reached.
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                try {
                    if (child instanceof BaseFragment) {
                        ((BaseFragment) child).refreshVisibility(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Children are refreshed only when this fragment's flag flipped. For example, a hint of
        // true on a resumed, shown fragment turns its flag true, and its children then read that
        // new hint through the parent walk in computeVisible.
        if (refreshVisibleState()) {
            List<Fragment> childFragments = null;
            try {
                childFragments = getChildFragmentManager().getFragments();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (childFragments != null) {
                for (Fragment child : childFragments) {
                    try {
                        if (child instanceof BaseFragment) {
                            ((BaseFragment) child).refreshVisibleState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Deprecated
    public boolean isAttach() {
        return mFragmentState >= STATE_ATTACH;
    }

    @Deprecated
    public boolean isCreate() {
        return mFragmentState >= STATE_CREATE;
    }

    @Deprecated
    public boolean isCreateView() {
        return mFragmentState >= STATE_CREATEVIEW;
    }

    @Deprecated
    public boolean isActivityCreate() {
        return mFragmentState >= STATE_ACTIVITY_CREATE;
    }

    @Deprecated
    public boolean isStart() {
        return mFragmentState >= STATE_START;
    }

    @Deprecated
    public boolean isResume() {
        return mFragmentState >= STATE_RESUME;
    }

    @Deprecated
    public boolean isPause() {
        return mFragmentState >= STATE_PAUSE;
    }

    @Deprecated
    public boolean isStop() {
        return mFragmentState >= STATE_STOP;
    }

    @Deprecated
    public boolean isDestoryView() {
        return mFragmentState >= STATE_DESTORYVIEW;
    }

    @Deprecated
    public boolean isDestory() {
        return mFragmentState >= STATE_DESTORY;
    }

    @Deprecated
    public boolean isDetach() {
        return mFragmentState >= STATE_DETACH;
    }

    @Deprecated
    public boolean isPauseOrStop() {
        // Uses the same threshold as isPause, so it is true at pause, stop and every later stage.
        return mFragmentState >= STATE_PAUSE;
    }

    private boolean refreshVisibleState() {
        return refreshVisibility(false);
    }

    /**
     * Returns true only when the recomputed flag differs from the previous one, which is what
     * gates the child refresh in setUserVisibleHint.
     */
    private boolean refreshVisibility(boolean comingToForeground) {
        final boolean previous = visibleFlag;
        visibleFlag = computeVisible();

        if (previous != visibleFlag) {
            // First announce the visible state
            onNoahVisibleChanged(visibleFlag);
            // Then we can notify it re-appears
            if (comingToForeground && visibleFlag) {
                onVisibleChanged(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears userVisible if the view has not been created yet.
     */
    protected void disableUserVisible() {
        // Has an effect only before onCreateView; after that the stage is at least 3 and the hint
        // is left alone.
        if (!isCreateView()) {
            userVisible = false;
        }
    }

    private boolean computeVisible() {
        // Visible only if every ancestor is resumed, visible and has a user-visible hint.
        // userVisible is read for BaseFragment ancestors, the hint for other fragments.
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            boolean hint = (f instanceof BaseFragment) ? ((BaseFragment) f).userVisible : f.getUserVisibleHint();
            // For example, a resumed, shown child whose parent is hidden fails here at the parent
            // step, because the parent's isVisible() is false.
            if (!f.isResumed() || !f.isVisible() || !hint) {
                return false;
            }
        }
        return true;
    }

    protected boolean isCurrentlyVisible() {
        // Returns the cached flag from the last recompute without evaluating it again.
        return visibleFlag;
    }

    /**
     * Called when the combined visible state changes. It's a mixed state of resumed, hidden and
     * setUserVisibleHint() of this fragment and its parents.
     *
     * @param visible Whether we are visible to user or not.
     */
    protected void onNoahVisibleChanged(boolean visible) {
        // When the flag turns visible, onVisibleShown runs before onVisibleResumed.
        if (visible) {
            onVisibleShown();
            onVisibleResumed();
        } else {
            onVisibleHidden();
        }
    }

    protected void onVisibleResumed() {
    }

    protected void onVisibleHidden() {
    }

    protected void onVisibleShown() {
    }

    protected synchronized void hideChildFragment(Fragment child) {
        // A null or not-added child is ignored. commitNow applies the hide before the method
        // returns.
        if (child != null && child.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(child);
            transaction.commitNowAllowingStateLoss();
        }
    }

    protected synchronized void showChildFragment(int containerViewId, Fragment child) {
        if (child != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // An added child is shown again; otherwise it is added to the given container. Either
            // change is committed synchronously.
            if (child.isAdded()) {
                transaction.show(child);
            } else {
                transaction.add(containerViewId, child);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    protected void applyStatusBar() {
        // Styling runs only when the device supports it and a subclass returns true from
        // useStatusBarColor. The color is set only when shouldSetStatusBarColor returns false, so
        // with its default of true the bar is made translucent and no color is applied.
        if (DeviceUtil.isStatusBarSupported() && useStatusBarColor()) {
            DeviceUtil.setTranslucentStatusBar(getActivity());
            if (!shouldSetStatusBarColor()) {
                DeviceUtil.setStatusBarColor(getActivity(), getStatusBarColor());
            }
        }
    }

    protected boolean useStatusBarColor() {
        return false;
    }

    protected int getStatusBarColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.noah_color_default_bg;
    }

    protected boolean shouldSetStatusBarColor() {
        return true;
    }

    protected int getStatusBarHeight(Context cx) {
        return DeviceUtil.getStatusBarHeight(cx);
    }

    protected void fitViewToStatusBar(View v) {
        DeviceUtil.fitViewToStatusBar(v);
    }

    protected boolean shouldDeferInit() {
        return false;
    }

}
