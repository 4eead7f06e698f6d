/*
 * Abstract base activity that hosts one content fragment in a container. initContent gets the
 * support fragment manager, asks the subclass for the fragment through createContentFragment, and
 * shows it under the "Home" tag by replacing whatever is in getContainerId(). Key events reach
 * that fragment first. For Back, the activity's default handling runs only when there is no
 * fragment or the fragment does not consume the event. showFragment needs fragmentManager, so
 * initContent must run before any other showFragment call.
 */
package com.belnono.common.config.common;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belnono.base.lib.BaseFragment;
import com.belnono.base.lib.utils.WeakHandler;
import com.belnono.common.config.ConfigActivity;

/**
 *
 * 承载Fragment的Activity基类
 */
public abstract class ContentActivity<V extends BaseFragment> extends ConfigActivity {

    /**
     * Tag for which findFragment returns contentFragment; initContent shows the first fragment
     * under this tag.
     */
    protected static final String HOME = "Home";

    protected FragmentManager fragmentManager;

    protected V contentFragment;

    public WeakHandler contentUtils;

    //抽象方法
    public abstract int getContainerId();

    public abstract V createContentFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference, so later findFragment("Home") and dispatchKeyEvent calls see null
        // and fall back to the activity's own handling.
        if (contentFragment != null)
            contentFragment = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示指定tag对应的fragment
     *
     * @param tag            fragment的tag
     * @param addToBackStack true时添加并加入回退栈，否则替换
     */
    public void showFragment(String tag, boolean addToBackStack) {
        // A null or empty tag does nothing. With addToBackStack the fragment is added on top of
        // the current content and Back pops it; otherwise it replaces the container's content with
        // no back-stack entry.
        if (!TextUtils.isEmpty(tag)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (addToBackStack) {
                transaction.add(getContainerId(), findFragment(tag), tag);
                transaction.addToBackStack(tag);
            } else {
                transaction.replace(getContainerId(), findFragment(tag), tag);
            }
            // Commits even after the state has been saved, so a late call does not throw, but the
            // change may be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only "Home" maps to a fragment here; any other tag yields null. Subclasses may override this
     * to map more tags.
     */
    protected V findFragment(String tag) {
        if (HOME.equals(tag)) {
            return contentFragment;
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back goes to the fragment first: if it returns true the event is consumed, if false the
        // activity's default handling runs.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (contentFragment != null) {
                if (!contentFragment.dispatchKeyEvent(event)) {
                    return super.dispatchKeyEvent(event);
                }
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        // For other keys the fragment's result is returned as it is, so the activity's own
        // handling is skipped even when the fragment returns false.
        if (contentFragment != null) {
            return contentFragment.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void initContent() {
        // Order matters: showFragment reads both fragmentManager and contentFragment, so both are
        // set before it runs.
        fragmentManager = getSupportFragmentManager();
        contentFragment = createContentFragment();
        showFragment(HOME, false);
    }


}
