package com.cyvenor.personalcenter;

import android.support.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A task that holds its target weakly: run() hands the subclass the reference (null once the task
 * was torn down) and then tears the task down, so the target is never kept past one run.
 */
public abstract class ShowFeedsClosure<T> implements Runnable {
    @Nullable
    private WeakReference<T> mReference;

    public ShowFeedsClosure(@Nullable T target) {
        mReference = new WeakReference<>(target);
    }

    public abstract void run(@Nullable Reference<T> reference);

    @Override
    public final void run() {
        try {
            run(mReference);
        } finally {
            onDestroy();
        }
    }

    /** Drops the target; subclasses drop their own payloads and call super. */
    protected void onDestroy() {
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
    }
}
