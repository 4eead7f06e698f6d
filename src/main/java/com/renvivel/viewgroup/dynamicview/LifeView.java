/*
 * Relays the lifecycle of the view's activity to a LifecycleListener. On attach, it finds the
 * LifeListenerFragment stored under a fixed tag in the activity's FragmentManager, adds one if it
 * is absent, and hands it the listener. On detach, it clears that fragment's listener. Every
 * LifeView in one activity uses the same tag, so the listener set last is the one that gets
 * called.
 */
package com.renvivel.viewgroup.dynamicview;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LifeView extends RelativeLayout {

    private final String TAG = "MGMILifeView";
    private LifecycleListener lifeListener;

    public LifeView(Context context) {
        super(context);
    }

    public LifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must be set before the view is attached, because the listener is only handed over from
     * onAttachedToWindow.
     */
    public void setmLifeListener(LifecycleListener lifeListener) {
        this.lifeListener = lifeListener;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = getActivity();
        if (activity != null) {
            attachListener(activity);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity activity = getActivity();
        if (activity != null && lifeListener != null) {
            LifeListenerFragment current =
                    (LifeListenerFragment) activity.getFragmentManager().findFragmentByTag(TAG);
            if (current != null) {
                current.clearLifeListener();
            }
        }
    }


    private Activity getActivity() {
        Context context = getContext();
        // Only a context that is itself an Activity counts; a wrapped context returns null, and
        // then no listener is attached.
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    private void attachListener(Activity activity) {
        if (lifeListener != null) {
            LifeListenerFragment lifeListenerFragment = getLifeFragment(activity);
            lifeListenerFragment.setLifeListener(lifeListener);
        }
    }

    private LifeListenerFragment getLifeFragment(Activity activity) {
        return findOrAddFragment(activity.getFragmentManager());
    }

    private LifeListenerFragment findOrAddFragment(FragmentManager fm) {
        LifeListenerFragment current = (LifeListenerFragment) fm.findFragmentByTag(TAG);
        if (current == null) {
            current = new LifeListenerFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fm.beginTransaction().add(current, TAG).commitAllowingStateLoss();
        }

        return current;
    }


}
