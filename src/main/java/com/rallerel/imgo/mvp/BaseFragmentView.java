/*
 * Fragment base for the MVP layer. After the UI is initialized, it creates the presenter through
 * bindPresenter and registers it as a lifecycle observer, so the presenter receives the fragment's
 * lifecycle events. On destroy, it unregisters the presenter and releases it.
 */
package com.rallerel.imgo.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.base.RootFragment;

public abstract class BaseFragmentView<P extends BasePresenter> extends RootFragment implements Contract.IView {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        mPresenter = bindPresenter();
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(mPresenter);
        mPresenter = null;
    }

    protected abstract P bindPresenter();
}
