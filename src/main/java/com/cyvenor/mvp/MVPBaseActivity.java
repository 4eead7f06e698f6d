/*
 * Base activity that keeps an optional presenter, set by subclasses through setPresenter, and
 * forwards resume, stop, destroy and activity results to it. Each forward is skipped while the
 * presenter is null. On resume the superclass runs first; on stop and destroy the presenter runs
 * first.
 */
package com.cyvenor.mvp;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;

public abstract class MVPBaseActivity<P extends BasePresenter2> extends RootActivity {

    @Nullable
    private P mPresenter;

    protected final void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    protected final P getPresenter() {
        return this.mPresenter;
    }

    /**
     * Empty by default; subclasses override it to handle messages.
     */
    protected void onHandleMessage(Message mes) {

    }

    protected void onResume() {
        super.onResume();
        if (null != mPresenter)
            mPresenter.onResume();
    }

    protected void onStop() {
        if (null != mPresenter)
            mPresenter.onStop();
        super.onStop();
    }

    protected void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
            // Dropping the reference after onDestroy means a later getPresenter returns null.
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (null != mPresenter)
            mPresenter.onActivityResult(requestCode, resultCode, intent);
    }
}
