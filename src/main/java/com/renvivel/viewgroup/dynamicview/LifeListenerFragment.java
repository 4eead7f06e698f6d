/*
 * Forwards its own start, stop, resume, pause and destroy callbacks to a single LifecycleListener,
 * so a view can follow its activity's lifecycle through a fragment that has no UI. Each forward
 * runs after the superclass method and is dropped while no listener is set.
 */
package com.renvivel.viewgroup.dynamicview;

import android.app.Fragment;
import android.os.Bundle;

public class LifeListenerFragment extends Fragment {

    private LifecycleListener lifeListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setLifeListener(LifecycleListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    /**
     * After this call, lifecycle callbacks still run but reach no listener.
     */
    public void clearLifeListener() {
        this.lifeListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifeListener != null)
            lifeListener.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifeListener != null)
            lifeListener.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (lifeListener != null)
            lifeListener.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifeListener != null)
            lifeListener.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifeListener != null)
            lifeListener.onDestroy();
    }


}
