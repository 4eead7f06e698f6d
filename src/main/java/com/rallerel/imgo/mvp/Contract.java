/*
 * Empty marker types for the MVP roles; presenters are lifecycle observers.
 */
package com.rallerel.imgo.mvp;

import android.arch.lifecycle.LifecycleObserver;

public interface Contract {
    interface IView {

    }

    interface IModel {
    }

    interface IPresenter extends LifecycleObserver {

    }
}
