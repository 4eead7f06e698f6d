/*
 * Tracks whether a fragment is really on screen: it must be resumed, visible and have a true
 * user-visible hint, and each parent fragment must be resumed and visible too. The state is
 * recomputed on resume, pause, hint changes and hidden changes, and onVisibleChanged fires only
 * when the result flips. Hint and hidden changes are also pushed down to child fragments, so
 * nested fragments follow their parent. The hint and the last visibility flag survive state
 * saving, while mRealVisible starts false so the first real show fires a change.
 */
package com.ixvonor.gamecenter.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public abstract class MangoGamesRootFragment extends Fragment {
    @SuppressLint("MissingSaveStateAnnotation")
    private boolean mRealVisible;
    /**
     * Defaults to true, so fragments never given a hint, such as those outside a pager, count as
     * visible.
     */
    private boolean mFixedUserVisibleHint = true;
    protected boolean isOnVisibleChanged;
    
    @Override
    public void onResume() {
        super.onResume();
        switchRealVisible();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        switchRealVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mFixedUserVisibleHint = isVisibleToUser;
    
        // Only when this fragment's visibility flips do its direct child MangoGamesRootFragments
        // recompute theirs, because their result depends on this parent's state. Failures reading
        // or updating children are printed and skipped.
        boolean visibleChanged = switchRealVisible();
        if (visibleChanged) {
            List<Fragment> fragments = null;
            try {
                FragmentManager fm = getChildFragmentManager();
                fragments = fm.getFragments();
            } catch (Exception e) {
                e.printStackTrace();
            }
        
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    try {
                        if (fragment instanceof MangoGamesRootFragment) {
                            ((MangoGamesRootFragment) fragment).switchRealVisible();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    
        // Unlike the hint path, every non-null child gets onHiddenChanged with the same value,
        // whether or not this fragment's visibility changed.
        switchRealVisible();
        List<Fragment> fragments = null;
        try {
            FragmentManager fm = getChildFragmentManager();
            fragments = fm.getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    try {
                        fragment.onHiddenChanged(hidden);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @CallSuper
    public void onVisibleChanged(boolean visible) {
        isOnVisibleChanged = visible;
    }

    /**
     * Returns true and calls onVisibleChanged only on a change. For example, a resume while
     * already visible returns false and fires nothing.
     */
    private boolean switchRealVisible() {
        boolean pre = mRealVisible;
        mRealVisible = isRealVisible();
    
        if (pre == mRealVisible) {
            return false;
        } else {
            onVisibleChanged(mRealVisible);
            return true;
        }
    }

    /**
     * Walks up from this fragment. Each ancestor must be resumed and visible, while the hint
     * tested at every step is this fragment's own mFixedUserVisibleHint.
     */
    private boolean isRealVisible() {
        Fragment parentFragment = this;
        while (parentFragment != null) {
            if (!parentFragment.isResumed() || !parentFragment.isVisible() || !mFixedUserVisibleHint) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    protected boolean getRealVisible() {
        return mRealVisible;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same two flags are read again in onViewStateRestored, so either entry point restores
        // them.
        if (savedInstanceState != null) {
            mFixedUserVisibleHint = savedInstanceState.getBoolean("mFixedUserVisibleHint");
            isOnVisibleChanged = savedInstanceState.getBoolean("isOnVisibleChanged");
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mFixedUserVisibleHint", mFixedUserVisibleHint);
        outState.putBoolean("isOnVisibleChanged", isOnVisibleChanged);
    }
    
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mFixedUserVisibleHint = savedInstanceState.getBoolean("mFixedUserVisibleHint");
            isOnVisibleChanged = savedInstanceState.getBoolean("isOnVisibleChanged");
        }
    }
}
